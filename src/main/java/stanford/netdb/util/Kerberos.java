/*
 * Obtains Kerberos credentials through JAAS, acting as its own login Configuration so that one
 * in-code Krb5LoginModule entry is used. Callers set keytab and principal with chainable setters,
 * then call certify. certify rewrites a temporary copy of the krb5 configuration, logs in, and
 * keeps the resulting Subject and ticket. These are reused until the ticket expires or a setter
 * changes a value. The temp file and the saved original path are static, so every instance shares
 * them.
 */
package stanford.netdb.util;

import com.sun.security.auth.callback.TextCallbackHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.security.auth.Subject;
import javax.security.auth.kerberos.KerberosPrincipal;
import javax.security.auth.kerberos.KerberosTicket;
import javax.security.auth.login.AccountExpiredException;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.CredentialExpiredException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;

import stanford.netdb.exceptions.Exception_Formatter;

public class Kerberos extends Configuration implements Serializable
{
  private static final long serialVersionUID = 1L;
  private static final String CONTEXT_NAME = "Kerberos";

  private static final String KRB5_CONF_PROP = "java.security.krb5.conf";
  private static final String DEFAULT_KRB5_PATH = "/etc/krb5.conf";
  private static String KRB5_CONF = null;

  /**
   * Holds the first configuration path that a temp copy replaced, so it can be restored if the
   * copy disappears.
   */
  private static String ORIGINAL_KRB5_CONF = null;
  private static File temp_conf = null;

  // Connection Info
  private Logger logger = null;

  // Authentication info
  private Subject sub = null;
  private KerberosTicket ticket = null;

  private String keytab = null;
  private String principal = null;
  /**
   * Set when keytab or principal changes from an earlier non-null value; it forces certify to log
   * in again instead of reusing the cached ticket.
   */
  private Boolean modified = false;

  // Default the krb5.conf
  static
  {
    // A path is chosen only when none is configured; otherwise the existing setting is left alone.
    if (Property.fetch_as_String(KRB5_CONF_PROP) == null)
    {
      if (KRB5_CONF != null && new File(KRB5_CONF).exists())
      {
        System.setProperty(KRB5_CONF_PROP,KRB5_CONF);
      }
      else if (new File(DEFAULT_KRB5_PATH).exists())
      {
        System.setProperty(KRB5_CONF_PROP,DEFAULT_KRB5_PATH);
      }
    }
  }

  public Kerberos() throws Exception {}

  public Kerberos(String keytab, String principal) throws Exception
  {
    keytab(keytab);
    principal(principal);
  }

  /*
   * Statics
   */

  public static void krb5_conf(String krb5_conf)
  {
    KRB5_CONF=krb5_conf;
  }

  /*
   * Connection attributes
   */

  public Kerberos logger(Logger log)
  {
    this.logger = log;
    return this;
  }

  public Kerberos keytab(String keytab)
  {
    // The first assignment never marks the object modified. For example, keytab("a") then
    // keytab("b") sets modified, while keytab("a") twice does not.
    if (this.keytab != null && !this.keytab.equals(keytab))
    {
      this.modified = true;
    }
    this.keytab = keytab;
    return this;
  }

  public Kerberos principal(String principal)
  {
    if (this.principal != null && !this.principal.equals(principal))
    {
      this.modified = true;
    }
    this.principal = principal;
    return this;
  }

  /*
   * Accessors
   */

  public static String krb5_conf()
  {
    return KRB5_CONF;
  }

  public Logger logger()
  {
    return logger;
  }

  public String keytab()
  {
    return keytab;
  }

  public String principal()
  {
    return principal;
  }

  /*
   * Copy kerberos config with advanced setting
   */

  public synchronized static void modify_conf(Logger log)
  {
    try
    {
      // If the temp copy's file has since been removed, the original path is restored so that a
      // fresh copy is made below.
      if (temp_conf != null && !new File(Property.fetch_as_String(KRB5_CONF_PROP)).exists())
      {
        temp_conf = null;
        System.setProperty(KRB5_CONF_PROP,ORIGINAL_KRB5_CONF);
      }
      // Once a copy exists it is reused by every later call, even one with a different force_tcp
      // setting.
      if (temp_conf != null)
      {
        return;
      }
      Boolean force_tcp = Property.fetch_as_Boolean("rmi.kerberos.force_tcp","false");
  
      File file = new File(Property.fetch_as_String(KRB5_CONF_PROP));
      if (file.exists() && file.canRead())
      {
        temp_conf = File.createTempFile("rmi_krb5_", ".conf");
        temp_conf.deleteOnExit();
        temp_conf.setReadable(true,true);
        temp_conf.setWritable(true);
  
        FileReader r = new FileReader(file);
        FileWriter w = new FileWriter(temp_conf);
        BufferedReader reader = new BufferedReader(r);
        BufferedWriter writer = new BufferedWriter(w);
  
        try
        {
          String line = reader.readLine();
          while (line != null)
          {
            String check = line.toLowerCase();
            Boolean include_line = true;
            if (force_tcp)
            {
              // With force_tcp, existing udp_preference_limit lines are dropped and a limit of 1
              // is added right after the libdefaults header, which pushes Kerberos traffic onto
              // TCP.
              if (check.matches("^\\s*udp_preference_limit\\s*=.+"))
              {
                include_line = false;
              }
              else if (check.matches("^\\s*.libdefaults.*"))
              {
                line = line + "\n    udp_preference_limit = 1";
              }
            }
            // Every forwardable setting is rewritten to false, whatever force_tcp says.
            if (check.matches("^\\s*forwardable\\s*=.+"))
            {
              line = "    forwardable = false";
            }
            if (include_line)
            {
              writer.write(line);
              writer.newLine();
            }
            writer.flush();
            line = reader.readLine();
          }
        }
        finally
        {
          r.close();
          w.close();
          reader.close();
          writer.close();
        }
        // Recorded only once, so a rebuilt copy still restores the real file rather than an
        // earlier temp path.
        if (ORIGINAL_KRB5_CONF == null)
        {
          ORIGINAL_KRB5_CONF = Property.fetch_as_String(KRB5_CONF_PROP);
        }
        System.setProperty(KRB5_CONF_PROP,temp_conf.getAbsolutePath());
      }
    }
    catch (Exception e)
    {
      // Failures are only logged, never thrown, so certify goes on with whatever path the property
      // holds.
      if (log != null)
      {
        log.severe("Failed to copy kerberos configuration:\n" + Exception_Formatter.stack_trace(e));
      }
    }
  }

  /*
   * Authentication methods and information
   */

  public Subject certify() throws Exception
  {
    // Fails when the JVM caps AES keys at 256 bits or fewer.
    if (Cipher.getMaxAllowedKeyLength("AES") <= 256)
    {
      error("It appears that the required package 'Unlimited JCE' is not installed.");
    }
    if (this.principal != null && this.principal.toLowerCase().startsWith("oauth/"))
    {
      throw new Exception("Principals are not permitted to start with 'oauth/'.");
    }
    // A current ticket, with keytab and principal unchanged, returns the cached Subject without a
    // new login.
    if (still_valid())
    {
      debug("Skipping authentication.  Client has already authenticated.");
      return sub;
    }
    // The keytab file is checked only when both keytab and principal are non-empty, the same
    // condition under which getAppConfigurationEntry enables keytab login.
    if (keytab != null && !keytab.equals("") && principal != null && !principal.equals("") && !new File(keytab).exists())
    {
      throw new Exception("Keytab '"+keytab+"' does not exist.");
    }
    LoginContext lc = null;
    try
    {
      // Passing this as the Configuration makes JAAS call getAppConfigurationEntry with
      // "Kerberos".
      lc = new LoginContext(CONTEXT_NAME, null, new TextCallbackHandler(), this);
    }
    catch (Exception u)
    {
      error("Cannot create LoginContext. " + u.getMessage());
    }

    try
    {
      // Runs before login so the login module reads the rewritten configuration.
      modify_conf(this.logger);
      debug("Attempting to authenticate");
      debug(Property.fetch_as_String(KRB5_CONF_PROP));
      lc.login();
      debug("Authentication complete");
    }
    catch (AccountExpiredException ae)
    {
      error("Your account has expired.  Please notify your administrator.");
    }
    catch (CredentialExpiredException ce)
    {
      error("Your credentials have expired.");
    }
    catch (FailedLoginException le)
    {
      error("Authentication Failed");
    }
    catch (Exception e)
    {
      if (this.logger != null)
      {
        this.logger.severe(Exception_Formatter.stack_trace(e));
      }
      throw e;
    }

    sub = lc.getSubject();
    // If several tickets are present, the last one iterated is kept.
    for (Object priv : sub.getPrivateCredentials())
    {
      if (priv instanceof KerberosTicket)
      {
        ticket = (KerberosTicket) priv;
      }
    }
    // Cleared only after a successful login, so a failed attempt after a setter change keeps
    // forcing a new login.
    modified = false;
    return sub;
  }

  public Boolean still_valid()
  {
    if (ticket == null || modified)
    {
      return false;
    }
    return ticket.isCurrent();
  }

  public String certified_principal()
  {
    if (ticket == null)
    {
      return null;
    }
    KerberosPrincipal principal = ticket.getClient();
    if (principal == null)
    {
      return null;
    }
    return principal.getName();
  }

  public static String clean_principal(String principal, String service, String realm)
  {
    Pattern pattern = Pattern.compile("(.*?)(/.*?)?(@.*?)?");
    Matcher match = pattern.matcher(principal);
    if (match.matches())
    {
      String out = match.group(1);
      if (service != null)
      {
        // The leading separator is added so that "admin" and "/admin" compare as equal.
        if (!service.startsWith("/"))
        {
          service = "/" + service;
        }
        if (match.group(2) != null && !service.equals(match.group(2)))
        {
          out += match.group(2);
        }
      }
      if (realm != null)
      {
        if (!realm.startsWith("@"))
        {
          realm = "@" + realm;
        }
        if (match.group(3) != null && !realm.equals(match.group(3)))
        {
          out += match.group(3);
        }
      }
      return out;
    }
    return principal;
  }

  public Boolean isForwardable()
  {
    if (ticket == null)
    {
      return false;
    }
    return ticket.isForwardable();
  }

  /*
   * Helpers
   */

  private void debug(String message)
  {
    if (logger != null)
    {
      logger.fine("DEBUG: " + message);
    }
  }

  private void error(String message) throws Exception
  {
    if (logger != null)
    {
      logger.severe("ERROR: " + message);
    }
    throw new Exception(message);
  }

  /*
   * Configuration overrides
   */

  @Override
  public AppConfigurationEntry[] getAppConfigurationEntry(String appName)
  {
    // Ensure we were asked about the correct thing
    if (appName == null || !appName.equals(CONTEXT_NAME))
    {
      // Returning null tells JAAS there is no entry for any other application name.
      return null;
    }

    String krb5LoginModuleName = "com.sun.security.auth.module.Krb5LoginModule";

    // Hard coded required flag
    AppConfigurationEntry.LoginModuleControlFlag ControlFlag = AppConfigurationEntry.LoginModuleControlFlag.REQUIRED;

    // Options hash-table
    Hashtable<String, String> options = new Hashtable<String, String>();

    // Non prompt based authentication
    options.put("debug", "false");
    // doNotPrompt with useTicketCache lets login use an existing cache without asking the user.
    options.put("doNotPrompt", "true");
    options.put("useTicketCache", "true");

    // Ticket cache name may not match the system default.
    String ticket_cache = Property.fetch_as_String("KRB5CCNAME", "");
    // A configured KRB5CCNAME value wins over the environment variable of the same name.
    if (ticket_cache.length() > 0)
    {
      options.put("ticketCache", ticket_cache);
    }
    else
    {
      ticket_cache = System.getenv("KRB5CCNAME");
      if (ticket_cache != null && ticket_cache.length() > 0)
      {
        options.put("ticketCache", ticket_cache);
      }
    }

    // Use the keytab when both keytab and principal are set
    if (keytab != null && !keytab.equals("") && principal != null && !principal.equals(""))
    {
      options.put("useKeyTab", "true");
      // storeKey keeps the keytab key among the Subject's private credentials.
      options.put("storeKey", "true");
      options.put("keyTab", keytab);
      options.put("principal", principal);
    }

    // Create the LoginModule to run through
    AppConfigurationEntry[] out = new AppConfigurationEntry[1];
    out[0] = new AppConfigurationEntry(krb5LoginModuleName, ControlFlag, options);
    return out;
  }

  @Override
  public void refresh()
  {
  }
}
