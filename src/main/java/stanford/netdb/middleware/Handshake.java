package stanford.netdb.middleware;

import java.security.PrivilegedExceptionAction;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.Oid;

import stanford.netdb.exceptions.Idiot_Programmer;
import stanford.netdb.logging.NetDB_Logger;
import stanford.netdb.logging.Silent_Logger;
import stanford.netdb.util.Kerberos;
import stanford.netdb.util.Property;
import stanford.netdb.util.Resource_Reader;

/** Handshake object used to pass authentication details from the
  * client to the server.
  */
public class Handshake {

public static final long serialVersionUID = 1;

private static Oid krb5Mechanism = null;
/**
 * Cache for client_version(). An empty or null value means not loaded yet, which triggers a read
 * from the resource.
 */
private static String client_version = "";
/**
 * Set only by accept(), and only when the acceptor produced a non-empty principal name.
 */
public String accepted_principal = "";
/**
 * Becomes true only when the acceptor established a context with mutual authentication.
 */
private Boolean completed = false;


static {

  // The failure message names this OID as the Kerberos 5 mechanism. If creating it fails,
  // krb5Mechanism stays null, and createContext then requests the GSS default mechanism instead.
  try {
    krb5Mechanism = new Oid("1.2.840.113554.1.2.2");
  } catch (Exception err) {
    System.err.println("There was a problem creating the Kerberos 5 mechanism OID: " +
		       err.getMessage());
  }

  // Loads the version early. A failure is ignored, because the cache stays empty and the next
  // client_version() call retries the read.
  try { client_version(); } catch (Exception err) { }

}


public
Boolean completed() { return completed; }


/** Authenticate and negotiate connection with the NetDB Middleware
  * Server.  This method will pass Kerberos credentials to the server
  * through the passed MCP and verify the twoway connection.  After
  * that, all subsequent calls made with this object will be
  * authenticated.
  * @param mcp MCP sent from Directory.lookup
  * @throws Exception 
  * @return the MCP object with which the client will be able to work
  */
public static
MCP_i initiate(Kerberos kerb, MCP_i mcp, Logger log)
  throws Exception {

  java.security.PrivilegedExceptionAction pea = null;
  javax.security.auth.Subject            subj = null;
  String                                   un = null;
  String                              princip = null;

  subj = kerb.certify();
  princip = kerb.certified_principal();
  // Keeps the part before '@' as the netid. A principal with no '@' makes indexOf return -1, and
  // substring then throws.
  un = princip.substring(0, princip.indexOf("@"));

  // now set up a handshake object
  pea =  new Handshake_Initiator(mcp, log);

  try {
    // Runs the handshake under the Kerberos Subject, so GSS finds the credentials from certify().
    // The null context means only the Subject's permissions apply.
    Subject.doAsPrivileged(subj, pea, null);
  } catch (Exception err) {
    // PrivilegedActionException carries no message of its own, so its cause is wrapped to give the
    // caller a readable error.
    if (err.getMessage() == null) throw new Exception(err.getCause());
    throw err;
  }

  // now we have an MCP that's ready to use; do a quick ID check
  if (! un.equals(((Handshake_Initiator) pea).mcp().operating_user_netid()) )
    throw new Idiot_Programmer("op_user is not authenticated user.  "+
      "Please contact the NetDB team and inform them of this error.");


// Returns the MCP replaced by authenticate() in the initiator, not the one passed in. This happens
// only after the server's operating netid matched the local principal.
return(((Handshake_Initiator) pea).mcp);

}


/** Server side: authenticate and negotiate with the client performing
  * a lookup.
  */
public
byte[] accept(Kerberos kerb, byte[] tok) throws Exception {

  // The acceptor is a non-static inner class, so its run() can set this Handshake's completed
  // flag.
  Handshake_Acceptor          pea = new Handshake_Acceptor(tok);
  javax.security.auth.Subject subj;

  subj = kerb.certify();

  try {
    Subject.doAsPrivileged(subj, pea, null);
  } catch (Exception err) {
    // Same unwrapping as in initiate(): the privileged-action wrapper has a null message, so its
    // cause is rethrown.
    if (err.getMessage() == null) throw new Exception(err.getCause());
    throw err;
  }

  // A call that did not establish the context leaves principal empty, so the previously accepted
  // principal is kept.
  if ((pea.principal != null) && ! pea.principal.equals("")) {
    accepted_principal = pea.principal;
  }

// This may be null when GSS has no reply token to send back to the client.
return( pea.ret_token );

}


/** Obtain the client_version from the resource.
  * @return a String with the current client_version.
  */
public static
String client_version() throws Exception {

  // look for the config file resource
  if ((client_version == null) || client_version.equals("")) {
    // The resource name comes from resource.client_version, falling back to "client_version".
    client_version = Resource_Reader.string_data(Property.fetch_as_String("resource.client_version",
                                                   "client_version"), true);
    // crush newlines and snip trailing whitespace
    client_version = client_version.replaceAll("\n", "");
    // Newlines are removed first and the ends trimmed after. For example, " abc\n" becomes "abc".
    client_version = client_version.trim();
  }

return(client_version);

}


/** The RMI Client inner class that handshakes * negotiates with the server.  */
private static class Handshake_Initiator
implements PrivilegedExceptionAction<Handshake_Initiator> {

  public  MCP_i  mcp = null;
  public Logger  log = null;


public
Handshake_Initiator(MCP_i server, Logger server_logger) {
  mcp = server;
  log = server_logger;
  // A null logger is replaced so that log.severe() during the version check cannot throw a
  // NullPointerException.
  if (log == null) { log = new Silent_Logger(); }
}


public
MCP_i mcp() { return(mcp); }


@Override
public
Handshake_Initiator run() throws Exception {

  // set up GSS context
  org.ietf.jgss.GSSManager        mgr = null;
  org.ietf.jgss.GSSContext        ctx = null;
  org.ietf.jgss.GSSName           srv = null;
  byte[]                        token0 = null; 
  
  String                        vndr   = null;
  String                        vers   = null;
  
  try {

    if (ctx == null) {
      if (mgr == null) { mgr = GSSManager.getInstance(); } 
      // The system property wins; the rmi_kerberos_principal resource is read only when the
      // property is unset or empty.
      String pname = Property.fetch_as_String("rmi.kerberos.principal");
      if ((pname == null) || pname.equals("")) {
	pname = Resource_Reader.string_data(Property.fetch_as_String("resource.rmi_kerberos_principal", "rmi_kerberos_principal"));
      }
      srv = mgr.createName(pname, null);
      // The null credential uses the default initiator credentials, which come from the Subject
      // set up in initiate().
      ctx = mgr.createContext(srv, krb5Mechanism, null, GSSContext.DEFAULT_LIFETIME);
    }
    // GSS accepts these requests only before the first initSecContext call, so they must stay
    // ahead of the loop.
    ctx.requestMutualAuth(true); 
    ctx.requestConf(true); 
    ctx.requestInteg(true); 

    // exchange tokens with the server until the context is established
    token0 = new byte[0]; 

    // Each token the server returns through mcp.handshake() is fed into the next initSecContext
    // call until both sides agree.
    while (! ctx.isEstablished()) { 
      token0 = ctx.initSecContext(token0, 0, token0.length); 
      if (token0 != null) { 
	token0 = mcp.handshake(token0);
      }
    }


    // Version checks and authenticate() run only with mutual authentication. Otherwise the
    // original MCP is returned, and initiate() then compares netids on it.
    if (ctx.getMutualAuthState()) { 
      vndr = System.getProperty("java.specification.vendor");
      vers = System.getProperty("java.runtime.version");

      // A rejected client version throws and ends the handshake, but an is_current_version failure
      // is only printed and logged.
      mcp.check_client_version(Handshake.client_version());
      try { mcp.is_current_version(); } catch (Exception errr) { System.out.println(errr.getMessage()); log.severe(errr.getMessage()); }
      // The server hands back the MCP that later calls use; it replaces the one used for the token
      // exchange.
      mcp = mcp.authenticate("", Handshake.client_version(), vers+" "+vndr);
      
    }
  } finally {
    // Any error from dispose() is swallowed so that it cannot hide an exception from the exchange.
    // This includes ctx still being null after a failure in createName.
    try {
      ctx.dispose(); 
      ctx = null; 
    } catch (Exception zz) { }
  }


// The result of doAsPrivileged is ignored; initiate() reads mcp through its own reference to this
// object.
return( this );

}

} // end class Handshake_Initiator


/** The RMI Server inner class that handshakes * negotiates with the client.  */
private
class Handshake_Acceptor
implements PrivilegedExceptionAction<Handshake_Acceptor> {

  private byte[]  token = null;
  public  byte[]  ret_token = null;
  public  String  principal = "";

public
Handshake_Acceptor(byte[] tok) { token = tok; }


@Override
public
Handshake_Acceptor run() throws Exception {

  // The default logger is set up before any GSS work happens on the server side.
  NetDB_Logger.default_logger();

  // set up GSS context
  org.ietf.jgss.GSSManager mgr      = null;
  GSSCredential cred                = null;
  org.ietf.jgss.GSSContext ctx      = null;

  if (mgr == null) { mgr = GSSManager.getInstance(); }
  // A new context is made on every call, so no state carries between calls. The null credential
  // uses the acceptor credentials from the Subject given in accept().
  if (ctx == null) { ctx = mgr.createContext(cred); }

  if(!ctx.isEstablished()) {                                   
    // The client's token goes in, and any reply token is kept in ret_token for accept() to return.
    ret_token = ctx.acceptSecContext(token, 0, token.length); 
  }

  if (ctx.isEstablished()) { 
    if (ctx.getMutualAuthState()) {
      completed = true;
    }

    // The initiator's name is read before dispose(), because the context cannot be used
    // afterwards.
    principal = ctx.getSrcName().toString(); 

    ctx.dispose(); 

    ctx = null; 
  } 

// accept() reads ret_token and principal directly, so the return value is not needed.
return(null);

}

} // end class Handshake_Acceptor

}
