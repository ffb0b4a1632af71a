package stanford.netdb.util;

import java.io.File;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stanford.netdb.logging.NetDB_Logger;

/** The <code>ACL</code> (Access Control List) class provides easy
    access to user directory style information in the JEE world.

    In many places in a JEE application, it's often necessary to perform
    partial authorization based only on the user's name.  This often
    becomes cumbersome coding with dozens of places in JSP and Java code
    where checking is performed.

    This simple class allow the same functionality without tying one
    application to one specific method of access checking.
 */
public class ACL extends NetDB_Logger
{
	private static final long serialVersionUID = 1L;

	private static final String CACHE_NAME = "ACL cache";

	/** Lines in the ACL are of the form "<access> <name>".  This
	    regular expression is used to match that line and pickup the
	    <access> and <name> to place in the hashtable.
	 */
	private static final Pattern ACL_PATTERN = Pattern.compile ("^(.+?) +(.+)$");

	/** When an <code>ACL</code> line is matched against
	    <code>ACL_PATTERN</code>, this is the Group index for the
	    <access> portion.
	 */
	private static final int ACCESS_GROUP = 1;

	/** When an <code>ACL</code> line is matched against
	    <code>ACL_PATTERN</code>, this is the Group index for the
	    <name> portion.
	 */
	private static final int NAME_GROUP = 2;

	/** The ACL data will be read from this file */
	private String path = "";

	/** This name will be differentiate this ACL file from other ACL
	    files.
	 */
	private String name = "";

	/** Whenever the ACL is consulted, this is the maximum age of the
	    cache before it is considered expired.  It will then be re-read
	    from the ACL file.
	 */
	private long age = 5*60; // 5 minutes

	/**
	 * @param in_path is the full path to the ACL file.
	 * @param in_name is some unique name for this ACL file.
	 */
	public ACL (String in_path, String in_name)
	{
		path = in_path;
		name = in_name;
	}

	/**
	 * @param in_path is the full path to the ACL file.
	 * @param in_name is some unique name for this ACL file.
	 * @param in_age is the maximum age of the ACL data
	 *
	 * @see ACL#age
	 */
	public ACL (String in_path, String in_name, long in_age)
	{
		path = in_path;
		name = in_name;
		age  = in_age;
	}

	/** @return The 'access' string for the requested 'user'.
	 * @param user is the name (or any other token) of the user in question
	 */
	public synchronized String access (String user)
	throws Exception
	{
		String access = null;
		// The age in seconds only applies when this call first creates the shared cache under this
		// name. A cache that already exists keeps its own age until age(long) changes it.
		Cache <Hashtable <String, String>> cache = Cache.fetch_hashtable_cache (CACHE_NAME + name, age);

		// The file is re-read when the cache is empty or past its age. A file that went missing
		// turns into a deny-all table rather than keeping the old entries.
		if (cache.is_old ())
		{
			cache.data (read_acl ());
		}

		Hashtable <String, String> hash = cache.data ();

		access = hash.get (user);

		// A user with no line of its own falls back to the "all" line. read_acl always seeds that
		// line as "deny", and the file can override it.
		if (access == null)
		{
			access = hash.get ("all");
			logger().finer ("Using the default ACL access '" + access + "' for user '" + user + "'."); 
		}
		else
		{
			logger().finer ("Found ACL access '" + access + "' for user '" + user + "'."); 
		}

		return access;
	}

	/** @return True if <code>user</code> has either "allow" or "monitor"
	 *          access.
	 * @param user is the name (or any other token) of the user in question
	 */
	public Boolean has_access (String user)
	throws Exception
	{
		String access = access (user);
		Boolean result = false;
		// Access values are compared whole after splitting on commas, with no trimming.
		// "allow,monitor" matches "monitor", but "allow, monitor" gives " monitor", which does
		// not.
		String [] values = access.split (",");

		for (String test : values)
		{
			if (test.equals ("allow") ||
			    test.equals ("monitor"))
			{
				result = true;
			}
		}

		return result;
	}

	/** @return True if <code>user</code> has access exactly matching
	 *          the <code>requested_access</code> string.
	 * @param user is the name (or any other token) of the user in question
	 * @param requested_access is the string to check
	 */
	public Boolean has_access (String user, String requested_access)
	throws Exception
	{
		String access = access (user);
		Boolean result = false;
		String [] values = access.split (",");

		for (String test : values)
		{
			if (test.equals (requested_access))
				result = true;
		}

		return result;
	}

	/** Read the ACL file and process its contents */
	private Hashtable <String,String> read_acl ()
	throws Exception
	{
		logger().finer ("Loading ACL");
		Hashtable <String,String> result = new Hashtable <String,String> ();
		// This default means an empty or missing file denies everyone.
		result.put ("all", "deny");

		File file = new File (path);

		if (! file.exists ())
		{
			logger().severe ("The ACL file '" + path + "' does not exist.");
			return result;
		}

		FileReader fr = new FileReader (file);
		try
		{
		int rv = fr.read ();
		String line = "";

		// read() returns -1 at end of file, which ends the loop. A last line without a trailing
		// newline is still handled by the call after the loop.
		while (rv > 0)
		{
			if ((char)rv == '\n')
			{
				process_line (line, result);
				line = "";
			}
			else
			{
				line = line + (char)rv;
			}

			rv = fr.read ();
		}

		process_line (line, result);
		}
		finally
		{
			fr.close ();
		}

		return result;
	}

	/** Parse a single line from the ACL file */
	private void process_line (String line, Hashtable <String,String> hash)
	{
		// Text from a '#' to the end of the line is dropped only when something follows the '#'.
		String master   = line.replaceAll ("#.+", "").trim ();

		if (master.equals (""))
			return; // Blank or comment line -- skip it quietly

		// The access is everything up to the first run of spaces, and the name is the rest. For
		// example, "Allow,Monitor  user1" gives the name "user1" with access "allow,monitor".
		// Access is lower-cased, and the name keeps its case. If a name appears twice, the later
		// line wins.
		Matcher ACL_LINE = ACL_PATTERN.matcher (master);

		if (ACL_LINE.matches ())
		{
			String name   = ACL_LINE.group (NAME_GROUP);
			String access = ACL_LINE.group (ACCESS_GROUP).toLowerCase ();

			hash.put (name, access);
		}
		else
		{
			logger().warning ("ACL class cannot parse the line '" + master + "'.");
		}
	}

	/** @return The maximum age of the ACL data allowed */
	public long age ()
	{
		return age;
	}

	/** Set the maximum age of the ACL data allowed */
	public synchronized ACL age (long in_age)
	{
		age = in_age;

		// This key must match CACHE_NAME + name as used in access(), or the new age never reaches
		// the live cache.
		Cache <?> cache = Cache.shared ("ACL cache" + name);

		// The ACL age is in seconds, the cache age in milliseconds
		if (cache != null)
			cache.age (in_age * 1000);

		return this;
	}
}
