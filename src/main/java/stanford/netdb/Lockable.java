/*
 * Abstract record base that adds lock state (a timestamp and the locking user), creation and
 * modification audit data, and a set of owning groups on top of Record. Each of these fields
 * starts as a shared NetDB "unset" sentinel object set by initialize_member_data. Getters hand a
 * field and its sentinel to internal_complete before returning it, while flag_field_as_defined and
 * clear_default_member_data turn sentinels back into null. Incoming JSON is turned into a picker
 * Hashtable by json_to_picker, which extract then consumes key by key. Subclasses supply id,
 * lock_record, unlock and commit(datastore, complete), and the other commit overloads all route
 * into that last one.
 */
package stanford.netdb;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import stanford.netdb.exceptions.Insufficient_Information;
import stanford.netdb.exceptions.No_Datastore_Defined;
import stanford.netdb.exceptions.Not_Implemented;
import stanford.netdb.exceptions.Record_Not_Found;
import stanford.netdb.util.Date_Formatter;
import stanford.netdb.util.TZ_Timestamp;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Lockable<T extends Lockable> extends Record<T> {
    
    private static final long serialVersionUID = 1L;

    // picker properties
    protected static final String PICKER_CREATED_BY  = "created.by";
    // Keys of the picker Hashtable that json_to_picker builds and extract reads; they differ from
    // the JSON keys below, so the two sets must stay paired by hand.
    protected static final String PICKER_CREATED_DATE  = "created";
    protected static final String PICKER_MODIFIED_BY = "mod.by";
    protected static final String PICKER_MODIFIED_DATE = "modified";
    protected static final String PICKER_GROUPS      = "groups";
    
    // json properties
    public static final String JSON_CREATED_BY       = "created by";
    // Keys looked for in the incoming JSON map; json_to_picker removes each one it handles, so
    // whatever is left is passed to unhandled_keys.
    public static final String JSON_CREATED_DATE     = "date created";
    public static final String JSON_MODIFIED_BY      = "modified by";
    public static final String JSON_MODIFIED_DATE    = "date modified";
    public static final String JSON_GROUPS           = "groups";
    
    // Both null and the unset_tz_timestamp sentinel mean "not locked" to is_locked, so either may
    // appear here for an unlocked record.
    private TZ_Timestamp lock = null;
    private User locked_by = null;
    
    private Person created_by         = null;
    private Person modified_by        = null;
    private Timestamp created         = null;
    private Timestamp modified        = null;
    // Holds null, the unset_mva_group sentinel, or a real attribute; add_owner and owners check
    // for the first two before touching it.
    protected Multi_Value_Attribute<Group> groups = null;

    protected Lockable() {
        super();
    }
    
    protected Lockable(final NetDB_Datastore datastore) {
        super(datastore);
    }

    protected Timestamp lock() {
        return lock;
    }
    
    public Timestamp locked_at() {
        return lock;
    }
    
    public User locked_by() {
        return locked_by;
    }
    
    public Boolean is_locked() {
        // The sentinel is compared by reference, so a different TZ_Timestamp object holding the
        // same value still counts as locked.
        final Boolean result = (lock != null && lock != NetDB.unset_tz_timestamp); 
        return result;
    }
    
    public Person created_by() throws Exception, No_Datastore_Defined, Insufficient_Information {
        // The field is checked against its sentinel after internal_complete runs, so callers may
        // still get the sentinel back if completion does not replace it.
        internal_complete(created_by, NetDB.unset_person, "Lockable.created_by");
        return created_by;
    }
    
    public Person modified_by() throws Exception, No_Datastore_Defined, Insufficient_Information {
        internal_complete(modified_by, NetDB.unset_person, "Lockable.modified_by");
        return modified_by;
    }
    
    public Timestamp created_at() throws Exception, No_Datastore_Defined, Insufficient_Information {
        internal_complete(created, NetDB.unset_timestamp, "Lockable.created");
        return created;
    }
    
    public Timestamp modified_at() throws Exception, No_Datastore_Defined, Insufficient_Information {
        internal_complete(modified, NetDB.unset_timestamp, "Lockable.modified");
        return modified;
    }
    
    public Collection<Group> groups() throws Exception, No_Datastore_Defined, Insufficient_Information {
        return owners();
    }
    
    // groups() delegates here, so both names share one completion path and one result.
    public Collection<Group> owners() throws Exception, No_Datastore_Defined, Insufficient_Information {
        internal_complete(groups, NetDB.unset_mva_group, "Lockable.owners");
        // When no groups are known, a fresh empty attribute's values are returned rather than
        // null, so callers can always iterate the result.
        if (groups != null && groups != NetDB.unset_mva_group) return groups.all_values();
        else return new Multi_Value_Attribute<Group>().all_values();
    }

    // Subclasses set the record's identifier; ID is a thin wrapper over this.
    protected abstract T id(final Long val);
    
    protected T ID(final Long val) {
        return id(val);
    }
    
    // Overloads the no-argument lock() getter; a non-null value is wrapped in a new TZ_Timestamp
    // and null clears the lock, which is how clear_lock unlocks.
    protected T lock(final Timestamp val) {
        if (val != null) {
            lock = new TZ_Timestamp(val);
        } else {
            lock = null;
        }
        return (T) this;
    }
    
    protected T locked_by(final User val) {
        locked_by = val;
        return (T) this;
    }

    // Builds a User bound to this record's datastore from the id and username and flags it as
    // system created before storing it as the locker.
    protected T locked_by(final long ident, final String username) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        final User temp = new User(datastore, ident, username);
        temp.flag_as_system_created();
        return locked_by(temp);
    }
    
    protected T modified_by(final NetDB_Datastore datastore, final String firstname, final String middlename, final String lastname) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        this.modified_by = new Person(datastore, firstname, middlename, lastname);
        return (T) this;
    }
    
    protected T created_by(final NetDB_Datastore datastore, final String firstname, final String middlename, final String lastname) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        this.created_by = new Person(datastore, firstname, middlename, lastname);
        return (T) this;
    }
    
    protected T modified_at(final Timestamp val)  throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        this.modified = val;
        return (T) this;
    }
    
    protected T created_at(final Timestamp val)  throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        this.created = val;
        return (T) this;
    }
    
    @Override
    public T unbind() {
        // Group children are unbound before the Record-level unbind runs.
        unbind_children(groups);
        return (T) super.unbind();
    }
    
    @Override
    public T unlink() {
        // An unlock failure is only logged at fine level, so unlinking always goes on to clear
        // children and audit fields.
        try {
            if (this.is_locked()) {
                this.unlock();
            }
        } catch (Exception e) {
            logger().fine("Failed to unlock record: " + e.getMessage());
        }
        // Audit fields are reset to null rather than sentinels; lock state is left to unlock.
        unlink_children(groups);
        this.created_by = null;
        this.created = null;
        this.modified_by = null;
        this.modified = null;
        return (T) super.unlink();
    }
    
    public T add_group(final Group val) throws Exception {
        return add_owner(val);
    }
    
    public T add_groups(final Collection<Group> val) throws Exception {
        return add_owners(val);
    }
    
    public T remove_group(final Group val) {
        return remove_owner(val);
    }
    
    public T remove_groups(final Collection<Group> val) {
        return remove_owners(val);
    }

    public T add_owner(final Group val) throws Exception {
        // A null or sentinel attribute is replaced with a fresh one first, so the first add never
        // writes into the shared sentinel object.
        if (groups == null || groups == NetDB.unset_mva_group) {
            groups = new Multi_Value_Attribute<Group>();
        }
        groups.add(val);
        return (T) this;
    }
    
    public T add_owners(final Collection<Group> val) throws Exception {
        for (final Group group : val) {
            add_owner(group);
        }
        return (T) this;
    }
    
    public T remove_owner(final Group val) {
        // Removing from a record with no groups is a no-op that still returns this for chaining.
        if (groups != null) {
            groups.remove(val, true);
        }
        return (T) this;
    }
    
    public T remove_owners(final Collection<Group> val) {
        for (final Group group : val) {
            remove_owner(group);
        }
        return (T) this;
    }
    
    @Override
    protected void perform_deep_update(final NetDB_Datastore datastore, final NetDB other) throws Exception {
        super.perform_deep_update(datastore, other);
        Lockable temp = null;
        // A non-Lockable source gets only the base Record update; the lock, audit and group fields
        // here stay as they were.
        if (other instanceof Lockable) {
            temp = (Lockable) other;
        } else {
            return;
        }
        // These fields take the other record's references as they are; the objects themselves are
        // shared, not duplicated.
        lock = temp.lock;
        locked_by = temp.locked_by;
        created_by = temp.created_by;
        modified_by = temp.modified_by;
        created = temp.created;
        modified = temp.modified;
        // Groups are merged only once they have been loaded past the sentinel; each current owner
        // is deep-updated against the other record's full owner collection.
        if (groups != NetDB.unset_mva_group) {
            for (NetDB lhs : owners()) {
                lhs.deep_update(datastore, temp.owners());
            }
        }
    }
    
    @Override
    protected void initialize_member_data() {
        super.initialize_member_data();
        // Only null fields receive sentinels, so values already set, for example by extract before
        // initialization, are kept.
        if (lock == null) {
            lock                  = NetDB.unset_tz_timestamp;
        }
        if (locked_by == null) {
            locked_by             = NetDB.unset_user;
        }
        if (created_by == null) {
            created_by              = NetDB.unset_person;
        }
        if (modified_by == null) {
            modified_by              = NetDB.unset_person;
        }
        if (created == null) {
            created           = NetDB.unset_timestamp;
        }
        if (modified == null) {
            modified          = NetDB.unset_timestamp;
        }
        if (groups == null) {
            groups                = NetDB.unset_mva_group;
        }
    }
    
    @Override
    protected void flag_field_as_defined(final Field field) {
        // For the named field only, a sentinel is turned into null so the field no longer reads as
        // unset; a real value is left untouched and unknown fields are ignored.
        if (field == Field.LOCK) {
            if (lock == NetDB.unset_tz_timestamp) {
                lock = null;
            }
        } else if (field == Field.LOCKED_BY) {
            if (locked_by == NetDB.unset_user) {
                locked_by = null;
            }
        } else if (field == Field.CREATED_BY) {
            if (created_by == NetDB.unset_person) {
                created_by = null;
            }
        } else if (field == Field.MODIFIED_BY) {
            if (modified_by == NetDB.unset_person) {
                modified_by = null;
            }
        } else if (field == Field.CREATED_AT) {
            if (created == NetDB.unset_timestamp) {
                created = null;
            }
        } else if (field == Field.MODIFIED_AT) {
            if (modified == NetDB.unset_timestamp) {
                modified = null;
            }
        } else if (field == Field.OWNER) {
            if (groups == NetDB.unset_mva_group) {
                groups = null;
            }
        } 
    }
    
    @Override
    protected void clear_default_member_data() {
        super.clear_default_member_data();
        // Same sentinel-to-null swap as flag_field_as_defined, but applied to every field at once
        // after the parent class has cleared its own.
        if (lock == NetDB.unset_tz_timestamp) {
            lock = null;
        }
        if (locked_by == NetDB.unset_user) {
            locked_by = null;
        }
        if (created_by == NetDB.unset_person) {
            created_by = null;
        }
        if (modified_by == NetDB.unset_person) {
            modified_by = null;
        }
        if (created == NetDB.unset_timestamp) {
            created = null;
        }
        if (modified == NetDB.unset_timestamp) {
            modified = null;
        }
        if (groups == NetDB.unset_mva_group) {
            groups = null;
        }
    }
    
    // Mutates the caller's map by removing handled keys. For example {"date created": "...",
    // "groups": ["a","b"]} becomes {"created": Timestamp, "groups": {"a":"a","b":"b"}} and leaves
    // the JSON map empty.
    protected static Hashtable json_to_picker(final Map json) throws Exception {
        final Hashtable temp = new Hashtable();
        
        final String date_created_label = "lockable.date created";
        if (json.containsKey(JSON_CREATED_DATE)) {
            temp.put(PICKER_CREATED_DATE, Date_Formatter.to_timestamp((String)json.get(JSON_CREATED_DATE)));
            json.remove(JSON_CREATED_DATE);
        }
        
        final String date_modified_label = "lockable.date modified";
        if (json.containsKey(JSON_MODIFIED_DATE)) {
            temp.put(PICKER_MODIFIED_DATE, Date_Formatter.to_timestamp((String)json.get(JSON_MODIFIED_DATE)));
            json.remove(JSON_MODIFIED_DATE);
        }

        
        final String created_by_label = "lockable.created by";
        if (json.containsKey(JSON_CREATED_BY)) {
            temp.put(PICKER_CREATED_BY, Person.json_to_picker((Map)json.get(JSON_CREATED_BY)));
            json.remove(JSON_CREATED_BY);
        }
        
        final String modified_by_label = "lockable.mod.by";
        if (json.containsKey(JSON_MODIFIED_BY)) {
            temp.put(PICKER_MODIFIED_BY, Person.json_to_picker((Map)json.get(JSON_MODIFIED_BY)));
            json.remove(JSON_MODIFIED_BY);
        } 
        
        final String groups_label = "lockable.groups";
        if (json.containsKey(JSON_GROUPS)) {
            final Hashtable new_hash = new Hashtable();
            temp.put(PICKER_GROUPS, new_hash);

            // Each group entry is stored under its own toString as both key and value, so
            // duplicate entries collapse into one.
            for (Object obj : (List)json.get(JSON_GROUPS)) {
                new_hash.put(obj.toString(), obj.toString());
            }

            json.remove(JSON_GROUPS);
        }

        NetDB.unhandled_keys(json, "Lockable.json_to_picker");
        return temp;
    }
    
    @Override
    protected T extract(final Hashtable values) throws Exception, No_Datastore_Defined, Insufficient_Information {
        // A null picker leaves the record unchanged rather than failing.
        if (values == null) return (T) this;
        
        if (values.containsKey(PICKER_CREATED_DATE)) {
            created = (Timestamp)values.get(PICKER_CREATED_DATE);
            values.remove(PICKER_CREATED_DATE);
        }
        if (values.containsKey(PICKER_MODIFIED_DATE)) {
            modified = (Timestamp)values.get(PICKER_MODIFIED_DATE);
            values.remove(PICKER_MODIFIED_DATE);
        }
        if (values.containsKey(PICKER_CREATED_BY)) {
            // Nested picker data is turned into a Person bound to this record's datastore;
            // removing the key keeps it out of the unhandled_keys report.
            created_by = Person.extract(datastore, (Hashtable)values.get(PICKER_CREATED_BY));
            values.remove(PICKER_CREATED_BY);
        }
        if (values.containsKey(PICKER_MODIFIED_BY)) {
            modified_by = Person.extract(datastore, (Hashtable)values.get(PICKER_MODIFIED_BY));
            values.remove(PICKER_MODIFIED_BY);
        }
        // Any key still present after the known ones are removed is reported under this label.
        NetDB.unhandled_keys(values, "Lockable.extract");
        
        return (T) this;
    }
   
    // Subclasses acquire the lock in their datastore and return the lock time.
    protected abstract Timestamp lock_record() throws Exception, No_Datastore_Defined, Insufficient_Information;
    
    public abstract T unlock() throws Exception, No_Datastore_Defined;
    
    protected void clear_lock() {
        // Clears both the timestamp and the locking user to null, not to sentinels, so the fields
        // read as defined and unlocked.
        lock(null);
        locked_by(null);
    }
    
    @Override
    public T bind(final NetDB_Datastore datastore) throws No_Datastore_Defined {
        try {
            // Moving to a different datastore first tries to release the lock held through the old
            // one; any failure is swallowed so the rebind still happens.
            if (this.datastore != null && !this.datastore.equals(datastore)) {
                this.unlock();
            }
        } catch (Exception e) {
        }
        super.bind(datastore);
        return (T) this;
    }
    
    public abstract T commit(final NetDB_Datastore datastore, final Boolean complete) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found;
    
    // Uses the currently bound datastore; get_datastore supplies it.
    public T commit(final Boolean complete) throws Exception, Not_Implemented, No_Datastore_Defined, Insufficient_Information {
        return this.commit(get_datastore(), complete);
    }
    
    @Override
    public T commit(final NetDB_Datastore datastore) throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        // Without an explicit flag, commits pass complete as true.
        return this.commit(datastore, true);
    }
    
    @Override
    public T commit() throws Exception, No_Datastore_Defined, Insufficient_Information, Record_Not_Found {
        return this.commit(get_datastore(), true);
    }
    
}
