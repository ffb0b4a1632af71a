package stanford.netdb;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Hashtable;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.logging.NetDB_Logger;

/**
 * Simple search results all have a handle.  This base class implements
 * {@link #compareTo(Simple_Search_Result)} and {@link #compare(Simple_Search_Result, Simple_Search_Result)}
 * and requires that subclasses implement {@link #toJSON(Boolean, Boolean)}.
 */
public abstract class
Simple_Search_Result<T extends Simple_Search_Result>
	implements Comparable<T>, Comparator<T>, Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Kinds of names a result can carry.
	 */
	public static enum
	NAME_TYPE
	{
		/**
		 * toString returns the display label, not the constant name. For example, TXT prints as
		 * "TXT Record".
		 */
		ADDRESS("IP Addr."), ALIAS("Alias"), DHCP_ADDRESS("DHCP Addr."), INTERFACE("Interface"), IPC_ADDRESS("IPC Addr."), MX("MX"), NETWORK("Network"), NODE("Node"), TXT("TXT Record");

		private String value = null;
		private NAME_TYPE(String name){ value = name; }

		public String toString() { return value; }
	}

	/**
	 * Kinds of IP addresses a result can carry.
	 */
	public static enum
	IP_TYPE
	{
		INTERFACE_ADDRESS("Interface"), IPC_ADDRESS("IPC");

		private String value = null;
		private IP_TYPE(String name){ value = name; }

		public String toString() { return value; }
	}

	/**
	 * Kinds of searches that can be performed.
	 */
	public static enum
	SEARCH_TYPE
	{
		/**
		 * These labels are short codes; HARDWARE_ADDRESS prints as "hw".
		 */
		NAME("name"), IP("ip"), HARDWARE_ADDRESS("hw");

		private String value = null;
		private SEARCH_TYPE(String name){ value = name; }

		public String toString() { return value; }
	}

	/**
	 * The handle of the result.
	 */
	private String handle = "";

	/**
	 * The default constructor.
	 */
	protected
	Simple_Search_Result() {}

	/**
	 * Creates a result with the given handle.
	 *
 	 * @param criteria
 	 */
	protected
	Simple_Search_Result(String criteria)
	{
		handle(criteria);
	}

	/**
	 * Returns the handle associated with the object.
	 */
	public String
	handle() { return handle; }

	/**
	 * Sets the handle
	 *
 	 * @param new_value
 	 */
	protected void
	handle(String new_value)
	{
		handle = new_value;
	}

	/**
	 * Compares 2 Simple_Search_Result objects by handle, ignoring case.
	 * A null object is treated as having an empty handle.
	 *
 	 * @param by_comparing_object
 	 */
	@Override
	public int
	compareTo(T by_comparing_object)
	{
		String
		own_handle   = "";

		String
		other_handle = "";

		if (own_handle        != null) { own_handle   = this.handle();                    }
		if (by_comparing_object != null) { other_handle = by_comparing_object.handle(); }

		// Both handles are lowercased, so "Host" and "host" compare as equal (0). A null argument
		// is treated as an empty handle, so any non-empty handle sorts after it.
		return own_handle.toLowerCase().compareTo(other_handle.toLowerCase());
	}

	/**
	 * Compares 2 Simple_Search_Result objects by handle.
	 *
 	 * @param o1
 	 * @param o2
 	 */
	@Override
	public int
	compare(T o1, T o2)
	{
		// Two nulls compare as equal (0).
		int i = 0;

		if (o1 != null)
		{
			i = o1.compareTo(o2);
		}
		else if (o2 != null)
		{
			// compareTo cannot run on null, so the non-null object makes the call. Negating the
			// result keeps argument order: compare(null, x) is -(x.compareTo(null)).
			o1 = o2;
			o2 = null;

			i = -1 * o1.compareTo(o2);
		}

		return i;
	}

	/**
	 * Converts results to JSON using
	 * {@link #toJSON(Boolean, Boolean)} with <i>pretty</i> set to false
	 * and <i>extra</i> set to true.
	 *
	 * @return A string representing the object in JSON.
	 */
	public String
	toJSON()
	{
		String json = "";
		try
		{
			// Failures are logged and an empty string is returned, so callers see "" rather than
			// an exception.
			Boolean pretty = false;
			Boolean extra  = true;
			json = toJSON(pretty, extra);
		}
		catch(Exception e)
		{
			String
			err  = "An exception was encountered while attempting to convert a ";
			err += this.getClass().getName() + " to JSON:\n";
			err += Exception_Formatter.stack_trace(e);
			NetDB_Logger.default_logger().severe(err);
		}
		return json;
	}

	/**
	 * Converts results to JSON using
	 * {@link #toJSON(Boolean, Boolean)} with <i>pretty</i> set as specified
	 * and <i>extra</i> set to true.
	 *
 	 * @param pretty
 	 * @return A string representing the object in JSON.
 	 */
	public String
	toJSON(Boolean pretty)
	{
		String json = "";
		try
		{
			// As with toJSON(), any exception is logged and "" is returned.
			Boolean extra  = true;
			json = toJSON(pretty, extra);
		}
		catch(Exception e)
		{
			String
			err  = "An exception was encountered while attempting to convert a ";
			err += this.getClass().getName() + " to JSON:\n";
			err += Exception_Formatter.stack_trace(e);
			NetDB_Logger.default_logger().severe(err);
		}
		return json;
	}

	/**
	 * Converts <i>value</i> to JSON under the given <i>root</i> and
	 * <i>name</i> with no additional properties.
	 *
 	 * @param root The name of the root object
 	 * @param name The name of the value
 	 * @param value The object to convert
 	 * @param pretty Is the output to be <i>pretty</i>?
 	 * @param extra Is the output to contain <i>extra</i> fields?
 	 * @return A string containing the JSON representation of <i>value</i>.
 	 * @throws Exception
 	 */
	public
	static
	String toJSON(String root,String name,Object value, Boolean pretty,Boolean extra)
	    throws Exception
    {
		// Delegates with an empty property table, so the root object gets no extra properties.
		return toJSON(root,name, value, new Hashtable<String, Object>(), pretty, extra);
    }


	/**
	 * Converts <i>value</i> to JSON under the given <i>root</i> and
	 * <i>name</i> using {@link NetDB#toString(NetDB.FORMAT, String, String, Object, Hashtable, Boolean)}.
	 *
 	 * @param root The name of the root object
 	 * @param name The name of the value
 	 * @param value The object to convert
 	 * @param hashtable_of_properties Additional properties of the root object
 	 * @param pretty Is the output to be <i>pretty</i>?
 	 * @param extra Is the output to contain <i>extra</i> fields?
 	 * @return A string containing the JSON representation of <i>value</i>.
 	 * @throws Exception
 	 */
	public static String
	toJSON(String root, String name, Object value, Hashtable<String, Object> hashtable_of_properties, Boolean pretty, Boolean extra)
		throws Exception
	{
		String json   = "";
		NetDB.FORMAT format = NetDB.FORMAT.JSON;

		// true selects indented output; otherwise compact JSON is produced.
		if (pretty){ format = NetDB.FORMAT.PRETTY_JSON; }

		json = NetDB.toString(format, root, name, value, hashtable_of_properties, extra);

		return json;
	}

	/**
	 * Returns a JSON representation of some Simple_Search_Result object that
	 * subclasses this object.
	 *
 	 * @param pretty
 	 * @param extra
 	 * @return JSON
 	 * @throws Exception
 	 */
	public abstract String
	toJSON(Boolean pretty,Boolean extra) throws Exception;
}
