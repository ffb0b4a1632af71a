package stanford.netdb;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.json.simple.JSONArray;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.middleware.Datastore;
import stanford.netdb.middleware.Lock_Result;
import stanford.netdb.ssparser.SSparser;

/**
 * The principal class used to represente a network in the NetDB database.
 *
 */
public final class Network extends Lockable<Network> {
    /** The toString view of this Network. */ 
    public static String template_name = "templates/toString/network.tmpl";
    /** The JSON view of this Network. */
    public static String json_template_name = "templates/JSON/network.tmpl";

    /* Keys used in the attribute (picker) hashtables. */
    protected static final String PICKER_ID = "id";
    protected static final String PICKER_NAMES = "names";
    protected static final String PICKER_COMMENT = "comment";
    protected static final String PICKER_VLAN = "vlan";
    protected static final String PICKER_VLAN_AREA = "vlan_area";
    protected static final String PICKER_DHCP_OPTIONS = "dhcp_options";
    protected static final String PICKER_GROUPS = "groups";
    protected static final String PICKER_LOCATIONS = "locations";
    protected static final String PICKER_ADDRESS_SPACES = "address_spaces";
    protected static final String PICKER_DHCP_SERVICE = "dhcp_service";
    
    /* JSON arg names */
    /** The name of the names property. */
    public static final String JSON_NAMES = "names";
    /** The name of the comment property. */
    public static final String JSON_COMMENT = "comment";
    /** The name of the vlan property. */
    public static final String JSON_VLAN = "vlan";
    /** The name of the vlan_area property. */
    public static final String JSON_VLAN_AREA = "vlan area";
    /** The name of the dhcp options property. */
    public static final String JSON_DHCP_OPTIONS = "dhcp options";
    /** The name of the locations property. */
    public static final String JSON_LOCATIONS = "locations";
    /** The name of the address spaces property. */
    public static final String JSON_ADDRESS_SPACES = "ip address spaces";
    /** The name of the DHCP service property. */
    public static final String JSON_DHCP_SERVICE = "dhcp service";
    
    private static final long serialVersionUID = 1L;
        
    private Long id = null;
    private DHCP_Service dhcp_service = null;
    private VLAN_Area vlan_area = null;
    private Long vlan = null;
    private String comment = null;
    private Multi_Value_Attribute<A_Name> names = null;
    private Multi_Value_Attribute<Address_Space> address_spaces = null;
    private Multi_Value_Attribute<DHCP_Setting> dhcp_settings = null;
    private Multi_Value_Attribute<Location> locations = null;
    
    /**
     * Network constructor.
     */
    public Network() {
        init();
    }
    
    /**
     * Network constructor that explicity sets properties.
     * @param dhcp_service the DHCP Service that manages the network.
     * @param comment the comment about this network.
     */
    public Network(DHCP_Service dhcp_service, String comment) {
        init(dhcp_service, comment);
    }
    
    /**
     * Network constructor.
     * @param datastore the Datastore used to access the record for this Network.
     */
    public Network(NetDB_Datastore datastore) {
        super(datastore);
        init();
    }

    /**
     * Network constructor that explicity sets properties.
     * @param datastore the Datastore used to access the record for this Network.
     * @param dhcp_service the DHCP Service that manages the network.
     * @param comment the comment about this network.
     */
    public Network(NetDB_Datastore datastore, DHCP_Service dhcp_service, String comment) {
        super(datastore);
        init(dhcp_service, comment);
    }

    private void init() {
        init(null, null);
    }
    
    private void init(DHCP_Service dhcp_service, String comment) {
        if (dhcp_service != null) {
            dhcp_service(dhcp_service);
        }
        if (comment != null) {
            comment(comment);
        }
    }
    
    /** 
     * Gets this Network ID.
     * 
     * @return the ID of the network.  
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no datastore was provided in the constructor or via bind();
     * and a datastore was not set via the NetDB.default_datastore() function.
     * @throws Insufficient_Information if not enough properties are set to determine the correct
     * record to retrieve.
     */
    public Long id() throws Exception, No_Datastore_Defined, Insufficient_Information {
        if (complete_required(id, NetDB.unset_long, "Network.id")) {
            verify_or_die();
            complete();
        }
        return id;
    }

    /** 
     * Alias for dhcp_service(). 
     * @return the DHCP service object for the network.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no datastore was provided in the constructor or via bind();
     * and a datastore was not set via the NetDB.default_datastore() function.
     * @throws Insufficient_Information if not enough properties are set
     *      to determine the correct record to retrieve.
     */
    public DHCP_Service DHCP_service() throws Exception, No_Datastore_Defined,
                                              Insufficient_Information {
        return dhcp_service();
    }
    
    /**
     * Gets this Network DHCP_service.
     * 
     * @return the DHCP Service used with this network. 
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no datastore was provided in the constructor or via bind();
     * and a datastore was not set via the NetDB.default_datastore() function.
     * @throws Insufficient_Information if not enough properties are set to determine the correct
     * record to retrieve.
     */    
    public DHCP_Service dhcp_service()
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        internal_complete(dhcp_service, NetDB.unset_dhcp_service, "Network.dhcp_service");
        return dhcp_service;
    }    
    
    /** 
     * Alias for vlan_area(). 
     * @return the VLAN area of this network.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no datastore was provided in the constructor or via bind();
     * and a datastore was not set via the NetDB.default_datastore() function.
     * @throws Insufficient_Information if not enough properties are set
     *      to determine the correct record to retrieve.
     */
    public VLAN_Area VLAN_Area() throws Exception, No_Datastore_Defined,
								Insufficient_Information {
	return vlan_area();
    }

    /**
     * Gets this Network vlan_area.
     * 
     * @return the VLAN area of this network.   
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no datastore was provided in the constructor or via bind();
     * and a datastore was not set via the NetDB.default_datastore() function.
     * @throws Insufficient_Information if not enough properties are set to determine the correct
     * record to retrieve.
     */
    public VLAN_Area vlan_area()
	  throws Exception, No_Datastore_Defined, Insufficient_Information {
	internal_complete(vlan_area, NetDB.unset_vlan_area, "Network.VLAN_Area");
	return vlan_area;
    }
   
    /** 
     * Alias for vlan(). 
     * @return the VLAN associated with this network.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no datastore was provided in the constructor or via bind();
     * and a datastore was not set via the NetDB.default_datastore() function.
     * @throws Insufficient_Information if not enough properties are set
     *      to determine the correct record to retrieve.
     */
    public Integer VLAN() throws Exception, No_Datastore_Defined, Insufficient_Information {
        return vlan();
    }
    
    /**
     * Gets this Network vlan.
     * 
     * @return the VLAN associated with this network.    
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no datastore was provided in the constructor or via bind();
     * and a datastore was not set via the NetDB.default_datastore() function.
     * @throws Insufficient_Information if not enough properties are set to determine the correct
     * record to retrieve.
     */
    public Integer vlan() throws Exception, No_Datastore_Defined, Insufficient_Information {
        internal_complete(vlan, NetDB.unset_long, "Network.VLAN");
        return long_to_integer(vlan);
    }
     
    /**
     * Gets this Network comment.
     * 
     * @return the comment associated with this network.    
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no datastore was provided in the constructor or via bind();
     * and a datastore was not set via the NetDB.default_datastore() function.
     * @throws Insufficient_Information if not enough properties are set to determine the correct
     * record to retrieve.
     */
    public String comment() throws Exception, No_Datastore_Defined, Insufficient_Information {
        internal_complete(comment, NetDB.unset_string, "Network.comment");
        return comment;
    }
    
    /**
     * Gets this Network names.
     * 
     * @return a collection of the names used to describe this network.    
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no datastore was provided in the constructor or via bind();
     * and a datastore was not set via the NetDB.default_datastore() function.
     * @throws Insufficient_Information if not enough properties are set to determine the correct
     * record to retrieve.
     */
    public Collection<A_Name> names() throws Exception, No_Datastore_Defined,
    		Insufficient_Information {
        internal_complete(names, NetDB.unset_mva_a_name, "Network.names");
        if (names != null && names != NetDB.unset_mva_a_name) {
            return names.all_values();
        } else {
        	return new Multi_Value_Attribute<A_Name>().all_values();
        }
    }
    
    /**
     * Gets this Network address spaces.
     * 
     * @return a collection of this network's address spaces.   
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no datastore was provided in the constructor or via bind();
     * and a datastore was not set via the NetDB.default_datastore() function.
     * @throws Insufficient_Information if not enough properties are set to determine the correct
     * record to retrieve.
     */
    public Collection<Address_Space> address_spaces()
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        internal_complete(address_spaces, NetDB.unset_mva_address_space, "Network.address_spaces");
        if (address_spaces != null && address_spaces != NetDB.unset_mva_address_space) {
            return address_spaces.all_values();
        } else {
        	return new Multi_Value_Attribute<Address_Space>().all_values();
        }        
    }

    /**
     * Alias for dhcp_settings(). 
     * @return the DHCP settings for this network.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no datastore was provided in the constructor or via bind();
     * and a datastore was not set via the NetDB.default_datastore() function.
     * @throws Insufficient_Information if not enough properties are set
     *      to determine the correct record to retrieve.
     */
    public Collection<DHCP_Setting> DHCP_settings() throws Exception,
                                                    No_Datastore_Defined,
                                                    Insufficient_Information {
        return dhcp_settings();
    }
    
    /**
     * Gets this Network DHCP settings.
     * 
     * @return the DHCP settings for this network.    
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no datastore was provided in the constructor or via bind();
     * and a datastore was not set via the NetDB.default_datastore() function.
     * @throws Insufficient_Information if not enough properties are set to determine the correct
     * record to retrieve.
     */
    public Collection<DHCP_Setting> dhcp_settings()
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        internal_complete(dhcp_settings, NetDB.unset_mva_dhcp_setting, "Network.dhcp_settings");
        if (dhcp_settings != null && dhcp_settings != NetDB.unset_mva_dhcp_setting) {
            return dhcp_settings.all_values();
        } else {
        	return new Multi_Value_Attribute<DHCP_Setting>().all_values();
        }        
    }
    
    /**
     * Gets this Network locations.
     * 
     * @return the locations of this network.   
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no datastore was provided in the constructor or via bind();
     * and a datastore was not set via the NetDB.default_datastore() function.
     * @throws Insufficient_Information if not enough properties are set to determine the correct
     * record to retrieve.
     */
    public Collection<Location> locations()
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        internal_complete(locations, NetDB.unset_mva_location, "Network.locations");
        if (locations != null && locations != NetDB.unset_mva_location) {
            return locations.all_values();
        } else {
        	return new Multi_Value_Attribute<Location>().all_values();
        }        
    }

    /**
     * Gets a text handle to uniquely identify this network. 
     * 
     * @return the full name of the primary name record of this network.
     */
    @Override
    public String handle() {
        if (names == null) return null;
        Collection<A_Name> c_names = names.all_values();
        if (c_names.size() > 0) {
            try {
                return (c_names.iterator().next()).full_name();
            } catch (Exception e) { }
        }
        return null;
    }

    /**
     * Internal method.
     * @return a new empty Network object.
     * @throws Exception if an error occurs.
     */
    @Override
    public Network new_instance() throws Exception {
        return new Network();
    }

    /**
     * Internal method.  Binds the provided ID to this network.
     * @param id  the Network ID.
     * @return this Network object.
     */
    @Override
    protected Network id(Long id) {
        this.id = id;
        return this;
    }

    /**
     * Alias for dhcp_service().
     * 
     * @param dhcp_service the DHCP Service used with this network. 
     * @return this Network object.
     */
    public Network DHCP_service(DHCP_Service dhcp_service) {
        return dhcp_service(dhcp_service);
    }
    
    /**
     * Sets which DHCP service (server) will respond to requests from this network.  Only
     * needed if there is more than one DHCP service to choose from.
     * 
     * @param dhcp_service the DHCP Service used with this network. 
     * @return this Network object.
     */    
    public Network dhcp_service(DHCP_Service dhcp_service) {
        this.dhcp_service = dhcp_service;
        return this;
    }

    /**
     * Sets the vlan_area instance associated with this network.
     * Alias of vlan_area().
     *
     * @param vlan_area instance that is associated with this network
     */
    public Network VLAN_Area(VLAN_Area vlan_area) {
	return vlan_area(vlan_area);
    }

    /**
     * Sets the vlan_area instance associated with this network.
     *
     * @param vlan_area instance that is associated with this network
     */
    public Network vlan_area(VLAN_Area vlan_area) {
	this.vlan_area = vlan_area;
        return this;
    }

    /**
     * Sets the vlan associated with this network.
     * Alias of vlan().
     *
     * @param vlan value that is associated with this network
     */
    public Network VLAN(Number vlan) {
    	return vlan(vlan);
    }
    
    /**
     * Sets the vlan associated with this network.
     *
     * @param vlan value that is associated with this network
     */
    public Network vlan(Number vlan) {
        this.vlan = number_to_long(vlan);
        return this;
    }
        
    /**
     * Sets the comment to associate with this network.
     * 
     * @param comment the comment about this Network.
     * @return this Network object.
     */
    public Network comment(String comment) {
        this.comment = comment;
        return this;
    }
    
    /**
     * Adds a name to this network.  The added name is flagged as user-created.
     * 
     * @param name an additional name for this network.
     * @return this Network object.
     */
    public Network add_name(A_Name name) {
        if (names == null || names == NetDB.unset_mva_a_name) names = new Multi_Value_Attribute<A_Name>();
        name.flag_as_user_created();
        names.add(name);
        return this;
    }
    
    /**
     * Adds names to this network.  The added names are flagged as user-created.
     * 
     * @param names
     * @return this Network object.
     */
    public Network add_names(Collection<A_Name> names) {
        for (A_Name name : names) add_name(name);
        return this;
    }
    
    /**
     * Removes a name from this network.
     * 
     * @param name to remove. 
     * @return this Network object.
     */    
    public Network remove_name(A_Name name) {
        if (names != null) names.remove(name, true);
        return this;
    }
    
    /**
     * Removes names from this network.
     * 
     * @param names to remove. 
     * @return this Network object.
     */
    public Network remove_names(Collection<A_Name> names) {
        for (A_Name name : names) remove_name(name);
        return this;
    }
    
    /**
     * Adds an Address Space to this Network.  By default, adding an Address Space to a Network
     * automatically saves the Address Space and inherits the same create/modify/delete state.
     * 
     * @param address_space to add.
     * @return this Network object.
     */
    public Network add_address_space(Address_Space address_space) {
        if (address_spaces == null || address_spaces == NetDB.unset_mva_address_space) {
            address_spaces = new Multi_Value_Attribute<Address_Space>();
        }
        address_spaces.add(address_space);
        address_space.parent(this);
        return this;
    }
    
    /**
     * Adds Address Spaces to this Network.  By default, adding Address Spaces to a Network
     * automatically saves the Address Spaces and inherits the same create/modify/delete state.
     * 
     * @param address_spaces to add.
     * @return this Network object.
     */
    public Network add_address_spaces(Collection<Address_Space> address_spaces) {
        for (Address_Space address_space : address_spaces) add_address_space(address_space);
        return this;
    }

    /**
     * Removes an address space from this network.
     * 
     * @param address_space
     * @return this Network object.
     */
    public Network remove_address_space(Address_Space address_space) {
        if (address_spaces != null) {
        	address_spaces.remove(address_space, true);
        	address_space.parent(null);
        }
        return this;
    }
    
    /**
     * Removes address spaces from this network.
     * 
     * @param address_spaces to remove.
     * @return this Network object.
     */
    public Network remove_address_spaces(Collection<Address_Space> address_spaces) {
        for (Address_Space address_space : address_spaces) remove_address_space(address_space);
        return this;
    }
    
    /**
     * Alias for add_dhcp_setting().
     */
    public Network add_DHCP_setting(DHCP_Setting setting) { 
        return add_dhcp_setting(setting);
    }
    
    /**
     * Sets the value of a dhcp_setting to be associated with this network.  If the option 
     * already exists, the value will be changed; otherwise a new option will be added.  By
     * default, newly added settings are saved to NetDB.
     *
     * @param setting setting to associate with this network.
     * @return this Network object.
     */
    public Network add_dhcp_setting(DHCP_Setting setting) {
        if (dhcp_settings == null || dhcp_settings == NetDB.unset_mva_dhcp_setting) {
            dhcp_settings = new Multi_Value_Attribute<DHCP_Setting>();
        }
        dhcp_settings.add(setting);
        return this;
    }
    
    /**
     * Alias for add_dhcp_settings().
     */
    public Network add_DHCP_settings(Collection<DHCP_Setting> settings) {
        return add_dhcp_settings(settings);
    }
    
    /**
     * Adds soon-to-be-created DHCP Setting objects to this network.  By default, the created
     * DHCP objects are SAVED to NetDB.
     * 
     * @param settings
     * @return this Network object.
     */
    public Network add_dhcp_settings(Collection<DHCP_Setting> settings) {
        for (DHCP_Setting setting : settings) add_dhcp_setting(setting);
        return this;
    }

    /**
     * Alias for remove_dhcp_setting().
     */
    public Network remove_DHCP_setting(DHCP_Setting setting) {
        return remove_dhcp_setting(setting);
    }

    /**
     * Deletes an existing DHCP Setting from the network.
     * 
     * @param setting
     * @return this Network object.
     */
    public Network remove_dhcp_setting(DHCP_Setting setting) {
        if (dhcp_settings != null) {
            dhcp_settings.remove(setting, true);
        }
        return this;
    }
    
    /**
     * Alias for remove_dhcp_settings().
     */
    public Network remove_DHCP_settings(Collection<DHCP_Setting> settings) {
        return remove_dhcp_settings(settings);
    }

    /**
     * Deletes existing DHCP Setting from the network.
     * 
     * @param settings
     * @return this Network object.
     */
    public Network remove_dhcp_settings(Collection<DHCP_Setting> settings) {
        for (DHCP_Setting setting : settings) remove_dhcp_setting(setting);
        return this;
    }
    
    /**
     * Adds a location to the network.
     * 
     * @param location
     * @return this Network object.
     */
    public Network add_location(Location location) {
        if (locations == null || locations == NetDB.unset_mva_location) {
        	locations = new Multi_Value_Attribute<Location>();
        }
        locations.add(location);
        return this;
    }
    
    /**
     * Adds locations to the network.
     * 
     * @param locations
     * @return this Network object.
     */
    public Network add_locations(Collection<Location> locations) {
        for (Location location : locations) add_location(location);
        return this;
    }
    
    /**
     * Removes an existing location from the network.
     * 
     * @param location
     * @return this Network object.
     */
    public Network remove_location(Location location) {
        if (locations != null) locations.remove(location, true);
        return this;
    }
    
    /**
     * Removes locations from the network.
     * 
     * @param locations
     * @return this Network object.
     */
    public Network remove_locations(Collection<Location> locations) {
        for (Location location : locations) remove_location(location);
        return this;
    }
    
    /**
     * Overwritten to ensure that the contained names are bound.
     * 
     * @param datastore
     * @return this Network object
     * @throws No_Datastore_Defined
     */
    @Override
    public Network bind(NetDB_Datastore datastore) throws No_Datastore_Defined {
        super.bind(datastore);
        bind_children(names, datastore);
        bind_children(address_spaces, datastore);
        bind_children(dhcp_settings, datastore);
        bind_children(locations, datastore);        
        return this;
    }
    
    /**
     * Overwritten to ensure that the contained names are unbound.
     * 
     * @return this Network object
     */
    @Override
    public Network unbind() {
        super.unbind();
        unbind_children(names);        
        unbind_children(address_spaces);       
        unbind_children(dhcp_settings);
        unbind_children(locations);       
        return this;
    }    

    /**
     * Overwritten to ensure that the contained names are unlinked.
     * 
     * @return this Network object
     */
    @Override
    public Network unlink() {
        super.unlink();
        unlink_children(names);        
        unlink_children(address_spaces);
        unlink_children(dhcp_settings);
        unlink_children(locations);
        id = null;
        return this;
    }
    
    /**
     * Overwritten to ensure that the contained names are deep updated.
     * 
     * @param datastore
     * @param that
     * @throws Exception
     */
    @Override
    protected void perform_deep_update(NetDB_Datastore datastore, NetDB that) throws Exception {
        super.perform_deep_update(datastore, that);
        Network that_network = null;
        if (that instanceof Network) {
            that_network = (Network) that;
            id = that_network.id;
            dhcp_service = that_network.dhcp_service;
            vlan = that_network.vlan;
            comment = that_network.comment;
            dhcp_settings = that_network.dhcp_settings;
            if (names != NetDB.unset_mva_a_name) {
                for (NetDB this_netdb : names()) this_netdb.deep_update(datastore, that_network.names());
            }
            if (locations != NetDB.unset_mva_location) {
                for (NetDB this_netdb : locations()) this_netdb.deep_update(datastore, that_network.locations());
            }
            if (address_spaces != NetDB.unset_mva_address_space) {
                for (NetDB this_netdb : address_spaces()) this_netdb.deep_update(datastore, that_network.address_spaces());
            }            
        } else return; // if the types don't match, don't continue
    }

    @Override
    public String single_value_attributes() {
    	String dhcp_service_name = "";
    	if (dhcp_service != null) {
    		dhcp_service_name = dhcp_service.single_value_attributes();
    	}
    	String local_comment = "";
    	if (comment != null) {
    		local_comment = comment;
    	}
    	return dhcp_service_name +
    		" " + vlan +
    		" " + local_comment;
    }
    
    /**
     * Overwritten to set the default "FALSE" values.
     */
    @Override
    protected void initialize_member_data() {
        super.initialize_member_data();
        if (id == null) id = NetDB.unset_long;
        if (dhcp_service == null) dhcp_service = NetDB.unset_dhcp_service;
        if (vlan == null) vlan = NetDB.unset_long;
        if (comment == null) comment = NetDB.unset_string;
        if (names == null) names = NetDB.unset_mva_a_name;
        if (address_spaces == null) address_spaces = NetDB.unset_mva_address_space;
        if (dhcp_settings == null) dhcp_settings = NetDB.unset_mva_dhcp_setting;
        if (locations == null) locations = NetDB.unset_mva_location;
    }

    /**
     * Overwritten to enable improved handling of names, groups, etc.
     */
    @Override
    protected void flag_field_as_defined(Field field) {
        super.flag_field_as_defined(field);
        if (field == Field.DHCP_SERVICE) {
            if (dhcp_service == NetDB.unset_dhcp_service) dhcp_service = null;
        } else if (field == Field.VLAN) {
            if (vlan == NetDB.unset_long) vlan = null;
        } else if (field == Field.COMMENT) {
            if (NetDB.unset_string.equals(comment)) comment = null;
        } else if (field == Field.NAME) {
            if (names == NetDB.unset_mva_a_name) names = null;
        } else if (field == Field.ADDRESS_SPACE) {
            if (address_spaces == NetDB.unset_mva_address_space) address_spaces = null;  
        } else if (field == Field.DHCP_SETTING) {
            if (dhcp_settings == NetDB.unset_mva_dhcp_setting) dhcp_settings = null;                          
        } else if (field == Field.LOCATION) {
            if (locations == NetDB.unset_mva_location) locations = null;           
        }
    }
    
    /**
     * Overwritten to enable improved handling of names, groups, etc.
     */
    @Override
    protected void clear_default_member_data() {
        super.clear_default_member_data();
        if (id == NetDB.unset_long) id = null;
        if (dhcp_service == NetDB.unset_dhcp_service) dhcp_service = null;
        if (vlan == NetDB.unset_long) vlan = null;
        if (NetDB.unset_string.equals(comment)) comment = null;
        if (names == NetDB.unset_mva_a_name) names = null;
        if (address_spaces == NetDB.unset_mva_address_space) address_spaces = null;
        if (dhcp_settings == NetDB.unset_mva_dhcp_setting) dhcp_settings = null;
        if (locations == NetDB.unset_mva_location) locations = null;
    }
    
    /**
     * Overwritten to ensure that the contained names are marked.
     * 
     * @return this Network object.
     */
    @Override
    protected NetDB flag_as_system_created() {
        super.flag_as_system_created();
        if (names != null) {
            for (A_Name name : names.all_values(true)) {
                name.flag_as_system_created();
            }
        }       
        if (address_spaces != null) {
            for (Address_Space address_space : address_spaces.all_values(true)) {
                address_space.flag_as_system_created();
            }
        }
        if (locations != null) {
            for (Location location : locations.all_values(true)) {
                location.flag_as_system_created();
            }
        }
        return this;
    }

    /**
     * Overwritten to ensure that the contained names are marked.
     * 
     * @return this Network object.
     */
    @Override
    protected NetDB flag_as_user_created() {
        super.flag_as_user_created();
        if (names != null) {
            for (A_Name name : names.all_values(true)) {
                name.flag_as_user_created();
            }
        }
        if (address_spaces != null) {
            for (Address_Space address_space : address_spaces.all_values(true)) {
                address_space.flag_as_user_created();
            }
        }
        if (locations != null) {
            for (Location location : locations.all_values(true)) {
                location.flag_as_user_created();
            }
        }    
        return this;
    }    

    /**
     * Overwritten to ensure that the contained names are marked.
     * 
     * @return this Network object.
     */
    @Override
    protected NetDB flag_as_modified() {
        super.flag_as_modified();
        if (names != null) {
            for (A_Name name : names.all_values(true)) {
                name.flag_as_modified();
            }
        }         
        if (address_spaces != null) {
            for (Address_Space address_space : address_spaces.all_values(true)) {
                address_space.flag_as_modified();
            }
        }
        if (locations != null) {
            for (Location location : locations.all_values(true)) {
                location.flag_as_modified();
            }
        }
        return this;
    }

    /**
     * Internal method to indicate that the object _ONLY_ contains values
     * that were loaded from this database, not created by the user.
     */
    @Override
    protected Network flag_as_loaded() {
        super.flag_as_loaded();
        flag_field_as_defined(Field.NAME);
        if (names != null) {
            for (A_Name name : names.all_values(true)) {
                name.flag_as_loaded();
            }
        }
        flag_field_as_defined(Field.ADDRESS_SPACE);
        if (address_spaces != null) {
            for (Address_Space address_space : address_spaces.all_values(true)) {
                address_space.flag_as_loaded();
            }
        }         
        flag_field_as_defined(Field.LOCATION);
        if (locations != null) {
            for (Location location : locations.all_values(true)) {
                location.flag_as_loaded();
            }
        }         
        return this;
    }

    /**
     * Overwritten to ensure that the contained names are printed.
     *
     * @throws Exception if an error occurs.
     */
    @Override
    public String toString(NetDB.FORMAT format, Boolean show_all) throws Exception {
        return Lockable.toString(format, template_name, "network", this, show_all);
    }
    
    /**
     * Overwritten to ensure that the contained names are printed.
     *
     * @throws Exception if an error occurs.
     */
    @Override
    public String toJSON(Boolean show_all, Boolean pretty_print) throws Exception {
        return Lockable.toJSON(json_template_name, "network", this, show_all, pretty_print);
    }

    /**
     * An internal method used to process JSON-formatted data.
     *
     * @return a Hash (properties) structure.
     */
    protected static Hashtable<String, Object> json_to_picker(Map stuff)
        throws Exception {
        Hashtable<String, Object> attr = Lockable.json_to_picker(stuff);
        String context = null;
        single_value_json_picker("network.", Network.JSON_COMMENT, PICKER_COMMENT, stuff, attr);
        single_value_json_picker("network.", Network.JSON_VLAN_AREA, PICKER_VLAN_AREA, stuff, attr);
        single_value_json_picker("network.", Network.JSON_DHCP_SERVICE, PICKER_DHCP_SERVICE, stuff, attr);

	context = "network.vlan";
	if (stuff.containsKey(Network.JSON_VLAN)) {
	    if (stuff.get(Network.JSON_VLAN) instanceof Long) {
		attr.put(PICKER_VLAN, stuff.get(Network.JSON_VLAN).toString());

	    } else if (stuff.get(Network.JSON_VLAN) instanceof String) {
		attr.put(PICKER_VLAN, stuff.get(Network.JSON_VLAN));
	    }

	    stuff.remove(Network.JSON_VLAN);
        }

        context = "network.names";
        if (stuff.containsKey(Network.JSON_NAMES)) {
            Hashtable<String, Hashtable<String, Object>> names = new Hashtable<String, Hashtable<String, Object>>();
            attr.put(PICKER_NAMES, names);
            for (Object json_name : ((JSONArray) stuff.get(Network.JSON_NAMES))) {
                Hashtable<String, Object> name_attr = A_Name.json_to_picker((Map<String, Object>)json_name);
                names.put(Name.generate_full_name((String) name_attr.get("name"),
                                                  (String) name_attr.get("domain")),
                          name_attr);
            }
            stuff.remove(Network.JSON_NAMES);
        }

        context = "network.dhcp options";
        if (stuff.containsKey(Network.JSON_DHCP_OPTIONS)) {
            Hashtable<String, Hashtable<String, Object>> dhcp_options = new Hashtable<String, Hashtable<String, Object>>();
            attr.put(PICKER_DHCP_OPTIONS, dhcp_options);
	    Integer object_index = 0;
            for (Object json_dhcp_option : ((JSONArray) stuff.get(Network.JSON_DHCP_OPTIONS))) {
                Hashtable<String, Object> dhcp_option_attr = DHCP_Setting.json_to_picker((Map<String, Object>)json_dhcp_option);
                dhcp_options.put(object_index.toString(), dhcp_option_attr);
		object_index++;
            }
            stuff.remove(Network.JSON_DHCP_OPTIONS);
        }

        context = "network.locations";
        if (stuff.containsKey(Network.JSON_LOCATIONS)) {
            Hashtable<String, Hashtable<String, Object>> locations = new Hashtable<String, Hashtable<String, Object>>();
            attr.put(PICKER_LOCATIONS, locations);
	    Integer object_index = 0;
            for (Object json_location : ((JSONArray) stuff.get(Network.JSON_LOCATIONS))) {
                Hashtable<String, Object> location_attr = Location.json_to_picker((Map<String, Object>)json_location);
                locations.put(object_index.toString(), location_attr);
		object_index++;
            }
            stuff.remove(Network.JSON_LOCATIONS);
        }

        context = "network.ip address spaces";
        if (stuff.containsKey(Network.JSON_ADDRESS_SPACES)) {
            Hashtable<Object, Hashtable<String, Object>> address_spaces = new Hashtable<Object, Hashtable<String, Object>>();
            attr.put(PICKER_ADDRESS_SPACES, address_spaces);
            for (Object json_address_space : ((JSONArray) stuff.get(Network.JSON_ADDRESS_SPACES))) {
                Hashtable<String, Object> a_s_attr = Address_Space.json_to_picker((Map<String, Object>)json_address_space);
                address_spaces.put(a_s_attr.get("addr_space_prefix"),
                                   a_s_attr);
            }
            stuff.remove(Network.JSON_ADDRESS_SPACES);
        }

        NetDB.unhandled_keys(stuff, "Network.json_to_picker");
        return attr;
    }

    /**
     * An internal method used to create a Network objection from values specified in a
     * configuration file.
     * 
     * @param datastore the Datastore to which the network will be bound.
     * @param attr the attributes that describe this network.
     * @return a new Network object
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to create the network
     */
    protected static Network extract(NetDB_Datastore datastore, Hashtable attr) 
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        Network network = new Network(datastore);
        network.flag_as_system_created();
        network.extract(attr);
        return network;
    }
    
    /**
     * An internal method for use with extract() that sets the values of this Network
     * to match those in the attr.
     *
     * @param attr the data to apply to this object.
     * @return this Network object.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no datastore is defined.
     * @throws Insufficient_Information if not enough information is found.
     */
    @Override
    protected Network extract(Hashtable attr)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        if (attr == null) return this;
        
        if (names != null && names != NetDB.unset_mva_a_name) names = new Multi_Value_Attribute<A_Name>();
        if (groups != null && groups != NetDB.unset_mva_group) groups = new Multi_Value_Attribute<Group>();
        if (address_spaces != null && address_spaces != NetDB.unset_mva_address_space) address_spaces = new Multi_Value_Attribute<Address_Space>();
        if (dhcp_settings != null && dhcp_settings != NetDB.unset_mva_dhcp_setting) dhcp_settings = new Multi_Value_Attribute<DHCP_Setting>();
        if (locations != null && locations != NetDB.unset_mva_location) locations = new Multi_Value_Attribute<Location>();
        
        super.extract(attr);

        if (attr.containsKey(PICKER_ID)) {
            id((Long.valueOf((String) attr.get(PICKER_ID))));
            attr.remove(PICKER_ID);
        }
        if (attr.containsKey(PICKER_COMMENT)) {
            comment((String) attr.get(PICKER_COMMENT));
            attr.remove(PICKER_COMMENT);
        }
	String vlan_area_name = (String) attr.get(PICKER_VLAN_AREA);
        attr.remove(PICKER_VLAN_AREA);
	if (vlan_area_name != null) {
	    vlan_area = new VLAN_Area(vlan_area_name);
	}
	String vlan_value = (String) attr.get(PICKER_VLAN);
        attr.remove(PICKER_VLAN);
	if (vlan_value != null) {
	    vlan = Long.valueOf(vlan_value);
	}

        String dhcp_service_name = (String) attr.get(PICKER_DHCP_SERVICE);
        attr.remove(PICKER_DHCP_SERVICE);
        if (dhcp_service_name != null) {
            dhcp_service = new DHCP_Service(dhcp_service_name);
        }

        Hashtable<String, Object> names_attr = (Hashtable<String, Object>) attr.get(PICKER_NAMES);
        if (names_attr != null) {
            Enumeration<String> keys = names_attr.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                add_name(A_Name.extract(datastore, (Hashtable<String, Object>) names_attr.get(key)));
            }
        }
        attr.remove(PICKER_NAMES);
        
        Hashtable<String, Object> groups_attr = (Hashtable<String, Object>) attr.get(PICKER_GROUPS);
        if (groups_attr != null) {
            Enumeration<String> keys = groups_attr.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                Group group = new Group(datastore, key);
                group.flag_as_system_created();
                add_owner(group);
            }
        }
        attr.remove(PICKER_GROUPS);
        
        Hashtable<String, Object> locations_attr = (Hashtable<String, Object>) attr.get(PICKER_LOCATIONS);
        if (locations_attr != null) {
            Enumeration<String> keys = locations_attr.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                add_location((Location.extract(datastore, (Hashtable<String,Object>) locations_attr.get(key))));
            }
        }
        attr.remove(PICKER_LOCATIONS);
        
        Hashtable<String, Object> dhcp_settings_attr = (Hashtable<String, Object>) attr.get(PICKER_DHCP_OPTIONS);
        if (dhcp_settings_attr != null) {
            Enumeration<String> keys = dhcp_settings_attr.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                add_dhcp_setting((DHCP_Setting.extract(datastore, (Hashtable<String,Object>) dhcp_settings_attr.get(key))));
            }
        }
        attr.remove(PICKER_DHCP_OPTIONS);
        
        Hashtable<String, Object> address_spaces_attr = (Hashtable<String, Object>) attr.get(PICKER_ADDRESS_SPACES);
        if (address_spaces_attr != null) {
            Enumeration<String> keys = address_spaces_attr.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                add_address_space((Address_Space.extract(datastore, (Hashtable<String,Object>) address_spaces_attr.get(key))));
            }
        }
        attr.remove(PICKER_ADDRESS_SPACES);
        
	attr.remove(PICKER_ID);
        NetDB.unhandled_keys(attr, "Network.extract");
        return this;
    }
    
    private void verify_or_die() throws Exception, No_Datastore_Defined, Insufficient_Information {
        if (id == null || id == NetDB.unset_long) id = verify_or_die(handle());
    }
    
    private Long verify_or_die(String full_name) throws Exception, No_Datastore_Defined,
                                                           Insufficient_Information {
        return verify_or_die(null, full_name);
    }
    
    private Long verify_or_die(Long id, String full_name) throws Exception {
        if (datastore == null) datastore = NetDB.default_datastore();
        NetDB_Datastore.defined_or_die(datastore);
	Long record_id = null;
        if (datastore.connection_type() == Datastore.TYPE.RMI) {
            try {
                record_id = datastore.remote_network().verify_or_die(id, full_name);
            } catch (Exception e) {
                String error = Exception_Formatter.clean_remote_exception(e, logger(), "database");
                if (error.contains("does not exist")) throw new Record_Not_Found(error, e);
                else throw new Exception(error, e);
            } finally {
                datastore.close_remote_connection();
            }
        } else {
            record_id = _verify_or_die("", datastore, id, full_name);
	}
        return record_id;
    }
    
    private void set_ip_ids(String transaction, NetDB_Datastore datastore) 
                                    throws Exception {
        if (id == null || id == NetDB.unset_long) return;
        Hashtable<String, Long> ids = _ip_ids(transaction, datastore, id);
        for (Address_Space address_space : address_spaces()) {
            for (IP_Pool pool : address_space.pools()) {
                for (IP_Address address : pool.addresses()) {
                    address.id(ids.get(address.address().toString()));
    		}
    	   }
        }        
    }
    
    /**
     * An internal method used to get a list of IP addresses associated with a Network ID. 
     * 
     * @param transaction 
     * @param datastore 
     * @param network_id 
     * @return a Hashtable mapping a valid IP address (in text form)
     * to its corresponding ip_id (Long).
     * @throws Exception if an error occurs.
     */
    public static Hashtable<String, Long> _ip_ids(String transaction, NetDB_Datastore datastore, 
    		                                      Long network_id) throws Exception {
    	Hashtable<String, Long> map = null;
        NetDB.rmi_exception(datastore);
        Boolean started = false;
        try {
            if (transaction == null || transaction.equals("")) {
                transaction = datastore.start_transaction(NetDB.current_method_name());
                started = true;
            }
            map = datastore.network().ip_ids(transaction, network_id);
        } finally {
            if (started) datastore.rollback_transaction(transaction);
        }
        return map;
    }
    
    /**
     * An internal method
     */
    public static Long _verify_or_die(String transaction, NetDB_Datastore datastore,
    		                                         Long id, String full_name) throws Exception {
        NetDB.rmi_exception(datastore);
        Long record_id = null;
        Boolean started = false;
        try {
            if (transaction == null || transaction.equals("")) {
                transaction = datastore.start_transaction(NetDB.current_method_name());
                started = true;
            }
            if (id == null) {
                    record_id = datastore.network().verify_or_die(transaction, full_name);                    
            } else if (full_name == null) {
                    record_id = datastore.network().verify_or_die(transaction, id);
            } else {
                    record_id = datastore.network().verify_or_die(transaction, id, full_name);
            }
        } finally {
            if (started) datastore.rollback_transaction(transaction);
        }
        return record_id;
    }
    
    /**
     * Static method to determine has permission to perform network
     * operations against the default data store.
     * 
     * @return true if can determine that the user has permission to perform user operations against the default
     * data store; false otherwise.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the search.
     */
    public static Boolean has_access() throws Exception, No_Datastore_Defined, Insufficient_Information {
        return Privilege.has_access(Record_Type.NETWORK);
    }
    
    /**
     * Static method to determine whether the user provided has permission to perform network
     * operations against the default data store.
     *
     * @param user the User for whom you are determining permission.
     * 
     * @return true if you can determine that the specified user has permission to perform user operations;
     * false otherwise.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the search.
     */
    public static Boolean has_access(User user) throws Exception, No_Datastore_Defined, Insufficient_Information {
        return Privilege.has_access(user, Record_Type.NETWORK);
    }

    /**
     * Static method to determine has permission to perform network
     * operations against the specified data store.
     * 
     * @param datastore
     * @return true if can determine that the user has permission to perform user operations against the specified
     * data store; false otherwise.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the search.
     */
    public static Boolean has_access(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, 
                                                                     Insufficient_Information {
        return Privilege.has_access(datastore, Record_Type.NETWORK);
    }
    
    /**
     * Static method to determine whether the user provided has permission to perform user
     * operations against the specified data store.
     *
     * @param datastore
     * @param user the User for whom you are determining permission.
     * @return true if you can determine that the specified user has permission to perform user operations;
     * false otherwise.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the search.
     */
    public static Boolean has_access(NetDB_Datastore datastore, User user)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        return Privilege.has_access(datastore, user, Record_Type.NETWORK);
    }


    protected static Boolean _has_access(String transaction, NetDB_Datastore datastore, User user)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        return Privilege._has_access(transaction, datastore, user.id(),
                                     Record_Type.NETWORK.toString(), null);
    }
    
    /**  
     * Static method to determine whether the user provided has permission to perform user
     * operations against the default data store on the specified network.
     *
     * @param nameOrIP the address for checking access (e.g. name or IP address)
     * @return true if you can determine that the specified user has permission to perform user operations;
     * false otherwise.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the search.
     */
    public static Boolean has_access(String nameOrIP) throws Exception, No_Datastore_Defined, Insufficient_Information {
        return Network.has_access(null, null, nameOrIP);
    }
    
    /**
     * Static method to determine whether the user provided has permission to perform user
     * operations against the default data store on the specified network.
     *
     * @param user the user account for checking permission.
     * @param nameOrIP the address for checking access (e.g. name or IP address)
     * @return true if you can determine that the specified user has permission to perform user operations;
     * false otherwise.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the search.
     */
    public static Boolean has_access(User user, String nameOrIP) throws Exception, No_Datastore_Defined,
                                                                   Insufficient_Information {
        return Network.has_access(null, user, nameOrIP);
    }
    
    /**
     * Static method to determine whether the user provided has permission to perform user
     * operations against the datastore specified on the specified network.
     *
     * @param datastore the datastore id that will be used
     * @param nameOrIP the address for checking access (e.g. name or IP address)
     * @return true if you can determine that the specified user has permission to perform user operations;
     * false otherwise.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the search.
     */
    public static Boolean has_access(NetDB_Datastore datastore, 
		    		         				 String nameOrIP) throws Exception, No_Datastore_Defined,
                                                           					  Insufficient_Information {
    	return Network.has_access(datastore, null, nameOrIP);
    }
    
    /**
     * Static method to determine whether the user provided has permission to perform user
     * operations against the data store specified on the specified network.
     *
     * @param datastore the Datastore instance that will be used.
     * @param user the User instance that will be used for checking permission.
     * @param nameOrIP the address for checking access (e.g. name or IP address)
     * @return true if you can determine that the specified user has permission to perform user operations;
     * false otherwise.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the search.
     */
    public static Boolean has_access(NetDB_Datastore datastore, User user,
                                                             String nameOrIP) throws Exception,
                                                         No_Datastore_Defined,Insufficient_Information {
 
    	Boolean allowed = null;
    	if (datastore == null) {
    		datastore = NetDB.default_datastore();
    	}
    	NetDB_Datastore.defined_or_die(datastore);
        if (datastore.connection_type() == Datastore.TYPE.RMI) {
            try {
                allowed = datastore.remote_network().has_access(user, nameOrIP);
            } catch (Exception e) {
                throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
            } finally {
                datastore.close_remote_connection();
            }
        } else {
            allowed = _has_access("", datastore, user, nameOrIP);
        }
	return allowed;
    }

    public static Boolean _has_access(String transaction, NetDB_Datastore datastore,
                                                          User user, String nameOrIP)	throws Exception {
        NetDB.rmi_exception(datastore);
        if (user == null) {
            user = datastore.operating_user();
            if (user == null) {
                throw new Insufficient_Information("A user must be specified, or an operating user must be set.");
            }
        }
        Boolean started = false;
    	try {
             if (transaction == null || transaction.equals("")) {
                transaction = datastore.start_transaction(NetDB.current_method_name());
                started = true;
            }       
            Long id = datastore.network().verify_or_die(transaction, nameOrIP);
            if (_has_access(transaction, datastore, user)) {
            	if (Group._has_access(transaction, datastore, user.id(),
                    	                            Record_Type.NETWORK.toString(), id)) return true;
            }
        } catch (Exception e) {  
        } finally {
            if (started) datastore.rollback_transaction(transaction);
        }
        return false;
    }

    /**
     * Locks a network object.  The datastore used to find the network is the same one used to lock it.
     * 
     * @return Timestamp for the time lock occurred.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the lock.
     */
    @Override
    protected Timestamp lock_record() 
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        if (datastore == null) { //  dual usage: both set and examine
            datastore = NetDB.default_datastore();
        }
        NetDB_Datastore.defined_or_die(datastore);
        Lock_Result  result = null;
        if (datastore.connection_type() == Datastore.TYPE.RMI) {
            try {
                result = datastore.remote_network().lock_record(this);
            } catch (Exception e) {
                String error = Exception_Formatter.clean_remote_exception(e, logger(), "database");
                if (error.contains("does not exist")) throw new Record_Not_Found(error, e);
                else throw new Exception(error, e);
            } finally {
                datastore.close_remote_connection();
            }
        } else {                
            result = _lock_record("", datastore, handle());
        }
        id = result.record_id();
        lock(result.lock());
        locked_by(result.locked_by());
        return result.lock();
    }
    
    /**
     * An internal method used to lock a network record based on the network name.
     */
    public static Lock_Result _lock_record(String transaction, NetDB_Datastore datastore, 
                                           String handle) throws Exception {
        return _lock_record(transaction, datastore, null, handle);
    }

    /**
     * An internal method used to lock a network record based on either the network name or ID.
     */
    public static Lock_Result _lock_record(String transaction, NetDB_Datastore datastore,
                                           Long id, String fullname) throws Exception {
        NetDB.rmi_exception(datastore);
        Lock_Result result = new Lock_Result();
        Hashtable<String, Object> attr = null;
        Boolean success = null;
        Boolean started = false;
        try {
            if (transaction == null || transaction.equals("")) {
                transaction = datastore.start_transaction(NetDB.current_method_name());
                started = true;
            }
            success = false;
            if (id == null && fullname == null) throw Insufficient_Information.missing_identifier();
            else if  (id == null) id = datastore.network().verify_or_die(transaction, fullname);
            else if (fullname == null) datastore.network().handle(transaction, id);

            attr = datastore.network().lock_record(transaction, id);
            result.record_id(id);
            result.lock((Timestamp) attr.get("locked"));
            result.locked_by(datastore.operating_user());
            success = true;
        } finally {
            if (success != null) {
                if (!success) datastore.rollback_transaction(transaction);
                else if (started) datastore.end_transaction(transaction);
        }
        }
        return result;
    }
    
    /** 
     * Unlocks this Network record if it was locked.
     * 
     * @return this Network object.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     */
    @Override
    public Network unlock()
        throws Exception, No_Datastore_Defined {
        NetDB_Datastore.defined_or_die(datastore);
        if (datastore.connection_type() == Datastore.TYPE.RMI) {
            try {
                datastore.remote_network().unlock_record(this);
            } catch (Exception e) {
                String error = Exception_Formatter.clean_remote_exception(e, logger(), "database");
                if (error.contains("does not exist")) throw new Record_Not_Found(error, e);
                else throw new Exception(error, e);
            } finally {
                datastore.close_remote_connection();
            }
        } else {
            _unlock(datastore);
        }
        clear_lock();        
        return this;        
	}
        
    public Boolean _unlock(NetDB_Datastore datastore)
        throws Exception, No_Datastore_Defined {
        NetDB.rmi_exception(datastore);
        Boolean success = null;
	String transaction = "";
	try {
	    transaction = datastore.start_transaction(NetDB.current_method_name());
	    success = false;
	    datastore.network().unlock_record(transaction, lock(), id);
	    success = true;
	} finally {
	    if (success != null) {
	        if (!success) datastore.rollback_transaction(transaction);
		else datastore.end_transaction(transaction);
	    }
	}

	clear_lock();
	return success;
    }
    
    /**
     * Loads and optionally locks a Network object by its primary name on the default DataStore.
     * 
     * @param lock true if the loaded object is to be locked; else false.
     * @param network_name the name of the network to be loaded
     * @return the Network object with the specified name.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the lock.
     * @throws Record_Not_Found if the record does not exist.
     */
    public static Network load(Boolean lock, String network_name)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        return load(NetDB.default_datastore(), lock, network_name);
    }

    /**
     * Loads and optionally locks a Network object by its ID_Value on the default DataStore.
     * 
     * @param lock true if the loaded object is to be locked; else false.
     * @param network_id the id of the network to be loaded.
     * @return the Network object with the specified ID.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the lock.
     * @throws Record_Not_Found if the record does not exist.
     */
    public static Network load(Boolean lock, Long network_id)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        return load(NetDB.default_datastore(), lock, network_id);
    }
    
    /**
     * Loads and optionally locks a Network object by its primary name on the provided DataStore.
     * 
     * @param datastore the Datastore used to access this network.
     * @param lock true if the loaded object is to be locked; else false.
     * @param network_name the name of the network to be loaded.
     * @return the Network object with the specified name.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the lock.
     * @throws Record_Not_Found if the record does not exist.
     */
    public static Network load(NetDB_Datastore datastore, Boolean lock, String network_name)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        Network network = new Network(datastore);
        A_Name a_name = new A_Name(datastore, network_name);
        a_name.flag_as_system_created();
        network.add_name(a_name);
        if (lock) {
            network.lock_record();
        }
        network.remove_name(a_name);
        network.load_object("", network_name);
        return network;
    }    
    
    /**
     * Loads and optionally locks a Network object by its ID_Value on the provided DataStore.
     * 
     * @param datastore the Datastore used to access this network.
     * @param lock true if the loaded object is to be locked; else false.
     * @param network_id the id of the network to be loaded.
     * @return the Network object with the specified ID.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the lock.
     * @throws Record_Not_Found if the record does not exist.
     */
    public static Network load(NetDB_Datastore datastore, Boolean lock, Long network_id)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        Network network = new Network(datastore);
        network.id(network_id);
        if (lock) {
            network.lock_record();
        }
        network.load_object("", network_id);
        return network;
    }
    
    /**
     * Loads but does not lock a Network object by its primary name on the default DataStore.
     * 
     * @param network_name the name of the network to be loaded.
     * @return the Network object with the specified name.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the lock.
     * @throws Record_Not_Found if the record does not exist.
     */
    public static Network load(String network_name)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        return load(NetDB.default_datastore(), network_name);
    }

    /**
     * Loads but does not lock a Network object by its ID_Value on the default DataStore.
     * 
     * @param network_id the id of the network to be loaded.
     * @return the Network object with the specified ID.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the lock.
     * @throws Record_Not_Found if the record does not exist.
     */
    public static Network load(Long network_id)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        return load(NetDB.default_datastore(), network_id);
    }
    
    /**
     * Loads but does not lock a Network object by its primary name on the provided DataStore.
     * 
     * @param datastore the Datastore used to access this network.
     * @param network_name the name of the network to be loaded.
     * @return the Network object with the specified name.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the lock.
     * @throws Record_Not_Found if the record does not exist.
     */
    public static Network load(NetDB_Datastore datastore, String network_name)
                                     throws Exception, No_Datastore_Defined,
                                     Insufficient_Information, Record_Not_Found {
        return load("", datastore, network_name);
    }
    
    /**
     * Loads but does not lock a Network object by its ID_value on the provided DataStore.
     * 
     * @param datastore the Datastore used to access this network.
     * @param network_id the id of the network to be loaded.
     * @return the Network object with the specified ID.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to perform the lock.
     * @throws Record_Not_Found if the record does not exist.
     */
    public static Network load(NetDB_Datastore datastore, Long network_id)
                                     throws Exception, No_Datastore_Defined,
                                     Insufficient_Information, Record_Not_Found {
        return load("", datastore, network_id);
    }
    
    private static Network load(String transaction, NetDB_Datastore datastore, String network_name)
                                     throws Exception, No_Datastore_Defined,
                                     Insufficient_Information, Record_Not_Found {
        Network network = new Network(datastore);
        network.load_object(transaction, network_name);
        return network;
    }    
    
    private static Network load(String transaction, NetDB_Datastore datastore, Long network_id)
            throws Exception, No_Datastore_Defined,
                   Insufficient_Information, Record_Not_Found {
           Network network = new Network(datastore);
           network.load_object(transaction, network_id);
           return network;
       }

    /**
     * Internal method used to load a Network object from the datastore by name.
     */
    @Override
    protected void load_object(String transaction, String network_name)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        load_object(transaction, null, network_name);
    }
    
    /**
     * Internal method used to load a Network object from the datastore by ID.
     */
    @Override
    protected void load_object(String transaction, Long network_id)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        load_object(transaction, network_id, null);
    }
     
    protected void load_object(String transaction, Long id, String handle)
        throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        
        if (datastore == null) datastore = NetDB.default_datastore();
	NetDB_Datastore.defined_or_die(datastore);
        
        if (  ((handle == null || NetDB.unset_string.equals(handle)) &&
               (id == null || NetDB.unset_long == id))) {
            throw Insufficient_Information.missing_identifier();
        }
        Hashtable<String, Object> attr = null;
        if (datastore.connection_type() == Datastore.TYPE.RMI) {
            try {
                attr = datastore.remote_network().info(id, handle);
            } catch (Exception e) {
                String error = Exception_Formatter.clean_remote_exception(e, logger(), "database");
                if (error.contains("does not exist")) throw new Record_Not_Found(error, e);
                else throw new Exception(error, e);
            } finally {
                datastore.close_remote_connection();
            }
        } else {
            attr = _load_object(transaction, datastore, id, handle);
        }
        extract(attr);
        flag_as_system_created().flag_as_loaded();
    }
    
    /**
     * An internal method used to load a Network object from the database by name.
     */
    public static Hashtable<String, Object> _load_object(String transaction,
        NetDB_Datastore datastore, String network_name) throws Exception {
        return _load_object(transaction, datastore, null, network_name);    
    }
    
    /**
     * An internal method used to load a Network object from the database by ID or name.
     */
    public static Hashtable<String, Object> _load_object(String transaction,
        NetDB_Datastore datastore, Long id, String network_name) throws Exception {
        NetDB.rmi_exception(datastore);
        if (  ((network_name == null || NetDB.unset_string.equals(network_name)) &&
               (id == null || NetDB.unset_long == id))) {
            throw Insufficient_Information.missing_identifier();
        }
        Hashtable<String, Object> info = null;
        Boolean started = false;
        try {
            if (transaction == null || transaction.equals("")) {
                transaction = datastore.start_transaction(NetDB.current_method_name());
                started = true;
            }
            if (id == null) {
                id = _verify_or_die(transaction, datastore, null, network_name);
            }
            info = datastore.network().info(transaction, id);
        } finally {
            if (started) datastore.rollback_transaction(transaction);
        }
        return info;
    }

    /**
     * Returns a list of existing Networks as Network objects.  The list is NOT a verification
     * of all of the Networks connected to the primary network.
     * 
     * @return a collection of Network objects.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are given to list network.
     */
    public static Collection<Network> list()
        throws Exception, No_Datastore_Defined, Insufficient_Information { 
        return Network.list(NetDB.default_datastore());
    }
    
    /**
     * Get a list of existing Networks as Network objectsfrom the specified datastore.
     *
     * @return a collection of Network objects.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are given to list network.
     */
    public static Collection<Network> list(NetDB_Datastore datastore)
            throws Exception, No_Datastore_Defined, Insufficient_Information {
        Collection<Network> c_networks = new Vector<Network>();
        Hashtable<String, Object> list = null;
        if (datastore.connection_type() == Datastore.TYPE.RMI) {
            try {
                list = datastore.remote_network().list();
            } catch (Exception e) {
                throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
            } finally {
                datastore.close_remote_connection();
            }
        } else {
            list = _list(datastore);
        }
        if (list != null) {
            Enumeration<String> keys = list.keys();
            while (keys.hasMoreElements()) {
    	        String handle = keys.nextElement();
                Network network = new Network(datastore);
                A_Name name = new A_Name(datastore, handle);
                network.add_name(name);
                name.flag_as_system_created();
                network.flag_as_system_created();
                c_networks.add(network);
            }
        }
        Collections.sort((Vector<Network>)c_networks);
        return c_networks;
    }
    
    /**
     * An internal method used to get the primary names of the networks in the database
     * for the operating user.
     * 
     * @return a Hashtable keyed by the primary name of each network.
     *
     * @throws Exception if an error occurs.
     */
    public static Hashtable<String, Object> _list(NetDB_Datastore datastore)
        throws Exception {
        NetDB.rmi_exception(datastore);
        Long user_id = datastore.operating_user().id();
        Hashtable<String, Object> list = null;
	String transaction = "";
	try {
	    transaction = datastore.start_transaction(NetDB.current_method_name());
            list = datastore.network().list(transaction, user_id);
	} finally {
	    datastore.rollback_transaction(transaction);
	}
	return list;
    }

    /**
     * Moves an Address Space from a source Network to a destination Network on the
     * default DataStore.
     * 
     * @param addr_space_handle the Address Space handle (prefix) to be moved.
     * @param old_network_handle the handle of the network containing the address space to be moved.
     * @param new_network_handle the destination network handle.
     */
    public static void move_address_space(String addr_space_handle,
                                          String old_network_handle, String new_network_handle)
            throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        move_address_space(NetDB.default_datastore(), addr_space_handle, 
                           old_network_handle, new_network_handle);
    }
    
    /**
     * Moves an Address Space from a source Network to a destination Network.
     * 
     * @param datastore the Datastore holding both networks.
     * @param addr_space_handle the Address Space handle (prefix) to be moved.
     * @param old_network_handle the handle of the network containing the address space to be moved.
     * @param new_network_handle the destination network handle.
     */
    public static void move_address_space(NetDB_Datastore datastore,
            String addr_space_handle, String old_network_handle,
            String new_network_handle) throws Exception, No_Datastore_Defined,
            Insufficient_Information, Record_Not_Found {
        NetDB_Datastore.defined_or_die(datastore);
        Boolean success = null;
        String transaction = "";
        try {
            transaction = datastore.start_transaction(NetDB
                    .current_method_name());
            success = false;
            Network old_network = load(datastore, true, old_network_handle);
            Network new_network = load(datastore, true, new_network_handle);
            Vector<Address_Space> old_addr_spaces = (Vector<Address_Space>) old_network
                    .address_spaces();

            Address_Space addr_space_to_move = null;
            for (int i = 0; i < old_addr_spaces.size(); i++) {
                if (old_addr_spaces.get(i).prefix().toString().equals(
                        addr_space_handle)) {
                    addr_space_to_move = old_addr_spaces.get(i);
                    break;
                }
            }
            if (addr_space_to_move == null) {
                throw new Exception("Address Space '" + addr_space_handle
                        + "' was not found on the source network '"
                        + old_network_handle + "'.");
            }
            addr_space_to_move.move(new_network);
            old_network.unlock();
            new_network.unlock();
            success = true;

        } finally {
            if (success != null) {
                if (!success) {
                    datastore.rollback_transaction(transaction);
                } else {
                    datastore.end_transaction(transaction);
                }
            }
        }
    }
    
    /**
     * Deletes this Network on the given DataStore.  The network is identified by its
     * handle (name).
     * 
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to delete the Network.
     * @throws Record_Not_Found if the record does not exist.
     */
    @Override
    public void delete(NetDB_Datastore my_datastore)
                       throws Exception, No_Datastore_Defined,
                              Insufficient_Information, Record_Not_Found {
        NetDB_Datastore.defined_or_die(my_datastore);
        delete(my_datastore, handle());
	id(null);
        flag_as_modified().flag_as_user_created();
    }
    
    /**
     * Deletes the specified network on the default datastore.
     * 
     * @param network_name the name of the network to delete.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to delete the Network.
     */
    public static void delete(String network_name)
            throws Exception, No_Datastore_Defined, Insufficient_Information {
        delete(NetDB.default_datastore(), network_name);
    }
    
    /**
     * Deletes the specified network on the specified datastore.
     * 
     * @param datastore
     * @param network_name the name of the network to delete.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to delete the Network.
     */
    public static void delete(NetDB_Datastore datastore, String network_name)
            throws Exception, No_Datastore_Defined, Insufficient_Information {
        NetDB_Datastore.defined_or_die(datastore);
        if (datastore.connection_type() == Datastore.TYPE.RMI) {
            try {
                datastore.remote_network().delete(network_name);
            } catch (Exception e) {
                throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
            } finally {
                datastore.close_remote_connection();
            }
        } else {
            _delete(datastore, network_name);
        }
    }

    /**
     * An internal method that deletes a network from the database.
     * 
     * @param datastore the Datastore instance to delete the network from. 
     * @param network_name the name of the network being deleted
     */
    public static void _delete(NetDB_Datastore datastore,
                               String network_name) throws Exception {
        NetDB.rmi_exception(datastore);
	Boolean success = null;
        String transaction = "";
	try {
	    transaction = datastore.start_transaction(NetDB.current_method_name());
	    success = false;
         
	    Lock_Result result = _lock_record(transaction, datastore, network_name);
	    datastore.network().delete(transaction, result.lock(), result.record_id());
	    success = true;
	} finally {
	    if (success != null) {
	        if (!success) datastore.rollback_transaction(transaction);
		else datastore.end_transaction(transaction);
	    }
        }

    }
    
    /**
     * Commits the changes to this network to the given datastore.  The object must
     * have been locked previously.  In addition to updating the main settings, it will
     * compare the names, groups, locations, and address spaces to ensure they have been
     * properly recorded in the datastore.  If unlock_after is true, the lock on this
     * network is released once the updates are complete.
     * 
     * @return this Network object, updated with the values from the database.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to delete the Network.
     * @throws Record_Not_Found if the record does not exist in the datastore.
     */
    @Override
    public Network commit(NetDB_Datastore my_datastore, Boolean unlock_after)
            throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        NetDB_Datastore.defined_or_die(my_datastore);
        Network netdb_network = null;
        if (my_datastore.connection_type() == Datastore.TYPE.RMI) {
            try {
                netdb_network= my_datastore.remote_network().commit(this, unlock_after);
            } catch (Exception e) {
                String error = Exception_Formatter.clean_remote_exception(e, logger(), "database");
                if (error.contains("does not exist")) throw new Record_Not_Found(error, e);
                else throw new Exception(error, e);
            } finally {
                my_datastore.close_remote_connection();
            }
        } else {
            netdb_network= _commit(my_datastore, unlock_after);
        }
        if (netdb_network!= null) {
            deep_update(my_datastore, netdb_network);
        }
        return this;
    }

    /**
     * An internal method used to update the database with values from the object.
     * 
     * @param datastore 
     * @param unlock_after if true, unlocks network.
     * @return this Network object.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     * @throws Insufficient_Information if not enough values are found to delete the Network.
     * @throws Record_Not_Found if the record does not exist in the datastore.
     */
    public Network _commit(NetDB_Datastore datastore, Boolean unlock_after)
            throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        NetDB.rmi_exception(datastore);
        Network netdb_network = null;
        Boolean success = null;
        String transaction = "";
        try {
            transaction = datastore.start_transaction(NetDB.current_method_name());
            success = false;
            String my_vlan_area = null;
            if (vlan_area != null) {
	        my_vlan_area = vlan_area.name();
            }
            Boolean has_dhcp_service = false;
            if (dhcp_service != null && dhcp_service != NetDB.unset_dhcp_service &&
                dhcp_service.name() != null) {
                has_dhcp_service = true;
                dhcp_service._verify_or_die(transaction, datastore);
            }

            if (created_by_user()) {
                netdb_network = new Network();
                Hashtable<String, Object> result = null;
                if (has_dhcp_service) {
                    result = datastore.network().insert(transaction, dhcp_service.id(),
                                                        my_vlan_area, vlan, comment);
                } else {
                    result = datastore.network().insert(transaction, my_vlan_area, vlan, comment);
                }
                id = Long.valueOf((String) result.get("id"));
	        super.lock((Timestamp) result.get("locked"));
                super.locked_by(datastore.operating_user().id(), datastore.operating_user().netid());
            } else {
                // Begin by loading the latest version of the network from the datastore
                netdb_network = load(transaction, datastore, datastore.network().handle(transaction, id));
                if (has_dhcp_service) {
                    datastore.network().update(transaction, lock(), id, dhcp_service.id(),
                                               my_vlan_area, vlan, comment);
                } else {
                    datastore.network().update(transaction, lock(), id,
					       my_vlan_area, vlan, comment);
                }
            }
            handle();
            Timestamp t = lock();
            
            /*
              Set up vectors of items that must be added/deleted from each of the network's
              Multi_Value_Attributes, as well as those that must be compared for changes with
              properties from the loaded network 
            */

            //names
            Comparison_Result names_result = Multi_Value_Attribute.compare_for_commit(names,
                                             netdb_network.names);
            //groups
            Comparison_Result groups_result = Multi_Value_Attribute.compare_for_commit(groups,
                                              netdb_network.groups, Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);
            //address spaces
            Comparison_Result as_result = Multi_Value_Attribute.compare_for_commit(address_spaces,
                                          netdb_network.address_spaces, Attribute.COMPARISON_TYPE.UNIQUE_IDENTIFER);
            //dhcp settings
           Comparison_Result dhcp_setting_result = Multi_Value_Attribute.compare_for_commit(dhcp_settings,
                                                   netdb_network.dhcp_settings);
            //locations
           Comparison_Result loc_result = Multi_Value_Attribute.compare_for_commit(locations,
                                          netdb_network.locations);
           Vector<? extends Object> names_to_add = names_result.only_in_set1();
           Vector<? extends Object> removed_names = names_result.only_in_set2();
           Vector<? extends Object> common_names = names_result.both_sets();
           Vector<? extends Object> groups_to_add = groups_result.only_in_set1();
           Vector<? extends Object> groups_to_remove = groups_result.only_in_set2();
           Vector<? extends Object> as_to_add = as_result.only_in_set1();
           Vector<? extends Object> removed_as = as_result.only_in_set2();
           Vector<? extends Object> common_as = as_result.both_sets();
           Vector<? extends Object> ds_to_add = dhcp_setting_result.only_in_set1();
           Vector<? extends Object> ds_to_remove = dhcp_setting_result.only_in_set2();
           Vector<? extends Object> ds_to_compare = dhcp_setting_result.both_sets();
           Vector<? extends Object> locations_to_add = loc_result.only_in_set1();
           Vector<? extends Object> locations_to_remove = loc_result.only_in_set2();

           //remove old names first and then update existing names
           for (int i = 0; i < removed_names.size(); i++) {
               A_Name name = ((A_Name) removed_names.get(i));
               name.delete(transaction, t);
           }
           for (int i = 0; i < common_names.size(); i++) {
               A_Name new_name = (A_Name) common_names.get(i);
               A_Name old_name = (A_Name) names_result.both_sets_alternate(i);
               new_name.delete_children(transaction, old_name, t);
           }

           //next handle address spaces and ip addresses
           for (int i = 0; i < common_as.size(); i++) {
               Address_Space new_as = (Address_Space) common_as.get(i);
               Address_Space old_as = (Address_Space) as_result.both_sets_alternate(i);
               new_as.delete_children(transaction, old_as, t);
           }
	   //remove the dropped address spaces
           for (int i = 0; i < removed_as.size(); i++) {
               Address_Space address_space = (Address_Space) removed_as.get(i);
               address_space.delete(transaction, t);
           }
           //in case things were moved between networks, explicitly set the network ids
           //and IP ids
           set_ip_ids(transaction, datastore);
           for (int i = 0; i < as_to_add.size(); i++) {
               Address_Space address_space = (Address_Space) as_to_add.get(i);
               address_space.commit(transaction, datastore, Address_Space.EMPTY, this.id, t);
           }
           for (int i = 0; i < common_as.size(); i++) {
               Address_Space address_space = (Address_Space) common_as.get(i);
               Address_Space old_address_space = (Address_Space) as_result.both_sets_alternate(i);
               address_space.commit(transaction, datastore, old_address_space, this.id, t);
           }
            //add new names and update common names 
            for (int i = 0; i < names_to_add.size(); i++) {
                A_Name name = ((A_Name)names_to_add.get(i));
                name.commit(transaction, datastore, A_Name.EMPTY, this.id, t, Record_Type.NETWORK);
            }
            for (int i = 0; i < common_names.size(); i++) {
                A_Name new_name = (A_Name) common_names.get(i);
                A_Name old_name = (A_Name) names_result.both_sets_alternate(i);
                new_name.commit_children(transaction, datastore, old_name, this.id, t,
                                         Record_Type.NETWORK);
            }
            //update groups 
            for (int i = 0; i < groups_to_add.size(); i++) {
                Group g = (Group)groups_to_add.get(i);
                datastore.owner().add(transaction, t, g.handle(), this.id, 
                                               Record_Type.NETWORK.toString());
           }
           for (int i = 0; i < groups_to_remove.size(); i++) {
               Group g = (Group)groups_to_remove.get(i);
               datastore.owner().remove(transaction, t, g.handle(), this.id, 
                                                  Record_Type.NETWORK.toString());
           }        
           //update dhcp settings
           for (int i = 0; i < ds_to_remove.size(); i++) {
               DHCP_Setting setting = (DHCP_Setting)ds_to_remove.get(i);
               datastore.dhcp_option().remove(transaction, t, this.id, 
                                              Record_Type.NETWORK.toString(), setting.handle());
           }
           for (int i = 0; i < ds_to_add.size(); i++) {
               DHCP_Setting setting = (DHCP_Setting)ds_to_add.get(i);
               datastore.dhcp_option().add(transaction, t, this.id, Record_Type.NETWORK.toString(),
                                    setting.handle(), setting.value());                      
           }
           for (int i = 0; i < ds_to_compare.size(); i++) {
               DHCP_Setting new_setting = (DHCP_Setting) ds_to_compare.get(i);
               DHCP_Setting old_setting = (DHCP_Setting) dhcp_setting_result.both_sets_alternate(i);
               String new_value = new_setting.value();
               String old_value = old_setting.value();
               if (new_value != null && old_value != null && !new_value.equals(old_value)) {
                   datastore.dhcp_option().remove(transaction, t, this.id,
                                                  Record_Type.NETWORK.toString(), new_setting.handle());
                   datastore.dhcp_option().add(transaction, t, this.id, Record_Type.NETWORK.toString(),
                                               old_setting.handle(), new_value);
               }
           }
           // update locations
           for (int i = 0; i < locations_to_remove.size(); i++) {
               Location location = (Location) locations_to_remove.get(i);
	       datastore.network().location(transaction, "remove", t, this.id, location.id());
           }
           for (int i = 0; i < locations_to_add.size(); i++) {
               Location location = (Location) locations_to_add.get(i);
	       datastore.network().location(transaction, "add", t, this.id, location.id());
           }            
           datastore.network().verify_and_log(transaction, this.id);
           flag_as_system_created().flag_as_loaded();
           success = true;
        } finally {
            if (success != null) {
                if (!success) datastore.rollback_transaction(transaction);
                else datastore.end_transaction(transaction);
            }
        }
	if (success && unlock_after) {
	    try {
		this._unlock(datastore);
	    } catch (Exception w_e) {
		logger.warning("Unlock exception: " + Exception_Formatter.stack_trace(w_e));
	    }
	}
        return this;
    }

    /**
     * Gets the next unused VLAN on the default DataStore, starting at the specified number.
     *
     * @param num the number at which you would like to start searching for a VLAN.
     * @return the next unused VLAN number found starting at that specified (NULL if none is available).
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     */
    public static Integer next_available_vlan(int num) throws Exception, No_Datastore_Defined {
	return next_available_vlan((VLAN_Area) null, num);
    }

    /**
     * Gets the next unused VLAN on the default DataStore, starting at the specified number.
     *
     * @param num the number at which you would like to start searching for a VLAN; if NULL, searching will
     * start at 0
     * @return the next unused VLAN number found starting at that specified (NULL if none is available).
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     */
    public static Integer next_available_vlan(Integer num) throws Exception, No_Datastore_Defined {
	return next_available_vlan((VLAN_Area) null, num);
    }

    /**
     * Gets the next unused VLAN on the default DataStore, starting at the specified number.
     *
     * @param vlan_area the VLAN area in which you would like to search for a VLAN; if NULL, searching will
     * start using the default VLAN area
     * @param num the number at which you would like to start searching for a VLAN.
     * @return the next unused VLAN number found starting at that specified (NULL if none is available).
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     */
    public static Integer next_available_vlan(VLAN_Area vlan_area, int num) throws Exception, No_Datastore_Defined {
	return next_available_vlan((NetDB_Datastore) null, vlan_area, num);
    }

    /**
     * Gets the next unused VLAN on the default DataStore, starting at the specified number.
     *
     * @param vlan_area the VLAN area in which you would like to search for a VLAN; if NULL, searching will
     * start using the default VLAN area
     * @param num the number at which you would like to start searching for a VLAN; if NULL, searching will
     * start at 0
     * @return the next unused VLAN number found starting at that specified (NULL if none is available).
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     */
    public static Integer next_available_vlan(VLAN_Area vlan_area, Integer num) throws Exception, No_Datastore_Defined {
	return next_available_vlan((NetDB_Datastore) null, vlan_area, num);
    }

    /**
     * Gets the next unused VLAN on the specified DataStore, starting at the specified number.
     *
     * @param datastore the datastore the vlan is in
     * @param num the number at which you would like to start searching for a VLAN.
     * @return the next unused VLAN number found starting at that specified (NULL if none is available).
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     */
    public static Integer next_available_vlan(NetDB_Datastore datastore, int num) throws Exception, No_Datastore_Defined {
	return next_available_vlan(datastore, (VLAN_Area) null, num);
    }

    /**
     * Gets the next unused VLAN on the specified DataStore, starting at the specified number.
     *
     * @param datastore the datastore the vlan is in
     * @param num the number at which you would like to start searching for a VLAN; if NULL, searching will
     * start at 0
     * @return the next unused VLAN number found starting at that specified (NULL if none is available).
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     */
    public static Integer next_available_vlan(NetDB_Datastore datastore, Integer num) throws Exception, No_Datastore_Defined {
	return next_available_vlan(datastore, (VLAN_Area) null, num);
    }

    /**
     * Gets the next unused VLAN on the specified DataStore, starting at the specified number.
     *
     * @param datastore the datastore the vlan is in
     * @param vlan_area the VLAN area in which you would like to search for a VLAN; if NULL, searching will
     * start using the default VLAN area
     * @param num the number at which you would like to start searching for a VLAN.
     * @return the next unused VLAN number found starting at that specified (NULL if none is available).
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     */
    public static Integer next_available_vlan(NetDB_Datastore datastore, VLAN_Area vlan_area, int num) throws Exception, No_Datastore_Defined {
	return next_available_vlan(datastore, vlan_area, Integer.valueOf(num));
    }

    /**
     * Gets the next unused VLAN on the specified DataStore, starting at the specified number.
     *
     * @param datastore the datastore the vlan is in
     * @param vlan_area the VLAN area in which you would like to search for a VLAN; if NULL, searching will
     * start using the default VLAN area
     * @param num the number at which you would like to start searching for a VLAN; if NULL, searching will
     * start at 0
     * @return the next unused VLAN number found starting at that specified (NULL if none is available).
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     */
    public static Integer next_available_vlan(NetDB_Datastore datastore, VLAN_Area vlan_area, Integer num) throws Exception, No_Datastore_Defined {
        if (datastore == null) datastore = NetDB.default_datastore();
        NetDB_Datastore.defined_or_die(datastore);
        Long next_vlan = null;
        if (datastore.connection_type() == Datastore.TYPE.RMI) {
            try {
                next_vlan = datastore.remote_network().next_available_vlan(vlan_area, number_to_long(num));
            } catch(Exception e) {
                throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
            } finally {
                datastore.close_remote_connection();
            }
        } else {
            next_vlan = _next_available_vlan(datastore, vlan_area, number_to_long(num));
        }
        return long_to_integer(next_vlan);        
    }
    
    /**
     * An internal method used to get the next available VLAN starting at the specified value.
     * 
     * @param vlan_area the VLAN area to search within.
     * @param num the VLAN number from which searching should start
     * @return the next available VLAN, or null if none are available
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     */
    public static Long _next_available_vlan(NetDB_Datastore datastore, VLAN_Area vlan_area, Long num) 
        throws Exception, No_Datastore_Defined {
        NetDB.rmi_exception(datastore);
	Long next_avail_vlan;
        if (num == null) {
        	num = 0L;
        }

	String transaction = "";
	try {
	    transaction = datastore.start_transaction(NetDB.current_method_name());

            if (vlan_area != null) {
                next_avail_vlan = datastore.network().next_available_vlan(transaction, vlan_area.name(), num);
            } else {
                next_avail_vlan = datastore.network().next_available_vlan(transaction, num);
	    }
	} finally {
	    datastore.rollback_transaction(transaction);
	}
	return next_avail_vlan;
    }
    
    /**
     * Simple search to identify which Networks match the pattern specified by the user.
     * In other words all Network information will be returned if an address within an
     * interval of a defined Network is found.
     * 
     * @param query the text search string.  The text can contain wildcards (% or _) to
     * help with the search.
     * @return a collection of Network_SS_Result objects.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     */
    public static Collection<Network_SS_Result> search(String query) throws Exception, No_Datastore_Defined {
        return Network.search(NetDB.default_datastore(), query);
    }
    
    /**
     * Simple search to identify which Networks match the pattern specified by the user.
     * In other words all Network information will be returned if an address within an
     * interval of a defined Network is found.
     * 
     * @param datastore
     * @param query the text search string.  The text can contain wildcards (% or _) to
     * help with the search.
     * @return a collection of Network_SS_Result objects.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     */
    public static Collection<Network_SS_Result> search(NetDB_Datastore datastore, String query)
        throws Exception, No_Datastore_Defined {
        if (datastore == null) datastore = NetDB.default_datastore();
        NetDB_Datastore.defined_or_die(datastore);        
        Hashtable parsed = SSparser.parse(query);
	String ip_low = (String) parsed.get("ip_low");
	String ip_high = (String) parsed.get("ip_high");
	String name = (String) parsed.get("original_name");

	Simple_Search_Result.SEARCH_TYPE search_type = Simple_Search_Result.SEARCH_TYPE.NAME;

	if (ip_low != null) {
	    name = ip_low;
	    search_type = Simple_Search_Result.SEARCH_TYPE.IP;
	}

        Hashtable<String, Hashtable<String, String>> simple_search = null;
        if (datastore.connection_type() == Datastore.TYPE.RMI) {
            try {
                simple_search = datastore.remote_network().search(name, ip_high, search_type.toString());
            } catch (Exception e) {
                    throw new Exception(Exception_Formatter.clean_remote_exception(e, datastore.logger(), "database"), e);
            } finally {
                    datastore.close_remote_connection();
            }
        } else {
            simple_search = _search(datastore, name, ip_high, search_type.toString());
        }
	    
        Vector<Network_SS_Result> results = new Vector<Network_SS_Result>();
        for (String external_id : simple_search.keySet()) {
            Hashtable<String, String> result = simple_search.get(external_id);
            Network_SS_Result outside_result = new Network_SS_Result(result.get("handle"));
            outside_result.search_type(search_type);
            outside_result.ip(result.get("ip"));
            outside_result.network_name(result.get("net_name"));
            outside_result.address_name(result.get("dhcp_name"));
            outside_result.comment(result.get("comment"));
            results.add(outside_result);
	}

        Collections.sort(results, new Network_SS_Result(""));
	return results;
    }

    /**
     * An internal method used in conjunction with a simple search to determine information
     * about which networks and address spaces match the search pattern.
     * 
     * @param datastore
     * @param name the name (or all or part of an IP address) used to search the database.
     * @return a Hashtable containing the matching object names, types, and other network info.
     * @throws Exception if an error occurs.
     */
    public static Hashtable<String, Hashtable<String, String>> _search(NetDB_Datastore datastore, 
                                                                       String name, 
                                                                       String ip_high,
                                                                       String search_type) throws Exception {
	NetDB.rmi_exception(datastore);

	String transaction = "";
	try {
	    transaction = datastore.start_transaction(NetDB.current_method_name(), true);

	    return (Hashtable)datastore.simple_search().get_networks(transaction, name, ip_high, search_type.toString());

	} finally {
	    datastore.rollback_transaction(transaction);
	}
    }

    /**
     * Full search to obtain all the networks that match a user-specified set of criteria.
     * 
     * @param params the Network_FS_Parameters used to conduct the search.
     * @return a list containing Network objects.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     */
    public static Collection<Network> full_search(Network_FS_Parameters params) throws Exception {
        return full_search(NetDB.default_datastore(), params);
    }
    
    /**
     * Full search to obtain all the networks that match a user-specified set of criteria.
     * 
     * @param datastore
     * @param params the Network_FS_Parameters used to conduct the search.
     * @return a list containing Network objects.
     * @throws Exception if an error occurs.
     * @throws No_Datastore_Defined if no Datastore is found.
     */
    public static Collection<Network> full_search(NetDB_Datastore datastore, 
                                                  Network_FS_Parameters params) throws Exception {
        return params.search(datastore);
    }
    
}
