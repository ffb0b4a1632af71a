/*
 * Runs CLI_ARG's own main and reads what it prints, one "name: value" line per argument. The tests
 * check string, flag and integer parsing, defaults for arguments not given, and the error for a
 * missing required argument.
 */
package stanford.netdb.util;

import static org.junit.Assert.*;

import org.junit.Test;

import stanford.netdb.Main_Output;

public class CLI_ARGTest
{
	private String run_main (String... argv)
	throws Exception
	{
		return Main_Output.of (CLI_ARG.class, argv);
	}

	@Test
	public void main_parses_string_boolean_and_integer_arguments ()
	throws Exception
	{
		// "--arg2" counts as the flag, and "42" is parsed as an integer that CLI_ARG.get still
		// returns after main ends; the undeclared -extra is printed too.
		String out = run_main ("-arg1", "hello", "--arg2", "-arg3", "42", "-extra", "x");

		assertTrue (out, out.contains ("arg1: hello"));
		assertTrue (out, out.contains ("arg2: true"));
		assertTrue (out, out.contains ("arg3: 42"));
		assertEquals (42, CLI_ARG.get ("arg3"));
		assertTrue (out, out.contains ("extra: x"));
	}

	@Test
	public void a_flag_given_last_is_set ()
	throws Exception
	{
		String out = run_main ("-arg1", "x", "-arg2");

		assertTrue (out, out.contains ("arg2: true"));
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
