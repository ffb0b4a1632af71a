/*
 * Loads a JKS keystore into a TLS context when constructed, then creates SSL server sockets for
 * RMI from it. The resulting factory is kept in a static field, so every instance uses whichever
 * one was built last. All instances are equal and share one hash code.
 */
package stanford.netdb.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

public class ServerSocketFactory extends NetDBSocketFactory implements RMIServerSocketFactory,Serializable
{
	private static final long serialVersionUID = 1L;
	private static final String hash_code = "NetDB Socket Factory";

	protected static SSLServerSocketFactory socket_factory = null;


	public ServerSocketFactory() throws Exception
	{
		SSLServerSocketFactory ssf = null;

		// set up key manager to perform server authentication
		SSLContext ctx = null;
		KeyManagerFactory kmf = null;
		KeyStore ks = KeyStore.getInstance("JKS");
		ctx = SSLContext.getInstance("TLS");

		// The keystore path and password come from properties with fallbacks; the same password
		// unlocks both the store and the key.
		String password = Property.fetch_as_String("rmi.keystore.password", "KEYSTORE_PASSWORD");
		char[] pass     = password.toCharArray();
		String key_name = Property.fetch_as_String("rmi.keystore"         , "netdb.keystore");

		ks.load(new FileInputStream(key_name), pass);  // keystore password (storepass)
		kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(ks, pass); // certificate password (keypass)
		// No trust managers or random source are passed, so the JDK defaults apply.
		ctx.init(kmf.getKeyManagers(), null, null);

		socket_factory = ctx.getServerSocketFactory();
	}

	public ServerSocket createServerSocket(int port) throws IOException
	{
		SSLServerSocket ss =
			(SSLServerSocket)socket_factory.createServerSocket(port);
		// Each new socket has its protocols and cipher suites narrowed by the inherited protocols
		// and ciphers methods.
		ss.setEnabledProtocols(protocols(ss));
		ss.setEnabledCipherSuites(ciphers(ss));
		ss.setEnableSessionCreation(true);
		return ss;
	}

	// Allow the class to exist in a hash
	public int hashCode()
	{
		return hash_code.hashCode();
	}

	// Associate the class with the same class when considering equality
	public boolean equals(Object obj)
	{
		// Equality depends only on the two objects having the same class.
		if (obj != null &&
			this.getClass() == obj.getClass() &&
			hash_code.hashCode() == hash_code.hashCode())
		{ return true; }

		return false;
	}
}
