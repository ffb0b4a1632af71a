package stanford.netdb.logging;

import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A java.util.logging.Logger that sends its records to syslog through a
 * Syslog_Handler.
 */
public class Syslog_Logger
  extends Logger {

  /**
   * Default Syslog_Logger constructor.  Sets the name of the Logger
   * to "Syslog_Logger".
   */
  public Syslog_Logger() {

    super("Syslog_Logger", null);

    init();

  }

  /**
   * This Syslog_Logger constructor passes the buck up the inheritance
   * hierarchy.  Make it change the name of this Logger later if it wants.
   * Of course, it can't change the name to null.
   *
   * @param name the "name" of this Logger
   * @param resource_bundle_name the "name" of this Logger's resource bundle
   */
  protected Syslog_Logger(String name, String resource_bundle_name) {

    super(name, resource_bundle_name);
    init();

  }

  private void init() {

    Syslog_Handler syslog_handler = null;
    Formatter       formatter       = null;

    try {

      // Same fallback as the other loggers: any failure to build the requested formatter yields
      // NetDB_Formatter.
      formatter = (Formatter) Class.forName(System
        .getProperty("logging.formatter.class", "stanford.netdb.logging.NetDB_Formatter"))
        .getDeclaredConstructor().newInstance();

    } catch (Exception f) {

      System.out.println("Unable to use the log formatter requested.  Defaulting to NetDB_Formatter.");
      System.out.println(f.getMessage());
      formatter = new NetDB_Formatter();

    }

    // The handler reads its host, port, facility and priority from properties when built. A bad
    // facility or priority name fails construction here.
    syslog_handler = new Syslog_Handler();
    syslog_handler.setLevel(Level.FINEST);
    syslog_handler.setFormatter(formatter);

    // Both the logger and the handler accept down to FINEST, so every record is sent to syslog
    // unless the level is raised.
    setLevel(Level.FINEST);

    addHandler(syslog_handler);

  }

}
