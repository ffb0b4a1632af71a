/*
 * Declares the remote methods, callable over Java RMI, that look up ateams, domains, groups,
 * networks, nodes, TXT records and users and return each result as a Hashtable. Every method may
 * throw No_Datastore_Defined as well as Exception.
 */
package stanford.netdb.middleware;

import java.rmi.Remote;
import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

public interface SS_i extends Remote {

	public Hashtable get_ateams(String caller_oauthid_name) throws Exception, No_Datastore_Defined;
	public Hashtable get_domains(String oauthid, String netid_name) throws Exception, No_Datastore_Defined;
	public Hashtable get_groups(String caller_oauthid_name) throws Exception, No_Datastore_Defined;
	/**
	 * Takes the address in three string forms beside the caller's name.
	 */
	public Hashtable get_networks(String caller_oauthid_name, String in_addr_arpa, String hex_addr, String text_addr) throws Exception, No_Datastore_Defined;
	public Hashtable get_nodes(String caller_oauthid_name,String oauthid,String hw_addr, String ip_addr) throws Exception, No_Datastore_Defined;
	public Hashtable get_TXTrecords(String caller_oauthid_name, String start_pos) throws Exception, No_Datastore_Defined;
	public Hashtable get_users(String caller_oauthid_name) throws Exception, No_Datastore_Defined;
	/**
	 * Overloads of get_ateams, get_groups and get_users take a second name after the caller's.
	 */
	public Hashtable get_ateams(String caller_oauthid_name,String oauthid_name) throws Exception, No_Datastore_Defined;
	public Hashtable get_groups(String caller_oauthid_name,String oauthid_name) throws Exception, No_Datastore_Defined;
	public Hashtable get_users(String caller_oauthid_name,String oauthid_name) throws Exception, No_Datastore_Defined;
}
