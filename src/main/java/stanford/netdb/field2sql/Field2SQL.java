package stanford.netdb.field2sql;

import java.io.StringReader;

/**
 * Turns the text typed into a full search field into SQL selecting the ids
 * of the matching rows: the text is lexed by StringsLexer, parsed by
 * StringsParser and the tree is turned into SQL by FieldTreeParser.
 */
public class Field2SQL {
	/** The kinds of field */
	public static final int STRING = 0, NUMERIC = 1, DOMAIN_NAME = 2, LOG_NAME = 3;

	/**
	 * Returns the SQL for a search field.
	 *
	 * @param type STRING, NUMERIC, DOMAIN_NAME or LOG_NAME.
	 * @param table The table (view) to select the ids from.
	 * @param column The column to match.
	 * @param input The text of the field.
	 * @param displayName The name of the field, for the error message.
	 * @param postFilter A PostFilter or FieldPostFilter applied to the values.
	 * @throws Exception naming the field if the text can't be parsed.
	 */
	public static String parseField(int type, String table, String column, String input,
			String displayName, Object postFilter) throws Exception {
		return build(type, table, column, input, displayName, postFilter, null);
	}

	/**
	 * Like parseField, but every string becomes the condition exprBuilder
	 * makes of it.
	 */
	public static String buildField(int type, String table, String column, String input,
			String displayName, FieldPostFilter exprBuilder) throws Exception {
		return build(type, table, column, input, displayName, null, exprBuilder);
	}

	/** Returns the SQL for a field of numbers. */
	public static String parseIntField(String table, String column, String input,
			String displayName) throws Exception {
		return build(NUMERIC, table, column, input, displayName, null, null);
	}

	private static String build(int type, String table, String column, String input,
			String displayName, Object postFilter, FieldPostFilter exprBuilder) throws Exception {
		try {
			StringsLexer lexer = new StringsLexer(new StringReader(escape(input) + ";"));
			lexer.match_numbers = (type == NUMERIC);
			StringsParser parser = new StringsParser(lexer);
			parser.expr();

			FieldTreeParser tree = new FieldTreeParser();
			tree.table = table;
			tree.column = column;
			tree.post_filter = postFilter;
			tree.expression_builder = exprBuilder;
			tree.match_numbers = (type == NUMERIC);
			tree.domain_name = (type == DOMAIN_NAME || type == LOG_NAME);
			tree.log_name = (type == LOG_NAME);
			return tree.expr(parser.getAST());
		} catch (Exception e) {
			throw new Exception("\"" + (displayName == null ? column : displayName) + "\" field \""
				+ input + "\" is not a valid " + (type == NUMERIC ? "numeric" : "string") + " field.", e);
		}
	}

	/** Hides the ';' that would end the input from the lexer */
	static String escape(String s) {
		return s.replace("&", "&amp").replace(";", "&semicolon");
	}

	/** Undoes escape() */
	static String unescape(String s) {
		return s.replace("&semicolon", ";").replace("&amp", "&");
	}
}
