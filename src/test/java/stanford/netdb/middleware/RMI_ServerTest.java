/*
 * Starts two RMI_Server processes once per class and connects NetDB_Datastore clients to them. One
 * runs on 61099 with the normal configuration; the other runs on 61098 with a server_versions
 * resource listing only 0.9. Each test first calls kinit, which must come before the datastore is
 * built, so the connection uses that net id's ticket cache. The tests cover remote reads and
 * writes, a full search answered by the server, and refusal by the ACL and by client version.
 */
package stanford.netdb.middleware;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.util.Arrays;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stanford.netdb.Group;
import stanford.netdb.Group_FS_Parameters;
import stanford.netdb.Make;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.User;

/**
 * The RMI server started as the README starts it, with config/server.config,
 * and clients connecting on loopback with tickets from the local KDC
 * (scripts/local_hosts.sh).
 */
public class RMI_ServerTest
{
	/**
	 * As a class rule the folder outlives both servers and every ticket cache, and is removed
	 * after the class.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder ();

	private static Process server = null;
	private static Process old_server = null;

	@BeforeClass
	public static void start_servers ()
	throws Exception
	{
		server = start ("61099", "-cp", System.getProperty ("surefire.test.class.path"));

		// A server that only accepts clients of version 0.9
		File resources = folder.newFolder ("resources");
		// The file sits in its own folder, which is appended to the class path, where
		// -Dresource.server_versions names it as the resource to read.
		Files.writeString (new File (resources, "old_versions").toPath (), "0.9\n");
		old_server = start ("61098", "-cp", System.getProperty ("surefire.test.class.path") + File.pathSeparator + resources,
		                    "-Dresource.server_versions=old_versions");
	}

	@AfterClass
	public static void stop_servers ()
	{
		server.destroy ();
		old_server.destroy ();
	}

	/** Start RMI_Server on <code>port</code> and wait until it has bound the MCP.
	 */
	private static Process start (String port, String... options)
	throws Exception
	{
		Vector <String> command = new Vector <String> ();
		command.add (System.getProperty ("java.home") + "/bin/java");
		command.add ("-Dconfig=config/server.config");
		command.add ("-Drmi.port=" + port);
		command.addAll (Arrays.asList (options));
		command.add ("stanford.netdb.middleware.RMI_Server");
		Process process = new ProcessBuilder (command)
			.redirectErrorStream (true)
			.redirectOutput (new File ("target/rmi_server_" + port + ".log"))
			.start ();

		// Polls up to 120 times, half a second apart (about a minute), until the registry answers
		// a lookup of MCP; a process that has died fails the test at once instead of waiting out
		// the loop.
		for (int tries = 0; tries < 120; tries++)
		{
			try
			{
				LocateRegistry.getRegistry ("localhost", Integer.parseInt (port)).lookup ("MCP");
				return process;
			}
			catch (Exception not_yet)
			{
				assertTrue ("the server on port " + port + " stopped; see its log in target/", process.isAlive ());
				Thread.sleep (500);
			}
		}
		throw new Exception ("The server on port " + port + " did not bind MCP.");
	}

	/** Get a ticket for <code>netid</code> from its keytab and use it.
	 */
	private static void kinit (String netid)
	throws Exception
	{
		// Each net id gets its own cache file, and KRB5CCNAME points this JVM at it, so the last
		// kinit decides which principal the next connection uses.
		String cache = new File (folder.getRoot (), netid + ".cc").getPath ();
		ProcessBuilder kinit = new ProcessBuilder ("kinit", "-k", "-t", "local/" + netid + ".keytab", "-c", cache, netid);
		// KRB5_CONFIG points kinit at the local realm's configuration.
		kinit.environment ().put ("KRB5_CONFIG", "local/krb5.conf");
		assertEquals (0, kinit.inheritIO ().start ().waitFor ());
		System.setProperty ("KRB5CCNAME", cache);
	}

	private static String refusal (int port)
	{
		try
		{
			new NetDB_Datastore ("localhost", port);
			// "none" marks an accepted connection, so the assertion that follows fails with it in
			// its message.
			return "none";
		}
		catch (Exception refused)
		{
			// The whole cause chain is joined, since the expected text may sit on a nested cause
			// rather than on the exception thrown.
			String message = "";
			for (Throwable cause = refused; cause != null; cause = cause.getCause ())
				message = message + cause.getMessage () + "\n";
			return message;
		}
	}

	@Test
	public void an_allowed_user_connects_and_remote_calls_reach_the_database ()
	throws Exception
	{
		kinit ("jdoe");
		NetDB_Datastore datastore = new NetDB_Datastore ("localhost", 61099);
		assertEquals (Datastore.TYPE.RMI, datastore.connection_type ());

		new Make (datastore, "Remote Acme").commit (datastore);
		boolean listed = false;
		for (Make make : Make.list (datastore))
			listed = listed || make.name ().equals ("Remote Acme");
		assertTrue (listed);

		assertEquals ("John Doe", User.load (datastore, "jdoe").name ());
		assertEquals (1, User.search (datastore, "jdoe").size ());
	}

	@Test
	public void a_full_search_is_sent_to_the_server_and_answered_from_the_database ()
	throws Exception
	{
		kinit ("jdoe");
		NetDB_Datastore datastore = new NetDB_Datastore ("localhost", 61099);
		new Group (datastore, "rmifs1", "first").commit (datastore);
		new Group (datastore, "rmifs2", "second").commit (datastore);

		Vector <String> found = new Vector <String> ();
		// "rmifs*" matches both groups, and the comment filter narrows the result to the second,
		// so exactly one handle is found.
		for (Group group : Group.full_search (datastore, new Group_FS_Parameters ().name ("rmifs*").comment ("second")))
			found.add (group.handle ());
		assertEquals (Arrays.asList ("rmifs2"), found);
	}

	@Test
	public void a_principal_the_acl_does_not_allow_is_refused ()
	throws Exception
	{
		kinit ("outsider");
		String message = refusal (61099);
		assertTrue (message, message.contains ("'outsider' is not permitted access to the RMI server."));
	}

	@Test
	public void a_client_version_the_server_does_not_accept_is_refused ()
	throws Exception
	{
		kinit ("jdoe");
		String message = refusal (61098);
		assertTrue (message, message.contains ("not compatible"));
	}
}
