/*
 * Provides the shared base for IP address values: one-bit flag constants choose the text form and
 * address family, regex strings describe the textual forms, and static helpers set, clear and test
 * those flags. Each to*String variant clears the format or family bits that conflict with its own,
 * sets its own bit and passes the result to the abstract toString(int). The lt/lte/gt/gte/equals
 * shortcuts and cmp all rely on the subclass's compare. Subclasses supply toString(int), compare
 * and compareTo.
 */
package stanford.netdb.IP;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Comparator;

public abstract class IP implements Comparator, Serializable{

    private static final long serialVersionUID = 1L;

    public static Boolean SUPPRESS_SORT_ERRORS = false;

    /*
     * Flag bits
     */
    public static final int IPv4 = (1 << 0);
    public static final int IPv6 = (1 << 1);
    /**
     * Both family bits together, e.g. 1 | 2 = 3.
     */
    public static final int IPv64 = IPv4 | IPv6;
    public static final int PASSED = (1 << 2);

    public static final int COMPRESSED = (1 << 3);

    public static final int NORMALIZED = (1 << 4);

    public static final int PREFERRED = (1 << 5);
    /**
     * Same bit as PREFERRED, so a request for the expanded form and one for the preferred form
     * cannot be told apart.
     */
    public static final int EXPANDED = PREFERRED;


    public static final int LOWER = (1 << 6);
    public static final int UPPER = (1 << 7);

    public static final int RADIX = (1 << 8);
    public static int DEFAULT_RADIX = 32;





    public static final String IPv4_prefix = "0000:0000:0000:0000:0000:ffff";
    public static final String IPv4_prefix_short = "::ffff";

    /**
     * Removing the colons leaves 24 hex digits, so in a 32-digit normalized IPv6 string the last 8
     * digits hold the IPv4 part.
     */
    public static final String IPv4_normal_prefix = "0000:0000:0000:0000:0000:ffff".replace(":","");
    /**
     * Equals 0xffff shifted left 32 bits, so the low 32 bits, where an IPv4 value would sit, are
     * zero.
     */
    public static final BigInteger IPv4_prefix_number = new BigInteger("ffff00000000",16);

    /**
     * Matches one decimal octet from 0 to 255: 250-255 use the first branch, and 249 matches as
     * "24" then "9". The leading-digit groups are optional, so a value such as "099" also matches.
     */
    public static final String v4_set     = "(?:(?:25[0-5])|(?:(?:2[0-4]|[01]?[0-9]?)[0-9]))";
    public static final String v6_set     = "[0-9a-fA-F]{1,4}";

    /**
     * Four octets joined by dots; there are no anchors, so callers must anchor it when the whole
     * string has to match.
     */
    public static final String IPv4_regex =  v4_set  + "(?:\\." + v4_set + "){3}";

    public static final String IPv6_regex_not_compressed = "(?:" + v6_set + ":){7}" + v6_set;
    public static final String IPv6_regex_6hex_4dec = "(?:" + v6_set + ":){6}" + v4_set + "(?:\\." + v4_set + "){3}";

    /**
     * The groups on both sides of "::" are optional, so "::" alone matches.
     */
    public static final String IPv6_regex_compressed = "(?:" + v6_set + "(?::" + v6_set + ")*)?" + "::" + "(?:" + v6_set + "(?::" + v6_set + ")*)?";
    public static final String IPv6_regex_6hex_4dec_compressed = "(?:" + v6_set + "(?::" + v6_set + ")*)?" + "::(?:" + v6_set + ":)*" + v4_set + "(?:\\." + v4_set + "){3}";

    /**
     * The alternatives are tried in this order, with both mixed hex-and-dotted forms before the
     * pure-hex ones.
     */
    public static final String IPv6_regex = "(?:" + IPv6_regex_6hex_4dec + ")|" +
                                            "(?:" + IPv6_regex_6hex_4dec_compressed + ")|" +
                                            "(?:" + IPv6_regex_not_compressed + ")|" +
                                            "(?:" + IPv6_regex_compressed + ")";




    public static final int IPv4_bits = 32;
    public static final int IPv6_bits = 128;


    protected static final int IPv4_segments = 4;
    protected static final int IPv4_segment_length = 3;

    protected static final int IPv6_segments = 8;
    protected static final int IPv6_segment_length = 4;

    /**
     * 8 groups of 4 hex digits give 32 characters.
     */
    protected static final int IPv6_normal_length = IPv6_segments * IPv6_segment_length;


    /*
     * Returns options with the flag bits turned on
     */
    protected static int set(int flag, int options) {
        return options | flag;
    }//end set()


    /*
     * Returns options with the flag bits turned off if any of them were set
     */
    protected static int clear(int flag, int options) {

        // Example: options = COMPRESSED | LOWER and flag = COMPRESSED leaves just LOWER; flag bits
        // that are not set are left alone.
        if ((flag & options) > 0) {
            options = options & ~flag;
        }

        return options;
    }//end clear()


    /*
     * Returns true if any of the flag bits are set in options
     */
    protected static boolean is_set(int flag, int options) {
        return is_set(flag, options, false);
    }//end is_set()


    /*
     * Returns true if the flag bits are set in options; with exact all of them
     * must be set, otherwise any one is enough
     */
    protected static boolean is_set(int flag, int options, boolean exact) {

        // Example: flag = IPv64 (3) and options = IPv4 (1) gives false when exact, since 3 & 1 is
        // 1, not 3, but true otherwise, since 1 > 0.
        if (exact && flag == (flag & options)) {
            return true;
        } else if (!exact && (flag & options) > 0) {
            return true;
        } else {
            return false;
        }
    }//end is_set()


    /*
     *******************************************************************************************
     * METHODS THAT MUST BE IMPLEMENTED
     */
    abstract public String toString(int options);

    public String toCompressedString(){
        return toCompressedString(0);
    }

    public String toNormalizedString(){
        return toNormalizedString(0);
    }

    public String toExpandedString(){
        return toExpandedString(0);
    }

    public String toPreferredString(){
        return toExpandedString(0);
    }

    public String toPassedString(){
        return toPassedString(0);
    }

    public String toIPv4String(){
        return toIPv4String(0);
    }

    public String toIPv6String(){
        return toIPv6String(0);
    }

    public String toCompressedString(int options){
        // Clearing the other two format bits ensures that only one of COMPRESSED, NORMALIZED or
        // PREFERRED reaches toString, while bits such as LOWER or UPPER pass through unchanged.
        return toString( (clear(PREFERRED | NORMALIZED, options) | COMPRESSED) );
    }

    public String toNormalizedString(int options){
        return toString( (clear(COMPRESSED | PREFERRED, options) | NORMALIZED) );
    }

    public String toPreferredString(int options){
        return toExpandedString(options);
    }

    public String toExpandedString(int options){
        return toString( (clear(COMPRESSED | NORMALIZED, options) | EXPANDED ));
    }

    public String toPassedString(int options){
        // PASSED clears both family bits, so no family is forced.
        return toString( (clear((IPv4 | IPv6), options) | PASSED) );
    }

    public String toIPv4String(int options){
        // The two family methods each clear the other family's bit, so both bits are never sent
        // together.
        return toString( (clear(IPv6, options) | IPv4) );
    }

    public String toIPv6String(int options){
        return toString( (clear(IPv4, options) | IPv6) );
    }

    /*
        Shortcut methods
     */
    public boolean lt(IP ip){
        if( compare(this, ip) < 0){
            return true;
        }
        return false;
    }

    public boolean lte(IP ip){
        if( compare(this, ip) <= 0){
            return true;
        }
        return false;
    }

    public boolean gt(IP ip){
        if( compare(this, ip) > 0){
            return true;
        }
        return false;
    }

    public boolean gte(IP ip){
        if( compare(this, ip) >= 0){
            return true;
        }
        return false;
    }

    /**
     * This takes an IP, not an Object, so it overloads rather than overrides Object.equals, and
     * collections that call equals(Object) never reach it.
     */
    public boolean equals(IP ip){
        if( compare(this, ip) == 0){
            return true;
        }
        return false;
    }

    public static int cmp(IP o1, IP o2){
        // The compare of whichever argument is non-null is used; if o1 is null, o2's compare
        // receives the null first argument. When both are null the result is 0.
        if(o1 != null){
            return o1.compare(o1, o2);
        }else if(o2 != null) {
            return o2.compare(o1,o2);
        }else{
            return 0;
        }
    }


    public abstract int compareTo(Object o);

    @Override
    public abstract int compare(Object arg0, Object arg1);


}//end class IP
