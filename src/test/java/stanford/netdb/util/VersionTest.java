package stanford.netdb.util;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;

import org.junit.Test;

import stanford.netdb.Main_Output;

public class VersionTest
{
	/** The version program loads the domain model (NetDB) and prints the
	 *  client_version resource.
	 */
	@Test
	public void main_prints_the_client_version_resource ()
	throws Exception
	{
		InputStream in = getClass ().getClassLoader ().getResourceAsStream ("client_version");
		// The resource may end with a newline, which the printed line does not have.
		String expected = new String (in.readAllBytes (), "UTF-8").trim ();
		in.close ();

		assertEquals ("Jar version " + expected, Main_Output.of (Version.class));
	}
}
