package stanford.netdb.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Config_Loader
{
	private static Hashtable <String, String> ignore_property = new Hashtable <String, String> ();

	public static Logger logger = null;

	protected Config_Loader () // Force class-only usage
	{
	}

	/** Read a configuration file into memory.  This method simply calls
	 *  read_file (path, false)
	 */
	public static void read_file (String path)
	throws Exception
	{
		read_file (path, false);
	}

	/** Read a configuration file into a <code>Properties</code> object
	    and then into the system properties.

	    Once the <code>Properties</code> object has been loaded, each
	    property is tested against several rules.

	    <ul><li>If the requested property is already defined
	            <i>and</i> the "overwrite" flag as been set to
	            false, the new value will be ignored.
	        <li>If an earlier call to <code>ignore_property</code> specifically
	            told the loader to ignore this property, it will be ignored.
	        <li>Otherwise the new value is stored as a system property.
		</ul>
	 */
	public static void read_file (String path, Boolean overwrite)
	throws Exception
	{
		Properties prop = new Properties ();
		FileInputStream file = new FileInputStream (path);
		prop.load (file);
		file.close ();

		Enumeration <?> keys = prop.propertyNames ();

		while (keys.hasMoreElements ())
		{
			// An ignored key is skipped even when overwrite is true.
			String key = (String)keys.nextElement ();

			/** If this entry has been specifically marked to be
			    ignored, it is treated as if it had never been read.
			 */
			if (ignore_property.get (key) != null)
			{
				log (Level.CONFIG, "Ignoring entry for '" + key + "' as requested.");
				continue;
			}

			// With overwrite false, a key is set only when no value for it is found yet, so the
			// first file to define a key wins.
			if (overwrite || (! overwrite && Property.fetch_as_String (key) == null))
			{
				System.setProperty (key, prop.getProperty (key));
			}
		}
	}

	/** Read all the files in <code>directory</code> that end in the
	 * files suffix defined by the <code>config.suffix</code> property.
	 */
	public static void read_directory (String directory, Boolean overwrite)
	throws Exception
	{
		read_directory (new File (directory), overwrite);
	}

	/** Read the files directly inside <code>directory</code> whose
	 * names end in the config suffix.
	 */
	private static void read_directory (File directory, Boolean overwrite)
	throws Exception
	{
		// Make sure we're still working with directories!
		if (! directory.isDirectory ())
			return;

		File [] files = directory.listFiles ();

		for (int i=0; i < files.length; i++)
		{
			File file = files [i];
			// The suffix is fetched for each file. A "config.suffix" set by an earlier file in
			// this directory applies to the files after it.
			String suffix = Property.fetch_as_String ("config.suffix", ".config");
			// listFiles() gives no guaranteed order, so which file wins a shared key within one
			// directory is not fixed. Only files directly in the directory are considered.
			if (file.getName ().endsWith (suffix))
			{
				read_file (file.getAbsolutePath (), overwrite);
			}
		}
	}

	/** Load all of the config properties consumed by NetDB.
	 */
	public static void load_all (Boolean overwrite)
	throws Exception
	{
		// Later files see keys set by earlier ones. Without overwrite, "config" takes precedence
		// over "config.1" and so on; with overwrite, "config.9" has the last word. A missing
		// property is simply skipped.
		load_config ("config", overwrite);
		load_config ("config.1", overwrite);
		load_config ("config.2", overwrite);
		load_config ("config.3", overwrite);
		load_config ("config.4", overwrite);
		load_config ("config.5", overwrite);
		load_config ("config.6", overwrite);
		load_config ("config.7", overwrite);
		load_config ("config.8", overwrite);
		load_config ("config.9", overwrite);
		check_loaded_configs ();
	}

	private static void load_config (String name)
	throws Exception
	{
		load_config (name, false);
	}

	/** Load a configuration referred to by the property <code>name</code>.
	 * If overwrite is true, any existing value for the property will be over-written.
	 */
	private static void load_config (String name, Boolean overwrite)
	throws Exception
	{
		// The path is looked up at the moment of the call, so it reflects properties loaded by the
		// earlier calls.
		String path = Property.fetch_as_String (name);
		if (path == null)
			return;

		File file = new File (path);

		// If the value contains a directory, then the config suffix
		// will be used to narrow down the files to read.
		if (file.isDirectory ())
		{
			read_directory (file, overwrite);
		}
		else
		{
			read_file (file.getAbsolutePath (), overwrite);
		}
	}

	public static void check_loaded_configs ()
	throws Exception
	{
		// The following calls will throw exceptions
		// if the requested properties have a problem
		// that won't allow this application to run.
		check_connection ();
		check_directory ();
	}

	private static void check_connection ()
	throws Exception
	{
		// Startup needs either a full database login (service name, user, password, schema) or an
		// RMI host and port. A partial set of either does not count.
		if (! database_connection_defined () &&
	            ! rmi_connection_defined ())
		{
			throw new Exception ("No connection information has been defined.");
		}
	}

	private static Boolean database_connection_defined ()
	{
		if (Property.fetch_as_String ("database.service_name") != null &&
		    Property.fetch_as_String ("database.user")         != null &&
		    Property.fetch_as_String ("database.password")     != null &&
		    Property.fetch_as_String ("database.schema")       != null)
		{
			return true;
		}
		return false;
	}

	private static Boolean rmi_connection_defined ()
	{
		if (Property.fetch_as_String ("rmi.host") != null &&
		    Property.fetch_as_String ("rmi.port") != null)
		{
			return true;
		}
		return false;
	}

	private static void check_directory ()
	throws Exception
	{
		String directory  = Property.fetch_as_String ("directory.class", "No Class Defined");
		String type       = "";
		String exceptions = "";

		// The directory type is chosen by the end of the class name, so any package prefix is
		// accepted.
		if (directory.endsWith ("LDAP"))
		{
			type = "LDAP";

			if (Property.fetch_as_String ("directory.url") == null)
				exceptions = exceptions.concat ("   Property.DIRECTORY_URL\n");
			if (Property.fetch_as_String ("directory.kerberos.keytab") == null)
				exceptions = exceptions.concat ("   Property.DIRECTORY_KERBEROS_KEYTAB\n");
			if (Property.fetch_as_String ("directory.kerberos.principal") == null)
				exceptions = exceptions.concat ("   Property.DIRECTORY_KERBEROS_PRINCIPAL\n");
		}
		else if (directory.endsWith ("Flat_File"))
		{
			type = "Flat_File";

			if (Property.fetch_as_String ("directory.file") == null)
				exceptions = exceptions.concat ("   Property.DIRECTORY_FILE\n");
		}
		else if (directory.endsWith ("No Class Defined"))
		{
			// This is the fallback value used when "directory.class" is unset, so an unset class
			// always fails startup.
			throw new Exception ("No Directory class was specified.");
		}
		else
		{
			// An unknown class is only logged, and its properties go unchecked.
			log (Level.CONFIG, "Unknown directory class '" + directory + "'.  Update Config_Loader.check_directory ().");
		}

		if (! exceptions.equals (""))
		{
			throw new Exception ("The '" + type + "' directory requires the following properties:\n" + exceptions);
		}
	}

	private static void log (Level level, String message)
	{
		if (logger != null)
		{
			logger.log (level, message);
		}
		else
		{
			// Messages go to stderr until a logger has been assigned.
			System.err.println (message);
		}
	}

	public static void ignore_property (String property)
	{
		synchronized (ignore_property)
		{
			// Only the key's presence matters. The empty value just marks it.
			ignore_property.put (property, "");
		}
	}

	public static void remove_ignored_property (String property)
	{
		synchronized (ignore_property)
		{
			ignore_property.remove (property);
		}
	}

	public static void clear_ignored_properties ()
	{
		synchronized (ignore_property)
		{
			ignore_property.clear ();
		}
	}
}
