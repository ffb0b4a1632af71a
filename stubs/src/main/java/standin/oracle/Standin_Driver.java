/*
 * Stands in for the Oracle NetDB database: a JDBC driver for
 * jdbc:oracle:thin:@netdb-standin (or the name in the system property
 * netdb.standin.name) that answers NetDB's stored-procedure calls from
 * Standin_Database, and its SELECTs (full and log searches) through
 * Standin_Search.  Every other URL is left to the real Oracle driver.
 * Not part of the library.
 */
package standin.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;

/**
 * The JDBC side of the stand-in: only the members NetDB_Connection and
 * NetDB_Connection_Pool call are implemented (as proxies); the others
 * throw SQLFeatureNotSupportedException.  A connection is also an
 * OracleConnection, so that oracle.sql.ARRAY builds a list bind
 * (NETDB.VARCHAR_ARRAY) over it.
 */
public class Standin_Driver implements Driver {

	public static final String URL = "jdbc:oracle:thin:@" + System.getProperty("netdb.standin.name", "netdb-standin");

	/** {call ? := [Util.to_int (]Pkg.fn[ (p_a => ?, p_b => Util.to_boolean (?), ...)][)]} or {call Pkg.proc (...)} */
	private static final Pattern CALL = Pattern.compile("\\{call (\\? := )?(?:Util\\.to_int \\()?(?:\\w+\\.)?NetDB_(\\w+)\\.(\\w+)(?: \\((.*?)\\))?\\)?\\}");
	private static final Pattern PARAMETER = Pattern.compile("(\\w+) => ");
	private static final Pattern SESSION = Pattern.compile("(?i)ALTER SESSION SET CURRENT_SCHEMA=\\w+|\\{ call dbms_application_info\\.set_client_info\\('.*'\\) \\}");
	private static final String[] COLUMNS = { "TYPE", "KEY", "HASH_LEVEL", "VALUE_TYPE", "VALUE_STRING", "VALUE_TIMESTAMP", "VALUE_INT" };

	/** The type NETDB.VARCHAR_ARRAY (a table of VARCHAR2(4000)) as the server describes it to the driver. */
	private static final String VARCHAR_ARRAY = "NETDB.VARCHAR_ARRAY";
	private static final byte[] VARCHAR_ARRAY_SHAPE = { 0, 0, 0, 34, 38, 1, 0, 0, 0, 1, 0, 41, 0, 0, 0, 0, 0, 0,
			28, 0, 0, 0, 32, 0, 0, 0, 0, 2, 42, 0, 0, 0, 7, 15, (byte) 160, 1, 0, 0 };

	static {
		try {
			DriverManager.registerDriver(new Standin_Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return URL.equals(url);
	}

	public Connection connect(String url, Properties info) {
		if (!acceptsURL(url)) { return null; }
		return (Connection) proxy(new Handler(new Standin_Database(), null), Connection.class, OracleConnection.class, oracle.jdbc.internal.OracleConnection.class);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
	public int getMajorVersion() { return 1; }
	public int getMinorVersion() { return 0; }
	public boolean jdbcCompliant() { return false; }
	public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }

	private static Object proxy(Handler handler, Class<?>... kinds) {
		return Proxy.newProxyInstance(Standin_Driver.class.getClassLoader(), kinds, handler);
	}

	/**
	 * One connection, statement or cursor (a cursor is its own metadata).
	 */
	private static class Handler implements InvocationHandler {

		private Standin_Database database;
		private String sql;
		private Hashtable<Integer, Object> binds = new Hashtable<Integer, Object>();
		private int out_type = 0;
		private Object answer = null;
		private Vector<Object[]> rows;
		private String[] columns = COLUMNS;
		private int row = -1;
		private Boolean closed = false;
		private oracle.sql.ArrayDescriptor descriptor = null;

		Handler(Standin_Database database, String sql) {
			this.database = database;
			this.sql = sql;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			Class<?> kind = method.getDeclaringClass();
			switch (name) {
			case "hashCode": return System.identityHashCode(proxy);
			case "equals": return proxy == args[0];
			case "toString": return "NetDB stand-in " + (rows != null ? "cursor" : sql != null ? sql : "connection");
			case "close": closed = true; return null;
			case "isClosed": return closed;
			// These are accepted and ignored in this stub, where a real JDBC connection or
			// statement would apply the auto-commit mode, isolation level, timeout or fetch size,
			// or cancel the running statement.
			case "setAutoCommit": case "setTransactionIsolation": case "setQueryTimeout": case "setFetchSize": case "cancel": return null;
			case "getWarnings": return null;
			// Always 0 in this stub, even after setQueryTimeout, whereas JDBC returns the timeout
			// last set.
			case "getQueryTimeout": return 0;
			// Ignores its timeout argument and checks only the close flag, whereas a real
			// connection tests that the database still answers.
			case "isValid": return !closed;
			case "commit": database.commit(); return null;
			case "rollback": database.rollback(); return null;
			case "createStatement": return proxy(new Handler(database, ""), java.sql.Statement.class);
			case "prepareCall": case "prepareStatement": return proxy(new Handler(database, (String) args[0]), CallableStatement.class);
			case "executeQuery":
				Handler result = new Handler(database, null);
				result.rows = new Vector<Object[]>();
				result.columns = database.search((String) args[0], result.rows);
				return proxy(result, ResultSet.class, ResultSetMetaData.class);
			// What oracle.sql.ArrayDescriptor and ARRAY ask of the connection a list bind is built over
			case "physicalConnectionWithin": return proxy;
			case "acquireCloseableLock": case "assertLockHeldByCurrentThread": case "getTypeMap": return null;
			case "getStructAttrCsId": return (short) 873;
			case "isDescriptorSharable": return true;
			case "doGetDescriptor":
				if (descriptor == null && VARCHAR_ARRAY.equals(args[0])) {
					oracle.jdbc.internal.OracleConnection connection = (oracle.jdbc.internal.OracleConnection) proxy;
					descriptor = oracle.sql.ArrayDescriptor.createDescriptor(new oracle.sql.SQLName(VARCHAR_ARRAY, connection), new byte[16], 1, VARCHAR_ARRAY_SHAPE, connection);
				}
				return VARCHAR_ARRAY.equals(args[0]) ? descriptor : null;
			}
			if (rows != null) { return cursor(name, args); }
			if (name.equals("execute") && args != null) {
				// Plain SQL text is refused unless it is one of the SESSION statements, which then
				// do nothing; a real statement would run it.
				if (!SESSION.matcher((String) args[0]).matches()) { throw Standin_Database.refused("does not run SQL: " + args[0]); }
				return false;
			}
			if (name.equals("execute")) { return execute(); }
			if (name.equals("registerOutParameter")) { out_type = (Integer) args[1]; return null; }
			if (name.equals("setNull")) { binds.put((Integer) args[0], this); return null; }
			// Setters keep only the value and drop any later argument, such as the target type of
			// setObject or the Calendar of setTimestamp, which a real driver would use to convert
			// it.
			if (name.startsWith("set") && args.length >= 2) { binds.put((Integer) args[0], args[1]); return null; }
			if (name.matches("get(Object|String|Long)") && args[0].equals(1)) { return out(name); }
			throw new SQLFeatureNotSupportedException("The NetDB stand-in does not implement " + kind.getSimpleName() + "." + name);
		}

		/** Runs the call the statement was prepared with. */
		private Boolean execute() throws SQLException {
			Matcher call = CALL.matcher(sql);
			if (!call.matches()) { throw Standin_Database.refused("does not run this call: " + sql); }
			int first = call.group(1) != null ? 2 : 1;
			LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
			Matcher parameter = PARAMETER.matcher(call.group(4) != null ? call.group(4) : "");
			for (int i = first; parameter.find(); i++) {
				Object value = binds.get(i);
				params.put(parameter.group(1), value == this ? null : value instanceof java.sql.Array ? ((java.sql.Array) value).getArray() : value);
			}
			answer = database.call(call.group(2), call.group(3), params, out_type == -10, out_type == java.sql.Types.VARCHAR);
			return out_type == -10;
		}

		/** The call's answer, as the registered OUT type reads it. */
		private Object out(String getter) {
			if (out_type == -10) {
				Handler cursor = new Handler(database, null);
				cursor.rows = new Vector<Object[]>();
				if (answer != null) { rows((Hashtable<String, Object>) answer, 0, cursor.rows); }
				return proxy(cursor, ResultSet.class, ResultSetMetaData.class);
			}
			if (answer instanceof Boolean) { answer = (Boolean) answer ? 1L : 0L; }
			if (getter.equals("getLong")) { return answer == null ? 0L : Long.valueOf(answer.toString()); }
			if (getter.equals("getString") || out_type == java.sql.Types.VARCHAR) { return answer == null ? null : answer.toString(); }
			return answer == null ? null : new BigDecimal(answer.toString());
		}

		/**
		 * A hash as generic_picker reads it: its plain keys first, then each
		 * nested hash as a "data" row followed by its own rows.
		 */
		private static void rows(Hashtable<String, Object> hash, int level, Vector<Object[]> rows) {
			for (String key : hash.keySet()) {
				Object value = hash.get(key);
				if (value instanceof Hashtable) { continue; }
				String type = value instanceof Boolean ? "boolean" : value instanceof Timestamp ? "timestamp"
						: value instanceof BigInteger ? "biginteger" : value instanceof Number ? "integer" : "string";
				Object number = value instanceof Boolean ? BigDecimal.valueOf((Boolean) value ? 1 : 0)
						: value instanceof Number ? new BigDecimal(value.toString()) : null;
				rows.add(new Object[] { "key", key, BigDecimal.valueOf(level), type,
						type.equals("string") ? value.toString() : null, type.equals("timestamp") ? value : null, number });
			}
			for (String key : hash.keySet()) {
				if (!(hash.get(key) instanceof Hashtable)) { continue; }
				rows.add(new Object[] { "data", key, BigDecimal.valueOf(level), null, null, null, null });
				rows((Hashtable<String, Object>) hash.get(key), level + 1, rows);
			}
		}

		/** ResultSet and ResultSetMetaData members over the rows. */
		private Object cursor(String name, Object[] args) throws SQLException {
			switch (name) {
			case "next": return ++row < rows.size();
			case "getMetaData": return proxy(this, ResultSet.class, ResultSetMetaData.class);
			case "getColumnCount": return columns.length;
			case "getColumnName": return columns[(Integer) args[0] - 1];
			}
			int column = args[0] instanceof Integer ? (Integer) args[0] - 1 : java.util.Arrays.asList(columns).indexOf(args[0]);
			Object value = rows.get(row)[column];
			switch (name) {
			case "getObject": case "getTimestamp": case "getBigDecimal": return value;
			case "getString": return value == null ? null : value.toString();
			case "getInt": return value == null ? 0 : ((Number) value).intValue();
			case "getLong": return value == null ? 0L : ((Number) value).longValue();
			}
			throw new SQLFeatureNotSupportedException("The NetDB stand-in does not implement ResultSet." + name);
		}
	}
}
