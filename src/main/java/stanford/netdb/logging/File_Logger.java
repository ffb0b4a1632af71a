package stanford.netdb.logging;

import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

/**
 * A java.util.logging.Logger that writes to a file, falling back to a
 * default path and then to the console.  It uses a nicer NetDB (or maybe
 * Basic) formatter.
 */
public class File_Logger
  extends Logger {

  /**
   * A default path in case of a problem with the user's requested path
   */
  private static String default_log = "file_logger.log";

  /**
   * Default File_Logger constructor.  Sets the name of the Logger
   * to "File_Logger".
   *
   * @param log_path the path of the log file
   */
  public File_Logger(String log_path) {

    super("File_Logger", null);

    init(log_path);

  }

  /**
   * This File_Logger constructor passes the buck up the inheritance
   * hierarchy.  Make him change the name of this Logger later if he wants.
   * Of course, he can't change the name to null.
   *
   * @param name the "name" of this Logger
   * @param resource_bundle_name the "name" of this Logger's resource bundle
   */
  protected File_Logger(String name, String resource_bundle_name) {

    super(name, resource_bundle_name);
    // An empty path makes FileHandler throw IllegalArgumentException, so this constructor always
    // ends up on default_log or the console.
    init("");
  }

  private void init(String log_path) {

    StreamHandler handler   = null;
    Formatter     formatter = null;

    try {

      // Same fallback as the other loggers, but problems are reported on standard out.
      formatter = (Formatter) Class.forName(System
        .getProperty("logging.formatter.class", "stanford.netdb.logging.NetDB_Formatter"))
        .getDeclaredConstructor().newInstance();

    } catch (Exception f) {

      System.out.println("Unable to use the log formatter requested.  Defaulting to NetDB_Formatter.");
      System.out.println(f.getMessage());
      formatter = new NetDB_Formatter();

    }

    // Fallback order: requested path, then default_log, then a ConsoleHandler.
    // IllegalArgumentException is only caught for the requested path, since default_log is never
    // empty.
    try {

      handler = build_file_handler(log_path, formatter);

    } catch (IOException | IllegalArgumentException g) {

      System.out.println("Unable to use path '" + log_path
        + "'.  Trying the default path.");
      System.out.println(g.getMessage());

      try {

        // default_log is relative, so it resolves against the process's working directory.
        handler = build_file_handler(default_log, formatter);

      } catch (IOException h) {

        System.out.println("Unable to use the default path '"
          + default_log + "'. Trying to use the console.");
        System.out.println(h.getMessage());

        // ConsoleHandler writes to standard error, and it needs its own level and formatter set
        // here.
        handler = new ConsoleHandler();
        handler.setLevel(Level.FINEST);
        handler.setFormatter(formatter);

      }

    }

    setLevel(Level.FINEST);

    addHandler(handler);

  }

  private StreamHandler build_file_handler(String path, Formatter formatter)
    throws IOException {

    FileHandler file_handler = null;

    // This constructor truncates rather than appends, keeps a single file with no size limit, and
    // holds a "<path>.lck" lock file while open.
    file_handler = new FileHandler(path);
    file_handler.setLevel(Level.FINEST);
    file_handler.setFormatter(formatter);

    return file_handler;

  }

}
