/*
 * Exports directory lookups over RMI against a primary directory and, when built with the
 * three-argument constructor, a backup directory; each is wrapped in a NetDB_Directory sharing the
 * given datastore. The vector lookups consult the backup only when the primary returns an empty
 * vector. lookup_exact also falls back when the primary returns null or throws Record_Not_Found.
 * Every lookup is registered with Queue and dequeued in finally, including on the early return
 * from the fallback path.
 */
package stanford.netdb.middleware;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import stanford.netdb.directory.Directory;
import stanford.netdb.directory.Directory_Record;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.util.Property;
import stanford.netdb.util.Queue;

public class Queued_Directory extends UnicastRemoteObject implements Directory_i {
    private static final long serialVersionUID = 1L;

    private NetDB_Directory directory = null;
    /**
     * Null unless the three-argument constructor ran; each lookup checks it before falling back.
     */
    private NetDB_Directory backup_directory = null;

    public Queued_Directory(Datastore datastore, Directory directory) throws RemoteException {
        super(Property.fetch_as_int("rmi.data_port", "0"));

	this.directory = new NetDB_Directory(datastore, directory);
    }

    public Queued_Directory(Datastore datastore, Directory directory, Directory backup_directory) throws RemoteException {
	super(Property.fetch_as_int("rmi.data_port", "0"));

	this.directory = new NetDB_Directory(datastore, directory);
	this.backup_directory = new NetDB_Directory(datastore, backup_directory);
    }


    public Directory_Record lookup_exact(String handle) throws Exception {
        String query = null;
        Long tid = Queue.enqueue("lookup_exact", handle);

	Directory_Record rec = null;

        try {
	    rec = this.directory.lookup_exact(handle);
	    // A null primary result is passed to the backup when one exists; without a backup the null
	    // is returned.
	    if (rec == null && this.backup_directory != null) {
		rec = this.backup_directory.lookup_exact(handle);
	    }
        } catch (Record_Not_Found r) {
	    if (this.backup_directory == null) {
		throw r;
	    }
	    return this.backup_directory.lookup_exact(handle);
        } finally {
	  Queue.dequeue(tid);
        }

        return rec;
    }

    public Vector<Directory_Record> lookup_by_key(String handle) throws Exception {
        String query = null;
        Long tid = Queue.enqueue("lookup_by_key", handle);

	Vector<Directory_Record> recs = null;

        try {
	    recs = this.directory.lookup_by_key(handle);

            // An empty primary result triggers the backup, whose vector is returned as is, even if
            // it is also empty; a non-empty primary result never reaches the backup.
            if ((recs.size() == 0) && (this.backup_directory != null)) {
		recs = this.backup_directory.lookup_by_key(handle);
            }
        } finally {
            Queue.dequeue(tid);
        }

        return recs;
    }

    public Vector<Directory_Record> lookup_by_name(String handle) throws Exception {
        String query = null;
	Long tid = Queue.enqueue("lookup_by_name", handle);

	Vector<Directory_Record> recs = null;

        try {
	    recs = this.directory.lookup_by_name(handle);

	    // Same fallback rule as lookup_by_key: only an empty primary vector consults the backup.
	    if ((recs.size() == 0) && (this.backup_directory != null)) {
		recs = this.backup_directory.lookup_by_name(handle);
            }
        } finally {
            Queue.dequeue(tid);
        }

	return recs;
    }

    public Vector<Directory_Record> lookup_by_UID(String handle) throws Exception {
        String query = null;
	Long tid = Queue.enqueue("lookup_by_UID", handle);

	Vector<Directory_Record> recs = null;

        try {
	    recs = this.directory.lookup_by_UID(handle);

	    // Same fallback rule: the backup is asked only when it exists and the primary vector is
	    // empty.
	    if ((recs.size() == 0) && (this.backup_directory != null)) {
		recs = this.backup_directory.lookup_by_UID(handle);
            }
        } finally {
            Queue.dequeue(tid);
        }

	return recs;
    }
}
