/*
 * Holds the criteria common to many record searches (creator and modifier netid or name, created
 * and modified date bounds, owner, comment), plus flags in the inherited include_fields map that
 * choose which optional fields come back with each result. Setters return the subclass type T so
 * calls can be chained, and each two-argument setter also sets the matching include flag. fromJSON
 * feeds a parsed JSON object through the same setters: common keys are handled and removed first,
 * the subclass handles what is left, and anything remaining is reported as unhandled. search runs
 * the inherited query and passes the first result to process_results only if it is a Result_Hash.
 * process_common_results copies the audit columns of one result row into a Lockable.
 */
package stanford.netdb;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.middleware.Full_Search;
import stanford.netdb.middleware.Result_Hash;
import stanford.netdb.util.TZ_Timestamp;

// Search Parameters API
public abstract class Full_Search_Parameters< T extends Full_Search_Parameters, R > extends Full_Search<R> implements Serializable {
    private static final long serialVersionUID=1L;

    /** Keys into include_fields for the optional fields. */
    protected String  INCLUDE_MODIFIED_BY="";
    protected String  INCLUDE_MODIFIED="";
    protected String INCLUDE_CREATED_BY="";
    protected String INCLUDE_CREATED="";
    protected String INCLUDE_OWNER="";
    protected String INCLUDE_COMMENT="";

    /* JSON Key Constants (all lowercase!) */
    public static final String JSON_COMMENT="comment";
    public static final String JSON_CREATED_AFTER_DATE="created after date";
    public static final String JSON_CREATED_BEFORE_DATE="created before date";
    public static final String JSON_CREATED_BY_NAME="created by name";
    public static final String JSON_CREATED_BY_NETID="created by netid";
    public static final String JSON_MODIFIED_AFTER_DATE="modified after date";
    public static final String JSON_MODIFIED_BEFORE_DATE="modified before date";
    public static final String JSON_MODIFIED_BY_NAME="modified by name";
    public static final String JSON_MODIFIED_BY_NETID="modified by netid";
    public static final String JSON_OWNER="owner";
    public static final String JSON_GROUP="group";

    /**
     * Controls the six keys in JSON_INCLUDE_ALL_FIELDS while parse_common_json runs: absent means
     * each missing flag defaults to true, true forces all six to true, and false leaves only the
     * flags given explicitly.
     */
    public static final String JSON_INCLUDE_ALL="include all";
    public static final String JSON_INCLUDE_COMMENT="include comment";
    public static final String JSON_INCLUDE_CREATED_AT="include created at";
    public static final String JSON_INCLUDE_CREATED_BY="include created by";
    public static final String JSON_INCLUDE_MODIFIED_AT="include modified at";
    public static final String JSON_INCLUDE_MODIFIED_BY="include modified by";
    public static final String JSON_INCLUDE_OWNER="include owner";
    public static final String JSON_INCLUDE_GROUP="include group";

    /**
     * "include group" is left out here, so an "include all" default is written under "include
     * owner" and the owner/group merge below then reads it first.
     */
    public static final String[] JSON_INCLUDE_ALL_FIELDS={JSON_INCLUDE_COMMENT,JSON_INCLUDE_CREATED_AT,
            JSON_INCLUDE_CREATED_BY,JSON_INCLUDE_OWNER,JSON_INCLUDE_MODIFIED_AT,JSON_INCLUDE_MODIFIED_BY};

    // Base Fields
    protected String created_by_netid="";
    /**
     * The setters turn null into "", so these fields start and stay non-null strings, and
     * value_defined treats "" as "no filter on this field".
     */
    protected String created_by_name="";
    protected String created_after_date="";
    protected String created_before_date="";

    protected String modified_by_netid="";
    protected String modified_by_name="";
    protected String modified_after_date="";
    protected String modified_before_date="";

    protected String owner="";
    protected String comment="";
    
    /** Any unhandled JSON keys for this object. They may be handled by a child object or truly unknown. */
    public Map unhandled = null;

    /**
     * Protected, so only subclasses can build one; they fill it through the chained setters or
     * through fromJSON.
     */
    protected Full_Search_Parameters(){}

    /**
     * The netID spellings are plain aliases for the netid methods and share the same field.
     */
    public String created_by_netID() {
        return(created_by_netid());
    }

    public String created_by_netid() {
        return(created_by_netid);
    }

    public String created_by_name() {
        return(created_by_name);
    }

    public String created_after_date() {
        return(created_after_date);
    }

    public String created_before_date() {
        return(created_before_date);
    }

    /**
     * Returns whatever include_fields holds under the key, which can be null if no setter has
     * stored a value for it yet.
     */
    public Boolean include_created_by() {
        return include_fields.get(INCLUDE_CREATED_BY);
    }

    public Boolean include_created_at() {
        return include_fields.get(INCLUDE_CREATED);
    }

    public String modified_by_netID() {
        return(modified_by_netid());
    }

    public String modified_by_netid() {
        return(modified_by_netid);
    }

    public String modified_by_name() {
        return(modified_by_name);
    }

    public String modified_after_date() {
        return(modified_after_date);
    }

    public String modified_before_date() {
        return(modified_before_date);
    }

    public Boolean include_modified_by() {
        return(include_fields.get(INCLUDE_MODIFIED_BY));
    }

    public Boolean include_modified_at() {
        return(include_fields.get(INCLUDE_MODIFIED));
    }

    public String owner() {
        return(owner);
    }

    public Boolean include_owner() {
        return(include_fields.get(INCLUDE_OWNER));
    }

    public String comment() {
        return(comment);
    }

    public Boolean include_comment() {
        return(include_fields.get(INCLUDE_COMMENT));
    }

    /**
     * Each setter casts this to T, the subclass's own type, so a chain such as owner(x).comment(y)
     * keeps the subclass's methods available.
     */
    public T created_by_netID(String netID) {
        return(created_by_netid(netID));
    }

    /**
     * Null becomes "", which keeps created_by_netid non-null for all_parameters and
     * legacy_search_params.
     */
    public T created_by_netid(String netID) {
        if (netID==null) { netID=""; }
        created_by_netid=netID;
        return((T) this);
    }

    public T created_by_netID(String netID, Boolean include) {
        return(created_by_netid(netID,include));
    }

    /**
     * Sets the filter value and the include flag in one call; a null include is stored as false by
     * include_created_by.
     */
    public T created_by_netid(String netID,Boolean include) {
        created_by_netid(netID);
        include_created_by(include);
        return((T) this);
    }

    public T created_by_name(String name) {
        if (name==null) { name=""; }
        created_by_name=name;
        return((T) this);
    }

    public T created_by_name(String name,Boolean include) {
        created_by_name(name);
        include_created_by(include);
        return((T) this);
    }

    /**
     * One flag covers both the netid and the name form of the creator, so the last call to either
     * two-argument setter decides it.
     */
    public T include_created_by(Boolean include) {
        if (include==null) { include=false; }
        include_fields.put(INCLUDE_CREATED_BY,include);
        return((T) this);
    }

    public T created_after_date(String date) {
        if (date==null) { date=""; }
        created_after_date=date;
        return((T) this);
    }

    /**
     * The after and before date setters share the created-at flag, so created_after_date(d, true)
     * followed by created_before_date(e, false) ends with the flag false.
     */
    public T created_after_date(String date, Boolean include) {
        created_after_date(date);
        include_created_at(include);
        return((T) this);
    }

    public T created_before_date(String date) {
        if (date==null) { date=""; }
        created_before_date=date;
        return((T) this);
    }

    public T created_before_date(String date,Boolean include) {
        created_before_date(date);
        include_created_at(include);
        return((T) this);
    }

    /**
     * Null becomes false, so after this call the created-at getter returns a non-null value.
     */
    public T include_created_at(Boolean include) {
        if (include==null) { include=false; }
        include_fields.put(INCLUDE_CREATED,include);
        return((T) this);
    }

    public T modified_by_netID(String netID) {
        return(modified_by_netid(netID));
    }

    public T modified_by_netid(String netID) {
        if (netID==null) { netID=""; }
        modified_by_netid=netID;
        return((T) this);
    }

    public T modified_by_netID(String netID, Boolean include) {
        return(modified_by_netid(netID,include));
    }

    public T modified_by_netid(String netID,Boolean include) {
        modified_by_netid(netID);
        include_modified_by(include);
        return((T) this);
    }

    public T modified_by_name(String name) {
        if (name==null) { name=""; }
        modified_by_name=name;
        return((T) this);
    }

    public T modified_by_name(String name,Boolean include) {
        modified_by_name(name);
        include_modified_by(include);
        return((T) this);
    }

    public T include_modified_by(Boolean include) {
        if (include==null) { include=false; }
        include_fields.put(INCLUDE_MODIFIED_BY,include);
        return((T) this);
    }

    public T modified_after_date(String date) {
        if (date==null) { date=""; }
        modified_after_date=date;
        return((T) this);
    }

    public T modified_after_date(String date,Boolean include) {
        modified_after_date(date);
        include_modified_at(include);
        return((T) this);
    }

    public T modified_before_date(String date) {
        if (date==null) { date=""; }
        modified_before_date=date;
        return((T) this);
    }

    public T modified_before_date(String date,Boolean include) {
        modified_before_date(date);
        include_modified_at(include);
        return((T) this);
    }

    public T include_modified_at(Boolean include) {
        if (include==null) { include=false; }
        include_fields.put(INCLUDE_MODIFIED,include);
        return((T) this);
    }

    public T owner(String own) {
        if (own==null) { own=""; }
        owner=own;
        return((T) this);
    }

    public T owner(String own,Boolean include) {
        owner(own);
        include_owner(include);
        return((T) this);
    }

    public T include_owner(Boolean include) {
        if (include==null) { include=false; }
        include_fields.put(INCLUDE_OWNER,include);
        return((T) this);
    }

    public T comment(String text) {
        if (text==null) { text=""; }
        comment=text;
        return((T) this);
    }

    public T comment(String text,Boolean include) {
        comment(text);
        include_comment(include);
        return((T) this);
    }

    public T include_comment(Boolean include) {
        if (include==null) { include=false; }
        include_fields.put(INCLUDE_COMMENT,include);
        return((T) this);
    }

    /**
     * Only keys already present in include_fields are updated; a key never set stays absent.
     * Unlike the single-flag setters, a null include is stored as null rather than false.
     */
    public T include_all(Boolean include) {
        for (String key : include_fields.keySet()) {
            include_fields.put(key,include);
        }
        return((T) this);
    }

    /**
     * perform_search can return several entries, but only the first is used, and only when it is a
     * Result_Hash; otherwise, including on null or empty results, an empty Vector is returned.
     */
    protected Vector<R> search(NetDB_Datastore datastore) throws Exception,No_Datastore_Defined {
        Vector results=perform_search(datastore); // From the Full_Search class
        Vector processed=new Vector();
        if ((results!=null) && (results.size()>0) && (results.get(0) instanceof Result_Hash)) {
            processed=process_results(datastore,(Result_Hash) results.get(0));
        }
        return(processed);
    }

    protected void process_common_results(Lockable item,Vector vector, 
                                          int modified_at_index,int modified_by_index,int modified_by_second_index,int modified_by_third_index,
                                          int created_at_index,int created_by_index,int created_by_second_index,int created_by_third_index)
    throws Exception {
        // The index arguments are positions in one result row; for each "by" field the second and
        // third indexes hold the first and last name that go with the netid.
        TZ_Timestamp ts=null;
        String netID=null;

        // An index of -1 means the field is not part of the results
        if (modified_at_index!=-1) {
            // The timestamp is set only when present, but the field is still flagged as defined,
            // so a null column reads as "fetched but empty" rather than "not fetched".
            ts=(TZ_Timestamp) vector.get(modified_at_index);
            if (ts!=null) { item.modified_at(ts); }
            item.flag_field_as_defined(Field.MODIFIED_AT);
        }
        if (modified_by_index!=-1) {
            netID=(String) vector.get(modified_by_index);
            String first=(String) vector.get(modified_by_second_index);
            String last=(String) vector.get(modified_by_third_index);
            // A netid of "()" is treated like null: the user is not set, yet the field is still
            // flagged as defined.
            if ((netID!=null) && (!netID.equals("()"))) {
                item.modified_by(item.datastore(),netID,first,last);
            }
            item.flag_field_as_defined(Field.MODIFIED_BY);
        }
        // The created-at and created-by blocks mirror the modified pair above and reuse the ts and
        // netID locals, which are overwritten before each use.
        if (created_at_index!=-1) {
            ts=(TZ_Timestamp) vector.get(created_at_index);
            if (ts!=null) { item.created_at(ts); }
            item.flag_field_as_defined(Field.CREATED_AT);
        }
        if (created_by_index!=-1) {
            netID=(String) vector.get(created_by_index);
            String first=(String) vector.get(created_by_second_index);
            String last=(String) vector.get(created_by_third_index);
            if ((netID!=null) && (!netID.equals("()"))) {
                item.created_by(item.datastore(),netID,first,last);
            }
            item.flag_field_as_defined(Field.CREATED_BY);
        }
    }

    /**
     * Null and "" both count as undefined; any other string, even whitespace, counts as defined.
     */
    protected Boolean value_defined(String value) {
        if ((value!=null) && (!value.equals(""))) {
            return(true);
        } else {
            return(false);
        }
    }

    /**
     * Builds a space-separated summary, for example owner "ops" with include_owner true gives
     * "owner: ops include_owner" after the trim.
     */
    public String all_parameters() {
        String params="";
        if (value_defined(created_by_netid)) { params=params+" created_by_netid: "+created_by_netid; }
        if (value_defined(created_by_name)) { params=params+" created_by_name: "+created_by_name; }
        if (value_defined(created_after_date)) { params=params+" created_after_date: "+created_after_date; }
        if (value_defined(created_before_date)) { params=params+" created_before_date: "+created_before_date; }
        if (value_defined(modified_by_netid)) { params=params+" modified_by_netid: "+modified_by_netid; }
        if (value_defined(modified_by_name)) { params=params+" modified_by_name: "+modified_by_name; }
        if (value_defined(modified_after_date)) { params=params+" modified_after_date: "+modified_after_date; }
        if (value_defined(modified_before_date)) { params=params+" modified_before_date: "+modified_before_date; }
        if (value_defined(owner)) { params=params+" owner: "+owner; }
        if (value_defined(comment)) { params=params+" comment: "+comment; }
        
        // These flags are unboxed in the if tests, so each of the six keys must hold a non-null
        // Boolean when this runs.
        if (include_created_by()) { params=params+" include_created_by"; }
        if (include_created_at()) { params=params+" include_created_at"; }
        if (include_modified_by()) { params=params+" include_modified_by"; }
        if (include_modified_at()) { params=params+" include_modified_at"; }
        if (include_owner()) { params=params+" include_owner"; }
        if (include_comment()) { params=params+" include_comment"; }

        // The trim removes the leading space each append adds; child_params is appended directly
        // after it, so a subclass must supply its own separating space.
        params=params.trim();
        params+=child_params();
        return(params);
    }

    protected abstract String child_params();

    /**
     * Writes every base filter, empty ones included, into the legacy argument table; Hashtable
     * rejects null values, which the null-to-"" setters rule out. Owner and comment are not
     * written here.
     */
    public void legacy_search_params(Hashtable<String,String> args) {
        // Keys combine a type prefix (txt or tst), a group tag and a column expression, and the
        // date keys end with the comparison operator used against the value.
        args.put("txt.groupC.lower(created_by_netid)",created_by_netid);
        args.put("txt.groupC.lower(created_by_name)",created_by_name);
        args.put("tst.created >= ",created_after_date);
        args.put("tst.created <= ",created_before_date);
        args.put("txt.groupM.lower(mod_by_netid)",modified_by_netid);
        args.put("txt.groupM.lower(mod_by_name)",modified_by_name);
        args.put("tst.modified >= ",modified_after_date);
        args.put("tst.modified <= ",modified_before_date);
    } // legacy_search_params

    //---------------------------------------------------------------------------------------------
    // JSON Serialization
    //---------------------------------------------------------------------------------------------

    public String toJSON() {
        String json="";
        
        try {
            // Compact JSON with versions enabled; any exception is logged with its stack trace and
            // "" is returned instead of being thrown.
            json=toJSON(false,true);
        } catch (Exception ex) {
            logger().severe("An exception was encountered while attempting to convert a "+getClass().getName()+" to JSON:\n"+Exception_Formatter.stack_trace(ex));
        }
        
        return(json);
    }

    public String toJSON(Boolean pretty) {
        String json="";
        
        try {
            // Same as the no-argument form but lets the caller pick pretty output; failures are
            // likewise logged and turned into "".
            json=toJSON(pretty,true);
        } catch (Exception ex) {
            logger().severe("An exception was encountered while attempting to convert a "+getClass().getName()+" to JSON:\n"+Exception_Formatter.stack_trace(ex));
        }
        
        return(json);
    }

    /**
     * Starts from an empty extra-value table and defers to the full static form.
     */
    public static String toJSON(String comment,String key,Object value,Boolean pretty,Boolean versions) throws Exception {
        return(toJSON(comment,key,value,new Hashtable<String,Object>(),pretty,versions));
    }

    public static String toJSON(String comment,String key,Object value,Hashtable<String,Object> hash,Boolean pretty,Boolean versions) throws Exception {
        NetDB.FORMAT format=NetDB.FORMAT.JSON;
        // The pretty flag only chooses between the two JSON formats; all rendering is done by
        // NetDB.toString.
        if (pretty) { format=NetDB.FORMAT.PRETTY_JSON; }
        return(NetDB.toString(format,comment,key,value,hash,versions));
    }

    public abstract String toJSON(Boolean pretty,Boolean versions) throws Exception;

    public T fromJSON(String json) throws Exception {
        // The cast requires the JSON text to be an object; an array or scalar at the top level
        // raises a ClassCastException, and malformed text raises the parser's exception.
        JSONObject jsonMap=(JSONObject) new JSONParser().parse(json);
        // Order matters: common keys are applied and removed first, so parse_json_map sees only
        // the keys left over for the subclass.
        parse_common_json(jsonMap);
        parse_json_map(jsonMap);
        // Runs after the subclass has removed its keys, so only keys no layer handled are reported
        // here.
        NetDB.unhandled_keys(jsonMap,"NetDB.fromJSON");

        return((T) this);
    } // fromJSON

    protected abstract void parse_json_map(JSONObject jsonMap);

    /**
     * Handles common parameters in a JSON string converted to a map.
     * Handled keys are removed from the map; "owner" and "group" (and "include owner" and "include group")
     * are used interchangeably, with "owner" preferred.
     * @param jsonMap Map of the values.
     */    
    private void parse_common_json(JSONObject jsonMap) { 
        // Every branch tests for a non-null value, so a key present with JSON null is not applied
        // and not removed.
        if (jsonMap.get(JSON_COMMENT)!=null) {
            comment((String) jsonMap.get(JSON_COMMENT));
            jsonMap.remove(JSON_COMMENT);
        }

        if (jsonMap.get(JSON_CREATED_AFTER_DATE)!=null) {
            created_after_date((String) jsonMap.get(JSON_CREATED_AFTER_DATE));
            jsonMap.remove(JSON_CREATED_AFTER_DATE);
        }

        if (jsonMap.get(JSON_CREATED_BEFORE_DATE)!=null) {
            created_before_date((String) jsonMap.get(JSON_CREATED_BEFORE_DATE));
            jsonMap.remove(JSON_CREATED_BEFORE_DATE);
        }

        if (jsonMap.get(JSON_CREATED_BY_NAME)!=null) {
            created_by_name((String) jsonMap.get(JSON_CREATED_BY_NAME));
            jsonMap.remove(JSON_CREATED_BY_NAME);
        }

        if (jsonMap.get(JSON_CREATED_BY_NETID)!=null) {
            created_by_netid((String) jsonMap.get(JSON_CREATED_BY_NETID));
            jsonMap.remove(JSON_CREATED_BY_NETID);
        }

        if (jsonMap.get(JSON_MODIFIED_AFTER_DATE)!=null) {
            modified_after_date((String) jsonMap.get(JSON_MODIFIED_AFTER_DATE));
            jsonMap.remove(JSON_MODIFIED_AFTER_DATE);
        }

        if (jsonMap.get(JSON_MODIFIED_BEFORE_DATE)!=null) {
            modified_before_date((String) jsonMap.get(JSON_MODIFIED_BEFORE_DATE));
            jsonMap.remove(JSON_MODIFIED_BEFORE_DATE);
        }

        if (jsonMap.get(JSON_MODIFIED_BY_NAME)!=null) {
            modified_by_name((String) jsonMap.get(JSON_MODIFIED_BY_NAME));
            jsonMap.remove(JSON_MODIFIED_BY_NAME);
        }

        if (jsonMap.get(JSON_MODIFIED_BY_NETID)!=null) {
            modified_by_netid((String) jsonMap.get(JSON_MODIFIED_BY_NETID));
            jsonMap.remove(JSON_MODIFIED_BY_NETID);
        }

        // When both keys are present "owner" wins; both keys are always removed so neither is
        // reported as unhandled.
        if ((jsonMap.get(JSON_OWNER)!=null) || (jsonMap.get(JSON_GROUP)!=null)) {
            String owner=(String) jsonMap.get(JSON_OWNER);
            if (owner==null) { owner=(String) jsonMap.get(JSON_GROUP); }
            owner(owner);
            jsonMap.remove(JSON_OWNER);
            jsonMap.remove(JSON_GROUP);
        }

        // By default, always include these if show ALL
        if ((jsonMap.get(JSON_INCLUDE_ALL)==null) || (NetDB.to_boolean(jsonMap.get(JSON_INCLUDE_ALL)))) {
            // Example: with no "include all" key and {"include comment": false}, the comment flag
            // stays false while the other five keys are added as true; with "include all": true,
            // all six are overwritten to true.
            for (String key : JSON_INCLUDE_ALL_FIELDS) {
                // The first test is true only when "include all" was given as true, which forces
                // every flag; otherwise only missing flags get the default.
                if ((jsonMap.get(JSON_INCLUDE_ALL)!=null) || (jsonMap.get(key)==null)) {
                    jsonMap.put(key,true);
                }
            }
        }
                
        // These casts expect JSON booleans; a string such as "true" raises a ClassCastException.
        if (jsonMap.get(JSON_INCLUDE_COMMENT)!=null) {
            include_comment((Boolean) jsonMap.get(JSON_INCLUDE_COMMENT));
            jsonMap.remove(JSON_INCLUDE_COMMENT);
        }

        if (jsonMap.get(JSON_INCLUDE_CREATED_AT)!=null) {
            include_created_at((Boolean) jsonMap.get(JSON_INCLUDE_CREATED_AT));
            jsonMap.remove(JSON_INCLUDE_CREATED_AT);
        }

        if (jsonMap.get(JSON_INCLUDE_CREATED_BY)!=null) {
            include_created_by((Boolean) jsonMap.get(JSON_INCLUDE_CREATED_BY));
            jsonMap.remove(JSON_INCLUDE_CREATED_BY);
        }

        if (jsonMap.get(JSON_INCLUDE_MODIFIED_AT)!=null) {
            include_modified_at((Boolean) jsonMap.get(JSON_INCLUDE_MODIFIED_AT));
            jsonMap.remove(JSON_INCLUDE_MODIFIED_AT);
        }

        if (jsonMap.get(JSON_INCLUDE_MODIFIED_BY)!=null) {
            include_modified_by((Boolean) jsonMap.get(JSON_INCLUDE_MODIFIED_BY));
            jsonMap.remove(JSON_INCLUDE_MODIFIED_BY);
        }

        // Like the owner/group pair: "include owner" is preferred, and a null result becomes false
        // inside include_owner.
        if ((jsonMap.get(JSON_INCLUDE_OWNER)!=null) || (jsonMap.get(JSON_INCLUDE_GROUP)!=null)) {        
            Boolean include_owner=(Boolean) jsonMap.get(JSON_INCLUDE_OWNER);
            if (include_owner==null) { include_owner=(Boolean) jsonMap.get(JSON_INCLUDE_GROUP); }
            include_owner(include_owner);
            jsonMap.remove(JSON_INCLUDE_OWNER);
            jsonMap.remove(JSON_INCLUDE_GROUP);
        }

        // Runs before the subclass parses its own keys, so keys the subclass handles later are
        // also reported at this point.
        NetDB.unhandled_keys(jsonMap,"Full_Search_Parameters.parse_common_json");
        // unhandled refers to the same map object rather than a copy, so keys that parse_json_map
        // removes afterwards also disappear from it.
        unhandled=jsonMap;
    } // parse_common_json
} // class Full_Search_Parameters
