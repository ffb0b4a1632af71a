package stanford.netdb.middleware;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import stanford.netdb.util.Property;
import stanford.netdb.util.Server;

/** The NetDB RMI middleware server.  It binds an <code>MCP</code> under
 *  the name "MCP" in an RMI registry on <code>rmi.port</code>, where
 *  clients look it up.  The MCP itself listens, over TLS, on a port the
 *  system picks.
 *
 *  <pre>java -Dconfig=server.config stanford.netdb.middleware.RMI_Server</pre>
 */
public class RMI_Server extends Server
{
	private Registry registry = null;
	private MCP mcp = null;

	public static void main (String [] args)
	throws Exception
	{
		RMI_Server server = new RMI_Server ();
		server.init ();
		server.start ();
	}

	/** Bind a new MCP in a registry on <code>rmi.port</code>.
	 */
	public void start ()
	throws Exception
	{
		int port = Property.fetch_as_int ("rmi.port");
		registry = LocateRegistry.createRegistry (port);
		mcp = new MCP (0, datastore (), directory (), backup_directory (), acl ());
		registry.rebind ("MCP", mcp);
		logger.info ("The NetDB RMI server is listening on port " + port + ".");
	}

	public void signal_pre_handler (String signame)
	{
	}

	public void signal_post_handler (String signame)
	{
	}

	/** Unbind the MCP so that no new client finds it.
	 */
	public void sigterm_stop_connections ()
	throws Exception
	{
		registry.unbind ("MCP");
		UnicastRemoteObject.unexportObject (mcp, true);
	}

	public void shutdown_server ()
	throws Exception
	{
		sigterm_stop_connections ();
		UnicastRemoteObject.unexportObject (registry, true);
	}
}
