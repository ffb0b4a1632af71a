package stanford.netdb.middleware;

import java.rmi.Remote;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * All three methods are deprecated and are remote RMI calls. No_Datastore_Defined is listed beside
 * Exception, even though Exception already covers it, to document that failure. The time argument
 * of insert is a String, not a timestamp type, so its format is left to the caller and the
 * implementation. The javadoc asks that insert be called only from OCI_Log_Controller and that
 * set_action stay parallel to get_action.
 */
public interface Log_i extends Remote {
	
	/**Get a value from the LOG_ACTION table.
	 * <p>
	 * Gets a value from the action field in the table specified in
	 * <b>Function_Map.PACKAGE_LOG</b> 
	 * (generally <b>LOG_ACTION</b>).
	 * 
	 * @deprecated method is from the pre-Oracle days.
	 * @param action field to retrieve
	 * @return the String record_value as stored in the database
	 * @exception Idiot_Programmer 
	 */
	public String get_action(String action) 
	throws Exception, No_Datastore_Defined;
	
	
	/**Insert an action and its timestamp into the LOG table (and whatever 
	 * defined names for OBJECT_ID and OBJECT_TABLE fields.  This 
	 * method should only be called by the 
	 * stanford.netdb.util.OCI_Log_Controller class.
	 * 
	 * @deprecated method is from the pre-Oracle days.
	 * @param netdb_function String form of the function called.
	 * @param object_id Primary key of the object to be logged
	 * @param object_table Name of the table in which the object resides.
	 * @param uid REQUIRED - the person performing the action.
	 * @param time insertion time as a String
	 * @exception Idiot_Programmer
	 */
	public void insert(String netdb_function, Long object_id, String object_table, Long uid, String time) 
	throws Exception, No_Datastore_Defined;
	
	
	/**Deprecated method from pre-Oracle.  Updated value associated with 
	 * <pre>action</pre> in the <b>LOG_ACTION</b> table.
	 * <p>
	 * This method must be exactly parallel to the get_*() methods. 
	 * 
	 * @deprecated method is from the pre-Oracle days.
	 * @param action field to set
	 * @param record_value value to set in the field identified by <pre>action</pre>
	 * @exception Idiot_Programmer
	 * @see Popup_Mgr#get_action(String action)
	 */
	public void set_action(String action, String record_value)
	throws Exception, No_Datastore_Defined;

}
