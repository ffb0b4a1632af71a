/*
 * Checked exception with no extra fields; its constructors simply pass message and cause up to
 * Exception.
 */
package stanford.netdb.exceptions;

public class Idiot_Programmer extends Exception {
  private static final long serialVersionUID = 1L;

  public Idiot_Programmer() { }

  public Idiot_Programmer(String err)
    { super(err);  }
  
  public Idiot_Programmer(String err, Throwable cause) 
    { super(err, cause); }
  
  public Idiot_Programmer(Throwable cause)
    { super(cause); }
}
