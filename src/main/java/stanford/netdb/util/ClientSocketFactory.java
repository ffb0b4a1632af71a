package stanford.netdb.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class ClientSocketFactory extends NetDBSocketFactory implements RMIClientSocketFactory, Serializable
{
	private static final long serialVersionUID = 1L;

	private final static String hash_code = "NetDB Socket Factory";

	/**
	 * This factory is static, so the keystores are loaded once for all instances.
	 */
	protected static SSLSocketFactory socketFactory = null;

	public Socket createSocket(String host, int port)
	throws IOException
	{
		// This creates a pre-configured SSLSocket factory.  For a
		// client, these settings are from client.store.  The keystores
		// load only once.
		if (socketFactory == null)
		{
			// This must run first: it installs the JVM-wide default SSLContext that getDefault()
			// then builds its factory from. It affects every default SSL user in the process.
			set_ssl_factories ("client.store", "<keystore-password>");
			socketFactory = (SSLSocketFactory)SSLSocketFactory.getDefault ();
		}

		SSLSocket socket = (SSLSocket)socketFactory.createSocket (host, port);

		// Protocols and cipher suites are narrowed on each new socket, so one shared factory can
		// serve every connection.
		socket.setEnabledProtocols    (protocols (socket));

		socket.setEnabledCipherSuites (ciphers (socket));

		return socket;
	}

	/** The class needs to be identified so that RMI will know to
	    reuse connections made with this factory.
	 */
	public int hashCode()
	{
		// Every instance returns the same hash, so RMI treats all of them as one factory and can
		// reuse connections.
		return hash_code.hashCode();
	}

	/** See the notes on <code>hashCode</code> above.
	 */
	public boolean equals(Object other)
	{
		if (this.getClass() == other.getClass())
		{
			int my_hash = hash_code.hashCode();
			ClientSocketFactory that = (ClientSocketFactory)other;
			int that_hash = hash_code.hashCode();

			if (my_hash == that_hash)
			{
				return true;
			} 
		}
		return false;
	}

	/** This method creates ssl factories from a key and trust store
	    loaded as a resource.  The store needs a password.
	 */
	private void set_ssl_factories (String store, String pass)
	{
		// This implements a known algorithm to create a preconfigured
		// SSLSocketFactory
		try
		{
			InputStream stream = Resource_Reader.get_stream (store, true);
			// The store is opened twice because each KeyStore.load consumes its stream.
			InputStream filestream = Resource_Reader.get_stream (store, true); 

			KeyStore keystore      = KeyStore.getInstance (KeyStore.getDefaultType ());
			KeyStore truststore    = KeyStore.getInstance (KeyStore.getDefaultType ());

			char[] password        = pass.toCharArray ();

			keystore.load      (stream,    password);
			truststore.load    (filestream, password);

			KeyManagerFactory kmfactory   = KeyManagerFactory.getInstance (KeyManagerFactory.getDefaultAlgorithm ());
			TrustManagerFactory tmfactory = TrustManagerFactory.getInstance (TrustManagerFactory.getDefaultAlgorithm ());

			kmfactory.init (keystore,      password);
			tmfactory.init (keystore);

			KeyManager[] keymanagers     = kmfactory.getKeyManagers ();
			TrustManager[] trustmanagers = tmfactory.getTrustManagers ();

			SSLContext sslcontext        = SSLContext.getInstance ("SSL");

			sslcontext.init (keymanagers, trustmanagers, null);
			SSLContext.setDefault(sslcontext);
			if (stream != null)
			{
				stream.close ();
			}
			if (filestream != null)
			{
				filestream.close ();
			}
		}
		catch (Exception error)
		{
			// Errors are only printed. createSocket then goes on with whatever default SSLContext
			// is in effect.
			error.printStackTrace ();
		}

	}
}
