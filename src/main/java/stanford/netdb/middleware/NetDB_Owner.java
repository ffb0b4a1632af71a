/*
 * Exposes owner operations as Java calls, each running one DB_Owner request on a direct connection
 * picked by name. Every public method follows the same path. It refuses to run without a
 * datastore, opens the connection named by its first argument, builds a fresh DB_Owner request
 * from its other arguments and hands it to the connection's execute along with this object's
 * logger. Methods that change data also pass datastore.operating_user_id() as the request's first
 * argument; lookups and access checks do not. A returned Result_Hash is turned into a Boolean,
 * String, Long or Hashtable, and null is returned when no hash comes back.
 */
package stanford.netdb.middleware;

import java.sql.Timestamp;
import java.util.Hashtable;

import stanford.netdb.exceptions.No_Datastore_Defined;

/**
 * Overloads sharing a name forward to the DB_Owner method of the same name with the same extra
 * arguments. Java picks among them by the static types of the arguments after connection_name. A
 * literal null in a position where two overloads differ only by type, such as the third argument
 * of the five-argument add, therefore fails to compile unless it is cast. The connection field is
 * the only state the methods share, and each call overwrites it before using it.
 */
public class NetDB_Owner extends NetDB_Record {
    /**
     * Read only by Java serialization, which compares this number when an instance is read back.
     */
    private static final long serialVersionUID = 1L;

    //----------------- PRIVATE  DATA MEMBERS  ---------------------

    private NetDB_Connection            connection = null;


    //----------------- PUBLIC CONSTRUCTORS ----------------------

    /**
     * Instantiate a new object.
     *
     * @param   datastore   The datastore connection specification.
     */

    public NetDB_Owner  ( Datastore     datastore ) {
        // Nothing is validated here. Each method tests this.datastore itself before doing any
        // work, so construction never throws No_Datastore_Defined.
        super ( datastore );
    }


    //----------------- FORMAL INTERFACE  ------------------------

    public void add  ( String  connection_name,
            Timestamp       timestamp,
            Long            caller_id,
            String          rest_class_name,
            Long            item_id,
            String          new_owner_handle )
                    throws  Exception,
                    No_Datastore_Defined {

        // Checked first so that no connection is opened and no request is built when there is
        // nowhere to send it. The same guard opens every method in the class.
        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        // The shared connection field is reassigned here on every call, and each method uses only
        // the connection it just opened. No method depends on a connection left behind by an
        // earlier call.
        connection = this.datastore.open_direct_connection ( connection_name );

        // The first argument to DB_Owner.add is the operating user taken from the datastore, not
        // caller_id. caller_id, rest_class_name, item_id and new_owner_handle follow in the order
        // received. The Result_Hash from execute is ignored, so the caller learns nothing beyond
        // whether an exception was thrown.
        connection.execute ( this.logger(),
                new DB_Owner().
                 add          ( datastore.operating_user_id(),
                                timestamp,
                                caller_id,
                                rest_class_name,
                                item_id,
                                new_owner_handle ));
    }

    /**
     * Has the same name and arity as the sauron_id overload below; the compiler chooses between
     * them by the third argument's type. For example, add(name, ts, "grp", 7L, "n") binds here,
     * while add(name, ts, 7L, 9L, "n") binds to the Long form.
     */
    public void add  ( String  connection_name,
            Timestamp       timestamp,
            String          new_owner_handle,
            Long            caller_id,
            String          note )
                    throws  Exception,
                    No_Datastore_Defined {

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        // The handle goes before caller_id, matching this overload's own parameter order, whereas
        // the six-argument add puts caller_id first.
        connection.execute ( this.logger(),
                new DB_Owner().
                 add          ( datastore.operating_user_id(),
                                timestamp,
                                new_owner_handle,
                                caller_id,
                                note ));
    }

    /**
     * The shortest add sends only the operating user, the timestamp, caller_id and
     * rest_class_name, with no item id or handle.
     */
    public void add ( String   connection_name,
            Timestamp          timestamp,
            Long               caller_id,
            String             rest_class_name )
                    throws     Exception ,
                    No_Datastore_Defined {

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        connection.execute ( this.logger(),
                new DB_Owner().
                 add          ( datastore.operating_user_id(),
                                timestamp,
                                caller_id,
                                rest_class_name ));
    }

    /**
     * Chosen when the third argument is a Long. sauron_id is forwarded unchanged, between
     * caller_id and note.
     */
    public void add  ( String  connection_name,
            Timestamp       timestamp,
            Long            caller_id,
            Long            sauron_id,
            String          note )
                    throws  Exception,
                    No_Datastore_Defined {

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        connection.execute ( this.logger(),
                new DB_Owner().
                 add          ( datastore.operating_user_id(),
                                timestamp,
                                caller_id,
                                sauron_id,
                                note ));
    }

    /**
     * Returns whatever the inherited extract_boolean_return reads from the Result_Hash, or null
     * when execute returns no hash. Callers must therefore handle null apart from false. No
     * operating user id is sent; only caller_id and user_id are passed, with rest_class_name and
     * the two flags.
     */
    public Boolean check_access  ( String  connection_name,
            Long      caller_id,
            Long      user_id,
            String    rest_class_name,
            Boolean   decrypt,
            Boolean   prepair_for_write )
                    throws    Exception,
                    No_Datastore_Defined {
        // Stays null unless a hash comes back.
        Boolean             return_value = null;
        Result_Hash         result_hash  = null;

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        result_hash = connection.execute ( this.logger(),
                new DB_Owner().
                 check_access ( caller_id,
                                user_id,
                                rest_class_name,
                                decrypt,
                                prepair_for_write ));

        // Without a hash there is nothing to extract, so null is returned instead of calling the
        // helper on null.
        if  ( result_hash != null ) {
            return_value = this.extract_boolean_return ( result_hash );
        }

        return return_value;
    }

    /**
     * Same as the six-argument form but without prepair_for_write. DB_Owner receives the call
     * through its own four-argument check_access.
     */
    public Boolean check_access  ( String  connection_name,
            Long      caller_id,
            Long      user_id,
            String    rest_class_name,
            Boolean   decrypt )
                    throws    Exception,
                    No_Datastore_Defined {
        Boolean             return_value = null;
        Result_Hash         result_hash  = null;

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        // The result is handled exactly as in the six-argument check_access.
        result_hash = connection.execute ( this.logger(),
                new DB_Owner().
                 check_access ( caller_id,
                                user_id,
                                rest_class_name,
                                decrypt ));

        if  ( result_hash != null ) {
            return_value = this.extract_boolean_return ( result_hash );
        }

        return return_value;
    }

    /**
     * The three-argument variant sends neither decrypt nor prepair_for_write.
     */
    public Boolean check_access  ( String  connection_name,
            Long      caller_id,
            Long      user_id,
            String    rest_class_name )
                    throws    Exception,
                    No_Datastore_Defined {
        Boolean             return_value = null;
        Result_Hash         result_hash  = null;

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        result_hash = connection.execute ( this.logger(),
                new DB_Owner().
                 check_access ( caller_id,
                                user_id,
                                rest_class_name ));

        if  ( result_hash != null ) {
            return_value = this.extract_boolean_return ( result_hash );
        }

        return return_value;
    }

    /**
     * Passes only the operating user, the timestamp and caller_id. Nothing is returned, and any
     * Result_Hash is dropped.
     */
    public void delete  ( String  connection_name,
            Timestamp       timestamp,
            Long            caller_id )
                    throws  Exception,
                    No_Datastore_Defined {

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        connection.execute  ( this.logger(),
                new DB_Owner().
                 delete         ( datastore.operating_user_id(),
                                  timestamp,
                                  caller_id ));
    }

    /**
     * Returns the String that extract_string_return pulls from the Result_Hash, or null when
     * execute returns none. Only caller_id is sent, with no operating user id.
     */
    public String  handle  ( String  connection_name,
            Long      caller_id )
                    throws  Exception,
                    No_Datastore_Defined {
        String              return_value = null;
        Result_Hash         result_hash  = null;

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        result_hash = connection.execute ( this.logger(),
                new DB_Owner().handle   ( caller_id ));

        if  ( result_hash != null ) {
            return_value = this.extract_string_return ( result_hash );
        }

        return return_value;
    }

    /**
     * Unlike check_access, this method never reads the outcome, because the Result_Hash is
     * discarded. A normal return is the only signal it gives, so a caller can learn of a refusal
     * only through an exception from execute.
     */
    public void has_access_or_die  ( String  connection_name,
            Long      caller_id,
            Long      user_id,
            String    rest_class_name,
            Boolean   decrypt,
            Boolean   prepair_for_write )
                    throws    Exception,
                    No_Datastore_Defined {

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        connection.execute ( this.logger(),
                new DB_Owner().
                 has_access_or_die ( caller_id,
                                     user_id,
                                     rest_class_name,
                                     decrypt,
                                     prepair_for_write));
    }

    /**
     * Same as above without prepair_for_write.
     */
    public void has_access_or_die  ( String  connection_name,
            Long      caller_id,
            Long      user_id,
            String    rest_class_name,
            Boolean   decrypt )
                    throws    Exception,
                    No_Datastore_Defined {

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        connection.execute ( this.logger(),
                new DB_Owner().
                 has_access_or_die ( caller_id,
                                     user_id,
                                     rest_class_name,
                                     decrypt));
    }

    /**
     * The shortest variant forwards just caller_id, user_id and rest_class_name.
     */
    public void has_access_or_die  ( String  connection_name,
            Long      caller_id,
            Long      user_id,
            String    rest_class_name )
                    throws    Exception,
                    No_Datastore_Defined {

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        connection.execute ( this.logger(),
                new DB_Owner().
                 has_access_or_die ( caller_id,
                                     user_id,
                                     rest_class_name ));
    }

    /**
     * Returns the Hashtable stored under "return_value" in the Result_Hash. It returns null both
     * when execute gives no hash and when that entry is missing, so callers cannot tell the two
     * cases apart.
     */
    public Hashtable  info  ( String  connection_name,
            Long      caller_id )
                    throws  Exception,
                    No_Datastore_Defined {
        Result_Hash         result_hash  = null;
        Hashtable           return_value = null;

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        result_hash = connection.execute ( this.logger(),
                new DB_Owner().info ( caller_id ));

        // The && short-circuits, so get_hash is never called on a null hash. When the hash exists,
        // get_hash runs twice, once to test and once to assign.
        if  ( (result_hash != null) &&
                (result_hash.get_hash ( "return_value" ) != null) ) {
            return_value = result_hash.get_hash ( "return_value" );
        }

        return return_value;
    }

    /**
     * Unlike the other writers, insert sends no timestamp, only the operating user, the new handle
     * and the note. The resulting table is read back the same way info reads its result.
     */
    public Hashtable insert  ( String  connection_name,
            String          new_owner_handle,
            String          note )
                    throws  Exception,
                    No_Datastore_Defined {
        Result_Hash         result_hash  = null;
        Hashtable           return_value = null;

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        result_hash = connection.execute ( this.logger(),
                new DB_Owner().
                 insert ( datastore.operating_user_id(),
                         new_owner_handle,
                         note));

        if  ( (result_hash != null) &&
                (result_hash.get_hash ( "return_value" ) != null) ) {
            return_value = result_hash.get_hash ( "return_value" );
        }

        return return_value;
    }

    /**
     * The note-less insert reads its result the same way as the three-argument form.
     */
    public Hashtable insert  ( String  connection_name,
            String          new_owner_handle )
                    throws  Exception,
                    No_Datastore_Defined {
        Result_Hash         result_hash  = null;
        Hashtable           return_value = null;

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        result_hash = connection.execute ( this.logger(),
                new DB_Owner().
                 insert ( datastore.operating_user_id(),
                         new_owner_handle ));

        if  ( (result_hash != null) &&
                (result_hash.get_hash ( "return_value" ) != null) ) {
            return_value = result_hash.get_hash ( "return_value" );
        }

        return return_value;
    }

    /**
     * Result handling matches check_access: the Boolean comes from extract_boolean_return, and
     * null means no hash came back. caller_id and owner_id are forwarded in that order.
     */
    public Boolean is_member_of_group   ( String  connection_name,
            Long      caller_id,
            Long      owner_id )
                    throws         Exception,
                    No_Datastore_Defined {
        Boolean             return_value = null;
        Result_Hash         result_hash  = null;

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        result_hash = connection.execute ( this.logger(),
                new DB_Owner().
                 is_member_of_group ( caller_id,
                                      owner_id ));

        if  ( result_hash != null ) {
            return_value = this.extract_boolean_return ( result_hash );
        }

        return return_value;
    }

    /**
     * Lists by rest_class_name and item_id. Neither list overload sends an operating user id.
     */
    public Hashtable list  ( String  connection_name,
            String          rest_class_name,
            Long            item_id )
                    throws  Exception,
                    No_Datastore_Defined {
        Result_Hash         result_hash  = null;
        Hashtable           return_value = null;

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        result_hash = connection.execute ( this.logger(),
                new DB_Owner().
                 list ( rest_class_name,
                        item_id ));

        if  ( (result_hash != null) &&
                (result_hash.get_hash ( "return_value" ) != null) ) {
            return_value = result_hash.get_hash ( "return_value" );
        }

        return return_value;
    }

    /**
     * Chosen over the three-argument list by arity; here the only key is caller_id. Null is
     * returned on a missing hash or a missing "return_value" entry.
     */
    public Hashtable list  ( String  connection_name,
            Long      caller_id )
                    throws  Exception,
                    No_Datastore_Defined {
        Result_Hash         result_hash  = null;
        Hashtable           return_value = null;

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        result_hash = connection.execute ( this.logger(),
                new DB_Owner().
                 list ( caller_id ));

        if  ( (result_hash != null) &&
                (result_hash.get_hash ( "return_value" ) != null) ) {
            return_value = result_hash.get_hash ( "return_value" );
        }

        return return_value;
    }

    /**
     * The only method that returns a Hashtable and also sends the operating user id. It keeps the
     * "return_value" table, while unlock_record and locked_or_die return nothing.
     */
    public Hashtable lock_record  ( String  connection_name,
            Long      caller_id )
                    throws  Exception,
                    No_Datastore_Defined {
        Result_Hash         result_hash  = null;
        Hashtable           return_value = null;

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        result_hash = connection.execute ( this.logger(),
                new DB_Owner().
                 lock_record ( datastore.operating_user_id(),
                               caller_id ));

        if  ( (result_hash != null) &&
                (result_hash.get_hash ( "return_value" ) != null) ) {
            return_value = result_hash.get_hash ( "return_value" );
        }

        return return_value;
    }

    /**
     * Discards the result like has_access_or_die, so a normal return is the only outcome visible
     * here. It sends the operating user, the timestamp and caller_id.
     */
    public void  locked_or_die  ( String  connection_name,
            Timestamp       timestamp,
            Long            caller_id )
                    throws  Exception,
                    No_Datastore_Defined {

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        connection.execute ( this.logger(),
                new DB_Owner().
                 locked_or_die ( datastore.operating_user_id(),
                                 timestamp,
                                 caller_id ));
    }


    /**
     * Mirrors the six-argument add parameter for parameter and sends the same values, in the same
     * order, to DB_Owner.remove.
     */
    public void remove  ( String  connection_name,
            Timestamp       timestamp,
            Long            caller_id,
            String          rest_class_name,
            Long            item_id,
            String          new_owner_handle )
                    throws  Exception,
                    No_Datastore_Defined {

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        connection.execute ( this.logger(),
                new DB_Owner().
                 remove          ( datastore.operating_user_id(),
                                   timestamp,
                                   caller_id,
                                   rest_class_name,
                                   item_id,
                                   new_owner_handle ));
    }

    /**
     * Mirrors the five-argument handle form of add. As there, a String third argument selects this
     * overload over the sauron_id one.
     */
    public void remove  ( String  connection_name,
            Timestamp       timestamp,
            String          new_owner_handle,
            Long            caller_id,
            String          note )
                    throws  Exception,
                    No_Datastore_Defined {

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        connection.execute ( this.logger(),
                new DB_Owner().
                 remove          ( datastore.operating_user_id(),
                                   timestamp,
                                   new_owner_handle,
                                   caller_id,
                                   note ));
    }

    /**
     * Mirrors the four-argument add, with no item id or handle.
     */
    public void remove  ( String  connection_name,
            Timestamp       timestamp,
            Long            caller_id,
            String          rest_class_name )
                    throws  Exception,
                    No_Datastore_Defined {

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        connection.execute ( this.logger(),
                new DB_Owner().
                 remove          ( datastore.operating_user_id(),
                                   timestamp,
                                   caller_id,
                                   rest_class_name ));
    }

    /**
     * Mirrors the sauron_id form of add and is selected by a Long third argument.
     */
    public void remove  ( String  connection_name,
            Timestamp       timestamp,
            Long            caller_id,
            Long            sauron_id,
            String          note )
                    throws  Exception,
                    No_Datastore_Defined {

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        connection.execute ( this.logger(),
                new DB_Owner().
                 remove          ( datastore.operating_user_id(),
                                   timestamp,
                                   caller_id,
                                   sauron_id,
                                   note ));
    }

    /**
     * Unlike lock_record, takes a timestamp and returns nothing; the Result_Hash from execute is
     * dropped.
     */
    public void unlock_record  ( String  connection_name,
            Timestamp       timestamp,
            Long            caller_id )
                    throws  Exception,
                    No_Datastore_Defined {

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        connection.execute ( this.logger(),
                new DB_Owner().
                 unlock_record   ( datastore.operating_user_id(),
                                   timestamp,
                                   caller_id ));
    }

    /**
     * Sends both new_handle and new_notes after the operating user, the timestamp and caller_id.
     * The four-argument form below sends notes only.
     */
    public void update  ( String  connection_name,
            Timestamp       timestamp,
            Long            caller_id,
            String          new_handle,
            String          new_notes )
                    throws  Exception,
                    No_Datastore_Defined {

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        connection.execute ( this.logger(),
                new DB_Owner().
                 update          ( datastore.operating_user_id(),
                                   timestamp,
                                   caller_id,
                                   new_handle,
                                   new_notes ));
    }

    /**
     * Leaves the handle out and forwards only new_notes.
     */
    public void update  ( String  connection_name,
            Timestamp       timestamp,
            Long            caller_id,
            String          new_notes )
                    throws  Exception,
                    No_Datastore_Defined {

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        connection.execute ( this.logger(),
                new DB_Owner().
                 update          ( datastore.operating_user_id(),
                                   timestamp,
                                   caller_id,
                                   new_notes ));
    }

    /**
     * Returns the Long read by extract_long_return, or null when no hash comes back. new_notes
     * goes to DB_Owner as the second argument, after caller_id, and no operating user id is sent.
     */
    public Long verify_or_die  ( String  connection_name,
            Long      caller_id,
            String    new_notes )
                    throws  Exception,
                    No_Datastore_Defined {
        Long                return_value = null;
        Result_Hash         result_hash  = null;

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        result_hash = connection.execute ( this.logger(),
                new DB_Owner().
                 verify_or_die ( caller_id,
                                 new_notes ));

        if  ( result_hash != null ) {
            return_value = this.extract_long_return ( result_hash );
        }

        return return_value;
    }

    /**
     * Looks up by handle rather than by caller id. This overload and the Long one both take two
     * arguments, so a literal null second argument needs a cast, for example verify_or_die(name,
     * (String) null).
     */
    public Long verify_or_die  ( String  connection_name,
            String    new_handle )
                    throws  Exception,
                    No_Datastore_Defined {
        Long                return_value = null;
        Result_Hash         result_hash  = null;

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        result_hash = connection.execute ( this.logger(),
                new DB_Owner().
                 verify_or_die ( new_handle ));

        // Same null handling as the other Long reader: the helper runs only when a hash came back.
        if  ( result_hash != null ) {
            return_value = this.extract_long_return ( result_hash );
        }

        return return_value;
    }

    /**
     * The caller-id form of the two-argument verify_or_die, chosen when the second argument is a
     * Long. It returns null when execute gives no hash.
     */
    public Long verify_or_die  ( String  connection_name,
            Long      caller_id )
                    throws  Exception,
                    No_Datastore_Defined {
        Long                return_value = null;
        Result_Hash         result_hash  = null;

        if  ( this.datastore == null ) {
            throw new No_Datastore_Defined ( "No datastore has been defined." );
        }

        connection = this.datastore.open_direct_connection ( connection_name );

        result_hash = connection.execute ( this.logger(),
                new DB_Owner().
                 verify_or_die ( caller_id ));

        if  ( result_hash != null ) {
            return_value = this.extract_long_return ( result_hash );
        }

        return return_value;
    }
}
