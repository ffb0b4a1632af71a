package stanford.netdb.logging;

import java.io.Serializable;
import java.util.logging.Logger;

/**
 * Holds a per-object logger, falling back to one default shared by all instances.
 */
public class NetDB_Logger
  implements Serializable {

	private static final long serialVersionUID = 1L;

  private static Logger default_logger = new Silent_Logger();
  /**
   * Copied from the default at construction, so later default changes do not reach existing
   * objects. Being transient, it is null after deserialization, and logger() then returns the
   * current default.
   */
  protected transient Logger logger = NetDB_Logger.default_logger;

  /**
   * Let's the code see what the default logger is.
   *
   * @return the default logger for NetDB_Loggers
   */
  public static Logger default_logger () {

    return default_logger;

  }

  /**
   * The code may want to use the object's logger, but the code may also
   * want to just grab the default logger if the object's logger is null.
   * This function does just that.
   *
   * @return either the object's logger, or the default logger if the
   * object's logger isn't set
   */
  public Logger logger () {

    if (this.logger != null) {

      return this.logger;

    } else {

      return default_logger;

    }

  }

  /**
   * Set the default logger for all NetDB_Loggers.  If one of these classes
   * does not have its own logger specified, then when it logs a message,
   * it uses the default logger.
   * @param new_default_logger the new default logger.  A null value is
   * accepted as an implicit way of setting the default logger to a new
   * <code>Silent_Logger</code>.
   */
  public static void default_logger (Logger new_default_logger) {

    // The default is never null, so logger() never returns null.
    if (null == new_default_logger) {

      new_default_logger = new Silent_Logger();

    }

    default_logger = new_default_logger;

  }

  /**
   * Set the objects logger.  When the object does any logging operations,
   * it will use this logger.  This method accepts null as an implicit way
   * to tell the object to use the default logger.
   * @param new_logger use this Logger for all of this object's logging
   * operations.
   */
  public void logger (Logger new_logger) {

    // Null is stored as-is, and logger() then resolves to the default at call time.
    this.logger = new_logger;

  }

}
