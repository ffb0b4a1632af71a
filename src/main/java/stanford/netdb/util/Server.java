package stanford.netdb.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import stanford.netdb.directory.Directory;
import stanford.netdb.logging.NetDB_Logger;
import stanford.netdb.middleware.Datastore;
import stanford.netdb.middleware.NetDB_Connection;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public abstract class Server implements SignalHandler
{
	/**
	 * These fields are static, so every Server instance and the static factories share the values
	 * loaded by the last init.
	 */
	protected static Logger logger  = null;

	protected static String service_name = null;
	protected static String schema       = null;
	protected static String user         = null;
	protected static String pass         = null;
	protected static String s_user       = null;
	protected static String s_pass       = null;

	/**
	 * Initialize the Server objects by pulling in any static values required
	 * by the class
	 */
	public void init() throws Exception
	{
		// Load configurations
		Config_Loader.load_all(false);

		// Instantiate the NetDB logger
		String logger_name = System.getProperty("logging.class", "stanford.netdb.logging.Silent_Logger");
		// logging.class must name a Logger subclass with a no-argument constructor. The same
		// instance is handed to Config_Loader and NetDB_Logger.
		logger = (Logger)Class.forName(logger_name).getDeclaredConstructor().newInstance();
		Config_Loader.logger = logger;
		NetDB_Logger.default_logger(logger);

		// Set the logging level
		String level = (String)Property.fetch_as_String("logging.level", Level.INFO.toString());
		// An empty logging.level falls back to INFO. An unknown level name makes Level.parse throw
		// and init fail.
		if (level.equals("")) level = Level.INFO.toString();

		logger.setLevel(Level.parse(level.toUpperCase()));

		// Setup the signal handlers
		Server self = this;
		// Handlers are bound only after logger is set, because add_signal_handler logs failures
		// through it. A signal name the platform rejects is logged at CONFIG and skipped.
		add_signal_handler("HUP" , self);
		add_signal_handler("USR2", self);
		add_signal_handler("TERM", self);

		// Get the database properties
		service_name = (String)Property.fetch_as_String("database.service_name"         );
		schema       = (String)Property.fetch_as_String("database.schema",       "netdb");
		user         = (String)Property.fetch_as_String("database.user"                 );
		pass         = (String)Property.fetch_as_String("database.password"             );
		s_user       = (String)Property.fetch_as_String("database.search_user"          );
		s_pass       = (String)Property.fetch_as_String("database.search_password"      );

		// Verify that everything is set up appropriately.
		Datastore.verify(service_name, schema, user, pass, s_user, s_pass, logger);
	}

	/**
	 * Each call builds a new Datastore from the static credentials, so init must have run first.
	 */
	protected static Datastore datastore() throws Exception { return new Datastore(service_name, schema, user, pass, s_user, s_pass); }

	protected static Directory directory() throws Exception
	{
		// directory.class has no default. If it is unset, Class.forName receives null and throws.
		String cls = System.getProperty("directory.class");
		Class cls_class = Class.forName(cls);
		Directory dir = (Directory)cls_class.getDeclaredConstructor().newInstance();
		dir.init();

		return dir;
	}
	protected static Directory backup_directory() throws Exception
	{
		String b_cls = System.getProperty("directory.backup.class", "");
		Directory backup = null;
		// The backup directory is optional. An unset or empty directory.backup.class yields null,
		// which callers must handle.
		if ( b_cls != null && !b_cls.equals("")  )
		{
			Class backup_class = Class.forName(b_cls);
			backup = (Directory)backup_class.getDeclaredConstructor().newInstance();
			backup.init();
		}

		return backup;
	}

	protected static ACL acl()
	{
		ACL acl  = new ACL((String)Property.fetch_as_String("acl.path", ""), "acl");

		long   age  = Property.fetch_as_long("acl.age");
		// acl.age is applied only when positive. Zero or a negative value keeps the ACL's own
		// setting.
		if ( age > 0 ) acl.age(age);

		return acl;
	}

	/**
	 * Bind a handler to a unix signal
	 */
	public static void add_signal_handler(String signame, SignalHandler handler)
	{
		try
		{
			Signal signal = new Signal(signame);
			Signal.handle(signal, handler);
		}
		catch (Exception ex)
		{
			logger.config( ex.getMessage() );
		}
	}

	/**
	 * Subclass prehandler.  Note that this is called before the signal is
	 * intercepted and handled by Server::handle.  This is useful for the
	 * stuff that is exclusive to your class.  If you need access to the
	 * Server::logger object you're free to call it here.
	 */
	public abstract void signal_pre_handler(String signame);

	/**
	 * Subclass posthandler.  Note that this is called after Server::handle
	 * finishes processing the signal.  This is useful for the stuff that is
	 * exclusive to your class.  If you need access to the Server::logger
	 * object you're free to call it here.
	 */
	public abstract void signal_post_handler(String signame);

	/**
	 * Implement the interface provided by sun.misc.SignalHandler to catch
	 * the signal before it is passed along to the VM.
	 */
	public void handle(Signal signal)
	{
		// The pre-handler runs for every signal, before dispatch.
		signal_pre_handler(signal.getName());

		if ( signal == null ) return;

		// Signals other than these three reach only the pre- and post-handlers.
		if      ( "HUP" .equals( signal.getName() ) ) sighup ();
		else if ( "USR2".equals( signal.getName() ) ) sigusr2();
		else if ( "TERM".equals( signal.getName() ) ) sigterm();

		signal_post_handler(signal.getName());
	}

	/**
	 * SIGHUP - Signal hangup.  The signal receipt is logged at CONFIG
	 * level and all configuration files are reloaded.
	 */
	private void sighup()
	{
		try
		{
			logger.config("SIGHUP received. Reloading config files.");
			Config_Loader.load_all(true);
			logger.config("Reloading complete.");
		}
		catch (Exception ex)
		{
			logger.config(
				"An error occurred while processing a 'HUP' signal: " + 
				ex.getMessage() 
			);
		}
	}

	/**
	 * SIGUSR2 - Signal user 2.  The signal receipt is logged at CONFIG level
	 * and NetDB_Connection::terminate_all_active is called.
	 */
	private void sigusr2()
	{
		try
		{
			logger.config("SIGUSR2 received. Terminating all active connections.");
			NetDB_Connection.terminate_all_active();
			logger.config("All connections have been closed.");
		}
		catch (Exception ex)
		{
			logger.config(
				"An error occurred while processing a 'USR2' signal: " + 
				ex.getMessage() 
			);
		}
	}

	/**
	 * Subclass SIGTERM handler.  This method is called after the TERM signal
	 * is logged so that the subclass stops accepting new connections.
	 */
	public abstract void sigterm_stop_connections() throws Exception;

	/**
	 * Subclass shutdown handler.
	 */
	public abstract void shutdown_server() throws Exception;


	/**
	 * SIGTERM - Signal termination.  Server logs signal receipt with
	 * SEVERE logging level, calls the subclass stop-connections method, waits
	 * for all active transactions to close, and then exits.  During the waiting
	 * period, the amount of transactions is logged every second with SEVERE
	 * logging level and upon completion, a notice of the shutdown is logged 
	 * with SEVERE level as well.
	 */
	private void sigterm()
	{
		try
		{
			logger.severe("SIGTERM received.  New connections are no longer being accepted.");
			sigterm_stop_connections();

			logger.severe("Waiting for all active transactions to end.");
			// Polls once a second with no time limit, so shutdown waits until the active
			// transaction count reaches zero.
			while ( Datastore.active_transactions() > 0 )
			{
				logger.severe("Waiting for " + 
							  Datastore.active_transactions() + 
							  " transaction(s) to finish.");
				Thread.sleep(1000);
			}
			logger.severe("All transactions have ended. Good-bye.");
			// Exiting here means signal_post_handler never runs after a successful TERM. If any
			// step throws, the error is logged and the process keeps running.
			System.exit(0);
		}
		catch (Exception ex)
		{
			logger.severe(
				"An error occurred while processing a 'TERM' signal: " + 
				ex.getMessage() 
			);
		}
	}

	/**
	 * Send a signal to the current process.
	 */
	public static void send_signal(String signame)
	{
		// Raised in this process, so it goes to whatever handler is bound for that name.
		Signal.raise( new Signal(signame) );
	}
}
