/*
 * Builds write calls to a database routine by filling fields inherited from DB_Statement: a call
 * type and routine name looked up from Function_Map_Controller, the WRITE statement type, and two
 * parallel arrays of parameter values and parameter names. Each delete, insert and update overload
 * overwrites all of those fields on this same object and returns it, so one instance describes
 * only the statement built last. The overloads within a group differ only in whether the sender
 * and the receiver are given by id, by name or both. get_SQL then hands the stored routine name to
 * the inherited SQL builder for a chosen schema.
 */
package stanford.netdb.middleware;

import java.sql.Timestamp;

public class DB_MXrecord extends DB_Statement {

public static final long serialVersionUID = 1L;

private static final int PACKAGE_ID = 12;
/**
 * Routine name set by the last builder call. It is the empty string until a delete, insert or
 * update method runs, so call one of them before get_SQL.
 */
private String sql_call = "";

/**
 * No setup happens here; every statement field is filled later by a builder method.
 */
public DB_MXrecord() {}

/**
 * Passes the schema and the routine name chosen by the most recent builder call to the inherited
 * proc_call_sql, which produces the text. Calling a builder again before this replaces the name,
 * so the result always reflects the latest statement.
 */
public String get_SQL(String schema_name) {
  return proc_call_sql(schema_name, sql_call);
}

/**
 * Fullest delete form, with six parameters: op uid, lock, sender id and name, then receiver id and
 * name. Every delete overload looks up both the call type and the routine name with the key pair
 * (12, 14). All eight therefore reach the same routine and differ only in which named parameters
 * they send.
 */
public DB_Statement delete(Long op_uid, Timestamp lock, Long sent_to_id, String sent_to, Long received_by_id, String received_by) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 14);
  this.sql_call = Function_Map_Controller.get_function_name(12, 14);
  this.type = STATEMENT_TYPE.WRITE;
  // The null check keeps an absent name as null instead of throwing NullPointerException. A name
  // of only spaces trims to the empty string and is still sent.
  if (sent_to != null) sent_to = sent_to.trim();
  if (received_by != null) received_by = received_by.trim();
  // Each value is paired with a type code: 2 for every Long, 93 for the Timestamp and 12 for every
  // String. Position i here must match position i of parameter_name below. Reordering or extending
  // one array without the other pairs values with the wrong names.
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to_id, 2), Null.or_object(sent_to, 12), Null.or_object(received_by_id, 2), Null.or_object(received_by, 12)};
  // Only the fields this overload accepts are named. Keep the names spelled exactly as written,
  // since they are the only link between a value and its routine parameter.
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to_id", "p_sent_to", "p_received_by_id", "p_received_by"};
  return this;
}

/**
 * Five parameters: the sender by name only, the receiver by id and name.
 */
public DB_Statement delete(Long op_uid, Timestamp lock, String sent_to, Long received_by_id, String received_by) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 14);
  this.sql_call = Function_Map_Controller.get_function_name(12, 14);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  if (received_by != null) received_by = received_by.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to, 12), Null.or_object(received_by_id, 2), Null.or_object(received_by, 12)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to", "p_received_by_id", "p_received_by"};
  return this;
}

/**
 * Four parameters, sender and receiver both by name. A call like delete(1L, ts, null, null) does
 * not compile. A bare null fits this overload, the String-Long one and the Long-Long one equally,
 * so cast each null to (String) or (Long) to pick one.
 */
public DB_Statement delete(Long op_uid, Timestamp lock, String sent_to, String received_by) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 14);
  this.sql_call = Function_Map_Controller.get_function_name(12, 14);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  if (received_by != null) received_by = received_by.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to, 12), Null.or_object(received_by, 12)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to", "p_received_by"};
  return this;
}

/**
 * Sender by name, receiver by id. Only the sender string needs trimming, because the receiver
 * arrives as a Long.
 */
public DB_Statement delete(Long op_uid, Timestamp lock, String sent_to, Long received_by_id) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 14);
  this.sql_call = Function_Map_Controller.get_function_name(12, 14);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to, 12), Null.or_object(received_by_id, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to", "p_received_by_id"};
  return this;
}

/**
 * Sender by id, receiver by id and name; only received_by is trimmed.
 */
public DB_Statement delete(Long op_uid, Timestamp lock, Long sent_to_id, Long received_by_id, String received_by) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 14);
  this.sql_call = Function_Map_Controller.get_function_name(12, 14);
  this.type = STATEMENT_TYPE.WRITE;
  if (received_by != null) received_by = received_by.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to_id, 2), Null.or_object(received_by_id, 2), Null.or_object(received_by, 12)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to_id", "p_received_by_id", "p_received_by"};
  return this;
}

/**
 * Ids on both sides and no strings, so nothing is trimmed; four parameters.
 */
public DB_Statement delete(Long op_uid, Timestamp lock, Long sent_to_id, Long received_by_id) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 14);
  this.sql_call = Function_Map_Controller.get_function_name(12, 14);
  this.type = STATEMENT_TYPE.WRITE;
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to_id, 2), Null.or_object(received_by_id, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to_id", "p_received_by_id"};
  return this;
}

/**
 * Five parameters: sender by id and name, receiver by name only.
 */
public DB_Statement delete(Long op_uid, Timestamp lock, Long sent_to_id, String sent_to, String received_by) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 14);
  this.sql_call = Function_Map_Controller.get_function_name(12, 14);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  if (received_by != null) received_by = received_by.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to_id, 2), Null.or_object(sent_to, 12), Null.or_object(received_by, 12)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to_id", "p_sent_to", "p_received_by"};
  return this;
}

/**
 * Five parameters: sender by id and name, receiver by id only.
 */
public DB_Statement delete(Long op_uid, Timestamp lock, Long sent_to_id, String sent_to, Long received_by_id) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 14);
  this.sql_call = Function_Map_Controller.get_function_name(12, 14);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to_id, 2), Null.or_object(sent_to, 12), Null.or_object(received_by_id, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to_id", "p_sent_to", "p_received_by_id"};
  return this;
}

/**
 * Fullest insert form. All eight insert overloads use the key pair (12, 36) for both lookups. Each
 * takes the same leading fields as the delete with the matching signature and then appends pref as
 * the final parameter. So every insert sends exactly one value more than that delete, here seven.
 */
public DB_Statement insert(Long op_uid, Timestamp lock, Long sent_to_id, String sent_to, Long received_by_id, String received_by, Long pref) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 36);
  this.sql_call = Function_Map_Controller.get_function_name(12, 36);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  if (received_by != null) received_by = received_by.trim();
  // pref is typed like the ids, with code 2. Its slot exists even when pref is null, so the array
  // length is fixed for each overload.
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to_id, 2), Null.or_object(sent_to, 12), Null.or_object(received_by_id, 2), Null.or_object(received_by, 12), Null.or_object(pref, 2)};
  // Unlike the other names, the last one is "pref" without the p_ prefix. It must be kept in step
  // with the final value.
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to_id", "p_sent_to", "p_received_by_id", "p_received_by", "pref"};
  return this;
}

/**
 * Six parameters: sender by name, receiver by id and name, then pref.
 */
public DB_Statement insert(Long op_uid, Timestamp lock, String sent_to, Long received_by_id, String received_by, Long pref) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 36);
  this.sql_call = Function_Map_Controller.get_function_name(12, 36);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  if (received_by != null) received_by = received_by.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to, 12), Null.or_object(received_by_id, 2), Null.or_object(received_by, 12), Null.or_object(pref, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to", "p_received_by_id", "p_received_by", "pref"};
  return this;
}

/**
 * Names on both sides plus pref. insert(1L, ts, null, null, 5L) is ambiguous, because the bare
 * nulls fit this overload, the String-Long one and the Long-Long one; cast them to choose.
 */
public DB_Statement insert(Long op_uid, Timestamp lock, String sent_to, String received_by, Long pref) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 36);
  this.sql_call = Function_Map_Controller.get_function_name(12, 36);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  if (received_by != null) received_by = received_by.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to, 12), Null.or_object(received_by, 12), Null.or_object(pref, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to", "p_received_by", "pref"};
  return this;
}

/**
 * Sender by name, receiver by id, then pref; five parameters.
 */
public DB_Statement insert(Long op_uid, Timestamp lock, String sent_to, Long received_by_id, Long pref) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 36);
  this.sql_call = Function_Map_Controller.get_function_name(12, 36);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to, 12), Null.or_object(received_by_id, 2), Null.or_object(pref, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to", "p_received_by_id", "pref"};
  return this;
}

/**
 * Ids only plus pref; with no strings there is nothing to trim.
 */
public DB_Statement insert(Long op_uid, Timestamp lock, Long sent_to_id, Long received_by_id, Long pref) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 36);
  this.sql_call = Function_Map_Controller.get_function_name(12, 36);
  this.type = STATEMENT_TYPE.WRITE;
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to_id, 2), Null.or_object(received_by_id, 2), Null.or_object(pref, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to_id", "p_received_by_id", "pref"};
  return this;
}

/**
 * Sender by id, receiver by id and name, then pref; six parameters.
 */
public DB_Statement insert(Long op_uid, Timestamp lock, Long sent_to_id, Long received_by_id, String received_by, Long pref) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 36);
  this.sql_call = Function_Map_Controller.get_function_name(12, 36);
  this.type = STATEMENT_TYPE.WRITE;
  if (received_by != null) received_by = received_by.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to_id, 2), Null.or_object(received_by_id, 2), Null.or_object(received_by, 12), Null.or_object(pref, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to_id", "p_received_by_id", "p_received_by", "pref"};
  return this;
}

/**
 * Sender by id and name, receiver by name, then pref; six parameters.
 */
public DB_Statement insert(Long op_uid, Timestamp lock, Long sent_to_id, String sent_to, String received_by, Long pref) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 36);
  this.sql_call = Function_Map_Controller.get_function_name(12, 36);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  if (received_by != null) received_by = received_by.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to_id, 2), Null.or_object(sent_to, 12), Null.or_object(received_by, 12), Null.or_object(pref, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to_id", "p_sent_to", "p_received_by", "pref"};
  return this;
}

/**
 * Sender by id and name, receiver by id, then pref. Among the six-argument inserts, null in the
 * third or fourth position can match more than one signature, so cast nulls there too.
 */
public DB_Statement insert(Long op_uid, Timestamp lock, Long sent_to_id, String sent_to, Long received_by_id, Long pref) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 36);
  this.sql_call = Function_Map_Controller.get_function_name(12, 36);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to_id, 2), Null.or_object(sent_to, 12), Null.or_object(received_by_id, 2), Null.or_object(pref, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to_id", "p_sent_to", "p_received_by_id", "pref"};
  return this;
}

/**
 * Fullest update form. All eight update overloads use the key pair (12, 66) for both lookups. Each
 * sends the same leading fields as the matching delete, followed by new_pref under the name
 * p_new_pref.
 */
public DB_Statement update(Long op_uid, Timestamp lock, Long sent_to_id, String sent_to, Long received_by_id, String received_by, Long new_pref) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 66);
  this.sql_call = Function_Map_Controller.get_function_name(12, 66);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  if (received_by != null) received_by = received_by.trim();
  // Seven values. Index 6 pairs new_pref with p_new_pref in the name array below, and index 1
  // pairs the lock with p_lock.
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to_id, 2), Null.or_object(sent_to, 12), Null.or_object(received_by_id, 2), Null.or_object(received_by, 12), Null.or_object(new_pref, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to_id", "p_sent_to", "p_received_by_id", "p_received_by", "p_new_pref"};
  return this;
}

/**
 * Six parameters: sender by name, receiver by id and name, then new_pref.
 */
public DB_Statement update(Long op_uid, Timestamp lock, String sent_to, Long received_by_id, String received_by, Long new_pref) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 66);
  this.sql_call = Function_Map_Controller.get_function_name(12, 66);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  if (received_by != null) received_by = received_by.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to, 12), Null.or_object(received_by_id, 2), Null.or_object(received_by, 12), Null.or_object(new_pref, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to", "p_received_by_id", "p_received_by", "p_new_pref"};
  return this;
}

/**
 * Names on both sides plus new_pref. As with insert, update(1L, ts, null, null, 2L) fits three
 * overloads and needs casts.
 */
public DB_Statement update(Long op_uid, Timestamp lock, String sent_to, String received_by, Long new_pref) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 66);
  this.sql_call = Function_Map_Controller.get_function_name(12, 66);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  if (received_by != null) received_by = received_by.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to, 12), Null.or_object(received_by, 12), Null.or_object(new_pref, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to", "p_received_by", "p_new_pref"};
  return this;
}

/**
 * Sender by name, receiver by id, then new_pref; five parameters.
 */
public DB_Statement update(Long op_uid, Timestamp lock, String sent_to, Long received_by_id, Long new_pref) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 66);
  this.sql_call = Function_Map_Controller.get_function_name(12, 66);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to, 12), Null.or_object(received_by_id, 2), Null.or_object(new_pref, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to", "p_received_by_id", "p_new_pref"};
  return this;
}

/**
 * Sender by id, receiver by id and name, then new_pref; only received_by is trimmed.
 */
public DB_Statement update(Long op_uid, Timestamp lock, Long sent_to_id, Long received_by_id, String received_by, Long new_pref) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 66);
  this.sql_call = Function_Map_Controller.get_function_name(12, 66);
  this.type = STATEMENT_TYPE.WRITE;
  if (received_by != null) received_by = received_by.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to_id, 2), Null.or_object(received_by_id, 2), Null.or_object(received_by, 12), Null.or_object(new_pref, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to_id", "p_received_by_id", "p_received_by", "p_new_pref"};
  return this;
}

/**
 * Ids only plus new_pref. This is the one update overload with no string to trim.
 */
public DB_Statement update(Long op_uid, Timestamp lock, Long sent_to_id, Long received_by_id, Long new_pref) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 66);
  this.sql_call = Function_Map_Controller.get_function_name(12, 66);
  this.type = STATEMENT_TYPE.WRITE;
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to_id, 2), Null.or_object(received_by_id, 2), Null.or_object(new_pref, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to_id", "p_received_by_id", "p_new_pref"};
  return this;
}

/**
 * Sender by id and name, receiver by name, then new_pref; six parameters.
 */
public DB_Statement update(Long op_uid, Timestamp lock, Long sent_to_id, String sent_to, String received_by, Long new_pref) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 66);
  this.sql_call = Function_Map_Controller.get_function_name(12, 66);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  if (received_by != null) received_by = received_by.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to_id, 2), Null.or_object(sent_to, 12), Null.or_object(received_by, 12), Null.or_object(new_pref, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to_id", "p_sent_to", "p_received_by", "p_new_pref"};
  return this;
}

/**
 * Sender by id and name, receiver by id, then new_pref. Like every builder here, it replaces
 * whatever statement this object held before.
 */
public DB_Statement update(Long op_uid, Timestamp lock, Long sent_to_id, String sent_to, Long received_by_id, Long new_pref) {
  this.db_call_type = Function_Map_Controller.get_function_type(12, 66);
  this.sql_call = Function_Map_Controller.get_function_name(12, 66);
  this.type = STATEMENT_TYPE.WRITE;
  if (sent_to != null) sent_to = sent_to.trim();
  this.values = new Object[]{Null.or_object(op_uid, 2), Null.or_object(lock, 93), Null.or_object(sent_to_id, 2), Null.or_object(sent_to, 12), Null.or_object(received_by_id, 2), Null.or_object(new_pref, 2)};
  this.parameter_name = new String[]{"p_op_uid", "p_lock", "p_sent_to_id", "p_sent_to", "p_received_by_id", "p_new_pref"};
  return this;
}

}
