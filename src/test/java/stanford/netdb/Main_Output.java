package stanford.netdb;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;

/** What a program's <code>main</code> prints, for the tests that run one. */
public class Main_Output
{
	/** Runs <code>program.main (argv)</code> and returns what it printed
	 *  to standard output; an exception of main's is thrown as it is.
	 */
	public static String of (Class <?> program, String... argv)
	throws Exception
	{
		// The old stream is kept so finally can restore it even when main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream ();
		// The bytes are written as UTF-8 and read back as UTF-8 at the end, so non-ASCII output
		// survives.
		System.setOut (new PrintStream (printed, true, "UTF-8"));
		try
		{
			// The cast passes argv as the single argument instead of spreading it as varargs.
			program.getMethod ("main", String [].class).invoke (null, (Object) argv);
		}
		catch (InvocationTargetException thrown)
		{
			// Callers see main's own exception; an Error is rethrown still wrapped.
			if (thrown.getCause () instanceof Exception)
				throw (Exception) thrown.getCause ();
			throw thrown;
		}
		finally
		{
			System.setOut (out);
		}
		return printed.toString ("UTF-8");
	}
}
