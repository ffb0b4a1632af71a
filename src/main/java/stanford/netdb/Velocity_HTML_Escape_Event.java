package stanford.netdb;

import java.util.Collection;
import java.util.Hashtable;

import org.apache.velocity.app.event.implement.EscapeHtmlReference;

/**
 * HTML escaping for Velocity references, with a list of reference names exempt from escaping.
 */
public class Velocity_HTML_Escape_Event extends EscapeHtmlReference
{
  private Hashtable<String, String> safe_references = new Hashtable<String, String>();
  /**
   * Disabled by default; nothing is escaped until enable() or active(true) is called.
   */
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
     * Turns on HTML escaping
     */
    public void enable()
    {
      enabled = true;
    }

    /**
     * Turns off HTML escaping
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
   * @param data Data being escaped. Should always be a String.
   */
  
  public Object referenceInsert(String reference, Object data)
  {
    if (! enabled) return data;

    // A null reference is a string literal; it is checked against no exemption and is always
    // escaped.
    if (safe_references != null && reference != null) {
        for (String safe : safe_references.keySet()) {
            // Matches "$name", "${name}" and "$name.field", but not "$names" or "$name-x". The
            // exempt name is put into the regex unquoted, so any regex characters in it act as
            // pattern syntax.
            if (reference.matches("\\$\\{?" + safe + "([^\\w-].*)?")) {
                return data;
            }
        }
    }
    return super.referenceInsert(reference, data);
  }
}
