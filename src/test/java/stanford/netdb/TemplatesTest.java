/*
 * Round-trips domain objects through toJSON and fromJSON and renders them through the template
 * formats. The checks are that a copy's JSON equals the original's, that HTML escapes data, and
 * that WHOIS leaves out timestamp lines. Velocity_Parser is run in a child JVM whose working
 * directory is a fresh temporary folder, so its relative template and output paths resolve there.
 */
package stanford.netdb;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Test;

import stanford.netdb.IP.IPaddress;

/**
 *	toString and toJSON through the templates under src/main/resources/templates
 */
public class TemplatesTest
{
	@Test
	public void a_make_comes_back_from_its_json ()
	throws Exception
	{
		// Comparing the copy's JSON with this string checks every field toJSON writes, not only
		// the name asserted below.
		String json = new Make ("HP").toJSON (false, false);
		Make copy = new Make ().fromJSON (json);

		assertEquals ("HP", copy.name ());
		assertEquals (json, copy.toJSON (false, false));
	}

	@Test
	public void a_node_comes_back_with_its_name_interface_and_address ()
	throws Exception
	{
		Interface iface = new Interface ().hardware_address ("0011aabbccdd");
		iface.add_address (new Interface_IP_Address (new IPaddress ("10.0.0.2"), true, Interface_IP_Address.PTR_PREF.ALL));
		Node node = new Node ();
		node.add_name (new A_Name ("host.stanford.edu"));
		node.add_interface (iface);

		String json = node.toJSON (false, false);
		Node copy = new Node ().fromJSON (json);

		assertEquals (json, copy.toJSON (false, false));
		// The copy's handle comes from the one A name added above.
		assertEquals ("host.stanford.edu", copy.handle ());
		Interface copy_iface = copy.interfaces ().iterator ().next ();
		assertEquals ("0011aabbccdd", copy_iface.hardware_address ());
		assertEquals ("10.0.0.2", copy_iface.addresses ().iterator ().next ().address ().toString ());
	}

	@Test
	public void a_node_whose_json_lists_are_null_has_none ()
	throws Exception
	{
		// Explicit JSON nulls give empty collections, so callers can iterate names () and
		// interfaces () without a null check.
		Node node = new Node ().fromJSON ("{\"names\": null, \"administrators\": null, \"interfaces\": null}");

		assertTrue (node.names ().isEmpty ());
		assertTrue (node.interfaces ().isEmpty ());
	}

	@Test
	public void a_user_comes_back_with_its_person_flags_and_groups ()
	throws Exception
	{
		Person person = new Person ("0123", null, "Jane", "Doe", null, "jdoe@stanford.edu", "jdoe", true);
		User user = new User (person, true, new Domain (new Domain_Name ("stanford.edu")));
		user.comment ("desk").add_group (new Group ("netops"));

		String json = user.toJSON (false, false);
		User copy = new User ().fromJSON (json);

		assertEquals (json, copy.toJSON (false, false));
		assertEquals ("jdoe", copy.netid ());
		assertTrue (copy.active ());
		assertEquals ("stanford.edu", copy.default_domain ().name ().handle ());
		assertEquals ("netops", copy.groups ().iterator ().next ().name ());
	}

	@Test
	public void html_tags_the_labels_and_escapes_the_values ()
	throws Exception
	{
		String html = new Make ("<b>HP</b>").toString (NetDB.FORMAT.HTML);

		// The label goes in netdb_title and the value in netdb_data, whose angle brackets become
		// &lt; and &gt; so markup in data never becomes tags.
		assertTrue (html, html.contains ("<netdb_title>Make:</netdb_title> <netdb_data>&lt;b&gt;HP&lt;/b&gt;</netdb_data>"));
		assertFalse (html, html.contains ("<b>"));
	}

	@Test
	public void whois_leaves_out_the_created_and_modified_lines ()
	throws Exception
	{
		Group group = new Group ("netops", "network operations");

		// WHOIS drops the Created line that FULL prints, yet keeps the Comment line built from the
		// second constructor argument.
		assertTrue (group.toString (NetDB.FORMAT.FULL).contains ("Created:"));
		assertFalse (group.toString (NetDB.FORMAT.WHOIS).contains ("Created:"));
		assertTrue (group.toString (NetDB.FORMAT.WHOIS).contains ("Comment: network operations"));
	}

	@Test
	public void velocity_parser_main_renders_a_template_file_to_a_file ()
	throws Exception
	{
		File dir = Files.createTempDirectory ("velocity_parser").toFile ();
		Files.write (new File (dir, "greeting.tmpl").toPath (), "Hello $who, from $place.".getBytes ());

		// Launches the running JDK's java with this test's class path; stderr is merged into the
		// stream read below, so a failed run's messages appear in the assertion.
		Process process = new ProcessBuilder (new File (System.getProperty ("java.home"), "bin/java").getPath (),
				"-cp", System.getProperty ("java.class.path"), Velocity_Parser.class.getName (),
				"-template", "greeting.tmpl", "-output", "out.txt", "-who", "World", "-place", "Stanford")
			.directory (dir).redirectErrorStream (true).start ();
		// All output is read before waitFor, so the child cannot block on a full pipe.
		String output = new String (process.getInputStream ().readAllBytes ());

		assertEquals (output, 0, process.waitFor ());
		// $who and $place are filled from the -who and -place options, and the result goes to the
		// -output file inside dir.
		assertEquals ("Hello World, from Stanford.", new String (Files.readAllBytes (new File (dir, "out.txt").toPath ())));
	}

	@Test
	public void a_simple_search_result_writes_its_fields ()
	throws Exception
	{
		Node_SS_Result result = new Node_SS_Result (null, "host.stanford.edu");
		result.node_id ("42");
		result.ip ("10.0.0.2");
		result.name_type ("alias_name");

		// node_id was set as the text "42" but is written as a JSON number (read back as Long 42),
		// and name_type "alias_name" is written as "Alias".
		JSONObject json = (JSONObject) new JSONParser ().parse (result.toJSON (false, false));

		assertEquals (42L, json.get ("node_id"));
		assertEquals ("host.stanford.edu", json.get ("node_name"));
		assertEquals ("10.0.0.2", json.get ("ip"));
		assertEquals ("Alias", json.get ("name_type"));
	}
}
