package stanford.netdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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
		datastore.operating_user("jdoe");
	}

	private static Vector<String> handles(Collection<? extends NetDB> records) throws Exception {
		Vector<String> handles = new Vector<String>();
		for (NetDB record : records) { handles.add(record.handle()); }
		return handles;
	}

	@Test
	public void make_list_commit_load_rename_delete() throws Exception {
		new Make(datastore, "Acme").commit(datastore);
		assertTrue(handles(Make.list(datastore)).contains("Acme"));

		Make make = Make.load(datastore, "acme");
		assertEquals("Acme", make.name());
		make.name("Acme Corp").commit(datastore);
		assertEquals("Acme Corp", Make.load(datastore, "Acme Corp").name());

		make.delete(datastore);
		assertFalse(handles(Make.list(datastore)).contains("Acme Corp"));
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
		assertEquals("001122334455", loaded_iface.hardware_address());
		assertEquals("port 3", loaded_iface.comment());
		assertEquals("10.1.2.3", loaded_iface.addresses().iterator().next().address().toString());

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
	public void user_load() throws Exception {
		User user = User.load(datastore, "jdoe");
		assertEquals("John Doe", user.name());
		assertTrue(user.active());
		assertEquals(datastore.operating_user().id(), user.id());
	}

	@Test(expected = Record_Not_Found.class)
	public void loading_a_missing_record_raises_record_not_found() throws Exception {
		Node_Type.load(datastore, "toaster");
	}
}
