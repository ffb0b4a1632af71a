package stanford.netdb.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stanford.netdb.NetDB;

public class Version implements Comparable<Version>
{
	// This is simply for testing at the command line.  This 'main' method
	// does not need to be fully implemented, it's just a tool.
	public static void main( String[] args ) throws Exception
	{
		System.out.print( "Jar version " + NetDB.version() );
	}

	private String raw       = "";
	private Integer major    = 0;
	private Integer minor    = 0;
	private Integer bug      = 0;
	private String text      = "";
	private Integer text_num = 0;

	// Compile the validation regex
	private Pattern version_pattern = Pattern.compile(
		"(\\d+)\\.(\\d+)(?:\\.(\\d+))?[- ]*(\\D*)(\\d*)"
	);

	public Version(String raw)
	{
		if (raw == null) raw = "";
		this.raw = raw;

		// For example, "6.2.0-rc1" gives major 6, minor 2, bug 0, text "rc", text_num 1. "5.4"
		// leaves bug at 0 because the third group is absent.
		Matcher matcher = this.version_pattern.matcher(raw);
		// A string that does not match, including "" and null, keeps every number at 0, while
		// toString still returns the raw text. Such a version compares as 0.0.0.
		if ( matcher.matches() )
		{
			this.major    = parse_int   ( matcher.group(1) );
			this.minor    = parse_int   ( matcher.group(2) );
			this.bug      = parse_int   ( matcher.group(3) );
			this.text     = parse_string( matcher.group(4) );
			this.text_num = parse_int   ( matcher.group(5) );
		}
	}

	private Integer parse_int( String num )
	{
		Integer result = 0;
		if (num != null && ! num.equals("") )
		{
				// Digits beyond int range make parseInt throw out of the constructor.
				result = Integer.parseInt( num );
		}

		return result;
	}

	private String parse_string( String text )
	{
		String result = "";
		if (text != null)
		{
			result = text;
		}
		return result;
	}

	// Compare the incoming object against the current object and return an
	// integer indicating the following:
	//  -1 the current object is older  than the incoming object
	//  0  the current object is equal  to the incoming object
	//  1  the current object is newer  than the incoming object
	public int compareTo(Version incoming)
	{
		int result = 0;

		// Only major, minor and bug are compared and the text suffix is ignored. So "6.2.0-rc1"
		// equals "6.2.0", and is_at_least holds both ways.
		result = compare_values( this.major, incoming.major );
		if (result == 0)
		{
			result = compare_values( this.minor, incoming.minor );
		}
		if (result == 0)
		{
			result = compare_values( this.bug, incoming.bug );
		}

		return result;
	}

	// Compare two values and return an integer indicating the following:
	//  -1 a is older  than b
	//  0  a is equal  to b
	//  1  a is newer  than b
	private static int compare_values( Object a, Object b )
	{
		int result = 0;
		// A null value sorts before any non-null one.
		if ( a == null && b == null)
		{
			result = 0;
		}
		else if (a == null)
		{
			result = -1;
		}
		else if (b == null)
		{
			result = 1;
		}
		else if ( a instanceof Integer )
		{
			// The cast assumes b has the same type as a.
			result = ((Integer)a).compareTo( (Integer)b );
		}
		else if ( a instanceof String )
		{
			result = ((String)a).compareTo( (String)b );
		}
		else
		{
			// Values of any other type always compare as -1, that is, older.
			result = -1;
		}

		return result;
	}

	// Is the current object older than or equal to the incoming object.
	public Boolean is_at_most(String comp)
	{
		return is_at_most( new Version(comp) );
	}

	// Is the current object older than the incoming object.
	public Boolean is_older_than(String comp)
	{
		return is_older_than( new Version(comp) );
	}

	// Is the current object newer than the incoming object.
	public Boolean is_newer_than(String comp)
	{
		return is_newer_than( new Version(comp) );
	}

	// Is the current object newer than or equal to the incoming object.
	public Boolean is_at_least(String comp)
	{
		return is_at_least( new Version(comp) );
	}

	// Is the current object older than or equal to the incoming object.
	public Boolean is_at_most(Version comp)
	{
		return compareTo( comp ) <= 0
			? true
			: false;
	}

	// Is the current object older than the incoming object.
	public Boolean is_older_than(Version comp)
	{
		return compareTo( comp ) < 0
			? true
			: false;
	}

	// Is the current object newer than the incoming object.
	public Boolean is_newer_than(Version comp)
	{
		return compareTo( comp ) > 0
			? true
			: false;
	}

	// Is the current object newer than or equal to the incoming object.
	public Boolean is_at_least(Version comp)
	{
		return compareTo( comp ) >= 0
			? true
			: false;
	}


	// When converted to a string, the Version class will return the string
	// that was passed in the constructor.
	public String toString()
	{
		return this.raw;
	}

	private static void test() throws Exception
	{
		// Set up some test cases to run through
		Version rc7     = new Version("6.2.0"      );
		Version rc1     = new Version("6.2.0-rc1"  );
		Version older   = new Version("5.4"        );
		Version nothing = new Version(""           );
		Version[] list = {rc7, rc1, older, nothing};

		// Run through the list
		for ( Version item : list )
		{
			run_test( item, list );
		}
	}

	private static void run_test( Version curr, Version[] list )
	{
		System.out.println();
		System.out.println( String.format("%-15s", "[" + curr + "]")+
							"| cmp | is_older_than | is_newer_than | is_at_least | is_at_most |"
		);
		// header
		System.out.println( String.format("%-15s", "") + 
							"+-----+---------------+---------------+-------------+------------+"
		);
		// Tests
		for ( Version item : list )
		{
			System.out.println(
				  String.format("%-15s", "["+item+"]")
				+ String.format("| %3s ", curr.compareTo  (item ) )
				+ String.format("| %13s ", curr.is_older_than  (item ) )
				+ String.format("| %13s ", curr.is_newer_than  (item ) )
				+ String.format("| %11s ", curr.is_at_least(item ) )
				+ String.format("| %10s ", curr.is_at_most (item ) )
				+ "|"
			);
		}
	}
}
