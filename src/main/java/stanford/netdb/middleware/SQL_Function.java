/*
 * Pairs a function name with an integer type code.
 */
package stanford.netdb.middleware;

public class SQL_Function {

	protected String name;
	protected int type;

	SQL_Function(String name, int type) {
		this.name = name;
		this.type = type;
	}
}
