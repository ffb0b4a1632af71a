/*
 * Checked exception with no state of its own; each constructor passes its optional message and
 * cause straight to Exception.
 */
package stanford.netdb.exceptions;

public class Action_Not_Permitted extends Exception {
  private static final long serialVersionUID = 1L;

  public Action_Not_Permitted() { }

  public Action_Not_Permitted(String err)
    { super(err);  }
  
  public Action_Not_Permitted(String err, Throwable cause) 
    { super(err, cause); }
  
  public Action_Not_Permitted(Throwable cause)
    { super(cause); }
}
