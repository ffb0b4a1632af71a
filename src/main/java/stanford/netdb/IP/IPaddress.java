package stanford.netdb.IP;

import java.math.BigInteger;

/**
 * Holds an address as an unsigned 128-bit value. Text IPv4 input is stored in the
 * 0000:0000:0000:0000:0000:ffff: form, so IPv4 and IPv6 addresses from strings share one number
 * line and compare directly.
 */
public class IPaddress extends IP {

	private static final long serialVersionUID = 1L;

	/**
	 * 1 for plain dotted IPv4 input, 3 for IPv6 text ending in a dotted quad, otherwise 2 (IPv6).
	 * Display and family() depend on it.
	 */
	private int passed_format = 2;

	/** The IP address */
	private BigInteger ip_address = BigInteger.ZERO;

	/** An array of private Prefixes */
	private static Prefix[] private_prefixes = {
		Prefix.create("10.0.0.0/8"),
		Prefix.create("172.16.0.0/12"),
		Prefix.create("192.168.0.0/16"),
		Prefix.create("fe80::/10")
	};

	/**
	 * A global IP containing an IP address of zero.
	 */
	public static final IPaddress ZERO = zero();

	/** The default format for displaying IP addresses */
	private static int default_format = 76;

	/**
	 * Constructs an IP address from a string.
	 * 
	 * Supports both IPv4 and IPv6 address
	 * @param <code>String ip_address</code>  an IPv4, an IPv6, or a 6to4 address
	 */
	public IPaddress(String ip_address) throws Exception {
		
		// A null input becomes an empty string, which fails the shape check below and throws the
		// malformed-address exception.
		if (ip_address == null){
			ip_address = "";
		}
		ip_address = ip_address.trim();
		
		// Pre-qualify the IPv4 and 6to4 inputs
		if (ip_address.matches("(?:(?:25[0-5])|(?:(?:2[0-4]|[01]?[0-9]?)[0-9]))(?:\\.(?:(?:25[0-5])|(?:(?:2[0-4]|[01]?[0-9]?)[0-9]))){3}") ||
				ip_address.matches("(?:[0-9a-fA-F]{1,4}:){6}(?:(?:25[0-5])|(?:(?:2[0-4]|[01]?[0-9]?)[0-9]))(?:\\.(?:(?:25[0-5])|(?:(?:2[0-4]|[01]?[0-9]?)[0-9]))){3}") ||
				ip_address.matches("(?:[0-9a-fA-F]{1,4}(?::[0-9a-fA-F]{1,4})*)?::(?:[0-9a-fA-F]{1,4}:)*(?:(?:25[0-5])|(?:(?:2[0-4]|[01]?[0-9]?)[0-9]))(?:\\.(?:(?:25[0-5])|(?:(?:2[0-4]|[01]?[0-9]?)[0-9]))){3}") ){

			// Only a bare dotted quad counts as IPv4; a dotted quad behind IPv6 groups is the
			// mixed format 3.
			if (ip_address.matches("(?:(?:25[0-5])|(?:(?:2[0-4]|[01]?[0-9]?)[0-9]))(?:\\.(?:(?:25[0-5])|(?:(?:2[0-4]|[01]?[0-9]?)[0-9]))){3}")) {
				passed_format = 1;
			} else {
				passed_format = 3;
			}
			
			// Convert to a 6to4
			String[] subparts = ip_address.split(":");
			// After splitting on colons the dotted quad is always the last element; for plain IPv4
			// it is the whole string.
			String last_element = subparts[subparts.length-1];
			String[] octets = last_element.split("\\.");
			String last_seg = "";
			for (int o=0; o<octets.length; o++ ) {
				if (o == 2) {
					last_seg = last_seg + ":";
				}
				last_seg = last_seg + String.format("%02x", new Integer(octets[o]));
			}
			if (ip_address.matches("(?:(?:25[0-5])|(?:(?:2[0-4]|[01]?[0-9]?)[0-9]))(?:\\.(?:(?:25[0-5])|(?:(?:2[0-4]|[01]?[0-9]?)[0-9]))){3}")) {
				// Plain IPv4 is placed behind five zero groups and an ffff group, giving a full
				// eight-group IPv6 string.
				ip_address = "0000:0000:0000:0000:0000:ffff:" + ip_address.replaceAll(subparts[subparts.length-1]+"$",last_seg);
			} else {
				// The mixed form keeps its IPv6 head and swaps only the dotted tail for the two
				// hex groups.
				ip_address = ip_address.replaceAll(subparts[subparts.length-1]+"$",last_seg);
			}
		}
		
		// Split the IP into segments
		String[] subparts = ip_address.split(":");
		String[] parts = new String[8];
		String ip_hex = "";
		
		// A leading "::" splits into two empty strings, e.g. "::1" gives ["", "", "1"], so one
		// extra element is allowed.
		int max_sections = 8;
		
		if (ip_address.matches("^::.+")){
			max_sections++;
		}
		
		// Accepts only eight full groups or a single "::" with up to 8 elements around it;
		// anything else throws.
		if (!(ip_address.matches("(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}") ||
				ip_address.matches("(?:[0-9a-fA-F]{1,4}(?::[0-9a-fA-F]{1,4})*)?::(?:[0-9a-fA-F]{1,4}(?::[0-9a-fA-F]{1,4})*)?")) ||
				(subparts.length>max_sections)){
			throw new Exception("IP address '" + ip_address + "' is malformed.");
		}

		// Fill in parts from left side cues
		for (int x=0; x<subparts.length; x++){

			// An empty element marks the "::" gap; setting x past the end stops the left-side fill
			// there.
			if (subparts[x].equals("")) {
				x=subparts.length;
			} else {
				parts[x] = subparts[x];
			}
		}
		// Check for a trailing :: and if not trailing then take segments from the end of the array
		if (!ip_address.matches(".+::$")){
			// Fill in parts from right side cues
			for (int y=1; y<subparts.length; y++){

				// Walks back from the last element to the gap. This is skipped when the text ends
				// in "::" because split drops trailing empty strings, so "1:2::" gives ["1","2"]
				// and a right fill would misplace them at the end.
				if (subparts[subparts.length-y].equals("")) {
					y=subparts.length;
				} else {
					parts[parts.length-y] = subparts[subparts.length-y];
				}
			}
		}
		
		// Groups never filled lie inside the "::" gap and become 0000; every group is left-padded
		// to four digits so the result is exactly 32 hex digits.
		for (int x=0; x<parts.length; x++){
			
			if (parts[x] == null ){
				parts[x] = "";
			}

			while (parts[x].length() < 4){
				parts[x] = "0" + parts[x];
			}
			ip_hex = ip_hex.concat(parts[x]);	
		}
		
		// Parsed as unsigned hex, so the value is never negative.
		this.ip_address = new BigInteger(ip_hex,16);
	}

	/** Constructs an IP address from a BigInteger.
	 * @param <code>BigInteger ip</code>  the IP address.
	 */
	public IPaddress(BigInteger ip) throws Exception {
		// Bare numbers default to the IPv6 format.
		this(ip, 2);
	}

	/**
	 * Constructs an IP address from a BigInteger, and an address format.
	 * @param <code>BigInteger ip</code>  the IP address.
	 * @param <code>int format</code>  the address format (eg. IPv4, IPv6). 
	 *                                 The options are the same as in the toString method.
	 */
	public IPaddress(BigInteger ip_address, int format) throws Exception {

		// Only formats 1 (IPv4), 2 (IPv6) and 3 (mixed) can be stored.
		if (!(format == 1 || format == 2 || format == 3)) {
			throw new Exception("Unknown format.");
		}

		// Check for negatives
		if (ip_address.compareTo(BigInteger.ZERO) < 0){
			throw new Exception("Cannot create an IP from a negative number.");
		}

		// Remove the IPv4 prefix for comparison
		BigInteger check_ip = null;
		// For IPv4 the prefix is removed so only the low part is length-checked.
		if (format == 1) {
			check_ip = ip_address.subtract(IPv4_prefix_number);
		}

		// Check for and allow valid addresses from a zero prefix
		if (check_ip == null || check_ip.compareTo(BigInteger.ZERO) < 0) {
			// A value below the IPv4 prefix is checked as it stands, so a bare 32-bit number is
			// accepted as IPv4.
			check_ip = ip_address;
		}

		// Determine the appropriate address length based on passed format
		int max_address_length = 128;
		// IPv4 values may span 32 bits; all others up to 128.
		if (format == 1){
			max_address_length = 32;
		}

		// Check for address length
		if (check_ip.bitLength() > max_address_length) {
			throw new Exception("Address is out of the range for the requested format.");
		}

		this.passed_format = format;
		this.ip_address = ip_address;
	}

	/**
	 * Clone an IPaddress object.
	 * @<code>return</code>  a new copy of this object.
	 */
	public IPaddress clone() {
		// Goes through the validating constructor; if that fails, null is returned after the
		// message is printed.
		IPaddress clone = null;
		try {
			clone = new IPaddress(this.ip_address, this.passed_format);
		} catch (Exception e) {
			System.err.println("Unexpected exception caught in clone.\n" + e.getMessage());
		}
		return(clone);
	}

	/**
	 * The distance between an IP to an IP.
	 * @param <code>IPaddress ip1</code>, <code>IPaddress ip2</code>
	 * @return a BigInteger representing the difference
	 */
	public static BigInteger difference(IPaddress ip1, IPaddress ip2) {
		BigInteger difference = BigInteger.ZERO;
		
		// A null on either side gives zero rather than an exception.
		if (ip1 == null || ip2 == null){
			return BigInteger.ZERO;
		}
		
		// The result is negative when ip1 is below ip2.
		difference = ip1.ip_address.subtract(ip2.ip_address);
				
		return difference;
	}

	/**
	 * Add an integer to an IP.
	 * @param <code>BigInteger num</code> - A BigInteger representing what this IP will be incremented by
	 * @return a new IPaddress
	 */
	public IPaddress add(BigInteger num) throws Exception {
		// The result keeps this address's format and throws if it becomes negative or leaves that
		// format's range.
		return new IPaddress(this.ip_address.add(num), passed_format);
	}

	/**
	 * Subtract an integer from an IP.
	 * @param <code>BigInteger num</code> - A BigInteger representing what this IP will be decremented by
	 * @return a new IPaddress
	 */
	public IPaddress subtract(BigInteger num) throws Exception {
		return new IPaddress(this.ip_address.subtract(num), passed_format);
	}

	/** 
	 * Returns the next address.
	 * @return a new IPaddress
	 */
	public IPaddress next() throws Exception {
		// Throws at the top of the range; prev() throws below zero.
		return add(BigInteger.ONE);
	}

	/** 
	 * Returns the previous address.
	 * @return a new IPaddress
	 */
	public IPaddress prev() throws Exception {
		return subtract(BigInteger.ONE);
	}

	/**
	 * Changes the class-wide default used by every later toString(0) on any IPaddress.
	 */
	private static void set(int option) {
		default_format = IP.set(option, default_format);
	}

	private static void clear(int option) {
		default_format = IP.clear(option, default_format);
	}

	/** Returns the default IP address format.
	 * @return The default format */
	public static int default_format() {
		return default_format;
	}

	/** Sets the default IP address format to compressed. */
	public static void default_compressed() {
		set(8);
		// Options 8, 16 and 32 exclude one another: 48 is 16 + 32.
		clear(48);
	}

	/** Sets the default IP address format to normalized. */
	public static void default_normalized() {
		set(16);
		// 40 is 8 + 32.
		clear(40);
	}

	/** Sets the default IP address format to preferred (expanded). */
	public static void default_preferred() {
		// Preferred is the same setting as expanded.
		default_expanded();
	}

	/** Sets the default IP address format to expanded. */
	public static void default_expanded() {
		set(32);
		// 24 is 8 + 16.
		clear(24);
	}

	/** Sets the default IP address format to "passed". */
	public static void default_passed() {
		set(4);
		// 3 clears both family options, 1 and 2.
		clear(3);
	}

	/** Sets the default IP address format to IPv4. */
	public static void default_IPv4() {
		set(1);
		// 6 is 2 + 4, so IPv4 replaces both IPv6 and passed.
		clear(6);
	}

	/** Sets the default IP address format to IPv6. */
	public static void default_IPv6() {
		set(2);
		// 5 is 1 + 4.
		clear(5);
	}

	/** Sets the default IP address format to lower case. */
	public static void default_lower() {
		set(64);
		clear(128);
	}

	/** Sets the default IP address format to upper case. */
	public static void default_upper() {
		set(128);
		clear(64);
	}

	/** Returns the IP address format. */
	public int format() {
		return this.passed_format;
	}

	/** Returns the IP address family. */
	public int family() {
		// Mixed addresses (format 3) report family 6.
		if (this.passed_format == 1) {
			return 4;
		} else {
			return 6;
		}
	}

	/** Returns true if an IPaddress is private. */
	public Boolean is_private() {
		// The first matching prefix wins; the list is built when the class is initialized.
		for (Prefix prefix : private_prefixes){
			if(prefix.contains(this)){
				return true;
			}
		}
		return false;
	}

	/** Returns true if an IPaddress not is private. */
	public Boolean is_not_private() {
		return(!this.is_private());
	}
	/**
	 * Compares two IPaddresses.
	 * @return 0 if the IPs are the same, -1 if the first is less than the second, 1 if the first is greater than the second
	 */
	public int compare(Object ip1, Object ip2) throws ClassCastException {
		// The type_cast method returns a BigInteger representation of the IP object.
		BigInteger ip1_int = compare_type_cast("ip1", ip1);
		BigInteger ip2_int = compare_type_cast("ip2", ip2);

		// Check for nulls
		if (ip1_int == null) {
			// Nulls, including values that failed conversion while sort errors are suppressed,
			// sort before any address.
			if (ip2_int == null) {
				return 0;
			} else {
				return -1;
			}
		}
		if (ip2_int == null) {
			return 1;
		}

		// Compare and return
		return(ip1_int.compareTo(ip2_int));
	}

	public int compareTo(Object o) {
		return compare(this, o);
	}
	
	protected static BigInteger compare_type_cast(String arg_name, Object arg) throws ClassCastException {
		BigInteger ip_int = null;

		if (arg == null) {
			return null;
		}

		// Dispatch is by class-name suffix, so any class whose name ends this way takes the
		// matching branch.
		String type = arg.getClass().getName();
		try {
			if (type.endsWith(".IPaddress")) {
				ip_int = ((IPaddress)arg).ip_address;
			} else if (type.endsWith(".Prefix")) {
				ip_int = ((Prefix)arg).address().ip_address;
			} else if (type.endsWith(".String")) {
				// Text with a slash is parsed as a Prefix and compared by its network address.
				if(((String)arg).indexOf("/") > -1){
					// Strings with slashes are typically prefixes
					ip_int = compare_type_cast(arg_name, new Prefix((String)arg));
				} else {
					ip_int = compare_type_cast(arg_name, new IPaddress((String)arg));
				}
			} else if (type.endsWith(".BigInteger")) {
				ip_int = (BigInteger)arg;
			} else if (type.endsWith(".Integer")) {
				// Integer values go through their decimal string.
				ip_int = new BigInteger(arg.toString());
			} else if(!IP.SUPPRESS_SORT_ERRORS){
				throw new Exception("Unknown type: '" + type + "'");
			}

		} catch (Exception e) {
			// When errors are suppressed the value stays null and sorts first.
			if(!IP.SUPPRESS_SORT_ERRORS){
				throw new ClassCastException(arg_name + " could not be transformed for comparison (" + e.getMessage() + ").");
			}
		}
		
		return(ip_int);
	}

	/**
	 * Returns the integer representation of the IP address.
	 * @return The integer representation of the IP address.
	 */
	public BigInteger toBigInteger() {
		return(toBigInteger(0));	
	}

	/**
	 * Returns the integer representation of the IP address.
	 * @param <code>int format</code>  the format of the IP address
	 * @return The integer representation of the IP address.
	 */
	public BigInteger toBigInteger(int format) {
		
		// Copy the address
		BigInteger ip = new BigInteger( this.ip_address.toString() );
		
		// Strip everything above the lower 32 bits when IPv4 output is requested
		if (is_set(1, format) && !is_set(2, format)) {
			
			// Clearing from the top down to bit 32 leaves only the low 32 bits.
			for (int bit = ip.bitLength(); bit >= 32; bit--) {
				ip = ip.clearBit(bit);
			}
			
		}
		
		return(ip);
	}

	/**
	 * Returns the current IP address as a formatted string.
	 * @return The current IP address as a formatted string.
	 */
	public String toString() {
		return(toString(0));	
	}

	/**
	 * Returns the supplied IP address as a formatted string.
	 * @return The supplied IP address as a formatted string.
	 */
	public String toString(int format) {
		return(toString(format, DEFAULT_RADIX));
	}

	/**
	 * Returns the supplied IP address as a formatted string.
	 * @return The supplied IP address as a formatted string.
	 */
	public String toString(int format, int radix) {

		// A format of 0 reads the class-wide default at call time.
		if(format == 0){
			// A format of 0 indicates that the defaults should be used
			format = default_format;
		}

		// Check for invalid formats
		if (is_set(4, format) && is_set(3, format)){
			// If passed is set, then remove the address family options
			format = clear(3, format);
		}

		// Option 256 returns the raw number in the given radix instead of address notation.
		if (is_set(256, format)) {
			if(!is_set(2, format) && !is_set(1, format)){
				format = set(format, 4);
			}
			// A non-positive radix falls back to the default radix.
			if(radix <= 0){
				radix = DEFAULT_RADIX;
			}
			// Output in the format passed
			if(((!is_set(2, format) && is_set(1, format)) || (is_set(4, format) && passed_format == 1)) &&
					(this.ip_address.compareTo(IPv4_prefix_number) > 0)
					){
				// For an IPv4 address
				return this.ip_address.subtract(IPv4_prefix_number).toString(radix);
			} else {
				// The IP is a v6, or it's not prefixed correctly
				return this.ip_address.toString(radix);
			}
		}

		// Check for invalid formats
		if (is_set(32, format) && is_set(24, format)){
			// If expanded is set, then remove the compressed and normalized options
			format = clear(24, format);
		}

		// Upper case needs 128 set and 64 clear; any other mix gives lower case.
		boolean lower_case = true;
		if (is_set(128, format) && !is_set(64, format)){
			lower_case = false;
		}

		String case_string = "x";
		if(!lower_case){
			case_string = "X";
		}

		// Convert to a 32 digit hex
		String ip_formatted = String.format("%032" + case_string, this.ip_address);

		// Add in the colons
		String ip_segmented = "";
		// Cuts the 32 digits into eight colon-led groups of four; the first colon is removed
		// below.
		int p = 0;
		for (int x=0; x<8; x++){
			ip_segmented += ":" + ip_formatted.substring(p, p+4);
			p = p+4;
		}
		ip_segmented = ip_segmented.replaceFirst(":", "");

		// Use the passed format when no address family is requested
		boolean use_passed = !is_set(3, format);

		// Mixed display shows the first six groups as IPv6 and the last two as a dotted quad.
		if(is_set(3, format, true) || (use_passed && this.passed_format == 3)) {

			// Regular 6to4 display
			String v4 = v4_toString(ip_segmented, format);
			// Drops the last two groups before IPv6 formatting.
			String v6 = v6_toString(ip_segmented.replaceAll(":[0-9a-fA-F]{4}:[0-9a-fA-F]{4}$", ""), format);
			v6 = v6.replaceAll("::$", ":");
			String final_ip = v6 + ":" + v4;
			return(final_ip);

		} else if(is_set(1, format) || (use_passed && this.passed_format == 1)){

			// IPv4 display
			return v4_toString(ip_segmented, format);

		} else {

			// Regular IPv6 display
			return(v6_toString(ip_segmented, format));
		}
	}

	/** Private method for returning formatted IPv4 strings */
	private static String v4_toString(String ip_address, int format) {

		// Split and recombine into an IPv4 string
		String[] hex_quads = ip_address.split(":");
		// The last two four-digit groups are joined into eight hex digits holding the four octets.
		hex_quads[hex_quads.length-2] += hex_quads[hex_quads.length-1]; 
		String ip_at = "";
		// Each pair of hex digits is one octet, e.g. "c0a80102" gives 192.168.1.2.
		for(int x=0,p=0; x<4; x++,p=p+2){
			ip_at += Integer.parseInt(hex_quads[hex_quads.length-2].substring(p, p+2), 16) + ".";
		}
		ip_at = ip_at.substring(0, ip_at.length()-1);

		// Normalized IPv4 pads each octet to three digits, e.g. 192.168.001.002.
		if (is_set(16, format)) {
			String[] octets = ip_at.split("\\.");
			ip_at = String.format("%03d.%03d.%03d.%03d", new Integer(octets[0]), new Integer(octets[1]), new Integer(octets[2]), new Integer(octets[3]));
		}

		return(ip_at);
	}

	/** Private method for returning formatted IPv6 strings */
	private static String v6_toString(String ip_address, int format) {
		
		// Collapse the IP and correct for invalid double colons
		String ip_v6 = ip_address;

		// Normalized output (option 16) keeps all 32 digits. Otherwise leading zeros are stripped
		// from each group; the "::" to ":0:" replacement runs twice because an odd run leaves a
		// "::" after one pass, e.g. "0:::::ffff" becomes "0:0::0::ffff" and then "0:0:0:0:0:ffff".
		if (!is_set(16, format)) {

			// Put it all together and strip out leading 0's
			ip_v6 = ip_v6.replaceAll("^00?0?0?", "").replaceAll("^:", "0:").replaceAll(":00?0?0?", ":").replaceAll(":$",":0").replaceAll("::", ":0:").replaceAll("::", ":0:");

			// Expanded output (option 32) stops here with every group present; only compressed
			// output folds zeros into "::".
			if (!is_set(32, format)) {

				// Collapse 0 segments into double-colons
				String repeating_string = "0:0";
				// Grows the zero run until it no longer appears as whole groups; the last growth
				// step is undone below, leaving the longest run.
				while(ip_v6.matches("(^" + repeating_string + ".*)|(.*:" + repeating_string + ":.*)|(.*:" + repeating_string + "$)")){
					// The count of repeating strings increments if it's found in the string
					repeating_string = repeating_string.concat(":0");
				}
				repeating_string = repeating_string.replaceFirst("0:", "");
				// A single zero group is never folded. Only the first longest run is replaced,
				// e.g. "1:0:0:2:0:0:0:3" becomes "1:0:0:2::3".
				if (!repeating_string.equals("0")){
					ip_v6 = ip_v6.replaceFirst("(^"+repeating_string+")|(:"+repeating_string+":)|(:"+repeating_string+"$)", "::").replace(":::", "::");
				}
				if (ip_v6.equals(":")){
					// TODO: This is a questionable catch-all
					ip_v6 = "::";
				}
			}
		}

		return ip_v6;
	}

	/**
	 * Returns a zero IP.
	 * @return A zero IP.
	 */
	private static final IPaddress zero() {
		IPaddress new_ip = null;
		try {
			// Failure here ends the JVM during class initialization.
			new_ip = new IPaddress(BigInteger.ZERO);
		} catch (Exception e) {
			System.err.println("Error initializing the static variable IPaddress.ZERO (" + e.getMessage() + ").");
			System.exit(1);
		}
		return(new_ip);
	}

}
