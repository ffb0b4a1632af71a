/*
 * Serializable holder, returned by lock_record, that pairs a record ID with the lock timestamp and
 * the User holding the lock. Each field has a same-named setter and getter, and every field stays
 * null under the no-argument constructor.
 */
package stanford.netdb.middleware;

import java.io.Serializable;
import java.sql.Timestamp;

import stanford.netdb.User;

public class Lock_Result
implements Serializable {

private static final long serialVersionUID = 1L;

private Long       record_id = null;
private Timestamp  lock      = null;
private User       locked_by = null;

public Lock_Result() {}

public Lock_Result(Long record_id, Timestamp lock, User locked_by) {
  this.record_id = record_id;
  this.lock      = lock;
  this.locked_by = locked_by;
}

public void record_id(Long record_id) { this.record_id = record_id; }
public void lock(Timestamp lock) { this.lock = lock; }
public void locked_by(User locked_by) { this.locked_by = locked_by; }

public Long record_id() { return record_id; }
public Timestamp lock() { return lock; }
public User locked_by() { return locked_by; }


}
