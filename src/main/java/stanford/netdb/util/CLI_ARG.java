/*
 * Defines and parses command-line arguments through a static registry. The factory methods build
 * typed CLI_ARG entries, each stored under its name with leading dashes removed, and help chains a
 * description onto them. parse walks argv and looks each token up in that registry. A
 * type-specific parser takes the following token as the value unless that token is itself a
 * registered name, and required arguments are checked at the end. get and keySet read the results,
 * falling back to defaults, and help builds a sorted, word-wrapped usage listing, so arguments
 * must be defined before parse runs.
 */
package stanford.netdb.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * Ordering comes from compare_string, so compare and compareTo agree; help relies on it to sort
 * entries mainly by argument name.
 */
public class CLI_ARG implements Comparable <CLI_ARG>,Comparator <CLI_ARG>
{
	static public enum TYPE
	{
		STRING,
		BOOLEAN,
		INTEGER
	}
	private enum IS_REQUIRED
	{
		REQUIRED,
		OPTIONAL
	}
	/**
	 * IS_REQUIRED is private, so callers reach its constants only through these two public fields.
	 */
	public static IS_REQUIRED REQUIRED = IS_REQUIRED.REQUIRED;
	public static IS_REQUIRED OPTIONAL = IS_REQUIRED.OPTIONAL;

	/**
	 * Registry shared by every instance and static method, keyed by dash-stripped name; a later
	 * definition with the same name replaces the earlier one. longest_arg holds the longest such
	 * name and sets the help column width.
	 */
	private static Hashtable <String, CLI_ARG> all = new Hashtable <String, CLI_ARG> ();
	private static Integer longest_arg = 0;

	private        String      argument      = null;
	private        TYPE        type          = null;
	private        Object      default_value = null;
	/**
	 * quick_value is taken when the argument appears with no following value; raw_value is the
	 * token consumed as its value, and value is the converted result that get prefers over
	 * default_value.
	 */
	private        Object      quick_value   = null;
	private        IS_REQUIRED required      = CLI_ARG.OPTIONAL;
	private        String      raw_value     = null;
	private        Object      value         = null;
	private        String      help          = "No help defined.";

	public static void main (String [] argv)
	throws Exception
	{
		string_arg  ("arg1", REQUIRED).help ("help for argument 1");
		boolean_arg ("arg2")          .help ("help for argument 2.  It's long enough that it should have to be on more than one line.  Probably even more than just two.  This should be very long.");
		int_arg     ("arg3")          .help ("help for argument 3");

		parse (argv);
		dump ();
		for (String key : keySet ())
			System.out.println (key + ": " + get (key));
	}

	/**
	 * Booleans default to false with quick value true, so a bare flag reads true; string and
	 * integer variants without a quick value leave value null when given bare.
	 */
	public static CLI_ARG string_arg  (String in_arg){                      return new CLI_ARG (in_arg, TYPE.STRING,  null,          null,        OPTIONAL);};
	public static CLI_ARG string_arg  (String in_arg, IS_REQUIRED in_req){  return new CLI_ARG (in_arg, TYPE.STRING,  null,          null,        in_req  );};
	public static CLI_ARG string_arg  (String in_arg, String   in_default){ return new CLI_ARG (in_arg, TYPE.STRING,  in_default, null,        OPTIONAL);};
	public static CLI_ARG string_arg  (String in_arg, String   in_default, IS_REQUIRED in_req){
	                                                                        return new CLI_ARG (in_arg, TYPE.STRING,  in_default, null,        in_req  );};
	public static CLI_ARG string_arg  (String in_arg, String   in_default, String in_quick){
	                                                                        return new CLI_ARG (in_arg, TYPE.STRING,  in_default, in_quick,     OPTIONAL);};
	public static CLI_ARG string_arg  (String in_arg, String   in_default, String in_quick, IS_REQUIRED in_req){
	                                                                        return new CLI_ARG (in_arg, TYPE.STRING,  in_default, in_quick,     in_req  );};
	public static CLI_ARG boolean_arg (String in_arg){                      return new CLI_ARG (in_arg, TYPE.BOOLEAN, false,       true,     OPTIONAL);};
	public static CLI_ARG boolean_arg (String in_arg, IS_REQUIRED in_req){  return new CLI_ARG (in_arg, TYPE.BOOLEAN, false,       true,     in_req  );};
	public static CLI_ARG boolean_arg (String in_arg, Boolean  in_default, Boolean in_quick){
	                                                                        return new CLI_ARG (in_arg, TYPE.BOOLEAN, in_default,  in_quick, OPTIONAL);};
	public static CLI_ARG boolean_arg (String in_arg, Boolean  in_default, Boolean in_quick, IS_REQUIRED in_req){
	                                                                        return new CLI_ARG (in_arg, TYPE.BOOLEAN, in_default,  in_quick, in_req  );};
	public static CLI_ARG int_arg     (String in_arg){                      return new CLI_ARG (in_arg, TYPE.INTEGER, null,          null,        OPTIONAL);};
	public static CLI_ARG int_arg     (String in_arg, IS_REQUIRED in_req){  return new CLI_ARG (in_arg, TYPE.INTEGER, null,          null,        in_req  );};
	public static CLI_ARG int_arg     (String in_arg, Integer    in_default){return new CLI_ARG (in_arg, TYPE.INTEGER, in_default, null,       OPTIONAL);};
	public static CLI_ARG int_arg     (String in_arg, Integer    in_default, IS_REQUIRED in_req){
	                                                                        return new CLI_ARG (in_arg, TYPE.INTEGER, in_default, null,       in_req  );};
	public static CLI_ARG int_arg     (String in_arg, Integer    in_default, Integer quick){
	                                                                        return new CLI_ARG (in_arg, TYPE.INTEGER, in_default, quick,      OPTIONAL);};
	public static CLI_ARG int_arg     (String in_arg, Integer    in_default, Integer quick, IS_REQUIRED in_req){
	                                                                        return new CLI_ARG (in_arg, TYPE.INTEGER, in_default, quick,      in_req  );};

	private CLI_ARG (String in_arg, TYPE in_type, Object in_default, Object in_quick, IS_REQUIRED in_req)
	{
		argument      = strip_leading_dashes (in_arg);
		type          = in_type;
		default_value = in_default;
		quick_value   = in_quick;
		required      = in_req;
		all.put (argument, this);
		
		if (argument.length () > longest_arg)
			longest_arg = argument.length ();
	}

	public static void parse (String [] argv)
	throws Exception
	{
		for (int i=0; i < argv.length; i++)
		{
			String argument = strip_leading_dashes (argv [i]);
			CLI_ARG arg = all.get (argument);

			// An unrecognised name is registered on the spot as a string argument, so it also
			// shows up in keySet and the help listing.
			if (arg == null)
				arg = string_arg (argument).help ("Unknown argument.");

			// Each parser returns the index of the last token it consumed, so the loop's i++ skips
			// over any value token.
			if (arg.type == TYPE.STRING)
			{
				i = parse_string (arg, argv, i);
			}
			else if (arg.type == TYPE.BOOLEAN)
			{
				i = parse_boolean (arg, argv, i);
			}
			else if (arg.type == TYPE.INTEGER)
			{
				i = parse_integer (arg, argv, i);
			}
		}

		// The check reads value rather than default_value, so a required argument with a default
		// must still appear with a value or quick value.
		for (CLI_ARG value : all.values ())
		{
			if (value.required == REQUIRED && value.value == null)
			{
				print_help ();
				throw new Exception ("Argument '" + value.argument + "' is required.");
			}
		}
	}

	/**
	 * For --arg2 --arg1 x, at i=0 the token --arg1 is registered, so arg2 takes its quick value
	 * and i stays 0; at i=1, x is unregistered, so arg1 gets raw value x and 2 is returned. A
	 * token such as -5 is looked up as 5 but stored unstripped.
	 */
	protected static int parse_raw (CLI_ARG arg, String [] argv, int i)
	{
		try
		{
			String maybe = argv [i + 1];
			String raw   = strip_leading_dashes (maybe);
			CLI_ARG test = all.get (raw);

			if (test == null)
			{
				i = i + 1;
				arg.raw_value = maybe;
			}

			if (maybe != null && arg.raw_value == null)
			{
				arg.value = arg.quick_value;
			}
		}
		catch (ArrayIndexOutOfBoundsException oops)
		{
			// Reaching past the end of argv means the argument came last, so it takes its quick
			// value.
			arg.value = arg.quick_value;
		}
		return i;
	}

	protected static int parse_string (CLI_ARG arg, String [] argv, int i)
	{
		i = parse_raw (arg, argv, i);
		if (arg.raw_value != null)
		{
			arg.value = arg.raw_value;
		}
		return i;
	}

	protected static int parse_boolean (CLI_ARG arg, String [] argv, int i)
	{
		i = parse_raw (arg, argv, i);
		if (arg.raw_value != null)
		{
			// Matching ignores case; only yes, true, t and 1 give true, and any other value, such
			// as no or 2, gives false.
			switch (arg.raw_value.toLowerCase ()) 
			{
				case "yes":  
				case "true":
				case "t":
				case "1":
					arg.value = true;
					break;
				default:
					arg.value = false;
					break;
			}
		}
		return i;
	}

	protected static int parse_integer (CLI_ARG arg, String [] argv, int i)
	{
		i = parse_raw (arg, argv, i);
		if (arg.raw_value != null)
		{
			// A non-numeric value throws NumberFormatException, which propagates out of parse.
			arg.value = new Integer (arg.raw_value);
		}
		return i;
	}

	public static Set <String> keySet ()
	{
		return all.keySet ();
	}

	/**
	 * The key must be given without dashes; for a name never registered, all.get returns null and
	 * reading value.value throws NullPointerException.
	 */
	public static Object get (String key)
	{
		CLI_ARG value = all.get (key);

		if (value.value == null)
			return value.default_value;

		return value.value;
	}

	/**
	 * A null token becomes the empty string; only the leading run of dashes is removed, so --a-b
	 * becomes a-b.
	 */
	protected static String strip_leading_dashes (String in_arg)
	{
		String arg = "";
		if (in_arg != null)
			arg = in_arg.replaceAll ("^-+", "");
		return arg;
	}

	public static void dump ()
	{
		for (String key: all.keySet ())
		{
			System.out.println (all.get (key));
		}
	}

	public static void print_help ()
	{
		System.out.println ("\n" + help ());
	}

	public static String help ()
	{
		StringBuilder many = new StringBuilder ();
		Vector <CLI_ARG> list = new Vector <CLI_ARG> (all.values ());
		Collections.sort (list);

		for (CLI_ARG arg : list)
		{
			// A four-space indent, the name padded to longest_arg and one space give longest_arg +
			// 5 columns; with longest_arg 4, text starts at column 9 and wraps within 71
			// characters, keeping lines within 80.
			many.append (String.format ("    %-" + longest_arg + "s ", arg.argument));
			String full = "";

			if (arg.default_value != null)
				full = full + "(Default: " + arg.default_value + ") ";

			if (arg.help != null)
			{
				int width = 80 - (longest_arg + 5);
				full = full + arg.help;
				many.append (wrap (full, width, longest_arg + 5));
			}
			many.append ("\n");
		}
		return many.toString ();
	}

	/**
	 * Later lines are indented by indent spaces, but the first is not, since the caller has
	 * already written the name column. The appended space lets the last word end a line: with len
	 * 10, 'aaa bbb ccc dd' first breaks at the space at 7, giving 'aaa bbb', then max is capped at
	 * 14, where the appended space sits, giving 'ccc dd'. If no space lies after from and at or
	 * before max, the rest is emitted as one line.
	 */
	private static String wrap (String raw, int len, int indent)
	{
		String many = "";
		int from = 0;
		int raw_len = raw.length ();
		boolean pad = false;
		raw = raw + " ";

		while (from >= 0 && from < raw_len)
		{
			int max = from + len;
			if (max > raw_len)
				max = raw_len;
			int next = raw.lastIndexOf (" ", max);

			if (next > 0 && next > from)
			{
				many = many + pad (pad, raw.substring (from, next), indent) + "\n";
				from = next + 1;
			}
			else
			{
				many = many + pad (pad, raw.substring (from), indent) + "\n";
				from = raw_len;
			}

			pad = true;
		}

		// Without MULTILINE, $ matches only at the very end or just before the final line break,
		// so only spaces there are removed.
		many = many.replaceAll (" +$", "");
		return many;
	}

	private static String pad (boolean yes, String raw, int indent)
	{
		if (! yes)
			return raw;

		// Formatting an empty string at width indent yields indent spaces in front of raw.
		return String.format ("%" + indent + "s%s", "", raw);
	}

	public String toString ()
	{
		return "{\n    argument     : " + argument + "\n    type         : " + type + "\n    default_value: " + default_value + "\n    quick_value  : " + quick_value + "\n    required     : " + required + "\n    raw_value    : " + raw_value + "\n    value        : " + value + (value != null ? " (" + value.getClass ().getName () + ")" : "") + "\n}";
	}

	/**
	 * Returns this so a description can be chained onto a factory call, as main does.
	 */
	public CLI_ARG help (String in_help)
	{
		help = in_help;
		return this;
	}

	/**
	 * The argument name comes first, so entries order by name, with later fields only breaking
	 * ties; null yields the empty string, which sorts before any entry.
	 */
	private static String compare_string (CLI_ARG who)
	{
		if (who == null)
			return "";

		String all = (who.argument == null?       "" : who.argument)          + " " +
		             (who.type == null?           "" : who.type)              + " " +
		             (who.default_value == null?  "" : who.default_value)     + " " +
		             (who.quick_value == null?    "" : who.quick_value)       + " " +
		             (who.required == null?       "" : who.required)          + " " +
		             (who.help == null?           "" : who.help);
		return all;
	}

	public int compareTo (CLI_ARG who)
	{
		return compare_string (this).compareTo (compare_string (who));
	}

	public int compare (CLI_ARG a, CLI_ARG b)
	{
		return a.compareTo (b);
	}
}
