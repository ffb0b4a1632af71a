/*
 * Token type numbers shared by the parser and the tree walker; each one indexes _tokenNames.
 */
package stanford.netdb.field2sql;

public interface StringsParserTokenTypes {
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	int AND = 4;
	int OR = 5;
	int END = 6;
	int NOT = 7;
	int STRING = 8;
	int REGEX = 9;
	int LPAREN = 10;
	int RPAREN = 11;
	int ESC = 12;
	int RESC = 13;
	int CCSET = 14;
	int WS = 15;
}
