package stanford.netdb.logging;

import java.util.Hashtable;
import java.util.logging.Level;

import org.eclipse.jetty.util.log.Logger;

/**
 * Adapts Jetty's Logger interface to a delegate java.util.logging.Logger.
 * Loggers are kept by name so a name maps to a single Jetty_Logger.
 */
public class Jetty_Logger
  implements Logger {

  private String  name        = "unnamed logger";
  private boolean debug       = false;
  /**
   * Until a delegate is set, everything logged through this adapter is discarded.
   */
  private java.util.logging.Logger logger      = new Silent_Logger();

  /**
   * Shared by all instances. Each constructor call registers itself, replacing any earlier logger
   * of the same name, and entries are never removed.
   */
  private static Hashtable<String, Jetty_Logger> named_loggers = new Hashtable<String, Jetty_Logger>();

  public Jetty_Logger (String name) {

    this.name = name;
    Jetty_Logger.named_loggers.put(name, this);

  }

  /**
   * A more thorough factory method for making a logger.  It allows the
   * caller to specify what delegate logger (that is the java.util.logging
   * meaning) to use.
   *
   * @param name the 'official' name of the logger
   * @param logger the delegate 'official' java.util.logging logger
   *
   * @see getLogger
   */
  public Logger getLogger(String name,
                          java.util.logging.Logger logger) {

    if (null == logger) {

      logger = new Silent_Logger();

    }

    // A name already registered reuses its instance, so the delegate replaced below changes
    // logging for every holder of that instance.
    Jetty_Logger jetty_logger = Jetty_Logger.named_loggers.get(name);

    if (null == jetty_logger) {

      jetty_logger = new Jetty_Logger(name);

    }

    jetty_logger.logger(logger);

    return jetty_logger;

  }

  /**
   * Quickly try to get a Logger with the given name.
   *
   * @param name the 'official' name of the logger
   *
   * @see getLogger
   */
  public Logger getLogger(String name) {

    java.util.logging.Logger logger = null;

    try {

      // A new delegate is built on each call from the logging.class property. Any failure leaves
      // it null, which the two-argument overload turns into a Silent_Logger.
      logger = (java.util.logging.Logger) Class.forName(System
        .getProperty("logging.class", "stanford.netdb.logging.Silent_Logger"))
        .getDeclaredConstructor().newInstance();

    } catch (Exception f) {
      // Do nothing on failure
    }

    return this.getLogger(name, logger);

  }

  public String getName () {

    return this.name;

  }

  /**
   * Retrieve the logger.
   *
   * @return the java.util.logging.Logger that will perform the logging
   * operation
   */
  public java.util.logging.Logger logger () {

    return this.logger;

  }

  /**
   * Set the logger.
   *
   * @param logger the java.util.logging.Logger that will perform the logging
   * operation
   */
  public void logger (java.util.logging.Logger logger) {

    if (null == logger) {

      logger = new Silent_Logger();

    }

    this.logger = logger;

  }

  protected void log (Level level, String message) {

    // The prefix marks records coming from Jetty within the shared delegate's output.
    this.logger.log(level, "Jetty_Logger: " + message);

  }

  /**
   * Replaces each "{}" in order with the next argument. Extra arguments are dropped and extra
   * braces stay literal. A null message becomes "null". Example: ("a {} b {}", 1) gives "a 1 b
   * {}".
   */
  private static String substitute (String message, Object... args) {

    String text = String.valueOf(message);
    if (null == args) { return text; }
    StringBuilder builder = new StringBuilder();
    int start = 0;
    for (Object arg : args) {
      int brace = text.indexOf("{}", start);
      if (brace < 0) { break; }
      builder.append(text, start, brace).append(arg);
      start = brace + 2;
    }
    return builder.append(text.substring(start)).toString();

  }

/////////////////////////////////////////////////////////////
////
////  Implementation of Jetty Logger methods
////
/////////////////////////////////////////////////////////////

  public void warn (String message, Object... args) {

    log(Level.WARNING, substitute(message, args));

  }

  public void warn (String message, Throwable throwable) {

    // Only the throwable's message is logged, never its type or stack trace. A null message prints
    // as "null".
    log(Level.WARNING, message + " " + throwable.getMessage());

  }

  public void warn (Throwable throwable) {

    log(Level.WARNING, throwable.getMessage());

  }

  public void info (String message, Object... args) {

    log(Level.INFO, substitute(message, args));

  }

  public void info (String message, Throwable throwable) {

    log(Level.INFO, message + " " + throwable.getMessage());

  }

  public void info (Throwable throwable) {

    log(Level.INFO, throwable.getMessage());

  }

  public void debug (String message, long n) {

    // The debug flag gates FINE records here, independently of the delegate's own level.
    if (this.debug) {

      log(Level.FINE, substitute(message, n));

    }

  }

  public void debug (String message, Object... args) {

    if (this.debug) {

      log(Level.FINE, substitute(message, args));

    }

  }

  public void debug (String message, Throwable throwable) {

    if (this.debug) {

      log(Level.FINE, message + " " + throwable.getMessage());

    }

  }

  public void debug (Throwable throwable) {

    if (this.debug) {

      log(Level.FINE, throwable.getMessage());

    }

  }

  public void ignore (Throwable throwable) {

    // Unlike the debug methods, ignored throwables are not gated by the debug flag.
    log(Level.FINER, throwable.getMessage());

  }

  public boolean isDebugEnabled () {

    return this.debug;

  }

  public void setDebugEnabled (boolean debug) {

    this.debug = debug;

  }

}
