/*
 * Parses a token stream of search terms into a tree for FieldTreeParser, using one token of
 * lookahead. expr reads blocks joined by AND or OR, and each operator becomes the root over the
 * tree built so far. So a OR b AND c groups left to right as AND(OR(a,b),c), with no precedence.
 * block reads a NOT prefix, a STRING or REGEX leaf, or an expr in parentheses. Results pass
 * between the methods through returnAST, and an expression must end with END or a closing
 * parenthesis.
 */
package stanford.netdb.field2sql;

import antlr.ASTFactory;
import antlr.ASTPair;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.AST;

public class StringsParser extends LLkParser       implements StringsParserTokenTypes
 {

/**
 * Each constructor sets the token names and builds the AST factory. buildTokenTypeASTClassMap
 * leaves the map null, so no per-token node classes are set.
 */
protected StringsParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

public StringsParser(TokenBuffer tokenBuf) {
  this(tokenBuf,1);
}

protected StringsParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

public StringsParser(TokenStream lexer) {
  this(lexer,1);
}

public StringsParser(ParserSharedInputState state) {
  super(state,1);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

	public final void expr() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST expr_AST = null;
		
		block();
		astFactory.addASTChild(currentAST, returnAST);
		{
		_loop153:
		do {
			// AND and OR are handled the same way, which gives them equal precedence and
			// left-to-right grouping.
			switch ( LA(1)) {
			case AND:
			{
				AST tmp1_AST = null;
				tmp1_AST = (AST)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp1_AST);
				match(AND);
				break;
			}
			case OR:
			{
				AST tmp2_AST = null;
				tmp2_AST = (AST)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp2_AST);
				match(OR);
				break;
			}
			default:
			{
				break _loop153;
			}
			}
			block();
			astFactory.addASTChild(currentAST, returnAST);
		} while (true);
		}
		{
		switch ( LA(1)) {
		case END:
		{
			// END is added to the tree after the operands, while a closing parenthesis is left for
			// block to match.
			AST tmp3_AST = null;
			tmp3_AST = (AST)astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp3_AST);
			match(END);
			break;
		}
		case RPAREN:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		expr_AST = (AST)currentAST.root;
		returnAST = expr_AST;
	}
	
	public final void block() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST block_AST = null;
		
		switch ( LA(1)) {
		case NOT:
		{
			AST tmp4_AST = null;
			tmp4_AST = (AST)astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp4_AST);
			match(NOT);
			// NOT applies only to the next block, so NOT a AND b negates just a.
			block();
			astFactory.addASTChild(currentAST, returnAST);
			block_AST = (AST)currentAST.root;
			break;
		}
		case STRING:
		{
			AST tmp5_AST = null;
			tmp5_AST = (AST)astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp5_AST);
			match(STRING);
			block_AST = (AST)currentAST.root;
			break;
		}
		case REGEX:
		{
			AST tmp6_AST = null;
			tmp6_AST = (AST)astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp6_AST);
			match(REGEX);
			block_AST = (AST)currentAST.root;
			break;
		}
		case LPAREN:
		{
			// The parentheses are matched but not added to the tree; the nested expr's tree
			// becomes the block, which provides the grouping.
			match(LPAREN);
			expr();
			astFactory.addASTChild(currentAST, returnAST);
			match(RPAREN);
			block_AST = (AST)currentAST.root;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		returnAST = block_AST;
	}
	
	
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
	
	protected void buildTokenTypeASTClassMap() {
		tokenTypeToASTClassMap=null;
	};
	
	}
