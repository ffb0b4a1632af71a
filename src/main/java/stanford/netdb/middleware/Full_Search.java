/*
 * Builds and runs a read-only full search: subclasses collect form parameters into a Hashtable,
 * and assmCommonSQL turns them into one SQL expression that selects IDs. Each criterion becomes a
 * parenthesised subquery; the subqueries are joined with INTERSECT, or with UNION inside a tagged
 * group. parseField and the Field2SQL helpers build the SQL for each field value. assmDisplayOrder
 * and modBlock read the displayOrder.* parameters to decide which result columns appear and where.
 * perform_search sends this statement object to a remote server or runs it over a direct
 * connection, and subclasses turn the raw rows into typed objects through process_results.
 */
package stanford.netdb.middleware;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stanford.netdb.NetDB;
import stanford.netdb.NetDB_Datastore;
import stanford.netdb.exceptions.Authentication_Required;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.field2sql.Field2SQL;
import stanford.netdb.field2sql.IPAddressSQLBuilder;
import stanford.netdb.field2sql.NetDBPostFilter;
import stanford.netdb.ssparser.SSparser;
import stanford.netdb.util.Date_Formatter;

/**
 * <p>Provides functionality for the full search function desired by NetDB
 * users.  This class is extended by heavy weight statement objects which
 * then fill in the details according to the needs of their data model.
 * 
 */
public abstract class Full_Search<T> extends DB_Statement implements Serializable {

	/**
	 * Kept fixed because perform_search passes the whole statement object to the remote server, so
	 * both sides must agree on the serialized form.
	 */
	private static final long serialVersionUID=1;
    
	protected static final String COLUMN_NAMES_KEY = "column_names",
        RESULT_KEY = "resultSet";
    /**
     * These labels are used twice: as quoted SQL column aliases in modBlock and as the key
     * suffixes it matches, so renaming one changes both the alias and which displayOrder parameter
     * controls it.
     */
    protected static final String MODIFIED_AT_COLUMN = "Date Modified";
    protected static final String MODIFIED_BY_COLUMN = "Modified By";
    protected static final String MODIFIED_EMAIL_COLUMN = "Modified Email";
    protected static final String MODIFIED_REGID_COLUMN = "Modified Regid";
    protected static final String CREATED_AT_COLUMN = "Date Created";
    protected static final String CREATED_BY_COLUMN = "Created By";
    protected static final String CREATED_EMAIL_COLUMN = "Created Email";
    protected static final String CREATED_REGID_COLUMN = "Created Regid";
    
    /**
     * Display order value used by callers to omit a column from the results.
     */
    public static final String DONT_INCLUDE = "-1";

    /**
     * Protected so that subclasses share it; being a Hashtable, it rejects null keys and null
     * values.
     */
    protected Hashtable<String,Boolean> include_fields = 
        new Hashtable<String, Boolean>();
    
    public Full_Search() {
        this.db_call_type = 1;
        // Marked READ; perform_search always rolls back a direct connection in its finally block
        // and never commits.
        this.type = DB_Statement.STATEMENT_TYPE.READ;
    }
    
	/**
	 * <b>Ensures:</b><ul>
	 * <li>If the datastore is remote, the search is sent to the remote server,
	 * reconnecting once if authentication is required.
	 * <li>Otherwise the search is executed over a direct connection and its
	 * result is returned as the only element of the Vector.
	 * </ul>
	 */
    protected Vector perform_search(NetDB_Datastore datastore) 
            throws Exception, No_Datastore_Defined {
    	
    	// A null datastore falls back to the default, and defined_or_die is called before any
    	// connection is opened.
    	if(datastore == null) datastore = NetDB.default_datastore();
    	NetDB_Datastore.defined_or_die(datastore);
        
        // Our connection and results
        NetDB_Connection conn = null;
        Vector return_value;
        // In the remote branch, this object itself is sent to the server, which is why the class
        // is Serializable.
        if(datastore.is_remote()) {
            // Open the remote connection
            MCP_i server = (MCP_i)((Datastore)datastore).open_remote_connection();
            // Only one retry is made: if the reopened connection also throws
            // Authentication_Required, the exception reaches the caller.
            try {
                return_value = server.full_search().remote_search(this);
            } catch(Authentication_Required ar) {
                // Something happened to the authentication, so reopen and start over
                datastore.terminate_remote_connection("");
                server = (MCP_i)((Datastore)datastore).open_remote_connection();
                return_value = server.full_search().remote_search(this);
            }
            
        } else {
        	// In the direct branch the Vector holds exactly one element, the result of execute.
        	return_value = new Vector<Object>();
            // Open the direct connection, set a transaction id, run the
            // search and add its result to the Vector
            conn = datastore.open_direct_connection("Full_Search.perform_search", true);
            // The transaction id is set before the statement runs on this connection.
            conn.transaction_id(datastore.next_transaction_id());
            try {
                // The statement passes itself to execute, so the SQL that subclasses build travels
                // with this object.
                return_value.add(conn.execute(logger(), this));
            } finally {
                // This runs even when execute throws, so the connection is always rolled back and
                // released; nothing done by the search is kept.
                conn.rollback(logger());
                conn.release();
            }
        }
        
        // We're done
        return return_value;
    }
    
    /**
     * Subclasses convert the result produced by perform_search into typed objects, using the
     * datastore for any further lookups.
     */
    protected abstract Vector<T> process_results(NetDB_Datastore ds, Result_Hash results) 
        throws Exception;
    
    // ========================================================================
    // Static Helper Methods
    // ========================================================================
    protected static String n2s(Object o) {
        // Maps null to an empty string so callers can call equals or trim without a null check; a
        // value that is not a String throws ClassCastException.
        if(o==null) return "";
        return (String)o;
    }

    /**
     * Returns the object cast to Hashtable, or a new empty table for null; writes into that fresh
     * table are lost, which lets assmDisplayOrder copy places onto a missing LowRes or HighRes
     * entry with no effect.
     */
    protected static Hashtable nHash(Object o) {
        if(o==null) return new Hashtable();
        return (Hashtable)o;
    }
    
    /**
     * Maps a short type code from a displayOrder key to a column type name, for example "num" to
     * "Numeric" and "tst" to "Timestamp"; any other code, including the "ip" and "hw" codes that
     * assmDisplayOrder accepts, comes back unchanged, and a null code throws NullPointerException.
     */
    protected String type(String t) {
        if(t.equals("txt"))
            return "String";
        else if(t.equals("hws"))
            return "String";
        else if(t.equals("num"))
            return "Numeric";
        else if(t.equals("b"))
            return "String";
        else if(t.equals("ips"))
            return "IP";
        else if(t.equals("tst"))
            return "Timestamp";
        else if(t.equals("ns"))
            return "NoSortString";
        else if(t.equals("nn"))
            return "NoSortNumber";
        else if(t.equals("ni"))
            return "NoSortIP";
        else
            return t;
    }
    
    /**
     * Appends one Hashtable (type, def_place, requested_place, name) to display_order for each
     * parameter key shaped displayOrder.<type>.<digits>.<name>; for example
     * "displayOrder.num.3.Size" with value "1" gives Numeric, "3", "1", "Size". Hashtable
     * enumeration order is unspecified, so entries are not added in def_place order.
     */
    protected void assmDisplayOrder(Vector display_order, Hashtable params) {
        // Query fields of the LowRes, HighRes and AddressSpace columns by name
        Hashtable special = new Hashtable();
        Enumeration e = params.keys();
        while(e.hasMoreElements()) {
            String k = (String)e.nextElement();
            if(k.equals("displayOrder.Actions")) continue;
            if(k.startsWith("displayOrder.")) {
                Hashtable queryField = new Hashtable();
                // Group 1 is the type code, group 2 the default place, and group 3 the rest of the
                // key, which may itself contain dots; keys that do not fit this shape are skipped
                // without error.
                Matcher m = Pattern.compile("^displayOrder\\.(txt|num|ip|hw|tst|b|ns|nn|ni)\\.(\\d+)\\.(.+)$").matcher(k);
                if(!m.matches() || m.group(3)==null) continue;
                // A key with no value gets an empty requested place.
                String name = m.group(3).trim(), place = n2s(params.get(k));
                queryField.put("type", type(m.group(1)));
                queryField.put("def_place", m.group(2));
                queryField.put("requested_place", place);
                queryField.put("name", name);
                display_order.addElement(queryField);
                //----- special case for ip in network search
                if(((name.equals("LowRes") || name.equals("HighRes")) && !place.equals(Full_Search.DONT_INCLUDE))
                        || name.equals("AddressSpace")) {
                    // LowRes and HighRes are remembered only when they are not excluded with
                    // DONT_INCLUDE; AddressSpace is remembered either way.
                    special.put(name, queryField);
                }
            }
        }
        // LowRes and HighRes take the place of the AddressSpace column
        if(special.get("AddressSpace")!=null) {
            // The maps that are changed are the same objects already stored in display_order, so
            // both LowRes and HighRes take AddressSpace's places; for example def_place "5" with
            // requested "2" sets both to 5 and 2.
            Hashtable addrSpace = (Hashtable)special.get("AddressSpace");
            nHash(special.get("LowRes")).put("def_place", addrSpace.get("def_place"));
            nHash(special.get("LowRes")).put("requested_place", addrSpace.get("requested_place"));
            nHash(special.get("HighRes")).put("def_place", addrSpace.get("def_place"));
            nHash(special.get("HighRes")).put("requested_place", addrSpace.get("requested_place"));
        }
    }
    
    /**
     * With no error list, the first parse error is thrown at once.
     */
    protected String assmCommonSQL(Hashtable c) throws Exception {
        return assmCommonSQL(c, null);
    }
    
    /**
     * Returns ID-selecting SQL for the criteria in c: ungrouped subqueries are joined with
     * INTERSECT, subqueries sharing a group tag are joined with UNION, and each group is
     * intersected at the end. When error_list is given, field errors are gathered and thrown
     * together after all keys are processed. A missing criterion is also reported as an error.
     */
    protected String assmCommonSQL(Hashtable c, Vector<Exception> error_list) 
            throws Exception {
        
        // Our return value and group hash for unions 
        String return_value = "";
        // Maps a group tag such as "groupA." to the UNION string gathered so far for that tag.
        Hashtable groups = new Hashtable();
        // Becomes true once a key yields a real criterion; if it is still false at the end, the
        // search is rejected.
        boolean critFound = false;
        // Let's snag parameters and build a query
        Enumeration e = c.keys();
        while(e.hasMoreElements()) {
            // The table is reset from fs.table for every key, so an fs.<table>. prefix on one key
            // does not carry over to the next.
            String table = (String)c.get("fs.table"), 
                temp = (String)e.nextElement(), k = temp; 
    
            
        	// Any FS_NodeType checkbox key counts as a criterion. Other cb.i keys never set this
        	// flag.
        	if(k.contains("fs.FS_NodeType.cb.i"))
        		critFound = true;
        	
        	// The 24 characters removed are exactly the prefix "fs.FS_NodeType.cb.i.not_", so
        	// "fs.FS_NodeType.cb.i.not_printer" selects every FS_Node ID minus those with type
        	// 'printer'; single quotes in the type are doubled.
        	if(k.startsWith("fs.FS_NodeType.cb.i.not_")){
        		
        		return_value += (((return_value.equals(""))?"":" INTERSECT " ) 
        						+ " ( SELECT ID FROM FS_Node MINUS "
        						+ "( SELECT ID FROM FS_NodeType WHERE type = '" + k.substring(24).replace("'", "''") + "' ) ) " );

        	} else if(k.equals("txt.customFields") || k.equals("txt.DHCPoptions") 
        	   || k.equals("txt.NetDHCPoptions") || k.equals("txt.ASDHCPoptions")
        	   || temp.endsWith(" error") || k.equals("cb.i.Name:Node")
        	   || k.equals("cb.i.Name:Alias") || k.equals("cb.i.Name:Interface")
        	   || k.equals("cb.i.Name:IP") || k.equals("cb.i.Name:IPC")
        	   || k.equals("cb.i.Add") || k.equals("cb.i.Delete") || k.equals("cb.i.Update")
               || k.equals("rb.b.recordtype")) {
        		// These keys are not search criteria on their own
        	} else {
        	    
                // An fs.<table>.<rest> key moves its search to that table; for example
                // "fs.FS_Node.txt.lower(site)" sets table to FS_Node and temp to
                // "txt.lower(site)", while k keeps the full key for value lookups.
                Matcher m = Pattern.compile("^fs\\.([^.]+)\\.(.*)$").matcher(temp);
                if(m.matches() && m.group(2)!=null) {
                    table = m.group(1);
                    temp = m.group(2);
                }
                
        		// Field search parameters
        		m = Pattern.compile("^(txt|num|tst|ip|hw|ns)\\.(group.\\.)?(.*)").matcher(temp);
        		// Group 2 is an optional tag whose fifth character can be anything, so
        		// "txt.groupA.lower(ateam)" gives tag "groupA." and field "lower(ateam)".
        		if(m.matches()) {
        		    String data = n2s(c.get(k)).trim();
        		    // Blank values are skipped and do not count as criteria.
        		    if(data.length() == 0) continue;
                    // Parse the field
        		    String field_name = m.group(3), sql = "";
        		    // When errors are gathered, a failed field leaves sql empty and the loop moves
        		    // on, so every field is still checked.
        		    try {
        		        sql = parseField(c, k, temp, data, table, field_name);
        		    } catch(Exception ex) {
        		        if(error_list == null) throw ex;
        		        error_list.add(ex);
        		    }
        
        		    // If this is the Name field..
        		    if(k.equals("fs.FS_NameNode.txt.fullname_lc")) {
        		        // The Name field only matches FS_NameNode rows that satisfy at least one
        		        // of the cb.i.Name:* checkbox expressions, and it returns their node_id as
        		        // id; those checkbox keys are skipped in the main loop, so this is their
        		        // only use.
        		        String tmp_str = return_value + (
                            (return_value.equals(""))?"":" INTERSECT ")
                            + " ( select node_id id from FS_NameNode where id in "
                            + sql + " and ";
        		        // sql is reused to collect the checkbox expressions joined by " or "; with
        		        // Node and Alias set, for example, it becomes "<Node> or <Alias>".
        		        sql = "";
        		        sql += (c.get("cb.i.Name:Node")==null) ? "" :
        		                ((sql.length()>0)?" or ":"")+c.get("cb.i.Name:Node");
        		        sql += (c.get("cb.i.Name:Alias")==null) ? "":
        		                ((sql.length()>0)?" or ":"")+c.get("cb.i.Name:Alias");
        		        sql += (c.get("cb.i.Name:Interface")==null) ? "":
        		                ((sql.length()>0)?" or ":"")+c.get("cb.i.Name:Interface");
        		        sql += (c.get("cb.i.Name:IP")==null) ? "":
        		                ((sql.length()>0)?" or ":"")+c.get("cb.i.Name:IP");
        		        sql += (c.get("cb.i.Name:IPC")==null) ? "":((sql.length()>0)?" or ":"")+
        		            c.get("cb.i.Name:IPC");
        		        return_value = tmp_str + " ( " + sql + " ) ) ";
        		    } else if(m.group(2)!=null) {
        		        // Fields sharing a tag build up one UNION; two groupA. fields give " ( s1
        		        // )  union  ( s2 ) ", which is intersected after the loop.
        		        String sql2 = (String)groups.get(m.group(2));
        		        if(sql2 == null) sql2 = "";
        		        sql2 += (((sql2.length()>0)?" union ":"")
        		            + " ( " + sql + " ) ");
        		        groups.put(m.group(2), sql2);
        		    } else
        		        return_value += (((return_value.equals(""))?"":" INTERSECT ")
        		            + sql);
        		    
        		    // Set even when parsing failed into the error list, so that error is reported
        		    // instead of the missing-criteria message.
        		    critFound = true;
        		    continue;
        		}
        		
        		// Parse the radio buttons
        		if(temp.startsWith("rb.")) {
        		    // An rb.b.<column> value of "-1" means no filter. The column name must contain
        		    // only word characters, parentheses, dots and commas before it is placed in
        		    // SQL, and the value passes through sqlLiteral.
        		    if(temp.startsWith("rb.b.")) {
                        String value = n2s(c.get(k)).trim();
                        if(value.equals("-1")) continue;
                        String field = temp.substring(5);
                        if(!field.matches("^[\\w().,]+$"))
                            throw new Exception("Invalid field name \"" + field + "\".");
                        return_value += (((return_value.equals(""))?"":" INTERSECT ")
                            + " ( SELECT ID FROM " + table + " WHERE " + field + " = " 
                            + sqlLiteral(value) + " ) ");
                        critFound = true;
                    }
        			continue;
        		}
        		
        		// Parse the checkboxes
        		if(temp.startsWith("cb.")) {
        			// A cb.i value is a condition placed in the WHERE clause of a subquery on the
        			// current table; for cb.i.f keys it is instead used as the whole subquery.
        			if(temp.startsWith("cb.i.")) {
        			    String Q = null;
        				String eq = n2s(c.get(k)).trim();
                        if(eq.length() == 0) continue;
        			    
        				// Keys starting with cb.i.f carry a complete SQL
        				// expression that is used as is
        			    if(temp.startsWith("cb.i.f"))
        			        Q = eq;
        				
        				// If this is a multiple OR'd group of expressions, put
        				// them in a group set, else normal processing
        				Matcher mm = Pattern.compile("^(group.\\.)(.+)$").matcher(eq);
        				// A value shaped "groupX.<condition>" joins the UNION for tag "groupX.",
        				// the same map that grouped text fields use, so checkboxes and fields with
        				// one tag share a group.
        				if(mm.matches()) {
        					String eq2 = (String)groups.get(mm.group(1));
                            if(eq2 == null) eq2 = "";
        					eq2 += ( ((!eq2.equals(""))?" union ":"")
        							+ ((Q==null)?
        							(" ( SELECT ID FROM " + table + " WHERE " + mm.group(2) + " ) "):
        							(mm.group(2))));
        					groups.put(mm.group(1), eq2);
        				} else
        					return_value += (((return_value.equals(""))?"":" INTERSECT ")
        							+ ((Q==null)?
        							(" ( SELECT ID FROM " + table + " WHERE " + eq + " ) "):
        							(eq)));
        			}
        			continue;
        		}
        	}
        
        }
        
        // A last-login bound counts as a criterion only if other SQL has already been built.
        if (c.get("tst.last_login >= ") != null){
        	if (return_value.trim().length() > 0)
        		critFound = true;
        }
        // With an error list this message is thrown at the end together with any field errors;
        // without one it is thrown at once.
        if (critFound == false){
        	Exception l = new Exception("Please enter some search criteria.");	
	        if(error_list == null) throw l;
	        error_list.add(l);
        }
        
        // Put the return value and groups together and leave
        Enumeration count = groups.keys();
        // Groups are added after all ungrouped terms; each is wrapped in parentheses and
        // intersected, so it needs only one member to match.
        while(count.hasMoreElements())
            return_value += (((return_value.equals(""))?"":" INTERSECT ")
                + " ( " + groups.get(count.nextElement()) + " ) ");

        // Throw the collected errors, if any
        if(error_list!=null && error_list.size() > 0) {
            // Messages are joined one per line; with more than one, a header line comes first.
            String em = "";
            for(Exception ex : error_list) em += ex.getMessage() + "\n";
            if(error_list.size()>1)
                throw new Exception("The following errors were encountered:\n" + em);
            else
                throw new Exception(em);
        }
        
        // Return the sql we built
        return return_value;
    }
    
    /**
     * Builds an SQL literal: a value already in single quotes keeps its outer quotes and has its
     * inner quotes doubled ("'node'" stays 'node'), a plain integer or decimal such as "-3.5" is
     * left bare, and anything else is quoted with its quotes doubled ("O'Brien" becomes
     * 'O''Brien').
     */
    private static String sqlLiteral(String value) {
        if(value.length() >= 2 && value.startsWith("'") && value.endsWith("'"))
            return "'" + value.substring(1, value.length() - 1).replace("'", "''") + "'";
        if(value.matches("^-?\\d+(\\.\\d+)?$")) return value;
        return "'" + value.replace("'", "''") + "'";
    }
    
    /**
     * Returns select-list fragments, each starting with a comma, for the modified and created
     * columns. A column is left out only when its displayOrder key has the value DONT_INCLUDE, so
     * a column with no matching key is included.
     */
    protected String modBlock(Hashtable display_order) {
        String
            by1 = "", date1 = "", by2 = "", date2 = "";
        // Find the display order keys of the modification and creation columns
        Enumeration e = display_order.keys();
        while(e.hasMoreElements()) {
            String value_key = (String)e.nextElement();
            // The label is placed into a regex unescaped; the labels contain only letters and
            // spaces. If several keys match, the last one enumerated is used.
            if(value_key.matches("^displayOrder\\..*\\." 
                        + Full_Search.MODIFIED_BY_COLUMN + "$")) {
                by1 = value_key;
                continue;
            }
            if(value_key.matches("^displayOrder\\..*\\." 
                        + Full_Search.MODIFIED_AT_COLUMN + "$")) {
                date1 = value_key;
                continue;
            }
            if(value_key.matches("^displayOrder\\..*\\." 
                        + Full_Search.CREATED_BY_COLUMN + "$")) {
                by2 = value_key;
                continue;
            }
            if(value_key.matches("^displayOrder\\..*\\." 
                        + Full_Search.CREATED_AT_COLUMN + "$")) {
                date2 = value_key;
                continue;
            }
        }
        
        // Each "by" part adds three aliased columns (regid, name joined with the netid in
        // parentheses using ||, and email), and each date part adds one, so with nothing excluded
        // the result has eight columns.
        return (
            (n2s(display_order.get(by1)).equals(Full_Search.DONT_INCLUDE))?
                ("") : 
                (", mod_by_regid " + "\"" + Full_Search.MODIFIED_REGID_COLUMN + "\"" 
                    + ", mod_by_name || '(' || mod_by_netid || ')' \"" 
                    + Full_Search.MODIFIED_BY_COLUMN + "\", "
                    + "mod_by_email \"" + Full_Search.MODIFIED_EMAIL_COLUMN + "\"")) +
            ((n2s(display_order.get(date1)).equals(Full_Search.DONT_INCLUDE))?
                "":(", modified \"" + Full_Search.MODIFIED_AT_COLUMN + "\"")) +
            (n2s(display_order.get(by2)).equals(Full_Search.DONT_INCLUDE)?
                "":(", created_by_regid \"" + Full_Search.CREATED_REGID_COLUMN + "\""
                    + ", created_by_name || '(' || created_by_netid || ')' \"" 
                    + Full_Search.CREATED_BY_COLUMN + "\", created_by_email \"" 
                    + Full_Search.CREATED_EMAIL_COLUMN + "\"")) +
            (n2s(display_order.get(date2)).equals(Full_Search.DONT_INCLUDE)?
                "":(", created \"" + Full_Search.CREATED_AT_COLUMN + "\""));
    }
    
    /**
     * Gives the raw key a readable label, which is passed to Field2SQL as the field label, then
     * builds SQL according to the type prefix of the key. In the label chain the first matching
     * branch wins, so a conditional branch further down applies only to keys that no earlier
     * branch took. For tst keys the field name ends in an operator, for example "expiration >= ",
     * and the value is reformatted to MM-dd-yyyy HH:mm:ss inside a to_date call. Any unknown
     * prefix throws.
     */
    private static String parseField(final Hashtable Querys, final String raw_key, 
            final String key, String data, String table, String field_name) 
            throws Exception {
        
        data = data.trim();
        // The label stays null for keys that are not listed.
        String field = null;
        // An empty value produces no SQL.
        if(data.length() == 0) return "";
        
        // Translate the key into a readable field name
        if(raw_key.equals("fs.FS_NameNode.txt.fullname_lc")) 
            field = "Name";
        else if(raw_key.equals("fs.FS_NodeMX.txt.fullname_lc")) 
            field = "Receives Mail for";
        else if(raw_key.equals("fs.FS_Node.txt.lower(state)")) 
            field = "State";
        else if(raw_key.equals("fs.FS_NodeIPaddress.ip.IPaddress"))
            field = "IP Address";
        else if(raw_key.equals("fs.FS_NodeIPaddress.hw.lower(HW_address)")) 
        		field = "Hardware Address";
        else if(raw_key.equals("txt.DHCPoptions") || 
                raw_key.equals("fs.FS_NodeIPaddress.txt.lower(dhcp_option)"))
            field = "DHCP Options";
        else if(raw_key.equals("fs.FS_NodeIPaddress.txt.lower(comments)"))
            field = "Interface Comment";
        else if(raw_key.equals("fs.FS_Node.txt.groupZ.lower(owner)"))
            field = "Group";
        else if(raw_key.equals("fs.FS_Node.txt.lower(department)")) 
            field = "Department";
        else if(raw_key.equals("fs.FS_Node.txt.lower(location)"))
            field = "Location";
        else if(raw_key.equals("fs.FS_Node.txt.lower(site)"))
            field = "Site";
        else if(raw_key.equals("fs.FS_Node.txt.lower(code)"))
            field = "Code";
        else if(raw_key.equals("fs.FS_Node.txt.lower(room)"))
            field = "Room";
        else if(raw_key.equals("fs.FS_Node.tst.expiration >= ") || 
                raw_key.equals("fs.FS_Node.tst.expiration <= "))
            field = "Expiration Date";
        else if(raw_key.equals("fs.FS_Node.txt.lower(make)")) 
            field = "Make";
        else if(raw_key.equals("fs.FS_Node.txt.lower(model)"))
            field = "Model";
        else if(raw_key.equals("fs.FS_Node.txt.lower(os)"))
            field = "OS";
        else if(raw_key.equals("fs.FS_Node_Admin.txt.groupA.lower(ateam)"))
            field = "Administrator Team";
        else if(raw_key.equals("fs.FS_Node_Admin.txt.groupA.lower(admin_name)"))
            field = "Administrator Name";
        else if(raw_key.equals("fs.FS_Node_Admin.txt.groupA.lower(admin_netid)"))
            field = "Administrator NetID";
        else if(raw_key.equals("fs.FS_Node_User.txt.groupU.lower(user_netid)"))
            field = "Node User NetID";
        else if(raw_key.equals("fs.FS_Node_User.txt.groupU.lower(user_name)")) 
            field = "Node User Name";
        else if(raw_key.equals("txt.customFields") || 
                raw_key.equals("fs.FS_Node.txt.lower(custom_field)"))
            field = "Custom Fields";
        else if(raw_key.equals("fs.FS_Node.txt.lower(comments)")) 
            field = "Comment";
        else if(raw_key.equals("txt.lower(netid)")) 
            field = "NetID";
        else if(raw_key.equals("txt.lower(name)"))
            field = "Name";
        else if(raw_key.equals("tst.last_login >= ") || 
                raw_key.equals("tst.last_login <= "))
            field = "Last Login";
        else if(raw_key.equals("txt.lower(organization)"))
            field = "Department";
        else if(raw_key.equals("txt.cons_name")) 
            field = "Networking Consultant";
        else if(raw_key.equals("txt.lower(owner)") && 
                Querys.get("txt.NetDB.IP.text(starting_address)")!=null)
            field = "Group";
        else if(raw_key.equals("txt.lower(comments)")) 
            field = "Comment";
        else if(raw_key.equals("txt.lower(phone)"))
            field = "Phone";
        else if(raw_key.equals("txt.lower(email)")) 
            field = "Email";
        else if(raw_key.equals("txt.lower(def_domain)")) 
            field = "Default Domain";
        else if(raw_key.equals("txt.NetDB.IP.text(starting_address)") || 
                raw_key.equals("txt.NetDB.IP.host(starting_address)"))
            field = "Starting Address";
        else if(raw_key.equals("txt.lower(def_group)")) 
            field = "Default Group";
        else if(raw_key.equals("fs.FS_NameNetwork.txt.fullname_lc"))
            field = "Name";
        else if(raw_key.equals("fs.FS_AddressSpace.ip.address")) 
            field = "Address Spaces";
        else if(raw_key.equals("fs.FS_NetworkInfo.txt.lower(dhcp_service)")) 
            field = "DHCP Service";
        else if(raw_key.equals("txt.NetDHCPoptions") || 
                raw_key.equals("fs.FS_NetworkDHCPoptions.txt.lower(dhcp_option)")) 
            field = "Network DHCP Options";
        else if(raw_key.equals("fs.FS_NetworkInfo.txt.lower(owner)")) 
            field = "Network Group";
        else if(raw_key.equals("fs.FS_NetworkInfo.txt.vlan")) 
            field = "VLAN";
        else if(raw_key.equals("fs.FS_NetworkInfo.txt.lower(vlan_area)")) 
            field = "VLAN Area";
        else if(raw_key.equals("fs.FS_NetworkInfo.txt.lower(comments)")) 
            field = "Network Comment";
        else if(raw_key.equals("txt.ASDHCPoptions") || 
                raw_key.equals("fs.FS_AddressSpace.txt.lower(dhcp_option)")) 
            field = "Address Space DHCP Options";
        else if(raw_key.equals("fs.FS_AddressSpaceOwner.txt.lower(owner)")) 
            field = "Address Space Group";
        else if(raw_key.equals("fs.FS_AddressSpace.txt.lower(comments)")) 
            field = "Address Space Comment";
        else if(raw_key.equals("fs.FS_NetworkIPaddresses.ip.IPaddress")) 
            field = "Dynamic DHCP Address";
        else if(raw_key.equals("fs.FS_NetworkIPaddresses.txt.fullname_lc")) 
            field = "Dynamic DHCP Address Name";
        else if(raw_key.equals("fs.FS_NetworkInfo.txt.lower(location)")) 
            field = "Location";
        else if(raw_key.equals("fs.FS_NetworkInfo.txt.lower(site)")) 
            field = "Site";
        else if(raw_key.equals("fs.FS_NetworkInfo.txt.lower(code)")) 
            field = "Code";
        else if(raw_key.equals("fs.FS_NetworkInfo.txt.lower(code)")) 
            field = "Code";
        else if(raw_key.equals("txt.lower(name)") && 
                Querys.get("txt.lower(member_netid)")!=null)
            field = "Team Name";
        else if(raw_key.equals("txt.lower(owner)") && 
                Querys.get("txt.lower(member_netid)") != null)
            field = "Group";
        else if(raw_key.equals("txt.lower(member_netid)") || 
                raw_key.equals("txt.lower(member_name)")) 
            field = "Member";
        else if(raw_key.equals("txt.lower(domain)") || 
                raw_key.equals("txt.lower(fqdn)")) 
            field = "Domain Name";
        else if(raw_key.equals("txt.lower(owner)") && 
                Querys.get("txt.lower(domain)") != null) 
            field = "Group";
        else if(raw_key.equals("txt.lower(admin_name)")) 
            field = "Administrator Name";
        else if(raw_key.equals("txt.lower(admin_netid)")) 
            field = "Administrator NetID";
        else if(raw_key.equals("txt.lower(ateam)")) 
            field = "Administrator Team";
        else if(raw_key.equals("txt.groupA.lower(nameserver)"))
            field = "Nameserver";
        else if(raw_key.equals("txt.lower(useAsName)")) 
            field = "Use As Name";
        else if(raw_key.equals("txt.lower(assignNamesIn)")) 
            field = "Assign Names In";
        else if(raw_key.equals("tst.logdate <=") || 
                raw_key.equals("tst.logdate >=")) 
            field = "Date of Action";
        else if(raw_key.equals("txt.lower(record_name)"))
            field = "Record Name";
        else if(raw_key.equals("num.record_id")) 
            field = "Record ID";
        else if(raw_key.equals("ip.IPaddress")) 
            field = "IP Address";
        else if((raw_key.equals("txt.lower(netid)") || 
                raw_key.equals("txt.lower(name)")) &&
                Querys.get("txt.lower(record_name)") != null)
            field = "User";
        else if(raw_key.equals("txt.lower(state)")) 
            field = "State";
        else if(raw_key.equals("txt.lower(owner)")) 
            field = "Group Name";
        else if(raw_key.equals("txt.lower(nvl(comments,' '))")) 
            field = "Comment";
        else if(raw_key.equals("txt.groupM.lower(mod_by_netid)")) 
            field = "Modified By NetID";
        else if(raw_key.equals("txt.groupM.lower(mod_by_name)")) 
            field = "Modified By Name";
        else if(raw_key.equals("tst.modified <= ") || 
                raw_key.equals("tst.modified >= ")) 
            field = "Modified Date";
        else if(raw_key.equals("txt.groupC.lower(created_by_name)")) 
            field = "Created By Name";
        else if(raw_key.equals("txt.groupC.lower(created_by_netid)")) 
            field = "Created By NetID";
        else if(raw_key.equals("tst.created <= ") || 
                raw_key.equals("tst.created >= ")) 
            field = "Created Date";
        
        // Start of the timestamp subquery
        String Q = " ( SELECT id FROM " + table + " WHERE ";
        
        // String search
        if(key.startsWith("txt.") || key.startsWith("ns.")) {
        	// Domain names use the DOMAIN_NAME mode, and a lone "." is passed on as "..".
        	if (key.equals("txt.lower(domain)") || key.equals("txt.lower(fqdn)")) {
        		return Field2SQL.parseField(Field2SQL.DOMAIN_NAME, table, field_name, data.equals(".") ? ".." : data, field, new NetDBPostFilter());
        		
        	} else if (key.equals("txt.lower(record_name)") && 
        		(n2s(Querys.get("rb.b.recordtype")).equals("'node'") || n2s(Querys.get("rb.b.recordtype")).equals("'network'"))){
        		// Record names use LOG_NAME mode only when the record-type radio value is the
        		// quoted 'node' or 'network', since rb.b values arrive with their quotes.
        		return Field2SQL.parseField(Field2SQL.LOG_NAME, table, field_name, data.equals(".") ? ".." : data, field, new NetDBPostFilter());
        		
        	} else if (field_name.equals("lower(custom_field)") || field_name.equals("lower(dhcp_option)")) {
        		// Custom fields and DHCP options use a filter that turns "name = value" into
        		// "name#eqlvalue", splitting only at the first "=": "a = b=c" becomes "a#eqlb=c".
        		// Text with no "=" has each "#eql" turned back into "=".
        		return Field2SQL.parseField(Field2SQL.STRING, table, field_name, data, field, new NetDBPostFilter() {
        			@Override
                    public String field_filter(String op, String name, String column, String data) {
                        // Lowercasing happens only for operators other than REGEXP_LIKE, and only
                        // when the column matches one of the column patterns inherited from
                        // NetDBPostFilter.
                        if(!op.equals("REGEXP_LIKE")) {
                            if(column1_p.matcher(column).matches() || column2_p.matcher(column).matches()) {
                                data = data.toLowerCase();
                            }
                        }
                        
                        int x = data.indexOf("=");
                        if(x > -1) {
                            String n = data.substring(0, x).trim().replaceAll("#eql", "=");
                            String v = data.substring(x+1).trim().replaceAll("#eql", "=");
                            return n + "#eql" + v;
                        } else {
                            return data.replaceAll("#eql", "=");
                        }
                    }
        		}); 
        		
        	} else {
            	// Any other text or ns field uses plain STRING mode.
            	return Field2SQL.parseField(Field2SQL.STRING, table, field_name, data, field, new NetDBPostFilter());
            }
        }
        
        // Hardware address search
        if(key.startsWith("hw.")) {
            // Each word left after removing and/or/not must be a hardware address that SSparser
            // recognises or contain only hex digits, wildcards and separators; "00:1a:2b or 3c*"
            // is split into "00:1a:2b" and "3c*".
            String[] t2 = data.toLowerCase().replaceAll(" ?(and|or|not) ?", " ").replaceAll("^ +| +$", "").split(" +");
            for(String d:t2) {
                if(d == null || d.equals("")) continue;
                SSparser p = new SSparser();
                if(p.parse(d).get("hw")==null && !d.matches("^[0123456789abcdefABCDEF*%?_\\.:-]+$"))
                    throw new IllegalArgumentException("\"" + d + "\" is not a hardware address.");
            }
            // Dots and colons are removed only after the check, so "00:1A:2B" is searched as
            // "001A2B".
            data = data.replaceAll("[\\.:]", "");
        	return Field2SQL.parseField(Field2SQL.STRING, table, field_name, data, field, new NetDBPostFilter());
        }

        // IP address search
        if(key.startsWith("ip."))
        	return Field2SQL.buildField(Field2SQL.STRING, table, field_name, data, field, 
        		new IPAddressSQLBuilder(raw_key));
        
        // Integer search
        if(key.startsWith("num."))
        	return Field2SQL.parseIntField(table, field_name, data, field);
        
        // Timestamps
        if(key.startsWith("tst."))
            return Q + field_name + "to_date('" 
                + Date_Formatter.format("MM-dd-yyyy HH:mm:ss", data) 
        	    + "', 'mm-dd-yyyy hh24:mi:ss') ) ";
        
        // Don't know what this field was
        throw new Exception("Invalid field type in a name \"" + key + "\".");
    }
    
    /**
     * Turns * into % and ? into _. If no unescaped wildcard is left, the result is an equality
     * test on the trimmed original text, so "ab*" gives LIKE 'ab%' but "a\_b" gives = 'a\_b'.
     * Otherwise it is a LIKE with backslash as the escape character; single quotes are doubled in
     * both cases.
     */
    protected static String parseStringForFullSearch(String data, String column) 
        throws Exception {
        if(data==null) throw new Exception("Invalid string expression.");
        String pattern = data.replace('*', '%').replace('?', '_');
        // Escaped \% and \_ are removed only for this check, so they do not force a LIKE.
        String temp = pattern.replaceAll("\\\\[%\\_]", "");
        if(temp.indexOf("%") <= -1 && temp.indexOf("_") <= -1){
        	return " ( " + column + " = '" + data.trim().replace("'", "''") + "' ) ";
        }
        return " ( " + column + " LIKE '" + pattern.trim().replace("'", "''") + "' ESCAPE '\\') ";
    }

    /**
     * The trimmed value is placed in the SQL as is; a null value throws.
     */
    protected static String parseIntegerForFullSearch(String data, String column) 
            throws Exception {
        if(data==null) throw new Exception("Invalid numeric expression.");
        return " ( " + column + " = " + data.trim() + " ) ";
    }

    /**
     * The column must end with a comparison operator, since to_date is appended directly. Blank
     * input returns an empty string, while null input throws.
     */
    protected static String parseTimestampForFullSearch(String s, String column) 
        throws Exception {
        if(s==null) throw new Exception("Invalid date expression.");
        if(s.trim().length()==0) return "";
        // Hyphens become slashes so the text can be parsed with the locale's short date format.
        String date = s.trim().replace('-', '/');
        
        // Parse the date
        DateFormat d = DateFormat.getDateInstance(3);
        // Lenient parsing lets out-of-range parts roll over into the next unit instead of failing.
        d.setLenient(true);
        try {
            return " ( " + column + "to_date('" + 
                new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(d.parse(date)) +
                "', 'mm-dd-yyyy hh24:mi:ss') ) ";
        } catch(Exception e) {
            // Any parse failure is rethrown with the trimmed input in the message.
            throw new Exception("Invalid date expression [" + s.trim() + "].");
        }
    }
}
