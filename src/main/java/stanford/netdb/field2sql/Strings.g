header {
package stanford.netdb.field2sql;
}

/*
 * The grammar of a full search field: strings, "quoted strings" and
 * /regular expressions/ (/.../i ignores case), joined with and, or, not
 * and parentheses.  Field2SQL runs the three classes below.
 *
 * Generated with ANTLR 2.7.7 (antlr:antlr:2.7.7):
 *   java -cp antlr-2.7.7.jar antlr.Tool -o /tmp/gen Strings.g
 * Only StringsLexer.java is taken from the output; StringsParser.java,
 * FieldTreeParser.java and StringsParserTokenTypes.java are kept as they
 * are (they carry hand edits).
 */

class StringsParser extends Parser;
options {
	buildAST = true;
	defaultErrorHandler = false;
}

expr
	: block ( ( AND^ | OR^ ) block )* ( END )?
	;

block
	: NOT^ block
	| STRING
	| REGEX
	| LPAREN! expr RPAREN!
	;

class FieldTreeParser extends TreeParser;
options {
	defaultErrorHandler = false;
}
{
	/** The name of the table to build expressions from */
	public String table = "Record";
	/** The name of the column to build expressions from */
	public String column = "name";
	/** True if the column's type is a number */
	public boolean match_numbers = false;
	/** True if the column holds a domain name */
	public boolean domain_name = false;
	/** True if this is a log name (no trailing dot is appended to domain names) */
	public boolean log_name = false;
	public Object post_filter = null;
	public FieldPostFilter expression_builder = null;
	
	// --------------------------------------------------------------------
	// The following methods can be used by children to alter the default 
	// behaviour of the parser.
	// --------------------------------------------------------------------
	
	/** If the string contains a regex match, this method builds the SQL to do it */
	String buildRegexCondition(String the_string) throws RecognitionException,Exception {
		the_string = Field2SQL.unescape(the_string).replaceAll("'","''");
		int prefix_len = 1;
		String mod = "";
		if (the_string.matches("^.*\\/i")) {
			prefix_len = 2;
			mod = "i";
		}
		String field_name = column;
		String expr_name = the_string.substring(1,the_string.length()-prefix_len);
		
		if (post_filter instanceof PostFilter) {
			field_name = ((PostFilter)post_filter).column_filter("REGEXP_LIKE",table,column,expr_name);
			expr_name = ((PostFilter)post_filter).field_filter("REGEXP_LIKE",table,column,expr_name);
		} 
		
		return "REGEXP_LIKE(" + field_name + ", '" + expr_name + "', '" + mod + "')";
	}
	
	/** If the string contains a string match, this method builds the SQL to do it */
	String buildStringCondition(String str) throws RecognitionException,Exception {
		str = Field2SQL.unescape(str);
		String expr_name = "";
		String expr = "";
		int len = str.length();
		boolean escaped = false;
		boolean wildcard = false;
		
		for (int i=0;i<len;i++) {
			String c = str.substring(i,i+1);
			
			if (c.equals("\\")) {
				escaped = !escaped;
				expr_name += c;
			} else
			if (c.equals("*") && escaped == false) {
				expr_name += "%";
				wildcard = true;
			} else
			if (c.equals("?") && escaped == false) {
				expr_name += "_";
				wildcard = true;
			} else
			{
				if ((c.equals("%") || c.equals("_")) && escaped == false)
					wildcard = true;
				
				expr_name += c;
				escaped = false;
			}
		}
		
		if (escaped)
			throw new RecognitionException("Illegal use of escape character.");
		
		if (expr_name.startsWith("\"") && expr_name.endsWith("\"")) 
			expr_name = expr_name.substring(1,expr_name.length()-1);
		
		if ((domain_name || column.matches("^.*fullname.*$")) &&
			expr_name.indexOf(".") < 0) {
			wildcard = true; expr_name += ".%";
		}
		
		if (domain_name && !log_name && !expr_name.endsWith(".") && !expr_name.endsWith("%"))
			expr_name += ".";
		 
		len = expr_name.length();
		escaped = false;
		
		if (wildcard == false) {
			for (int i=0;i<len;i++) {
				String c = expr_name.substring(i,i+1);
				if (escaped) {
					expr += c.equals("'") ? "''" : c;
					escaped = false;
				} else
				if (c.equals("\\")) {
					escaped = true;
				} else
				{
					expr += c.equals("'") ? "''" : c;
				}
			}
			
			if (expression_builder != null) {
				expr = expression_builder.filter(table, column, expr);
			} else 
			if (post_filter instanceof PostFilter) {
				String field_filter = ((PostFilter)post_filter).field_filter("=",table,column,expr);
				String column_filter = ((PostFilter)post_filter).column_filter("=",table,column,expr);
				expr = column_filter + " = " + (match_numbers ? field_filter : ("'" + field_filter + "'"));
			} else 
			if (post_filter instanceof FieldPostFilter) {
				String field_filter = ((FieldPostFilter)post_filter).filter(table,column,expr);
				expr = column + " = " + (match_numbers ? field_filter : ("'" + field_filter + "'"));
			} 
		} else {
			escaped = false;
			for (int i=0;i<len;i++) {
				String c = expr_name.substring(i,i+1);
				if (escaped) {
					if (c.equals("'"))
						expr += "''";
					else
					if (c.equals("\\") || c.equals("_") || c.equals("%"))
						expr += "\\"+c;
					else
						expr += c;
					escaped = false;
				} else
				if (c.equals("\\")) {
					escaped = true;
				} else 
				{
					expr += c.equals("'") ? "''" : c;
				}
			}
		
			if (expression_builder != null) {
				expr = expression_builder.filter(table, column, expr);
			} else 
			if (post_filter instanceof PostFilter) {
				String c = ((PostFilter)post_filter).column_filter("LIKE",table,column,expr);
				String v = ((PostFilter)post_filter).field_filter("LIKE",table,column,expr);
				expr = c + " LIKE '" + v + "' ESCAPE '\\'";
			} else
			if (post_filter instanceof FieldPostFilter) {
				expr = column + " LIKE '" + ((FieldPostFilter)post_filter).filter(table,column,expr) + "' ESCAPE '\\'";
			}
		}
			
		return expr;
	}
		
	/** If the string is single quoted, this will remove them */
	String value(String str) { 
		return (str.startsWith("'") && str.endsWith("'")) ? str.substring(1,str.length()-1) : str;
	}
	
}

expr returns [String query]
{
	query = "";
	String l, r, nested;
}
	: #( AND l=expr r=expr ) { query = " ( " + l + " INTERSECT " + r + " ) "; }
	| #( OR l=expr r=expr ) { query = " ( " + l + " UNION " + r + " ) "; }
	| #( NOT nested=expr ) { query = " ( select id from " + table + " MINUS " + nested + " ) "; }
	| string:STRING
		{
			if ( match_numbers ) {
				query = " ( select id from " + table + " where " + column + " = " + Integer.parseInt(string.toString()) + " ) ";
			} else {
				try {
					query = " ( select id from " + table + " where " + buildStringCondition(string.toString()) + " ) ";
				} catch (Exception e) {
					throw new RecognitionException(e.getMessage());
				}
			}
		}
	| regex:REGEX
		{
			try {
				query = " ( select id from " + table + " where " + buildRegexCondition(regex.toString()) + " ) ";
			} catch (Exception e) {
				throw new RecognitionException(e.getMessage());
			}
		}
	;

class StringsLexer extends Lexer;
options {
	charVocabulary = '\u0003'..'\uFFFE';
	defaultErrorHandler = false;
}
{
	/** True if every string must be a number */
	public boolean match_numbers = false;
}

/** A quoted string, or a word; the words and, or, not (any case) are operators */
STRING
	: '"' ( ESC | ~( '"' | '\\' ) )* '"'
		{ if (match_numbers) throw new RecognitionException("not a number: " + $getText); }
	| ( ESC | CCSET ) ( ESC | CCSET | '/' )*
		{
			String word = $getText;
			if (word.equalsIgnoreCase("and")) $setType(AND);
			else if (word.equalsIgnoreCase("or")) $setType(OR);
			else if (word.equalsIgnoreCase("not")) $setType(NOT);
			else if (match_numbers && !word.matches("[0-9]+"))
				throw new RecognitionException("not a number: " + word);
		}
	;

REGEX
	: '/' ( RESC | ~( '/' | '\\' ) )* '/' ( 'i' )?
	;

LPAREN : '(' ;
RPAREN : ')' ;

/** Field2SQL ends every input with it (a ';' typed in the field is escaped) */
END : ';' ;

/** An escaped character in a string */
protected ESC : '\\' . ;

/** An escaped character in a regular expression */
protected RESC : '\\' . ;

/** A character of a word */
protected CCSET : ~( ' ' | '\t' | '\n' | '\r' | '(' | ')' | ';' | '"' | '/' | '\\' ) ;

WS
	: ( ' ' | '\t' | '\n' | '\r' )+ { $setType(Token.SKIP); }
	;
