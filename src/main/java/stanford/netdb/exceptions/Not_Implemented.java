/*
 * Checked exception with no added state; each constructor just hands its message and cause to
 * Exception.
 */
package stanford.netdb.exceptions;

public class Not_Implemented extends Exception {
  private static final long serialVersionUID = 1L;

  public Not_Implemented() { }

  public Not_Implemented(String err)
    { super(err);  }
  
  public Not_Implemented(String err, Throwable cause) 
    { super(err, cause); }
  
  public Not_Implemented(Throwable cause)
    { super(cause); }
}
