// $ANTLR 2.7.7 (20060906): "Strings.g" -> "StringsLexer.java"$

package stanford.netdb.field2sql;

import java.io.InputStream;
import antlr.TokenStreamException;
import antlr.TokenStreamIOException;
import antlr.TokenStreamRecognitionException;
import antlr.CharStreamException;
import antlr.CharStreamIOException;
import antlr.ANTLRException;
import java.io.Reader;
import java.util.Hashtable;
import antlr.CharScanner;
import antlr.InputBuffer;
import antlr.ByteBuffer;
import antlr.CharBuffer;
import antlr.Token;
import antlr.CommonToken;
import antlr.RecognitionException;
import antlr.NoViableAltForCharException;
import antlr.MismatchedCharException;
import antlr.TokenStream;
import antlr.ANTLRHashString;
import antlr.LexerSharedInputState;
import antlr.collections.impl.BitSet;
import antlr.SemanticException;

/**
 * Splits the text of a search field into tokens for StringsParser: quoted strings and bare words
 * (STRING, or AND/OR/NOT for those words in any case), /.../ regular expressions with an optional
 * i (REGEX), parentheses, and the ';' END marker. Runs of whitespace produce no token. One
 * character of lookahead picks the rule, and each rule appends the characters it matches to the
 * shared text buffer, from which the token text is cut.
 */
public class StringsLexer extends antlr.CharScanner implements StringsParserTokenTypes, TokenStream
 {

	/** True if every string must be a number */
	public boolean match_numbers = false;
/**
 * A byte stream is wrapped in a ByteBuffer; Field2SQL uses the Reader constructor below instead.
 */
public StringsLexer(InputStream in) {
	this(new ByteBuffer(in));
}
/**
 * Field2SQL passes a StringReader over the escaped input with ';' appended.
 */
public StringsLexer(Reader in) {
	this(new CharBuffer(in));
}
public StringsLexer(InputBuffer ib) {
	this(new LexerSharedInputState(ib));
}
/**
 * Every constructor ends here. The literals table stays empty, so testLiteralsTable in nextToken
 * never changes a token type; the and/or/not keywords are recognised inside mSTRING instead.
 */
public StringsLexer(LexerSharedInputState state) {
	super(state);
	caseSensitiveLiterals = true;
	setCaseSensitive(true);
	literals = new Hashtable();
}

public Token nextToken() throws TokenStreamException {
	Token theRetToken=null;
tryAgain:
	for (;;) {
		Token _token = null;
		int _ttype = Token.INVALID_TYPE;
		resetText();
		try {   // for char stream error handling
			try {   // for lexical error handling
				// One character of lookahead picks the rule; the cases below and the set tests in
				// default do not overlap, so no backtracking is needed.
				switch ( LA(1)) {
				// A '/' always begins a regular expression, so a bare word can contain '/' only
				// after its first character.
				case '/':
				{
					mREGEX(true);
					theRetToken=_returnToken;
					break;
				}
				case '(':
				{
					mLPAREN(true);
					theRetToken=_returnToken;
					break;
				}
				case ')':
				{
					mRPAREN(true);
					theRetToken=_returnToken;
					break;
				}
				case ';':
				{
					mEND(true);
					theRetToken=_returnToken;
					break;
				}
				// Whitespace is lexed as a token of type SKIP, which leaves _returnToken null, so
				// the loop at tryAgain reads on to the next real token.
				case '\t':  case '\n':  case '\r':  case ' ':
				{
					mWS(true);
					theRetToken=_returnToken;
					break;
				}
				default:
					// Any other character in _tokenSet_0 starts a quoted string or a word. End of
					// input yields an EOF token, and anything else raises
					// NoViableAltForCharException.
					if ((_tokenSet_0.member(LA(1)))) {
						mSTRING(true);
						theRetToken=_returnToken;
					}
				else {
					if (LA(1)==EOF_CHAR) {uponEOF(); _returnToken = makeToken(Token.EOF_TYPE);}
				else {throw new NoViableAltForCharException((char)LA(1), getFilename(), getLine(), getColumn());}
				}
				}
				if ( _returnToken==null ) continue tryAgain; // found SKIP token
				_ttype = _returnToken.getType();
				_ttype = testLiteralsTable(_ttype);
				_returnToken.setType(_ttype);
				return _returnToken;
			}
			catch (RecognitionException e) {
				// Lexing errors, including the "not a number" exceptions from mSTRING, reach the
				// parser wrapped in a TokenStreamRecognitionException; Field2SQL.build catches
				// them and rethrows them with the field name.
				throw new TokenStreamRecognitionException(e);
			}
		}
		catch (CharStreamException cse) {
			// Errors from the character buffer become token stream exceptions, keeping the
			// IOException when there is one.
			if ( cse instanceof CharStreamIOException ) {
				throw new TokenStreamIOException(((CharStreamIOException)cse).io);
			}
			else {
				throw new TokenStreamException(cse.getMessage());
			}
		}
	}
}

/** A quoted string, or a word; the words and, or, not (any case) are operators */
	public final void mSTRING(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		// _begin is where this rule's characters start in the shared text buffer. Nested calls
		// made with _createToken false only append after it, so the final token text covers the
		// whole string.
		int _ttype; Token _token=null; int _begin=text.length();
		_ttype = STRING;
		int _saveIndex;
		
		// Quoted form: the quotes stay in the token text, and a backslash takes any following
		// character, so \" does not close the string. All other characters must be in _tokenSet_1,
		// and without a closing quote match('"') fails.
		if ((LA(1)=='"')) {
			match('"');
			{
			_loop14:
			do {
				if ((LA(1)=='\\')) {
					mESC(false);
				}
				else if ((_tokenSet_1.member(LA(1)))) {
					{
					match(_tokenSet_1);
					}
				}
				else {
					break _loop14;
				}
				
			} while (true);
			}
			match('"');
			// In a numeric field a quoted string is always rejected, even one holding only digits
			// such as "12".
			if (match_numbers) throw new RecognitionException("not a number: " + new String(text.getBuffer(),_begin,text.length()-_begin));
		}
		else if ((_tokenSet_2.member(LA(1)))) {
			{
			// Bare word: its first character is either an escape or a character of _tokenSet_3,
			// and _tokenSet_2 has already admitted it. Later characters may also be '/'.
			if ((LA(1)=='\\')) {
				mESC(false);
			}
			else if ((_tokenSet_3.member(LA(1)))) {
				mCCSET(false);
			}
			else {
				throw new NoViableAltForCharException((char)LA(1), getFilename(), getLine(), getColumn());
			}
			
			}
			{
			_loop17:
			do {
				switch ( LA(1)) {
				case '\\':
				{
					mESC(false);
					break;
				}
				// '/' is allowed inside a word but not at its start, so a/b is one STRING while
				// /b/ is a REGEX.
				case '/':
				{
					match('/');
					break;
				}
				default:
					if ((_tokenSet_3.member(LA(1)))) {
						mCCSET(false);
					}
				else {
					break _loop17;
				}
				}
			} while (true);
			}
			
						// The keyword test uses the raw text with escapes included: or and OR both
						// become OR, while \or or a quoted "or" stays a STRING. In a numeric field
						// every other word must be all ASCII digits: 007 passes and 12a throws.
						String word = new String(text.getBuffer(),_begin,text.length()-_begin);
						if (word.equalsIgnoreCase("and")) _ttype = AND;
						else if (word.equalsIgnoreCase("or")) _ttype = OR;
						else if (word.equalsIgnoreCase("not")) _ttype = NOT;
						else if (match_numbers && !word.matches("[0-9]+"))
							throw new RecognitionException("not a number: " + word);
					
		}
		else {
			throw new NoViableAltForCharException((char)LA(1), getFilename(), getLine(), getColumn());
		}
		
		// A token is made only when the rule is called from nextToken; nested calls pass false and
		// only add characters.
		if ( _createToken && _token==null && _ttype!=Token.SKIP ) {
			_token = makeToken(_ttype);
			_token.setText(new String(text.getBuffer(), _begin, text.length()-_begin));
		}
		_returnToken = _token;
	}
	
/** An escaped character in a string */
	protected final void mESC(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _ttype; Token _token=null; int _begin=text.length();
		_ttype = ESC;
		int _saveIndex;
		
		// A backslash must be followed by some character. A backslash at the end of the field
		// takes the ';' that Field2SQL appends, so no END token follows it.
		match('\\');
		matchNot(EOF_CHAR);
		if ( _createToken && _token==null && _ttype!=Token.SKIP ) {
			_token = makeToken(_ttype);
			_token.setText(new String(text.getBuffer(), _begin, text.length()-_begin));
		}
		_returnToken = _token;
	}
	
/** A character of a word */
	protected final void mCCSET(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _ttype; Token _token=null; int _begin=text.length();
		_ttype = CCSET;
		int _saveIndex;
		
		{
		// One word character; _tokenSet_3 serves both the first-character test in mSTRING and the
		// loop after it.
		match(_tokenSet_3);
		}
		if ( _createToken && _token==null && _ttype!=Token.SKIP ) {
			_token = makeToken(_ttype);
			_token.setText(new String(text.getBuffer(), _begin, text.length()-_begin));
		}
		_returnToken = _token;
	}
	
	/**
	 * A regular expression runs from one '/' to the next unescaped '/' and may be followed by i.
	 * The token text keeps both slashes and the flag, e.g. /a\/b/i. Inner characters must be in
	 * _tokenSet_4, and a backslash takes any character, so an escaped slash does not end it.
	 */
	public final void mREGEX(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _ttype; Token _token=null; int _begin=text.length();
		_ttype = REGEX;
		int _saveIndex;
		
		match('/');
		{
		_loop21:
		do {
			if ((LA(1)=='\\')) {
				mRESC(false);
			}
			else if ((_tokenSet_4.member(LA(1)))) {
				{
				match(_tokenSet_4);
				}
			}
			else {
				break _loop21;
			}
			
		} while (true);
		}
		match('/');
		{
		// Only a single i directly after the closing slash is taken as the flag; anything after it
		// is lexed as the next token.
		if ((LA(1)=='i')) {
			match('i');
		}
		else {
		}
		
		}
		if ( _createToken && _token==null && _ttype!=Token.SKIP ) {
			_token = makeToken(_ttype);
			_token.setText(new String(text.getBuffer(), _begin, text.length()-_begin));
		}
		_returnToken = _token;
	}
	
/** An escaped character in a regular expression */
	protected final void mRESC(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _ttype; Token _token=null; int _begin=text.length();
		_ttype = RESC;
		int _saveIndex;
		
		// Same as mESC but used inside regular expressions; the backslash stays in the token text.
		match('\\');
		matchNot(EOF_CHAR);
		if ( _createToken && _token==null && _ttype!=Token.SKIP ) {
			_token = makeToken(_ttype);
			_token.setText(new String(text.getBuffer(), _begin, text.length()-_begin));
		}
		_returnToken = _token;
	}
	
	public final void mLPAREN(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _ttype; Token _token=null; int _begin=text.length();
		_ttype = LPAREN;
		int _saveIndex;
		
		match('(');
		if ( _createToken && _token==null && _ttype!=Token.SKIP ) {
			_token = makeToken(_ttype);
			_token.setText(new String(text.getBuffer(), _begin, text.length()-_begin));
		}
		_returnToken = _token;
	}
	
	public final void mRPAREN(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _ttype; Token _token=null; int _begin=text.length();
		_ttype = RPAREN;
		int _saveIndex;
		
		match(')');
		if ( _createToken && _token==null && _ttype!=Token.SKIP ) {
			_token = makeToken(_ttype);
			_token.setText(new String(text.getBuffer(), _begin, text.length()-_begin));
		}
		_returnToken = _token;
	}
	
/** Field2SQL ends every input with it (a ';' typed in the field is escaped) */
	public final void mEND(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _ttype; Token _token=null; int _begin=text.length();
		_ttype = END;
		int _saveIndex;
		
		match(';');
		if ( _createToken && _token==null && _ttype!=Token.SKIP ) {
			_token = makeToken(_ttype);
			_token.setText(new String(text.getBuffer(), _begin, text.length()-_begin));
		}
		_returnToken = _token;
	}
	
	/**
	 * Matches one or more blanks, tabs, newlines or carriage returns. _cnt32 counts them, and the
	 * default case ends the loop only once at least one has matched.
	 */
	public final void mWS(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _ttype; Token _token=null; int _begin=text.length();
		_ttype = WS;
		int _saveIndex;
		
		{
		int _cnt32=0;
		_loop32:
		do {
			switch ( LA(1)) {
			case ' ':
			{
				match(' ');
				break;
			}
			case '\t':
			{
				match('\t');
				break;
			}
			case '\n':
			{
				match('\n');
				break;
			}
			case '\r':
			{
				match('\r');
				break;
			}
			default:
			{
				if ( _cnt32>=1 ) { break _loop32; } else {throw new NoViableAltForCharException((char)LA(1), getFilename(), getLine(), getColumn());}
			}
			}
			_cnt32++;
		} while (true);
		}
		// With SKIP set, no token is built below and _returnToken becomes null, which nextToken
		// treats as a signal to read again.
		_ttype = Token.SKIP;
		if ( _createToken && _token==null && _ttype!=Token.SKIP ) {
			_token = makeToken(_ttype);
			_token.setText(new String(text.getBuffer(), _begin, text.length()-_begin));
		}
		_returnToken = _token;
	}
	
	
	/**
	 * These are the character classes the rules test: _tokenSet_0 for the first character of a
	 * STRING, _tokenSet_1 for quoted-string bodies, _tokenSet_2 for the first-character test of a
	 * bare word, _tokenSet_3 for word characters, and _tokenSet_4 for regular expression bodies.
	 * Each long holds 64 character codes.
	 */
	private static final long[] mk_tokenSet_0() {
		long[] data = new long[2048];
		data[0]=-576604792621639176L;
		for (int i = 1; i<=1022; i++) { data[i]=-1L; }
		data[1023]=9223372036854775807L;
		return data;
	}
	/**
	 * Built once when the class loads and shared by every lexer instance.
	 */
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
	private static final long[] mk_tokenSet_1() {
		long[] data = new long[2048];
		data[0]=-17179869192L;
		data[1]=-268435457L;
		for (int i = 2; i<=1022; i++) { data[i]=-1L; }
		data[1023]=9223372036854775807L;
		return data;
	}
	public static final BitSet _tokenSet_1 = new BitSet(mk_tokenSet_1());
	private static final long[] mk_tokenSet_2() {
		long[] data = new long[2048];
		data[0]=-576604809801508360L;
		for (int i = 1; i<=1022; i++) { data[i]=-1L; }
		data[1023]=9223372036854775807L;
		return data;
	}
	public static final BitSet _tokenSet_2 = new BitSet(mk_tokenSet_2());
	private static final long[] mk_tokenSet_3() {
		long[] data = new long[2048];
		data[0]=-576604809801508360L;
		data[1]=-268435457L;
		for (int i = 2; i<=1022; i++) { data[i]=-1L; }
		data[1023]=9223372036854775807L;
		return data;
	}
	public static final BitSet _tokenSet_3 = new BitSet(mk_tokenSet_3());
	private static final long[] mk_tokenSet_4() {
		long[] data = new long[2048];
		data[0]=-140737488355336L;
		data[1]=-268435457L;
		for (int i = 2; i<=1022; i++) { data[i]=-1L; }
		data[1023]=9223372036854775807L;
		return data;
	}
	public static final BitSet _tokenSet_4 = new BitSet(mk_tokenSet_4());
	
	}
