/*
 * Stands in for the Oracle NetDB database's FS_* views, which full and log
 * searches read: an in-memory H2 database in Oracle mode, filled with the
 * stand-in's records, answers the library's SQL.  Not part of the library.
 */
package standin.oracle;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Runs one SELECT: a new H2 database gets the tables and views of fs.sql,
 * each table named after a package gets that package's records and
 * Entries what the records keep under their other keys; then the SQL,
 * adapted where H2 does not take Oracle's (an empty REGEXP_LIKE match
 * parameter, Oracle's defaults, is NULL to H2: it becomes 'c'), runs
 * there.  Cells come back as Oracle gives them: numbers as BigDecimal,
 * dates as oracle.sql.TIMESTAMP.
 */
public class Standin_Search {

	/**
	 * @param sql the library's SQL
	 * @param tables the stand-in's records, per package, by id
	 * @param rows receives the result's rows
	 * @return the result's column names
	 */
	static String[] query(String sql, Hashtable<String, Hashtable<Long, Hashtable<String, Object>>> tables, Vector<Object[]> rows) throws SQLException {
		try (Connection h2 = new org.h2.Driver().connect("jdbc:h2:mem:;MODE=Oracle;NON_KEYWORDS=VALUE", new Properties())) {
			Statement statement = h2.createStatement();
			statement.execute("RUNSCRIPT FROM 'classpath:/standin/oracle/fs.sql'");
			fill(h2, tables);
			ResultSet result = statement.executeQuery(sql.replaceAll("(?i)\\bunique\\s*\\(", "distinct(").replaceAll("(?i)\\bNetDB\\.IP\\.", "IP.")
					.replaceAll("(?i)(\\bREGEXP_LIKE\\s*\\([^']*'(?:[^']|'')*'\\s*),\\s*''\\s*\\)", "$1, 'c')"));
			ResultSetMetaData metadata = result.getMetaData();
			String[] columns = new String[metadata.getColumnCount()];
			for (int i = 0; i < columns.length; i++) { columns[i] = metadata.getColumnLabel(i + 1); }
			while (result.next()) {
				Object[] row = new Object[columns.length];
				for (int i = 0; i < columns.length; i++) {
					Object value = result.getObject(i + 1);
					row[i] = value instanceof Timestamp ? new oracle.sql.TIMESTAMP((Timestamp) value)
							: value instanceof Number ? new BigDecimal(value.toString()) : value;
				}
				rows.add(row);
			}
			return columns;
		}
	}

	/** Fills each table named after a package, column by column from the records' keys, and Entries. */
	private static void fill(Connection h2, Hashtable<String, Hashtable<Long, Hashtable<String, Object>>> tables) throws SQLException {
		ResultSet columns = h2.createStatement().executeQuery("SELECT c.TABLE_NAME, c.COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS c"
				+ " JOIN INFORMATION_SCHEMA.TABLES t ON t.TABLE_NAME = c.TABLE_NAME AND t.TABLE_SCHEMA = c.TABLE_SCHEMA"
				+ " WHERE c.TABLE_SCHEMA = 'PUBLIC' AND t.TABLE_TYPE = 'BASE TABLE' ORDER BY c.TABLE_NAME, c.ORDINAL_POSITION");
		Hashtable<String, Vector<String>> declared = new Hashtable<String, Vector<String>>();
		while (columns.next()) {
			if (!declared.containsKey(columns.getString(1))) { declared.put(columns.getString(1), new Vector<String>()); }
			declared.get(columns.getString(1)).add(columns.getString(2));
		}
		PreparedStatement entries = h2.prepareStatement("INSERT INTO Entries VALUES (?, ?, ?, ?, ?)");
		for (String pkg : tables.keySet()) {
			Vector<String> names = declared.get(pkg.toUpperCase());
			PreparedStatement insert = names == null ? null
					: h2.prepareStatement("INSERT INTO \"" + pkg.toUpperCase() + "\" VALUES (?" + ", ?".repeat(names.size() - 1) + ")");
			for (Hashtable<String, Object> record : tables.get(pkg).values()) {
				Hashtable<String, Object> keys = new Hashtable<String, Object>();
				for (String key : record.keySet()) { keys.put(key.replaceAll("\\W", "_").toUpperCase(), record.get(key)); }
				String handle = Standin_Database.handle(pkg, record);
				if (handle != null) { keys.put("HANDLE", handle); }
				for (int i = 0; insert != null && i < names.size(); i++) { insert.setObject(i + 1, cell(keys.get(names.get(i)))); }
				if (insert != null) { insert.execute(); }
				entries(entries, pkg, record.get("id"), "", record);
			}
		}
	}

	/** An Entries row for each key under a record's other keys, at every depth. */
	private static void entries(PreparedStatement insert, String pkg, Object id, String path, Hashtable<String, Object> hash) throws SQLException {
		for (String key : hash.keySet()) {
			Object value = hash.get(key);
			if (!path.equals("")) {
				insert.setString(1, pkg);
				insert.setObject(2, cell(id));
				insert.setString(3, path);
				insert.setString(4, key);
				insert.setObject(5, value instanceof Hashtable ? null : String.valueOf(cell(value)));
				insert.execute();
			}
			if (value instanceof Hashtable) { entries(insert, pkg, id, path.equals("") ? key : path + "." + key, (Hashtable<String, Object>) value); }
		}
	}

	/** A value as Oracle keeps it: a boolean as 1 or 0, a number as a decimal. */
	private static Object cell(Object value) {
		if (value instanceof Boolean) { return (Boolean) value ? 1 : 0; }
		if (value instanceof Number) { return new BigDecimal(value.toString()); }
		return value;
	}

	// NetDB's PL/SQL functions the SQL calls (package IP), and the form of a setting ********************************

	/**
	 * IP.normalize: an address (or a prefix's first address) as 32 hex
	 * digits, IPv4 as ::ffff:a.b.c.d, so that text order is address order;
	 * null for what is no address.
	 */
	public static String normalize(String address) throws Exception {
		byte[] bytes = Standin_Database.bytes(address);
		if (bytes == null) { return null; }
		BigInteger number = new BigInteger(1, bytes);
		return String.format("%032x", bytes.length == 4 ? number.add(BigInteger.valueOf(0xffff).shiftLeft(32)) : number);
	}

	/** IP.broadcast: the last address of a prefix. */
	public static String broadcast(String prefix) throws Exception {
		return Standin_Database.bytes(prefix) == null ? null : Standin_Database.address(Standin_Database.range(prefix)[1], prefix);
	}

	/** IP.host: the address of a prefix, without its length. */
	public static String host(String prefix) {
		return prefix == null ? null : prefix.replaceFirst("/.*", "");
	}

	/** A custom field or DHCP setting as the search fields match it: "name#eqlvalue", '#' as #hsh, '=' as #eql. */
	public static String setting(String name, String value) {
		if (name == null) { return null; }
		String text = name.replace("#", "#hsh").replace("=", "#eql") + "#eql" + (value == null ? "" : value.replace("#", "#hsh").replace("=", "#eql"));
		return text.toLowerCase();
	}
}
