package stanford.netdb;

import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;

import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * A class to represent a "name" with the added complexity of an MX
 * preference.
 */
public final class MX extends Name<MX> {

    // template variables
    public static String template_name = "templates/toString/mx.tmpl";
    public static String json_template_name = "templates/JSON/mx.tmpl";

    // variables for the JSON picker
    protected static final String PICKER_PREF = "pref";

    // Documented constant: used to reference the data
    /**
     * JSON name for "preference"
     * @hidden
     */
    public static final String JSON_PREF = "preference";

    // basic class attributes
    private static final long serialVersionUID = 1L;
    /**
     * Shared instance built through the protected no-argument constructor, so its pref keeps the
     * field default of 10.
     */
    protected static final MX EMPTY = new MX();

    // DNS resource record construct
    private static final String DNS_TYPE = "MX";

    // member data
    private Long pref = 10L;

    /**
     * Create an empty object.
     */
    protected MX() {
        super();
        // No preference is given, so pref keeps the field default of 10.
        init();
    }

    /**
     * Create an object with only the <code>fullname</code> attribute
     * defined.
     *
     * @param fullname
     */
    public MX(String fullname) {
        super(fullname);
        init();
    }

    /**
     * Create an object with only the <code>fullname</code> and
     * <code>ipv4</code> attributes defined.
     *
     * @param fullname
     * @param ipv4
     */
    public MX(String fullname, String ipv4) {
        super(fullname, ipv4);
        init();
    }

    /**
     * Create an object with only the <code>fullname</code> and
     * <code>pref</code> attributes defined.
     *
     * @param fullname
     * @param pref
     */
    public MX(String fullname, Integer pref) {
        super(fullname);
        // A null pref is ignored here, so the field default of 10 stays in place.
        init(pref);
    }

    /**
     * Create an object with only the <code>fullname</code>,
     * <code>ipv4</code> and <code>pref</code> attributes defined.
     *
     * @param fullname
     * @param ipv4
     * @param pref
     */
    public MX(String fullname, String ipv4, Integer pref) {
        super(fullname, ipv4);
        init(pref);
    }

    /**
     * @hidden
     */
    protected MX(NetDB_Datastore datastore) {
        super(datastore);
        init();
    }

    /**
     * @hidden
     */
    public MX(NetDB_Datastore datastore, String fullname) {
        super(datastore, fullname);
        init();
    }

    /**
     * @hidden
     */
    public MX(NetDB_Datastore datastore, String fullname, Integer pref) {
        super(datastore, fullname);
        init(pref);
    }

    /**
     * @hidden
     */
    public MX(NetDB_Datastore datastore, String fullname, String ipv4) {
        super(datastore, fullname, ipv4);
        init();
    }

    /**
     * @hidden
     */
    public MX(NetDB_Datastore datastore,
              String fullname, String ipv4, Integer pref) {
        super(datastore, fullname, ipv4);
        init(pref);
    }

    /**
     * Create an object with only the <code>fullname</code> and
     * <code>pref</code> attributes defined.
     *
     * @param fullname
     * @param pref
     */
    public MX(String fullname, int pref) {
        // The explicit boxing is needed to pick the Integer overload. Passing the bare int would
        // resolve back to this same constructor.
        this(fullname, Integer.valueOf(pref));
    }

    /**
     * Create an object with only the <code>fullname</code>,
     * <code>ipv4</code> and <code>pref</code> attributes defined.
     *
     * @param fullname
     * @param ipv4
     * @param pref
     */
    public MX(String fullname, String ipv4, int pref) {
        this(fullname, ipv4, Integer.valueOf(pref));
    }

    /**
     * @hidden
     */
    public MX(NetDB_Datastore datastore, String fullname, int pref) {
        this(datastore, fullname, Integer.valueOf(pref));
    }

    /**
     * @hidden
     */
    public MX(NetDB_Datastore datastore, String fullname, String ipv4,
              int pref) {
        this(datastore, fullname, ipv4, Integer.valueOf(pref));
    }

    // initialize default values for the MX object; the preference is
    // only set when one is given.
    private void init() {
        // The cast states which overload is meant. A null argument leaves pref untouched.
        init((Integer)null);
    }
    private void init(Integer pref) {
        // The value goes through pref(Number), so it is stored as a Long.
        if (pref != null) pref(pref);
    }

    // API for the MX object.  Typically set/get methods are condensed
    // into a single call.  Ex: id(something) and id() for getting and
    // setting, respectively.
    /**
     * Retreive the preference for this name object.
     *
     * @return The preference.
     * @exception Exception
     *    An unhandled exception has occurred.
     * @exception No_Datastore_Defined No datastore defined.
     */
    public Integer pref()
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        // NetDB.unset_long is the marker for a preference that has not been filled in, and it is
        // handed to internal_complete along with the current value.
        internal_complete(pref,NetDB.unset_long,"MX.pref");
        // The stored value is a Long, but callers receive an Integer.
        return long_to_integer(pref);
    }

    /**
     * Return the DNS type.
     *
     * @return The type (always "MX").
     */
    public String dns_type() {
        return DNS_TYPE;
    }

    /**
     * @hidden
     */
    public MX new_instance() throws Exception { return new MX(); }

    /**
     * @hidden
     */
    public MX pref(Number n) { this.pref=number_to_long(n); return this; }
    /**
     * Set the preference for our name record.  Not needed in most cases.
     *
     * @param pref Preference level.
     * @return Reference to the modified object.
     */
    public MX pref(int n) { return pref(Integer.valueOf(n)); }

    // inherited/required methods.  Standards across all classes.
    /**
     * For internal use only.
     * @hidden
     */
    protected void perform_deep_update(NetDB_Datastore d, NetDB n) throws Exception {
        super.perform_deep_update(d, n);
        // The base fields are copied first, then pref. The cast requires n to be an MX; any other
        // type throws ClassCastException.
        this.pref = ((MX) n).pref;
    }

    /**
     * @hidden
     */
    public String single_value_attributes() {
        // The preference is appended after a single space. A null pref prints as "null".
        return super.single_value_attributes() + " " + this.pref;
    }
    /**
     * @hidden
     */
    protected void initialize_member_data() {
        super.initialize_member_data();
        // A missing preference is replaced by the NetDB.unset_long marker.
        if (pref == null) pref = NetDB.unset_long;
    }
    /**
     * @hidden
     */
    protected void flag_field_as_defined(Field f) {
        super.flag_field_as_defined(f);
        // Only the marker object itself is turned back into null, and only when PREF is the field
        // being flagged.
        if ((f == Field.PREF) && (pref == NetDB.unset_long))
            pref=null;
    }
    /**
     * @hidden
     */
    protected void clear_default_member_data() {
        super.clear_default_member_data();
        // This is the same marker-to-null rule as flag_field_as_defined, but it applies whatever
        // field is involved.
        if (pref == NetDB.unset_long) pref=null;
    }
    /**
     * @hidden
     */
    public String toString(NetDB.FORMAT format,Boolean metadata)
        throws Exception {
        return Name.toString(format,template_name,"mx",this,metadata);
    }

    /**
     * @hidden
     */
    public String toJSON(Boolean metadata,Boolean prettys) throws Exception {
        return Name.toJSON(json_template_name,"mx",this,metadata,prettys);
    }

    /**
     * @hidden
     */
    protected static Hashtable json_to_picker(Map json) throws Exception {
        Hashtable picker=Name.json_to_picker(json);
        Hashtable find = null;
        // The "mx." prefix selects this class's keys in the JSON. The value is copied into the
        // picker under PICKER_PREF.
        single_value_json_picker("mx.",JSON_PREF,PICKER_PREF,json,picker);
        // Keys still left in the JSON after both pickers have run are reported here.
        NetDB.unhandled_keys(json,"MX.json_to_picker");
        return picker;
    }

    /**
     * @hidden
     */
    protected static MX extract(NetDB_Datastore datastore,
                                        Hashtable attrs) {
        MX rval = new MX(datastore);
        // Objects rebuilt from datastore attributes are flagged system-created, so accept() skips
        // the datastore write for them.
        rval.flag_as_system_created();
        rval.extract(attrs); return rval;
    }

    /**
     * @hidden
     */
    protected MX extract(Hashtable attrs) {
        // A null map leaves the object unchanged.
        if (attrs == null) return (MX) this;
        // The base class consumes its keys first, so only MX keys remain for the unhandled_keys
        // check below.
        super.extract(attrs);
        String val;
        Object raw; 

        raw = attrs.get(PICKER_PREF);
        String raw_val = null;
        // Any non-String value is read through toString(). For example, Integer 5 becomes "5".
        if (raw instanceof String) raw_val = (String) raw; else
            if (raw != null) raw_val = raw.toString();
        val = raw_val;
        // parseInt accepts only integer text. A value such as "10.0" throws NumberFormatException.
        if (val != null) pref(Integer.parseInt(val));
        // The key is removed so that unhandled_keys does not report it.
        attrs.remove(PICKER_PREF);

        NetDB.unhandled_keys(attrs,"MX.extract");
        return (MX) this;
    }

    /**
     * @hidden
     */
    public MX reserve(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information {
        // Called with an empty handle.
        return (MX) super.reserve("",datastore,DNS_TYPE);
    }
    /**
     * @hidden
     */
    protected MX reserve(String handle,NetDB_Datastore datastore)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        return (MX) super.reserve(handle,datastore,DNS_TYPE);
    }
    /**
     * @hidden
     */
    public MX unreserve(NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information {
        return (MX) super.unreserve(datastore,DNS_TYPE);
    }
    
    /**
     * @hidden
     */
    protected MX accept(String handle,
                                NetDB_Datastore datastore,
                                Record_Type record_type,
                                Long id,Timestamp ts)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        bind(datastore);
        // System-created objects are only bound to the datastore; only user-created ones send
        // their name and pref to it.
        if (!created_by_user()) { }
        else {
            datastore.name().accept(handle,full_name(), 
                                    record_type.toString(),id,ts,pref);
            // After the write, the id is re-read from the datastore and the full name is
            // refreshed, so the object reflects the stored record.
            this.id = _verify_or_die(handle,datastore,full_name(),dns_type());
            full_name(datastore.name().fullname(handle,this.id));
        }
        return this;
    }
    /**
     * @hidden
     */
    protected MX accept(String handle,
                                NetDB_Datastore datastore,
                                Record_Type record_type,
                                String id,Timestamp ts)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        bind(datastore);
        if (!created_by_user()) { }
        else {
            datastore.name().accept(handle,full_name(),
                                    record_type.toString(),id,ts,pref);
            this.id = _verify_or_die(handle,datastore,full_name(),dns_type());
            full_name(datastore.name().fullname(handle,this.id));
        }
        return this;
    }
    /**
     * @hidden
    */
    protected Name delete(String old_handle,
                                   Timestamp ts,
                                   String note)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        // The datastore is the one this object is bound to. The call fails if none is bound.
        NetDB_Datastore d = get_datastore(); NetDB_Datastore.defined_or_die(d);
        d.mx().delete(old_handle,ts,full_name(),note);
        // After the delete the object counts as user-created, so a later accept() writes it to the
        // datastore again.
        flag_as_modified().flag_as_user_created();
        return this;
    }
    /**
     * @hidden
     */
    protected void commit(String handle,NetDB_Datastore datastore,
                          MX old_instance,
                          Long id,Timestamp ts,Record_Type record_type)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        // accept() runs first and may write the name with its pref. A separate update is issued
        // only when this object differs from old_instance.
        accept(handle,datastore,record_type,id,ts);
        if (compare(old_instance) == 0) { } 
        else {
            MX new_instance = this;
            datastore.mx().update(handle,ts,new_instance.full_name(),
                                             id,new_instance.pref);
        }
        // Once flagged system-created, a repeated commit no longer takes the write path in
        // accept().
        flag_as_system_created().flag_as_loaded();
    }
    /**
     * @hidden
     */
    protected void commit(String handle,NetDB_Datastore datastore,
                          MX old_instance,
                          String id,Timestamp ts,Record_Type record_type)
        throws Exception, No_Datastore_Defined, Insufficient_Information {
        // This mirrors the Long-id commit: accept first, then update only if compare() reports a
        // difference.
        accept(handle,datastore,record_type,id,ts);
        if (compare(old_instance) == 0) { } 
        else {
            MX new_instance = this;
            datastore.mx().update(handle,ts,new_instance.full_name(),
                                             id,new_instance.pref);
        }
        flag_as_system_created().flag_as_loaded();
    }

} // end of public MX
