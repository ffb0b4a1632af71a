/*
 * Builds descriptions of calls to one package of stored routines without running them. Each public
 * builder looks up the routine's call type and name from Function_Map_Controller using PACKAGE_ID
 * and a fixed function index. It marks the statement READ or WRITE and fills the inherited values
 * and parameter_name arrays, one entry per argument, at matching positions. Every builder
 * overwrites the same inherited fields and returns this, so an instance describes only the most
 * recent builder call, and get_SQL reflects that call. Overloads of one routine share a function
 * index and differ only in which argument slots they send.
 */
package stanford.netdb.middleware;

import java.sql.Types;

/**
 * All state the builders touch (db_call_type, type, values, parameter_name, ref_cursor) comes from
 * DB_Statement; sql_call is the only field this class adds for a call.
 */
public class DB_IPaddressSpace
  extends DB_Statement
{
  /**
   * Explicit serialization version, so serialized instances keep the same identifier across
   * compatible changes to the class.
   */
  public static final long serialVersionUID = 1L;
  /**
   * Key of this package in Function_Map_Controller; each builder pairs it with its own index, e.g.
   * (7, 12) for containing, so changing it redirects every lookup in this class at once.
   */
  private static final int PACKAGE_ID = 7;
  
  /**
   * Holds the routine name resolved by the last builder that ran; until a builder runs it stays at
   * its initial value.
   */
  private String sql_call = "";
  
  /**
   * Reads sql_call at call time, so it must come after a builder; calling two builders and then
   * get_SQL yields text for the second routine only.
   */
  public  String    get_SQL(String db)  { return proc_call_sql( db, sql_call ); }


  /**
   * after_MidRes - FUNCTION(STRING)
   *
   * @return (STRING)
   */
  public DB_Statement after_MidRes( String p_address )
  {
    // Function index 5; the type lookup and the name lookup use the same (PACKAGE_ID, index) pair
    // and must change together.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 5 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 5 );
    // READ here; the insert, update, move and delete builders set WRITE instead.
    type = STATEMENT_TYPE.READ;

// Strips surrounding whitespace before binding, e.g. "  abc " is sent as "abc"; a null argument
// skips the trim and reaches Null.or_object unchanged.
if (p_address != null) { p_address = p_address.trim(); }
    // Slot 0 is an OutParam typed VARCHAR for the function's return value, and the input follows
    // in slot 1, so values[i] always pairs with parameter_name[i].
    values  = new Object[] {new OutParam( Types.VARCHAR) ,  Null.or_object(p_address, Types.VARCHAR)};
    // Names line up one-to-one with the values array above; adding or removing an argument means
    // editing both arrays at the same position.
    parameter_name = new String[] {"return_value" ,"p_address"};

    // Returning this lets the caller pass the configured statement on directly; calling another
    // builder first would replace everything set here.
    return this;
  }


  /**
   * containing - FUNCTION(STRING)
   *
   * @return (NUMBER)
   */
  public DB_Statement containing( String p_ip )
  {
    // Function index 12.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 12 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 12 );
    type = STATEMENT_TYPE.READ;

if (p_ip != null) { p_ip = p_ip.trim(); }
    // The return slot is NUMERIC while the argument still binds as VARCHAR; containing(" x ")
    // yields values {OutParam(NUMERIC), or_object("x", VARCHAR)} and names {return_value, p_ip}.
    values  = new Object[] {new OutParam( Types.NUMERIC) ,  Null.or_object(p_ip, Types.VARCHAR)};
    parameter_name = new String[] {"return_value" ,"p_ip"};

    return this;
  }


  /**
   * delete - PROCEDURE(CROP$LONG,CROP$TIME,CROP$LONG)
   */

  public DB_Statement delete( Long p_op_uid,  java.sql.Timestamp p_lock,  Long p_ias_id )
  {
    // Function index 14; a procedure, so values start directly with p_op_uid at index 0 and there
    // is no return slot.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 14 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 14 );
    type = STATEMENT_TYPE.WRITE;

    // No string arguments, so nothing is trimmed; p_lock binds as TIMESTAMP and the two ids as
    // NUMERIC.
    values  = new Object[] {  Null.or_object(p_op_uid, Types.NUMERIC),  Null.or_object(p_lock, Types.TIMESTAMP),  Null.or_object(p_ias_id, Types.NUMERIC)};
    parameter_name = new String[] {"p_op_uid" ,"p_lock" ,"p_ias_id"};

    return this;
  }


  /**
   * get_parent_id - FUNCTION(CROP$LONG)
   *
   * @return (NUMBER)  Id of the parent.
   */
  public DB_Statement get_parent_id( Long p_ias_id )
  {
    // Function index 28, a numeric result for a single id.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 28 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 28 );
    type = STATEMENT_TYPE.READ;

    values  = new Object[] {new OutParam( Types.NUMERIC) ,  Null.or_object(p_ias_id, Types.NUMERIC)};
    parameter_name = new String[] {"return_value" ,"p_ias_id"};

    return this;
  }


  /**
   * handle - FUNCTION(CROP$LONG,CROP$BOOLEAN)
   *
   * @return (STRING)  The handle for the address space.
   */
  public DB_Statement handle( Long p_ias_id ,  Boolean user_readable )
  {
    // Both handle overloads resolve index 31; this one adds user_readable as a third slot bound as
    // BOOLEAN.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 31 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 31 );
    type = STATEMENT_TYPE.READ;

    values  = new Object[] {new OutParam( Types.VARCHAR) ,  Null.or_object(p_ias_id, Types.NUMERIC),  Null.or_object(user_readable, Types.BOOLEAN)};
    parameter_name = new String[] {"return_value" ,"p_ias_id" ,"user_readable"};

    return this;
  }


  /**
   * handle - FUNCTION(CROP$LONG)
   *
   * @return (STRING)  The handle for the address space.
   */
  public DB_Statement handle( Long p_ias_id )
  {
    // Omits user_readable entirely instead of sending a null for it, giving a two-slot call to the
    // same routine.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 31 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 31 );
    type = STATEMENT_TYPE.READ;

    values  = new Object[] {new OutParam( Types.VARCHAR) ,  Null.or_object(p_ias_id, Types.NUMERIC)};
    parameter_name = new String[] {"return_value" ,"p_ias_id"};

    return this;
  }


  /**
   * info - FUNCTION(CROP$LONG)
   *
   * @return (CURSOR)
   */
  public DB_Statement info( Long p_ias_id )
  {
    // Function index 35.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 35 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 35 );
    type = STATEMENT_TYPE.READ;

    // The inherited ref_cursor fills the return slot in place of an OutParam because this function
    // returns a cursor; every cursor-returning builder here reuses that same field.
    values  = new Object[] {ref_cursor,  Null.or_object(p_ias_id, Types.NUMERIC)};
    parameter_name = new String[] {"return_value" ,"p_ias_id"};

    return this;
  }


  /**
   * insert - FUNCTION(CROP$LONG,CROP$TIME,STRING,CROP$LONG,STRING,LONG,LONG)
   *
   * @return (CURSOR)
   */

  public DB_Statement insert( Long p_op_uid,  java.sql.Timestamp p_lock, String  p_prefix , Long p_network_id, String  p_comment , Long p_lowres, Long p_highres )
  {
    // Function index 36; marked WRITE even though, like the read builders, it returns a value,
    // here a cursor.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 36 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 36 );
    type = STATEMENT_TYPE.WRITE;

if (p_prefix != null) { p_prefix = p_prefix.trim(); }
if (p_comment != null) { p_comment = p_comment.trim(); }
    // Eight slots: the cursor, then the seven inputs in declared order, with p_comment between
    // p_network_id and p_lowres; parameter_name below must keep that exact order.
    values  = new Object[] {ref_cursor,  Null.or_object(p_op_uid, Types.NUMERIC),  Null.or_object(p_lock, Types.TIMESTAMP),  Null.or_object(p_prefix, Types.VARCHAR),  Null.or_object(p_network_id, Types.NUMERIC),  Null.or_object(p_comment, Types.VARCHAR),  Null.or_object(p_lowres, Types.NUMERIC),  Null.or_object(p_highres, Types.NUMERIC)};
    parameter_name = new String[] {"return_value" ,"p_op_uid" ,"p_lock" ,"p_prefix" ,"p_network_id" ,"p_comment" ,"p_lowres" ,"p_highres"};

    return this;
  }


  /**
   * insert - FUNCTION(CROP$LONG,CROP$TIME,STRING,CROP$LONG,LONG,LONG)
   *
   * @return (CURSOR)
   */

  public DB_Statement insert( Long p_op_uid,  java.sql.Timestamp p_lock, String  p_prefix , Long p_network_id, Long p_lowres, Long p_highres )
  {
    // Same routine as the overload above but without p_comment, so only p_prefix is trimmed and
    // the call has seven slots.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 36 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 36 );
    type = STATEMENT_TYPE.WRITE;

if (p_prefix != null) { p_prefix = p_prefix.trim(); }
    values  = new Object[] {ref_cursor,  Null.or_object(p_op_uid, Types.NUMERIC),  Null.or_object(p_lock, Types.TIMESTAMP),  Null.or_object(p_prefix, Types.VARCHAR),  Null.or_object(p_network_id, Types.NUMERIC),  Null.or_object(p_lowres, Types.NUMERIC),  Null.or_object(p_highres, Types.NUMERIC)};
    parameter_name = new String[] {"return_value" ,"p_op_uid" ,"p_lock" ,"p_prefix" ,"p_network_id" ,"p_lowres" ,"p_highres"};

    return this;
  }


  /**
   * is_MidRes - FUNCTION(STRING)
   *
   * @return (BOOLEAN)
   */
  public DB_Statement is_MidRes( String p_address )
  {
    // Function index 38, with the return slot bound as BOOLEAN.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 38 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 38 );
    type = STATEMENT_TYPE.READ;

if (p_address != null) { p_address = p_address.trim(); }
    values  = new Object[] {new OutParam( Types.BOOLEAN) ,  Null.or_object(p_address, Types.VARCHAR)};
    parameter_name = new String[] {"return_value" ,"p_address"};

    return this;
  }


  /**
   * list - FUNCTION(INTEGER)
   *
   * @return (CURSOR)
   */
  public DB_Statement list( Long p_user_id )
  {
    // Function index 43; the single argument binds as NUMERIC after the cursor slot.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 43 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 43 );
    type = STATEMENT_TYPE.READ;

    values  = new Object[] {ref_cursor,  Null.or_object(p_user_id, Types.NUMERIC)};
    parameter_name = new String[] {"return_value" ,"p_user_id"};

    return this;
  }


  /**
   * list - FUNCTION()
   *
   * @return (CURSOR)
   */
  public DB_Statement list( )
  {
    // Same routine with no input; values and parameter_name each have length one, holding only the
    // cursor.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 43 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 43 );
    type = STATEMENT_TYPE.READ;

    values  = new Object[] {ref_cursor};
    parameter_name = new String[] {"return_value"};

    return this;
  }


  /**
   * locked_or_die - PROCEDURE(CROP$LONG,CROP$TIME,CROP$LONG)
   */
  public DB_Statement locked_or_die( Long p_op_uid,  java.sql.Timestamp p_lock,  Long p_ias_id )
  {
    // Function index 46; a procedure, so only the three inputs are sent, none of them strings.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 46 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 46 );
    type = STATEMENT_TYPE.READ;

    values  = new Object[] {  Null.or_object(p_op_uid, Types.NUMERIC),  Null.or_object(p_lock, Types.TIMESTAMP),  Null.or_object(p_ias_id, Types.NUMERIC)};
    parameter_name = new String[] {"p_op_uid" ,"p_lock" ,"p_ias_id"};

    return this;
  }


  /**
   * move - PROCEDURE(CROP$LONG,CROP$TIME,CROP$LONG,STRING,CROP$LONG,STRING,CROP$TIME)
   */
  public DB_Statement move( Long p_op_uid,  java.sql.Timestamp p_lock,  Long p_ias_id ,  String  p_prefix , Long p_network_id,  String  p_network_name ,  java.sql.Timestamp p_net_lock )
  {
    // All eight move overloads resolve index 49 and send only the arguments they declare. Passing
    // a bare null for the third or fourth argument can match several of them, which makes the call
    // ambiguous at compile time.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 49 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 49 );
    type = STATEMENT_TYPE.WRITE;

if (p_prefix != null) { p_prefix = p_prefix.trim(); }
if (p_network_name != null) { p_network_name = p_network_name.trim(); }
    // The widest move: seven slots, with the two strings trimmed above and both lock timestamps
    // bound as TIMESTAMP.
    values  = new Object[] {  Null.or_object(p_op_uid, Types.NUMERIC),  Null.or_object(p_lock, Types.TIMESTAMP),  Null.or_object(p_ias_id, Types.NUMERIC),  Null.or_object(p_prefix, Types.VARCHAR),  Null.or_object(p_network_id, Types.NUMERIC),  Null.or_object(p_network_name, Types.VARCHAR),  Null.or_object(p_net_lock, Types.TIMESTAMP)};
    parameter_name = new String[] {"p_op_uid" ,"p_lock" ,"p_ias_id" ,"p_prefix" ,"p_network_id" ,"p_network_name" ,"p_net_lock"};

    return this;
  }


  /**
   * move - PROCEDURE(CROP$LONG,CROP$TIME,STRING,CROP$LONG,STRING,CROP$TIME)
   */
  public DB_Statement move( Long p_op_uid,  java.sql.Timestamp p_lock, String  p_prefix , Long p_network_id,  String  p_network_name ,  java.sql.Timestamp p_net_lock )
  {
    // Drops p_ias_id, so every later slot shifts down by one and p_prefix sits at index 2.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 49 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 49 );
    type = STATEMENT_TYPE.WRITE;

if (p_prefix != null) { p_prefix = p_prefix.trim(); }
if (p_network_name != null) { p_network_name = p_network_name.trim(); }
    values  = new Object[] {  Null.or_object(p_op_uid, Types.NUMERIC),  Null.or_object(p_lock, Types.TIMESTAMP),  Null.or_object(p_prefix, Types.VARCHAR),  Null.or_object(p_network_id, Types.NUMERIC),  Null.or_object(p_network_name, Types.VARCHAR),  Null.or_object(p_net_lock, Types.TIMESTAMP)};
    parameter_name = new String[] {"p_op_uid" ,"p_lock" ,"p_prefix" ,"p_network_id" ,"p_network_name" ,"p_net_lock"};

    return this;
  }


  /**
   * move - PROCEDURE(CROP$LONG,CROP$TIME,STRING,STRING,CROP$TIME)
   */

  public DB_Statement move( Long p_op_uid,  java.sql.Timestamp p_lock, String  p_prefix ,  String  p_network_name ,  java.sql.Timestamp p_net_lock )
  {
    // Sends neither p_ias_id nor p_network_id, leaving five slots with the network given only by
    // name.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 49 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 49 );
    type = STATEMENT_TYPE.WRITE;

if (p_prefix != null) { p_prefix = p_prefix.trim(); }
if (p_network_name != null) { p_network_name = p_network_name.trim(); }
    values  = new Object[] {  Null.or_object(p_op_uid, Types.NUMERIC),  Null.or_object(p_lock, Types.TIMESTAMP),  Null.or_object(p_prefix, Types.VARCHAR),  Null.or_object(p_network_name, Types.VARCHAR),  Null.or_object(p_net_lock, Types.TIMESTAMP)};
    parameter_name = new String[] {"p_op_uid" ,"p_lock" ,"p_prefix" ,"p_network_name" ,"p_net_lock"};

    return this;
  }


  /**
   * move - PROCEDURE(CROP$LONG,CROP$TIME,STRING,CROP$LONG,CROP$TIME)
   */
  public DB_Statement move( Long p_op_uid,  java.sql.Timestamp p_lock, String  p_prefix , Long p_network_id,  java.sql.Timestamp p_net_lock )
  {
    // Prefix plus network id, with no network name; only p_prefix needs trimming.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 49 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 49 );
    type = STATEMENT_TYPE.WRITE;

if (p_prefix != null) { p_prefix = p_prefix.trim(); }
    values  = new Object[] {  Null.or_object(p_op_uid, Types.NUMERIC),  Null.or_object(p_lock, Types.TIMESTAMP),  Null.or_object(p_prefix, Types.VARCHAR),  Null.or_object(p_network_id, Types.NUMERIC),  Null.or_object(p_net_lock, Types.TIMESTAMP)};
    parameter_name = new String[] {"p_op_uid" ,"p_lock" ,"p_prefix" ,"p_network_id" ,"p_net_lock"};

    return this;
  }


  /**
   * move - PROCEDURE(CROP$LONG,CROP$TIME,CROP$LONG,CROP$LONG,STRING,CROP$TIME)
   */
  public DB_Statement move( Long p_op_uid,  java.sql.Timestamp p_lock,  Long p_ias_id , Long p_network_id,  String  p_network_name ,  java.sql.Timestamp p_net_lock )
  {
    // Omits p_prefix, so the only string to trim is p_network_name; six slots.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 49 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 49 );
    type = STATEMENT_TYPE.WRITE;

if (p_network_name != null) { p_network_name = p_network_name.trim(); }
    values  = new Object[] {  Null.or_object(p_op_uid, Types.NUMERIC),  Null.or_object(p_lock, Types.TIMESTAMP),  Null.or_object(p_ias_id, Types.NUMERIC),  Null.or_object(p_network_id, Types.NUMERIC),  Null.or_object(p_network_name, Types.VARCHAR),  Null.or_object(p_net_lock, Types.TIMESTAMP)};
    parameter_name = new String[] {"p_op_uid" ,"p_lock" ,"p_ias_id" ,"p_network_id" ,"p_network_name" ,"p_net_lock"};

    return this;
  }


  /**
   * move - PROCEDURE(CROP$LONG,CROP$TIME,CROP$LONG,CROP$LONG,CROP$TIME)
   */
  public DB_Statement move( Long p_op_uid,  java.sql.Timestamp p_lock,  Long p_ias_id , Long p_network_id,  java.sql.Timestamp p_net_lock )
  {
    // No string arguments at all, so there is no trimming and five slots are sent.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 49 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 49 );
    type = STATEMENT_TYPE.WRITE;

    values  = new Object[] {  Null.or_object(p_op_uid, Types.NUMERIC),  Null.or_object(p_lock, Types.TIMESTAMP),  Null.or_object(p_ias_id, Types.NUMERIC),  Null.or_object(p_network_id, Types.NUMERIC),  Null.or_object(p_net_lock, Types.TIMESTAMP)};
    parameter_name = new String[] {"p_op_uid" ,"p_lock" ,"p_ias_id" ,"p_network_id" ,"p_net_lock"};

    return this;
  }


  /**
   * move - PROCEDURE(CROP$LONG,CROP$TIME,CROP$LONG,STRING,STRING,CROP$TIME)
   */
  public DB_Statement move( Long p_op_uid,  java.sql.Timestamp p_lock,  Long p_ias_id ,  String  p_prefix , String  p_network_name ,  java.sql.Timestamp p_net_lock )
  {
    // Keeps p_ias_id and p_prefix but names the network instead of giving its id.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 49 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 49 );
    type = STATEMENT_TYPE.WRITE;

if (p_prefix != null) { p_prefix = p_prefix.trim(); }
if (p_network_name != null) { p_network_name = p_network_name.trim(); }
    values  = new Object[] {  Null.or_object(p_op_uid, Types.NUMERIC),  Null.or_object(p_lock, Types.TIMESTAMP),  Null.or_object(p_ias_id, Types.NUMERIC),  Null.or_object(p_prefix, Types.VARCHAR),  Null.or_object(p_network_name, Types.VARCHAR),  Null.or_object(p_net_lock, Types.TIMESTAMP)};
    parameter_name = new String[] {"p_op_uid" ,"p_lock" ,"p_ias_id" ,"p_prefix" ,"p_network_name" ,"p_net_lock"};

    return this;
  }


  /**
   * move - PROCEDURE(CROP$LONG,CROP$TIME,CROP$LONG,STRING,CROP$LONG,CROP$TIME)
   */
  public DB_Statement move( Long p_op_uid,  java.sql.Timestamp p_lock,  Long p_ias_id ,  String  p_prefix , Long p_network_id,  java.sql.Timestamp p_net_lock )
  {
    // Keeps p_ias_id and p_prefix and identifies the network by id, with no name slot.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 49 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 49 );
    type = STATEMENT_TYPE.WRITE;

if (p_prefix != null) { p_prefix = p_prefix.trim(); }
    values  = new Object[] {  Null.or_object(p_op_uid, Types.NUMERIC),  Null.or_object(p_lock, Types.TIMESTAMP),  Null.or_object(p_ias_id, Types.NUMERIC),  Null.or_object(p_prefix, Types.VARCHAR),  Null.or_object(p_network_id, Types.NUMERIC),  Null.or_object(p_net_lock, Types.TIMESTAMP)};
    parameter_name = new String[] {"p_op_uid" ,"p_lock" ,"p_ias_id" ,"p_prefix" ,"p_network_id" ,"p_net_lock"};

    return this;
  }


  /**
   * update - FUNCTION(CROP$LONG,CROP$TIME,CROP$LONG,STRING,CROP$LONG,CROP$TIME,STRING,LONG,LONG)
   *
   * @return (CURSOR)
   */

  public DB_Statement update( Long p_op_uid,  java.sql.Timestamp p_lock,  Long p_ias_id , String  p_new_prefix , Long p_network_id,  java.sql.Timestamp p_net_lock , String  p_comment , Long p_lowres, Long p_highres )
  {
    // Function index 66, WRITE, with a cursor return; ten slots in total.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 66 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 66 );
    type = STATEMENT_TYPE.WRITE;

if (p_new_prefix != null) { p_new_prefix = p_new_prefix.trim(); }
if (p_comment != null) { p_comment = p_comment.trim(); }
    // The cursor comes first, then nine inputs; p_net_lock sits between p_network_id and
    // p_comment, mirroring the parameter_name order.
    values  = new Object[] {ref_cursor,  Null.or_object(p_op_uid, Types.NUMERIC),  Null.or_object(p_lock, Types.TIMESTAMP),  Null.or_object(p_ias_id, Types.NUMERIC),  Null.or_object(p_new_prefix, Types.VARCHAR),  Null.or_object(p_network_id, Types.NUMERIC),  Null.or_object(p_net_lock, Types.TIMESTAMP),  Null.or_object(p_comment, Types.VARCHAR),  Null.or_object(p_lowres, Types.NUMERIC),  Null.or_object(p_highres, Types.NUMERIC)};
    parameter_name = new String[] {"return_value" ,"p_op_uid" ,"p_lock" ,"p_ias_id" ,"p_new_prefix" ,"p_network_id" ,"p_net_lock" ,"p_comment" ,"p_lowres" ,"p_highres"};

    return this;
  }


  /**
   * update - FUNCTION(CROP$LONG,CROP$TIME,CROP$LONG,STRING,CROP$LONG,CROP$TIME,LONG,LONG)
   *
   * @return (CURSOR)
   */

  public DB_Statement update( Long p_op_uid,  java.sql.Timestamp p_lock,  Long p_ias_id , String  p_new_prefix , Long p_network_id,  java.sql.Timestamp p_net_lock , Long p_lowres, Long p_highres )
  {
    // Same routine without p_comment, so the call has nine slots and only p_new_prefix is trimmed.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 66 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 66 );
    type = STATEMENT_TYPE.WRITE;

if (p_new_prefix != null) { p_new_prefix = p_new_prefix.trim(); }
    values  = new Object[] {ref_cursor,  Null.or_object(p_op_uid, Types.NUMERIC),  Null.or_object(p_lock, Types.TIMESTAMP),  Null.or_object(p_ias_id, Types.NUMERIC),  Null.or_object(p_new_prefix, Types.VARCHAR),  Null.or_object(p_network_id, Types.NUMERIC),  Null.or_object(p_net_lock, Types.TIMESTAMP),  Null.or_object(p_lowres, Types.NUMERIC),  Null.or_object(p_highres, Types.NUMERIC)};
    parameter_name = new String[] {"return_value" ,"p_op_uid" ,"p_lock" ,"p_ias_id" ,"p_new_prefix" ,"p_network_id" ,"p_net_lock" ,"p_lowres" ,"p_highres"};

    return this;
  }


  /**
   * validate_join - PROCEDURE(STRING,LONG,STRING)
   */
  public DB_Statement validate_join( String p_prefix ,  Long p_network_id, String  p_network )
  {
    // Function index 72, a READ procedure; all four validate_join overloads share it, and each
    // sends only the slots it declares.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 72 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 72 );
    type = STATEMENT_TYPE.READ;

if (p_prefix != null) { p_prefix = p_prefix.trim(); }
if (p_network != null) { p_network = p_network.trim(); }
    values  = new Object[] {  Null.or_object(p_prefix, Types.VARCHAR),  Null.or_object(p_network_id, Types.NUMERIC),  Null.or_object(p_network, Types.VARCHAR)};
    parameter_name = new String[] {"p_prefix" ,"p_network_id" ,"p_network"};

    return this;
  }


  /**
   * validate_join - PROCEDURE(STRING,STRING)
   */
  public DB_Statement validate_join( String p_prefix , String  p_network )
  {
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 72 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 72 );
    type = STATEMENT_TYPE.READ;

if (p_prefix != null) { p_prefix = p_prefix.trim(); }
if (p_network != null) { p_network = p_network.trim(); }
    // Two string slots. validate_join(prefix, null) matches both this overload and the (String,
    // Long) one, so a typed argument is needed to pick one.
    values  = new Object[] {  Null.or_object(p_prefix, Types.VARCHAR),  Null.or_object(p_network, Types.VARCHAR)};
    parameter_name = new String[] {"p_prefix" ,"p_network"};

    return this;
  }


  /**
   * validate_join - PROCEDURE(STRING)
   */
  public DB_Statement validate_join( String p_prefix )
  {
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 72 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 72 );
    type = STATEMENT_TYPE.READ;

if (p_prefix != null) { p_prefix = p_prefix.trim(); }
    // Prefix only, as a single VARCHAR slot.
    values  = new Object[] {  Null.or_object(p_prefix, Types.VARCHAR)};
    parameter_name = new String[] {"p_prefix"};

    return this;
  }


  /**
   * validate_join - PROCEDURE(STRING,LONG)
   */
  public DB_Statement validate_join( String p_prefix ,  Long p_network_id)
  {
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 72 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 72 );
    type = STATEMENT_TYPE.READ;

if (p_prefix != null) { p_prefix = p_prefix.trim(); }
    // Prefix with a network id bound as NUMERIC, and no name slot.
    values  = new Object[] {  Null.or_object(p_prefix, Types.VARCHAR),  Null.or_object(p_network_id, Types.NUMERIC)};
    parameter_name = new String[] {"p_prefix" ,"p_network_id"};

    return this;
  }


  /**
   * validate_split - PROCEDURE(STRING)
   */
  public DB_Statement validate_split( String p_prefix )
  {
    // Function index 73; a procedure taking one trimmed prefix.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 73 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 73 );
    type = STATEMENT_TYPE.READ;

if (p_prefix != null) { p_prefix = p_prefix.trim(); }
    values  = new Object[] {  Null.or_object(p_prefix, Types.VARCHAR)};
    parameter_name = new String[] {"p_prefix"};

    return this;
  }


  /**
   * verify_or_die - FUNCTION(CROP$LONG,STRING)
   *
   * @return (NUMBER)
   */
  public DB_Statement verify_or_die( Long p_ias_id ,  String  p_prefix )
  {
    // Function index 75, returning NUMERIC; all three verify_or_die overloads share it.
    // verify_or_die(null) matches both single-argument forms, so its type must be stated.
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 75 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 75 );
    type = STATEMENT_TYPE.READ;

if (p_prefix != null) { p_prefix = p_prefix.trim(); }
    values  = new Object[] {new OutParam( Types.NUMERIC) ,  Null.or_object(p_ias_id, Types.NUMERIC),  Null.or_object(p_prefix, Types.VARCHAR)};
    parameter_name = new String[] {"return_value" ,"p_ias_id" ,"p_prefix"};

    return this;
  }


  /**
   * verify_or_die - FUNCTION(STRING)
   *
   * @return (NUMBER)
   */
  public DB_Statement verify_or_die( String p_prefix )
  {
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 75 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 75 );
    type = STATEMENT_TYPE.READ;

if (p_prefix != null) { p_prefix = p_prefix.trim(); }
    // Prefix only, so the call has two slots: the return value and p_prefix.
    values  = new Object[] {new OutParam( Types.NUMERIC) ,  Null.or_object(p_prefix, Types.VARCHAR)};
    parameter_name = new String[] {"return_value" ,"p_prefix"};

    return this;
  }


  /**
   * verify_or_die - FUNCTION(CROP$LONG)
   *
   * @return (NUMBER)
   */
  public DB_Statement verify_or_die( Long p_ias_id )
  {
    db_call_type = Function_Map_Controller.get_function_type( PACKAGE_ID , 75 );
    sql_call = Function_Map_Controller.get_function_name( PACKAGE_ID , 75 );
    type = STATEMENT_TYPE.READ;

    // Id only, with no string to trim; two slots, the return value and p_ias_id.
    values  = new Object[] {new OutParam( Types.NUMERIC) ,  Null.or_object(p_ias_id, Types.NUMERIC)};
    parameter_name = new String[] {"return_value" ,"p_ias_id"};

    return this;
  }
}
