package stanford.netdb.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is actually not very a omnipotent and foolproof as it originally
 * seemed.  Subclasses of my Silent_Logger can reset its level to something
 * useful.
 */
public class Silent_Logger
  extends Logger {

  /**
   * Default Silent_Logger constructor.  Sets the name of the Logger
   * to "Silent_Logger".
   */
  public Silent_Logger() {

    super("Silent_Logger", null);

    init();

  }

  /**
   * This Silent_Logger constructor passes the buck up the inheritance
   * hierarchy.  Make him change the name of this Logger later if he wants.
   * Of course, he can't change the name to null.
   *
   * @param name the "name" of this Logger
   * @param resource_bundle_name the "name" of this Logger's resource bundle
   */
  protected Silent_Logger(String name, String resource_bundle_name) {

    super(name, resource_bundle_name);

    init();

  }

  private void init() {

    // OFF drops every record at the logger, before any handler sees it. Subclasses or callers can
    // call setLevel to re-enable output.
    setLevel(Level.OFF);

  }

}
