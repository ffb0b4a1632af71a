/*
 * Checked exception with no added state; each constructor just hands its message and cause to
 * Exception.
 */
package stanford.netdb.exceptions;

public class Data_Missing extends Exception {
  private static final long serialVersionUID = 1L;

  public Data_Missing() { }

  public Data_Missing(String err)
    { super(err);  }
  
  public Data_Missing(String err, Throwable cause) 
    { super(err, cause); }
  
  public Data_Missing(Throwable cause)
    { super(cause); }
}
