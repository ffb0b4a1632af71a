/*
 * Default hooks that return the value and the column unchanged; subclasses can override them.
 */
package stanford.netdb.field2sql;

public class PostFilter {
	public String field_filter(String op,String table,String field,String match) throws Exception {
		return match;
	}
	
	public String column_filter(String op,String table,String field,String match) throws Exception {
		return field;
	}
}
