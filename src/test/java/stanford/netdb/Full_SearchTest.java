package stanford.netdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import stanford.netdb.middleware.Result_Hash;

/**
 * One full search per family: the SQL its parameters ask for (views,
 * columns and operators; the parts joined by INTERSECT come in any order).
 */
public class Full_SearchTest {
	private static void assert_has(String sql, String... parts) {
		sql = sql.replaceAll("\\s+", " ");
		for (String part : parts) assertTrue(part + "\n in \n" + sql, sql.contains(part));
	}

	@Test
	public void node() throws Exception {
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
			assertEquals("\"Name\" field \"www and\" is not a valid string field.\n", e.getMessage());
		}
	}

	@Test
	public void node_results() throws Exception {
		// Rows as FS_Node returns them: one per node and group
		Result_Hash hash = new Result_Hash();
		hash.put_vector("column_names", new Vector<String>(Arrays.asList("ID", "handle", "State", "Location", "Site", "Code", "Room", "Group")));
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		rows.add(new Vector<Object>(Arrays.asList(new BigDecimal(7), "b.stanford.edu", "active", "Gates", "Main", "G1", "104", "its")));
		rows.add(new Vector<Object>(Arrays.asList(new BigDecimal(7), "b.stanford.edu", "active", "Gates", "Main", "G1", "104", "cs")));
		rows.add(new Vector<Object>(Arrays.asList(new BigDecimal(3), "a.stanford.edu", "retired", null, null, null, null, null)));
		hash.put_vector("resultSet", rows);

		Vector<Node> nodes = new Node_FS_Parameters().process_results(null, hash);
		assertEquals(2, nodes.size());
		Node a = nodes.get(0), b = nodes.get(1);
		assertEquals("a.stanford.edu", a.handle());
		assertEquals("retired", a.state().name());
		assertEquals(null, a.location());
		assertEquals(Long.valueOf(7), b.id());
		assertEquals("active", b.state().name());
		assertEquals("Gates", b.location().name());
		assertEquals("104", b.room());
		assertEquals(2, b.owners().size());
	}

	@Test
	public void user() throws Exception {
		String sql = new User_FS_Parameters().netid("jdoe*").department("not ITS").get_SQL(null);
		assert_has(sql, " FROM FS_User WHERE ID IN ( SELECT unique(id) FROM ",
			"( select id from FS_User where lower(netid) LIKE 'jdoe%' ESCAPE '\\' )",
			"( select id from FS_User MINUS ( select id from FS_User where lower(organization) = 'its' ) )");
	}

	@Test
	public void network() throws Exception {
		String sql = new Network_FS_Parameters().name("net1").vlan_area("/^Camp/i").include_vlan(true).get_SQL(null);
		assert_has(sql, "WITH Records AS ( SELECT unique(id) record_id FROM ",
			"( select id from FS_NetworkInfo where REGEXP_LIKE(vlan_area, '^Camp', 'i') )",
			"( select id from FS_NameNetwork where fullname_lc LIKE 'net1.%' ESCAPE '\\' )",
			", vlan \"VLAN\" FROM FS_NetworkInfo JOIN Records on ID = Records.record_id");
	}

	@Test
	public void domain() throws Exception {
		String sql = new Domain_FS_Parameters().name("Stanford.EDU").admin_netid("jdoe").include_name(true).get_SQL(null);
		assert_has(sql, ", domain \"Domain Name\" FROM FS_Domain WHERE ID IN ( SELECT unique(id) FROM ",
			"( select id from FS_Domain where lower(fqdn) = 'stanford.edu.' )",
			"( select id from FS_Domain where lower(admin_netid) = 'jdoe' )");
	}
}
