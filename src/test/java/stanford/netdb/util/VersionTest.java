package stanford.netdb.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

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
		String expected = new String (in.readAllBytes (), "UTF-8").trim ();
		in.close ();

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream ();
		System.setOut (new PrintStream (printed, true, "UTF-8"));
		try
		{
			Version.main (new String [0]);
		}
		finally
		{
			System.setOut (out);
		}
		assertEquals ("Jar version " + expected, printed.toString ("UTF-8"));
	}
}
