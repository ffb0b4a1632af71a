package stanford.netdb.ssparser;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stanford.netdb.IP.IPaddress;
import stanford.netdb.IP.Prefix;

/**
 * SSparser will parse the search string.
 * It will create a set of key markers for the type of search string.
 */

public class SSparser {

  // these keys will be set depending on the form of searchstring
  public static final String IP_LOW = "ip_low";
  public static final String IP_HIGH = "ip_high";
  public static final String STRING = "string";
  public static final String HW_ADDRESS = "hw";
  public static final String NAME = "name";
  public static final String ORIGINAL_NAME = "original_name";
  public static final String DOMAIN = "domain";
  /**
   * When true, parse_ip prints each parsed low and high address to standard output.
   */
  public static boolean debug = false;
  
  // compiled regex
  private static Pattern escUnderscore = Pattern.compile("\\\\_");		// look for an escaped underscore
  private static Pattern escPercent = Pattern.compile("\\\\%");				// look for an escaped percent
  private static Pattern savUnderscore = Pattern.compile("\001");			// look for a saved underscore
  private static Pattern savPercent = Pattern.compile("\002");				// look for a saved percent
  private static Pattern whitespace = Pattern.compile("\\s+");				// look for any whitespace
  private static Pattern rangeWithDash = Pattern.compile("^([-0-9a-fA-F\\[\\]\\/%*?_.:]+)\\s*-\\s*([-0-9a-fA-F\\[\\]\\/%*?_.:]+)$"); // search range
	private static Pattern hwWithColons = Pattern.compile("^[a-fA-F0-9]{1,2}(:[a-fA-F0-9]{1,2}){5}$"); // potential hardware address
	private static Pattern hwWithDashes = Pattern.compile("^[a-fA-F0-9]{1,2}(-[a-fA-F0-9]{1,2}){5}$"); // potential hardware address  
	private static Pattern hwWithSpaces = Pattern.compile("^[a-fA-F0-9]{1,2}( [a-fA-F0-9]{1,2}){5}$"); // potential hardware address  
	private static Pattern hwWithDots = Pattern.compile("^[a-fA-F0-9]{4}(\\.[a-fA-F0-9]{4}){2}$"); // potential hardware address
  /**
   * Six hex digits, a colon, six hex digits, e.g. "001122:334455".
   */
  private static Pattern hwMiddleColon = Pattern.compile("^[a-fA-F0-9]{6}:[a-fA-F0-9]{6}$"); // dec hw address 
  private static Pattern hwEndColon = Pattern.compile("^[a-fA-F0-9]{12}:$"); // dec hw address
  private static Pattern hw12hex = Pattern.compile("^[a-fA-F0-9]{12}$"); // plain hex hw address
  private static Pattern colon = Pattern.compile(":");
  private static Pattern dash = Pattern.compile("-");
  /**
   * The first character may not be a dot or a dash.
   */
  private static Pattern ipAddress = Pattern.compile("^[0-9a-fA-F\\[\\]\\/%*?_:^][-0-9a-fA-F\\[\\]\\/%*?_.:^]*$"); // possible IP address
  private static Pattern ipV4Address = Pattern.compile("^\\d{1,3}\\.[-0-9\\[\\]\\/%*?_.^]*$"); // ipV4Address
  private static Pattern ipV6Address = Pattern.compile("^[0-9a-fA-F:]{0,4}\\:[-0-9a-fA-F\\[\\]\\/%*?_.:^]*$"); // ipV6Address

  private static Pattern dnsName = Pattern.compile("^[-a-zA-Z0-9\\^\\[\\]\\\\.%*_?]+$"); // DNS pattern

  /**
   * Needs a preceding character, so a caret at the very start never matches.
   */
  private static Pattern misplacedCaret = Pattern.compile("[^\\[]\\^"); // caret outside the start of a bracket expression

  private static Pattern slash = Pattern.compile("\\/");
  private static Pattern reCharsWcaret = Pattern.compile("[\\]\\[*%_?^]");
  private static Pattern reCharsWdash = Pattern.compile("[\\]\\[*%_?-]");
  private static Pattern doubleDots = Pattern.compile("\\.\\.");
	private static Pattern bracketExp = Pattern.compile("\\[.*?\\]");
  /**
   * Four dots anywhere in the text, which is more than an IPv4 address has.
   */
  private static Pattern tooManyDots = Pattern.compile("\\..*\\..*\\..*\\.");
  private static Pattern toSepandRest = Pattern.compile("(.*[.:])(.*)");

  /**
   * The result holds one of: STRING; HW_ADDRESS, sometimes with NAME; NAME with ORIGINAL_NAME and
   * perhaps DOMAIN; or the table from parse_ip. Bad IP expressions throw.
   */
  static public Hashtable<String,String>parse(String in) throws Exception {
    // must return a set of hash markers (key value pairs)
  	String orig = new String(in); // the original string

  	Hashtable<String,String> good = new Hashtable<String,String>(); // return this
    int i, w;
    // Every hardware branch overwrites all six entries before they are read.
    String[] a = { "de", "ad", "be", "ef", "ca", "fe" } ; // hw address octets
    String value;
    // doHwType: 1 = hw address, 2 = hw address also returned as NAME
    // ipNsDnsStr: 1 = IP address, 2 = DNS name
    int doHwType = 0, ipNsDnsStr = 0;
    
		// change escaped underscores into a single character, save for later
    escape:
    if (escUnderscore.matcher(in).matches()) {
    	in = escUnderscore.matcher(in).replaceAll("\001"); // \x0001
    }
    // change escaped percent marks into a single character, save for later
    escape2:
    if (escPercent.matcher(in).matches()) {
    	in = escPercent.matcher(in).replaceAll("\002"); // \x0002
    }
  	// trim any leading or trailing whitespace, 
  	// change any remaining wildcards to SQL values 
  	value = in.trim().replace('*', '%').replace('?', '_');

    // put the escaped chars back
    unescape: 
    if (savUnderscore.matcher(value).matches()) {
    	value = savUnderscore.matcher(value).replaceAll("\\_");
    }
    // put the escaped chars back
    unescape2: 
    if (savPercent.matcher(value).matches()) {
    	value = savPercent.matcher(value).replaceAll("\\%");
    }

    range:
    // remove any spaces around the dash of a range
    if (rangeWithDash.matcher(value).matches()) {
    	// This must run before the whitespace test below, or a spaced range would come back as
    	// STRING.
    	value = rangeWithDash.matcher(value).replaceFirst("$1-$2");
    }

    // do we have a hw address as a string?
    toHwType:
    if (hwWithSpaces.matcher(value).matches()) {		
			// Space-separated hardware text is also kept as STRING. This test must come before the
			// whitespace check, which would otherwise catch it.
			good.put(STRING, value);
			// prepare to process as a hw address
			a = whitespace.split(value); // split on spaces     	 		   		
			doHwType = 1;
    } else {
      // any spaces ALWAYS make this a string

    	// disallow space ... disallows ranges of IP address ranges and hardware addreses
    	disallowSpace:
    		if (whitespace.matcher(value).find()) {
    			good.put(STRING, value);
    			return good;
    		}
    	// hw?
    	setDoHw:
    		if (hwWithColons.matcher(value).matches() ) {
    			// prepare to process as a hw address
    			a = colon.split(value); // split on colons
    			doHwType = 1;

    		} else if (hwWithDashes.matcher(value).matches() ) {
    			// prepare to process as a hw address
    			a = dash.split(value); // split on dashes
    			// Type 2 also returns the original input as NAME, so the caller can search it both
    			// ways.
    			doHwType = 2; // distinguish dashes & set a value to return variable

    		} else if (hwWithDots.matcher(value).matches() ) {
    			// prepare to process as a hw address
    			a[0] = value.substring(0,2);
    			a[1] = value.substring(2,4);
    			a[2] = value.substring(5,7);
    			a[3] = value.substring(7,9);
    			a[4] = value.substring(10,12);
    			a[5] = value.substring(12,14);
    			doHwType = 2; // distinguish dots &set a value to return variable

    		} else if (hwMiddleColon.matcher(value).matches() ) {
    			// prepare to process as a hw address
    			a[0] = value.substring(0,2);
    			// The colon sits at position 6, between the two six-digit halves.
    			a[1] = value.substring(2,4);
    			a[2] = value.substring(4,6);
    			// skip the colon
    			a[3] = value.substring(7,9);
    			a[4] = value.substring(9,11);
    			a[5] = value.substring(11,13);

    			doHwType = 1;

    		} else if (hwEndColon.matcher(value).matches() ) {
    			// prepare to process as a hw address
    			a[0] = value.substring(0,2);
    			a[1] = value.substring(2,4);
    			a[2] = value.substring(4,6);
    			a[3] = value.substring(6,8);
    			a[4] = value.substring(8,10);
    			a[5] = value.substring(10,12);
    			doHwType = 1;

    		} else if (hw12hex.matcher(value).matches() ) {
    			// prepare to process as a hw address
    			a[0] = value.substring(0,2);
    			a[1] = value.substring(2,4);
    			a[2] = value.substring(4,6);
    			a[3] = value.substring(6,8);
    			a[4] = value.substring(8,10);
    			a[5] = value.substring(10,12);
    			doHwType = 2; // distinguish plain hex & set a value to return variable
    		}
    }
    
    // Results from all hardware formats are built here as 12 hex digits. Letters keep the case
    // they were typed in.
    if (doHwType != 0) {

      // now all hw formats processed here together
      if (doHwType == 2) {
        good.put(NAME, orig);
      }    	
      value = "";
			for (i = 0; i < 6; i++) {
    		// Single-digit octets get a leading zero, so "1:2:3:a:b:c" becomes "0102030a0b0c".
    		if ( (w=a[i].length()) == 1 ) {
    			value += 0;
    		}
    		value += a[i];
    	}
 			good.put(HW_ADDRESS, value);
      return good;
    }
    
    // IPv4 needs one to three digits and then a dot; IPv6 needs a colon within the first five
    // characters. Letters after a leading number, as in "10.web", fall through to the name test.
    if (ipV4Address.matcher(value).matches() ) {
    	ipNsDnsStr = 1;
    } else if ( ipV6Address.matcher(value).matches() ) {
    	ipNsDnsStr = 1;
    } else if ( dnsName.matcher(value).matches() && !misplacedCaret.matcher(value).find() ) { 
    	ipNsDnsStr = 2; 
    }
    
    name:
    // BY NOW THERE IS AN IP, A NAME OR A STRING
    if (ipNsDnsStr == 2) {
    	// found a group, user, or domain name
      i = value.indexOf('.');
      good.put(ORIGINAL_NAME,	new String(value)); // copy of the full name
      if (i == -1) { // no domain part
        good.put(NAME, value);
      } else {
      	String name = value.substring(0, i); // before dot
        good.put(NAME, name);
        String domain = value.substring(i + 1, value.length()); // after dot
        if (null != domain && 0 < domain.length()) {
        	good.put(DOMAIN, domain);
        }
      }
      return good;
    }
    // parse_ip builds a new table, so this STRING entry is not in the result for IP input.
    good.put(STRING, value);

    parseIP: {
    	if (ipNsDnsStr == 1 ) {
    	} else {
    		return good; // contains STRING, set by above code
    	}
    }
    return parse_ip(value); // Found a range or an IP
  }
  
  
  /**
   * parse_ip
   * Parses an IP address, prefix or range expression.
   * 
   * @param in the search string
   * @return the IP_LOW and IP_HIGH keys, or STRING
   * @throws Exception on a bad IP address expression
   */
  static public Hashtable<String,String> parse_ip(String in) throws Exception {

  	Hashtable<String, String> good = new Hashtable<String, String>(); // return this

		String value;

    String ipaddress; // ip in the right format for the prefix parser
	
		// parse_ip repeats the trim, wildcard and range-space steps, so it also works when called
		// directly.
		normalize_ip_address:
	
		// trim any leading or trailing whitespace, 
		// change any remaining wildcards to SQL values 
		value = in.trim().replace('*', '%').replace('?', '_');

    // ip addresses could have been a range with some bonus spaces

    range:
    if (rangeWithDash.matcher(value).matches()) {
    	value = rangeWithDash.matcher(value).replaceFirst("$1-$2");
    }

    /*
     * PARSE the IP address
     * A range gets both ends into IPaddress objects.
     */ 
    iphandler:
    if (ipAddress.matcher(value).matches()) {

    	// make sure no double dots
    	// make sure no improper chars with slash
    	iph1:
    	if (slash.matcher(value).find() && reCharsWdash.matcher(value).find() || // a slash with pattern chars or dash
    				doubleDots.matcher(value).find()) { // double dots		
    		throw new Exception("bad IP address expression");
    	}
        // copy value without any BRACKET expressions to strip out matching '-'
	    	String noBrackets = bracketExp.matcher(value).replaceAll("");
	    	DASHcheck:
	      if (noBrackets.indexOf('-') > -1) {
	      	// no pattern chars or carets are allowed in a range
	        if (reCharsWcaret.matcher(value).find()) {
	        	throw new Exception("bad IP address expression");
	        }
	        // should be just a dash between exactly two atoms with any style
	        String[] dashLstX = dash.split(noBrackets);
	        String m, n;
	        String start = null;
	        String endOrig = null;
	        try {
	        	start = dashLstX[0];
	        	endOrig = dashLstX[1];
	        } catch (Exception x) { 
	        	throw new Exception("bad IP address expression");
	        }
	        // reject start or end addresses with four or more dots
	        if (tooManyDots.matcher(start).find() ||
	        		tooManyDots.matcher(endOrig).find()) { // something is fishy
    				throw new Exception("bad IP address expression");
	        }
	    		// if the end of dash range has no separator,
	        // copy the missing leading part from start
	    		if (!toSepandRest.matcher(endOrig).matches()) {
	    			Matcher aa = toSepandRest.matcher(start); // (.*[.:])(.*)
	    			if (!aa.matches()) {
	    				// low IP has no separator
	    				throw new Exception("bad IP address expression");
	    			} else {
	    				try {
	    					m = aa.group(1); // "first" match up to the last colon or dot
	    					n = aa.group(2); // "second" match after last colon or dot, could be empty
	    					// high address takes the leading characters of the last low segment if it is shorter
	    					int overlap = n.length() - endOrig.length();
	    					if ( overlap > 0 ) {
	    						endOrig = n.substring(0, overlap) + endOrig;
	    					}
    						endOrig = m + endOrig;
    					} catch (Exception x) {
	    					throw new Exception("bad IP address expression");
	    				}
	    			}
	    		}
	    		
	    		// parse the start addr and end addr into IPaddress if they are valid IP
	        IPaddress baseaddr;
					try {
						baseaddr = new IPaddress(start);
					} catch (Exception x) {
	    				throw new Exception("bad IP address expression, "+start);
					}
	        IPaddress endddr;
		    	try {
		    		endddr = new IPaddress(endOrig);
		    	} catch (Exception x) {
		    		throw new Exception("bad IP address expression, "+endOrig);
		    	}

	    	  // make sure the low is less than the high
	    		if (IPaddress.cmp(baseaddr, endddr) == 1) {
	    			throw new Exception ("bad IP range, low > high");
	    		} 
	          // values are good IP addresses, baseaddr <= endddr
          		good.put(IP_LOW, baseaddr.toString());
	    				good.put(IP_HIGH, endddr.toString());
	    				   if (debug) {
	    				    	System.out.println("ip ["+baseaddr.toString()+"] - ["+endddr.toString()+"]");
	    				    }
	      return good;
	    		}
		
		// pattern characters or carets make this a pattern, not a single network
			
		find_hexdigit:
			if (reCharsWcaret.matcher(value).find()) {
		
				if (misplacedCaret.matcher(value).find() ||  // misplaced ^'s
						tooManyDots.matcher(value).find()) { 				// too many dots
					good.put(STRING, value);
				} else {
					good.put(IP_LOW, value);
					if (debug) {
						System.out.println("ip ["+value+"] - [null]");
					}
				}
				return good;
			}
			// Without pattern characters, four dots cannot be an address, so this throws instead
			// of falling back to STRING.
			if (tooManyDots.matcher(value).find()) {
				throw new Exception("bad IP address expression, "+ value);
			}

			// at this point we have a single network or address

			ipaddress = value;
			// With no prefix length, /32 or /128 is added so a single address gives equal low and
			// high.
			if (!slash.matcher(value).find()) { // no prefix length given
				int appostrophe = 0; // prefix length for a single address
				if (value.indexOf(':') > -1) {
					appostrophe = 128; // IPv6
				} else {
					appostrophe = 32; // IPv4
				}
				ipaddress = ipaddress+  '/' + appostrophe;
			}
			Prefix prefix;
			try {
				prefix = new Prefix(ipaddress);
			} catch (Exception x) {
				throw new Exception("bad IP address expression, " + value);
			}
			String low = prefix.address().toString();
			String high = prefix.broadcast().toString();
			good.put(IP_LOW, low);
			good.put(IP_HIGH, high);
			if (debug) {
				System.out.println("ip ["+low+"] - ["+high+"]");
			}
			return good;
	    } else {
	    	// Reached when the text has characters outside the IP character set or starts with a
	    	// dot or dash.
	    	throw new Exception("bad IP address expression");
	    }
  }
}
