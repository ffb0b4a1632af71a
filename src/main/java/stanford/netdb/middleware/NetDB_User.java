/*
 * Each user call goes through the same steps: check the inherited datastore, open a direct
 * connection for the caller's netid, build the request with a fresh DB_User, run it through
 * connection.execute with the logger, and unpack the result. Lookups turn the Result_Hash into a
 * Long, String or Boolean with the extract_*_return helpers, or return its nested "return_value"
 * table. Void methods discard the result, so they report failure only by exception. Many calls,
 * including delete, insert, update, the lock methods, org and users_access, also pass
 * datastore.operating_user_id(), while curr_netid only chooses the connection. The connection
 * field is the one piece of state the methods share; each method overwrites it, so they can be
 * called in any order.
 */
package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Stores no user fields of its own. It relies on the datastore field, logger() and the
 * extract_*_return helpers, which it gets from NetDB_Record or that class's ancestors.
 */
public class NetDB_User extends NetDB_Record {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the connection from the most recent call only. Every method assigns it before
     * executing, so nothing carries over between calls, and two threads sharing one instance would
     * overwrite each other's value.
     */
    private NetDB_Connection connection = null;

    /**
     * The argument is not checked here; the null test runs on every call against the inherited
     * datastore field.
     */
    public NetDB_User(Datastore datastore) {
        super(datastore);
    }

    /**
     * Builds the request from domain_id alone and returns the Long that extract_long_return reads
     * from it. It returns null when execute gives no Result_Hash.
     */
    public Long def_domain(String curr_netid, Long domain_id) throws Exception, No_Datastore_Defined {

        Long ret = null;
        Hashtable default_domain = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        // The connection is opened before any DB_User object is built, so a failure to connect is
        // thrown before a request exists.
        connection = datastore.open_direct_connection(curr_netid);
        // Each request comes from a new DB_User, and NetDB_Record's logger goes with it into
        // execute.
        Result_Hash results = connection.execute(logger(), new DB_User().def_domain(domain_id));

        // A null result leaves ret null, so callers must treat null as "no answer" and not as 0.
        if (results != null) {
            ret = extract_long_return(results);
        }

        return ret;
    }

    /**
     * Sends the operating user id, modified_time and user_id to DB_User.delete and drops the
     * result. A caller learns of failure only through an exception from open_direct_connection or
     * execute.
     */
    public void delete(String curr_netid, Timestamp modified_time, Long user_id) throws Exception, No_Datastore_Defined {

        Hashtable deleted_user = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().delete(datastore.operating_user_id(), modified_time, user_id));
    }

    /**
     * Takes a group id, not a user id. Returns the String read by extract_string_return, or null
     * when there is no Result_Hash.
     */
    public String handle(String curr_netid, Long group_id) throws Exception, No_Datastore_Defined {

        String ret = null;
        Hashtable group_handle = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(), new DB_User().handle(group_id));

        // The conversion is left entirely to extract_string_return; this method adds no check of
        // its own on the value.
        if (results != null) {
            ret = extract_string_return(results);
        }

        return ret;
    }

    /**
     * Returns Boolean, not boolean, and null is a third outcome when execute returns nothing.
     * Writing if (has_all_groups(...)) would then throw NullPointerException on unboxing, so test
     * with Boolean.TRUE.equals(...).
     */
    public Boolean has_all_groups(String curr_netid, Long user_id) throws Exception, No_Datastore_Defined {

        Boolean ret = null;
        Hashtable all_group_access = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(), new DB_User().has_all_groups(user_id));

        if (results != null) {
            ret = extract_boolean_return(results);
        }

        return ret;
    }

    /**
     * Same shape as has_all_groups but uses DB_User.has_all_records, so the same null-unboxing
     * caution applies.
     */
    public Boolean has_all_records(String curr_netid, Long user_id) throws Exception, No_Datastore_Defined {

        Boolean ret = null;
        Hashtable all_record_access = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(), new DB_User().has_all_records(user_id));

        if (results != null) {
            ret = extract_boolean_return(results);
        }

        return ret;
    }

    /**
     * Returns the nested "return_value" entry of the result, not the outer result. That value is
     * typed Result_Hash and returned as Hashtable, which compiles only because Result_Hash is a
     * Hashtable subtype.
     */
    public Hashtable info(String curr_netid, Long user_id) throws Exception, No_Datastore_Defined {

        Result_Hash ret = null;

        //This method returns a hashtable
        Hashtable get_info = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(), new DB_User().info(user_id));

        // Both tests are needed. A non-null result can still lack "return_value", and in that case
        // null is returned, not the outer table.
        if (results != null && results.get_hash("return_value") != null) {
            ret = results.get_hash("return_value");
        }

        return ret;
    }

    /**
     * The widest insert: every field goes to DB_User.insert in order, after
     * datastore.operating_user_id(). Here netid is the user being created, while curr_netid only
     * picks the connection.
     */
    public Hashtable insert(String curr_netid, String netid, String first, String last,
                         String email, Long group_id, Long vlan_id, Long phone_available,
                         String phone, String note) throws Exception, No_Datastore_Defined {

        Result_Hash ret = null;
        Hashtable user_info = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        // The argument order must match DB_User.insert exactly. vlan_id and phone_available are
        // both Long, so swapping them still compiles and sends each value to the wrong field.
        Result_Hash results = connection.execute(logger(),
                new DB_User().insert(datastore.operating_user_id(), netid, first, last, email, group_id,
                        vlan_id, phone_available, phone, note));

        if (results != null && results.get_hash("return_value") != null) {
            ret = results.get_hash("return_value");
        }

        return ret;
    }

    /**
     * Drops phone_available. The nine-argument insert that keeps phone_available instead has a
     * Long in the eighth position. So a String phone there selects this overload, a Long selects
     * the other, and a bare null in that slot is a compile-time ambiguity.
     */
    public Hashtable insert(String curr_netid, String netid, String first, String last,
                         String email, Long group_id, Long vlan_id,
                         String phone, String note) throws Exception, No_Datastore_Defined {

        Result_Hash ret = null;
        Hashtable user_info = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(),
                new DB_User().insert(datastore.operating_user_id(), netid, first, last, email, group_id,
                        vlan_id, phone, note));

        if (results != null && results.get_hash("return_value") != null) {
            ret = results.get_hash("return_value");
        }

        return ret;
    }

    /**
     * Has no vlan_id: the seventh argument is a String phone. Passing a Long there resolves to one
     * of the eight-argument vlan_id overloads instead.
     */
    public Hashtable insert(String curr_netid, String netid, String first, String last,
                         String email, Long group_id, String phone,
                         String note) throws Exception, No_Datastore_Defined {

        Result_Hash ret = null;
        Hashtable user_info = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(),
                new DB_User().insert(datastore.operating_user_id(), netid, first, last, email, group_id,
                        phone, note));

        if (results != null && results.get_hash("return_value") != null) {
            ret = results.get_hash("return_value");
        }

        return ret;
    }

    /**
     * With seven arguments, a String last means phone and a Long last means vlan_id. The compiler
     * picks between the two overloads from that static type, and rejects a literal null as
     * ambiguous.
     */
    public Hashtable insert(String curr_netid, String netid, String first, String last,
                         String email, Long group_id,
                         String phone) throws Exception, No_Datastore_Defined {

        Result_Hash ret = null;
        Hashtable user_info = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(),
                new DB_User().insert(datastore.operating_user_id(), netid, first, last, email, group_id,
                        phone));

        if (results != null && results.get_hash("return_value") != null) {
            ret = results.get_hash("return_value");
        }

        return ret;
    }

    /**
     * The smallest insert: DB_User.insert gets only the operating user id, netid, first, last,
     * email and group_id. Every other field is left to that six-argument form.
     */
    public Hashtable insert(String curr_netid, String netid, String first, String last,
                         String email, Long group_id) throws Exception, No_Datastore_Defined {

        Result_Hash ret = null;
        Hashtable user_info = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(),
                new DB_User().insert(datastore.operating_user_id(), netid, first, last, email, group_id));

        if (results != null && results.get_hash("return_value") != null) {
            ret = results.get_hash("return_value");
        }

        return ret;
    }

    /**
     * Sends vlan_id and phone but no note. Compared with the form taking phone_available, the
     * eighth argument's type, String or Long, decides which overload is used.
     */
    public Hashtable insert(String curr_netid, String netid, String first, String last,
                         String email, Long group_id, Long vlan_id,
                         String phone) throws Exception, No_Datastore_Defined {

        Result_Hash ret = null;
        Hashtable user_info = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(),
                new DB_User().insert(datastore.operating_user_id(), netid, first, last, email, group_id,
                        vlan_id, phone));

        if (results != null && results.get_hash("return_value") != null) {
            ret = results.get_hash("return_value");
        }

        return ret;
    }

    /**
     * Adds only vlan_id to the minimal insert. It is the Long-typed twin of the seven-argument
     * phone overload.
     */
    public Hashtable insert(String curr_netid, String netid, String first, String last,
                         String email, Long group_id, Long vlan_id) throws Exception, No_Datastore_Defined {

        Result_Hash ret = null;
        Hashtable user_info = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(),
                new DB_User().insert(datastore.operating_user_id(), netid, first, last, email, group_id,
                        vlan_id));

        if (results != null && results.get_hash("return_value") != null) {
            ret = results.get_hash("return_value");
        }

        return ret;
    }

    /**
     * Sends vlan_id, phone_available and phone, leaving note out.
     */
    public Hashtable insert(String curr_netid, String netid, String first, String last,
                         String email, Long group_id, Long vlan_id,
                         Long phone_available, String phone) throws Exception, No_Datastore_Defined {

        Result_Hash ret = null;
        Hashtable user_info = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(),
                new DB_User().insert(datastore.operating_user_id(), netid, first, last, email, group_id,
                        vlan_id, phone_available, phone));

        if (results != null && results.get_hash("return_value") != null) {
            ret = results.get_hash("return_value");
        }

        return ret;
    }

    /**
     * Both trailing arguments are Long, vlan_id then phone_available. Their order is the only
     * thing telling them apart.
     */
    public Hashtable insert(String curr_netid, String netid, String first, String last,
                         String email, Long group_id, Long vlan_id,
                         Long phone_available) throws Exception, No_Datastore_Defined {

        Result_Hash ret = null;
        Hashtable user_info = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(),
                new DB_User().insert(datastore.operating_user_id(), netid, first, last, email, group_id,
                        vlan_id, phone_available));

        if (results != null && results.get_hash("return_value") != null) {
            ret = results.get_hash("return_value");
        }

        return ret;
    }

    /**
     * Takes a group_id and returns a Boolean read by extract_boolean_return. It returns null when
     * execute gives nothing, so check it with Boolean.TRUE.equals(...) and do not unbox it.
     */
    public Boolean is_active(String curr_netid, Long group_id) throws Exception, No_Datastore_Defined {

        Boolean ret = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(), new DB_User().is_active(group_id));

        if (results != null) {
            ret = extract_boolean_return(results);
        }

        return ret;
    }

    /**
     * Sends the operating user id and user_id to DB_User.lock_record. Returns the "return_value"
     * table, or null if the result or that entry is absent.
     */
    public Hashtable lock_record(String curr_netid, Long user_id) throws Exception, No_Datastore_Defined {

        Result_Hash ret = null;
        Hashtable locked_record = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        // Unlike unlock_record and locked_or_die, the lock request carries no modified_time.
        Result_Hash results = connection.execute(logger(), new DB_User().lock_record(datastore.operating_user_id(), user_id));

        if (results != null && results.get_hash("return_value") != null) {
            ret = results.get_hash("return_value");
        }

        return ret;
    }

    /**
     * Sends the operating user id, modified_time and user_id, then drops the result. Anything it
     * signals reaches the caller only as an exception.
     */
    public void locked_or_die(String curr_netid, Timestamp modified_time, Long user_id) throws Exception, No_Datastore_Defined {

        Hashtable locked_group = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().locked_or_die(datastore.operating_user_id(), modified_time, user_id));
    }

    /**
     * The three login overloads differ by lookup key: group_id with netid, netid alone, or user_id
     * alone. None of them sends the operating user id.
     */
    public Hashtable login(String curr_netid, Long group_id, String netid) throws Exception, No_Datastore_Defined {

        Result_Hash ret = null;
        Hashtable login = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(), new DB_User().login(group_id, netid));

        if (results != null && results.get_hash("return_value") != null) {
            ret = results.get_hash("return_value");
        }

        return ret;
    }

    /**
     * This overload and the one taking a Long share arity. login(curr, null) therefore does not
     * compile until the null is cast to String or Long.
     */
    public Hashtable login(String curr_netid, String netid) throws Exception, No_Datastore_Defined {

        Result_Hash ret = null;
        Hashtable login = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(), new DB_User().login(netid));

        if (results != null && results.get_hash("return_value") != null) {
            ret = results.get_hash("return_value");
        }

        return ret;
    }

    /**
     * Looks up by user_id and returns the "return_value" table, or null when that entry is
     * missing.
     */
    public Hashtable login(String curr_netid, Long user_id) throws Exception, No_Datastore_Defined {

        Result_Hash ret = null;
        Hashtable login = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(), new DB_User().login(user_id));

        if (results != null && results.get_hash("return_value") != null) {
            ret = results.get_hash("return_value");
        }

        return ret;
    }

    /**
     * Sends only oauthid and returns the String that extract_string_return reads, or null when
     * execute returns nothing.
     */
    public String netid_from_oauthid(String curr_netid, String oauthid) throws Exception, No_Datastore_Defined {

        String ret = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(), new DB_User().netid_from_oauthid(oauthid));

        if (results != null) {
            ret = extract_string_return(results);
        }

        return ret;
    }

    /**
     * The org string comes first in the DB_User call, before the operating user id, modified_time,
     * user_id and group_id. Like users_access, it does not put the operating user id first.
     */
    public void org(String curr_netid, String org, Timestamp modified_time, Long user_id, Long group_id) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().org(org, datastore.operating_user_id(), modified_time, user_id, group_id));
    }

    /**
     * Sends the operating user id, modified_time and user_id to DB_User.unlock_record and ignores
     * the result.
     */
    public void unlock_record(String curr_netid, Timestamp modified_time, Long user_id) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().unlock_record(datastore.operating_user_id(), modified_time, user_id));
    }

    // void method
    public void update(String curr_netid, Timestamp modified_time, Long user_id, String first, String last,
                       String email, Long group, Long vlan, Long phone_available,
                       String phone, String note) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        // The widest update sends every field, including phone_available and note, after
        // operating_user_id(), modified_time and user_id. The result of execute is discarded.
        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().update(datastore.operating_user_id(), modified_time, user_id, first, last, email, group, vlan, phone_available, phone, note));
    }

    /**
     * Leaves out phone_available. A String ninth argument picks this overload, while a Long there
     * picks the ten-argument form with phone_available and phone.
     */
    public void update(String curr_netid, Timestamp modified_time, Long user_id, String first, String last,
                       String email, Long group, Long vlan, String phone, String note) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().update(datastore.operating_user_id(), modified_time, user_id, first, last, email, group, vlan, phone, note));
    }

    /**
     * Has no vlan. Its eighth argument is a String phone, so passing a Long there resolves to a
     * vlan overload instead.
     */
    public void update(String curr_netid, Timestamp modified_time, Long user_id, String first, String last,
                       String email, Long group,  String phone, String note) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().update(datastore.operating_user_id(), modified_time, user_id, first, last, email, group, phone, note));
    }

    /**
     * With eight arguments, a String last is a phone and a Long last is a vlan. A literal null
     * there is ambiguous and will not compile.
     */
    public void update(String curr_netid, Timestamp modified_time, Long user_id, String first, String last,
                       String email, Long group, String phone) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().update(datastore.operating_user_id(), modified_time, user_id, first, last, email, group, phone));
    }

    /**
     * The minimal update sends only the name, email and group fields besides the ids and
     * modified_time.
     */
    public void update(String curr_netid, Timestamp modified_time, Long user_id, String first, String last,
                       String email, Long group) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().update(datastore.operating_user_id(), modified_time, user_id, first, last, email, group));
    }

    /**
     * Sends vlan and phone without note or phone_available.
     */
    public void update(String curr_netid, Timestamp modified_time, Long user_id, String first, String last,
                       String email, Long group, Long vlan, String phone) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().update(datastore.operating_user_id(), modified_time, user_id, first, last, email, group, vlan, phone));
    }

    /**
     * Sends only vlan beyond the minimal fields.
     */
    public void update(String curr_netid, Timestamp modified_time, Long user_id, String first, String last,
                       String email, Long group, Long vlan) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().update(datastore.operating_user_id(), modified_time, user_id, first, last, email, group, vlan));
    }

    /**
     * Sends vlan, phone_available and phone but no note.
     */
    public void update(String curr_netid, Timestamp modified_time, Long user_id, String first, String last,
                       String email, Long group, Long vlan, Long phone_available, String phone) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().update(datastore.operating_user_id(), modified_time, user_id, first, last, email, group, vlan, phone_available, phone));
    }

    /**
     * vlan and phone_available are both Long, so only their position keeps them apart.
     */
    public void update(String curr_netid, Timestamp modified_time, Long user_id, String first, String last,
                       String email, Long group, Long vlan, Long phone_available) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().update(datastore.operating_user_id(), modified_time, user_id, first, last, email, group, vlan, phone_available));
    }

    /**
     * Takes no user_id. The only id forwarded is datastore.operating_user_id(), alongside first,
     * last and email.
     */
    public void upd_profile(String curr_netid, String first, String last, String email) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().upd_profile(datastore.operating_user_id(), first, last, email));
    }

    /**
     * Same as the three-field form without email.
     */
    public void upd_profile(String curr_netid, String first, String last) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().upd_profile(datastore.operating_user_id(), first, last));
    }

    /**
     * DB_User.update_starting_address takes no arguments at all, so curr_netid only decides which
     * connection runs it.
     */
    public void update_starting_address(String curr_netid) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().update_starting_address());
    }

    /**
     * The widest of the four users_access forms. It sends netid first, then the operating user id,
     * modified_time, user_id, parent_id and type.
     */
    public void users_access(String curr_netid, String netid, Timestamp modified_time, Long user_id, Long parent_id,
                             String type) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().users_access(netid, datastore.operating_user_id(), modified_time, user_id, parent_id, type));
    }

    /**
     * This overload and the one ending in parent_id both take six arguments. A String last selects
     * this one, a Long selects the parent_id form, and a bare null is ambiguous.
     */
    public void users_access(String curr_netid, String netid, Timestamp modified_time, Long user_id,
                             String type) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().users_access(netid, datastore.operating_user_id(), modified_time, user_id, type));
    }

    /**
     * The minimal form sends netid, the operating user id, modified_time and user_id.
     */
    public void users_access(String curr_netid, String netid, Timestamp modified_time, Long user_id) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().users_access(netid, datastore.operating_user_id(), modified_time, user_id));
    }

    /**
     * Sends parent_id without type.
     */
    public void users_access(String curr_netid, String netid, Timestamp modified_time, Long user_id, Long parent_id) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().users_access(netid, datastore.operating_user_id(), modified_time, user_id, parent_id));
    }

    /**
     * Sends the operating user id and user_id, then discards the result.
     */
    public void verify_and_log(String curr_netid, Long user_id) throws Exception, No_Datastore_Defined {

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        connection.execute(logger(), new DB_User().verify_and_log(datastore.operating_user_id(), user_id));
    }

    /**
     * Checks user_id against type and returns the Long from extract_long_return, or null when
     * execute returns nothing.
     */
    public Long verify_or_die(String curr_netid, Long user_id, String type) throws Exception, No_Datastore_Defined {

        Long ret = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(), new DB_User().verify_or_die(user_id, type));

        if (results != null) {
            ret = extract_long_return(results);
        }

        return ret;
    }

    /**
     * Looks up by netid. Because another overload takes a Long in the same position,
     * verify_or_die(curr, null) needs a cast to compile.
     */
    public Long verify_or_die(String curr_netid, String netid) throws Exception, No_Datastore_Defined {

        Long ret = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(), new DB_User().verify_or_die(netid));

        if (results != null) {
            ret = extract_long_return(results);
        }

        return ret;
    }

    /**
     * Checks user_id alone. Unlike the other checks here, none of the three verify_or_die forms
     * sends the operating user id.
     */
    public Long verify_or_die(String curr_netid, Long user_id) throws Exception, No_Datastore_Defined {

        Long ret = null;

        // Make sure we have a database connection
        if (datastore == null)
            throw new No_Datastore_Defined("No datastore has been defined.");

        connection = datastore.open_direct_connection(curr_netid);
        Result_Hash results = connection.execute(logger(), new DB_User().verify_or_die(user_id));

        if (results != null) {
            ret = extract_long_return(results);
        }

        return ret;
    }

}
