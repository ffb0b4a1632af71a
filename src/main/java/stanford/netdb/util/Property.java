package stanford.netdb.util;

/** Read-only access to the NetDB configuration.  The configuration is
 *  held in the system properties: those given with <code>-D</code> on
 *  the command line and those read by <code>Config_Loader</code>.
 */
public class Property
{
	protected Property () // Force class-only usage
	{
	}

	/** @return the value of <code>key</code>, or <code>null</code>
	 *          if it is not set.
	 */
	public static String fetch_as_String (String key)
	{
		return System.getProperty (key);
	}

	/** @return the value of <code>key</code>, or <code>dflt</code>
	 *          if it is not set.
	 */
	public static String fetch_as_String (String key, String dflt)
	{
		return System.getProperty (key, dflt);
	}

	/** @return the value of <code>key</code> as an int.  Throws a
	 *          NumberFormatException if it is not set or not a number.
	 */
	public static int fetch_as_int (String key)
	{
		return Integer.parseInt (fetch_as_String (key).trim ());
	}

	public static int fetch_as_int (String key, String dflt)
	{
		return Integer.parseInt (fetch_as_String (key, dflt).trim ());
	}

	public static Integer fetch_as_Integer (String key, String dflt)
	{
		return Integer.valueOf (fetch_as_int (key, dflt));
	}

	/** @return the value of <code>key</code> as a long, or 0 if it is
	 *          not set.
	 */
	public static long fetch_as_long (String key)
	{
		return fetch_as_long (key, "0");
	}

	public static long fetch_as_long (String key, String dflt)
	{
		return Long.parseLong (fetch_as_String (key, dflt).trim ());
	}

	/** @return true when the value of <code>key</code> is "true"
	 *          (in any case), false otherwise.
	 */
	public static Boolean fetch_as_Boolean (String key, String dflt)
	{
		return Boolean.valueOf (fetch_as_String (key, dflt).trim ());
	}

	public static Boolean fetch_as_Boolean (String key, boolean dflt)
	{
		return fetch_as_Boolean (key, String.valueOf (dflt));
	}
}
