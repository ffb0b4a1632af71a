/*
 * Pools JDBC connections in static collections that every caller shares. The connections are split
 * into regular and search kinds. get_connection starts the cleanup thread when none is running. It
 * then hands out a free connection of the requested kind, or opens a new one with auto-commit off
 * and READ_COMMITTED isolation. return_connection puts a connection back on the free list matching
 * its recorded kind. purge_connection removes it from every tally and closes it. The thread run()
 * loops, closing free connections idle too long, and ends once the pool is empty.
 */
package stanford.netdb.middleware;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import stanford.netdb.NetDB;
import stanford.netdb.exceptions.Exception_Formatter;
import stanford.netdb.util.Property;

/**
*
* A class to handle pooling of database connections.  Maintains the
* connection pool as well as a background thread and functions to
* clean out old or idle connections.
*
*/
public class NetDB_Connection_Pool extends Thread
{

  // Tally :  All opened connections and the time that they last checked
  // out of the pool. NOTE: used, free and opened all share this tally.
  public static Hashtable<Connection,Boolean> type   = new Hashtable<Connection,Boolean>(); // regular or search
  /**
   * Maps each connection the pool knows about to the time of its last checkout in milliseconds;
   * its key set is the pool's full membership.
   */
  public static Hashtable<Connection,Long   > pool   = new Hashtable<Connection,Long   >();

  // Tallies for free

  public static Vector<Connection> free_regular = new Vector<Connection>();
  /**
   * Free connections of the search kind; free_regular holds the rest, and free_type chooses
   * between them.
   */
  public static Vector<Connection> free_search  = new Vector<Connection>();

  // Tallies for used
  public static Vector<Connection> used  = new Vector<Connection>();

  /**
   * Zero means no cleanup thread is running; run() sets it to 1 and resets it to 0 when it exits.
   */
  private static Integer cleanup_running = 0;

  public static Connection get_connection(String url, Properties properties, Boolean search)
  throws SQLException
  {
    if (0 == NetDB_Connection_Pool.cleanup_running)
      {
        new NetDB_Connection_Pool().start();
      }

    Connection connection = null;

    // The free list is chosen by the requested kind, so a search request never reuses a regular
    // connection and vice versa.
    Vector free = NetDB_Connection_Pool.free_type(search);

    synchronized(free)
      {
        if (0 == free.size())
          {
            connection = DriverManager.getConnection(url,properties);
            connection.setAutoCommit(false);
            connection.setTransactionIsolation(java.sql.Connection.TRANSACTION_READ_COMMITTED);
            NetDB.default_logger().info("Opening new connection " + connection.hashCode());
          }
        else
          {
            connection = (Connection)free.remove(0);
            NetDB_Connection_Pool.used.add(connection);
            NetDB.default_logger().info("Reusing old connection " + connection.hashCode());
          }
      }

    if (null != connection)
      {
        synchronized(NetDB_Connection_Pool.pool)
          {
            // The timestamp is refreshed on every checkout, so idleness is counted from the last
            // checkout, not the last return.
            NetDB_Connection_Pool.pool.put( connection, System.currentTimeMillis() );
            NetDB_Connection_Pool.type.put( connection, search );
          }
      }

    return connection;
  }

  public static void return_connection(Connection connection)
  {
    NetDB.default_logger().info("Returning connection " + connection.hashCode());
    // The list is picked from the kind recorded at checkout, so the connection goes back among its
    // own kind.
    Vector free = NetDB_Connection_Pool.free_type(connection);
    synchronized(free)
      {
        free.add(connection);
        NetDB_Connection_Pool.used.remove(connection);
      }
  }

  public static void purge_connection(Connection connection)
  {
    NetDB.default_logger().info("Purging connection " + connection.hashCode());
    // Locks the free list of the connection's kind while removing it from used, then drops it from
    // both maps before closing.
    Vector free = NetDB_Connection_Pool.free_type(connection);
    synchronized(free) {
      NetDB_Connection_Pool.used.remove(connection);
    }
    synchronized(NetDB_Connection_Pool.pool) {
      NetDB_Connection_Pool.pool.remove(connection);
      NetDB_Connection_Pool.type.remove(connection);
    }
    try
      {   connection.close();   }
    catch(Exception e)
      {   NetDB.default_logger().info("Failed to close purged connection: " + connection.hashCode() + " " + e.getMessage());   }
  }

  /**
   * A null search flag is treated as regular.
   */
  public static Vector<Connection> free_type(Boolean search)
  {
    if (null != search && search)
      { return NetDB_Connection_Pool.free_search; }
    else
      { return NetDB_Connection_Pool.free_regular; }
  }

  /**
   * A connection with no entry in type, such as one already removed, yields null and so maps to
   * the regular list.
   */
  public static Vector<Connection> free_type(Connection connection)
  {
    return NetDB_Connection_Pool.free_type( NetDB_Connection_Pool.type.get(connection) );
  }


  public void cleanup_old_connections()
  throws SQLException
  {
    synchronized(NetDB_Connection_Pool.pool)
      {
        // Default maximum idle time
        String max_idle_time = Property.fetch_as_String("database.pool.idle_time","5m");

        Long millis = new Long(0);
        try   { millis = NetDB_Connection_Pool.to_millis(max_idle_time); }
        catch(Exception e)
          {
            NetDB.default_logger().severe("Unhandled Exception while trying to parse 'database.pool.idle_time'.  Defaulting to 5m.");
            millis = 5 * 1000 * 60L;
          }

        Long current_time = System.currentTimeMillis();

        for (Object o : NetDB_Connection_Pool.pool.keySet().toArray())
          {
            Connection connection = (Connection) o;
            Vector free = NetDB_Connection_Pool.free_type(connection);

            // Only connections on a free list past the idle limit are candidates; checked-out
            // connections are skipped.
            if ( current_time - NetDB_Connection_Pool.pool.get(connection) > millis
                 &&
                 free.contains(connection)
                 )
              {
          synchronized(free)
            {
              // Rechecked under the list's lock because another thread may have taken the
              // connection between the first check and acquiring the lock.
              if ( free.contains(connection) )
                {
            NetDB.default_logger().info("Closing idle connection: " + connection.hashCode());
            try    { connection.close(); }
            catch(Exception e)   { Exception_Formatter.log_ignored_exception(e); }
            free.remove(connection);
            NetDB_Connection_Pool.pool.remove(connection);
            NetDB_Connection_Pool.type.remove(connection);
                }
            }
        }
          }
        }
  }

  /**
   * Parses a number with an optional case-insensitive s, m or h suffix into milliseconds, with no
   * suffix meaning seconds. For example, "90s" gives 90000, "5M" gives 300000, "2h" gives 7200000
   * and "500" gives 500000. Null or "" gives 0, and a non-numeric body throws
   * NumberFormatException from the Long constructor.
   */
  public static Long to_millis(String time)
  {
    Long millis = new Long(0);
    if (null == time || time.equals(""))
      { return millis; }

    time = time.trim();

    String suffix = new Character( time.charAt( time.length()-1 ) ).toString();
    suffix = suffix.toLowerCase();

    Long number = new Long(0);
    if (suffix.equals("s") || suffix.equals("m") || suffix.equals("h")) {
      number = new Long( time.substring(0, time.length()-1) );
    } else {
      number = new Long( time );
    }

    // Minutes and hours are both multiplied by 60 here, and hours once more below, so h becomes
    // 3600 seconds.
    if (suffix.equals("m") || suffix.equals("h"))
      { number = number * 60L; }
    if (suffix.equals("h"))
      { number = number * 60L; }

    millis = number * 1000;

    return millis;
  }

  @Override
  public void run()
  {
    // Second check of the flag inside the thread, so an extra thread started by get_connection
    // returns without doing anything.
    synchronized(NetDB_Connection_Pool.cleanup_running)
      {
        if (NetDB_Connection_Pool.cleanup_running > 0)
          { return; }
        else
          { NetDB_Connection_Pool.cleanup_running = 1; }
      }

    try
      {
        while( true )
          {
            this.cleanup_old_connections();

            NetDB.default_logger().info(
              "connections in the pool: "  + NetDB_Connection_Pool.pool.keySet().size() +
              "    idle regular: " + NetDB_Connection_Pool.free_regular.size() +
              "    idle search: "  + NetDB_Connection_Pool.free_search.size()
            );

            // Was the pool emptied out, if so shutdown this thread
            if ( NetDB_Connection_Pool.pool.keySet().size() == 0 )
              { break; }

            // Pause between sweeps, parsed like the idle time; the default of 1m gives 60000
            // milliseconds.
            String clean_frequency = Property.fetch_as_String("database.pool.clean_frequency", "1m");
            Long millis = 0L;
            try   { millis = NetDB_Connection_Pool.to_millis(clean_frequency); }
            catch(Exception e)
              {
                NetDB.default_logger().severe("Unhandled Exception while trying to parse 'database.pool.clean_frequency'.  Defaulting to 1m.");
                millis = 1000 * 60L;
              }

            Thread.sleep( millis );
          }
      }
    catch(Exception e)
      {
        NetDB.default_logger().severe("Unhandled Exception while cleaning up idle connections.\n" + Exception_Formatter.stack_trace(e));
      }
    finally
      {
        // Runs on every exit path, including a logged exception, so a later get_connection can
        // start cleanup again.
        NetDB_Connection_Pool.cleanup_running = 0;
      }

  } // run

}
