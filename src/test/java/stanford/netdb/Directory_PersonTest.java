/*
 * Checks Directory_Person lookups by netid and regid, and name search, through a datastore built
 * with a Flat_File directory and a Memory backup. A person entered only in the Memory records is
 * still found, and an unknown netid gives null.
 */
package stanford.netdb;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

import stanford.netdb.directory.Directory_Record;
import stanford.netdb.directory.Flat_File;
import stanford.netdb.directory.Memory;

/**
 * Directory_Person through a direct datastore whose directory is the
 * example directory file, with a Memory directory as its backup.
 */
public class Directory_PersonTest
{
	@After
	public void clear ()
	{
		// Memory.records is static, so both the property and the records are cleared after each
		// test to keep them from other tests in the same JVM.
		System.clearProperty ("directory.file");
		Memory.records.clear ();
	}

	@Test
	public void people_come_from_the_directory_then_its_backup ()
	throws Exception
	{
		// Set before the datastore is built, so the Flat_File directory reads this path.
		System.setProperty ("directory.file", "config/directory.txt");
		Directory_Record record = new Directory_Record ();
		record.set ("netid", "mback");
		record.set ("regid", "4e6a8c0d2f4b6e8a0c2d4f6b8e0a2c4d");
		record.set ("name", "Mary Back");
		// Keyed by netid, as the NETID lookup of "mback" expects.
		Memory.records.put ("mback", record);
		NetDB_Datastore datastore = new NetDB_Datastore ("netdb-standin", "netdb", "user", "password",
			"search_user", "search_password", new Flat_File (), new Memory ());

		assertEquals ("John Doe", Directory_Person.lookup (datastore, Directory_Person.SEARCH_TYPE.NETID, "jdoe").name ());
		assertEquals ("Mary Back", Directory_Person.lookup (datastore, Directory_Person.SEARCH_TYPE.NETID, "mback").name ());
		assertEquals ("mback", Directory_Person.lookup (datastore, Directory_Person.SEARCH_TYPE.REGID, "4e6a8c0d2f4b6e8a0c2d4f6b8e0a2c4d").netid ());
		// A netid found in neither directory yields null, not an exception.
		assertNull (Directory_Person.lookup (datastore, Directory_Person.SEARCH_TYPE.NETID, "nobody"));
		assertEquals (2, Directory_Person.search (datastore, "Doe").size ());
	}
}
