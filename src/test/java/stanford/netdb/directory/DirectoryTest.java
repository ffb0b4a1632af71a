/*
 * Runs the same lookups through the main of two directory back-ends, a flat file and LDAP, and
 * checks the printed records. Each test picks its back-end through system properties, and those
 * properties are cleared after every test so settings never carry into the next.
 */
package stanford.netdb.directory;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

import stanford.netdb.Main_Output;

/**
 * Runs the Flat_File and LDAP lookups from their command lines, on the
 * example directory file and on the slapd of scripts/local_hosts.sh
 * (the pom points java.security.krb5.conf at its krb5.conf).
 */
public class DirectoryTest
{
	private static final String JDOE_REGID = "1f0e6a2c9b7d4e3f8a5c2b1d0e9f8a7b";
	private static final String JANE_REGID = "3d5f7b9c1e2a4f6b8d0c2e4a6f8b0d1c";

	@After
	public void clear ()
	{
		for (String key : new String [] { "directory.file", "directory.url", "directory.kerberos.keytab", "directory.kerberos.principal" })
			System.clearProperty (key);
	}

	/**
	 * -n searches by net id, -r by reg id and -l by name; a search that finds nobody prints an
	 * empty list "[]".
	 */
	private void finds_people (Class<?> main)
	throws Exception
	{
		String out = Main_Output.of (main, "-n", "jdoe");
		assertTrue (out, out.contains ("net_id:    jdoe"));
		assertTrue (out, out.contains ("reg_id:    " + JDOE_REGID));
		assertTrue (out, out.contains ("active:    true"));

		out = Main_Output.of (main, "-r", JANE_REGID);
		assertTrue (out, out.contains ("net_id:    janedoe"));
		assertTrue (out, out.contains ("active:    false"));
		// The reg id search returns one person only, so the other's net id must not appear.
		assertFalse (out, out.contains ("jdoe"));

		out = Main_Output.of (main, "-l", "Doe");
		assertTrue (out, out.contains ("name:      John Doe"));
		assertTrue (out, out.contains ("name:      Jane Doe"));

		assertEquals ("[]", Main_Output.of (main, "-n", "nobody").trim ());
	}

	@Test
	public void flat_file_finds_people_by_netid_regid_and_name ()
	throws Exception
	{
		System.setProperty ("directory.file", "config/directory.txt");
		finds_people (Flat_File.class);
	}

	@Test
	public void ldap_finds_people_by_netid_regid_and_name ()
	throws Exception
	{
		System.setProperty ("directory.url", "ldap://localhost:61389");
		System.setProperty ("directory.kerberos.keytab", "local/rmi.keytab");
		System.setProperty ("directory.kerberos.principal", "rmi/localhost@NETDB.LOCAL");
		finds_people (LDAP.class);

		// LDAP also takes a full name for -l and narrows to a single entry.
		String out = Main_Output.of (LDAP.class, "-l", "John Doe");
		assertTrue (out, out.contains ("dir_id:    DR0000101"));
		assertFalse (out, out.contains ("Jane"));
	}
}
