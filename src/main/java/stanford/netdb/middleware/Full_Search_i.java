package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Vector;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * remote_search is an RMI call. It lists No_Datastore_Defined even though Exception already covers
 * it, which documents the failure for callers. The returned Vector is raw, so callers cast each
 * element themselves.
 */
public interface Full_Search_i extends Remote {

	long serialVersionUID = 1L;
	
	/** 
	 * Search for NetDB objects matching the criteria defined in Full_Search object.
	 * 
	 * Returns a Vector of SearchRecords which is a FullSearch filtered
	 * copy of all IP addr matching searched join with MAC. If the only 
	 * search parameters provided are orgs or users (people/consultants) then 
	 * it will return a list of all defined IP addresses which match. 
	 * Otherwise it will return a list of combined IP -> MAC mappings.
	 * 
	 * If the only search parameter is org-users (orgs or people/consultants) 
	 * will return a list of all defined IP addr. 
	 * 
	 * @param params
	 * @return Vector of SearchRecords
	 * @see stanford.netdb.ui.Full_Search_UI#full_search_results
	 * 
	 */
	public Vector remote_search(Full_Search params)
	throws Exception, No_Datastore_Defined;

}
