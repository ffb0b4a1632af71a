/*
 * Holds two kinds of test. The first kind commits records through datastores acting as jdoe or
 * asmith, runs full_search with a family's FS parameters and compares the set of returned handles.
 * The second kind builds SQL with get_SQL(null) and checks its fragments, or feeds hand-built rows
 * to process_results. Records get distinct prefixes (fsa, fsb, fsn and so on) searched with
 * wildcards, so each search sees only its own test's records among the shared seeded data.
 */
package stanford.netdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import stanford.netdb.directory.Directory;
import stanford.netdb.middleware.Result_Hash;

/**
 * One full search per family: the SQL its parameters ask for (views,
 * columns and operators; the parts joined by INTERSECT come in any order),
 * and the records it returns on a direct datastore over the Oracle
 * stand-in, which answers the SQL in H2; the log search too.
 */
public class Full_SearchTest {
	/**
	 * Same connection arguments but different operating users, so the log search can tell whose
	 * changes are whose.
	 */
	private static NetDB_Datastore datastore, as_asmith;
	private static Person jdoe, asmith;

	@BeforeClass
	public static void open_datastores() throws Exception {
		datastore = new NetDB_Datastore("netdb-standin", "netdb", "netdb", "standin", "netdb_search", "standin", (Directory) null);
		datastore.operating_user("jdoe");
		as_asmith = new NetDB_Datastore("netdb-standin", "netdb", "netdb", "standin", "netdb_search", "standin", (Directory) null);
		as_asmith.operating_user("asmith");
		// Loaded once by id and reused as node admins, domain admins and team members.
		jdoe = Person.load(datastore, "1f0e6a2c9b7d4e3f8a5c2b1d0e9f8a7b");
		asmith = Person.load(datastore, "2c4e6a8b0d1f3e5a7c9b1d3f5e7a9c0b");
	}

	/**
	 * A TreeSet drops duplicates and sorts, so set equality ignores the order of search results.
	 */
	private static TreeSet<String> handles(Collection<? extends NetDB> records) throws Exception {
		TreeSet<String> handles = new TreeSet<String>();
		for (NetDB record : records) handles.add(record.handle());
		return handles;
	}

	private static TreeSet<String> set(String... values) {
		return new TreeSet<String>(Arrays.asList(values));
	}

	/** A node NAME.stanford.edu in STATE, administered by ADMIN, with one interface at ADDRESS. */
	private static Node node(NetDB_Datastore ds, String name, String state_name, Person admin, String address) throws Exception {
		// Each node gets its own make named after it, so the model name "M" can repeat across
		// nodes.
		new Make(ds, name).commit(ds);
		State state = new State(ds);
		state.name(state_name);
		Node node = new Node(ds, new Department(ds, "University IT"), new Location(ds, "Forsythe Hall", "Main campus", "FOR"),
				"B1", state, new Model(ds, "M", name).commit(ds));
		node.add_name(new A_Name(ds, name + ".stanford.edu"));
		// Every node gets the same hardware address; tests tell nodes apart by name and IP
		// address.
		Interface iface = new Interface(ds, new Interface_Type("Ethernet"), false, false, "00:11:22:33:44:77", "");
		iface.add_address(new Interface_IP_Address(ds, address));
		node.add_interface(iface);
		node.add_admin(admin);
		return node.commit(ds, true);
	}

	@Test
	public void node_search_on_the_standin() throws Exception {
		node(datastore, "fsa1", "active", jdoe, "10.61.0.1");
		node(datastore, "fsa2", "retired", jdoe, "10.61.0.2");
		// "fsa*" matches both nodes, and state "active" leaves only fsa1.
		assertEquals(set("fsa1.stanford.edu"), handles(Node.full_search(datastore, new Node_FS_Parameters().name("fsa*").state("active"))));
	}

	@Test
	public void node_search_with_not() throws Exception {
		node(datastore, "fsb1", "active", jdoe, "10.62.0.1");
		node(datastore, "fsb2", "active", asmith, "10.62.0.2");
		// "not jdoe" keeps nodes whose admin is anyone but jdoe, leaving fsb2, administered by
		// asmith.
		assertEquals(set("fsb2.stanford.edu"), handles(Node.full_search(datastore, new Node_FS_Parameters().name("fsb*").admin_netid("not jdoe"))));
	}

	@Test
	public void node_search_on_an_address_range() throws Exception {
		node(datastore, "fsc1", "active", jdoe, "10.63.0.200");
		node(datastore, "fsc2", "active", jdoe, "10.63.1.5");
		assertEquals(set("fsc1.stanford.edu"), handles(Node.full_search(datastore, new Node_FS_Parameters().ip_address("10.63.0.0-10.63.0.255"))));
	}

	@Test
	public void node_search_on_a_case_sensitive_name_regex() throws Exception {
		node(datastore, "fsrx1", "active", jdoe, "10.66.0.1");
		node(datastore, "fsry1", "active", jdoe, "10.66.0.2");
		// Without the i flag the pattern matches "fsrx1" but not "fsry1", although both start
		// "fsr".
		assertEquals(set("fsrx1.stanford.edu"), handles(Node.full_search(datastore, new Node_FS_Parameters().name("/^fsrx/"))));
	}

	@Test
	public void user_search_on_the_standin() throws Exception {
		// The seeded users: jdoe and janedoe end in "doe", only jdoe is active
		assertEquals(set("janedoe", "jdoe"), handles(User.full_search(datastore, new User_FS_Parameters().netid("*doe"))));
		assertEquals(set("jdoe"), handles(User.full_search(datastore, new User_FS_Parameters().netid("*doe").active(true))));
	}

	@Test
	public void domain_search_on_the_standin() throws Exception {
		new Domain(datastore, new Domain_Name(datastore, "fsd1.stanford.edu"), false, false, "").add_admin(jdoe).commit(datastore);
		new Domain(datastore, new Domain_Name(datastore, "fsd2.stanford.edu"), false, false, "").add_admin(asmith).commit(datastore);
		assertEquals(set("fsd2.stanford.edu"), handles(Domain.full_search(datastore, new Domain_FS_Parameters().name("fsd*").admin_netid("asmith"))));
	}

	@Test
	public void network_search_on_the_standin() throws Exception {
		Network one = new Network(datastore, null, "");
		one.add_name(new A_Name(datastore, "fsn1.stanford.edu")).add_address_space(new Address_Space(datastore, "10.64.0.0/24", 24, 28));
		one.commit(datastore);
		Network two = new Network(datastore, null, "");
		two.add_name(new A_Name(datastore, "fsn2.stanford.edu")).add_address_space(new Address_Space(datastore, "10.64.1.0/24", 24, 28));
		two.commit(datastore);
		Collection<Network> found = Network.full_search(datastore, new Network_FS_Parameters().address_space("10.64.1.7").include_name(true));
		assertEquals(set("fsn2.stanford.edu"), handles(found));
		assertEquals(two.id(), found.iterator().next().id());
	}

	@Test
	public void network_search_gives_the_vlan_number() throws Exception {
		new Network(datastore, null, "").add_name(new A_Name(datastore, "fsv1.stanford.edu")).vlan(12).commit(datastore);
		// "fsv1" with no wildcard still matches fsv1.stanford.edu, since a bare name becomes LIKE
		// 'fsv1.%' as the network test shows. include_vlan fills vlan().
		Collection<Network> found = Network.full_search(datastore, new Network_FS_Parameters().name("fsv1").include_vlan(true));
		assertEquals(Integer.valueOf(12), found.iterator().next().vlan());
	}

	@Test
	public void group_search_on_the_standin() throws Exception {
		new Group(datastore, "fsg1", "first").commit(datastore);
		new Group(datastore, "fsg2", "second").commit(datastore);
		assertEquals(set("fsg2"), handles(Group.full_search(datastore, new Group_FS_Parameters().name("fsg*").comment("second"))));
	}

	@Test
	public void admin_team_search_on_the_standin() throws Exception {
		new Admin_Team(datastore, "fsteam1", "fsteam1@stanford.edu", "").add_member(jdoe).commit(datastore);
		new Admin_Team(datastore, "fsteam2", "fsteam2@stanford.edu", "").add_member(asmith).commit(datastore);
		assertEquals(set("fsteam2"), handles(Admin_Team.full_search(datastore, new Admin_Team_FS_Parameters().name("fsteam*").member_netid("asmith"))));
	}

	@Test
	public void txt_record_search_on_the_standin() throws Exception {
		TXT_Record one = new TXT_Record(datastore, new TXT_Name(datastore, "fst1.stanford.edu"));
		one.add_value(new TXT_Value(datastore, "alpha"));
		one.commit(datastore);
		TXT_Record two = new TXT_Record(datastore, new TXT_Name(datastore, "fst2.stanford.edu"));
		two.add_value(new TXT_Value(datastore, "beta"));
		two.commit(datastore);
		assertEquals(set("fst2.stanford.edu"), handles(TXT_Record.full_search(datastore, new TXT_Record_FS_Parameters().name("fst*").value("beta"))));
	}

	/**
	 * Collects the record ids of node log entries made by one user with one action.
	 * include_record_id is what fills record_id().
	 */
	private static TreeSet<Long> logged(String netid, Log_Entry.ACTION action) throws Exception {
		TreeSet<Long> ids = new TreeSet<Long>();
		for (Log_Entry entry : Log.full_search(datastore, new Log_Search_Parameters().record_type(Log_Entry.RECORD_TYPE.NODE)
				.user_netid(netid).actions(Arrays.asList(action)).include_record_id(true))) {
			ids.add(entry.record_id());
		}
		return ids;
	}

	@Test
	public void log_search_by_user_and_action() throws Exception {
		Node mine = node(datastore, "fsl1", "active", jdoe, "10.65.0.1");
		Long mine_id = mine.id(), hers_id = node(as_asmith, "fsl2", "active", asmith, "10.65.0.2").id();
		// Deleting jdoe's node adds a DELETE entry for it. asmith's node is never deleted, so
		// asmith has no DELETE entry for it.
		mine.delete(datastore);

		assertTrue(logged("jdoe", Log_Entry.ACTION.INSERT).contains(mine_id));
		assertTrue(logged("jdoe", Log_Entry.ACTION.DELETE).contains(mine_id));
		assertFalse(logged("jdoe", Log_Entry.ACTION.INSERT).contains(hers_id));
		assertTrue(logged("asmith", Log_Entry.ACTION.INSERT).contains(hers_id));
		assertFalse(logged("asmith", Log_Entry.ACTION.INSERT).contains(mine_id));
		assertFalse(logged("asmith", Log_Entry.ACTION.DELETE).contains(hers_id));
	}

	private static void assert_has(String sql, String... parts) {
		// Runs of whitespace become one space, so fragments written on one line match SQL that
		// spans lines. A failure prints the fragment and the whole SQL.
		sql = sql.replaceAll("\\s+", " ");
		for (String part : parts) assertTrue(part + "\n in \n" + sql, sql.contains(part));
	}

	@Test
	public void a_json_search_without_include_all_keeps_the_include_flags_it_sets() throws Exception {
		// JSON that sets only two include flags changes just those two; include_department keeps
		// its default of true.
		Node_FS_Parameters parameters = new Node_FS_Parameters().fromJSON("{\"include comment\": false, \"include location\": false}");
		assertFalse(parameters.include_comment());
		assertFalse(parameters.include_location());
		assertTrue(parameters.include_department());
	}

	@Test
	public void node() throws Exception {
		// Each field becomes its own subquery. "Active" is compared lower-cased, "www*" becomes
		// LIKE 'www%.%', and "jdoe or jsmith" becomes a UNION of two subqueries. The range becomes
		// BETWEEN on IP.normalize, the hardware address loses its colons, "=" in the custom field
		// becomes "#eql", and the excluded type becomes a MINUS from all nodes.
		String sql = new Node_FS_Parameters().name("www*").state("Active", true)
			.admin_netid("jdoe or jsmith").ip_address("171.64.1.1-171.64.1.9").hardware_address("00:11:22:33:44:55")
			.custom_field("Color=Blue").add_type("server").exclude_type("printer").get_SQL(null);
		assert_has(sql, "SELECT DISTINCT id \"ID\", name \"handle\", state \"State\" FROM FS_Node WHERE ID IN ( SELECT unique(id) FROM ",
			"( select id from FS_Node where lower(state) = 'active' )",
			"( select node_id id from FS_NameNode where id in ( select id from FS_NameNode where fullname_lc LIKE 'www%.%' ESCAPE '\\' ) and ( name_type = ",
			"( select id from FS_Node_Admin where lower(admin_netid) = 'jdoe' ) UNION ( select id from FS_Node_Admin where lower(admin_netid) = 'jsmith' )",
			"( select id from FS_NodeIPaddress where IPaddress between IP.normalize('171.64.1.1') and IP.normalize('171.64.1.9') )",
			"( select id from FS_NodeIPaddress where lower(HW_address) = '001122334455' )",
			"( select id from FS_Node where lower(custom_field) = 'color#eqlblue' )",
			"( SELECT ID FROM FS_NodeType WHERE type = 'server' )",
			"( SELECT ID FROM FS_Node MINUS ( SELECT ID FROM FS_NodeType WHERE type = 'printer' ) )");

		// A field that can't be parsed reaches the user under its name
		try {
			new Node_FS_Parameters().name("www and").get_SQL(null);
			fail("unparsable name");
		} catch (Exception e) {
			// The message quotes the field's name and its raw value, and ends with a newline.
			assertEquals("\"Name\" field \"www and\" is not a valid string field.\n", e.getMessage());
		}
	}

	@Test
	public void node_results() throws Exception {
		// Rows as FS_Node returns them: one per node and group
		Result_Hash hash = new Result_Hash();
		// Node 7 has a row for each of its two groups, and node 3 has nulls in every column after
		// State.
		hash.put_vector("column_names", new Vector<String>(Arrays.asList("ID", "handle", "State", "Location", "Site", "Code", "Room", "Group")));
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		rows.add(new Vector<Object>(Arrays.asList(new BigDecimal(7), "b.stanford.edu", "active", "Gates", "Main", "G1", "104", "its")));
		rows.add(new Vector<Object>(Arrays.asList(new BigDecimal(7), "b.stanford.edu", "active", "Gates", "Main", "G1", "104", "cs")));
		rows.add(new Vector<Object>(Arrays.asList(new BigDecimal(3), "a.stanford.edu", "retired", null, null, null, null, null)));
		hash.put_vector("resultSet", rows);

		// The two rows with ID 7 merge into one node with two owners. a.stanford.edu, whose row
		// came last, comes first in the result.
		Vector<Node> nodes = new Node_FS_Parameters().process_results(null, hash);
		assertEquals(2, nodes.size());
		Node a = nodes.get(0), b = nodes.get(1);
		assertEquals("a.stanford.edu", a.handle());
		assertEquals("retired", a.state().name());
		// A null Location column leaves location() null rather than an empty location.
		assertEquals(null, a.location());
		assertEquals(Long.valueOf(7), b.id());
		assertEquals("active", b.state().name());
		assertEquals("Gates", b.location().name());
		assertEquals("104", b.room());
		assertEquals(2, b.owners().size());
	}

	@Test
	public void user() throws Exception {
		// A netid wildcard becomes LIKE 'jdoe%' with no ".%" suffix, unlike names. "not ITS"
		// becomes a MINUS on lower-cased organization.
		String sql = new User_FS_Parameters().netid("jdoe*").department("not ITS").get_SQL(null);
		assert_has(sql, " FROM FS_User WHERE ID IN ( SELECT unique(id) FROM ",
			"( select id from FS_User where lower(netid) LIKE 'jdoe%' ESCAPE '\\' )",
			"( select id from FS_User MINUS ( select id from FS_User where lower(organization) = 'its' ) )");
	}

	@Test
	public void network() throws Exception {
		// The network family selects through a WITH Records clause joined on ID, not WHERE ID IN.
		// The /.../i pattern becomes REGEXP_LIKE with its value lower-cased and the 'i' flag.
		String sql = new Network_FS_Parameters().name("net1").vlan_area("/^Camp/i").include_vlan(true).get_SQL(null);
		assert_has(sql, "WITH Records AS ( SELECT unique(id) record_id FROM ",
			"( select id from FS_NetworkInfo where REGEXP_LIKE(vlan_area, '^camp', 'i') )",
			"( select id from FS_NameNetwork where fullname_lc LIKE 'net1.%' ESCAPE '\\' )",
			", vlan \"VLAN\" FROM FS_NetworkInfo JOIN Records on ID = Records.record_id");
	}

	@Test
	public void domain() throws Exception {
		// The name is lower-cased and gets a trailing dot, so "Stanford.EDU" is matched as
		// 'stanford.edu.'.
		String sql = new Domain_FS_Parameters().name("Stanford.EDU").admin_netid("jdoe").include_name(true).get_SQL(null);
		assert_has(sql, ", domain \"Domain Name\" FROM FS_Domain WHERE ID IN ( SELECT unique(id) FROM ",
			"( select id from FS_Domain where lower(fqdn) = 'stanford.edu.' )",
			"( select id from FS_Domain where lower(admin_netid) = 'jdoe' )");
	}
}
