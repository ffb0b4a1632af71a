/*
 * Describes an output parameter by its type code and an optional initial value; get_true_type
 * keeps the stored code while get_type reports BOOLEAN as INTEGER.
 */
package stanford.netdb.middleware;

import java.io.Serializable;
import java.sql.Types;

public class OutParam implements Serializable {
    private static final long serialVersionUID = 1L;
    // cursor type code, not part of java.sql.Types
    private static final int CURSOR = -10;
    private int type;
    private Object initial_value;

    public OutParam( int type ) {

	super();

	this.type = type;
    }

    public OutParam( int type, Object value ) {

	super();

	this.type = type;
        this.initial_value = value;
    }

    /**
     * A null initial value counts as none, so OutParam(t, null) behaves exactly like OutParam(t).
     */
    public boolean has_initial_value() {
	boolean retval = false;

	if (initial_value != null) {
	    retval = true;
	}

	return retval;
    }

    public Object initial_value() {
	return this.initial_value;
    }

    /**
     * Unlike get_type, returns the stored code with no BOOLEAN-to-INTEGER mapping.
     */
    public int get_true_type() {
	return this.type;
    }

    //
    // BOOLEAN parameters are reported as INTEGER
    //
    public int get_type() {
	int retval;

	if (this.type == Types.BOOLEAN) {
	    retval = Types.INTEGER;
	} else {
	    retval = this.type;
	}

	return retval;
    }

    /**
     * Builds, for example, OutParam(VARCHAR, abc) for new OutParam(Types.VARCHAR, "abc"); an
     * unlisted code returns early as OutParam(? with no initial value appended.
     */
    public String toString() {
        String str = "OutParam(";

	switch(type) {
	case Types.NUMERIC:
	    str += "NUMERIC";
	    break;
	case Types.VARCHAR:
	    str += "VARCHAR";
	    break;
	case Types.TIMESTAMP:
	    str += "TIMESTAMP";
	    break;
	case Types.TINYINT:
	    str += "TINYINT";
	    break;
	case CURSOR:
	    str += "CURSOR";
	    break;
	case Types.BIT:
	    str += "BIT";
	    break;
	case Types.BOOLEAN:
	    str += "BOOLEAN";
	    break;
	default:
	    return str + "?";
	}

	if ( has_initial_value() ) {
	    str += ", " + initial_value;
	}

	str += ")";

	return str;
    }
}
