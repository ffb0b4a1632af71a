/*
 * Runs record classes end to end through one datastore opened once before any test, checking each
 * commit by loading the record back rather than trusting the object in memory. The static
 * datastore and its operating user are shared by every test, so records a test commits stay
 * visible to later tests unless that test deletes them; committed privilege and domain grants stay
 * as well. The handles helper turns a loaded collection into its handle strings, so membership is
 * checked by value.
 */
package stanford.netdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import stanford.netdb.directory.Directory;
import stanford.netdb.exceptions.Record_Not_Found;

/**
 * The library's jobs as a caller runs them on a direct datastore, against
 * the Oracle stand-in (stubs/, service name netdb-standin), operating as
 * the seeded user jdoe.
 */
public class Direct_DatastoreTest {

	private static NetDB_Datastore datastore;

	@BeforeClass
	public static void open_datastore() throws Exception {
		datastore = new NetDB_Datastore("netdb-standin", "netdb", "netdb", "standin", "netdb_search", "standin", (Directory) null);
		// Set before any test runs, so each commit and access check below is made as this user;
		// user_load compares this user's id with a loaded one.
		datastore.operating_user("jdoe");
	}

	/**
	 * Collects handle() of each record in iteration order, so tests assert on names rather than on
	 * object identity; an empty collection gives an empty Vector.
	 */
	private static Vector<String> handles(Collection<? extends NetDB> records) throws Exception {
		Vector<String> handles = new Vector<String>();
		for (NetDB record : records) { handles.add(record.handle()); }
		return handles;
	}

	@Test
	public void make_list_commit_load_rename_delete() throws Exception {
		new Make(datastore, "Acme").commit(datastore);
		assertTrue(handles(Make.list(datastore)).contains("Acme"));

		// Loaded as lowercase "acme" though committed as "Acme", so make lookup must ignore case
		// while the name comes back as stored.
		Make make = Make.load(datastore, "acme");
		assertEquals("Acme", make.name());
		// Renaming and committing the loaded object updates that record, which is why the later
		// delete through the same object removes the renamed make.
		make.name("Acme Corp").commit(datastore);
		assertEquals("Acme Corp", Make.load(datastore, "Acme Corp").name());

		make.delete(datastore);
		assertFalse(handles(Make.list(datastore)).contains("Acme Corp"));
		// A deleted make must fail to load; any exception whose message says the record does not
		// exist passes.
		try {
			Make.load(datastore, "Acme Corp");
			fail("a deleted make loaded");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("does not exist"));
		}
	}

	@Test
	public void model_under_a_make() throws Exception {
		new Make(datastore, "Globex").commit(datastore);
		// The model names its make by string and its type by handle; the make is committed first
		// so the model has one to refer to.
		new Model(datastore, "Hammock 2", "Globex", "computer").commit(datastore);

		Model model = Model.load(datastore, "Globex", "Hammock 2");
		assertEquals("Globex", model.make().name());
		assertEquals("computer", model.model_type().handle());
		assertEquals(1, Model.list(datastore, "Globex").size());

		model.delete(datastore);
		assertEquals(0, Model.list(datastore, "Globex").size());
		Make.delete(datastore, "Globex");
	}

	@Test
	public void node_commit_load_search_delete() throws Exception {
		new Make(datastore, "Initech").commit(datastore);
		Model model = new Model(datastore, "TPS 1", "Initech").commit(datastore);
		State state = new State(datastore);
		state.name("active");
		// Department, location, room, state and model are given at construction; names and
		// interfaces are attached afterwards and go out in the one commit below.
		Node node = new Node(datastore, new Department(datastore, "University IT"),
				new Location(datastore, "Forsythe Hall", "Main campus", "FOR"), "B12", state, model);
		node.add_name(new A_Name(datastore, "printer7.stanford.edu"));
		Interface iface = new Interface(datastore, new Interface_Type("Ethernet"), false, false, "00:11:22:33:44:55", "port 3");
		iface.add_address(new Interface_IP_Address(datastore, "10.1.2.3"));
		node.add_interface(iface);
		node.commit(datastore, true);

		Node loaded = Node.load(datastore, "printer7.stanford.edu");
		assertEquals("printer7.stanford.edu", loaded.handle());
		assertEquals("B12", loaded.room());
		assertEquals("TPS 1", loaded.model().name());
		assertEquals(1, loaded.interfaces().size());
		Interface loaded_iface = loaded.interfaces().iterator().next();
		// The address was given with colons but comes back as twelve bare hex digits, so the
		// stored form drops separators.
		assertEquals("001122334455", loaded_iface.hardware_address());
		assertEquals("port 3", loaded_iface.comment());
		assertEquals("10.1.2.3", loaded_iface.addresses().iterator().next().address().toString());

		// A prefix of the name is enough to find the node, and the result carries the full node
		// name.
		Collection<Node_SS_Result> found = Node.search(datastore, "printer7");
		assertEquals(1, found.size());
		assertEquals("printer7.stanford.edu", found.iterator().next().node_name());

		loaded.delete(datastore);
		assertEquals(0, Node.search(datastore, "printer7").size());
		try {
			Node.load(datastore, "printer7.stanford.edu");
			fail("a deleted node loaded");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("does not exist"));
		}
	}

	@Test
	public void txt_record_values_survive_a_commit() throws Exception {
		TXT_Record txt = new TXT_Record(datastore, new TXT_Name(datastore, "menu.stanford.edu"));
		// add_value returns the record, so both values are chained ahead of a single commit.
		txt.add_value(new TXT_Value(datastore, "v=one")).add_value(new TXT_Value(datastore, "v=two")).commit(datastore);

		TXT_Record loaded = TXT_Record.load(datastore, "menu.stanford.edu");
		assertEquals("menu.stanford.edu", loaded.name().full_name());
		// Drops v=one from the loaded copy and then adds v=three; the reload must hold exactly
		// v=two and v=three, showing one commit both removes and inserts values.
		for (TXT_Value value : loaded.values()) {
			if (value.value().equals("v=one")) { loaded.remove_value(value); }
		}
		loaded.add_value(new TXT_Value(datastore, "v=three")).commit(datastore);
		Vector<String> values = new Vector<String>();
		for (TXT_Value value : TXT_Record.load(datastore, "menu.stanford.edu").values()) { values.add(value.value()); }
		assertEquals(2, values.size());
		assertTrue(values.containsAll(Arrays.asList("v=two", "v=three")));
	}

	@Test
	public void address_space_on_a_network_is_listed_and_moves() throws Exception {
		new Network(datastore).add_name(new A_Name(datastore, "net70.stanford.edu"))
				.add_address_space(new Address_Space(datastore, "10.70.0.0/24", 24, 28)).commit(datastore);
		new Network(datastore).add_name(new A_Name(datastore, "net71.stanford.edu")).commit(datastore);
		assertEquals("10.70.0.0/24", Network.load(datastore, "net70.stanford.edu").address_spaces().iterator().next().prefix().toString());
		Vector<String> listed = new Vector<String>();
		for (Address_Space space : Address_Space.list(datastore)) { listed.add(space.prefix().toString()); }
		assertTrue(listed.contains("10.70.0.0/24"));

		// Moves the /24 by name from net70 to net71; afterwards net70 holds none, net71 holds one
		// and still has no VLAN.
		Network.move_address_space(datastore, "10.70.0.0/24", "net70.stanford.edu", "net71.stanford.edu");
		assertEquals(0, Network.load(datastore, "net70.stanford.edu").address_spaces().size());
		assertEquals(1, Network.load(datastore, "net71.stanford.edu").address_spaces().size());
		assertNull(Network.load(datastore, "net71.stanford.edu").VLAN());
	}

	@Test
	public void domain_search_names_its_results_and_group_access_commits() throws Exception {
		// A search result serializes to JSON holding only the domain name.
		assertEquals("{\"name\":\"stanford.edu\"}", Domain.search(datastore, "stanford.edu").iterator().next().toJSON());

		// grant_access returns the domain, so the grant commits in the same expression; the reload
		// lists the group under that access type.
		Domain.load(datastore, "stanford.edu").grant_access(new Group(datastore, "netdb"), Domain.ACCESS_TYPE.CREATE_NAMES_IN_DOMAIN).commit(datastore);
		assertEquals(Arrays.asList("netdb"), handles(Domain.load(datastore, "stanford.edu").get_acl(Domain.ACCESS_TYPE.CREATE_NAMES_IN_DOMAIN)));
	}

	@Test
	public void access_follows_privileges_and_groups() throws Exception {
		// The operating user starts without the make privilege; after make and network are granted
		// and committed, Make.has_access turns true while the server node type still refuses.
		assertFalse(Make.has_access(datastore));
		User.load(datastore, "jdoe").grant_privilege(new Privilege(datastore, "make")).grant_privilege(new Privilege(datastore, "network")).commit(datastore);
		assertTrue(Make.has_access(datastore));
		assertFalse(Node_Type.load(datastore, "server").has_access(datastore));

		// net60 is owned by the netdb group and net61 has no owner; access is true for the first
		// and false for the second.
		new Network(datastore).add_name(new A_Name(datastore, "net60.stanford.edu")).add_owner(new Group(datastore, "netdb")).commit(datastore);
		new Network(datastore).add_name(new A_Name(datastore, "net61.stanford.edu")).commit(datastore);
		assertTrue(Network.has_access(datastore, "net60.stanford.edu"));
		assertFalse(Network.has_access(datastore, "net61.stanford.edu"));

		assertFalse(Domain.load(datastore, "stanford.edu").usable_as_name());
		Domain.load(datastore, "stanford.edu").grant_access(new Group(datastore, "netdb"), Domain.ACCESS_TYPE.USE_DOMAIN_AS_NAME).commit(datastore);
		assertTrue(Domain.load(datastore, "stanford.edu").usable_as_name());
	}

	@Test
	public void node_access_by_name_is_the_given_users() throws Exception {
		// The second user gets the node privilege; has_access checks the user passed in, not the
		// operating user, so the second user passes and the operating user fails on the same node.
		User.load(datastore, "asmith").grant_privilege(new Privilege(datastore, "node")).commit(datastore);
		new Make(datastore, "Kramerica").commit(datastore);
		State state = new State(datastore);
		state.name("active");
		Node node = new Node(datastore, new Department(datastore, "University IT"), new Location(datastore, "Forsythe Hall", "Main campus", "FOR"),
				"B2", state, new Model(datastore, "K", "Kramerica").commit(datastore));
		node.add_name(new A_Name(datastore, "kramer-pc.stanford.edu"));
		node.add_group(Group.load(datastore, "netdb"));
		node.commit(datastore, true);
		assertTrue(Node.has_access(datastore, User.load(datastore, "asmith"), "kramer-pc.stanford.edu"));
		assertFalse(Node.has_access(datastore, User.load(datastore, "jdoe"), "kramer-pc.stanford.edu"));
	}

	@Test
	public void address_space_containing_split_join_and_overlap() throws Exception {
		new Network(datastore).add_name(new A_Name(datastore, "net80.stanford.edu"))
				.add_address_space(new Address_Space(datastore, "10.80.0.0/24", 24, 28)).commit(datastore);
		assertEquals("10.80.0.0/24", Address_Space.containing(datastore, "10.80.0.25").prefix().toString());
		try {
			Address_Space.containing(datastore, "10.99.0.1");
			fail("an address in no address space was found in one");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("does not exist"));
		}

		Network network = Network.load(datastore, "net80.stanford.edu");
		network.address_spaces().iterator().next().split(25);
		network.commit(datastore);
		network = Network.load(datastore, "net80.stanford.edu");
		assertEquals(2, network.address_spaces().size());
		// join(24) on the first /25 merges the pair back into one /24.
		network.address_spaces().iterator().next().join(24);
		network.commit(datastore);
		assertEquals(1, Network.load(datastore, "net80.stanford.edu").address_spaces().size());

		new Network(datastore).add_name(new A_Name(datastore, "net81.stanford.edu"))
				.add_address_space(new Address_Space(datastore, "10.80.0.0/27", 24, 28)).commit(datastore);
		try {
			Network.load(datastore, "net80.stanford.edu").address_spaces().iterator().next().split(25);
			fail("a split overlapping another network's address space");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("overlaps '10.80.0.0/27' of another network"));
		}
	}

	@Test
	public void next_available_vlan_in_an_area() throws Exception {
		// With net90 on VLAN 5 in the Campus area, the next free VLAN there from 5 is 6; the call
		// without an area, starting from 1, must give 2.
		new Network(datastore).add_name(new A_Name(datastore, "net90.stanford.edu")).vlan_area(new VLAN_Area(datastore, "Campus")).vlan(5).commit(datastore);
		assertEquals(Integer.valueOf(6), Network.next_available_vlan(datastore, new VLAN_Area(datastore, "Campus"), 5));
		assertEquals(Integer.valueOf(2), Network.next_available_vlan(datastore, 1));
	}

	@Test
	public void reserve_addresses_and_names() throws Exception {
		IP_Address.reserve(datastore, "10.60.0.61");
		Vector<String> range = new Vector<String>();
		for (Object address : IP_Address.reserve(datastore, "10.60.0.60", 3)) { range.add(((IP_Address) address).address().toString()); }
		assertEquals(Arrays.asList("10.60.0.60", "10.60.0.62", "10.60.0.63"), new java.util.ArrayList<String>(new java.util.TreeSet<String>(range)));
		assertEquals(8, IP_Address.reserve(datastore, "10.60.1.0/29", true).size());

		java.util.List<Name> names = Arrays.asList((Name) new A_Name(datastore, "web1.stanford.edu"), new A_Name(datastore, "web2.stanford.edu"));
		// Name.reserve fills in an id on each name it is given; both must be set and differ.
		Name.reserve(datastore, names);
		assertTrue(names.get(0).id() != null && names.get(1).id() != null && !names.get(0).id().equals(names.get(1).id()));
	}

	@Test
	public void supplant_takes_the_other_records_place() throws Exception {
		new OS(datastore, "Win95", "old").commit(datastore);
		new OS(datastore, "Win98", "new").commit(datastore);
		// The first OS is supplanted by the second, after which the list holds the second and not
		// the first.
		OS.load(datastore, "Win95").supplant(new OS(datastore, "Win98"));
		assertTrue(handles(OS.list(datastore)).contains("Win98"));
		assertFalse(handles(OS.list(datastore)).contains("Win95"));

		new Department(datastore, "Physics").commit(datastore);
		new Department(datastore, "Applied Physics").commit(datastore);
		User.load(datastore, "asmith").add_department(new Department(datastore, "Physics")).commit(datastore);
		// Supplanting moves references: the user's department list now holds only the replacement,
		// and the supplanted department no longer loads.
		Department.load(datastore, "Physics").supplant(new Department(datastore, "Applied Physics"));
		assertEquals(Arrays.asList("Applied Physics"), handles(User.load(datastore, "asmith").departments()));
		try {
			Department.load(datastore, "Physics");
			fail("a supplanted department loaded");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("does not exist"));
		}
	}

	@Test
	public void profile_key_stored_and_cleared() throws Exception {
		// Given a value the profile key is stored; called without one, the key is cleared to null.
		User.update_profile(datastore, "asmith", "comment", "on leave");
		assertEquals("on leave", User.load(datastore, "asmith").comment());
		User.update_profile(datastore, "asmith", "comment");
		assertEquals(null, User.load(datastore, "asmith").comment());
	}

	@Test
	public void user_load() throws Exception {
		User user = User.load(datastore, "jdoe");
		assertEquals("John Doe", user.name());
		assertTrue(user.active());
		assertEquals(datastore.operating_user().id(), user.id());
		assertFalse(user.has_privilege("netdb_admin"));
	}

	/**
	 * A missing record raises the specific Record_Not_Found type, which the other tests check only
	 * by message.
	 */
	@Test(expected = Record_Not_Found.class)
	public void loading_a_missing_record_raises_record_not_found() throws Exception {
		Node_Type.load(datastore, "toaster");
	}
}
