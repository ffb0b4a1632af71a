/*
 * Remote interface whose single list call returns node types in a Hashtable, given a Boolean flag.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

public interface NodeType_i extends Remote {

    public Hashtable list( Boolean commitNeeded ) throws Exception;

}
