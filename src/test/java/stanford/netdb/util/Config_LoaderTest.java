/*
 * Drives Config_Loader.load_all through the config and config.1 system properties, which name a
 * file and a directory of further files. A first load keeps any value already set, whether on the
 * command line or by an earlier file, while a reload overwrites. A config without database
 * settings, or with Flat_File but no directory.file, is refused. Every key listed here is cleared
 * after each test so loaded values do not carry over.
 */
package stanford.netdb.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Config_LoaderTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder ();

	private static final String [] keys = {
		"config", "config.1", "database.service_name", "database.user", "database.password",
		"database.schema", "directory.class", "directory.file", "test.colour"
	};

	@After
	public void clear ()
	{
		for (String key : keys)
			System.clearProperty (key);
	}

	private File write (String name, String text)
	throws Exception
	{
		File file = folder.newFile (name);
		Files.writeString (file.toPath (), text);
		return file;
	}

	@Test
	public void load_all_keeps_the_first_value_and_a_reload_overwrites ()
	throws Exception
	{
		File first = write ("first.config",
			"database.service_name=netdb-standin\ndatabase.user=netdb\ndatabase.password=secret\n" +
			"database.schema=netdb\ndirectory.class=stanford.netdb.directory.Flat_File\n" +
			"directory.file=people.txt\ntest.colour=red\n");
		File conf_dir = folder.newFolder ("conf.d");
		Files.writeString (new File (conf_dir, "second.config").toPath (), "test.colour=green\ndirectory.file=other.txt\n");
		// The .txt file is not read: after the reload the colour is green, never blue.
		Files.writeString (new File (conf_dir, "ignored.txt").toPath (), "test.colour=blue\n");

		System.setProperty ("config", first.getPath ());
		System.setProperty ("config.1", conf_dir.getPath ());
		// Set before loading, as -D on the command line would set it.
		System.setProperty ("database.password", "from-command-line");

		Config_Loader.load_all (false);

		assertEquals ("netdb-standin", Property.fetch_as_String ("database.service_name"));
		assertEquals ("from-command-line", Property.fetch_as_String ("database.password"));
		assertEquals ("red", Property.fetch_as_String ("test.colour"));
		assertEquals ("people.txt", Property.fetch_as_String ("directory.file"));

		// With reload true, the directory's green and the file's password replace earlier values,
		// even the one set before the first load.
		Config_Loader.load_all (true);

		assertEquals ("green", Property.fetch_as_String ("test.colour"));
		assertEquals ("secret", Property.fetch_as_String ("database.password"));
	}

	@Test
	public void load_all_refuses_configs_without_a_connection_or_directory ()
	throws Exception
	{
		System.setProperty ("config", write ("partial.config", "directory.class=stanford.netdb.directory.Flat_File\n").getPath ());
		try
		{
			Config_Loader.load_all (false);
			fail ("no connection is defined");
		}
		catch (Exception expected)
		{
			assertEquals ("No connection information has been defined.", expected.getMessage ());
		}

		System.setProperty ("config", write ("no_file.config",
			"database.service_name=a\ndatabase.user=b\ndatabase.password=c\ndatabase.schema=d\n").getPath ());
		try
		{
			Config_Loader.load_all (false);
			fail ("Flat_File needs directory.file");
		}
		catch (Exception expected)
		{
			// The message names the missing setting as DIRECTORY_FILE rather than by its property
			// key.
			assertTrue (expected.getMessage (), expected.getMessage ().contains ("DIRECTORY_FILE"));
		}
	}
}
