/*
 * Serializable SQL null that keeps a java.sql.Types code, so a null value can be passed around
 * without losing its column type.
 */
package stanford.netdb.middleware;

import java.io.Serializable;
import java.sql.Types;

public class Null implements Serializable {
    private static final long serialVersionUID = 1L;
    private int type = Types.NULL;

    public Null(int type) {
	super();

	this.type = type;
    }

    public Null() {
	this(Types.NULL);
    }

    public int getType() {
	return this.type;
    }

    /**
     * Returns value unchanged unless it is null, in which case it is replaced by a Null of the
     * given type.
     */
    protected static Object or_object(Object value, int type) {
	if (value == null) return new Null(type);
	return value;
    }

    /**
     * Unlisted codes print with a question mark; for example Types.INTEGER gives Null(?), while
     * Types.NULL prints plain Null.
     */
    public String toString() {
	String str = "Null";

	switch(type) {
	case Types.NULL:
	    str += "";
	    break;
	case Types.NUMERIC:
	    str += "(NUMERIC)";
	    break;
	case Types.VARCHAR:
	    str += "(VARCHAR)";
	    break;
	case Types.TIMESTAMP:
	    str += "(TIMESTAMP)";
	    break;
	case Types.TINYINT:
	    str += "(TINYINT)";
	    break;
	default:
	    str += "(?)";
	}

	return str;
    }
}
