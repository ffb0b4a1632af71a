package stanford.netdb;

public class Velocity_Null_Test {

    public Velocity_Null_Test() {
    }

    public static Boolean is_null(Object arg1) {
        if (arg1 == null) return true;
        return false;
    }

    public static Boolean is_not_null(Object arg1) {
        if (arg1 != null) return true;
        return false;
    }

    // For strings/string like objects, in addition to a null check . . . note
    // that in Velocity any nonexistent references are actually "" so the null
    // check will pass, but _has_value will not pass
    public static Boolean no_value(Object arg1) {
        // For Strings, the empty string also counts as no value; any other object counts only when
        // null.
        if (arg1 instanceof String) {
            if (arg1 == null || arg1.equals("")) return true;
            return false;
        }
        if (arg1 == null) return true;
        return false;
    }

    // For strings/string like objects, in addition to a null check . . . note
    // that in Velocity any nonexistent references are actually "" so the null
    // check will pass, but _has_value will not pass
    public static Boolean has_value(Object arg1) {
        if (arg1 instanceof String) {
            if (arg1 == null || arg1.equals("")) return false;
            return true;
        }
        if (arg1 == null) return false;
        return true;
    }


    /**
     * These overloads print the value and message to standard output, then apply the same test.
     */
    public static Boolean is_null(Object arg1, String msg) {
        System.out.println("Velocity_Null_Test.is_null [" + arg1 + "]  " + msg);
        return is_null(arg1);
    }

    public static Boolean is_not_null(Object arg1, String msg) {
        System.out.println("Velocity_Null_Test.is_not_null [" + arg1 + "]  " + msg);
        return is_not_null(arg1);
    }

    // For strings/string like objects, in addition to a null check . . . note
    // that in Velocity any nonexistent references are actually "" so the null
    // check will pass, but _has_value will not pass
    public static Boolean no_value(Object arg1, String msg) {
        System.out.println("Velocity_Null_Test.no_value [" + arg1 + "]  " + msg);
        return no_value(arg1);
    }

    // For strings/string like objects, in addition to a null check . . . note
    // that in Velocity any nonexistent references are actually "" so the null
    // check will pass, but _has_value will not pass
    public static Boolean has_value(Object arg1, String msg) {
        System.out.println("Velocity_Null_Test.has_value [" + arg1 + "]  " + msg);
        return has_value(arg1);
    }

}
