/*
 * Holds one person's directory data as nullable strings plus an active flag, filled either through
 * the named setters or through set(), which maps a text key to a field. The getters turn a missing
 * value into an empty string (or false for active), store that default back, and return it
 * trimmed, so callers never see null. toString instead shows the raw stored values.
 */
package stanford.netdb.directory;

import java.io.Serializable;

public class Directory_Record implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name        = null;
    private String reg_id      = null;
    private Boolean active     = false;
    private String department  = null;
    private String last_name   = null;
    private String phone       = null;
    private String email       = null;
    private String net_id      = null;
    private String dir_id      = null; // unique_identifier

    public void name(String name)        { this.name = name;           }
    public void reg_id(String reg_id)    { this.reg_id = reg_id;       }
    public void active(Boolean active)   { this.active = active;       }
    public void last_name(String name)   { this.last_name = name;      }
    public void phone(String phone)      { this.phone = phone;         }
    public void email(String email)      { this.email = email;         }
    public void net_id(String net_id)    { this.net_id = net_id;       }
    public void directory_id(String id)  { this.dir_id = id;           }
    public void department(String name)  { this.department = name;     }

    // general setter
    public void set(String key, String value)
    {
        // A null key is ignored silently, so set(null, v) leaves the record unchanged.
        if (key == null)
        {
            return;
        }

        // Keys are matched after trimming and lowercasing, so ' RegID ' selects reg_id; the value
        // itself is stored as given.
        key = key.trim().toLowerCase();

        if ("regid".equals(key))
        {
            reg_id(value);
        }
        else if ("name".equals(key))
        {
            name(value);
        }
        else if ("netid".equals(key))
        {
            net_id(value);
        }
        else if ("email".equals(key))
        {
            email(value);
        }
        else if ("phone".equals(key))
        {
            phone(value);
        }
        else if ("lastname".equals(key))
        {
            last_name(value);
        }
        else if ("department".equals(key))
        {
            department(value);
        }
        else if ("active?".equals(key))
        {
            // Boolean.valueOf yields true only for the text true in any letter case; any other
            // text, or null, stores false.
            active(Boolean.valueOf(value));
        }
        else
        {
            // Unknown keys are reported on standard error and dropped; no key sets the directory
            // id, which only directory_id(String) can fill.
            System.err.println("Unhandled data: '" + key + "'");
        }
    }

    /**
     * Each getter replaces a null field with its default in place before trimming, e.g. a stored '
     * abc ' is returned as 'abc' but kept untrimmed in the field.
     */
    public String reg_id()       { if (reg_id == null)     { reg_id = ""; }     return reg_id.trim();     }
    public String name()         { if (name == null)       { name = ""; }       return name.trim();       }
    public String net_id()       { if (net_id == null)     { net_id = ""; }     return net_id.trim();     }
    public String email()        { if (email == null)      { email = ""; }      return email.trim();      }
    public String phone()        { if (phone == null)      { phone = ""; }      return phone.trim();      }
    public Boolean active()      { if (active == null)     { active = false; }  return active;            }
    public String last_name()    { if (last_name == null)  { last_name = ""; }  return last_name.trim();  }
    public String directory_id() { if (dir_id == null)     { dir_id = ""; }     return dir_id.trim();     }
    public String department()   { if (department == null) { department = ""; } return department.trim(); }

    public String toString()
    {
        // Prints the untouched fields, so unset values appear as null and spacing is preserved,
        // headed by the object's hash code.
        return hashCode() + "\n"                      +
               "   name:      " + name        + "\n" +
               "   last_name: " + last_name   + "\n" +
               "   net_id:    " + net_id      + "\n" +
               "   reg_id:    " + reg_id      + "\n" +
               "   active:    " + active      + "\n" +
               "   phone:     " + phone       + "\n" +
               "   email:     " + email       + "\n" +
               "   dir_id:    " + dir_id      + "\n" +
               "   dept:      " + department  + "\n"
               ;
    }
}
