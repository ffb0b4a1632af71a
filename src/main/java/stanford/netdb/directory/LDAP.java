/*
 * Looks people up in an LDAP directory over a Kerberos-authenticated connection and turns each
 * entry into a Directory_Record. The class serves as its own JAAS Configuration, so the
 * LoginContext built in generate_context() gets a Krb5LoginModule entry using the keytab and
 * principal properties. init() only creates that context; before each search, lookup() checks
 * under a shared static lock that a Subject exists and its ticket is unexpired, calling relogin()
 * otherwise. It then runs JndiSearchAction as that Subject so the GSSAPI bind uses its ticket,
 * with user text escaped by escape_filter_value() when filters are built.
 */
package stanford.netdb.directory;

import com.sun.security.auth.callback.TextCallbackHandler;

import java.net.InetAddress;
import java.security.PrivilegedExceptionAction;
import java.security.Security;
import java.util.Date;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.security.auth.Subject;
import javax.security.auth.kerberos.KerberosTicket;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;

import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.exceptions.Too_Many_Records;
import stanford.netdb.logging.NetDB_Logger;
import stanford.netdb.util.Property;

public class LDAP extends Configuration implements Directory
{
    private static final long serialVersionUID = 1L;
    /**
     * Application name that generate_context() asks for and getAppConfigurationEntry() answers;
     * the two must stay equal or login finds no configured module.
     */
    private static final String CONTEXT_NAME = "LDAP";
    /**
     * Search base for every query made by performJndiOperation().
     */
    private static final String DN = "cn=People,dc=Stanford,dc=edu";
    /**
     * Static, so the login check in lookup() is serialised across all instances of this class.
     */
    private static String lock = "";
    /**
     * Set only by main() from the print_raw property; when true each entry's raw attributes are
     * printed during lookup.
     */
    private static Boolean display_raw = false;

    /**
     * Created by init() or relogin(); its Subject stays null until a login succeeds, which makes
     * the first lookup() log in.
     */
    private LoginContext context = null;
    private Exception saved_ex  = null;

    /**
     * Provider URL for every search, read once at construction with an empty default.
     */
    private String url = Property.fetch_as_String("directory.url", "");
    private String keytab = Property.fetch_as_String("directory.kerberos.keytab", "");
    private String principal = Property.fetch_as_String("directory.kerberos.principal", "");

    public static void main(String[] args) throws Exception
    {
        String ldap_url  = Property.fetch_as_String("directory.url");
        String keyTab    = Property.fetch_as_String("directory.kerberos.keytab");
        String principal = Property.fetch_as_String("directory.kerberos.principal");
        // print_raw defaults to false; all three directory properties must be set or main throws
        // Insufficient_Information before any lookup.
        display_raw      = Property.fetch_as_Boolean("print_raw", "false");

        if (ldap_url == null)
        {
            throw new Insufficient_Information("The property 'directory.url' has not been set.");
        }

        if (keyTab == null)
        {
            throw new Insufficient_Information("The property 'directory.kerberos.keytab' has not been set.");
        }

        if (principal == null)
        {
            throw new Insufficient_Information("The property 'directory.kerberos.principal' has not been set.");
        }

        try
        {
            if (args.length < 2)
            {
                System.out.println("Usage: $ LDAP (-n NetID|-r RegID|-l Lookup)");
            }
            else
            {
                LDAP directory = new LDAP();
                directory.init();

                // -n searches by net id, -r by reg id and -l by free-text name or id; other flags
                // print the usage line.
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
                    System.out.println("Usage: $ LDAP (-n NetID|-r RegID|-l Lookup)");
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public Boolean init()
    {
        // Disable dns caching so every lookup asks the dns provider for current ip addresses
        Security.setProperty("networkaddress.cache.ttl" , "0");
        // Failed name lookups are not cached either, so a host that becomes reachable again is
        // found on the next search.
        Security.setProperty("networkaddress.cache.negative.ttl" , "0");

        try
        {
            // Only builds the LoginContext; no login happens here, so a false result means the
            // context could not be created, not that Kerberos authentication failed.
            context = generate_context();
        }
        catch (Exception login_ex)
        {
            login_ex.printStackTrace();
            return false;
        }

        return true;
    }

    public Boolean connect(String url) { return true; }
    public Boolean disconnect() { return true; }

    public Vector<Directory_Record> lookup_by_name(String name) throws Exception
    {
        return lookup(name, SEARCH_TYPE.NAME);
    }

    public Vector<Directory_Record> lookup_by_key(String regid) throws Exception
    {
        return lookup(regid, SEARCH_TYPE.KEY);
    }

    public Vector<Directory_Record> lookup_by_UID(String uid) throws Exception
    {
        return lookup(uid, SEARCH_TYPE.UID);
    }

    public Directory_Record lookup_exact(String key) throws Exception, Record_Not_Found, Too_Many_Records
    {
        // Exact lookup uses the reg-id filter; zero entries raise Record_Not_Found and two or more
        // raise Too_Many_Records.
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
        String name = null;
        // The key is trimmed before any filter is built, so surrounding spaces never reach the
        // server.
        key = key.trim();

        if (search_on == SEARCH_TYPE.UID)
        {
            // Net-id searches accept a match on either of two attributes, e.g. key jdoe gives
            // (|(suSUNetID=jdoe)(uid=jdoe)).
            name = "(|(suSUNetID="+escape_filter_value(key)+")(uid="+escape_filter_value(key)+"))";
        }
        else if (search_on == SEARCH_TYPE.KEY)
        {
            name = "(suRegID="+escape_filter_value(key)+")";
        }
        else if (search_on == SEARCH_TYPE.NAME)
        {
            // Name searches use the free-text filter; make_lookup_filter() decides how the text is
            // split.
            name = make_lookup_filter(key);
        }

        synchronized(lock)
        {
            // Before the first login, or after a failed relogin, the Subject is null and relogin()
            // is called.
            if (context == null)
            {
                relogin("LoginContext is null");
            }
            if (context.getSubject() == null)
            {
                relogin("Subject is null");
            }

            // check the validity of the kerberos context
            Set<Object> credentials = context.getSubject().getPrivateCredentials();
            // Takes the first Kerberos ticket among the Subject's private credentials and compares
            // its end time with now; an expired ticket triggers relogin() while the lock is still
            // held, so only one thread refreshes it.
            KerberosTicket ticket = null;
            for (Object credential : credentials)
            {
                if (credential instanceof KerberosTicket)
                {
                    ticket = (KerberosTicket)credential;
                    break;
                }
            }
            if (ticket.getEndTime().before(new Date()))
            {
                relogin("Ticked expired");
            }
        }

        // The search runs outside the lock, as the logged-in Subject, so the GSSAPI bind inside
        // JndiSearchAction picks up its Kerberos ticket; a NamingException from the search reaches
        // the caller wrapped in PrivilegedActionException.
        NamingEnumeration response = Subject.doAs(context.getSubject(), new JndiSearchAction(name));

        Vector<Directory_Record> result = new Vector<Directory_Record>();
        try
        {
            // Each search result becomes one record; an exception while reading results ends the
            // loop and the records built so far are returned.
            while(response != null && response.hasMore())
            {
                Directory_Record rec = new Directory_Record();
                Attributes attrs = ((SearchResult)response.next()).getAttributes();

                if (display_raw)
                {
                    System.out.println("attributes: " + attrs);
                }

                // Missing attributes become empty strings via attribute_value().
                rec.name(attribute_value(attrs.get("displayName")));
                rec.reg_id(attribute_value(attrs.get("suRegID")));
                rec.phone(attribute_value(attrs.get("telephoneNumber")));
                rec.email(attribute_value(attrs.get("mail")));
                rec.net_id(attribute_value(attrs.get("uid")));
                rec.department(attribute_value(attrs.get("ou")));

                String surname = attribute_value(attrs.get("sn"));
                // The surname gets its first letter upper-cased, e.g. sn 'smith' becomes 'Smith';
                // an empty surname is stored as is.
                if (surname.length() > 0)
                {
                    rec.last_name(surname.substring(0, 1).toUpperCase ( ) + surname.substring(1));
                }
                else
                {
                    rec.last_name(surname);
                }

                // if you are an active student/employee, then you *should* have suPrivilegeGroup 'stanford:stanford'
                Attribute privilege_group = attrs.get("suPrivilegeGroup");
                // Active means the privilege group holds either of the two listed values; an entry
                // without the attribute is inactive.
                if ((privilege_group != null) && (privilege_group.contains("stanford:stanford") || privilege_group.contains("stanford:administrative")))
                {
                    rec.active(true);
                }
                else
                {
                    rec.active(false);
                }

                Attribute visibility = attrs.get("suVisibIdentity");
                // The directory id is filled only for entries whose visibility attribute holds one
                // of the two listed values; otherwise it stays null and directory_id() returns an
                // empty string.
                if ((visibility != null) && (visibility.contains("world") || visibility.contains("stanford")))
                {
                    rec.directory_id(attribute_value(attrs.get("suUniqueIdentifier")));
                }

                if (rec.reg_id() != null)
                {
                    result.add(rec);
                }
            }
        }
        catch(Exception ex)
        {
            // just eat this
        }

        return result;
    }

    // escapes characters that have a meaning inside an LDAP search filter
    private String escape_filter_value(String value)
    {
        // Writes each filter special character as a backslash and two hex digits following LDAP
        // filter syntax, e.g. 'a*b' becomes 'a\2ab', so user text cannot add wildcards or filter
        // terms.
        StringBuilder escaped = new StringBuilder();

        for (char c : value.toCharArray())
        {
            switch (c)
            {
                case '\\': escaped.append("\\5c"); break;
                case '*':  escaped.append("\\2a"); break;
                case '(':  escaped.append("\\28"); break;
                case ')':  escaped.append("\\29"); break;
                case '\0': escaped.append("\\00"); break;
                default:   escaped.append(c);
            }
        }

        return escaped.toString();
    }

    private String make_lookup_filter(String lookup)
    {
        if ((lookup.indexOf("(") != -1) || (lookup.indexOf(")") != -1))
        {
            // parentheses would break the filter, return an invalid filter
            return "";
        }

        // if user entered "lastname, firstname", convert it to "firstname lastname"
        if (lookup.indexOf(",") != -1)
        {
            // Example: 'Smith, John' becomes ' John Smith', which the trim below turns into 'John
            // Smith'; only the first comma is used.
            lookup = lookup.substring(lookup.indexOf(",")+1, lookup.length()) +
                     " " +
                     lookup.substring(0, lookup.indexOf(","));
        }

        // Clean up junk and remove extra spaces
        lookup = lookup.trim();

        String gn   = null;
        String sn   = null;
        String uid  = null;

        // With a space, the first word is the given name and the rest the surname, e.g. 'John
        // Smith' gives (|(&(sn=Smith)(gn=John))(displayName=John Smith)(suOtherName=John Smith))
        // and 'Mary Ann Lee' gives gn Mary, sn Ann Lee.
        if (lookup.indexOf(" ") != -1)
        {
            gn  = escape_filter_value(lookup.substring(0, lookup.indexOf(" ")));
            sn  = escape_filter_value(lookup.substring(lookup.indexOf(" "), lookup.length()).trim());
            return "(|(&(sn="+sn+")(gn="+gn+"))(displayName="+gn+" "+sn+")(suOtherName="+gn+" "+sn+"))";
        }
        else
        {
            // A single word is tried as net id, general id or surname, e.g. 'jdoe' gives
            // (|(uid=jdoe)(suSUNetID=jdoe)(suGeneralID=jdoe)(sn=jdoe)).
            uid = escape_filter_value(lookup);

            return "(|" +
                       "(uid="           + uid + ")"  +
                       "(suSUNetID="     + uid + ")"  +
                       "(suGeneralID="   + uid + ")"  +
                       "(sn="            + uid + ")"  +
                   ")";
        }
    }

    /**
     * @param String reason - Why the re-login is needed.
     *
     * `relogin` will attempt to refresh the kerberos ticket for the context.
     *
     */
    private void relogin(String reason)
    {
        // limit the number of login attempts
        for (int retry = 0; retry < 3; retry++)
        {
            // Each try builds a fresh LoginContext and logs in, stopping at the first success;
            // failures are dropped, and after three failed tries the method returns normally with
            // the last context created.
            try
            {
                context = generate_context();
                context.login();
                break;
            }
            catch (Exception ex)
            {
                continue;
                // just because it didn't work a couple of times doesn't mean it won't work now
            }
        }
    }

    /**
     * @param Attribute attribute - Attrubute passed by reference that may or may not be null
     * @return String value - Will return "" if attribute is null
     *
     * `attribute_value` will convert an ldap attribute to a simple string handling null
     * gracefully.
     *
     */
    private String attribute_value(Attribute attribute) throws NamingException
    {
        String value = "";

        if (attribute != null)
        {
            // Attribute.get() returns only the first value of a multi-valued attribute, and the
            // cast expects that value to be a string.
            value = (String)attribute.get();
        }

        return value;
    }

    private LoginContext generate_context() throws Exception
    {
        // Passing this object as the Configuration makes the login use getAppConfigurationEntry()
        // below instead of a system login configuration; no Subject is given, so the context
        // creates its own on login.
        return new LoginContext(CONTEXT_NAME, null, new TextCallbackHandler(), this);
    }

    public AppConfigurationEntry[] getAppConfigurationEntry(String name)
    {
        // Any other application name gets no entries, so only CONTEXT_NAME logins are configured
        // here.
        if (name == null || !name.equals(CONTEXT_NAME))
        {
            return null;
        }

        String krb5LoginModule = "com.sun.security.auth.module.Krb5LoginModule";
        AppConfigurationEntry.LoginModuleControlFlag controlFlag = AppConfigurationEntry.LoginModuleControlFlag.REQUIRED;
        Hashtable<String,Object> options = new Hashtable<String, Object>();
        options.put("debug", "false");
        // The module never prompts; it tries the ticket cache first, then the keytab from the
        // directory.kerberos.keytab property for the configured principal, and keeps no key in the
        // Subject.
        options.put("doNotPrompt", "true");
        options.put("useTicketCache", "true");
        options.put("useKeyTab", "true");
        options.put("storeKey", "false");
        options.put("keyTab", Property.fetch_as_String("directory.kerberos.keytab"));
        options.put("principal", Property.fetch_as_String("directory.kerberos.principal"));

        return (new AppConfigurationEntry[]{new AppConfigurationEntry(krb5LoginModule, controlFlag, options)});
    }

    /**
     * Carries one filter string into Subject.doAs; run() delegates to performJndiOperation(),
     * which opens a new directory context for each search.
     */
    private class JndiSearchAction implements PrivilegedExceptionAction<NamingEnumeration>
    {
        private String filter;
        public JndiSearchAction(String filter)
        {
            this.filter = filter;
        }

        public NamingEnumeration run() throws Exception
        {
            return performJndiOperation();
        }

        private synchronized NamingEnumeration performJndiOperation() throws Exception
        {
            NamingEnumeration response = null;
            DirContext ctx = null;

            // Up to five attempts, but only a null search result causes another; a NamingException
            // is logged at finer level and rethrown at once.
            for (int x = 0; x < 5; x++)
            {
                try
                {
                    // Each attempt builds a fresh environment: GSSAPI SASL binding takes
                    // credentials from the Subject set by doAs, and qop auth-conf asks for an
                    // authenticated, integrity-protected and encrypted connection.
                    Hashtable<String,String> env = new Hashtable<String,String>();
                    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
                    env.put(Context.PROVIDER_URL, LDAP.this.url);
                    env.put(Context.SECURITY_AUTHENTICATION, "GSSAPI");
                    env.put("javax.security.sasl.qop", "auth-conf");
                    NetDB_Logger.default_logger().finer("dir search = [" + filter + "]");
                    ctx = new InitialDirContext(env);

                    SearchControls controls = new SearchControls();
                    // Default controls mean a one-level search under DN, all attributes returned,
                    // and no count or time limit.
                    response = ctx.search(LDAP.DN, filter, controls);

                    ctx.close();

                    if (response == null)
                    {
                        continue;
                    }

                    return response;
                }
                catch(NamingException ex)
                {
                    NetDB_Logger.default_logger().finer(ex.toString());
                    throw ex;
                }
                finally
                {
                    if (ctx != null)
                    {
                        try { ctx.close(); } catch(Exception ex) {}
                    }
                }
            }

            return response;
        }

        private String convert_hostname_to_address(String url)
        {
            Pattern regex = Pattern.compile("(^.*://)(.*)(:.*)");
            Matcher match = regex.matcher(url);

            if (! match.matches())
            {
                return url;
            }

            try
            {
                return match.group(1) + InetAddress.getByName(match.group(2)).getHostAddress() + match.group(3);
            }
            catch(Exception ex)
            {
                // can't resolve hostname, just return the original url
            }

            return url;
        }
    }
}
