/*
 * Answers directory lookups by rereading a text file, named by the directory.file property, on
 * every search. lookup() scans the file, building one Directory_Record from key:value lines and
 * testing it with match() each time a person or end line closes it. The public lookup methods only
 * choose the search type, and lookup_exact adds the one-result check. init, connect and disconnect
 * keep no state, so no call order is needed.
 */
package stanford.netdb.directory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.exceptions.Too_Many_Records;
import stanford.netdb.util.Property;

public class Flat_File implements Directory
{
    public static void main(String[] args) throws Exception
    {
        // The file property is checked up front; otherwise a missing setting would only fail once
        // lookup() tries to open the file.
        if (Property.fetch_as_String("directory.file") == null)
        {
            throw new Insufficient_Information("The property 'directory.file' has not been set.");
        }

        try
        {
            if (args.length < 2)
            {
                System.out.println("Usage: Flat_File (-n NetID|-r RegID|-l Lookup)");
            }
            else
            {
                Flat_File directory = new Flat_File();
                directory.init();

                // -n searches by net id, -r by reg id and -l by name; any other flag prints the
                // usage line.
                if ("-n".equals(args[0]))
                {
                    System.out.println(directory.lookup_by_UID(args[1]));
                }
                else if ("-r".equals(args[0]))
                {
                    System.out.println(directory.lookup_by_key(args[1]));
                }
                else if ("-l".equals(args[0]))
                {
                    System.out.println(directory.lookup_by_name(args[1]));
                }
                else
                {
                    System.out.println("Usage: Flat_File (-n NetID|-r RegID|-l Lookup)");
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public Boolean init() throws Exception { return true; }
    public Boolean connect(String url) throws Exception { return true; }
    public Boolean disconnect() throws Exception { return true; }

    public Vector<Directory_Record> lookup_by_name(String name) throws Exception
    {
        return lookup(name, SEARCH_TYPE.NAME);
    }

    public Vector<Directory_Record> lookup_by_key(String regid) throws Exception
    {
        return lookup(regid, SEARCH_TYPE.KEY);
    }

    public Vector<Directory_Record> lookup_by_UID(String id) throws Exception
    {
        return lookup(id, SEARCH_TYPE.UID);
    }

    public Directory_Record lookup_exact(String key) throws Exception, Record_Not_Found, Too_Many_Records
    {
        // Reg-id search; an empty result raises Record_Not_Found and more than one record raises
        // Too_Many_Records.
        Vector<Directory_Record> records = lookup(key, SEARCH_TYPE.KEY);
        if ((records == null) || (records.size() == 0))
        {
            throw new Record_Not_Found("'"+key+"' was not found in the directory.");
        }

        if (records.size() > 1)
        {
            throw new Too_Many_Records("'"+key+"' matched more than one entry in the directory.");
        }

        return records.get(0);
    }

    private Vector<Directory_Record> lookup(String key, SEARCH_TYPE search_on) throws Exception
    {
        Vector<Directory_Record> records = new Vector<Directory_Record>();
        BufferedReader directory = null;

        try
        {
            // This pattern gets the key/value pair from a line of the directory file
            Pattern regex = Pattern.compile("^(\\S+):(.*)$");
            // Record being filled from the current person's lines; it is replaced after each
            // person separator, so only lines since the last separator belong to it.
            Directory_Record record = new Directory_Record();
            // Lines before a begin line are ignored; in_tag turns on at begin and the scan stops
            // at end.
            Boolean in_tag = false;
            Matcher matcher = null;

            directory = new BufferedReader(new FileReader(Property.fetch_as_String("directory.file")));
            String line = null;

            while ((line = directory.readLine()) != null)
            {
                line = line.trim();

                if ("begin".equals(line))
                {
                    in_tag = true;
                    continue;
                }

                if (! in_tag)
                {
                    continue;
                }

                // A person line closes the current record: it is tested and, for reg-id or net-id
                // searches, the first hit is returned at once, while name searches keep
                // collecting.
                if ("person".equals(line))
                {
                    if (match(record, key, search_on))
                    {
                        records.add(record);

                        if ((search_on == SEARCH_TYPE.KEY) ||
                            (search_on == SEARCH_TYPE.UID))
                        {
                            return records;
                        }
                    }

                    record = new Directory_Record();
                    continue;
                }
                else if ("end".equals(line))
                {
                    // The end line tests the last record, then the loop stops, so nothing after
                    // the first end line is ever read.
                    if (match(record, key, search_on))
                    {
                        records.add(record);
                    }

                    in_tag = false;
                    break;
                }

                // Example: 'netid: jdoe' gives key netid and value 'jdoe' after trimming; the key
                // is the non-space text up to the last colon before any whitespace, and lines
                // without such a colon are skipped.
                matcher = regex.matcher(line);
                if (! matcher.matches())
                {
                    continue;
                }

                record.set(matcher.group(1), matcher.group(2).trim());
            }
        }
        finally
        {
            // If opening the file failed, directory is still null; the exception from close() is
            // swallowed here so the original open failure is what propagates.
            try { directory.close(); } catch (Exception close_ex) { /* who cares */ }
        }

        return records;
    }

    private Boolean match(Directory_Record record, String key, SEARCH_TYPE search_type)
    {
        // Reg id and net id must equal the key exactly; for plain-text keys a name matches when
        // its lowercased form contains the trimmed, lowercased key, e.g. key ' smi' matches 'John
        // Smith'.
        if ((search_type == SEARCH_TYPE.KEY  && record.reg_id().equals(key)) ||
            (search_type == SEARCH_TYPE.UID  && record.net_id().equals(key)) ||
            (search_type == SEARCH_TYPE.NAME && record.name().toLowerCase().matches("^.*"+key.trim().toLowerCase()+".*$")))
        {
            return true;
        }

        return false;
    }
}
