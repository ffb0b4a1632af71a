/*
 * Checked exception with no state of its own; each of its constructors passes message and cause to
 * Exception.
 */
package stanford.netdb.exceptions;

public class No_Datastore_Defined extends Exception {
  private static final long serialVersionUID = 1L;

  public No_Datastore_Defined() { }

  public No_Datastore_Defined(String err)
    { super(err);  }
  
  public No_Datastore_Defined(String err, Throwable cause) 
    { super(err, cause); }
  
  public No_Datastore_Defined(Throwable cause)
    { super(cause); }
}
