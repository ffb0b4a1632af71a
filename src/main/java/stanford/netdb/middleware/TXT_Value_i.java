/*
 * Declares a remote interface that has no methods of its own.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;

public interface TXT_Value_i extends Remote {

}
