package stanford.netdb;

import java.util.Collection;
import java.util.Hashtable;

import org.apache.velocity.app.event.implement.EscapeReference;

/**
 * JSON string escaping for Velocity references, with a list of reference names exempt from
 * escaping.
 */
public class Velocity_JSON_Escape_Event extends EscapeReference
{
  private Hashtable<String, String> safe_references = new Hashtable<String, String>();
  private Boolean enabled = false;

    /**
     * Allows disabling escaping for a given references to exclude things like <br/> or <br />
     *
     * @param reference name of reference to exclude
     */
    public void add_safe_reference(String reference)
    {
        safe_references.put (reference, "");
    }

    /**
     * Removes a previously excluded reference
     *
     * @param reference name of reference to exclude
     */
    public void remove_safe_reference(String reference)
    {
        safe_references.remove(reference);
    }

    /**
     * Returns a list of excluded references
     *
     * @return collection of excluded references
     */
    public Collection<String> safe_references()
    {
        return safe_references.keySet();
    }

    /**
     * Turns on JSON escaping
     */
    public void enable()
    {
      enabled = true;
    }

    /**
     * Turns off JSON escaping
     */
    public void disable()
    {
      enabled = false;
    }

    /**
     * Activates (or turns off) escape functionality
     * @param enabled set to true to escape params
     */
    public void active(Boolean enabled)
    {
      System.out.println("setting state to: " + enabled);
      this.enabled = enabled;
    }

    /**
     * Returns true if escaping is currently active
     */
    public Boolean is_active()
    {
        return enabled;
    }

  /**
   * @param reference Name of reference being inserted, or null if it is a string literal.
   * @param value Data being escaped. Should always be a String.
   */
  
  public Object referenceInsert(String reference, Object value)
  {
    // Null references and null values pass through unchanged, even while escaping is enabled.
    if ((reference == null) || (value == null)) {
        return value;
    }

    if (! enabled) return value;

    if (safe_references != null) {
        for (String safe : safe_references.keySet()) {
            // Uses the same exemption pattern as the HTML handler: "$name", "${name}" or "$name."
            // followed by more text.
            if (reference.matches("\\$\\{?" + safe + "([^\\w-].*)?")) {
                return value;
            }
        }
    }
    
    String result = value.toString();
    // Backslashes must be doubled first; otherwise the backslashes added by the later replacements
    // would be doubled again. Replacement text is written with doubled backslashes because
    // replaceAll treats a backslash as special.
    result = result.replaceAll("\\\\", "\\\\\\\\");
    result = result.replaceAll("\"", "\\\\\"");
    result = result.replaceAll("\t","\\\\t");
    result = result.replaceAll("\n", "\\\\n");
    result = result.replaceAll("\r", "\\\\r");
    result = result.replaceAll("\f", "\\\\f");
    // "\b" here is the Java backspace character, not a regex word boundary. It becomes the two
    // characters \b.
    result = result.replaceAll("\b", "\\\\b");
    return result;
  }
  
  /**
   * Returns the text unchanged, because the escaping is done in referenceInsert.
   */
  protected String escape(Object object)
  {
    if (object == null)
    {
      return null;
    }
  
    return object.toString();
  }
  
  protected String getMatchAttribute()
  {
    // Configuration key naming which references this handler applies to.
    return "eventhandler.escape.JSON.match";
  }
}
