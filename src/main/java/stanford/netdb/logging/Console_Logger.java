package stanford.netdb.logging;

import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provide a slightly nicer default java.util.logging.Logger.  If we
 * are using the JVM's default ConsoleHandler, log records look really
 * ug-ly.  This code uses a nicer NetDB (or maybe Basic) formatter.
 */
public class Console_Logger
  extends Logger {

  /**
   * Default Console_Logger constructor.  Sets the name of the Logger
   * to "Console_Logger".
   */
  public Console_Logger() {

    // A null resource bundle name means messages are logged as given, without localization.
    super("Console_Logger", null);

    init();

  }

  /**
   * This Console_Logger constructor passes the buck up the inheritance
   * hierarchy.  Make him change the name of this Logger later if he wants.
   * Of course, he can't change the name to null.
   *
   * @param name the "name" of this Logger
   * @param resource_bundle_name the "name" of this Logger's resource bundle
   */
  protected Console_Logger(String name,
                           String resource_bundle_name) {

    super(name, resource_bundle_name);
    init();
  }

  private void init() {

    Console_Handler console_handler = null;
    Formatter       formatter       = null;

    try {

      // The logging.formatter.class property must name a Formatter with a no-argument constructor.
      // Any failure, including a missing class or a wrong type, falls back to NetDB_Formatter.
      formatter = (Formatter) Class.forName(System
        .getProperty("logging.formatter.class", "stanford.netdb.logging.NetDB_Formatter"))
        .getDeclaredConstructor().newInstance();

    } catch (Exception f) {

      System.err.println("Unable to use the log formatter requested.  Defaulting to NetDB_Formatter.");
      System.err.println(f.getMessage());
      formatter = new NetDB_Formatter();

    }

    console_handler = new Console_Handler();

    // Both the handler and the logger pass everything down to FINEST. Callers raise the logger's
    // level to filter.
    console_handler.setLevel(Level.FINEST);

    console_handler.setFormatter(formatter);

    setLevel(Level.FINEST);

    addHandler(console_handler);

  }

}
