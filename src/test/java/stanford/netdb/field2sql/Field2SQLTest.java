package stanford.netdb.field2sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The rules of a full search field, as Full_Search.parseField uses them.
 */
public class Field2SQLTest {
	private static String string(String column, String input) throws Exception {
		// "Comment" is the label the error messages quote; each call gets its own post filter.
		return Field2SQL.parseField(Field2SQL.STRING, "FS_Node", column, input, "Comment", new NetDBPostFilter());
	}

	/**
	 * The generated SQL varies in line breaks and indents, so runs of whitespace are collapsed
	 * before comparing.
	 */
	private static String squeeze(String sql) {
		return sql.replaceAll("\\s+", " ").trim();
	}

	@Test
	public void operators_and_strings() throws Exception {
		// AND becomes INTERSECT and OR becomes UNION, with the operator words taken in either case
		// and the parentheses kept as grouping.
		assertEquals("( ( select id from FS_Node where room = 'a' ) INTERSECT"
				+ " ( ( select id from FS_Node where room = 'b' ) UNION ( select id from FS_Node where room = 'c' ) ) )",
			squeeze(string("room", "a AND (b or c)")));
		// NOT subtracts the matches from every id of the table.
		assertEquals("( select id from FS_Node MINUS ( select id from FS_Node where room = 'x' ) )",
			squeeze(string("room", "not x")));
		// Quoted: the operator words and the spaces are part of the string
		assertEquals("( select id from FS_Node where room = 'a and b' )", squeeze(string("room", "\"a and b\"")));
		// A ';' typed in the field is a character, not the end of the input
		assertEquals("( select id from FS_Node where room = 'a;b' )", squeeze(string("room", "a;b")));
		// lower(col) and col_lc columns get lower-cased values
		assertEquals("( select id from FS_Node where lower(room) = 'abc' )", squeeze(string("lower(room)", "AbC")));
		// Without lower() the value keeps its case.
		assertEquals("( select id from FS_Node where room = 'AbC' )", squeeze(string("room", "AbC")));
	}

	@Test
	public void regular_expressions() throws Exception {
		// The column loses lower() and the expression keeps its case
		assertEquals("( select id from FS_Node where REGEXP_LIKE(room, '^Ab\\/c', 'i') )",
			squeeze(string("lower(room)", "/^Ab\\/c/i")));
		// With no flags after the closing slash, the third argument is empty; the space inside the
		// expression is kept.
		assertEquals("( select id from FS_Node where REGEXP_LIKE(room, 'a b', '') )",
			squeeze(string("room", "/a b/")));
	}

	@Test
	public void numbers_and_names() throws Exception {
		// Numeric values are written into the SQL unquoted.
		assertEquals("( ( select id from FS_Log where record_id = 12 ) UNION ( select id from FS_Log where record_id = 13 ) )",
			squeeze(Field2SQL.parseIntField("FS_Log", "record_id", "12 or 13", "Record ID")));
		try {
			Field2SQL.parseIntField("FS_Log", "record_id", "12 or abc", "Record ID");
			fail("a word in a numeric field");
		} catch (Exception e) {
			assertEquals("\"Record ID\" field \"12 or abc\" is not a valid numeric field.", e.getMessage());
		}

		// A domain name ends with a dot, a log name doesn't; a bare word matches the domains below it
		assertEquals("( select id from FS_Domain where lower(fqdn) = 'stanford.edu.' )", squeeze(Field2SQL.parseField(
			Field2SQL.DOMAIN_NAME, "FS_Domain", "lower(fqdn)", "Stanford.EDU", "Domain Name", new NetDBPostFilter())));
		// The bare word is lower-cased and a dot is added before the wildcard.
		assertEquals("( select id from FS_Domain where lower(fqdn) LIKE 'stanford.%' ESCAPE '\\' )", squeeze(Field2SQL.parseField(
			Field2SQL.DOMAIN_NAME, "FS_Domain", "lower(fqdn)", "stanford", "Domain Name", new NetDBPostFilter())));
		assertEquals("( select id from FS_Log where lower(record_name) = 'www.stanford.edu' )", squeeze(Field2SQL.parseField(
			Field2SQL.LOG_NAME, "FS_Log", "lower(record_name)", "www.stanford.edu", "Record Name", new NetDBPostFilter())));
	}

	@Test
	public void unparsable_input_names_the_field() {
		// A trailing operator, an unclosed parenthesis, an unclosed quote and a trailing
		// backslash.
		for (String input : new String[] { "a and", "(a or b", "\"open", "a\\" }) {
			try {
				string("lower(comments)", input);
				fail(input);
			} catch (Exception e) {
				// The message may go on after this sentence, so only its start is compared.
				assertTrue(e.getMessage(), e.getMessage().startsWith("\"Comment\" field \"" + input + "\" is not a valid string field."));
			}
		}
	}
}
