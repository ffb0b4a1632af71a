package stanford.netdb;

/**
 * This is the object associated with a nameserver as managed by the DNS system.
 */
public final class Nameserver extends Attribute<Nameserver> {

	/**
	 * The version of this object for the purposes of Serialization.
	 */	
	private static final long serialVersionUID = 1L;
	
	private String name = null;
	/**
	 * The setter keeps this in step with name, so lc() and unique_identifier() never recompute it.
	 */
	private String lower_case = null;
	
	/**
	 * Create a nameserver.
	 * @param name The name of the nameserver.
	 */
	public Nameserver (String name) {super(); name(name);}
	
	/**
	 * Define the name of this nameserver.
	 * @param name The name to apply to this nameserver.
	 */
	public Nameserver name (String name) {
		if (name != null) {
			this.name = name;
			lower_case = name.toLowerCase();
		} else {
			this.name = null; this.lower_case = null;
		}
		return this;
	}
	/**
	 * Retrieve the name of this nameserver.
	 * @return The name for this nameserver.
	 */
	public String name(){return name;}
	/**
	 * Retrieve the lowercase name for this nameserver.
	 * @return The lowercase name for this nameserver.
	 */
	public String lc() {return lower_case;}
	
	/**
	 * The list of single-value attributes for this object.
	 * @return The single-value attributes for this object.
	 */
	@Override
	public String single_value_attributes(){return this.name();};
	/**
	 * Get the unique identifier for this nameserver.
	 * @return The unique identifier for this nameserver.
	 */
	@Override
	public String unique_identifier(){return this.lc();};

	@Override
	public int compare(Attribute<Nameserver> test) {return this.compareTo((Nameserver) test);}

	/**
	 * Default comparisons use the lower-case identifier, so "NS1.example.org" and
	 * "ns1.example.org" are equal; SINGLE_VALUES compares the names as written, including case.
	 */
	@Override
	public int compare(Attribute<Nameserver> test, COMPARISON_TYPE type) {
		if (test == null) {return 1;}
		String us = this.unique_identifier();
		String them = test.unique_identifier();
		if (type == COMPARISON_TYPE.SINGLE_VALUES) {
			us = this.single_value_attributes();
			them = test.single_value_attributes();
		}
		return us.compareTo(them);
		
	}

	/**
	 * Null sorts before any nameserver, and two nulls are equal.
	 */
	@Override
	public int compare(Nameserver left, Nameserver right) {
		//If both are null they are equal, or if one is null and other isn't
		//then the null one is less than the other
		if (left == null && right == null) {return 0;}
		else if (left == null) {return -1;}
		else if (right == null) {return 1;}

		return left.compare(right);
	}
	
	@Override
	public int compareTo(Nameserver right) {
		String left = this.unique_identifier();
		String test = "";
		
		// Null identifiers are treated as "", so a nameserver without a name sorts first.
		if (left  == null) {left = "";}
		test = right.unique_identifier();
		if (test == null) {test = "";}
		return left.compareTo(test);
	}

	@Override
	public String toString(){return this.name();}
}
