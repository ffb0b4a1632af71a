package stanford.netdb.logging;

import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Too simply format log messages.  For each message, we get the date, the
 * level, a colon, and the message.
 * @see NetDB_Formatter
 */
public class Basic_Formatter extends Formatter {

  /**
   * Protected, but reflection from this package can still build it through the no-argument
   * constructor.
   */
  protected Basic_Formatter () { }

  /**
   * Format a LogRecord
   * @param log_record the LogRecord
   *
   * @return the formatted LogRecord
   */
  public String format (LogRecord log_record) {

    String  level_string = null;
    Level   level        = log_record.getLevel();

    level_string = "";

    // Levels are matched by equality, so a custom Level falls through to "Unknown Level". Every
    // label is 13 characters, so the colons line up.
    if (level.equals(Level.SEVERE)) {

      level_string = "       SEVERE";

    } else if (level.equals(Level.WARNING)) {

      level_string = "      WARNING";

    } else if (level.equals(Level.INFO)) {

      level_string = "         INFO";

    } else if (level.equals(Level.CONFIG)) {

      level_string = "       CONFIG";

    } else if (level.equals(Level.FINE)) {

      level_string = "         FINE";

    } else if (level.equals(Level.FINER)) {

      level_string = "        FINER";

    } else if (level.equals(Level.FINEST)) {

      level_string = "       FINEST";

    } else {

      level_string = "Unknown Level";

    }

    // Date.toString uses the JVM's default time zone and a fixed English layout.
    Date d = new java.util.Date(log_record.getMillis());

    return d.toString() + " " + level_string + ": "
           + log_record.getMessage() + "\n";

  }

}
