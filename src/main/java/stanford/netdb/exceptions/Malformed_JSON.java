/*
 * Checked exception that forwards message and cause to Exception, with a factory that names the
 * key whose value failed to parse.
 */
package stanford.netdb.exceptions;

public class Malformed_JSON extends Exception {
  private static final long serialVersionUID = 1L;

  public Malformed_JSON() { }

  public Malformed_JSON(String err)
    { super(err);  }
  
  public Malformed_JSON(String err, Throwable cause) 
    { super(err, cause); }
  
  public Malformed_JSON(Throwable cause)
    { super(cause); }

  public static Malformed_JSON malformed(String key, String type) {
    String err = "Unable to parse the value of key '" + key + "'.";
    // The type hint is added only when it is non-null and non-empty: key port with type int gives
    // "Unable to parse the value of key 'port'. The type expected is 'int'."
    if(type != null && !type.equals(""))
      err += " The type expected is '" + type + "'.";
    
    return new Malformed_JSON(err); 
  }
}
