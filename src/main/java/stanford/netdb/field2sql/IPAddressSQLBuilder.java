/*
 * Turns an IP address search term into a SQL condition on an address column, using
 * SSparser.parse_ip to get ip_low and ip_high. When there is a high bound, normalized addresses
 * are compared with = or between. Otherwise the condition is a LIKE on the column's _txt text
 * form, widened for some tables to a preferred-address column. If parsing fails for a term made
 * only of digits, dots and wildcards, a plain LIKE on the text column is used instead; other
 * failures are rethrown.
 */
package stanford.netdb.field2sql;

import java.util.Hashtable;

import stanford.netdb.ssparser.SSparser;

/**
 * Extends the FieldPostFilter and handles standard IP address processing.
 * 
 */
public class IPAddressSQLBuilder extends FieldPostFilter {
	/**
	 * The field's full dotted name; one particular value switches the range case to a containment
	 * test.
	 */
	private String full_field_name;
	
	public IPAddressSQLBuilder(String full_field_name) {
		this.full_field_name = full_field_name;
	}
	
	@Override
	public String filter(String table_name,String field_name,String expression) throws Exception {
		String filter = "";
		
		try {
			
			SSparser mysearch = new SSparser();
			Hashtable tmp_results = mysearch.parse_ip(expression);
			
			String low  = (String)tmp_results.get("ip_low");
			String high = (String)tmp_results.get("ip_high");
			
			if (low  != null) low = low.toLowerCase();
			if (high != null) high = high.toLowerCase();
			
			if (high != null) 
			{
				// Range query
				if (full_field_name.equals("fs.FS_AddressSpace.ip.address")) {
					// For this field the condition checks that the search term lies between each
					// row's address and that address's broadcast address, rather than comparing
					// the row to the term's bounds.
					return " IP.normalize('" + expression +"') " 
						+ "between FS_AddressSpace.address "
						+ "and IP.normalize(IP.broadcast(FS_AddressSpace.address_txt))";
				}
				else {
					// Equal bounds mean a single address, so = is used.
					if (low.equals(high)) {
						filter = field_name + " = IP.normalize('" + low + "') ";
					}
					else {
						filter = field_name + " between IP.normalize('" + low + "') " + "and IP.normalize('" + high + "') ";
					}
				}
			} else {
				// String query
					String ip_column = field_name + "_txt like '" + low + "' ";
					String aux_column = "";
					
					if (table_name.equalsIgnoreCase("FS_AddressSpace"))
						aux_column = "prefix_preferred";
					else
					if (table_name.equalsIgnoreCase("FS_Log") || 
						table_name.equalsIgnoreCase("FS_NetworkIPaddresses") ||	
						table_name.equalsIgnoreCase("FS_NodeIPaddress"))	
						aux_column = "IPAddress_preferred";
					
					if (!aux_column.equals(""))
						ip_column = "(" + ip_column + "or " + aux_column + " like '" + low + "') ";
					
					filter = ip_column;
			}
		} 
		catch (IllegalArgumentException e) {
			throw e; 
		}
		catch (Exception e) {
			// Fall back to a plain wildcard match on the text column for digit/wildcard patterns
			String strOrg= expression;
			// Only text made of digits, dots and the wildcards * ? % _ gets this fallback; for
			// example field addr with 10.1.* gives addr_txt like '10.1.%'.
			String strRegexp = "^[\\*%\\?_\\.0123456789]*$";
			if(! strOrg.matches(strRegexp) ){     
		        throw e;
			}
			 String strReplace = strOrg.replace('?', '_');
			 String wildstrReplace = strReplace.replace('*', '%');
			 
		 	 filter =field_name + "_txt" +" like " +"'" +wildstrReplace + "'" + " ";
		 }
		
		return filter;
	}	
	
}
