/*
 * Rejects every log record, so a handler or logger using it publishes nothing.
 */
package stanford.netdb.logging;

import java.util.logging.Filter;
import java.util.logging.LogRecord;

public class Silent_Filter
  implements Filter {

  public boolean isLoggable (LogRecord log_record) {

    return false;

  }

}
