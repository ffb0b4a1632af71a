/*
 * Builds calls to the database functions of one package. Each public method looks up a function by
 * number from Function_Map_Controller under package id 17, records whether the call reads or
 * writes, and loads two parallel arrays into fields inherited from DB_Statement: argument values
 * and parameter names. Every builder overwrites all of that state and returns this, so an instance
 * describes only the most recently configured call. get_SQL then turns the stored function name
 * into the call text through proc_call_sql. The overloads of insert, update, next_available_vlan
 * and verify_or_die differ in which arguments they place in the arrays.
 */
package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.sql.Types;

////////////////////////////////////////////////////////////////////////////////
//              DB_Network class                                              //
////////////////////////////////////////////////////////////////////////////////
public class DB_Network extends DB_Statement
    {
	////////////////////////////////////////////////////////////////////////////////
	//                 Constants			                                          //
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Serial Version UID
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * Package id
	 */
	private static final int PACKAGE_ID = 17;
	/**
	 * Holds the function name that the last builder method fetched from Function_Map_Controller.
	 * It keeps its initial value until a builder runs, so calling get_SQL first passes that
	 * initial value to proc_call_sql rather than a real function name.
	 */
	private String sql_call = "";	
	
	/**
	 * This function is used to construct the proper, JDBC compliant
	 * SQL function call.
	 * 
	 * @param schema_name		- this is the database name
	 * @return 			- returns the String containing the SQL Function call
	 */
	@Override
	public String get_SQL(String schema_name)
	    {
	    
	    // Reads sql_call at the moment of the call, so the text reflects whichever builder method
	    // ran last on this instance. The schema name is passed unchanged to the inherited
	    // proc_call_sql, which composes the final call string.
	    return proc_call_sql(schema_name,sql_call);
	    
	    }
	    
	////////////////////////////////////////////////////////////////////////////////
	//                 Public methods                                             //
	////////////////////////////////////////////////////////////////////////////////
	public DB_Statement delete(Long op_uid,
			Timestamp lock,
			Long network_id) {
		
		/**
		 * network.delete(long op_uid,
			    timestamp lock,
			    long network_id
				);
		 */
		
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,14);
		// The type and the name both come from key (PACKAGE_ID, 14). The two lookups must use the
		// same number, or db_call_type would describe a different function from the one named in
		// sql_call. Every builder in this class repeats this paired lookup with its own number.
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,14);
		// Marked WRITE. values has no return-slot placeholder at index 0, so the arrays describe
		// only the three inputs and nothing comes back through them.
		type = STATEMENT_TYPE.WRITE;
		
        // Load the parameter(s) and their name(s)
        this.values = new Object[]{Null.or_object(op_uid,Types.NUMERIC),
				           Null.or_object(lock,Types.TIMESTAMP),
				           Null.or_object(network_id,Types.NUMERIC)
		                   };
		
        // Names line up by index with values, so values[i] is bound under parameter_name[i].
        // Adding or reordering an argument means editing both arrays together. Here the network id
        // is sent as p_net_id; handle, location, locked_or_die and verify_or_die name it
        // p_network_id instead.
        this.parameter_name = new String[]{"p_op_uid",
        		                           "p_lock",
        		                           "p_net_id"};		

		// Returning this lets a caller configure the statement and then use the same object at
		// once, for example by calling get_SQL on the returned value.
		return this;
	}
    /**
     * Unlike info, the return slot here is an OutParam of Types.VARCHAR rather than the inherited
     * ref_cursor, so the call receives one string value back instead of a cursor. The id is named
     * p_network_id, not p_net_id.
     */
    public DB_Statement handle(Long network_id)
        {
        /**
         * network.handle(Long network_id);   
         */    
        
          db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,31);
          sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,31);
          // READ is set even though an out parameter is registered. The out slot and the read or
          // write type are independent settings.
          type = STATEMENT_TYPE.READ;
  
         
		    // Load the parameter(s) and their name(s)
		    this.values = new Object[]{new OutParam(Types.VARCHAR),
                                       Null.or_object(network_id,Types.NUMERIC)
 		                    	      };

            // return_value sits at index 0 to pair with the OutParam placeholder at values[0]. The
            // only input argument follows at index 1.
            this.parameter_name = new String[]{"return_value",
                                               "p_network_id"};            

            return this;
        }
	/**
	 * Returns a cursor. values[0] is the inherited ref_cursor placeholder paired with
	 * return_value, followed by the network id under p_net_id.
	 */
	public DB_Statement info(Long network_id) {
		
		/**
		 * network.info(long network_id);
		 */

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,35);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,35);
		type = STATEMENT_TYPE.READ;

        // Load the parameter(s) and their name(s)
        this.values = new Object[]{ref_cursor,
								   Null.or_object(network_id,Types.NUMERIC)
		                  		  };

        this.parameter_name = new String[]{"return_value",
        		                           "p_net_id"};

       return this;
    }//public DB_Statement info(Long network_id) 
	/**
	 * This is the widest insert overload. Every insert overload uses key 36, is WRITE, returns
	 * through the ref_cursor slot and sends a subset of these parameter names in this same
	 * relative order. No network id is passed in, so any identifier for the new row comes back
	 * through the cursor.
	 */
	public DB_Statement insert(Long op_uid,
							   Long service_id,
							   String vlan_area,
							   Long vlan,
							   String comments) {
		/**
		 * network.insert(long op_uid,
		 * 			  long service_id,
		 * 			  String vlan_area,
		 * 			  long vlan,
		 * 			  String comments
		 * 			   );
		 */
		
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,36);	
		type = STATEMENT_TYPE.WRITE;
		// Strings are trimmed only when non-null, because calling trim on null would throw
		// NullPointerException. A null still reaches Null.or_object together with its VARCHAR type
		// code. For example, a vlan_area of " A1 " is sent as "A1".
		if(vlan_area != null)
		    vlan_area = vlan_area.trim();
		if(comments != null)
			comments = comments.trim();
        // Load the parameter(s) and their name(s)
        this.values = new Object[]{ref_cursor,
				   Null.or_object(op_uid,Types.NUMERIC),
				   Null.or_object(service_id,Types.NUMERIC),
		           Null.or_object(vlan_area,Types.VARCHAR),
		           Null.or_object(vlan,Types.NUMERIC),
		           Null.or_object(comments,Types.VARCHAR)
                   };
		
        // Tracing insert(7L, 3L, " A1 ", 12L, null): return_value pairs with ref_cursor, p_op_uid
        // with 7, p_service_id with 3, p_vlan_area with "A1", p_vlan with 12, and p_comment with
        // the result of Null.or_object(null, Types.VARCHAR).
        this.parameter_name = new String[]{"return_value",
				                           "p_op_uid",
                                           "p_service_id",
        		                           "p_vlan_area",
        		                           "p_vlan",
        		                           "p_comment"};
		return this;
	}
	/**
	 * service_id is omitted here. It isn't sent as null; it is left out of both arrays, so the
	 * call carries one fewer named parameter than the widest overload.
	 */
	public DB_Statement insert(Long op_uid,
			   String vlan_area,
			   Long vlan,
			   String comments) {
		/**
		 * network.insert(long op_uid,
		 * 			  String vlan_area,
		 *            long vlan,
		 * 			  String comments
		 * 			   );
		 */
		
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,36);
		type = STATEMENT_TYPE.WRITE;
		if(vlan_area != null)
		    vlan_area = vlan_area.trim();
		if(comments != null)
			comments = comments.trim();
    // Load the parameter(s) and their name(s)
    this.values = new Object[]{ref_cursor,
			   Null.or_object(op_uid,Types.NUMERIC),
	           Null.or_object(vlan_area,Types.VARCHAR),
	           Null.or_object(vlan,Types.NUMERIC),
	           Null.or_object(comments,Types.VARCHAR)
            };

    // Five names match the five values: the cursor slot plus four inputs. service_id is skipped
    // while the order of the others is kept.
    this.parameter_name = new String[]{"return_value",
			                           "p_op_uid",
    		                           "p_vlan_area",
    		                           "p_vlan",
    		                           "p_comment"};
    return this;
    }
	/**
	 * Its signature (Long, Long, String) differs from insert(Long, String, String) only in the
	 * second type. A bare null literal in the second position therefore fits both, and the
	 * compiler rejects the call as ambiguous; cast such a null to Long or String.
	 */
	public DB_Statement insert(Long op_uid,
			   Long vlan,
			   String comments) {
		/**
		 * network.insert(long op_uid,
		 * 			  long vlan,
		 * 			  String comments
		 * 			   );
		 */

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,36);
		type = STATEMENT_TYPE.WRITE;
		// comments is the only string argument here, so it is the only one trimmed. vlan is a Long
		// and is passed through Null.or_object unchanged.
		if(comments != null)
			comments = comments.trim();
		// Load the parameter(s) and their name(s)
		this.values = new Object[]{ref_cursor,
				   Null.or_object(op_uid,Types.NUMERIC),
		           Null.or_object(vlan,Types.NUMERIC),
		           Null.or_object(comments,Types.VARCHAR)
	            };

		this.parameter_name = new String[]{"return_value",
				                           "p_op_uid",
		                                   "p_vlan",
		                                   "p_comment"};
        return this;
    }
	/**
	 * The two-argument overloads collide on null in the same way: insert(1L, null) fits both this
	 * method and insert(Long, Long), so a caller must cast the null.
	 */
	public DB_Statement insert(Long op_uid,
	   String comments) {
		/**
		 * network.insert(long op_uid,
		 * 			  String comments
		 * 			   );
		 */

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,36);
		type = STATEMENT_TYPE.WRITE;
		if(comments != null)
			comments = comments.trim();
		// Load the parameter(s) and their name(s)
		this.values = new Object[]{ref_cursor,
				   Null.or_object(op_uid,Types.NUMERIC),
		           Null.or_object(comments,Types.VARCHAR)
	            };

		this.parameter_name = new String[]{"return_value",
				                           "p_op_uid",
		                                   "p_comment"};
        return this;
    }
	/**
	 * This is the smallest insert. Besides the cursor slot, only op_uid is sent, and the arrays
	 * hold two entries each.
	 */
	public DB_Statement insert(Long op_uid) {
		/**
		 * network.insert(long op_uid);
		 */

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,36);
		type = STATEMENT_TYPE.WRITE;
		// Load the parameter(s) and their name(s)
		this.values = new Object[]{ref_cursor,
				   Null.or_object(op_uid,Types.NUMERIC)
	            };

		this.parameter_name = new String[]{"return_value",
				                           "p_op_uid"};
        return this;
    }
	/**
	 * No string arguments, so nothing is trimmed. The vlan number goes under p_vlan right after
	 * p_op_uid.
	 */
	public DB_Statement insert(Long op_uid,
	   Long vlan) {
		/**
		 * network.insert(long op_uid,
		 * 			  long vlan
		 * 			   );
		 */

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,36);
		type = STATEMENT_TYPE.WRITE;
		// Load the parameter(s) and their name(s)
		this.values = new Object[]{ref_cursor,
				   Null.or_object(op_uid,Types.NUMERIC),
                   Null.or_object(vlan,Types.NUMERIC)
	            };

		this.parameter_name = new String[]{"return_value",
				                           "p_op_uid",
                                           "p_vlan"};
   return this;
   }
	/**
	 * Both string arguments are trimmed before wrapping. With vlan absent, p_comment directly
	 * follows p_vlan_area.
	 */
	public DB_Statement insert(Long op_uid,
	   String vlan_area,
	   String comments) {
		/**
		 * network.insert(long op_uid,
		 * 			  String vlan_area,
		 * 			  String comments
		 * 			   );
		 */

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,36);
		type = STATEMENT_TYPE.WRITE;
		if(vlan_area != null)
		    vlan_area = vlan_area.trim();
		if(comments != null)
			comments = comments.trim();
		// Load the parameter(s) and their name(s)
		this.values = new Object[]{ref_cursor,
				   Null.or_object(op_uid,Types.NUMERIC),
		           Null.or_object(vlan_area,Types.VARCHAR),
		           Null.or_object(comments,Types.VARCHAR)
	            };

		this.parameter_name = new String[]{"return_value",
				                           "p_op_uid",
		                                   "p_vlan_area",
		                                   "p_comment"};
        return this;
    }
	/**
	 * Only vlan_area needs trimming. The parameter order matches the widest overload with
	 * service_id and comments removed.
	 */
	public DB_Statement insert(Long op_uid,
	   String vlan_area,
	   Long vlan) {
		/**
		 * network.insert(long op_uid,
		 * 			  String vlan_area,
		 * 			  long vlan
		 * 			   );
		 */

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,36);
		type = STATEMENT_TYPE.WRITE;
		// Trimming reassigns the local parameter only. Java strings are immutable, so the caller's
		// String object is never changed.
		if(vlan_area != null)
		    vlan_area = vlan_area.trim();
		// Load the parameter(s) and their name(s)
		this.values = new Object[]{ref_cursor,
				   Null.or_object(op_uid,Types.NUMERIC),
		           Null.or_object(vlan_area,Types.VARCHAR),
		           Null.or_object(vlan,Types.NUMERIC)
	            };

		this.parameter_name = new String[]{"return_value",
				                           "p_op_uid",
		                                   "p_vlan_area",
		                                   "p_vlan"};
        return this;
    }
	/**
	 * This four-argument overload (Long, Long, Long, String) and insert(Long, String, Long,
	 * String) differ only in the second type, so a null second argument must be cast to pick one.
	 */
	public DB_Statement insert(Long op_uid,
	   Long service_id,
	   Long vlan,
	   String comments) {
		/**
		 * network.insert(long op_uid,
		 * 			  long service_id,
		 * 			  long vlan,
		 * 			  String comments
		 * 			   );
		 */

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,36);
		type = STATEMENT_TYPE.WRITE;
		if(comments != null)
			comments = comments.trim();
		// Load the parameter(s) and their name(s)
		this.values = new Object[]{ref_cursor,
				   Null.or_object(op_uid,Types.NUMERIC),
				   Null.or_object(service_id,Types.NUMERIC),
		           Null.or_object(vlan,Types.NUMERIC),
		           Null.or_object(comments,Types.VARCHAR)
	            };

		this.parameter_name = new String[]{"return_value",
				                           "p_op_uid",
                                           "p_service_id",
		                                   "p_vlan",
		                                   "p_comment"};
        return this;
    }
	/**
	 * All three arguments are Longs under NUMERIC, so no trimming happens. It sends p_op_uid,
	 * p_service_id and p_vlan after the cursor slot.
	 */
	public DB_Statement insert(Long op_uid,
	   Long service_id,
	   Long vlan) {
		/**
		 * network.insert(long op_uid,
		 * 			  long service_id,
		 * 			  long vlan
		 * 			   );
		 */

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,36);
		type = STATEMENT_TYPE.WRITE;
		// Load the parameter(s) and their name(s)
		this.values = new Object[]{ref_cursor,
				   Null.or_object(op_uid,Types.NUMERIC),
				   Null.or_object(service_id,Types.NUMERIC),
                   Null.or_object(vlan,Types.NUMERIC)
	            };

		this.parameter_name = new String[]{"return_value",
				                           "p_op_uid",
                                           "p_service_id",
                                           "p_vlan"};
   return this;
   }
	/**
	 * Sends service_id with both strings and leaves out vlan. vlan_area and comments are each
	 * trimmed when non-null.
	 */
	public DB_Statement insert(Long op_uid,
	   Long service_id,
	   String vlan_area,
	   String comments) {
		/**
		 * network.insert(long op_uid,
		 * 			  long service_id,
		 * 			  String vlan_area,
		 * 			  String comments
		 * 			   );
		 */

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,36);
		type = STATEMENT_TYPE.WRITE;
		if(vlan_area != null)
		    vlan_area = vlan_area.trim();
		if(comments != null)
			comments = comments.trim();
		// Load the parameter(s) and their name(s)
		this.values = new Object[]{ref_cursor,
				   Null.or_object(op_uid,Types.NUMERIC),
				   Null.or_object(service_id,Types.NUMERIC),
		           Null.or_object(vlan_area,Types.VARCHAR),
		           Null.or_object(comments,Types.VARCHAR)
	            };

		this.parameter_name = new String[]{"return_value",
				                           "p_op_uid",
                                           "p_service_id",
		                                   "p_vlan_area",
		                                   "p_comment"};
        return this;
    }
	/**
	 * Sends service_id, vlan_area and vlan, and leaves out comments. This overload and the
	 * previous one differ only in the fourth type, so a null fourth argument needs a cast.
	 */
	public DB_Statement insert(Long op_uid,
	   Long service_id,
	   String vlan_area,
	   Long vlan) {
		/**
		 * network.insert(long op_uid,
		 * 			  long service_id,
		 * 			  String vlan_area,
		 * 			  long vlan
		 * 			   );
		 */

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,36);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,36);
		type = STATEMENT_TYPE.WRITE;
		if(vlan_area != null)
		    vlan_area = vlan_area.trim();
		// Load the parameter(s) and their name(s)
		this.values = new Object[]{ref_cursor,
				   Null.or_object(op_uid,Types.NUMERIC),
				   Null.or_object(service_id,Types.NUMERIC),
		           Null.or_object(vlan_area,Types.VARCHAR),
		           Null.or_object(vlan,Types.NUMERIC)
	            };

		this.parameter_name = new String[]{"return_value",
				                           "p_op_uid",
                                           "p_service_id",
		                                   "p_vlan_area",
		                                   "p_vlan"};
        return this;
    }
    /**
     * Returns a cursor keyed by one network id, which is sent as p_net_id, as in info.
     */
    public DB_Statement ip_ids(Long network_id)
         {
            
         /**
         * 
         * network.ip_ids(IN long network_id);
         * 
         */
        
            db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,37);
            sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,37);
            type = STATEMENT_TYPE.READ;        
        
        // Load the parameter(s) and their name(s)
          this.values = new Object[]{ref_cursor,
                                     Null.or_object(network_id,Types.NUMERIC)};

          this.parameter_name = new String[]{"return_value",
                                             "p_net_id"};
       
          return this;
        }
	/**
	 * This is the only builder whose single input is a user id, sent as p_user_id, with the result
	 * returned through the ref_cursor slot.
	 */
	public DB_Statement list(Long user_id) {
		/**
		 * network.list(long user_id);
		 */

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,43);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,43);
		type = STATEMENT_TYPE.READ;

        // Load the parameter(s) and their name(s)
        this.values = new Object[]{ref_cursor,
								   Null.or_object(user_id,Types.NUMERIC)
		                  		  };

        this.parameter_name = new String[]{"return_value",
        		                           "p_user_id"};
       return this;
    }
	
	/**
	 * This is the only builder that takes a free-form action string first. It is WRITE with no
	 * return slot, and it carries the lock timestamp along with op_uid and both ids.
	 */
	public DB_Statement location(String action,
			Long op_uid,
			Timestamp lock,
			Long network_id,
			Long location_id
			)
    {
    /**
     * network.location(IN string action,
     *                    op_uid IN long,
     *                    lock IN timestamp,
     *                    network_id IN long,
     *                    location_id IN long
     * 
     */

     db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,44);
     sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,44);
     type = STATEMENT_TYPE.WRITE;
   
     // The action is trimmed when present, so leading or trailing spaces are not sent.
     if(action != null)
    	 action = action.trim();

     
    // Load the parameter(s) and their name(s)
      this.values = new Object[]{Null.or_object(action,Types.VARCHAR),
                                 Null.or_object(op_uid,Types.NUMERIC),
                                 Null.or_object(lock,Types.TIMESTAMP),
                                 Null.or_object(network_id,Types.NUMERIC),
                                 Null.or_object(location_id,Types.NUMERIC)

                                     };

      // The network id is named p_network_id here, and location_id goes last as p_location_id.
      this.parameter_name = new String[]{"p_action",
                                         "p_op_uid",
                                         "p_lock",
                                         "p_network_id",
                                         "p_location_id"};

   return this;

   }
	/**
	 * Typed WRITE, yet like the inserts it starts values with ref_cursor, so the call returns a
	 * cursor. It takes no lock timestamp, whereas unlock_record and every update overload take
	 * one.
	 */
	public DB_Statement lock_record(Long op_uid,
									Long network_id) {
		/**
		 * network.lock_record(long op_uid,
		 * 				       long network_id);
		 */

		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,45);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,45);
		type = STATEMENT_TYPE.WRITE;
	   
        // Load the parameter(s) and their name(s)
        this.values = new Object[]{ref_cursor,
                                   Null.or_object(op_uid,Types.NUMERIC),
								   Null.or_object(network_id,Types.NUMERIC)
		                    	  };

        this.parameter_name = new String[]{"return_value",
        		                           "p_op_uid",
        		                           "p_net_id"};


		return this;
	}    
    /**
     * Typed READ with no return slot. It takes the same three arguments as unlock_record, but
     * names the id p_network_id where unlock_record uses p_net_id.
     */
    public DB_Statement locked_or_die(Long op_uid,
    								  Timestamp lock,
    								  Long network_id) {
    	/**
		 * network.locked_or_die(long op_uid,
		 * 					     timestamp lock,
		 * 					     long network_id
		 * 					    )
		 */
    	
    	db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,46);
    	sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,46);
    	type = STATEMENT_TYPE.READ;
		
		// Load the parameter(s) and their name(s)
	    this.values = new Object[]{Null.or_object(op_uid,Types.NUMERIC),
					           Null.or_object(lock,Types.TIMESTAMP),
					           Null.or_object(network_id,Types.NUMERIC)
			                   };
			
		// Three names for three values, with no return_value entry, because no out or cursor
		// placeholder was added to values.
		this.parameter_name = new String[]{"p_op_uid",
		        		                   "p_lock",
		        		                   "p_network_id"};		

		return this;
	}
    /**
     * The OutParam of NUMERIC at index 0 receives a single number rather than a cursor. The four
     * overloads send vlan_area, starting_vlan, both or neither, and all use key 53.
     */
    public DB_Statement next_available_vlan(String vlan_area,
    										Long starting_vlan)
        {
        /**
        * 
        * next_available_vlan(IN string vlan_area,
        *                     IN long starting_vlan)
        * 
        */
            db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,53);
            sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,53);
            type = STATEMENT_TYPE.READ;
            // vlan_area is trimmed when non-null. starting_vlan is a Long and goes straight to
            // Null.or_object.
            if(vlan_area != null) 
                vlan_area = vlan_area.trim();
            
            // Load the parameter(s) and their name(s)
              this.values = new Object[]{new OutParam(Types.NUMERIC),                                         
                                         Null.or_object(vlan_area,Types.VARCHAR),
                                         Null.or_object(starting_vlan,Types.NUMERIC)
                                              };

              this.parameter_name = new String[]{"return_value",                                 
                                    	         "p_vlan_area",
        		                                 "p_starting_vlan"};
            return this;
        }
    /**
     * A call with only starting_vlan. The out slot plus one input gives two entries in each array.
     */
    public DB_Statement next_available_vlan(Long starting_vlan)
        {
        /**
        * 
        * next_available_vlan(IN long starting_vlan)
        * 
        */
            db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,53);
            sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,53);
            type = STATEMENT_TYPE.READ;
            // Load the parameter(s) and their name(s)
              this.values = new Object[]{new OutParam(Types.NUMERIC),
                                         Null.or_object(starting_vlan,Types.NUMERIC)
                                              };

              this.parameter_name = new String[]{"return_value",
        		                                 "p_starting_vlan"};
            return this;
        }
    /**
     * With no arguments, each array holds only the out slot and its name, one element each.
     */
    public DB_Statement next_available_vlan()
        {
        /**
        * 
        * next_available_vlan()
        * 
        */
            db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,53);
            sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,53);
            type = STATEMENT_TYPE.READ;
            // Load the parameter(s) and their name(s)
              this.values = new Object[]{new OutParam(Types.NUMERIC)
                                              };

              this.parameter_name = new String[]{"return_value"};
            return this;
        }
    /**
     * next_available_vlan(null) won't compile, because the literal fits both this String overload
     * and the Long one. Cast the null to pick one.
     */
    public DB_Statement next_available_vlan(String vlan_area)
        {
        /**
        * 
        * next_available_vlan(IN string vlan_area)
        * 
        */
            db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,53);
            sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,53);
            type = STATEMENT_TYPE.READ;
            if(vlan_area != null)
                vlan_area = vlan_area.trim();
              // Load the parameter(s) and their name(s)
              this.values = new Object[]{new OutParam(Types.NUMERIC),                                      
                                         Null.or_object(vlan_area,Types.VARCHAR)
                                              };

              this.parameter_name = new String[]{"return_value",                                 
                                    	         "p_vlan_area"};
            return this;
        }
    /**
     * WRITE with no return slot. It takes the same op_uid, lock and network id as the update
     * overloads, and names the id p_net_id.
     */
    public DB_Statement unlock_record(Long op_uid,
								      Timestamp lock,
								      Long network_id) {
		/**
		 * network.unlock_record(op_uid  in  long,
		 * 					     lock  in  timestamp,
		 * 					     network_id  in  long);
		 */
		db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,65);
		sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,65);
		type = STATEMENT_TYPE.WRITE;
		
		// Load the parameter(s) and their name(s)
	    this.values = new Object[]{Null.or_object(op_uid,Types.NUMERIC),
					           Null.or_object(lock,Types.TIMESTAMP),
					           Null.or_object(network_id,Types.NUMERIC)
			                   };
			
		this.parameter_name = new String[]{"p_op_uid",
		        		                   "p_lock",
		        		                   "p_net_id"};		

		return this;
	}
    
    /**
     * Every update overload uses key 66, is WRITE, has no return slot, and always sends op_uid,
     * lock and network_id first as p_op_uid, p_lock and p_net_id. The overloads differ only in
     * which of service_id, vlan_area, vlan and comments follow, always in this method's order.
     */
    public DB_Statement update(Long op_uid,
								 Timestamp lock,
								 Long network_id,
								 Long service_id,
								 String vlan_area,
								 Long vlan,
								 String comments)
        {
        
        /**                                                           
         * network.update(op_uid in long,
                      lock in timestamp,
                      network_id in long,
                      p_service_id in long,
                      p_vlan_area in string,
                      p_vlan in long,
                      p_comment in string)
         */
        
            db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,66);
            sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,66);
            type = STATEMENT_TYPE.WRITE;
  
            // Both strings are trimmed when non-null before they are wrapped. Null values skip the
            // trim and still go through Null.or_object with their VARCHAR type.
            if(vlan_area != null)
                vlan_area = vlan_area.trim();
            if(comments != null)
                comments = comments.trim();
           
		    // Load the parameter(s) and their name(s)
		    this.values = new Object[]{Null.or_object(op_uid,Types.NUMERIC),
                                       Null.or_object(lock,Types.TIMESTAMP),
                                       Null.or_object(network_id,Types.NUMERIC),
				                       Null.or_object(service_id,Types.NUMERIC),
		                               Null.or_object(vlan_area,Types.VARCHAR),
		                               Null.or_object(vlan,Types.NUMERIC),
		                               Null.or_object(comments,Types.VARCHAR)
 		                    	      };

            // Tracing update(5L, t, 9L, 2L, " B ", 40L, " note "): the values are 5, t, 9, 2, "B",
            // 40, "note", bound by index to these seven names.
            this.parameter_name = new String[]{"p_op_uid",
                                               "p_lock",
                                               "p_net_id",
                                               "p_service_id",
                                               "p_vlan_area",
                                               "p_vlan",
                                               "p_comment"};            

            return this;
        } 

    /**
     * Leaves out service_id and sends vlan_area, vlan and comments. This overload and the one
     * below share arity six, but their argument types differ, so a null in any of the last three
     * positions needs a cast.
     */
    public DB_Statement update(Long op_uid,
			 Timestamp lock,
			 Long network_id,
			 String vlan_area,
			 Long vlan,
			 String comments)
    {
    
    /**                                                           
     * network.update(op_uid in long,
                  lock in timestamp,
                  network_id in long,
                  p_vlan_area in string,
                  p_vlan in long,
                  p_comment in string)
     */
    
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,66);
        type = STATEMENT_TYPE.WRITE;

        if(vlan_area != null)
            vlan_area = vlan_area.trim();
        if(comments != null)
            comments = comments.trim();
       
	    // Load the parameter(s) and their name(s)
	    this.values = new Object[]{Null.or_object(op_uid,Types.NUMERIC),
                                   Null.or_object(lock,Types.TIMESTAMP),
                                   Null.or_object(network_id,Types.NUMERIC),
	                               Null.or_object(vlan_area,Types.VARCHAR),
	                               Null.or_object(vlan,Types.NUMERIC),
	                               Null.or_object(comments,Types.VARCHAR)
		                    	  };

        this.parameter_name = new String[]{"p_op_uid",
                                           "p_lock",
                                           "p_net_id",
                                           "p_vlan_area",
                                           "p_vlan",
                                           "p_comment"};            

        return this;
    }

    /**
     * Sends every field except comments, so only vlan_area is trimmed.
     */
    public DB_Statement update(Long op_uid,
			 Timestamp lock,
			 Long network_id,
			 Long service_id,
			 String vlan_area,
			 Long vlan)
    {
    
    /**                                                           
     * network.update(op_uid in long,
                  lock in timestamp,
                  network_id in long,
                  p_service_id in long,
                  p_vlan_area in string,
                  p_vlan in long)
     */
    
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,66);
        type = STATEMENT_TYPE.WRITE;

        if(vlan_area != null)
            vlan_area = vlan_area.trim();
       
	    // Load the parameter(s) and their name(s)
	    this.values = new Object[]{Null.or_object(op_uid,Types.NUMERIC),
                                   Null.or_object(lock,Types.TIMESTAMP),
                                   Null.or_object(network_id,Types.NUMERIC),
			                       Null.or_object(service_id,Types.NUMERIC),
	                               Null.or_object(vlan_area,Types.VARCHAR),
	                               Null.or_object(vlan,Types.NUMERIC)
		                    	  };

        this.parameter_name = new String[]{"p_op_uid",
                                           "p_lock",
                                           "p_net_id",
                                           "p_service_id",
                                           "p_vlan_area",
                                           "p_vlan"};            

        return this;
    } 
    /**
     * Sends service_id and both strings and leaves out vlan. The fourth to sixth types (Long,
     * String, String) tell this overload apart from the other six-argument updates.
     */
    public DB_Statement update(Long op_uid,
			 Timestamp lock,
			 Long network_id,
			 Long service_id,
			 String vlan_area,			 
			 String comments)
    {
    
    /**                                                           
     * network.update(op_uid in long,
                  lock in timestamp,
                  network_id in long,
                  p_service_id in long,
                  p_vlan_area in string,
                  p_comment in string)
     */
    
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,66);
        type = STATEMENT_TYPE.WRITE;

        if(vlan_area != null)
            vlan_area = vlan_area.trim();
        if(comments != null)
            comments = comments.trim();
       
	    // Load the parameter(s) and their name(s)
	    this.values = new Object[]{Null.or_object(op_uid,Types.NUMERIC),
                                   Null.or_object(lock,Types.TIMESTAMP),
                                   Null.or_object(network_id,Types.NUMERIC),
			                       Null.or_object(service_id,Types.NUMERIC),
	                               Null.or_object(vlan_area,Types.VARCHAR),
	                               Null.or_object(comments,Types.VARCHAR)
		                    	  };

        this.parameter_name = new String[]{"p_op_uid",
                                           "p_lock",
                                           "p_net_id",
                                           "p_service_id",
                                           "p_vlan_area",
                                           "p_comment"};            

        return this;
    }
    /**
     * Its five-argument signature ends (Long, String). update(Long, Timestamp, Long, String,
     * String) differs only in the fourth type, so a null there must be cast.
     */
    public DB_Statement update(Long op_uid,
			 Timestamp lock,
			 Long network_id,
			 Long vlan,
			 String comments)
    {
    
    /**                                                           
     * network.update(op_uid in long,
                  lock in timestamp,
                  network_id in long,
                  p_vlan in long,
                  p_comment in string)
     */
    
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,66);
        type = STATEMENT_TYPE.WRITE;

        // Only comments is a string here, so vlan passes through untrimmed.
        if(comments != null)
            comments = comments.trim();
        
       
	    // Load the parameter(s) and their name(s)
	    this.values = new Object[]{Null.or_object(op_uid,Types.NUMERIC),
                                   Null.or_object(lock,Types.TIMESTAMP),
                                   Null.or_object(network_id,Types.NUMERIC),
	                               Null.or_object(vlan,Types.NUMERIC),
	                               Null.or_object(comments,Types.VARCHAR)
		                    	  };

        this.parameter_name = new String[]{"p_op_uid",
                                           "p_lock",
                                           "p_net_id",
                                           "p_vlan",
                                           "p_comment"};            

        return this;
    }
    
    /**
     * This overload (…, String) and update(…, Long) below share the first three types. update(op,
     * t, id, null) is therefore ambiguous and needs a cast.
     */
    public DB_Statement update(Long op_uid,
			 Timestamp lock,
			 Long network_id,
			 String comments)
    {
    
    /**                                                           
     * network.update(op_uid in long,
                  lock in timestamp,
                  network_id in long,
                  p_comment in string)
     */
    
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,66);
        type = STATEMENT_TYPE.WRITE;

        if(comments != null)
            comments = comments.trim();
        
       
	    // Load the parameter(s) and their name(s)
	    this.values = new Object[]{Null.or_object(op_uid,Types.NUMERIC),
                                   Null.or_object(lock,Types.TIMESTAMP),
                                   Null.or_object(network_id,Types.NUMERIC),
	                               Null.or_object(comments,Types.VARCHAR)
		                    	  };

        this.parameter_name = new String[]{"p_op_uid",
                                           "p_lock",
                                           "p_net_id",
                                           "p_comment"};            

        return this;
    }
    
    
    /**
     * Sends only the three leading arguments, op_uid, lock and network_id, so no field values go
     * with the call.
     */
    public DB_Statement update(Long op_uid,
			 Timestamp lock,
			 Long network_id
			 )
    {
    
    /**                                                           
     * network.update(op_uid in long,
                  lock in timestamp,
                  network_id in long)
     */
    
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,66);
        type = STATEMENT_TYPE.WRITE;

       
	    // Load the parameter(s) and their name(s)
	    this.values = new Object[]{Null.or_object(op_uid,Types.NUMERIC),
                                   Null.or_object(lock,Types.TIMESTAMP),
                                   Null.or_object(network_id,Types.NUMERIC)
		                    	  };

        this.parameter_name = new String[]{"p_op_uid",
                                           "p_lock",
                                           "p_net_id"};            

        return this;
    }
    
    /**
     * Adds only vlan after the three leading arguments, with no trimming.
     */
    public DB_Statement update(Long op_uid,
			 Timestamp lock,
			 Long network_id,
			 Long vlan
			 )
    {
    
    /**                                                           
     * network.update(op_uid in long,
                  lock in timestamp,
                  network_id in long,
                  p_vlan in long)
     */
    
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,66);
        type = STATEMENT_TYPE.WRITE;

       
	    // Load the parameter(s) and their name(s)
	    this.values = new Object[]{Null.or_object(op_uid,Types.NUMERIC),
                                   Null.or_object(lock,Types.TIMESTAMP),
                                   Null.or_object(network_id,Types.NUMERIC),
                                   Null.or_object(vlan,Types.NUMERIC)
		                    	  };

        this.parameter_name = new String[]{"p_op_uid",
                                           "p_lock",
                                           "p_net_id",
                                           "p_vlan"};            

        return this;
    }
    

    /**
     * Sends both strings without service_id or vlan. Each string is trimmed separately when
     * non-null.
     */
    public DB_Statement update(Long op_uid,
			 Timestamp lock,
			 Long network_id,
			 String vlan_area,			 
			 String comments)
    {
    
    /**                                                           
     * network.update(op_uid in long,
                  lock in timestamp,
                  network_id in long,
                  p_vlan_area in string,
                  p_comment in string)
     */
    
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,66);
        type = STATEMENT_TYPE.WRITE;

        if(vlan_area != null)
            vlan_area = vlan_area.trim();
        if(comments != null)
            comments = comments.trim();
       
	    // Load the parameter(s) and their name(s)
	    this.values = new Object[]{Null.or_object(op_uid,Types.NUMERIC),
                                   Null.or_object(lock,Types.TIMESTAMP),
                                   Null.or_object(network_id,Types.NUMERIC),
	                               Null.or_object(vlan_area,Types.VARCHAR),
	                               Null.or_object(comments,Types.VARCHAR)
		                    	  };

        this.parameter_name = new String[]{"p_op_uid",
                                           "p_lock",
                                           "p_net_id",
                                           "p_vlan_area",
                                           "p_comment"};            

        return this;
    }
    
    /**
     * vlan_area then vlan, matching the relative order of the widest overload. Only vlan_area is
     * trimmed.
     */
    public DB_Statement update(Long op_uid,
			 Timestamp lock,
			 Long network_id,
			 String vlan_area,			 
			 Long vlan)
    {
    
    /**                                                           
     * network.update(op_uid in long,
                  lock in timestamp,
                  network_id in long,
                  p_vlan_area in string,
                  p_vlan in long)
     */
    
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,66);
        type = STATEMENT_TYPE.WRITE;

        if(vlan_area != null)
            vlan_area = vlan_area.trim();
        
       
	    // Load the parameter(s) and their name(s)
	    this.values = new Object[]{Null.or_object(op_uid,Types.NUMERIC),
                                   Null.or_object(lock,Types.TIMESTAMP),
                                   Null.or_object(network_id,Types.NUMERIC),
	                               Null.or_object(vlan_area,Types.VARCHAR),
                                   Null.or_object(vlan,Types.NUMERIC)
		                    	  };

        this.parameter_name = new String[]{"p_op_uid",
                                           "p_lock",
                                           "p_net_id",
                                           "p_vlan_area",
                                           "p_vlan"};            

        return this;
    }
    
    
    /**
     * Sends service_id, vlan and comments, leaving out vlan_area. Only comments is trimmed.
     */
    public DB_Statement update(Long op_uid,
			 Timestamp lock,
			 Long network_id,
			 Long service_id,			 
			 Long vlan,
			 String comments)
    {
    
    /**                                                           
     * network.update(op_uid in long,
                  lock in timestamp,
                  network_id in long,
                  p_service_id in long,
                  p_vlan in long,
                  p_comment in string)
     */
    
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,66);
        type = STATEMENT_TYPE.WRITE;

        if(comments != null)
            comments = comments.trim();
       
	    // Load the parameter(s) and their name(s)
	    this.values = new Object[]{Null.or_object(op_uid,Types.NUMERIC),
                                   Null.or_object(lock,Types.TIMESTAMP),
                                   Null.or_object(network_id,Types.NUMERIC),
	                               Null.or_object(service_id,Types.NUMERIC),
                                   Null.or_object(vlan,Types.NUMERIC),
                                   Null.or_object(comments,Types.VARCHAR)
		                    	  };

        this.parameter_name = new String[]{"p_op_uid",
                                           "p_lock",
                                           "p_net_id",
                                           "p_service_id",
                                           "p_vlan",
                                           "p_comment"};            

        return this;
    }
    
    
    
    /**
     * All three trailing arguments are Longs under NUMERIC, so nothing is trimmed. It sends
     * p_service_id then p_vlan.
     */
    public DB_Statement update(Long op_uid,
			 Timestamp lock,
			 Long network_id,
			 Long service_id,
			 Long vlan)
    {
    
    /**                                                           
     * network.update(op_uid in long,
                  lock in timestamp,
                  network_id in long,
                  p_service_id in long,
                  p_vlan in long)
     */
    
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,66);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,66);
        type = STATEMENT_TYPE.WRITE;

       
	    // Load the parameter(s) and their name(s)
	    this.values = new Object[]{Null.or_object(op_uid,Types.NUMERIC),
                                   Null.or_object(lock,Types.TIMESTAMP),
                                   Null.or_object(network_id,Types.NUMERIC),
	                               Null.or_object(service_id,Types.NUMERIC),
                                   Null.or_object(vlan,Types.NUMERIC)
		                    	  };

        this.parameter_name = new String[]{"p_op_uid",
                                           "p_lock",
                                           "p_net_id",
                                           "p_service_id",
                                           "p_vlan"};            

        return this;
    }

    /**
     * WRITE with no return slot. It sends two NUMERIC ids, with the network id under p_net_id.
     */
    public DB_Statement verify_and_log(Long op_uid,
			 Long network_id)
    {
    
    /**                                                           
     * network.verify_and_log(op_uid in long,
                  network_id in long)
     */
    
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,74);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,74);
        type = STATEMENT_TYPE.WRITE;

       
	    // Load the parameter(s) and their name(s)
	    this.values = new Object[]{Null.or_object(op_uid,Types.NUMERIC),
                                   Null.or_object(network_id,Types.NUMERIC)
		                    	  };

        this.parameter_name = new String[]{"p_op_uid",
                                           "p_net_id"};        

        return this;
    }
    
    /**
     * READ, with a NUMERIC OutParam at index 0 for the single result. The overloads accept the id,
     * the network string or both, and the id is named p_network_id.
     */
    public DB_Statement verify_or_die(Long network_id,
			 String network)
    {
    
    /**                                                           
     * network.verify_or_die(network_id in long, 
                   network in string)

     */
    
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,75);
        type = STATEMENT_TYPE.READ;

        // The network string is trimmed when present. For example, " x " is sent as "x".
        if(network != null)
            network = network.trim();
       
	    // Load the parameter(s) and their name(s)
	    this.values = new Object[]{new OutParam(Types.NUMERIC),
	                               Null.or_object(network_id,Types.NUMERIC),
                                   Null.or_object(network,Types.VARCHAR)
		                    	  };
        

        this.parameter_name = new String[]{"return_value",                                           
                                           "p_network_id",
                                           "p_network"};        

        return this;
    }
    
    /**
     * verify_or_die(null) can't compile, because it fits both this String overload and the Long
     * overload. Cast the literal to choose one.
     */
    public DB_Statement verify_or_die(String network)
    {
    
    /**                                                           
     * network.verify_or_die(network in string)

     */
    
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,75);
        type = STATEMENT_TYPE.READ;

        if(network != null)
            network = network.trim();
       
	    // Load the parameter(s) and their name(s)
	    this.values = new Object[]{new OutParam(Types.NUMERIC),
                                   Null.or_object(network,Types.VARCHAR)                           
		                    	  };
        

        this.parameter_name = new String[]{"return_value",                                           
                                           "p_network"};        

        return this;
    }
    
    /**
     * Sends only the id under p_network_id after the NUMERIC out slot, so no string is trimmed.
     */
    public DB_Statement verify_or_die(Long network_id)
    {
    
    /**                                                           
     * network.verify_or_die(network_id in long)
     */
    
        db_call_type = Function_Map_Controller.get_function_type(PACKAGE_ID,75);
        sql_call = Function_Map_Controller.get_function_name(PACKAGE_ID,75);
        type = STATEMENT_TYPE.READ;
                       
	    // Load the parameter(s) and their name(s)
	    this.values = new Object[]{new OutParam(Types.NUMERIC),
                                   Null.or_object(network_id,Types.NUMERIC)
		                    	  };
        

        this.parameter_name = new String[]{"return_value",                        
                                           "p_network_id"};        

        return this;
    }
	
}//End of DB_Network class
