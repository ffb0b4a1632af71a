package stanford.netdb.middleware;

import stanford.netdb.util.Property;

/**
 * Chooses the back-end Function_Map once per JVM, in the static initializer, before any lookup can
 * run.
 */
public class Function_Map_Controller {

  // store a reference to the function map in the JVM
  static Function_Map fun_map = null;

  // use CLI option -Ddatabase.type=oracle to define which database map
  // to use.  any other value ends the process.
  static {
    // With the property unset, this defaults to "oracle". The match ignores case.
    String s = Property.fetch_as_String("database.type", "oracle");
    if (s.equalsIgnoreCase("oracle")) {
      fun_map = new Oracle_Function_Map();
    } else {
      System.err.println("Unknown database '"+s+"'.  Exiting process.");
      // Any other value stops the whole JVM, not just this class.
      System.exit(1);
    }
  }

public static
String get_function_name(int package_id, int function_id) {
  // fun_map is never null here, because the static block exits the process otherwise.
  return fun_map.get_function_name(package_id, function_id);
}

public static
int get_function_type(int package_id, int function_id) {
  return fun_map.get_function_type(package_id, function_id);
}

}
