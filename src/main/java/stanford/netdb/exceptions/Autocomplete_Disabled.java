/*
 * Checked exception whose constructors forward a message and cause to Exception. It also has a
 * factory that builds the standard message naming data that is absent while autocomplete is off.
 */
package stanford.netdb.exceptions;

/** 
 * 
 * Throw this when an action cannot be performed because the autocomplete
 * system is disabled.
 */
public class Autocomplete_Disabled extends Exception {
  private static final long serialVersionUID = 1L;

  public Autocomplete_Disabled() { }

  public Autocomplete_Disabled(String err)
    { super(err);  }
  
  public Autocomplete_Disabled(String err, Throwable cause) 
    { super(err, cause); }
  
  public Autocomplete_Disabled(Throwable cause)
    { super(cause); }

  /**
   * Returns rather than throws, so callers write throw missing_data(name); a null tablename
   * appears in the message as the text null.
   */
  public static Autocomplete_Disabled missing_data(String tablename) { 
    return new Autocomplete_Disabled("Autocomplete is off, and the requested data (" + tablename + ") is not present.  Please refer to the documentation before simply enabling autocomplete." );
  }
}
