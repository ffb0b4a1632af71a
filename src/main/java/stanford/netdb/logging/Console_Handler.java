package stanford.netdb.logging;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

import stanford.netdb.util.Property;

/**
 * A simple little ConsoleHandler.  It just writes to standard out, or to
 * standard error if so configured.
 */
public class Console_Handler
  extends Handler {

	public static final long serialVersionUID = 1L;
/**
   * Set to "true" to have records go to standard error.
   */
  private static Boolean USE_STDERR = false;

  public Console_Handler() {
    // USE_STDERR is static, so every new handler resets it for all instances; the most recently
    // built handler decides where all of them write.
    USE_STDERR = Property.fetch_as_Boolean("logging.console.stderr", "false");
  }

  /**
   * Flush any buffers associated with the handler.  Since this Handler
   * does not buffer the output (it just writes directly to the console
   * anyhow), this method does nothing.
   */
  public void flush () { }

  /**
   * Close the handler.  Since this Handler does not actually open any
   * real resources, this method does nothing.
   */
  public void close () { }

  /**
   * Publish a LogRecord to standard out (or standard error).
   *
   * @param log_record the LogRecord to publish.
   */
  public void publish (LogRecord log_record) {

    // A formatter must be set before publishing. Records are written whatever this handler's level
    // or filter is.
    String output = getFormatter().format(log_record);

    if (USE_STDERR) {

      System.err.print(output);
    
    } else {

      System.out.print(output);

    }

  }

}
