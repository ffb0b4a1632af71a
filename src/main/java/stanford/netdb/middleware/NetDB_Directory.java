package stanford.netdb.middleware;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Vector;

import stanford.netdb.directory.Directory;
import stanford.netdb.directory.Directory_Record;
import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Methods providing bindings to the NetDB Directory, either through a direct
 * database connection or through a remote connection, depending on the
 * datastore's connection type.
 */
public class NetDB_Directory extends NetDB_Record implements Directory_i {
	/**
	 * Every lookup picks a path from the datastore's connection type. DATABASE goes through the
	 * supplied Directory, and any other type goes through the remote directory object.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Replaced on every remote lookup by a freshly obtained directory object.
	 */
	private Directory_i remote_object = null;
		
	/**
	 * Supplied by the caller and used only on the DATABASE path. Each lookup connects it to the
	 * datastore's directory connection and then disconnects it.
	 */
	private Directory dir = null;
			
	// Constructors
	//////////////////////////////////////////////////////////////////////////
	
	public NetDB_Directory( final Datastore datastore, Directory dir ) {
		super( datastore );
		this.dir = dir;
	}
	
	// Protected Methods
	//////////////////////////////////////////////////////////////////////////
	
	protected Directory_i open_remote_connection() throws Exception, NotBoundException, MalformedURLException, RemoteException {
		// The object returned by the datastore's remote connection is cast to MCP_i. Any other
		// type fails here with a ClassCastException.
		return ( (MCP_i)datastore.open_remote_connection() ).directory();
	}
		
	// Accessor Methods
	//////////////////////////////////////////////////////////////////////////
			
	public Directory_Record lookup_exact( String uid ) throws Exception, IllegalArgumentException {
		Directory_Record record = null;
		
		if( datastore == null ) 
			throw new No_Datastore_Defined( "No datastore has been defined." );
					
		// Only DATABASE takes the direct path; every other connection type is treated as remote.
		if( datastore.connection_type() == Datastore.TYPE.DATABASE ) {
			// Use regular database connection for direct connection
			dir.connect( datastore.directory_connection() );
			
			record = dir.lookup_exact( uid );
			
			dir.disconnect();
		} else {
			// Open remote connection for RMI connection
			remote_object = open_remote_connection();
		
			record = remote_object.lookup_exact( uid );
			
			// The remote connection is closed through the datastore, not through remote_object.
			datastore.close_remote_connection();
		}
		
		return record;
	}

	public Vector<Directory_Record> lookup_by_key( final String key ) throws Exception {
		// A raw Vector is returned as Vector<Directory_Record> through an unchecked conversion, so
		// the element type is not checked here.
		Vector vector = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		if( datastore.connection_type() == Datastore.TYPE.DATABASE ) {
			// Use regular database connection for direct connection
			dir.connect( datastore.directory_connection() );
			
			vector = dir.lookup_by_key( key );
			
			dir.disconnect();
		} else {
			// Open remote connection for RMI connection
			remote_object = open_remote_connection();
		
			vector = remote_object.lookup_by_key( key );
			
			datastore.close_remote_connection();
		}
		
		return vector;
	}

	public Vector<Directory_Record> lookup_by_name( String name ) throws Exception {
		Vector vector = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		if( datastore.connection_type() == Datastore.TYPE.DATABASE ) {
			// Use regular database connection for direct connection
			dir.connect( datastore.directory_connection() );
			
			vector = dir.lookup_by_name( name );
			
			dir.disconnect();
		} else {
			// Open remote connection for RMI connection
			remote_object = open_remote_connection();
		
			vector = remote_object.lookup_by_name( name );
			
			datastore.close_remote_connection();
		}
		
		return vector;
	}

	public Vector<Directory_Record> lookup_by_UID( String uid ) throws Exception {
		Vector vector = null;
		
		if( datastore == null )
			throw new No_Datastore_Defined( "No datastore has been defined." );
											
		if( datastore.connection_type() == Datastore.TYPE.DATABASE ) {
			// Use regular database connection for direct connection
			dir.connect( datastore.directory_connection() );
			
			vector = dir.lookup_by_UID( uid );
			
			dir.disconnect();
		} else {
			// Open remote connection for RMI connection
			remote_object = open_remote_connection();
		
			vector = remote_object.lookup_by_UID( uid );
			
			datastore.close_remote_connection();
		}
		
		return vector;
	}

}
