/*
 * Static helpers that turn exceptions into text. One renders a stack trace as a string, one strips
 * a RemoteException prefix from a message shown to users, and one appends traces of swallowed
 * exceptions to a file when a property enables it. The file logger is created on first use and
 * then shared by later calls.
 */
package stanford.netdb.exceptions;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Logger;

import stanford.netdb.logging.File_Logger;
import stanford.netdb.util.Property;

public class Exception_Formatter {

  /**
   * Stays null until log_ignored_exception first runs with logging enabled; the path property is
   * read only at that moment.
   */
  private static File_Logger file_logger              = null;
  
  // Logs the full trace and returns the message without the RemoteException prefix
	public static final String clean_remote_exception(Exception remote_exception, Logger local_logger, String service_description) {
		if(local_logger   != null)
			local_logger.finer("An exception occurred while interacting with the " + service_description + ":\n" + stack_trace(remote_exception));
    
		String user_facing_error  = remote_exception.getMessage();
		// Falls back to the cause's message, then to a full trace, so the string is never null by
		// the time replaceAll runs.
		if(user_facing_error      == null && remote_exception.getCause() != null) 
		  user_facing_error = remote_exception.getCause().getMessage();
		if(user_facing_error      == null) 
		  user_facing_error = "An exception occurred, but no message was found.\n" + stack_trace(remote_exception);

		// Removes a leading line that starts with RemoteException and ends in a colon, plus the
		// next line through its RemoteException: tag, leaving the inner message; other messages
		// pass through unchanged.
		return user_facing_error.replaceAll("^RemoteException.+: *\n.+RemoteException: *", "");		
	  }
  
  public static String stack_trace(Exception e) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    e.printStackTrace(pw);
    return sw.toString();
  }

  /**
   * Throws and catches its own exception only to print the current call stack to standard output.
   */
  public static void stack_trace() {
    try {
      throw new Exception("stack trace");
    } catch(Exception e) {
      System.out.println(stack_trace(e));
    }
  }
  
  public static void  log_ignored_exception(Exception e) {
    
    // Does nothing unless logging.ignored_exceptions is true; the default is false.
    if(!Property.fetch_as_Boolean("logging.ignored_exceptions", "false"))
      return;
    
    if(file_logger == null) 
      file_logger = new File_Logger(Property.fetch_as_String("logging.ignored_exceptions.path", "/tmp/ignored_exceptions.log"));
    if(file_logger != null)
      file_logger.info(stack_trace(e));
  }
}
