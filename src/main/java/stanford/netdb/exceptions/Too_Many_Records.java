/*
 * Checked exception with no extra state; each constructor passes its message and cause up to
 * Exception.
 */
package stanford.netdb.exceptions;

public class Too_Many_Records extends Exception {
  private static final long serialVersionUID = 1L;

  public Too_Many_Records() { }

  public Too_Many_Records(String err)
    { super(err);  }
  
  public Too_Many_Records(String err, Throwable cause) 
    { super(err, cause); }
  
  public Too_Many_Records(Throwable cause)
    { super(cause); }
}
