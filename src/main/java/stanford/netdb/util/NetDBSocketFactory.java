/*
 * Chooses which TLS protocols and cipher suites to enable on SSL sockets by intersecting what a
 * socket supports with fixed preference lists. The intersections are computed from the first
 * socket that yields a match. They are cached in static arrays shared by all instances, so later
 * sockets get the same lists. The all_ helpers read a socket's supported lists, and
 * print_socket_info prints its enabled lists. Log output goes to the NetDB default logger when one
 * is set.
 */
package stanford.netdb.util;

import java.io.Serializable;
import java.security.Security;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import stanford.netdb.NetDB;
import stanford.netdb.logging.Silent_Logger;

public class NetDBSocketFactory implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Only these protocol names can ever be enabled; anything else the socket supports is left out.
   */
  private static String preferred_protocols[] = {
      "TLSv1.2",
      "TLSv1.1",
  };

  private static String preferred_ciphers[] =
  {
     "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384",
     "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384",
     "TLS_RSA_WITH_AES_256_CBC_SHA256",
     "TLS_ECDH_ECDSA_WITH_AES_256_CBC_SHA384",
     "TLS_ECDH_RSA_WITH_AES_256_CBC_SHA384",
     "TLS_DHE_RSA_WITH_AES_256_CBC_SHA256",
     "TLS_DHE_DSS_WITH_AES_256_CBC_SHA256",
     "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA",
     "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA",
     "TLS_RSA_WITH_AES_256_CBC_SHA",
     "TLS_ECDH_ECDSA_WITH_AES_256_CBC_SHA",
     "TLS_ECDH_RSA_WITH_AES_256_CBC_SHA",
     "TLS_DHE_RSA_WITH_AES_256_CBC_SHA",
     "TLS_DHE_DSS_WITH_AES_256_CBC_SHA",
     "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
     "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
     "TLS_RSA_WITH_AES_128_CBC_SHA256",
     "TLS_ECDH_ECDSA_WITH_AES_128_CBC_SHA256",
     "TLS_ECDH_RSA_WITH_AES_128_CBC_SHA256",
     "TLS_DHE_RSA_WITH_AES_128_CBC_SHA256",
     "TLS_DHE_DSS_WITH_AES_128_CBC_SHA256",
     "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA",
     "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA",
     "TLS_RSA_WITH_AES_128_CBC_SHA",
     "TLS_ECDH_ECDSA_WITH_AES_128_CBC_SHA",
     "TLS_ECDH_RSA_WITH_AES_128_CBC_SHA",
     "TLS_DHE_RSA_WITH_AES_128_CBC_SHA",
     "TLS_DHE_DSS_WITH_AES_128_CBC_SHA",
     "TLS_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA",
     "TLS_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA",
     "TLS_ECDH_ECDSA_WITH_3DES_EDE_CBC_SHA",
     "TLS_ECDH_RSA_WITH_3DES_EDE_CBC_SHA",
  };

  /**
   * An empty array means not yet computed; the first call to ciphers or protocols fills it.
   */
  private static String used_ciphers[] = new String[]{};
  private static String used_protocols[] = new String[]{};

  static {
    // Runs once at class load; if the default SSL context cannot be obtained, class initialization
    // fails with the wrapped exception.
    try {
      // Register the default SSL context's provider
      Security.addProvider(SSLContext.getDefault().getProvider());
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public String[] ciphers(Object o)
  {
    synchronized(used_ciphers)
    {
      // If no supported suite is in the preferred list, the array stays empty and the match is
      // retried on the next call.
      if (used_ciphers.length == 0)
      {
        ArrayList<String> list = new ArrayList<String>();
        logger().finest("Enabled ciphers:");
        // The outer loop runs over the socket's suites, so the result follows the socket's order,
        // not the order of preferred_ciphers.
        for (String supported : all_ciphers(o))
        {
          for (String preferred : preferred_ciphers)
          {
            if (supported.equals(preferred))
            {
              logger().finest("  " + preferred);
              list.add(preferred);
            }
          }
        }
        // toArray on an empty array allocates a new array of the list's size and replaces the
        // shared reference.
        used_ciphers = list.toArray(used_ciphers);
      }
    }
    return used_ciphers;
  }

  public String[] protocols(Object o)
  {
    synchronized(used_protocols)
    {
      if (used_protocols.length == 0)
      {
        ArrayList<String> list = new ArrayList<String>();

        logger().finest("Enabled protocols:");
        for (String supported : all_protocols(o))
        {
          for (String preferred : preferred_protocols)
          {
            if (supported.equals(preferred))
            {
              logger().finest("  " + preferred);
              list.add(preferred);
            }
          }
        }
        used_protocols = list.toArray(used_protocols);
      }
    }
    return used_protocols;
  }

  public String[] all_ciphers(Object o)
  {
    String[] ciphers = null;
    // Any object that is neither an SSLServerSocket nor an SSLSocket yields null.
    if (o instanceof SSLServerSocket)
    {
      ciphers = ((SSLServerSocket) o).getSupportedCipherSuites();
    }
    else if (o instanceof SSLSocket)
    {
      ciphers = ((SSLSocket) o).getSupportedCipherSuites();
    }
    return ciphers;
  }

  public String[] all_protocols(Object o)
  {
    String[] protocols = null;
    if (o instanceof SSLServerSocket)
    {
      protocols = ((SSLServerSocket) o).getSupportedProtocols();
    }
    else if (o instanceof SSLSocket)
    {
      protocols = ((SSLSocket) o).getSupportedProtocols();
    }
    return protocols;
  }

  public void print_socket_info(String name, Object o)
  {
    String[] protocols = all_protocols(o);
    String[] ciphers = all_ciphers(o);

    // For SSL sockets, the supported lists fetched above are replaced by the enabled ones, so the
    // printout shows what the socket will offer.
    if (o instanceof SSLServerSocket)
    {
      ciphers = ((SSLServerSocket) o).getEnabledCipherSuites();
      protocols = ((SSLServerSocket) o).getEnabledProtocols();
    }
    else if (o instanceof SSLSocket)
    {
      ciphers = ((SSLSocket) o).getEnabledCipherSuites();
      protocols = ((SSLSocket) o).getEnabledProtocols();
    }

    // Writes to standard output, not to the logger.
    System.out.println("Enabled " + name + " protocols:");
    for (String protocol : protocols)
    {
      System.out.println("  " + protocol);
    }

    System.out.println("Enabled " + name + " ciphers:");
    for (String cipher : ciphers)
    {
      System.out.println("  " + cipher);
    }
  }

  // Default logger, or a silent one when none is set
  private Logger logger()
  {
    // When no default is set, a new fallback logger is built on each call.
    if (NetDB.default_logger() != null)
    {
      return NetDB.default_logger();
    }
    return new Silent_Logger();
  }
}
