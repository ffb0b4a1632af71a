/*
 * Rounds any value by parsing its string form as a double, for example "2.5" gives 3; null gives
 * null.
 */
package stanford.netdb;

public class Velocity_Math {

    public Velocity_Math() {
    }
    
    public static Long round(Object value) {
        if (value == null) {
            return null;
        }
        
        Double dval = Double.valueOf(value.toString());
        if (dval == null) {
            return null;
        }
        
        return Math.round(dval.doubleValue());
    }
}
