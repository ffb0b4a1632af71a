/*
 * Remote interface for operating-system records. info and list return Hashtables, commit returns
 * the stored OS, delete removes one by string, and supplant takes a match string and a replacement
 * OS string.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.OS;

public interface OS_i extends Remote {

    public Hashtable info( String handle ) throws Exception;

    public OS commit( OS os ) throws Exception;

    public Boolean supplant( String matchStr, String os ) throws Exception;

    public void delete( String os ) throws Exception;

    public Hashtable list( String matchStr ) throws Exception;

}
