/*
 * Checked exception carrying no fields; its constructors forward an optional message and cause to
 * Exception.
 */
package stanford.netdb.exceptions;

public class Record_Not_Found extends Exception {
  private static final long serialVersionUID = 1L;

  public Record_Not_Found() { }

  public Record_Not_Found(String err)
    { super(err); }
  
  public Record_Not_Found(String err, Throwable cause) 
    { super(err, cause); }
  
  public Record_Not_Found(Throwable cause)
    { super(cause); }
}
