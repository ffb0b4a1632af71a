/*
 * Models a named type record with an optional comment, stored in a NetDB datastore. Values reach a
 * datastore only through the static list and verify_or_die paths. Each of those paths picks the
 * RMI remote object when the datastore's connection type is RMI, and otherwise uses a local
 * transaction that is rolled back in a finally block. Getters call internal_complete before
 * returning a field. JSON is parsed into a picker table by json_to_picker and applied by extract.
 * Loading, deleting and committing are refused with Not_Implemented.
 */
package stanford.netdb;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Not_Implemented;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;

public final class Model_Type
	extends Record<Model_Type>
{
	/**
	 * Template path handed to Record.toString in toString; the JSON path below is handed to
	 * Record.toJSON in toJSON.
	 */
	public static String          template_name = "templates/toString/model_type.tmpl";
	public static String          json_template_name = "templates/JSON/model_type.tmpl";
	/**
	 * Picker keys that json_to_picker writes and extract reads; the two must stay equal for a
	 * field to survive the round trip.
	 */
	protected final static String PICKER_NAME                = "name";
	protected final static String PICKER_COMMENT             = "comment";
	public final static String    JSON_NAME                  = "name";
	public final static String    JSON_COMMENT               = "comment";
	private static final long     serialVersionUID           = 1L;

	private String  name         = null;
	private String  comment      = null;

	/**
	 * Constructors that take a datastore pass it to super before init, so it is set before any
	 * field is assigned.
	 */
	public Model_Type()      { init();     }
	public Model_Type(String name)  { init(name); }
	public Model_Type(String name, String comment) { init(name, comment); }
	public Model_Type(NetDB_Datastore datastore)                  { super(datastore); init(); }
	public Model_Type(NetDB_Datastore datastore, String name) { super(datastore); init(name); }
	public Model_Type(NetDB_Datastore datastore, String name, String comment) { super(datastore); init(name, comment); }

	private void init()
	{
		init(null,null);
	}
	private void init(String name)
	{
		init(name, null);
	}
	/**
	 * Only non-null arguments reach the setters, so passing null leaves the field at its null
	 * default rather than clearing it.
	 */
	private void init(String name, String comment)
	{
		if(name != null)    { name(name);       }
		if(comment != null) { comment(comment); }
	}

	public String    name()
			throws Exception, No_Datastore_Defined, Insufficient_Information
	{
		// The current value and the unset marker go to internal_complete first, so name is read
		// only after that call has had the chance to fill it in.
		internal_complete(name, NetDB.unset_string, "Model_Type.name");
		return name;
	}
	public String    comment()
			throws Exception, No_Datastore_Defined, Insufficient_Information
	{
		internal_complete(comment, NetDB.unset_string, "Model_Type.comment");
		return comment;
	}

	@Override
	public String handle()
	{
		// Unlike name(), this reads the field directly with no completion step, so it can return
		// null on a record that was never filled.
		return name;
	}

	@Override
	public Model_Type new_instance()
		throws Exception
	{
		return new Model_Type();
	}

	/* ---------------- Setters ------------------ */
	public Model_Type name(String name)
	{
		this.name = name;
		return this;
	}
	public Model_Type comment(String comment)
	{
		this.comment = comment;
		return this;
	}

	@Override
	protected void perform_deep_update(NetDB_Datastore datastore, NetDB db)
		throws Exception
	{
		super.perform_deep_update(datastore, db);
		// Copies both fields from the source record; db must be a Model_Type or the cast throws
		// ClassCastException.
		this.name    = ((Model_Type) db).name;
		this.comment = ((Model_Type) db).comment;
	}

	@Override
	public String single_value_attributes()
	{
		String s = "";
		if(comment != null) s = comment;
		// A null comment becomes an empty string, so name "x" with no comment yields "x " with a
		// trailing space.
		return name + " " + s;
	}

	@Override
	protected void initialize_member_data()
	{
		super.initialize_member_data();
		// A null comment is replaced by the unset marker here; flag_field_as_defined and
		// clear_default_member_data turn that marker back into null.
		if(this.comment == null) { this.comment = NetDB.unset_string; }

	}

	@Override
	protected void flag_field_as_defined(Field field)
	{
		super.flag_field_as_defined(field);
		if(field == Field.COMMENT)
		{
			// Once COMMENT is flagged as defined, a comment still equal to the placeholder is
			// cleared, so the marker is not kept as a real value.
			if(NetDB.unset_string.equals(this.comment))
				this.comment = null;
		}
	}


	@Override
	protected void clear_default_member_data()
	{
		super.clear_default_member_data();
		if(NetDB.unset_string.equals(comment)) this.comment = null;
	}

	@Override
	public String toString(NetDB.FORMAT format, Boolean debug)
	throws Exception
	{
		return Record.toString(format, template_name, "model_type", this, debug);
	}
	@Override
	public String toJSON(Boolean pretty, Boolean delete)
	throws Exception
	{
		return Record.toJSON(json_template_name, "model_type", this, pretty, delete);
	}
	protected static Hashtable  json_to_picker(Map map)
			throws Exception
	{
		@SuppressWarnings("rawtypes")
		Hashtable picker = Lockable.json_to_picker(map);

		@SuppressWarnings("unused")
		Object key = null;

		// The prefix is the simple class name lower-cased plus a dot, so "Model_Type" gives
		// "model_type.".
		String  prefix = Model_Type.class.getSimpleName().toLowerCase() + ".";
		single_value_json_picker(prefix, JSON_NAME,         PICKER_NAME,         map, picker);
		single_value_json_picker(prefix, JSON_COMMENT,      PICKER_COMMENT,      map, picker);


		// Runs last, after both known fields have been read into the picker.
		NetDB.unhandled_keys(map, "Model_Type.json_to_picker");

		return picker;
	}
	@SuppressWarnings("rawtypes")
	@Override
	protected Model_Type extract(Hashtable key)
			throws Exception, No_Datastore_Defined, Insufficient_Information
	{
		// Short-circuit if null:
		if(key == null) return this;

		if(key.containsKey(PICKER_NAME))
		{
			name((String) key.get(PICKER_NAME));
			key.remove(PICKER_NAME);
		}
		if(key.containsKey(PICKER_COMMENT))
		{
			comment((String) key.get(PICKER_COMMENT));
			key.remove(PICKER_COMMENT);
		}

		NetDB.unhandled_keys(key, "Model_Type.extract");
		return this;
	}

	protected String verify_or_die(String name)
	throws Exception
	{
		// Falls back to the default datastore and stores it on the record, so later calls on this
		// instance reuse it.
		if(this.datastore == null) this.datastore = NetDB.default_datastore();
		NetDB_Datastore.defined_or_die(this.datastore);

		String model_type = null;
		if(this.datastore.connection_type() == Datastore.TYPE.RMI)
		{
			try
			{
				model_type = this.datastore.remote_model_type().verify_or_die(name);
			}
			catch (Exception e)
			{
				String message = Exception_Formatter.clean_remote_exception(e, logger(), "database");
				// Remote errors whose cleaned message contains "does not exist" become
				// Record_Not_Found; every other error is rethrown as a plain Exception. Both keep
				// the original as the cause.
				if(message.contains("does not exist"))
				{
					throw new Record_Not_Found(message, e);
				}
				throw new Exception(message, e);
			}
			finally
			{
				// Runs after success and after failure, so the remote connection is closed
				// whichever way the call ends.
				this.datastore.close_remote_connection();
			}
		}
		else
			model_type = _verify_or_die(this.datastore, name);
		return model_type;
	}
	public static String _verify_or_die(NetDB_Datastore datastore, String name)
	throws Exception
	{
		NetDB.rmi_exception(datastore);

		String transaction_number = "";
		try
		{
			// The transaction is labelled with the calling method's name, and its number must be
			// passed to the datastore query.
			transaction_number = datastore.start_transaction(NetDB.current_method_name());
			return datastore.model_type().verify_or_die(transaction_number, name);
		}
		finally
		{
			// Rollback runs in finally, on success as well as on failure, so no transaction is
			// left open by this lookup.
			datastore.rollback_transaction(transaction_number);
		}
	}

	/* ************************************************************************** */
	/* ***************** Required privilege framework logic ******************** */
	/* ************************************************************************** */

	/**
	 * Queries the default datastore to determine if the current user has access to the table.
	 *
	 * @return boolean value indicating whether the current user has access.
	 * @exception Exception Unspecified error occurred.
	 * @exception No_Datastore_Defined
	 * @exception Insufficient_Information
	 */
	public static Boolean has_access()
			throws Exception, No_Datastore_Defined, Insufficient_Information
	{
		return Privilege.has_access(Record_Type.MODEL_TYPE);
	}

	/**
	 * Queries the default datastore to determine if the specified user has access to the table.
	 *
	 * @return boolean value indicating whether the specified user has access.
	 * @exception Exception Unspecified error occurred.
	 * @exception No_Datastore_Defined
	 * @exception Insufficient_Information
	 */
	public static Boolean has_access(User user)
			throws Exception, No_Datastore_Defined, Insufficient_Information
	{
		return Privilege.has_access(user, Record_Type.MODEL_TYPE);
	}

	/**
	 * Queries the specified datastore to determine if the current user has access to the table.
	 *
	 * @return boolean value indicating whether the current user has access.
	 * @exception Exception Unspecified error occurred.
	 * @exception No_Datastore_Defined
	 * @exception Insufficient_Information
	 */
	public static Boolean has_access(NetDB_Datastore datastore)
			throws Exception, No_Datastore_Defined, Insufficient_Information
	{
		return Privilege.has_access(datastore, Record_Type.MODEL_TYPE);
	}

	/**
	 * Queries the specified datastore to determine if the specified user has access to the table.
	 *
	 * @return boolean value indicating whether the specified user has access.
	 * @exception Exception Unspecified error occurred.
	 * @exception No_Datastore_Defined
	 * @exception Insufficient_Information
	 */
	public static Boolean has_access(NetDB_Datastore datastore, User user)
			throws Exception, No_Datastore_Defined, Insufficient_Information
	{
		return Privilege.has_access(datastore, user, Record_Type.MODEL_TYPE);
	}

	/**
	 * Lists all the <code>Model_Type</code> in the database.
	 * @return the sorted model types
	 * @exception Exception
	 * @exception No_Datastore_Defined
	 * @exception Insufficient_Information
	 */
	public static Collection<Model_Type> list()
		throws Exception, No_Datastore_Defined, Insufficient_Information
	{
		// Delegates to the datastore overload with the default datastore.
		return list(NetDB.default_datastore());
	}
	/**
	 * Lists all the <code>Model_Type</code> in the specified datastore.
	 * @return the sorted model types
	 * @exception Exception
	 * @exception No_Datastore_Defined
	 * @exception Insufficient_Information
	 */
	public static Collection<Model_Type> list(NetDB_Datastore datastore)
		throws Exception, No_Datastore_Defined, Insufficient_Information
	{
		// Fall back to the default datastore
		if(datastore == null) datastore = NetDB.default_datastore();

		NetDB_Datastore.defined_or_die(datastore);

		Vector<Model_Type> model_types = new Vector<Model_Type>();

		Hashtable list = null;
		if(datastore.connection_type() == Datastore.TYPE.RMI)
		{
			try
			{
				// The remote side returns a Hashtable keyed by type name, with each comment as its
				// value, in the same shape that _list returns.
				list = datastore.remote_model_type().list();
			}
			catch (Exception e)
			{
				throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
			}
			finally
			{
				datastore.close_remote_connection();
			}
		}
		else
			list = _list(datastore);

		// A null table yields an empty, non-null collection rather than an error.
		if(list != null)
		{
			@SuppressWarnings("rawtypes")
			Enumeration enums = list.keys();
			while(enums.hasMoreElements())
			{
				String name = (String) enums.nextElement();
				// Each entry becomes a record bound to the same datastore, with the key as its
				// name and the value as its comment.
				Model_Type mt = new Model_Type(datastore, name, (String) list.get(name));
				// Marks each built record as system created and already loaded, so callers receive
				// complete records that came from the store.
				mt.flag_as_system_created().flag_as_loaded();
				model_types.add(mt);
			}
		}
		// Hashtable key order is unspecified, so sorting by Record's natural ordering gives a
		// stable result.
		Collections.sort(model_types);
		return model_types;
	}
	public static Hashtable _list(NetDB_Datastore datastore)
	throws Exception
	{
		NetDB.rmi_exception(datastore);

		String transaction_number = "";
		try
		{
			transaction_number = datastore.start_transaction(NetDB.current_method_name());
			// Same open-query-rollback pattern as _verify_or_die, applied to the datastore's full
			// list of model types.
			return datastore.model_type().list(transaction_number);
		}
		finally
		{
			datastore.rollback_transaction(transaction_number);
		}
	}

	// ---------------- load ------------------
	@Override
	protected void load_object(String name_load, String name_field)
			throws Not_Implemented
	{
		// Single records cannot be loaded by name; list is the only way to obtain stored model
		// types.
		throw new Not_Implemented("This class cannot currently be loaded.");
	}

	@Override
	protected void load_object(String name_load, Long handle_load)
			throws Not_Implemented
	{
		throw new Not_Implemented("This class cannot currently be loaded.");
	}

	// ---------------- delete ------------------
	@Override
	public void delete(NetDB_Datastore datastore)
			throws Not_Implemented
	{
		throw new Not_Implemented("This class cannot currently be deleted.");
	}

	public static void delete(String name)
			throws Not_Implemented
	{
		// Resolves the default datastore and then calls the two-argument overload, which throws
		// Not_Implemented.
		delete(NetDB.default_datastore(), name);
	}

	public static void delete(NetDB_Datastore datastore, String name)
			throws Not_Implemented
	{
		throw new Not_Implemented("This class cannot currently be deleted.");
	}

	@Override
	public Model_Type commit(NetDB_Datastore datastore)
			throws Not_Implemented
	{
		// Records cannot be written, so a record built or edited here cannot be saved to any
		// datastore.
		throw new Not_Implemented("This class cannot currently be committed.");
	}
}
