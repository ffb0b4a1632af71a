/*
 * Remote interface for RMI callers: a raw Hashtable listing, a text lookup by id, and three
 * verify_or_die overloads that return a Long.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

public interface DHCPoption_i extends Remote
{
	public Hashtable list() throws Exception, No_Datastore_Defined;
	public String handle(Long p_txt_id) throws Exception;
	public Long verify_or_die(Long p_txt_id, String p_txt_name) throws Exception;
	public Long verify_or_die(Long p_txt_id) throws Exception;
	public Long verify_or_die(String p_txt_name) throws Exception;
}
