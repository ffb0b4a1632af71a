package stanford.netdb;

import java.util.Comparator;

/**
 * Comparison helpers for Velocity templates. Every comparison is false when either side is null or
 * the two sides have different classes.
 */
public class Velocity_Comparator {

    public Velocity_Comparator() {
    }
    
    public static Boolean gt(Object left, Object right) {
        return cmp(left, right, 1);
    }
    
    public static Boolean gte(Object left, Object right) {
        // ">=" is computed as equal-or-greater, so it is also false for null or mixed-class
        // arguments.
        if (cmp(left, right, 0) || cmp(left, right, 1)) return true;
        return false;
    }
    
    public static Boolean lt(Object left, Object right) {
        return cmp(left, right, -1);
    }
    
    public static Boolean lte(Object left, Object right) {
        if (cmp(left, right, 0) || cmp(left, right, -1)) return true;
        return false;
    }
    
    public static Boolean eq(Object left, Object right) {
        return cmp(left, right, 0);
    }
    
    public static Boolean ne(Object left, Object right) {
        // Because cmp is false for nulls and mixed classes, ne(null, null) and ne(1, 1L) both
        // return true.
        return (! cmp(left, right, 0));
    }
    
    private static Boolean cmp(Object left, Object right, int direction) {

        // If either object is null, for any reason, mark
        // this as false. Objects that are both null are not
        // comparable, so result must be false (because either
        // null means that foo == bar would otherwise apear true,
        // which could cause confusion)
        if ((left == null) || (right == null)) return false;
        
        String left_class = left.getClass().getName();
        String right_class = right.getClass().getName();
        
        // If objects are not comparable classes, return false
        if (! left_class.equals(right_class)) return false;
        
        // Objects of the same class that are neither Comparable nor
        // Comparator are treated as equal.
        
        // Note that the logic in detecting Comparable vs. Comparator is such that
        // we always compare left to right, but this doesn't really matter since
        // we set direction accordingly.
                
        int result = 0;
        
        // Objects that are neither Comparable nor Comparator keep result 0, so eq is true for any
        // two such objects of the same class.
        if (left instanceof Comparable) result = ((Comparable)left).compareTo(right);
        else if (left instanceof Comparator) result = ((Comparator)left).compare(left, right);
        
        if (
                (result < 0 && direction < 0)
            ||  (result > 0 && direction > 0)
            ||  (result == 0 && direction == 0)
        ) return true;

        return false;
    }
    
}
