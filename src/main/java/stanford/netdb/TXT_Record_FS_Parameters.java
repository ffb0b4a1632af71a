/*
 * Turns TXT-record search criteria into SQL and turns the query rows back into TXT_Record objects.
 * Filters and include flags arrive through the fluent setters or through parse_json_map. They are
 * kept in string fields and in the shared include_fields map. get_SQL calls legacy_search_params
 * to flatten them into a key table, where each flag becomes "1" or "-1". That table decides which
 * columns are selected and whether FS_TXTvalue joins the UNION. process_results finds each
 * returned column by name and merges the rows into deduplicated records, names and values. It
 * returns them sorted.
 */
package stanford.netdb;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import org.json.simple.JSONObject;

import stanford.netdb.middleware.Result_Hash;
import stanford.netdb.util.TZ_Timestamp;

/**
 * Full search parameters for TXT records.
 */
public class TXT_Record_FS_Parameters extends Full_Search_Parameters<TXT_Record_FS_Parameters, TXT_Record> {
  /**
   * Template path passed to the shared static toJSON by this class's toJSON override.
   */
  public static String json_template_name = "templates/JSON/full_search/txt_record.tmpl";

  /**
   * @see "Serializable interface JavaDoc"
   */
  private static final long serialVersionUID = 1L;

  // Administrators can be teams or users.
  final protected static String INCLUDE_ADMINISTRATORS = "administrators";
  /**
   * These keys name the entries in include_fields. legacy_search_params copies them into the
   * params table, and get_SQL reads that table with the same keys, so a key must match on both
   * sides.
   */
  final protected static String INCLUDE_ALIAS = "alias";
  final protected static String INCLUDE_EXPIRATION = "expiration";
  final protected static String INCLUDE_NAME = "name";
  final protected static String INCLUDE_VALUE = "value";
  final protected static String INCLUDE_VALUE_COMMENT = "value_comment";
  final protected static String INCLUDE_VALUE_ADMINISTRATORS = "value_administrators";
  
  /**
   * Each name is written twice: as a quoted column alias in get_SQL and as a match string in
   * process_results. If the two differ, the column reaches process_results unrecognised, is logged
   * as severe, and its data is dropped.
   */
  final private static String ADMIN_EMAIL_COLUMN = "admin_email";
  final private static String ADMIN_ID_COLUMN = "admin_id";
  final private static String ADMIN_NAME_COLUMN = "admin_name";
  final private static String ADMIN_NETID_COLUMN = "admin_netid";
  final private static String ADMIN_REGID_COLUMN = "admin_regid";
  final private static String ADMIN_TEAM_NAME_COLUMN = "ateam";
  final private static String ALIAS_NAME_COLUMN = "alias_fullname";
  final private static String ALIAS_NAME_LC_COLUMN = "alias_fullname_lc";
  final private static String COMMENT_COLUMN = "comments";
  final private static String EXPIRATION_COLUMN = "expiration";
  final private static String FULL_NAME_COLUMN = "fullname";
  final private static String FULL_NAME_LC_COLUMN = "fullname_lc";
  final private static String GROUP_COLUMN = "owner";
  final private static String ID_COLUMN = "ID";
  final private static String VALUE_COLUMN = "value";
  final private static String VALUE_COMMENT_COLUMN = "val_comment";
  final private static String VALUE_ADMIN_EMAIL_COLUMN = "value_admin_email";
  final private static String VALUE_ADMIN_ID_COLUMN = "value_admin_id";
  final private static String VALUE_ADMIN_NAME_COLUMN = "value_admin_name";
  final private static String VALUE_ADMIN_NETID_COLUMN = "value_admin_netid";
  final private static String VALUE_ADMIN_REGID_COLUMN = "value_admin_regid";
  final private static String VALUE_ADMIN_TEAM_NAME_COLUMN = "value_ateam";
  
  /**
   * process_json_key only reaches a key listed in ALL_JSON_FIELDS. A key added here but not to
   * that array stays in the map and is reported as unhandled.
   */
  final public static String JSON_ADMIN_NAME = "admin name";
  final public static String JSON_ADMIN_NETID = "admin netid";
  final public static String JSON_ADMIN_TEAM = "admin team";
  final public static String JSON_ALIAS = "alias";
  final public static String JSON_EXPIRES_AFTER_DATE = "expires after date";
  final public static String JSON_EXPIRES_BEFORE_DATE = "expires before date";
  final public static String JSON_NAME = "name";
  final public static String JSON_VALUE_ADMIN_NAME = "value admin name";
  final public static String JSON_VALUE_ADMIN_NETID = "value admin netid";
  final public static String JSON_VALUE_ADMIN_TEAM = "value admin team";
  final public static String JSON_VALUE_COMMENT = "value comment";
  final public static String JSON_VALUE = "value";

  /**
   * Only the expiration flag key is spelled with spaces; the other include keys use underscores,
   * so JSON input must use each spelling exactly.
   */
  public static final String JSON_INCLUDE_EXPIRATION_DATE = "include expiration date";
  public static final String JSON_INCLUDE_ADMINISTRATORS = "include_administrators";
  public static final String JSON_INCLUDE_ALIAS = "include_alias";
  public static final String JSON_INCLUDE_NAME = "include_name";
  public static final String JSON_INCLUDE_VALUE = "include_value";
  public static final String JSON_INCLUDE_VALUE_ADMINISTRATORS = "include_value_administrators";
  public static final String JSON_INCLUDE_VALUE_COMMENT = "include_value_comment";
  
  /**
   * The "include" keys that are switched on when "include all" is requested.
   */
  public static final String[] JSON_INCLUDE_ALL_FIELDS = new String[] {
    JSON_INCLUDE_EXPIRATION_DATE, 
    JSON_INCLUDE_ADMINISTRATORS, 
    JSON_INCLUDE_ALIAS, 
    JSON_INCLUDE_NAME, 
    JSON_INCLUDE_VALUE, 
    JSON_INCLUDE_VALUE_ADMINISTRATORS, 
    JSON_INCLUDE_VALUE_COMMENT, 
  };
  
  /**
   * Every JSON key handled by this class.
   */
  public static final String[] ALL_JSON_FIELDS = new String[] {
    JSON_ADMIN_NAME, 
    JSON_ADMIN_NETID, 
    JSON_ADMIN_TEAM, 
    JSON_ALIAS, 
    JSON_EXPIRES_AFTER_DATE,
    JSON_EXPIRES_BEFORE_DATE,
    JSON_NAME, 
    JSON_VALUE_ADMIN_NAME,
    JSON_VALUE_ADMIN_NETID,
    JSON_VALUE_ADMIN_TEAM,
    JSON_VALUE_COMMENT, 
    JSON_VALUE, 
    JSON_INCLUDE_EXPIRATION_DATE, 
    JSON_INCLUDE_ADMINISTRATORS, 
    JSON_INCLUDE_ALIAS, 
    JSON_INCLUDE_NAME, 
    JSON_INCLUDE_VALUE, 
    JSON_INCLUDE_VALUE_ADMINISTRATORS, 
    JSON_INCLUDE_VALUE_COMMENT, 
  };
  
  /**
   * Filters default to the empty string because legacy_search_params calls toLowerCase on every
   * one of them without a null check.
   */
  String admin_name = "";
  String admin_netid = "";
  String admin_team = "";
  String alias = "";
  String expires_after_date = "";
  String expires_before_date = "";
  String name = "";
  String value = "";
  String value_admin_name = "";
  String value_admin_netid = "";
  String value_admin_team = "";
  String value_comment = "";

  /**
   * Replaces the inherited display-order keys and seeds a false flag for every include key, so
   * that every getter and legacy_search_params find a non-null entry.
   */
  public TXT_Record_FS_Parameters() {
    super();

    // The inherited INCLUDE_* names are reassigned before they are used as map keys below. Moving
    // these assignments after the puts would seed the flags under the old names.
    INCLUDE_MODIFIED_BY = "displayOrder.txt.000.Modified By";
    INCLUDE_MODIFIED = "displayOrder.tst.000.Date Modified";
    INCLUDE_CREATED_BY = "displayOrder.txt.000.Created By";
    INCLUDE_CREATED = "displayOrder.tst.000.Date Created";
    INCLUDE_OWNER = "displayOrder.txt.000.Group";
    INCLUDE_COMMENT = "displayOrder.txt.000.Comment";

    /*
     * NOTE: The values in "include_fields" must never be null; legacy_search_params() unboxes them.
     */
    include_fields.put(INCLUDE_ADMINISTRATORS, Boolean.FALSE);
    include_fields.put(INCLUDE_ALIAS, Boolean.FALSE);
    include_fields.put(INCLUDE_EXPIRATION, Boolean.FALSE);
    include_fields.put(INCLUDE_NAME, Boolean.FALSE);
    include_fields.put(INCLUDE_VALUE, Boolean.FALSE);
    include_fields.put(INCLUDE_VALUE_COMMENT, Boolean.FALSE);
    include_fields.put(INCLUDE_VALUE_ADMINISTRATORS, Boolean.FALSE);
    
    // These puts use the reassigned names, so the flags sit under the TXT-specific display-order
    // keys that the base class reads back through the same fields.
    include_fields.put(INCLUDE_MODIFIED_BY, Boolean.FALSE);
    include_fields.put(INCLUDE_MODIFIED, Boolean.FALSE);
    include_fields.put(INCLUDE_CREATED_BY, Boolean.FALSE);
    include_fields.put(INCLUDE_CREATED, Boolean.FALSE);
    include_fields.put(INCLUDE_OWNER, Boolean.FALSE);
    include_fields.put(INCLUDE_COMMENT, Boolean.FALSE);
  }

  /**
   * Each include getter reads include_fields directly. The value is never null, because the
   * constructor seeds every key and each include setter turns null into false.
   */
  public String admin_name() { return admin_name; }
  public String admin_netid() { return admin_netid; }
  public String admin_team() { return admin_team; }
  public Boolean include_administrators() { return include_fields.get(INCLUDE_ADMINISTRATORS); }
  public String alias() { return alias; }
  public Boolean include_alias() { return include_fields.get(INCLUDE_ALIAS); }
  public String expires_after_date() { return expires_after_date; }
  public String expires_before_date() { return expires_before_date; }
  public Boolean include_expiration() { return include_fields.get(INCLUDE_EXPIRATION); }
  public String name() { return name; }
  public Boolean include_name() { return include_fields.get(INCLUDE_NAME); }
  public String value() { return value; }
  public Boolean include_value() { return include_fields.get(INCLUDE_VALUE); }
  public String value_comment() { return value_comment; }
  public Boolean include_value_comment() { return include_fields.get(INCLUDE_VALUE_COMMENT); }
  public String value_admin_name() { return value_admin_name; }
  public String value_admin_netid() { return value_admin_netid; }
  public String value_admin_team() { return value_admin_team; }
  public Boolean include_value_administrators() { return include_fields.get(INCLUDE_VALUE_ADMINISTRATORS); }
  

  /**
   * Each two-argument setter stores the filter and then sets the include flag. All three
   * record-admin filters share one flag, so the last call wins: admin_name("a", true) followed by
   * admin_team("t", false) leaves administrators excluded.
   */
  public TXT_Record_FS_Parameters admin_name(String name) { this.admin_name = name; return this; }
  public TXT_Record_FS_Parameters admin_name(String name, Boolean include) {
    admin_name(name);
    include_administrators(include);
    return this;
  }
  public TXT_Record_FS_Parameters admin_netid(String netid) { this.admin_netid = netid; return this; }
  public TXT_Record_FS_Parameters admin_netid(String netid, Boolean include) {
    admin_netid(netid);
    include_administrators(include);
    return this;
  }
  public TXT_Record_FS_Parameters admin_team(String team) { this.admin_team = team; return this; }
  public TXT_Record_FS_Parameters admin_team(String team, Boolean include) {
    admin_team(team);
    include_administrators(include);
    return this;
  }
  /**
   * Turning null into false keeps include_fields free of nulls. legacy_search_params unboxes every
   * entry and would throw a NullPointerException on a null.
   */
  public TXT_Record_FS_Parameters include_administrators(Boolean include) {
    if(include == null) {
      include = false;
    }
    include_fields.put(INCLUDE_ADMINISTRATORS, include);
    return this;
  }

  public TXT_Record_FS_Parameters alias(String name) { this.alias = name; return this; }
  public TXT_Record_FS_Parameters alias(String user_name, Boolean include) {
    alias(user_name);
    include_alias(include);
    return this;
  }
  public TXT_Record_FS_Parameters include_alias(Boolean include) {
    if(include == null) {
      include = false;
    }
    include_fields.put(INCLUDE_ALIAS, include);
    return this;
  }

  /**
   * The after and before bounds share the single expiration flag, so setting either one with an
   * include value overrides the flag set by the other.
   */
  public TXT_Record_FS_Parameters expires_after_date(String date) { this.expires_after_date = date; return this; }
  public TXT_Record_FS_Parameters expires_after_date(String date, Boolean include) {
    expires_after_date(date);
    include_expiration(include);
    return this;
  }
  public TXT_Record_FS_Parameters expires_before_date(String date) { this.expires_before_date = date; return this; }
  public TXT_Record_FS_Parameters expires_before_date(String date, Boolean include) {
    expires_before_date(date);
    include_expiration(include);
    return this;
  }
  public TXT_Record_FS_Parameters include_expiration(Boolean include) {
    if(include == null) {
      include = false;
    }
    include_fields.put(INCLUDE_EXPIRATION, include);
    return this;
  }

  public TXT_Record_FS_Parameters name(String name) { this.name = name; return this; }
  public TXT_Record_FS_Parameters name(String name, Boolean include) {
    name(name);
    include_name(include);
    return this;
  }
  public TXT_Record_FS_Parameters include_name(Boolean include) {
    if(include == null) {
      include = false;
    }
    include_fields.put(INCLUDE_NAME, include);
    return this;
  }

  public TXT_Record_FS_Parameters value(String value) { this.value = value; return this; }
  public TXT_Record_FS_Parameters value(String value, Boolean include) {
    value(value);
    include_value(include);
    return this;
  }
  public TXT_Record_FS_Parameters include_value(Boolean include) {
    if(include == null) {
      include = false;
    }
    include_fields.put(INCLUDE_VALUE, include);
    return this;
  }

  public TXT_Record_FS_Parameters value_comment(String value_comment) { this.value_comment = value_comment; return this; }
  public TXT_Record_FS_Parameters value_comment(String value_comment, Boolean include) {
    value_comment(value_comment);
    include_value_comment(include);
    return this;
  }
  public TXT_Record_FS_Parameters include_value_comment(Boolean include) {
    if(include == null) {
      include = false;
    }
    include_fields.put(INCLUDE_VALUE_COMMENT, include);
    return this;
  }
  /**
   * The three value-admin filters share INCLUDE_VALUE_ADMINISTRATORS, just as the record-admin
   * filters share their own flag.
   */
  public TXT_Record_FS_Parameters value_admin_name(String name) { this.value_admin_name = name; return this; }
  public TXT_Record_FS_Parameters value_admin_name(String name, Boolean include) {
    value_admin_name(name);
    include_value_administrators(include);
    return this;
  }
  public TXT_Record_FS_Parameters value_admin_netid(String netid) { this.value_admin_netid = netid; return this; }
  public TXT_Record_FS_Parameters value_admin_netid(String netid, Boolean include) {
    value_admin_netid(netid);
    include_value_administrators(include);
    return this;
  }
  public TXT_Record_FS_Parameters value_admin_team(String team) { this.value_admin_team = team; return this; }
  public TXT_Record_FS_Parameters value_admin_team(String team, Boolean include) {
    value_admin_team(team);
    include_value_administrators(include);
    return this;
  }
  public TXT_Record_FS_Parameters include_value_administrators(Boolean include) {
    if(include == null) {
      include = false;
    }
    include_fields.put(INCLUDE_VALUE_ADMINISTRATORS, include);
    return this;
  }

  /**
   * TXT_Record specific portion of the SQL statement.
   */
  @Override
  protected
  String get_SQL(String requester) throws Exception {
    // params carries the filter strings plus every include flag as "1" or "-1", keyed by the
    // INCLUDE_* names. Every inclusion test below compares against "-1".
    Hashtable<String,String> params = legacy_search_params();

    Vector<Exception> column_names = new Vector<Exception>();
    Vector<String> display_order = new Vector<String>();

    // The CTE named Records gathers the distinct ids matching the filters. Its FROM and WHERE text
    // comes from assmCommonSQL, which is appended next.
    String sql = "WITH Records AS ( SELECT unique(id) record_id FROM ";
    // Display order is assembled from the same params before the common SQL is built.
    assmDisplayOrder(display_order, params);

    String table_stuff = assmCommonSQL(params, column_names);

    sql = sql + table_stuff + " ) ";

    // FS_TXTrecord is always queried; FS_TXTvalue is added only when a value-side column is
    // wanted.
    Vector<String> tables = new Vector<String>();
    tables.addElement("FS_TXTrecord");
    Boolean include_value = false;
    // Any one of the four value-side flags pulls in the value table. For example, with only
    // include_value_comment set, tables becomes [FS_TXTrecord, FS_TXTvalue] and the value column
    // is selected as well.
    if(!params.get(INCLUDE_VALUE).equals("-1") || !params.get(INCLUDE_VALUE_COMMENT).equals("-1") ||
      !params.get(INCLUDE_EXPIRATION).equals("-1") || !params.get(INCLUDE_VALUE_ADMINISTRATORS).equals("-1")) {
      include_value = true;
      tables.addElement("FS_TXTvalue");
    }

    // The select list is built once and reused for every table, so each UNION branch has the same
    // columns. Each column is aliased to its quoted constant name, and process_results looks up
    // these names. nvl turns a null comment into a single space, which process_results trims away.
    String select = 
        "\nSELECT DISTINCT id \"" + ID_COLUMN + "\", " +
            FULL_NAME_COLUMN + " \"" + FULL_NAME_COLUMN + "\", " +
            FULL_NAME_LC_COLUMN + " \"" + FULL_NAME_LC_COLUMN + "\"" +

            (params.get(INCLUDE_ALIAS).equals("-1") ? "" :
                ", " + ALIAS_NAME_COLUMN + " \"" + ALIAS_NAME_COLUMN + "\", " +
                    ALIAS_NAME_LC_COLUMN + " \"" + ALIAS_NAME_LC_COLUMN + "\"") +

            (params.get(INCLUDE_COMMENT).equals("-1") ? "" :
                ", nvl(" + COMMENT_COLUMN + ", ' ') \"" + COMMENT_COLUMN + "\"") +

            (params.get(INCLUDE_OWNER).equals("-1") ? "" :
                ", " + GROUP_COLUMN + " \"" + GROUP_COLUMN + "\"") +

            (params.get(INCLUDE_ADMINISTRATORS).equals("-1") ? "" :
                ", " + ADMIN_REGID_COLUMN + " \"" + ADMIN_REGID_COLUMN + "\"" +
                ", " + ADMIN_NETID_COLUMN + " \"" + ADMIN_NETID_COLUMN + "\"" +
                ", " + ADMIN_NAME_COLUMN + " \"" + ADMIN_NAME_COLUMN + "\"" +
                ", " + ADMIN_ID_COLUMN + " \"" + ADMIN_ID_COLUMN + "\"" +
                ", " + ADMIN_EMAIL_COLUMN + " \"" + ADMIN_EMAIL_COLUMN + "\"" +
                ", " + ADMIN_TEAM_NAME_COLUMN + " \"" + ADMIN_TEAM_NAME_COLUMN + "\"") +

            (!include_value ? "" :
                ", " + VALUE_COLUMN + " \"" + VALUE_COLUMN + "\"") +

            (params.get(INCLUDE_VALUE_COMMENT).equals("-1") ? "" :
                ", nvl(" + VALUE_COMMENT_COLUMN + ", ' ') \"" + VALUE_COMMENT_COLUMN + "\"") +

            (params.get(INCLUDE_EXPIRATION).equals("-1") ? "" :
                ", " + EXPIRATION_COLUMN + " \"" + EXPIRATION_COLUMN + "\"") +

            (params.get(INCLUDE_VALUE_ADMINISTRATORS).equals("-1") ? "" :
                ", " + VALUE_ADMIN_REGID_COLUMN + " \"" + VALUE_ADMIN_REGID_COLUMN + "\"" +
                ", " + VALUE_ADMIN_NETID_COLUMN + " \"" + VALUE_ADMIN_NETID_COLUMN + "\"" +
                ", " + VALUE_ADMIN_NAME_COLUMN + " \"" + VALUE_ADMIN_NAME_COLUMN + "\"" +
                ", " + VALUE_ADMIN_ID_COLUMN + " \"" + VALUE_ADMIN_ID_COLUMN + "\"" +
                ", " + VALUE_ADMIN_EMAIL_COLUMN + " \"" + VALUE_ADMIN_EMAIL_COLUMN + "\"" +
            	", " + VALUE_ADMIN_TEAM_NAME_COLUMN + " \"" + VALUE_ADMIN_TEAM_NAME_COLUMN + "\"") +

            modBlock(params);

    // Emits one SELECT per table, each joined to Records on the id, with UNION between branches.
    // One table gives a single SELECT; two give "SELECT … FROM FS_TXTrecord JOIN Records … UNION
    // SELECT … FROM FS_TXTvalue JOIN Records …".
    for(int i = 0; i < tables.size(); i++) {
      sql = sql + select + " FROM " + tables.elementAt(i) + " JOIN Records on " + ID_COLUMN + " = Records.record_id";
      if(i + 1 < tables.size()) {
        sql = sql + "\nUNION";
      }
    }

    return sql;
  }

  /**
   * Walks the results changing them from a hash containing records to a sorted Vector of TXT_Record objects.
   * 
   * @param datastore Used for logging and to create the result objects.
   * 
   * @param results The result_hash of TXT records.
   * 
   */
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  protected
  Vector<TXT_Record> process_results(NetDB_Datastore datastore, Result_Hash results) throws Exception {
    // An index of -1 means the column is absent from this result. Every block below checks for -1
    // before reading a row, so columns that were not requested are skipped.
    int admin_email_column          = -1;
    int admin_id_column             = -1;
    int admin_name_column           = -1;
    int admin_netid_column          = -1;
    int admin_regid_column          = -1;
    int admin_team_name_column      = -1;
    int alias_name_column_index     = -1;
    int alias_name_lc_column_index  = -1;
    int comment_column              = -1;
    int expiration_column           = -1;
    int full_name_column_index      = -1;
    int full_name_lc_column_index   = -1;
    int group_column                = -1;
    int id_column                   = -1;
    int value_column                = -1;
    int comment_val_column          = -1;
    int value_admin_regids_column   = -1;
    int value_admin_netids_column   = -1;
    int value_admin_names_column    = -1;
    int value_admin_ids_column      = -1;
    int value_admin_emails_column   = -1;
    int value_admin_team_names_column   = -1;

    int modified_by_column_index    = -1;
    int modified_column_index       = -1; // Modify date
    int modified_email_index        = -1;
    int modified_regid_index        = -1;

    int created_by_column_index     = -1;
    int created_column_index        = -1; // Create date
    int created_email_index         = -1;
    int created_regid_index         = -1;

    // An index is the position of the column in column_names. The counter advances even for
    // unrecognised names, so the indexes of later columns stay aligned with the row vectors.
    int column_index = 0;
    Vector<String> columns = results.get_vector("column_names");
    for(String str : columns) {
      if(str.equals(ADMIN_EMAIL_COLUMN)) {
        admin_email_column = column_index;
      } else if(str.equals(ADMIN_ID_COLUMN)) {
        admin_id_column = column_index;
      } else if(str.equals(ADMIN_NAME_COLUMN)) {
        admin_name_column = column_index;
      } else if(str.equals(ADMIN_NETID_COLUMN)) {
        admin_netid_column = column_index;
      } else if(str.equals(ADMIN_REGID_COLUMN)) {
        admin_regid_column = column_index;
      } else if(str.equals(ADMIN_TEAM_NAME_COLUMN)) {
        admin_team_name_column = column_index;
      } else if(str.equals(ALIAS_NAME_COLUMN)) {
        alias_name_column_index = column_index;
      } else if(str.equals(ALIAS_NAME_LC_COLUMN)) {
        alias_name_lc_column_index = column_index;
      } else if(str.equals(COMMENT_COLUMN)) {
        comment_column = column_index;
      } else if(str.equals(EXPIRATION_COLUMN)) {
        expiration_column = column_index;
      } else if(str.equals(FULL_NAME_COLUMN)) {
        full_name_column_index = column_index;
      } else if(str.equals(FULL_NAME_LC_COLUMN)) {
        full_name_lc_column_index = column_index;
      } else if(str.equals(GROUP_COLUMN)) {
        group_column = column_index;
      } else if(str.equals(ID_COLUMN)) {
        id_column = column_index;
      } else if(str.equals(VALUE_COLUMN)) {
        value_column = column_index;
      } else if(str.equals(VALUE_COMMENT_COLUMN)) {
        comment_val_column = column_index;
      } else if(str.equals(VALUE_ADMIN_EMAIL_COLUMN)) {
        value_admin_emails_column = column_index;
      } else if(str.equals(VALUE_ADMIN_ID_COLUMN)) {
        value_admin_ids_column = column_index;
      } else if(str.equals(VALUE_ADMIN_NAME_COLUMN)) {
        value_admin_names_column = column_index;
      } else if(str.equals(VALUE_ADMIN_NETID_COLUMN)) {
        value_admin_netids_column = column_index;
      } else if(str.equals(VALUE_ADMIN_REGID_COLUMN)) {
        value_admin_regids_column = column_index;
      } else if(str.equals(VALUE_ADMIN_TEAM_NAME_COLUMN)) {
        value_admin_team_names_column = column_index;
      } else if(str.equals("Modified By")) {
        modified_by_column_index = column_index;
      } else if(str.equals("Date Modified")) {
        modified_column_index = column_index;
      } else if(str.equals("Modified Email")) {
        modified_email_index = column_index;
      } else if(str.equals("Modified Regid")) {
        modified_regid_index = column_index;
      } else if(str.equals("Created By")) {
        created_by_column_index = column_index;
      } else if(str.equals("Date Created")) {
        created_column_index = column_index;
      } else if(str.equals("Created Email")) {
        created_email_index = column_index;
      } else if(str.equals("Created Regid")) {
        created_regid_index = column_index;
      } else {
        // An unexpected column is only logged. The loop continues, and that column's values are
        // ignored for every row.
        datastore.logger().severe("'"+str+"' was encountered and not expected.  The data will not be processed." +
            "  The '"+ getClass().getName() + "' class will need to be updated before it will be processed.");
      }

      column_index++;
    }

    // Prototypes handed to the FS_Hashtables when a new object has to be created.
    TXT_Record record_query = new TXT_Record();
    // The prototypes are shared across all rows. FS_Hashtable.get receives a prototype each time
    // it has to build a new entry.
    TXT_Name name_query = new TXT_Name();
    Alias alias_query = new Alias();
    TXT_Value value_query = new TXT_Value();

    // Keyed collections that prevent creation of duplicate objects.
    FS_Hashtable current_records = new FS_Hashtable<>("id");
    // Names are keyed on full_name and values on value. Aliases are also looked up in
    // current_names, so a name and an alias with the same text share one entry.
    FS_Hashtable current_names = new FS_Hashtable<>("full_name");
    FS_Hashtable current_values = new FS_Hashtable<>("value");

    // Each row is a Vector whose positions match column_names, which is why the indexes found
    // above can be used directly with row.get.
    Vector<Vector<Object>> results_vector = (Vector<Vector<Object>>) (Vector) results.get("resultSet");
    for(Vector<Object> row : results_vector) {
      // An id arrives as a BigDecimal. A null id is stored as -1, so all rows without an id fold
      // into the single record keyed -1.
      BigDecimal id = (BigDecimal) row.get(id_column);

      // For set-up we set to a value that can be tested for later.
      long stored_id = -1;
      if(id != null) {
        stored_id = id.longValue();
      }

      // get returns the record already seen for this id or makes one from the prototype. Several
      // rows for one id, such as one row per value, therefore merge into a single TXT_Record.
      TXT_Record record = (TXT_Record) current_records.get(Long.valueOf(stored_id), record_query, datastore);

      // Entered when either the name pair or the alias pair of columns is present. The alias block
      // below runs only when its own pair is present.
      if(((full_name_column_index != -1) && (full_name_lc_column_index != -1)) ||
          ((alias_name_column_index != -1) && (alias_name_lc_column_index != -1))) {
        String fullname = (String) row.get(full_name_column_index);
        String fullname_lc = (String) row.get(full_name_lc_column_index);

        TXT_Name name = null;
        // A row with a null fullname leaves name null and sets no name on the record.
        if(fullname != null) {
          name = (TXT_Name) current_names.get(fullname, name_query, datastore);
          record.name(name);
        }

        // Check the data for "empty search fields" to avoid creating empty Aliases.
        if(alias_name_column_index != -1 && alias_name_lc_column_index != -1) {
          String alias_fullname = (String) row.get(alias_name_column_index);
          String alias_fullname_lc = (String) row.get(alias_name_lc_column_index);

          Alias alias = null;
          if(alias_fullname != null) {
            alias = (Alias) current_names.get(alias_fullname, alias_query, datastore);
            name.add_alias(alias);
            name.flag_field_as_defined(Field.ALIAS);
          }
        }
        // NAME is flagged whenever this block runs, even if the row's fullname was null, so the
        // record reports that the name was requested.
        record.flag_field_as_defined(Field.NAME);
      }

      // A blank or whitespace-only owner adds no Group, but OWNER is still flagged, because the
      // column was requested even when it is empty.
      if(group_column != -1) {
        String group_owner = (String) row.get(group_column);
        if(group_owner != null) {
          String trimmed_content = group_owner.trim();
          if(trimmed_content.length() > 0) {
            Group group = new Group(datastore);
            group.flag_as_system_created();
            group.name(trimmed_content);
            record.add_owner(group);
          }
        }
        record.flag_field_as_defined(Field.OWNER);
      }

      // get_SQL emits all six admin columns together, so this check passes only when
      // administrators were included.
      if((admin_regid_column != -1) &&
          (admin_netid_column != -1) &&
          (admin_name_column != -1) &&
          (admin_id_column != -1) &&
          (admin_email_column != -1) &&
          (admin_team_name_column != -1)) {
        String admin_regid = (String) row.get(admin_regid_column);
        String admin_netid = (String) row.get(admin_netid_column);
        String admin_name = (String) row.get(admin_name_column);
        BigDecimal admin_id = (BigDecimal) row.get(admin_id_column);
        String admin_email = (String) row.get(admin_email_column);
        String admin_team_name = (String) row.get(admin_team_name_column);
        // An administrator without a regid is a team.
    	if((admin_regid != null) && (admin_id != null)) {
    		// The display name combines name and netid, for example "A" and "a1" give "A(a1)".
    		Person admin = new Person(datastore, admin_name + "(" + admin_netid + ")", admin_email, admin_regid);
            admin.flag_field_as_defined(Field.NETID);
            admin.flag_field_as_defined(Field.EMAIL);
            admin.flag_field_as_defined(Field.REG_ID);
            admin.id(admin_id.longValue());
            record.add_admin(admin);
    	} else if(admin_id != null) {
			Admin_Team team = new Admin_Team(datastore);
			team.name(admin_team_name);
			team.id(admin_id.longValue());
			team.email(admin_email);
			team.flag_as_system_created();
            team.flag_field_as_defined(Field.NAME);
            team.flag_field_as_defined(Field.EMAIL);
			record.add_admin(team);    		
    	}
        record.flag_field_as_defined(Field.ADMIN);
      }

      // value_obj stays null unless the row has a value, and the comment, expiration and admin
      // blocks are nested inside that case. A comment or expiration on a row with a null value is
      // therefore never read.
      TXT_Value value_obj = null;
      if(value_column != -1) {
        String value = (String) row.get(value_column);
        if(value != null) {
          // Values are keyed on the record id together with the value text.
          value_obj = (TXT_Value) current_values.get(id + value, value_query, datastore);

          // A repeated row for the same key sets the same text again. Whether add_value ignores an
          // object it already holds depends on TXT_Record.
          value_obj.value(value);
          record.add_value(value_obj);
          record.flag_field_as_defined(Field.VALUE);

          // The value comment goes through the same trim-and-skip-blank rule as the record
          // comment, which is what removes the single space nvl put in.
          if(comment_val_column != -1) {
            String value_comment = (String) row.get(comment_val_column);
            if(value_comment != null) {
              String trimmed_content = value_comment.trim();
              if(trimmed_content.length() > 0) {
                value_obj.comment(trimmed_content);
              }
            }
            value_obj.flag_field_as_defined(Field.COMMENT);
          }

          // Expiration is read as a TZ_Timestamp object straight from the row, with no conversion
          // here.
          if(expiration_column != -1) {
            TZ_Timestamp expiration = (TZ_Timestamp) row.get(expiration_column);
            if(expiration != null) {
              value_obj.expiration_date(expiration);
            }
            value_obj.flag_field_as_defined(Field.EXPIRATION);
          }

          // This mirrors the record-admin block above, but it attaches the Person or Admin_Team to
          // the value and not to the record.
          if((value_admin_regids_column != -1) &&
              (value_admin_netids_column != -1) &&
              (value_admin_names_column != -1) &&
              (value_admin_ids_column != -1) &&
              (value_admin_emails_column != -1) &&
              (value_admin_team_names_column != -1)) {
            String value_admin_regids = (String) row.get(value_admin_regids_column);
            String value_admin_netids = (String) row.get(value_admin_netids_column);
            String value_admin_names = (String) row.get(value_admin_names_column);
            BigDecimal value_admin_ids = (BigDecimal) row.get(value_admin_ids_column);
            String value_admin_emails = (String) row.get(value_admin_emails_column);
            String value_admin_team_names = (String) row.get(value_admin_team_names_column);
        	if((value_admin_regids != null) && (value_admin_ids != null)) {
	            Person admin = new Person(datastore, value_admin_names + "(" + value_admin_netids + ")",
	                value_admin_emails, value_admin_regids);
	            admin.flag_field_as_defined(Field.NETID);
	            admin.flag_field_as_defined(Field.EMAIL);
	            admin.flag_field_as_defined(Field.REG_ID);
	            admin.id(value_admin_ids.longValue());
	            value_obj.add_admin(admin);
        	} else if(value_admin_ids != null) {
    			Admin_Team team = new Admin_Team(datastore);
    			team.name(value_admin_team_names);
    			team.id(value_admin_ids.longValue());
    			team.email(value_admin_emails);
    			team.flag_as_system_created();
                team.flag_field_as_defined(Field.NAME);
                team.flag_field_as_defined(Field.EMAIL);
    			value_obj.add_admin(team);    		
        	}

            value_obj.flag_field_as_defined(Field.ADMIN);
          }
        }
      }

      // A blank comment, including the single space that nvl produces, is dropped, but COMMENT is
      // still flagged as defined.
      if(comment_column != -1) {
        String comments = (String) row.get(comment_column);
        if(comments != null) {
          String trimmed_content = comments.trim();
          if(trimmed_content.length() > 0) {
            record.comment(trimmed_content);
          }
        }
        record.flag_field_as_defined(Field.COMMENT);
      }

      // The created and modified indexes found above are handed to the base class, which fills in
      // those common fields for each row.
      super.process_common_results(record, row, 
        modified_column_index, modified_by_column_index, modified_email_index, modified_regid_index, 
        created_column_index, created_by_column_index, created_email_index, created_regid_index);
    }

    // The merged records are sorted with TXT_Record's own compareTo, so the order of the result
    // does not depend on the order of the rows.
    Vector table_contents = new Vector(current_records.values());
    Collections.sort(table_contents);

    return table_contents;
  }

	@Override
	protected String child_params() {
		// Builds a string of space-prefixed "key: value" pairs for the filters that value_defined
		// accepts. For example, only name "a" and value "b" give " name: a value: b".
		String result = "";
		if (value_defined(admin_name)) { result += " admin_name: " + admin_name; }
		if (value_defined(admin_netid)) { result += " admin_netid: " + admin_netid; }
		if (value_defined(admin_team)) { result += " admin_team: " + admin_team; }
		if (value_defined(alias)) { result += " alias: " + alias; }
		if (value_defined(expires_after_date)) { result += " expires_after_date: " + expires_after_date; }
		if (value_defined(expires_before_date)) { result += " expires_before_date: " + expires_before_date; }
		if (value_defined(name)) { result += " name: " + name; }
		if (value_defined(value)) { result += " value: " + value; }
		if (value_defined(value_comment)) { result += " value_comment: " + value_comment; }
		if (value_defined(value_admin_name)) { result += " value_admin_name: " + value_admin_name; }
		if (value_defined(value_admin_netid)) { result += " value_admin_netid: " + value_admin_netid; }
		if (value_defined(value_admin_team)) { result += " value_admin_team: " + value_admin_team; }

		return result;
	}

	/**
	 * Creates a Hashtable with the original key values.  This enables code to be re-used. 
	 * @return The Hashtable with the original key names.
	 */
	public Hashtable<String, String> legacy_search_params() {
		Hashtable<String, String> result = new Hashtable<String, String>();
		// Fixes the legacy base table key to FS_TXTrecord.
		result.put("fs.table", "FS_TXTrecord");

		// Each flag becomes "1" when true and "-1" when false. include_fields.get is unboxed here,
		// so a null entry would throw, which is why every setter replaces null with false.
		for (String key: include_fields.keySet()) {
			String value = "-1";
			if (include_fields.get(key)) {
				value = "1";
			}

			result.put(key, value);
		}

		// Text filters are lowercased so that they line up with the lower(...) column forms named
		// in their keys.
		result.put("txt.lower(admin_name)", admin_name.toLowerCase());
		result.put("txt.lower(admin_netid)", admin_netid.toLowerCase());
		result.put("txt.lower(ateam)", admin_team.toLowerCase());
		
		result.put("txt.lower(fullname_lc)", name.toLowerCase());
		result.put("txt.lower(alias_fullname_lc)", alias.toLowerCase());

		// The value-side filters carry the fs.FS_TXTvalue prefix, which names the same table that
		// get_SQL adds to the UNION.
		result.put("fs.FS_TXTvalue.txt.lower(value)", value.toLowerCase());
		result.put("fs.FS_TXTvalue.txt.lower(val_comment)", value_comment.toLowerCase());
		result.put("fs.FS_TXTvalue.txt.lower(value_admin_name)", value_admin_name.toLowerCase());
		result.put("fs.FS_TXTvalue.txt.lower(value_admin_netid)", value_admin_netid.toLowerCase());
		result.put("fs.FS_TXTvalue.txt.lower(value_ateam)", value_admin_team.toLowerCase());
		// The date bounds are stored unchanged, with the comparison operator built into the key.
		result.put("fs.FS_TXTvalue.tst.expiration >= ", expires_after_date);
		result.put("fs.FS_TXTvalue.tst.expiration <= ", expires_before_date);
		
		// The base class adds its own entries first; the owner and comment filters, both held in
		// inherited fields, are then lowercased into their keys.
		super.legacy_search_params(result);
		result.put("txt.lower(owner)", owner.toLowerCase());
		result.put("txt.lower(comments)", comment.toLowerCase());

		return result;
	}

	/**
	 * Renders these parameters as JSON using the TXT record template.
	 * 
	 * @throws Exception
	 */
	@Override
	public String toJSON(Boolean tabbed, Boolean all_info) throws Exception {
		// Delegates to the shared static renderer with this class's template and the object name
		// "txt_record_fs_parameters".
		return Full_Search_Parameters.toJSON(json_template_name, "txt_record_fs_parameters", this, tabbed, all_info);
	}
	
	/**
	 * This routine processes the keys that are specific to TXT_Record_FS_Parameters.
	 * 
	 * Each handled key is removed from the otherParams map; the keys that remain are reported as unhandled
	 * and kept in the "unhandled" field.
	 * 
	 * @param otherParams Map of key-value pairs that was created initially by parsing the original message content.
	 */
	@Override
	protected void parse_json_map(JSONObject otherParams) {
		// A missing "include all" key counts as true.
		if ((otherParams.get("include all") == null) ||
		  NetDB.to_boolean(otherParams.get("include all"))) {
			// An explicit "include all" that is true overwrites every include key. A missing one
			// only fills the keys the caller left out. For example, {"include_alias": false} keeps
			// alias off and turns the rest on, while adding "include all": true turns all of them
			// on.
			for (String key: JSON_INCLUDE_ALL_FIELDS) {
				if ((otherParams.get("include all") != null) || (otherParams.get(key) == null))
					otherParams.put(key, true);
			}
		}
		
		// Removed here because ALL_JSON_FIELDS does not list it, so it would otherwise be reported
		// as unhandled.
		otherParams.remove("include all");
		
		// Using the constant Strings already defined, we check the otherParams Map for each of them.
		for (String key: ALL_JSON_FIELDS) {
    	// Each known key that has a non-null value is applied and then removed, so after this loop
    	// only unknown keys and null-valued keys remain.
    	process_json_key(otherParams, key);
		}
		
		// keys that remain are problematic.
		NetDB.unhandled_keys(otherParams, "TXT_Record_FS_Parameters.parse_json_map");
    // The leftover map, after it has been reported, is kept in the inherited unhandled field.
    unhandled = otherParams;
	}
	
	private
	void process_json_key(JSONObject otherParams, String which_key) {
		// A key that is missing or holds a JSON null is skipped and left in the map, so a
		// null-valued known key is reported as unhandled.
		Object otherParam = otherParams.get(which_key);
		if(otherParam != null) {
      switch (which_key) {
      // Filter values are cast straight to String, so a number or a boolean sent for a text key
      // throws a ClassCastException.
      case JSON_ADMIN_NAME: this.admin_name((String) otherParam); break;
      case JSON_ADMIN_NETID: this.admin_netid((String) otherParam); break;
      case JSON_ADMIN_TEAM: this.admin_team((String) otherParam); break;
      case JSON_ALIAS: this.alias((String) otherParam); break;
      case JSON_EXPIRES_AFTER_DATE: this.expires_after_date((String) otherParam); break;
      case JSON_EXPIRES_BEFORE_DATE: this.expires_before_date((String) otherParam); break;
      case JSON_NAME: this.name((String) otherParam); break;
      case JSON_VALUE_ADMIN_NAME: this.value_admin_name((String) otherParam); break;
      case JSON_VALUE_ADMIN_NETID: this.value_admin_netid((String) otherParam); break;
      case JSON_VALUE_ADMIN_TEAM: this.value_admin_team((String) otherParam); break;
      case JSON_VALUE_COMMENT: this.value_comment((String) otherParam); break;
      case JSON_VALUE: this.value((String) otherParam); break;

      // NetDB.to_boolean converts the raw JSON value. If it yields null, the include setter stores
      // false.
      case JSON_INCLUDE_ADMINISTRATORS: include_administrators(NetDB.to_boolean(otherParam));break;
      case JSON_INCLUDE_ALIAS: include_alias(NetDB.to_boolean(otherParam));break;
      case JSON_INCLUDE_EXPIRATION_DATE: include_expiration(NetDB.to_boolean(otherParam));break;
      case JSON_INCLUDE_NAME: include_name(NetDB.to_boolean(otherParam));break;
      case JSON_INCLUDE_VALUE: include_value(NetDB.to_boolean(otherParam));break;
      case JSON_INCLUDE_VALUE_COMMENT: include_value_comment(NetDB.to_boolean(otherParam));break;
      case JSON_INCLUDE_VALUE_ADMINISTRATORS: include_value_administrators(NetDB.to_boolean(otherParam));break;

      // Reached only when ALL_JSON_FIELDS lists a key that has no case here. The key is still
      // removed below.
      default:
        NetDB.default_datastore().logger().severe("Failed to process JSON key '" + which_key + "'.");
      }
			
			// Removing the key marks it as handled, so that the unhandled_keys report lists only
			// what nothing processed.
			otherParams.remove(which_key);
		}
	}
}
