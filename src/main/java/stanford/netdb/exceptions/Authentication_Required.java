/*
 * Checked exception carrying no fields; its four constructors only forward an optional message and
 * cause to the Exception superclass.
 */
package stanford.netdb.exceptions;

public class Authentication_Required extends Exception {
  private static final long serialVersionUID = 1L;

  public Authentication_Required() { }

  public Authentication_Required(String err)
    { super(err);  }
  
  public Authentication_Required(String err, Throwable cause) 
    { super(err, cause); }
  
  public Authentication_Required(Throwable cause)
    { super(cause); }
}
