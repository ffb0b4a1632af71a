/*
 * Checked exception whose constructors forward message and cause to Exception. Static factories
 * build a fixed sentence of the form "A/An X must be specified." for a named missing item.
 */
package stanford.netdb.exceptions;

/** 
 * 
 * The server lacks sufficient information to do what you have asked
 * it to do.
 */
public class Insufficient_Information extends Exception {
  private static final long serialVersionUID = 1L;

  public Insufficient_Information() { }

  public Insufficient_Information(String err)
    { super(err);  }
  
  public Insufficient_Information(String err, Throwable cause) 
    { super(err, cause); }
  
  public Insufficient_Information(Throwable cause)
    { super(cause); }

  public static Insufficient_Information missing_handle() {
    return missing_information("handle");
  }

  public static Insufficient_Information missing_id() {
    return missing_information("id");
  }

  public static Insufficient_Information missing_identifier() {
    return missing_information("A handle or id");
  }

  /**
   * Returns the exception rather than throwing it; the caller decides where to throw.
   */
  public static Insufficient_Information missing_information(String missing_information) {
    String add_n = "A";
    // Uses An when the text starts with a vowel and is at least two characters long: id gives "An
    // id must be specified.", handle gives "A handle must be specified.".
    if(missing_information.matches("[AaEeIiOoUu].+"))
      add_n = add_n + "n";
       
    return new Insufficient_Information(add_n + " " + missing_information + " must be specified.");
  }
}
