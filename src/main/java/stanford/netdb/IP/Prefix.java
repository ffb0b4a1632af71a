package stanford.netdb.IP;

import java.math.BigInteger;

/**
 * A network address, broadcast address and prefix length in 128-bit terms. IPv4 lengths are stored
 * with 96 added, matching the ffff form of IPv4 addresses.
 */
public class Prefix extends IP {

	private static final long serialVersionUID = 1L;
	private IPaddress network_address, broadcast_address;
	private int prefix_length;
	/**
	 * 76 is 64 + 8 + 4: lower case, compressed and passed, per the setters below. This default is
	 * separate from IPaddress's.
	 */
	private static int default_format = 76;

	private BigInteger net_mask = BigInteger.ZERO;
	private BigInteger host_mask = BigInteger.ZERO;

	/**
	 * Constucts an IP prefix from a string. 
	 * 
	 * @param <code>String ip_prefix</code>  an IPv4 or IPv6 prefix.
	 * 
	 * Examples: <code>"10.0.0.0/24"</code>
	 * <code>2001:db8:1::/48</code>
	 */
	protected static Prefix create(String ip_prefix) {
		// Any parse failure terminates the JVM.
		Prefix prefix = null;
		try {
			prefix = new Prefix(ip_prefix);
		} catch (Exception e) {
			System.err.println("Error instantiating the prefix '" + ip_prefix + "' (" + e.getMessage() + ").");
			System.exit(1);
		}
		return(prefix);
	}

	/**
	 * Constucts an IP prefix from a string. 
	 * 
	 * @param <code>String ip_prefix</code>  an IPv4 or IPv6 prefix.
	 * 
	 * Examples: <code>"10.0.0.0/24"</code>
	 * <code>2001:db8:1::/48</code>
	 */
	public Prefix(String ip_prefix) throws Exception {

		// Tokenize to check for errors
		if (ip_prefix.matches(".*/.*/.*") || ip_prefix.indexOf("/") == -1) {
			// Exactly one "/" is required.
			throw new Exception("Prefix '" + ip_prefix + "' is malformed."); 
		}

		String[] tokens = ip_prefix.trim().split("/");

		// Padding the prefix with zeros if it has fewer than 4 segments.
		// aka. 10.20.30/24 -> 10.20.30.0/24
		// aka. 192.168/16 -> 192.168.0.0/16
		if (tokens[0].indexOf(':') < 0){

			// A trailing dot gets a zero so the count below sees a full last segment, e.g.
			// "10.20." becomes "10.20.0".
			if (tokens[0].charAt(tokens[0].length()-1) == '.') {
				tokens[0] = tokens[0] + "0";
			}

			int segments = 0;
			// Counts dot-separated segments; "192.168" gives 2.
			for(int s=0; s>-1; s=tokens[0].indexOf('.', s+1)){
				segments++;
			}
			for(int z=segments;z<4;z++){
				tokens[0] = tokens[0] + ".0";
			}
		}
		
		// Check the network address
		this.network_address = new IPaddress(tokens[0]);

		// Local value shadows the static default: 1 for IPv4, 2 or 3 for IPv6 text.
		int default_format = format();

		// Verify and set the prefix length
		try {
			this.prefix_length = Integer.parseInt(tokens[1]);
			// IPv4 lengths above 32 and any length above 128 are rejected.
			if ((default_format == 1 && this.prefix_length > 32) || (this.prefix_length > 128)){
				throw new Exception("Prefix length is too large.");
			} else if (this.prefix_length < 0){
				throw new Exception("Prefix is negative.");
			}
		} catch (NumberFormatException e) {
			throw new Exception("Prefix length is not a number.");
		}

		// IPv4 prefix addition
		if (default_format == 1) {
			// /24 on IPv4 is stored as 120, so the mask keeps the ffff marker bits above the IPv4
			// part.
			this.prefix_length = this.prefix_length+96;
		}

		// Get the mask
		this.net_mask = build_net_mask(this.prefix_length);
		this.host_mask = build_host_mask(this.prefix_length);

		// Set broadcast network address
		this.network_address = new IPaddress(this.network_address.toBigInteger().and(this.net_mask), default_format);
		this.broadcast_address = new IPaddress(this.network_address.toBigInteger().or(this.host_mask), default_format);
	}

	/**
	 * Constucts an IP prefix from a string. 
	 * 
	 * @param <code>String ip_address</code>  an IPv4 or IPv6 address.
	 * @param <code>int prefix_length</code>  the prefix length.
	 *
	 * Examples: <code>10.0.0.0, 24</code>
	 * <code>2001:db8:1::, 48</code>
	 */
	public Prefix(String ip_address, int prefix_length) throws Exception {
		this(ip_address+"/"+prefix_length); 
	}

	/**
	 * Constucts an IP prefix from a BigInteger. 
	 * 
	 * @param <code>BigInteger ip_address</code>  an IPv4 or IPv6 address.
	 * @param <code>int prefix_length</code>  the prefix length.
	 * @param <code>int ip_format</code>  the prefix format.
	 */
	private Prefix(BigInteger ip_address, int prefix_length, int ip_format) throws Exception {
		// The length is already in 128-bit terms, and the address need not be aligned because the
		// masks align it.
		this.net_mask = build_net_mask(prefix_length);
		this.host_mask = build_host_mask(prefix_length);
		this.prefix_length = prefix_length;
		this.network_address = new IPaddress(ip_address.and(this.net_mask), ip_format);
		this.broadcast_address = new IPaddress(ip_address.or(this.host_mask), ip_format);
	}

	/**
	 * Method to clone a Prefix object
	 * @<code>return</code>  the copy of this object
	 */
	public Prefix clone(){
		Prefix clone = null;
		try {
			// Rebuilt from the default text forms, so the copy depends on the current default
			// formats; null on failure.
			clone = new Prefix(this.network_address.toString(), this.prefix_length());
		} catch (Exception e) {
			System.err.println("Unexpected exception caught in clone.\n" + e.getMessage());
		}
		return(clone);
	}

	/** Returns the default IP prefix format.
	 * @return The default format */
	public static int default_format() {
		return default_format;
	}

	/** Sets the default IP prefix format to compressed. */
	public static void default_compressed() {
		set(8);
		clear(48);
	}

	/** Sets the default IP prefix format to normalized. */
	public static void default_normalized() {
		set(16);
		clear(40);
	}

	/** Sets the default IP prefix format to preferred (expanded). */
	public static void default_preferred() {
		default_expanded();
	}

	/** Sets the default IP prefix format to expanded. */
	public static void default_expanded() {
		set(32);
		clear(24);
	}

	/** Sets the default IP prefix format to "passed". */
	public static void default_passed() {
		set(4);
		clear(3);
	}

	/** Sets the default IP prefix format to IPv4. */
	public static void default_IPv4() {
		set(1);
		clear(6);
	}

	/** Sets the default IP prefix format to IPv6. */
	public static void default_IPv6() {
		set(2);
		clear(5);
	}

	/** Sets the default IP prefix format to lower case. */
	public static void default_lower() {
		set(64);
		clear(128);
	}

	/** Sets the default IP prefix format to upper case. */
	public static void default_upper() {
		set(128);
		clear(64);
	}

	/** Returns the IP prefix format. */
	public int format() {
		return this.network_address.format();
	}

	/**
	 * Compares two IP prefix objects.
	 * @return 0 if the IP prefix objects are the same.
	 *             1 if <code>prefix1</code> is greater than <code>prefix2</code>
	 *            -1 if <code>prefix1</code> is less than <code>prefix2</code>
	 */
	public int compare(Object prefix1, Object prefix2) throws ClassCastException {

		// Network addresses decide first, using IPaddress's rules for mixed argument types.
		int cmp = IPaddress.ZERO.compare(prefix1, prefix2);

		// Between two Prefixes with the same network address the shorter length sorts first.
		if (cmp == 0 && (prefix1 instanceof Prefix) && (prefix2 instanceof Prefix)) {
			if (((Prefix)prefix1).prefix_length < ((Prefix)prefix2).prefix_length) {
				cmp = -1;
			} else if (((Prefix)prefix1).prefix_length > ((Prefix)prefix2).prefix_length) {
				cmp = 1;
			}
		}
		return(cmp);
	}

	public int compareTo(Object o) {
		return compare(this, o);
	}

	/** Returns the IP prefix as a string.
	 * @return The IP prefix as a string */
	public String toString() {
		return(this.toString(0));
	}

	/** 
	 * Returns the IP prefix as a string.
	 * @return The IP prefix as a string */
	public String toString(int format) {

		if(format == 0){
			// Format 0 uses Prefix's default, passed on as a nonzero format so IPaddress's default
			// is not consulted.
			format = default_format;
		}
		return this.network_address.toString(format) + "/" +
				this.corrected_prefix_length(format);
	}

	/** Returns the number of available IP addresses in a prefix as a BigInteger. */
	public BigInteger available_addresses() {
		// Equals 2^(128 - length), e.g. an IPv4 /24 (stored 120) gives 256.
		return(this.host_mask.add(BigInteger.ONE));
	}

	/** Returns the prefix length. */
	public int prefix_length(int format) {
		return(this.corrected_prefix_length(format));
	}

	/** Returns the prefix length. */
	public int prefix_length() {
		return(this.prefix_length(0));
	}

	/** Returns the address portion of the prefix. */
	public IPaddress address() {
		return(this.network_address.clone());
	}

	/** Returns the broadcast address for a prefix. 
	 * <i>Note</i>: ::1 is the broadcast address for IPv6 prefixes. */
	public IPaddress broadcast() {
		return(this.broadcast_address.clone());
	}

	/** Returns true if an IP is contained in this Prefix, else false. */
	public boolean contains(IPaddress ip) {
		boolean has_ip = false;
		if ((IPaddress.cmp(this.network_address, ip) <= 0) && (IPaddress.cmp(this.broadcast_address, ip) >= 0)) {
			has_ip = true;
		}
		return(has_ip);
	}
	/**
	 * Splits a prefix in two.
	 * @return <code>Prefix[] prefixes</code> the new prefix array (size 2).
	 */
	public Prefix[] split() throws Exception {

		// Stored lengths 127 and 128 are refused.
		if (this.prefix_length > 126) {
			throw new Exception("Prefixes smaller than " + corrected_prefix_length(0) + " can't be split.");
		}

		// Get the new prefix number
		int new_prefix_length = this.prefix_length+1;

		// Get the first address of the second half of the split
		BigInteger increment = BigInteger.ONE.shiftLeft(128 - (new_prefix_length));
		BigInteger half1_net = this.network_address.toBigInteger();
		BigInteger half2_net = this.network_address.toBigInteger().add(increment);

		Prefix[] prefixes = new Prefix[2];
		prefixes[0] = new Prefix(half1_net, new_prefix_length, this.format());
		prefixes[1] = new Prefix(half2_net, new_prefix_length, this.format());

		return(prefixes);
	}

	/**
	 * Increase the prefix size by one.
	 * 
	 * <code>10.0.0.0/8</code> will become <code>10.0.0.0/7</code> after calling this method.
	 * 
	 * @return <code>Prefix prefix</code> the new prefix with its size subtracted by one.
	 */
	public Prefix increase_prefix_size() throws Exception {
		return adjust_prefix_size(-1);
	}

	/**
	 * Adjusts the prefix length of a prefix.
	 * 
	 * <code>10.0.0.0/8</code> would become <code>10.0.0.0/16</code> if given an <code>adjustment</code> of <code>8</code>.
	 * 
	 * We'd then be left with a prefix that is encapsulated by <code>10.0.0.0/8</code>.
	 * 
	 * @return <code>Prefix prefix</code> the new prefix adjusted by <code>adjustment</code>.
	 */
	public Prefix adjust_prefix_size(int adjustment) throws Exception {
		Prefix prefix = null;
		// At the shortest or longest length the prefix is returned unchanged instead of throwing.
		if ((this.prefix_length() == 0 && adjustment < 0) ||
				(this.network_address.format() == 1 && this.prefix_length() == 32 && adjustment > 0) ||
				(this.network_address.format() == 2 || this.network_address.format() == 3) && this.prefix_length == 128 && adjustment > 0) {
			prefix = clone();
		} else {
			prefix = new Prefix(this.network_address.toString(), this.prefix_length()+adjustment);
		}
		return(prefix);
	}

	/**
	 * Try to create a large prefix from a group of smaller ones.
	 * @return <code>Prefix prefix</code> the combined prefix.
	 */
	public static Prefix join(String joined_network, Prefix[] prefixes) throws Exception {
		Prefix joined = null;

		try {
			joined = new Prefix(joined_network);
		} catch (Exception e) {
			throw new Exception("An error occurred while creating the new prefix: " + e.toString());
		}

		// Each prefix must fall wholly inside the joined one; the first that does not is named in
		// the exception. The joined prefix need not be fully covered, and an empty array returns
		// it as parsed.
		for (int x=0; x<prefixes.length; x++) {
			if (!(joined.contains(prefixes[x].address()) && joined.contains(prefixes[x].broadcast()))) {

				throw new Exception("The prefix " + prefixes[x].toString() + " would not be contained within the prefix '" + joined.toString() + "'.");
			}
		}
		return(joined);
	}

	/**
	 * Try to create a large prefix from a group of smaller ones.
	 * @return <code>Prefix prefix</code> the combined prefix.
	 */
	public static Prefix join(String joined_network, int joined_prefix, Prefix[] prefixes) throws Exception {
		return join(joined_network+"/"+joined_prefix, prefixes);
	}

	// Prepares the prefix length for output
	private int corrected_prefix_length(int format) {

		int return_prefix_length = this.prefix_length;

		// Use the passed format when no address family is requested
		boolean use_passed = (format & 3) == 0;
		// With neither family bit set the stored format decides; only an IPv4 request or an IPv4
		// prefix removes the 96.
		if ((use_passed && this.format() == 1) || (format & 3) == 1){
			return_prefix_length = return_prefix_length-96;
		}

		// An IPv6 length asked for as IPv4 can go negative and is clamped to 0, e.g. 64 - 96.
		if(return_prefix_length < 0){
			return_prefix_length = 0;
		}

		return return_prefix_length;
	}

	private static BigInteger build_net_mask(int prefix) {

		// Build the net mask
		BigInteger net_mask = BigInteger.ZERO;
		// Sets the top bits from 127 downward; a length of 0 gives zero.
		for (int x=1; x<=prefix; x++) {
			net_mask = net_mask.setBit(128-x);
		}
		return net_mask;
	}

	private static BigInteger build_host_mask(int prefix) {

		// Build the host mask
		BigInteger host_mask = BigInteger.ZERO;
		// Sets the low 128 - length bits, e.g. 120 gives 255; with the net mask it covers all 128
		// bits.
		for (int x=0; x<128-prefix; x++) {
			host_mask = host_mask.setBit(x);
		}

		return host_mask;
	}

	private static void set(int option) {
		// Changes only Prefix's default, not IPaddress's.
		default_format = IP.set(option, default_format);
	}

	private static void clear(int option) {
		default_format = IP.clear(option, default_format);
	}
}
