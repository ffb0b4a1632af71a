/*
 * Declares remote methods to look up, commit, delete and list State records by name or search
 * string.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.State;

public interface State_i extends Remote {

	public State info(String name) throws Exception;
	public State commit(State u) throws Exception;
	public void delete(String name) throws Exception;
	public Hashtable list(String search, Boolean info) throws Exception;
}
