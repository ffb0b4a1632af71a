/*
 * Sends each published log record as a UDP syslog datagram to a configured host and port. Settings
 * are read from logging.syslog.* properties when the handler is built, and chaining setters can
 * change them afterward. Before each send, publish reopens the socket if it is missing,
 * unconnected or idle past connection_age. It then prefixes the formatted record with a priority
 * code and the ID string. publish and close are synchronized, so they never use the socket at the
 * same time.
 */
package stanford.netdb.logging;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import stanford.netdb.util.Property;

/**
 * A simple little Syslog_Handler.  It just sends records to a specified host.
 */
public class Syslog_Handler
  extends Handler {

	public static final long serialVersionUID = 1L;

  /**
   * Each code is a syslog facility number, which publish shifts into the high bits of the priority
   * code.
   */
  public enum FACILITY {
    KERN(0), USER(1), MAIL(2), DAEMON(3), AUTH(4), LPR(6),
    NEWS(7), UUCP(8), CRON(9), LOCAL0(16), LOCAL1(17), LOCAL2(18),
    LOCAL3(19), LOCAL4(20), LOCAL5(21), LOCAL6(22), LOCAL7(23);

    private Integer value = null;

    private FACILITY(int value) {
      this.value = value;
    }

    public Integer value() {
      return value;
    }
  }

  /**
   * Severity codes that fill the low three bits of the priority code.
   */
  public enum PRIORITY {
    EMERG(0), ALERT(1), CRIT(2), ERR(3), WARNING(4), NOTICE(5), INFO(6), DEBUG(7);

    private Integer value = null;

    private PRIORITY(int value) {
      this.value = value;
    }

    public Integer value() {
      return value;
    }
  }

  private static Calendar calendar         = null;
  /**
   * Milliseconds of idleness after which open discards the socket and makes a new one; this is
   * read once and shared by all handlers.
   */
  private static final long connection_age = Property.fetch_as_long(
    "logging.syslog.connection_age",
    "30000"
  );

  private String id_string = Property.fetch_as_String(
    "logging.syslog.ID_string",
    "netdb"
  );
  private String host           = Property.fetch_as_String("logging.syslog.host", "localhost");
  private InetAddress host_address = null;
  private int port              = Property.fetch_as_int("logging.syslog.port", "514");
  private int local_port        = Property.fetch_as_int("logging.syslog.local_port", "0");
  /**
   * A property value is matched to the enum name ignoring case, so "local3" selects LOCAL3.
   */
  private FACILITY facility     = fetch_facility_property(
    "logging.syslog.facility",
    FACILITY.LOCAL3
  );
  private PRIORITY priority     = fetch_priority_property(
    "logging.syslog.priority",
    PRIORITY.INFO
  );

  private DatagramSocket socket  = null;

  /**
   * Time of the last successful send; it stays zero until then, so the first open sees the socket
   * as stale and calls close, which does nothing while socket is null.
   */
  private long           last_call         = 0L;

  /**
   * Flush any buffers associated with the handler.  Since this Handler
   * does not buffer the output (each record is sent as it is published),
   * this method does nothing.
   */
  public void flush () { }

  /**
   * Called only from publish, which holds the handler's lock.
   */
  private void open()
    throws Exception {

    // Recycle the socket once it has been idle longer than connection_age
    if (now() - last_call > connection_age) {

      this.close();

    }

    if (this.socket != null && this.socket.isConnected()) {

      return;

    }

    if (host_address == null) {

      resolve_hostname();

    }

    // A local_port of 0 lets the system choose any free port.
    this.socket = new DatagramSocket(local_port);

    // Connecting fixes the peer, so this socket only exchanges datagrams with host_address and
    // port.
    this.socket.connect(host_address, port);

  }

  /**
   * Close the handler by disconnecting and releasing its socket, if any.
   */
  public synchronized void close () {

    if (this.socket != null) {

      this.socket.disconnect();
      this.socket.close();
      this.socket = null;

    }

  }

  /**
   * Publish a LogRecord as a syslog message to a specified port on a
   * specified host.
   *
   * @param log_record the LogRecord to publish.
   */
  public synchronized void publish (LogRecord log_record) {

    // Any failure to open, format or send is printed to standard error and the record is dropped,
    // and last_call keeps its earlier value.
    try {

      this.open();

      // Shift binds tighter than bitwise or, so LOCAL3 and INFO give 19 << 3 | 6 = 152 | 6 = 158,
      // sent as "<158>".
      Integer pri_code = facility.value() << 3 | priority.value();
      // getBytes encodes with the platform default charset.
      byte[] message = ("<" + pri_code.toString() + ">" + id_string +
                        ": " + getFormatter().format(log_record)).getBytes();

      this.socket.send(
        new DatagramPacket(message, message.length, host_address, port)
      );

      last_call = now();

    } catch (Exception x) { System.err.println(x); }

  }

  public FACILITY facility() {

    return facility;

  }

  public PRIORITY priority() {

    return priority;

  }

  public String host() {

    return host;

  }

  public int port() {

    return port;

  }

  public String ID_string() {

    return id_string;

  }

  public Syslog_Handler facility(FACILITY new_facility) {

    facility = new_facility;

    return this;

  }

  public Syslog_Handler priority(PRIORITY new_priority) {

    priority = new_priority;

    return this;

  }

  public Syslog_Handler port(int new_port) {

    port = new_port;

    return this;

  }

  public Syslog_Handler ID_string(String id_string) {

    this.id_string = id_string;

    return this;

  }

  /**
   * Resolves the new name at once, so an unknown host throws UnknownHostException from this call
   * rather than on the next publish.
   */
  public Syslog_Handler host(String new_host)
    throws UnknownHostException {

    host = new_host;

    resolve_hostname();

    return this;

  }

  private void resolve_hostname()
    throws UnknownHostException {

    host_address = InetAddress.getByName(host);

  }

  private static long now() {

    calendar = Calendar.getInstance();

    return calendar.getTime().getTime();

  }

  private static FACILITY fetch_facility_property(String key, FACILITY default_facility) {

    String value = Property.fetch_as_String(key);

    if (null != value) {

      // valueOf throws IllegalArgumentException for a name that matches no constant, and because
      // this runs from a field initializer, that exception leaves the constructor.
      return FACILITY.valueOf(value.toUpperCase());

    } else { return default_facility; }

  }

  private static PRIORITY fetch_priority_property(String key, PRIORITY default_priority) {

    String value = Property.fetch_as_String(key);

    if (null != value) {

      return PRIORITY.valueOf(value.toUpperCase());

    } else { return default_priority; }

  }

}
