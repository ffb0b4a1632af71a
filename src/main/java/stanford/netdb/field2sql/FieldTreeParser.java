/*
 * Walks a tree of AND, OR, NOT, STRING and REGEX nodes and turns it into one SQL string that
 * selects id values from the configured table. Each leaf becomes a sub-select on table and column.
 * The boolean nodes join sub-selects with INTERSECT, UNION and MINUS, so the result is a set
 * expression, not a WHERE clause. Set the public fields table, column, match_numbers, domain_name,
 * log_name, post_filter and expression_builder before calling expr. The walk reads them through
 * buildStringCondition and buildRegexCondition, which turn leaf text into a condition. Errors from
 * building a leaf come back as RecognitionException.
 */
package stanford.netdb.field2sql;

import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.TreeParser;
import antlr.collections.AST;

public class FieldTreeParser extends TreeParser       implements StringsParserTokenTypes
 {
public FieldTreeParser() {
	tokenNames = _tokenNames;
}

	/**
	 * Returns the SQL for the subtree at _t and leaves _retTree on the node after it, so the
	 * caller can go on to the next sibling. A null node becomes ASTNULL, which falls to the
	 * default branch and throws NoViableAltException.
	 */
	public final String  expr(AST _t) throws RecognitionException {
		String query;
		
		AST NOT_AST = null;
		AST regex_AST = null;
		AST string_AST = null;

		query = "";
		
		if (_t == null) _t = ASTNULL;
		switch ( _t.getType()) {
		case AND:
		{
			// The AND node is saved so that, once both children are walked, the walk resumes at
			// its next sibling instead of inside the subtree.
			AST __t155 = _t;
			match(_t,AND);
			_t = _t.getFirstChild();
			String l = expr(_t);
			_t = _retTree;
			
			String r = expr(_t);
			_t = _retTree;
			_t = __t155;
			_t = _t.getNextSibling();
			// For example a AND b gives " ( A INTERSECT B ) ", where A and B are the two leaf
			// sub-selects.
			query = " ( " + l + " INTERSECT " + r + " ) "; 
			break;
		}
		case OR:
		{
			AST __t156 = _t;
			match(_t,OR);
			_t = _t.getFirstChild();
			String l = expr(_t);
			_t = _retTree;
			
			String r = expr(_t);
			_t = _retTree;
			_t = __t156;
			_t = _t.getNextSibling();
			query = " ( " + l + " UNION " + r + " ) ";
			break;
		}
		case NOT:
		{
			NOT_AST = (AST)_t;
			match(_t,NOT);
			_t = _t.getFirstChild();
			String nested = expr(_t);
			_t = _retTree;
			
				// Negation is every id in table minus the nested ids, so NOT x returns every row
				// that x does not match.
				query =" ( select id from " + table + " MINUS " + nested + " ) ";
			_t = NOT_AST.getNextSibling();
			break;
		}
		case STRING:
		{
			string_AST = (AST)_t;
			match(_t,STRING);
			_t = _t.getNextSibling();
			// With match_numbers the text is compared as an unquoted integer; parseInt throws
			// NumberFormatException on non-numeric text, and this branch does not catch it.
			if ( match_numbers ) {
				query = " ( select id from " + table + " where " + column + " = " + Integer.parseInt(string_AST.toString()) + " ) ";
			} else {
				try {
					query = " ( select id from " + table + " where " + 
							buildStringCondition(string_AST.toString()) 
					        + " ) ";   
			  	} catch (Exception e) {
					// Any failure while building the condition is rethrown as a new
					// RecognitionException that carries only the message.
					throw new RecognitionException(e.getMessage());
			  	} 
			}
			break;
		}
		case REGEX:
		{
			regex_AST = (AST)_t;
			match(_t,REGEX);
			_t = _t.getNextSibling();
			try { 
				query = " ( select id from " + table + " where " + 
				buildRegexCondition(regex_AST.toString()) 
				+ " ) ";
			} catch (Exception e) {
				throw new RecognitionException(e.getMessage());
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(_t);
		}
		}
		_retTree = _t;
		return query;
	}
	
	/**
	 * Token names indexed by token type, in step with the constants in StringsParserTokenTypes;
	 * for example index 4 is AND.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"AND",
		"OR",
		"END",
		"NOT",
		"STRING",
		"REGEX",
		"LPAREN",
		"RPAREN",
		"ESC",
		"RESC",
		"CCSET",
		"WS"
	};
	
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
	/**
	 * Only tested with instanceof: a PostFilter or a FieldPostFilter can rewrite the column or the
	 * value, and an object of any other type has no effect.
	 */
	public Object post_filter = null;
	/**
	 * When set, it is used ahead of post_filter for string matches: it receives the escaped value
	 * and its result replaces the whole condition. Regex matches do not use it.
	 */
	public FieldPostFilter expression_builder = null;
	
	// --------------------------------------------------------------------
	// The following methods can be used by children to alter the default 
	// behaviour of the parser.
	// --------------------------------------------------------------------
	
	/** If the string contains a regex match, this method builds the SQL to do it */
	String buildRegexCondition(String the_string) throws RecognitionException,Exception {
		// Quotes are doubled for the SQL literal after unescaping. The first character is dropped,
		// and so is the last, or the last two when the text ends in /i, so "/ab/i" gives pattern
		// ab with mode i.
		the_string = Field2SQL.unescape(the_string).replaceAll("'","''");
		int prefix_len = 1;
		String mod = "";
		if (the_string.matches("^.*\\/i")) {
			prefix_len = 2;
			mod = "i";
		}
		String field_name = column;
		String expr_name = the_string.substring(1,the_string.length()-prefix_len);
		
		// The PostFilter is given the REGEXP_LIKE operator and may rewrite the column and the
		// pattern; both calls receive the unmodified pattern.
		if (post_filter instanceof PostFilter) {
			field_name = ((PostFilter)post_filter).column_filter("REGEXP_LIKE",table,column,expr_name);
			expr_name = ((PostFilter)post_filter).field_filter("REGEXP_LIKE",table,column,expr_name);
		} 
		
		// Example: column name with "/ab/i" gives REGEXP_LIKE(name, 'ab', 'i').
		return "REGEXP_LIKE(" + field_name + ", '" + expr_name + "', '" + mod + "')";
	}
	
	/** If the string contains a string match, this method builds the SQL to do it */
	String buildStringCondition(String str) throws RecognitionException,Exception {
		// Works in two passes. The first maps unescaped * and ? to % and _ and records whether any
		// wildcard appears. The second handles backslash escapes for either an exact = match or a
		// LIKE match.
		str = Field2SQL.unescape(str);
		String expr_name = "";
		String expr = "";
		int len = str.length();
		boolean escaped = false;
		boolean wildcard = false;
		
		for (int i=0;i<len;i++) {
			String c = str.substring(i,i+1);
			
			// A backslash toggles escaped and is kept in the text, so a doubled backslash is one
			// literal backslash and leaves the next character unescaped.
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
				// An unescaped % or _ typed by the user is kept as is and also forces a LIKE
				// match.
				if ((c.equals("%") || c.equals("_")) && escaped == false)
					wildcard = true;
				
				expr_name += c;
				escaped = false;
			}
		}
		
		// A lone trailing backslash leaves escaped set and is rejected.
		if (escaped)
			throw new RecognitionException("Illegal use of escape character.");
		
		// Double quotes are removed only after the wildcard mapping, so the * inside "a*" has
		// already become %.
		if (expr_name.startsWith("\"") && expr_name.endsWith("\"")) 
			expr_name = expr_name.substring(1,expr_name.length()-1);
		
		// For domain names, or any column whose name contains fullname, a value without a dot
		// matches every name below it: host becomes host.% and switches to LIKE.
		if ((domain_name || column.matches("^.*fullname.*$")) &&
			expr_name.indexOf(".") < 0) {
			wildcard = true; expr_name += ".%";
		}
		
		// A domain name that does not end in a dot or % gets a trailing dot unless log_name is
		// set, so a.b becomes a.b.
		if (domain_name && !log_name && !expr_name.endsWith(".") && !expr_name.endsWith("%"))
			expr_name += ".";
		 
		len = expr_name.length();
		escaped = false;
		
		// For an exact match, each backslash is dropped and the character after it is kept
		// literally; single quotes are doubled.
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
				// Numbers are left unquoted; any other value is wrapped in single quotes.
				expr = column_filter + " = " + (match_numbers ? field_filter : ("'" + field_filter + "'"));
			} else 
			if (post_filter instanceof FieldPostFilter) {
				String field_filter = ((FieldPostFilter)post_filter).filter(table,column,expr);
				expr = column + " = " + (match_numbers ? field_filter : ("'" + field_filter + "'"));
			} 
		} else {
			// For LIKE, an escaped backslash, _ or % keeps its backslash so that ESCAPE '\' treats
			// it as literal; other escaped characters lose the backslash. For example a\_b*
			// becomes a\_b% and matches a real underscore.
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
				// Example: column name and a\_b% give name LIKE 'a\_b%' ESCAPE '\'.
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
		// Strips one pair of surrounding single quotes; any other string is returned unchanged.
		return (str.startsWith("'") && str.endsWith("'")) ? str.substring(1,str.length()-1) : str;
	}
	
	}
