/*
 * Models a DHCP address pool with an id, a comment, a list of IP addresses and a list of DHCP
 * settings, each of which may be null, a real value or an unset marker. Getters call
 * internal_complete before reading a field and return an empty collection for null or the marker;
 * the add methods replace either one with a fresh list first. Lifecycle calls such as bind,
 * unlink, the flag_as methods, delete and commit are passed on to the pool's addresses. Commit
 * writes only the addresses, matching them by unique identifier against another pool's.
 */
package stanford.netdb;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.json.simple.JSONArray;

import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Record_Not_Found;

/***************************************
 * An IP_Address Pool, as defined in DHCP.
 *
 * IP_Pool does *not* implement IP_Child.
 *
 */
@SuppressWarnings("unchecked")
public final class IP_Pool extends NetDB<IP_Pool> {

    public  static  String      template_name       = "templates/toString/ip_pool.tmpl";
    public  static  String      json_template_name  = "templates/JSON/ip_pool.tmpl";

    protected   static  final   String  PICKER_ADDRESSES    = "dhcp_addresses";
    public      static  final   String  JSON_ADDRESSES      = "dynamic dhcp addresses";

    private static final long serialVersionUID = 1L;

	protected static final IP_Pool EMPTY = new IP_Pool();

	private	Long								id			= null; // The Primary Key
	private String                              comment     = null;

	/**
	 * Both lists are compared by identity with their unset markers, so the markers themselves are
	 * never added to; the add methods swap in new lists instead.
	 */
	private Multi_Value_Attribute<IP_Address>   addresses   = null;
	private Multi_Value_Attribute<DHCP_Setting> settings    = null;

	public	IP_Pool () { super(); init(); }
	protected IP_Pool (String comment) { this(); init(comment); }

	public	IP_Pool (NetDB_Datastore ds) { super(ds); init(); }
	protected IP_Pool (NetDB_Datastore ds, String comment) { this(ds); init(comment); }

	private void init() { init (null); };
	private void init(String comment) {

		if (comment != null) comment(comment);
	}

    /**
     * internal_complete gets the chance to fill the list first. If the field is still null or the
     * marker afterwards, an empty collection is returned rather than null.
     */
    public  Collection<IP_Address>  addresses ()
        throws Exception, No_Datastore_Defined, Insufficient_Information {

		internal_complete(addresses, unset_mva_ip, "IP_Pool.addresses");
        return (addresses == null || addresses == unset_mva_ip) ? new Multi_Value_Attribute<IP_Address>().all_values() : addresses.all_values();
    }
	protected   Collection<DHCP_Setting>    DHCP_settings ()
        throws Exception, No_Datastore_Defined, Insufficient_Information { return dhcp_settings(); }
	protected   Collection<DHCP_Setting>    dhcp_settings ()
        throws Exception, No_Datastore_Defined, Insufficient_Information {

		internal_complete(settings, unset_mva_dhcp_setting, "IP_Pool.settings");
        return (settings == null || settings == unset_mva_dhcp_setting) ? new Multi_Value_Attribute<DHCP_Setting>().all_values() : settings.all_values();
    }
	protected   String                      comment ()              throws Exception, No_Datastore_Defined, Insufficient_Information { internal_complete(comment  , unset_string, "IP_Pool.comment");   return comment; }

	/**
	 * Reads the field directly, so unlike addresses() it never triggers completion. It returns
	 * null when there is neither an address nor an id, or when reading the first address throws.
	 */
	public String handle () {

        // The first address identifies the pool; otherwise fall back to the id.
        IP_Address  address =   null;
        if (addresses != null && addresses != unset_mva_ip && addresses.size() > 0)  {
            try {
                address =   ((Vector<IP_Address>) addresses.all_values()).firstElement();
                return address.address().toString();
            } catch (Exception e) {
                return null;
            }
        }

		return   id != null  ? id.toString() : null;
    }

	//
	// Mutators and interface implementation
	//

    public  IP_Pool new_instance () throws Exception { return new IP_Pool(); }

	protected   IP_Pool    id (Long new_id) { this.id = new_id; return this; }
    protected IP_Pool comment (String c) { comment = c; return this; }

	/**
	 * A null or unset list is replaced by a new one before adding, which leaves the marker
	 * untouched and makes the list a real value for the getters.
	 */
	public 	IP_Pool		add_address (IP_Address a) {

        if (addresses == null || addresses == unset_mva_ip) addresses = new Multi_Value_Attribute<IP_Address>();
        addresses.add(a);
        return this;
	}
	public IP_Pool  add_addresses (Collection<IP_Address> to_add) {

        for (IP_Address a : to_add) add_address(a);
        return this;
    }

	public 	IP_Pool remove_address (IP_Address a) {

        if (addresses != null) addresses.remove(a, true);
        return this;
	}
	public IP_Pool  remove_addresses (Collection<IP_Address> to_rem) {

        for (IP_Address a : to_rem) remove_address(a);
        return this;
    }

	protected	IP_Pool	add_DHCP_setting (DHCP_Setting s)		{ return add_dhcp_setting(s); }
	protected	IP_Pool	add_dhcp_setting (DHCP_Setting s) {

        if (settings == null || settings == unset_mva_dhcp_setting) settings = new Multi_Value_Attribute<DHCP_Setting>();
        settings.add(s);
        return this;
    }
	protected IP_Pool  add_DHCP_settings (Collection<DHCP_Setting> to_add)  { return add_dhcp_settings(to_add); }
	protected IP_Pool  add_dhcp_settings (Collection<DHCP_Setting> to_add) {

        for (DHCP_Setting s : to_add) add_dhcp_setting(s);
        return this;
    }

	protected	IP_Pool	remove_DHCP_setting (DHCP_Setting s)	{ return remove_dhcp_setting(s); }
	protected	IP_Pool	remove_dhcp_setting (DHCP_Setting s)	{

        if (settings != null) settings.remove(s, true);
        return this;
    }
	protected IP_Pool  remove_DHCP_settings (Collection<DHCP_Setting> to_rem)  { return remove_dhcp_settings(to_rem); }
	protected IP_Pool  remove_dhcp_settings (Collection<DHCP_Setting> to_rem) {

        for (DHCP_Setting s : to_rem) remove_dhcp_setting(s);
        return this;
    }

    // Bind
	public  IP_Pool bind (NetDB_Datastore datastore)
        throws No_Datastore_Defined {

	    // The pool is bound first, then both child lists with the same datastore, so addresses and
	    // settings resolve through it too.
	    super.bind(datastore);

        bind_children   (addresses, datastore);
        bind_children   (settings , datastore);

		return	this;
	}

	// Un-Bind (keeps Primary Key)
	public  IP_Pool unbind () {

	    super.unbind();

        unbind_children (addresses);
        unbind_children (settings );

		return	this;
	}

	// Un-Link (releases Primary Key) -- Does not commit!
	public  IP_Pool unlink () {

	    super.unlink();

        unlink_children (addresses);
        unlink_children (settings );

		// With id cleared, handle() can no longer fall back to it.
		id      = null;

		return	this;
	}

    /*******************************************************************************
     *
     * INTERNAL METHODS
     *
     ******************************************************************************/

    @Override
    protected void perform_deep_update(NetDB_Datastore ds, NetDB n)
            throws Exception {

        // Copies id and comment from the other pool and takes over its settings list object itself
        // rather than its entries. Anything other than an IP_Pool is ignored.
        IP_Pool p = null;

        if (n instanceof IP_Pool) {

            p = (IP_Pool) n;

            id              = p.id;
            comment         = p.comment;
            settings        = p.settings;

            // Addresses are updated one by one against the other pool's addresses.
            if (addresses != unset_mva_ip) {
                // Each own address deep-updates against the other pool's whole address collection.
                // This is skipped while the own list is still the marker, and going through
                // addresses() calls internal_complete on both pools.
                for (NetDB parent : addresses()) {
                    parent.deep_update(ds, p.addresses());
                }
            }

        } else {

            return;
        }
    }

	public	String		single_value_attributes () {

		String	attributes	= "";
		if (comment   != null) attributes  = comment;
		return	attributes;
	}

    /**
     * Replaces each null field with its unset marker; flag_field_as_defined and
     * clear_default_member_data turn markers back into null.
     */
    protected   void    initialize_member_data () {

        if (id          == null) id         = unset_long;
        if (comment     == null) comment    = unset_string;

        if (addresses       == null) addresses    = unset_mva_ip;
        if (settings        == null) settings     = unset_mva_dhcp_setting;
    }

    /**
     * Marks one field as known by turning its marker back into null, and leaves a real value
     * alone. Fields other than comment, address and DHCP setting are ignored.
     */
    protected   void    flag_field_as_defined (Field f) {

        if (f == Field.COMMENT) {
            if (unset_string.equals(comment)) comment = null;

        } else if (f == Field.ADDRESS) {
            if (addresses == unset_mva_ip) addresses = null;

        } else if (f == Field.DHCP_SETTING) {
            if (settings == unset_mva_dhcp_setting) settings = null;
        }
    }

    /**
     * Clears all four markers at once, leaving only real values and nulls.
     */
    protected   void    clear_default_member_data () {

        if (id          == unset_long  ) id         = null;

        if (unset_string.equals(comment)) comment = null;

        if (addresses == unset_mva_ip) addresses = null;
        if (settings  == unset_mva_dhcp_setting  ) settings    = null;
    }

	/**
	 * Each flag_as method updates the pool through the superclass and then sets the same flag on
	 * every address; settings are not flagged.
	 */
	protected	NetDB	flag_as_user_created () {

		super.flag_as_user_created();

        if (addresses!= null) {
            for (IP_Address x : addresses.all_values(true)) { x.flag_as_user_created(); }
        }

		return  this;
	}

	protected	NetDB	flag_as_modified () {

		super.flag_as_modified();

        if (addresses!= null) {
            for (IP_Address x : addresses.all_values(true)) { x.flag_as_modified(); }
        }

		return  this;
	}

	protected	IP_Pool	flag_as_system_created () {

		super.flag_as_system_created();

        if (addresses!= null) {
            for (IP_Address x : addresses.all_values(true)) { x.flag_as_system_created(); }
        }

		return  this;
	}

	protected	IP_Pool	flag_as_loaded () {

		super.flag_as_loaded();

        // ADDRESS is flagged as defined before the loop, so an unset marker becomes null and the
        // loop only runs over a real list.
        flag_field_as_defined(Field.ADDRESS);
        if (addresses != null) {
            for (IP_Address x : addresses.all_values(true)) { x.flag_as_loaded(); }
        }

        return  this;
	}

	//
	// Serialization
	//
	public	String		toString (NetDB.FORMAT format, Boolean pretty_print) throws Exception {
		return NetDB.toString(format, template_name, "ip_pool", this, pretty_print);
	}
    public  String      toJSON (Boolean pretty_print, Boolean include_empty) throws Exception {
        return NetDB.toJSON(json_template_name, "ip_pool", this, pretty_print, include_empty);
    }
    /**
     * Converts parsed JSON into picker form. The "dynamic dhcp addresses" array becomes a nested
     * table under "dhcp_addresses", keyed by array position "0", "1", and so on, each holding
     * IP_Address.json_to_picker of that element. The key is removed from the caller's map so that
     * unhandled_keys only sees what was not consumed.
     */
    protected   static  Hashtable   json_to_picker (Map jm) throws Exception {

        Hashtable   picker = new Hashtable();

        Hashtable   htbl       = null;
        JSONArray   jarr    = null;

        String  name = "ip_pool";

        name += ".";
        name += JSON_ADDRESSES;
        if (jm.containsKey(JSON_ADDRESSES)) {
            Hashtable   addresses_picker = new Hashtable();
            picker.put(PICKER_ADDRESSES, addresses_picker);
            Integer idx = 0;
            jarr = (JSONArray) jm.get(JSON_ADDRESSES);
            for (Map lm : (Iterable<Map>) jarr) {
                htbl = IP_Address.json_to_picker(lm);
                addresses_picker.put(idx.toString(), htbl);
                idx++;
            }
            jm.remove(JSON_ADDRESSES);
        }

        unhandled_keys(jm, "IP_Pool.json_to_picker");

        return  picker;
    }

    @Override
    public  int compareTo (IP_Pool o) { return compare(this, o);  }

	/**
	 * Nulls sort after real pools, and pools without addresses sort before pools with them; for
	 * example, an empty pool against one with addresses gives -1. When both have addresses, the
	 * toString(16) text of each first address is compared as a string. A failure while reading one
	 * leaves its text empty, so it sorts before any non-empty text.
	 */
	public int compare (IP_Pool ip_pool1, IP_Pool ip_pool2)
	{
		if (ip_pool1 == null && ip_pool2 == null)
			return 0;
		
		if (ip_pool1 == null)
			return 1;
		
		if (ip_pool2 == null)
			return -1;
		
		Boolean ip_pool1_has_addresses = false;
		Boolean ip_pool2_has_addresses = false;

		if (ip_pool1.addresses != null && ip_pool1.addresses.size() > 0)
			ip_pool1_has_addresses = true;
	
		if (ip_pool2.addresses != null && ip_pool2.addresses.size() > 0)
			ip_pool2_has_addresses = true;

		if (ip_pool1_has_addresses == false && ip_pool2_has_addresses == true)
			return -1;

		if (ip_pool1_has_addresses == true && ip_pool2_has_addresses == false)
			return 1;
		
		String ip_pool1_str = "";
		String ip_pool2_str = "";
		
		if (ip_pool1_has_addresses == true && ip_pool2_has_addresses == true)
		{
			try
			{
				ip_pool1_str = ((Vector<IP_Address>) ip_pool1.addresses()).firstElement().address().toString(16);
			} 
			catch (Exception e) {}
			
			try
			{
				ip_pool2_str = ((Vector<IP_Address>) ip_pool2.addresses()).firstElement().address().toString(16);
			} 
			catch (Exception e) {}
		}
		else
		{
			if (ip_pool1.id != null)
				ip_pool2_str = ip_pool1.id.toString();
		
			if (ip_pool2.id != null)
				ip_pool1_str = ip_pool2.id.toString();
		}

		return ip_pool1_str.compareTo(ip_pool2_str);
	}


    //
    // Static method for performing an extraction
    //
    protected   static  IP_Pool   extract (NetDB_Datastore ds, Hashtable hashtable) {

        // The new pool is bound to ds because each address is extracted with the pool's datastore.
        IP_Pool   instance    = new IP_Pool(ds);
        instance.flag_as_system_created();

        return  instance.extract(hashtable);
    }

    /**
     * Each key's value is read as one address table and becomes an IP_Address. Keys are removed as
     * they are consumed, and a null table leaves the pool unchanged.
     */
    @Override
    protected   IP_Pool   extract (Hashtable hashtable) {

        if (hashtable == null) return this;

        // Lists already holding real values are replaced by empty ones, so extraction rebuilds
        // rather than appends; null and unset lists are left for add_address to create.
        if (addresses    != null && addresses    != unset_mva_ip) addresses    = new Multi_Value_Attribute<IP_Address>();
        if (settings     != null && settings     != unset_mva_dhcp_setting) settings     = new Multi_Value_Attribute<DHCP_Setting>();

        String      key         = null;
        for(Enumeration keys = hashtable.keys(); keys.hasMoreElements() ;) {
            key = (String) keys.nextElement();

            add_address(IP_Address.extract(datastore, (Hashtable) hashtable.get(key)));
            hashtable.remove(key);
        }

        // Send the unhandled data off to convention for managing unhandled fields.
        unhandled_keys(hashtable, "IP_Pool.extract");

        return  this;
    }

    /**
     * Returns the pool as is, without loading anything.
     */
    @Override
    protected   IP_Pool    complete_object   ()
        throws Exception, No_Datastore_Defined, Insufficient_Information { return this; }

	protected	void 	delete(	String user_name , Timestamp delete_timestamp )
			throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found
	{
		// Uses the pool's own datastore.
		delete(user_name, get_datastore(),delete_timestamp);

	}

    protected	void	delete(	String user_name , NetDB_Datastore datastore, Timestamp delete_timestamp )
            throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found
	{
    	// The datastore must be defined but is only checked, not passed to the address deletes. A
    	// null list becomes an empty one, so a pool without addresses only gets the modified and
    	// user-created flags set afterwards.
    	NetDB_Datastore.defined_or_die(datastore);

    	if (addresses == null) addresses = new Multi_Value_Attribute<IP_Address>();

    	Vector<IP_Address> a_vector = (Vector<IP_Address>) addresses.all_values();

    	for (int i = 0 ; i < a_vector.size() ; i++)
    	{
    		a_vector.get(i).delete(user_name, delete_timestamp);
    	}

    	flag_as_modified();
    	flag_as_user_created();
	}

    /**
     * Matches this pool's addresses with other_obj's by unique identifier. Matched addresses
     * recurse into delete_children with their counterpart, addresses found only in other_obj are
     * deleted, and addresses only in this pool are left for commit.
     */
    protected	void    delete_children (String user_name, IP_Pool other_obj, Timestamp delete_timestamp)
			throws Exception, No_Datastore_Defined, Insufficient_Information
	{
		//
		// addresses
		//
		
		Comparison_Result comparison_result = Multi_Value_Attribute.compare_for_commit
		(	addresses			, 
			other_obj.addresses	, 
			Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);


		Vector only_in_other_obj = comparison_result.only_in_set2();
		Vector both_sets      	 = comparison_result.both_sets();
		
		for (int i = 0 ; i < both_sets.size() ; i++)
		{
			IP_Address ip_address = (IP_Address)both_sets.get(i);
			
            ip_address.delete_children(user_name, (IP_Address)comparison_result.both_sets_alternate(i), delete_timestamp);
		}
		
		for (int i = 0 ; i < only_in_other_obj.size() ; i++)
		{
			IP_Address ip_address = (IP_Address)only_in_other_obj.get(i);
				
			ip_address.delete(user_name, delete_timestamp);
		}
	}

	protected	void	commit (String user , NetDB_Datastore ds , IP_Pool alt_ip_pool , Long parent_id, Timestamp commit_timestamp )
			throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found
	{

		// Binding first makes the pool and its addresses use ds for the commits below.
		bind(ds);

        // Comment and settings are not written; a present value only prints a warning.
        if (comment != null) {
            System.err.println("IP_Pools are not fully implemented.  Unable to commit comment.");
        }
        if (settings                 != null && settings                 .size() > 0) {
            System.err.println("IP_Pools are not fully implemented.  Unable to commit DHCP Settings.");
        }

        Comparison_Result comparison_result = Multi_Value_Attribute.compare_for_commit
        (	addresses			, 
            alt_ip_pool.addresses	, 
            Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);

    	Vector only_set1_addresses  = comparison_result.only_in_set1();
    	Vector both_addresses       = comparison_result.both_sets();
    	
    	// Addresses only in this pool are committed against IP_Address.EMPTY, and matched ones
    	// against their counterpart, each with this pool's id as parent and the ADDRESS_SPACE
    	// record type. Addresses only in alt_ip_pool are not handled here.
    	for (int i = 0 ; i < only_set1_addresses.size() ; i++)
    	{			
    		IP_Address ip_address = (IP_Address) only_set1_addresses.get(i);
    		
            ip_address.commit(user, ds, IP_Address.EMPTY, this.id, commit_timestamp, Record_Type.ADDRESS_SPACE);
    	}		
    	
    	for (int i = 0 ; i < both_addresses.size() ; i++)
    	{			
    		IP_Address ip_address = (IP_Address) both_addresses.get(i);
    		
            ip_address.commit(user, ds, (IP_Address)comparison_result.both_sets_alternate(i), this.id, commit_timestamp, Record_Type.ADDRESS_SPACE);
    	}
	}
}
