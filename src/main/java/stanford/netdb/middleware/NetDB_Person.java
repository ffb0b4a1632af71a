package stanford.netdb.middleware;

import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Every public method follows the same steps. It checks the datastore, opens a direct connection
 * named by its first argument, runs the statement built by a fresh DB_Person, and unpacks
 * "return_value" from the reply.
 */
public class NetDB_Person extends NetDB_Record {

  private static final long serialVersionUID = 1L;
  /**
   * Every call overwrites this with the connection it has just opened. The field therefore holds
   * only the most recent connection, and anything read from it after a call refers to that call's
   * connection, not to an earlier one.
   */
  private NetDB_Connection connection = null;      // Used for connection to the driver


  // =================================================================================
  // ==========  SCHEMA INITIALIZATION  AND CONNECTION HANDLING
  // =================================================================================

    public NetDB_Person(Datastore p_ds) {
      // A null datastore is accepted here. The failure shows up only later, as
      // No_Datastore_Defined from the first access method called.
      super(p_ds);
    }



  // =================================================================================
  // ==========  LOCAL ACCESS METHODS
  // =================================================================================

  /* -----------------------
	Delete
	------------------------*/ 
	public void delete(String methodname, Long id) throws Exception, No_Datastore_Defined {
	    
		Result_Hash result=null;
		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
			
			// The reply from execute is not kept. A caller learns the outcome only through
			// exceptions thrown by open_direct_connection or execute.
			connection.execute(logger(), 
					((DB_Person) new DB_Person()).delete(id));
		}
	} // ----- Delete

  /* -----------------------
	Info
	------------------------*/ 

	public Hashtable info(String methodname, Long id) throws Exception, No_Datastore_Defined {
	    
		// Returns the nested hash stored under "return_value", not the whole reply. It returns
		// null when execute returns null or that entry is absent; no empty hash is substituted.
		Result_Hash result1=null, result2=null;
		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
			
			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).info(id));
			
			// Both checks are needed, because execute may return null and the reply may lack the
			// entry. get_hash runs twice, once to test and once to read.
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		// A Result_Hash can be returned where Hashtable is declared only because Result_Hash is a
		// Hashtable subtype. Callers may therefore treat the reply as a plain Hashtable.
		return(result1);
	} // ----- Info
    

  /* -----------------------
	Insert 
	------------------------*/ 
	public Hashtable insert(String methodname, Long id, String pname, String pemail, String puid, String proles, String categories,  Long allow_disable, String disable_expl, String disable_contexplanation) throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			// This is the widest insert, taking every optional field. Each narrower overload below
			// forwards its arguments, in the same order, to the DB_Person insert with the matching
			// list. Each returns null when the reply has no "return_value".
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			// Arguments are passed by position, and most of them are Strings. Swapping pemail and
			// puid, or disable_expl and disable_contexplanation, still compiles and sends each
			// value to the other field.
			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).insert(id, pname, pemail, puid, proles, categories, allow_disable, disable_expl, disable_contexplanation));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Insert 

	/**
	 * This is the same as the widest form without categories.
	 */
	public Hashtable insert(String methodname, Long id, String pname, String pemail, String puid, String proles, Long allow_disable, String disable_expl, String disable_contexplanation) throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).insert(id, pname, pemail, puid, proles, allow_disable, disable_expl, disable_contexplanation));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Insert 

	/**
	 * This form takes proles but leaves out both categories and disable_contexplanation.
	 */
	public Hashtable insert(String methodname, Long id, String pname, String pemail, String puid, String proles, Long allow_disable, String disable_expl) throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).insert(id, pname, pemail, puid, proles, allow_disable, disable_expl));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Insert 

	/**
	 * This form takes neither proles nor categories; both disable texts are sent.
	 */
	public Hashtable insert(String methodname, Long id, String pname, String pemail, String puid, Long allow_disable, String disable_expl, String disable_contexplanation)  throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).insert(id, pname, pemail, puid, allow_disable, disable_expl, disable_contexplanation));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Insert 

	/**
	 * This form takes neither proles nor categories, and only disable_expl among the texts.
	 */
	public Hashtable insert(String methodname, Long id, String pname, String pemail, String puid, Long allow_disable,  String disable_expl) throws Exception, No_Datastore_Defined  {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).insert(id, pname, pemail, puid, allow_disable, disable_expl));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Insert

	/**
	 * This is the narrowest form that keeps pemail and puid; nothing follows allow_disable.
	 */
	public Hashtable insert(String methodname, Long id, String pname, String pemail, String puid, Long allow_disable)  throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).insert(id, pname, pemail, puid, allow_disable));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Insert

	/**
	 * This form takes categories but leaves out disable_contexplanation.
	 */
	public Hashtable insert(String methodname, Long id, String pname, String pemail, String puid, String proles, String categories,  Long allow_disable, String disable_expl)  throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).insert(id, pname, pemail, puid, proles, categories, allow_disable, disable_expl));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Insert 

	/**
	 * Here the fourth argument is proles, not pemail. Three seven-parameter inserts differ only in
	 * where the Long sits: this one (pname, proles, allow_disable, disable_expl,
	 * disable_contexplanation), the one taking pname, pemail, puid, allow_disable, disable_expl,
	 * and the one taking pname, pemail, puid, proles, allow_disable. Moving the Long picks a
	 * different overload and a different field set.
	 */
	public Hashtable insert(String methodname, Long id, String pname, String proles,  Long allow_disable, String disable_expl, String disable_contexplanation)  throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).insert(id, pname, proles, allow_disable, disable_expl, disable_contexplanation));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Insert 

	/**
	 * This form takes pname and proles only, with disable_expl but not disable_contexplanation.
	 */
	public Hashtable insert(String methodname, Long id, String pname, String proles,  Long allow_disable, String disable_expl)  throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).insert(id, pname, proles, allow_disable, disable_expl));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Insert 

	/**
	 * Untyped null arguments can leave the compiler unable to choose among same-length overloads,
	 * because null fits String and Long alike. A typed variable or a cast picks one.
	 */
	public Hashtable insert(String methodname, Long id, String pname, String proles,  Long allow_disable)  throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).insert(id, pname, proles, allow_disable));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Insert 
	
	/**
	 * This form takes categories and proles, and nothing after allow_disable.
	 */
	public Hashtable insert(String methodname, Long id, String pname, String pemail, String puid, String proles, String categories, Long allow_disable)  throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).insert(id, pname, pemail, puid, proles, categories, allow_disable));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Insert 
	
	public Hashtable insert(String methodname, Long id, String pname, String pemail, String puid, String proles,  Long allow_disable)  throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).insert(id, pname, pemail, puid, proles, allow_disable));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Insert 

  /* -----------------------
	Name
	------------------------*/ 

	public String name(String methodname, Long id) throws Exception, No_Datastore_Defined {
	    
		// Unlike info, insert and update, this reads the string straight from the top-level result
		// through extract_string_return rather than from a nested hash. It is null only when
		// execute returns null or get_string yields null.
		Result_Hash result1=null;
		String result2=null;
		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
			
			result1 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).name(id));
			
			if (result1!=null) {
				result2=(String) this.extract_string_return(result1);
			} 
		}
		return(result2);
	} // ----- Name
    

  /* -----------------------
	Update
	------------------------*/ 
	public Hashtable update(String methodname, Long id, String pname, String pemail, String puid, String proles, String categories,  Long allow_disable, String disable_expl, String disable_contexplanation) throws Exception, No_Datastore_Defined  {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			// The update overloads mirror the insert overloads parameter for parameter and call
			// DB_Person.update with the same list. The same rules on position, Long placement and
			// untyped nulls apply.
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			// As in insert, String arguments that are swapped still compile and are sent to the
			// wrong columns.
			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).update(id, pname, pemail, puid, proles, categories, allow_disable, disable_expl, disable_contexplanation));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Update 

	public Hashtable update(String methodname, Long id, String pname, String pemail, String puid, String proles, Long allow_disable, String disable_expl, String disable_contexplanation) throws Exception, No_Datastore_Defined  {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).update(id, pname, pemail, puid, proles, allow_disable, disable_expl, disable_contexplanation));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Update 

	public Hashtable update(String methodname, Long id, String pname, String pemail, String puid, String proles, Long allow_disable, String disable_expl) throws Exception, No_Datastore_Defined  {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).update(id, pname, pemail, puid, proles, allow_disable, disable_expl));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Update

	public Hashtable update(String methodname, Long id, String pname, String pemail, String puid, Long allow_disable, String disable_expl, String disable_contexplanation) throws Exception, No_Datastore_Defined  {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).update(id, pname, pemail, puid, allow_disable, disable_expl, disable_contexplanation));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Update 

	public Hashtable update(String methodname, Long id, String pname, String pemail, String puid,  Long allow_disable, String disable_expl) throws Exception, No_Datastore_Defined  {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).update(id, pname, pemail, puid, allow_disable, disable_expl));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Update

	public Hashtable update(String methodname, Long id, String pname, String pemail, String puid, Long allow_disable)  throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).update(id, pname, pemail, puid, allow_disable));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Update

	public Hashtable update(String methodname, Long id, String pname, String pemail, String puid, String proles, String categories,  Long allow_disable, String disable_expl)  throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).update(id, pname, pemail, puid, proles, categories, allow_disable, disable_expl));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Update 

	/**
	 * Here the fourth argument is proles, not pemail, as in the matching insert.
	 */
	public Hashtable update(String methodname, Long id, String pname, String proles,  Long allow_disable, String disable_expl, String disable_contexplanation)  throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).update(id, pname, proles, allow_disable, disable_expl, disable_contexplanation));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Update 

	public Hashtable update(String methodname, Long id, String pname, String proles,  Long allow_disable, String disable_expl)  throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).update(id, pname, proles, allow_disable, disable_expl));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Update 

	/**
	 * This is the narrowest update: only pname, proles and allow_disable follow id.
	 */
	public Hashtable update(String methodname, Long id, String pname, String proles,  Long allow_disable)  throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).update(id, pname, proles, allow_disable));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Update 
	
	public Hashtable update(String methodname, Long id, String pname, String pemail, String puid, String proles, String categories, Long allow_disable)  throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).update(id, pname, pemail, puid, proles, categories, allow_disable));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Update 
	
	public Hashtable update(String methodname, Long id, String pname, String pemail, String puid, String proles,  Long allow_disable)  throws Exception, No_Datastore_Defined {
		//----- Local Method Variables
		Result_Hash result1=null, result2=null;

		// Make sure the connection is there
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {

			// Open the connection and execute the procedure
			connection = datastore.open_direct_connection(methodname);
						

			result2 = connection.execute(logger(), 
					((DB_Person) new DB_Person()).update(id, pname, pemail, puid, proles, allow_disable));
			
			if (result2!=null && result2.get_hash("return_value")!=null) {
				result1=(Result_Hash) result2.get_hash("return_value");
			} 
		}
		return(result1);
	} // ----- Update 

  /* -----------------------
	Verify_Or_Die
	------------------------*/ 

    // Verify the existence of a record.
  public Long verify_or_die(String pname, Long id, String puid) throws Exception, No_Datastore_Defined {
      
     // Here pname is passed to open_direct_connection, the role methodname plays in the other
     // methods. The result is the Long that extract_long_return reads from the top-level result,
     // or null when execute returns null.
     Result_Hash result = null;
     Long record_id = null;
     // Make sure the connection is there
     if(this.datastore == null) {
         throw new No_Datastore_Defined("No datastore has been defined.");
     } else {
	 // Open the connection and execute the procedure
	 connection = this.datastore.open_direct_connection(pname);

	 //See if the record already exists
		 result = connection.execute(logger(), 
				((DB_Person) new DB_Person()).verify_or_die(id, puid));
	 
         if (result!=null) {
	     record_id = (Long) this.extract_long_return(result);
         } else {
	  	record_id = null;
         }
     }
     return(record_id);
  }

    // Verify the existence of a record.
  public Long verify_or_die(String pname, String puid) throws Exception, No_Datastore_Defined {
      
     // This looks the record up by puid alone. A call with a literal null as the second argument
     // does not compile, because null matches both this overload and the one taking a Long id.
     Result_Hash result = null;
     Long record_id = null;
     // Make sure the connection is there
     if(this.datastore == null) {
         throw new No_Datastore_Defined("No datastore has been defined.");
     } else {
	 // Open the connection and execute the procedure
	 connection = this.datastore.open_direct_connection(pname);

	 //See if the record already exists
		 result = connection.execute(logger(), 
				((DB_Person) new DB_Person()).verify_or_die(puid));
	 
         if (result!=null) {
		 record_id = (Long) this.extract_long_return(result);
         } else {
	  	record_id = null;
         }
     }
     return(record_id);
  }


    // Verify the existence of a record.
  public Long verify_or_die(String pname, Long id) throws Exception, No_Datastore_Defined {
      
     // This looks the record up by id alone. The same call shape with a String second argument
     // selects the puid overload instead.
     Result_Hash result = null;
     Long record_id = null;
     // Make sure the connection is there
     if(this.datastore == null) {
         throw new No_Datastore_Defined("No datastore has been defined.");
     } else {
	 // Open the connection and execute the procedure
	 connection = this.datastore.open_direct_connection(pname);

	 //See if the record already exists
		 result = connection.execute(logger(), 
				((DB_Person) new DB_Person()).verify_or_die(id));
	 
         if (result!=null) {
		 record_id = (Long) this.extract_long_return(result);
         } else {
	  	record_id = null;
         }
     }
     return(record_id);
  }

}
