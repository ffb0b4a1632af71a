package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * The Class NetDB_TXTvalue is responsible for implementing the middleware 
 * call wrapping of the DB_TXTvalue table and related stored procdures.
 * 
 *  @see NetDB
 *  @see NetDB_Record
 */
public class NetDB_TXTvalue extends NetDB_Record {
	/** version id */
	private static final long serialVersionUID = 1L;
	
	/** The connection used by the most recent database call. */
	private NetDB_Connection connection = null;
	
/**
 * Instantiates a new NetDB_TXTvalue.
 * 
 * @param datastore The Datastore object to used to make requests. 
 *
 * @see Datastore
 */
	public NetDB_TXTvalue(Datastore datastore) {
		// The datastore is checked for null only when a method is called, not at construction.
		super(datastore);
	}
	
/**
 * Admin.
 * 
 * @param connection_name the connection_name
 * @param update_user_name the update_user_name
 * @param update_action_date the update_action_date
 * @param action_type the action_type
 * @param parent_txtvalue_id the parent_txtvalue_id
 * @param an_object the an_object
 * @param reference_id the reference_id
 * @param others the others
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void admin(String connection_name, String update_user_name, 
			Timestamp update_action_date, Long action_type, 
			Long parent_txtvalue_id, String an_object, Long reference_id, 
			String others) throws Exception, No_Datastore_Defined {
		// The datastore is checked before any connection is opened. When it is null,
		// No_Datastore_Defined is thrown and the connection field keeps the value from the
		// previous call. Every method in this class follows the same order.
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			// This field is overwritten on every call, so it only ever holds the connection of the
			// latest call made on this instance. If the instance is shared between threads, it
			// reflects whichever call assigned it last.
			connection = datastore.open_direct_connection(connection_name);
			// The caller's update_user_name is sent together with datastore.operating_user_id().
			// The operating user always comes from the datastore and never from an argument, and
			// every admin overload below does the same.
			connection.execute(this.logger(), 
					new DB_TXTvalue().admin(update_user_name,
							datastore.operating_user_id(), update_action_date, 
							action_type, parent_txtvalue_id, an_object, 
							reference_id, others));
		}
	}

/**
 * Admin.
 * 
 * @param connection_name the connection_name
 * @param update_user_name the update_user_name
 * @param update_action_date the update_action_date
 * @param action_type the action_type
 * @param an_object the an_object
 * @param parent_txtvalue_id the parent_txtvalue_id
 * @param others the others
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void admin(String connection_name, String update_user_name, 
			Timestamp update_action_date, Long action_type, 
			String an_object, Long parent_txtvalue_id, 
			String others) throws Exception, No_Datastore_Defined {
		// This overload differs from the (Long parent_txtvalue_id, String an_object, String
		// others) one only in argument order. The compile-time argument types decide which
		// DB_TXTvalue.admin variant is built, so swapping the Long and the first String changes
		// the request sent.
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().admin(update_user_name,
							datastore.operating_user_id(), update_action_date, 
							action_type, an_object, parent_txtvalue_id, 
							others));
		}
	}

/**
 * Admin.
 * 
 * @param connection_name the connection_name
 * @param update_user_name the update_user_name
 * @param update_action_date the update_action_date
 * @param action_type the action_type
 * @param parent_txtvalue_id the parent_txtvalue_id
 * @param an_object the an_object
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void admin(String connection_name, String update_user_name, 
			Timestamp update_action_date, Long action_type, 
			Long parent_txtvalue_id, String an_object) 
			throws Exception, No_Datastore_Defined {
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().admin(update_user_name,
							datastore.operating_user_id(), update_action_date, 
							action_type, parent_txtvalue_id, an_object));
		}
	}

/**
 * Admin.
 * 
 * @param connection_name the connection_name
 * @param update_user_name the update_user_name
 * @param update_action_date the update_action_date
 * @param action_type the action_type
 * @param an_object the an_object
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void admin(String connection_name, String update_user_name, 
			Timestamp update_action_date, Long action_type, 
			String an_object) throws Exception, 		
			No_Datastore_Defined {
		// A null an_object here is ambiguous against the Long parent_txtvalue_id overload and
		// needs a cast.
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().admin(update_user_name, 
							datastore.operating_user_id(), update_action_date, 
							action_type, an_object));
		}
	}

/**
 * Admin.
 * 
 * @param connection_name the connection_name
 * @param update_user_name the update_user_name
 * @param update_action_date the update_action_date
 * @param action_type the action_type
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void admin(String connection_name, String update_user_name, 
			Timestamp update_action_date, 
			Long action_type) throws Exception, No_Datastore_Defined {
		// The shortest admin request, with no parent, object or reference.
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().admin(update_user_name, 
							datastore.operating_user_id(), update_action_date, 
							action_type));
		}
	}

/**
 * Admin.
 * 
 * @param connection_name the connection_name
 * @param update_user_name the update_user_name
 * @param update_action_date the update_action_date
 * @param action_type the action_type
 * @param parent_txtvalue_id the parent_txtvalue_id
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void admin(String connection_name, String update_user_name, 
			Timestamp update_action_date, Long action_type, 
			Long parent_txtvalue_id) throws Exception, No_Datastore_Defined {
		// A bare null in the fifth position matches this overload, the String an_object overload
		// and others, so the compiler rejects the call as ambiguous. For example, admin(c, u, d,
		// a, null) does not compile, but admin(c, u, d, a, (Long) null) does.
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().admin(update_user_name,
							datastore.operating_user_id(), update_action_date, 
							action_type, parent_txtvalue_id));
		}
	}

/**
 * Admin.
 * 
 * @param connection_name the connection_name
 * @param update_user_name the update_user_name
 * @param update_action_date the update_action_date
 * @param action_type the action_type
 * @param an_object the an_object
 * @param others the others
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void admin(String connection_name, String update_user_name, 
			Timestamp update_action_date, Long action_type, 
			String an_object, String others) throws Exception, 
			No_Datastore_Defined {
		// Two Strings follow action_type, an_object then others. Swapping them still compiles and
		// is sent as given.
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().admin(update_user_name, 
							datastore.operating_user_id(), update_action_date, 
							action_type, an_object, others));
		}
	}

/**
 * Admin.
 * 
 * @param connection_name the connection_name
 * @param update_user_name the update_user_name
 * @param update_action_date the update_action_date
 * @param action_type the action_type
 * @param an_object the an_object
 * @param parent_txtvalue_id the parent_txtvalue_id
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void admin(String connection_name, String update_user_name, 
			Timestamp update_action_date, Long action_type, 
			String an_object, Long parent_txtvalue_id) throws Exception, 
			No_Datastore_Defined {
		// This overload and the (Long parent_txtvalue_id, String an_object) overload take the same
		// types in opposite order. A call with two nulls in these positions is ambiguous and needs
		// a cast.
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().admin(update_user_name, 
							datastore.operating_user_id(), update_action_date, 
							action_type, an_object, parent_txtvalue_id));
		}
	}

/**
 * Admin.
 * 
 * @param connection_name the connection_name
 * @param update_user_name the update_user_name
 * @param update_action_date the update_action_date
 * @param action_type the action_type
 * @param parent_txtvalue_id the parent_txtvalue_id
 * @param reference_id the reference_id
 * @param an_object the an_object
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void admin(String connection_name, String update_user_name, 
			Timestamp update_action_date, Long action_type, 
			Long parent_txtvalue_id, Long reference_id, 
			String an_object) throws Exception, No_Datastore_Defined {
		// This differs from the (Long, String, Long) overload only in where an_object sits
		// relative to reference_id. With three Long/String arguments, the position of the String
		// decides which request is built.
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().admin(update_user_name, 
							datastore.operating_user_id(), update_action_date, 
							action_type, parent_txtvalue_id, reference_id,
							an_object));
		}
	}

/**
 * Admin.
 * 
 * @param connection_name the connection_name
 * @param update_user_name the update_user_name
 * @param update_action_date the update_action_date
 * @param action_type the action_type
 * @param parent_txtvalue_id the parent_txtvalue_id
 * @param reference_id the reference_id
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void admin(String connection_name, String update_user_name, 
			Timestamp update_action_date, Long action_type, 
			Long parent_txtvalue_id, 
			Long reference_id) throws Exception, No_Datastore_Defined {
		// Takes two Longs, parent_txtvalue_id then reference_id. A call with a null fifth and
		// sixth argument is ambiguous against the other six-argument overloads.
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().admin(update_user_name,
							datastore.operating_user_id(), update_action_date, 
							action_type, parent_txtvalue_id, reference_id));
		}
	}

/**
 * Admin.
 * 
 * @param connection_name the connection_name
 * @param update_user_name the update_user_name
 * @param update_action_date the update_action_date
 * @param action_type the action_type
 * @param parent_txtvalue_id the parent_txtvalue_id
 * @param an_object the an_object
 * @param others the others
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void admin(String connection_name, String update_user_name, 
			Timestamp update_action_date, Long action_type, 
			Long parent_txtvalue_id, String an_object, 
			String others) throws Exception, No_Datastore_Defined {
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().admin(update_user_name, 
							datastore.operating_user_id(), update_action_date, 
							action_type, parent_txtvalue_id, an_object, 
							others));
		}
	}

/**
 * Admin.
 * 
 * @param connection_name the connection_name
 * @param update_user_name the update_user_name
 * @param update_action_date the update_action_date
 * @param action_type the action_type
 * @param parent_txtvalue_id the parent_txtvalue_id
 * @param an_object the an_object
 * @param reference_id the reference_id
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void admin(String connection_name, String update_user_name, 
			Timestamp update_action_date, Long action_type, 
			Long parent_txtvalue_id, String an_object, 
			Long reference_id) throws Exception, No_Datastore_Defined {
		// The parameter order here is parent_txtvalue_id, an_object, reference_id, which is the
		// reverse of the overload that ends in reference_id, an_object. Arguments are passed on in
		// the order received.
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().admin(update_user_name,
							datastore.operating_user_id(), update_action_date, 
							action_type, parent_txtvalue_id, an_object, 
							reference_id));
		}
	}

/**
 * Delete.
 * 
 * @param connection_name the connection_name
 * @param update_action_date the update_action_date
 * @param text_id the text_id
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void delete(String connection_name, 
			Timestamp update_action_date, 
			Long text_id) throws Exception, No_Datastore_Defined {
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			// Only the operating user id, the action date and text_id are sent. No update user
			// name is passed.
			connection.execute(this.logger(), 
			new DB_TXTvalue().delete(datastore.operating_user_id(), 
					update_action_date, text_id));
		}
	}

/**
 * Gets the parent_id.
 * 
 * @param connection_name the connection_name
 * @param anobject_id the anobject_id
 * 
 * @return the parent_id
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public Long get_parent_id(String connection_name, 
			Long anobject_id) throws Exception, No_Datastore_Defined {
		// Stays null unless execute returns a result.
		Long return_value = null;
		Result_Hash result = null;
		
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			result = connection.execute(this.logger(), 
					new DB_TXTvalue().get_parent_id(anobject_id));
			// extract_long_return is reached only when execute gives a result. Otherwise null is
			// returned, so a null return does not mean an id of zero.
			if (result != null) {
				return_value = extract_long_return(result);
			}
		}
		
		return return_value;
	}

/**
 * Handle.
 * 
 * @param connection_name the connection_name
 * @param anobject_id the anobject_id
 * 
 * @return the string
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public String handle(String connection_name, 
			Long anobject_id) throws Exception, 
			No_Datastore_Defined {
		String return_value = null;
		Result_Hash result = null;
		
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			result = connection.execute(this.logger(), 
					new DB_TXTvalue().handle(anobject_id));
			// As in get_parent_id, a missing result yields null rather than an empty string.
			if (result != null) {
				return_value = extract_string_return(result);
			}
		}
		
		return return_value;
	}

/**
 * info.
 * 
 * @param connection_name the connection_name
 * @param anobject_id the anobject_id
 * 
 * @return the hashtable
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public Hashtable info(String connection_name, 
			Long anobject_id) throws Exception, 
			No_Datastore_Defined {
		Result_Hash return_value = null;
		Result_Hash result = null;
		
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			result = connection.execute(this.logger(), 
					new DB_TXTvalue().info(anobject_id));
			if (result != null) {
				// A null is returned both when execute gives no result and when the result holds
				// no "return_value" hash. Callers cannot tell these two cases apart.
				if (result.get_hash("return_value") != null) {
					return_value = result.get_hash("return_value");
				}
			}
		}
		
		// The Result_Hash is returned under the declared Hashtable type.
		return return_value;
	}

/**
 * Insert.
 * 
 * @param connection_name the connection_name
 * @param update_action_date the update_action_date
 * @param an_object the an_object
 * @param parent_id the parent_id
 * @param reference_id the reference_id
 * @param text_date the text_date
 * 
 * @return the hashtable
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public Hashtable insert(String connection_name, 
			Timestamp update_action_date, String an_object, 
			Long parent_id, String reference_id, 
			Timestamp text_date) throws Exception, 
			No_Datastore_Defined {
		// Here reference_id is a String, whereas the admin overloads take reference_id as a Long.
		// It is passed on unchanged.
		Result_Hash return_value = null;
		Result_Hash result = null;
		
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			// The operating user id comes from the datastore, and no update user name is sent,
			// unlike admin.
			result = connection.execute(this.logger(), 
					new DB_TXTvalue().insert(datastore.operating_user_id(), 
							update_action_date, an_object, parent_id, 
							reference_id, text_date));
			// As in info, a missing result and a result without a "return_value" hash both yield
			// null.
			if (result != null) {
				if (result.get_hash("return_value") != null) {
					return_value = result.get_hash("return_value");
				}
			}
		}
		
		return return_value;
	}

/**
 * Insert.
 * 
 * @param connection_name the connection_name
 * @param update_action_date the update_action_date
 * @param an_object the an_object
 * @param parent_id the parent_id
 * @param text_date the text_date
 * 
 * @return the hashtable
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public Hashtable insert(String connection_name, 
			Timestamp update_action_date, String an_object, 
			Long parent_id, Timestamp text_date) throws Exception, 
			No_Datastore_Defined {
		// This differs from the String reference_id overload only in the type of the last
		// argument.
		Result_Hash return_value = null;
		Result_Hash result = null;
		
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			result = connection.execute(this.logger(), 
					new DB_TXTvalue().insert(datastore.operating_user_id(), 
							update_action_date, an_object, parent_id, 
							text_date));
			if (result != null) {
				if (result.get_hash("return_value") != null) {
					return_value = result.get_hash("return_value");
				}
			}
		}
		
		return return_value;
	}

/**
 * Insert.
 * 
 * @param connection_name the connection_name
 * @param update_action_date the update_action_date
 * @param an_object the an_object
 * @param parent_id the parent_id
 * 
 * @return the hashtable
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public Hashtable insert(String connection_name, 
			Timestamp update_action_date, String an_object, 
			Long parent_id) throws Exception, 
			No_Datastore_Defined {
		Result_Hash return_value = null;
		Result_Hash result = null;
		
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			result = connection.execute(this.logger(), 
					new DB_TXTvalue().insert(datastore.operating_user_id(), 
							update_action_date, an_object, parent_id));
			if (result != null) {
				if (result.get_hash("return_value") != null) {
					return_value = result.get_hash("return_value");
				}
			}
		}
		
		return return_value;
	}

/**
 * Insert.
 * 
 * @param connection_name the connection_name
 * @param update_action_date the update_action_date
 * @param an_object the an_object
 * @param parent_id the parent_id
 * @param reference_id the reference_id
 * 
 * @return the hashtable
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public Hashtable insert(String connection_name, 
			Timestamp update_action_date, String an_object, 
			Long parent_id, String reference_id) throws Exception, 
			No_Datastore_Defined {
		// A call with a null last argument is ambiguous between this overload and the Timestamp
		// text_date overload, and needs a cast to compile.
		Result_Hash return_value = null;
		Result_Hash result = null;
		
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			result = connection.execute(this.logger(), 
					new DB_TXTvalue().insert(datastore.operating_user_id(), 
							update_action_date, an_object, parent_id, 
							reference_id));
			if (result != null) {
				if (result.get_hash("return_value") != null) {
					return_value = result.get_hash("return_value");
				}
			}
		}
		
		return return_value;
	}

/**
 * Locked_or_die.
 * 
 * @param connection_name the connection_name
 * @param update_action_date the update_action_date
 * @param anobject_id the anobject_id
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void locked_or_die(String connection_name, 
			Timestamp update_action_date, 
			Long anobject_id) throws Exception, No_Datastore_Defined {
		// The datastore check comes first, so no connection is opened and no lock request is sent
		// without a datastore.
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			// The result of execute is discarded. Because the method is void, any outcome can
			// reach the caller only as an exception thrown from execute.
			connection.execute(this.logger(), 
					new DB_TXTvalue().locked_or_die(datastore.operating_user_id(), 
							update_action_date, anobject_id));
		}
	}

/**
 * Update.
 * 
 * @param connection_name the connection_name
 * @param update_action_date the update_action_date
 * @param text_id the text_id
 * @param parent_id the parent_id
 * @param an_object the an_object
 * @param text_date the text_date
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void update(String connection_name, 
			Timestamp update_action_date, 
			Long text_id, String parent_id, 
			String an_object, Timestamp text_date) throws Exception, 	
			No_Datastore_Defined {
		// In update, parent_id is a String, while insert takes parent_id as a Long. The value is
		// passed on as given.
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().update(datastore.operating_user_id(), 
							update_action_date, text_id, parent_id, 
							an_object, text_date));
		}
	}

/**
 * Update.
 * 
 * @param connection_name the connection_name
 * @param update_action_date the update_action_date
 * @param text_id the text_id
 * @param parent_id the parent_id
 * @param text_date the text_date
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void update(String connection_name, 
			Timestamp update_action_date, 
			Long text_id, String parent_id, 
			Timestamp text_date) throws Exception, No_Datastore_Defined {
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().update(datastore.operating_user_id(), 
							update_action_date, text_id, parent_id, 
							text_date));
		}
	}

/**
 * Update.
 * 
 * @param connection_name the connection_name
 * @param update_action_date the update_action_date
 * @param text_id the text_id
 * @param text_date the text_date
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void update(String connection_name, 
			Timestamp update_action_date, 
			Long text_id, Timestamp text_date) throws Exception, 
			No_Datastore_Defined {
		// Sends only text_id and text_date, with no parent or object.
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().update(datastore.operating_user_id(), 
							update_action_date, text_id, text_date));
		}
	}

/**
 * Update.
 * 
 * @param connection_name the connection_name
 * @param update_action_date the update_action_date
 * @param text_id the text_id
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void update(String connection_name, 
			Timestamp update_action_date, 
			Long text_id) throws Exception, No_Datastore_Defined {
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().update(datastore.operating_user_id(), 
							update_action_date, text_id));
		}
	}

/**
 * Update.
 * 
 * @param connection_name the connection_name
 * @param update_action_date the update_action_date
 * @param text_id the text_id
 * @param parent_id the parent_id
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void update(String connection_name, 
			Timestamp update_action_date,
			Long text_id, String parent_id) throws Exception, 
			No_Datastore_Defined {
		// A call such as update(c, d, id, null) is ambiguous between this String parent_id
		// overload and the Timestamp text_date overload, so the null must be cast.
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().update(datastore.operating_user_id(), 
							update_action_date, text_id, parent_id));
		}
	}

/**
 * Update.
 * 
 * @param connection_name the connection_name
 * @param update_action_date the update_action_date
 * @param text_id the text_id
 * @param parent_id the parent_id
 * @param an_object the an_object
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public void update(String connection_name, 
			Timestamp update_action_date, 
			Long text_id, String parent_id, 
			String an_object) throws Exception, No_Datastore_Defined {
		// The argument order is parent_id then an_object. Both are Strings, so a swapped pair
		// compiles and is sent as given.
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			connection.execute(this.logger(), 
					new DB_TXTvalue().update(datastore.operating_user_id(), 
							update_action_date, text_id, parent_id, an_object));
		}
	}

/**
 * Verify_or_die.
 * 
 * @param connection_name the connection_name
 * @param anobject_id the anobject_id
 * @param anobject the anobject
 * 
 * @return the long
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public Long verify_or_die(String connection_name, 
			Long anobject_id, String anobject) throws Exception, 
			No_Datastore_Defined {
		Long return_value = null;
		Result_Hash result = null;
		
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			result = connection.execute(this.logger(), 
					new DB_TXTvalue().verify_or_die(anobject_id, anobject));
			// Null is returned when execute gives no result. Otherwise the Long comes from
			// extract_long_return.
			if (result != null) {
				return_value = extract_long_return(result);
			}
		}
		
		return return_value;
	}
	
/**
 * Verify_or_die.
 * 
 * @param connection_name the connection_name
 * @param anobject the anobject
 * 
 * @return the long
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public Long verify_or_die(String connection_name, 
			String anobject) throws Exception, 
			No_Datastore_Defined {
		// verify_or_die(c, null) is ambiguous between this String overload and the Long
		// anobject_id overload, and needs a cast.
		Long return_value = null;
		Result_Hash result = null;
		
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			result = connection.execute(this.logger(), 
					new DB_TXTvalue().verify_or_die(anobject));
			if (result != null) {
				return_value = extract_long_return(result);
			}
		}
		
		return return_value;
	}

/**
 * Verify_or_die.
 * 
 * @param connection_name the connection_name
 * 
 * @return the long
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public Long verify_or_die(String connection_name) throws Exception, 
			No_Datastore_Defined {
		// Sends no identifying argument. The request depends only on DB_TXTvalue and the chosen
		// connection.
		Long return_value = null;
		Result_Hash result = null;
		
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			result = connection.execute(this.logger(), 
					new DB_TXTvalue().verify_or_die());
			if (result != null) {
				return_value = extract_long_return(result);
			}
		}
		
		return return_value;
	}

/**
 * Verify_or_die.
 * 
 * @param connection_name the connection_name
 * @param anobject_id the anobject_id
 * 
 * @return the long
 * 
 * @throws Exception the exception
 * @throws No_Datastore_Defined the no_ datastore_ defined
 */
	public Long verify_or_die(String connection_name, 
			Long anobject_id) throws Exception, 
			No_Datastore_Defined {
		// Same flow as the other verify_or_die overloads. The return value stays null unless
		// execute gives a result.
		Long return_value = null;
		Result_Hash result = null;
		
		if (datastore == null) {
			throw new No_Datastore_Defined("No datastore has been defined.");
		} else {
			connection = datastore.open_direct_connection(connection_name);
			result = connection.execute(this.logger(), 
					new DB_TXTvalue().verify_or_die(anobject_id));
			if (result != null) {
				return_value = extract_long_return(result);
			}
		}
		
		return return_value;
	}

}
