package stanford.netdb.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads the resources that NetDB ships on its class path, such as
 *  <code>client_version</code>.
 */
public class Resource_Reader
{
	protected Resource_Reader () // Force class-only usage
	{
	}

	/** @return the contents of the resource <code>name</code>.
	 */
	public static String string_data (String name)
	throws Exception
	{
		return string_data (name, false);
	}

	/** @param search_files if true, a file called <code>name</code> is
	 *         read when the class path does not hold the resource.
	 * @return the contents of the resource <code>name</code>.
	 */
	public static String string_data (String name, boolean search_files)
	throws Exception
	{
		InputStream stream = get_stream (name, search_files);
		try
		{
			return new String (stream.readAllBytes (), StandardCharsets.UTF_8);
		}
		finally
		{
			stream.close ();
		}
	}

	/** @param search_files if true, a file called <code>name</code> is
	 *         opened when the class path does not hold the resource.
	 * @return a stream of the resource <code>name</code>.
	 * @throws Exception if the resource cannot be found.
	 */
	public static InputStream get_stream (String name, boolean search_files)
	throws Exception
	{
		InputStream stream = Resource_Reader.class.getClassLoader ().getResourceAsStream (name);

		if (stream == null && search_files && new File (name).isFile ())
			stream = new FileInputStream (name);

		if (stream == null)
			throw new Exception ("The resource '" + name + "' could not be found.");

		return stream;
	}
}
