package stanford.netdb.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CLI_ARGTest
{
	private String run_main (String... argv)
	throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream ();
		System.setOut (new PrintStream (buffer, true));
		try
		{
			CLI_ARG.main (argv);
		}
		finally
		{
			System.setOut (out);
		}
		return buffer.toString ();
	}

	@Test
	public void main_parses_string_boolean_and_integer_arguments ()
	throws Exception
	{
		String out = run_main ("-arg1", "hello", "--arg2", "-arg3", "42", "-extra", "x");

		assertTrue (out, out.contains ("arg1: hello"));
		assertTrue (out, out.contains ("arg2: true"));
		assertTrue (out, out.contains ("arg3: 42"));
		assertEquals (42, CLI_ARG.get ("arg3"));
		assertTrue (out, out.contains ("extra: x"));
	}

	@Test
	public void arguments_not_given_keep_their_defaults ()
	throws Exception
	{
		String out = run_main ("arg1", "x", "-arg2", "no");

		assertTrue (out, out.contains ("arg1: x"));
		assertTrue (out, out.contains ("arg2: false"));
		assertTrue (out, out.contains ("arg3: null"));
	}

	@Test
	public void a_missing_required_argument_is_refused ()
	throws Exception
	{
		try
		{
			run_main ("-arg3", "1");
			fail ("arg1 is required");
		}
		catch (Exception expected)
		{
			assertEquals ("Argument 'arg1' is required.", expected.getMessage ());
		}
	}
}
