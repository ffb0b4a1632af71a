package stanford.netdb.logging;

import java.text.SimpleDateFormat;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import stanford.netdb.middleware.Handshake;
import stanford.netdb.util.Property;

/**
 * This fairly uninteresting NetDB log message formatter prints the
 * message, optionally prefixed by the date, the client version and the
 * server port.
 */
public class NetDB_Formatter
  extends Formatter {

  /**
   * Chooses which port property is shown. Anything other than "http" or "rest", including null,
   * uses rmi.port.
   */
  public static String server_type = "rmi";
  protected static SimpleDateFormat date_formatter = new SimpleDateFormat ("MMM dd yyyy hh:mm:ss.SSS aa");

  protected NetDB_Formatter () { }

  /**
   * Format a <code>LogRecord</code>.  The date, version and port prefixes
   * can each be turned off through the logging.include_* properties.
   *
   * @param log_record the LogRecord
   */
  public String format (LogRecord log_record) {

    Integer port    = null;
    String  version = "";

    // Any failure leaves port null, and the port prefix is then left out.
    try {

      if (server_type != null && server_type.equals("http")) {

        port = Property.fetch_as_int("http.port");

      } else if (server_type != null && server_type.equals("rest")) {

        port = Property.fetch_as_int("rest.port", "443");

      } else {

        port = Property.fetch_as_int("rmi.port");

      }

    } catch (Exception ignored) { }

    try {

      // A failure leaves version empty, and the version prefix is then left out.
      version = Handshake.client_version();

    } catch (Exception ignored) { }

    String prefix = "";

    if (Property.fetch_as_Boolean("logging.include_date", "true")) {

      // SimpleDateFormat is not thread-safe, so the shared instance is locked while formatting.
      synchronized (date_formatter) {
        prefix += " " + date_formatter.format(log_record.getMillis());
      }

    }

    if (Property.fetch_as_Boolean("logging.include_version", "true") && !"".equals(version)) {

      prefix += " " + version;

    }

    if (Property.fetch_as_Boolean("logging.include_port", "true") && port != null) {

      prefix += " " + port;

    }

    // The leading space from the first prefix is trimmed. With all prefixes off, the line is "
    // message" followed by a newline.
    return prefix.trim() + " " + log_record.getMessage() + "\n";

  }

}
