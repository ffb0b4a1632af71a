package stanford.netdb.field2sql;

/** 
 * 
 * Default post filter: returns the value unchanged.
 */
public class FieldPostFilter {
	/**
	 * The column and table names are ignored; subclasses override this to filter.
	 */
	public String filter(String column_name, String table_name, String value) throws Exception {
		return value;
	}
}
