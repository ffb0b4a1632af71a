package stanford.netdb.field2sql;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The post filter of the NetDB full search: a column searched as lower(col)
 * or col_lc gets a lower-cased value; a regular expression is matched
 * against the column itself (its case is left to /.../i).
 */
public class NetDBPostFilter extends PostFilter {
	public static Pattern column1_p = Pattern.compile("^\\s*lower\\((.+)\\)\\s*$");
	public static Pattern column2_p = Pattern.compile("^\\s*(.*)_lc\\s*$");

	@Override
	public String field_filter(String op, String table, String column, String data) throws Exception {
		if (!op.equals("REGEXP_LIKE")) {
			if (column1_p.matcher(column).matches() || column2_p.matcher(column).matches()) {
				data = data.toLowerCase();
			}
		}
		return data;
	}

	@Override
	public String column_filter(String op, String table, String column, String data) throws Exception {
		if (op.equals("REGEXP_LIKE")) {
			Matcher m = column1_p.matcher(column);
			if (m.matches()) return m.group(1);
			m = column2_p.matcher(column);
			if (m.matches()) return m.group(1);
		}
		return column;
	}
}
