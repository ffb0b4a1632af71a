package stanford.netdb;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import org.json.simple.JSONObject;

import stanford.netdb.middleware.Result_Hash;

/**
 * <p>
 * Admin_Team_FS_Parameters models search parameters for full searches of
 * {@link Admin_Team}.
 * </p>
 */
public final class Admin_Team_FS_Parameters extends Full_Search_Parameters<Admin_Team_FS_Parameters, Admin_Team>
{
  /**
   * Location of JSON template file for this datatype.
   */
  public static String json_template_name =
      "templates/JSON/full_search/admin_team.tmpl";

  private static final long serialVersionUID = 1L;

  /**
   * The numbers in these keys run 1, 2, 4, 5, 6 here. Position 3 and positions 7 through 11 are
   * the inherited keys assigned in the constructor. Each key is used both in include_fields and as
   * a legacy parameter name, so the keys must stay distinct.
   */
  private static final String INCLUDE_NAME =
      "displayOrder.txt.1.Name";

  private static final String INCLUDE_DEPARTMENT =
      "displayOrder.txt.2.Department";

  private static final String INCLUDE_MEMBER =
      "displayOrder.txt.4.Member";

  private static final String INCLUDE_EMAIL =
      "displayOrder.txt.5.Email";

  private static final String INCLUDE_PHONE =
      "displayOrder.txt.6.Phone";

  /**
   * The column aliases written by get_SQL and the names matched in process_results must be the
   * same strings, and both use these constants.
   */
  private static final String ID_COLUMN = "ID";

  /**
   * Column holding the team name, used as a unique handle for the Admin_Team
   * object even when the name field is not requested.
   */
  private static final String HANDLE_COLUMN = "handle";

  private static final String NAME_COLUMN = "Name";

  private static final String DEPARTMENT_COLUMN = "Department";

  private static final String GROUP_COLUMN = "Group";

  private static final String MEMBER_COLUMN = "Member";

  private static final String MEMBER_EMAIL_COLUMN = "Member Email";

  private static final String MEMBER_REGID_COLUMN = "Member RegID";

  private static final String EMAIL_COLUMN = "Email";

  private static final String PHONE_COLUMN = "Phone";

  private static final String COMMENT_COLUMN = "Comment";

  /**
   * <code>department</code> attribute of JSON.
   */
  public static final String JSON_DEPARTMENT = "department";

  /**
   * <code>email</code> attribute of JSON.
   */
  public static final String JSON_EMAIL = "email";

  /**
   * <code>member name</code> attribute of JSON.
   */
  public static final String JSON_MEMBER_NAME = "member name";

  /**
   * <code>member netid</code> attribute of JSON.
   */
  public static final String JSON_MEMBER_NETID = "member netid";

  /**
   * <code>name</code> attribute of JSON.
   */
  public static final String JSON_NAME = "name";

  /**
   * <code>phone</code> attribute of JSON.
   */
  public static final String JSON_PHONE = "phone";

  /**
   * <code>include department</code> attribute of a JSON object.
   */
  public static final String JSON_INCLUDE_DEPARTMENT = "include department";

  /**
   * <code>include email</code> attribute of a JSON object.
   */
  public static final String JSON_INCLUDE_EMAIL = "include email";

  /**
   * <code>include member name</code> attribute of a JSON object.
   */
  public static final String JSON_INCLUDE_MEMBER_NAME =
      "include member name";

  /**
   * <code>include member netid</code> attribute of a JSON object.
   */
  public static final String JSON_INCLUDE_MEMBER_NETID =
      "include member netid";

  /**
   * <code>include name</code> attribute of a JSON object.
   */
  public static final String JSON_INCLUDE_NAME = "include name";

  /**
   * <code>include phone</code> attribute of a JSON object.
   */
  public static final String JSON_INCLUDE_PHONE = "include phone";

  /**
   * List of attribute names for all booleans indicating if a field should be
   * included in the results.
   */
  public static final String[] JSON_INCLUDE_ALL_FIELDS =
  { JSON_INCLUDE_DEPARTMENT, JSON_INCLUDE_EMAIL, JSON_INCLUDE_MEMBER_NAME,
      JSON_INCLUDE_MEMBER_NETID, JSON_INCLUDE_NAME, JSON_INCLUDE_PHONE };

  /**
   * Name of admin team to find.<br>
   * Default value is <code>""</code>
   */
  private String name = "";

  /**
   * Name of administrative team department to find.<br>
   * Default value is <code>""</code>
   */
  private String department = "";

  /**
   * netID of admin team member to find.<br>
   * Default value is <code>""</code>
   */
  private String member_netid = "";

  /**
   * Name of the admin team member to find.<br>
   * Default value is <code>""</code>
   */
  private String member_name = "";

  /**
   * Email address of administrative team to find.<br>
   * Default value is <code>""</code>
   */
  private String email = "";

  /**
   * Phone number of administrative team to find.<br>
   * Default value is <code>""</code>
   */
  private String phone = "";

  /**
   * Instantiate a default object.
   */
  public Admin_Team_FS_Parameters()
  {
    /* Fields this class defines/overrides */
    super.INCLUDE_MODIFIED_BY = "displayOrder.txt.8.Modified By";
    // These overrides must be assigned before the include_fields puts below, because those puts
    // key on the values set here.
    super.INCLUDE_MODIFIED = "displayOrder.tst.9.Date Modified";
    super.INCLUDE_CREATED_BY = "displayOrder.txt.10.Created By";
    super.INCLUDE_CREATED = "displayOrder.tst.11.Date Created";
    super.INCLUDE_OWNER = "displayOrder.txt.3.Group";
    super.INCLUDE_COMMENT = "displayOrder.txt.7.Comment";

    // Every include key starts as FALSE. get_SQL casts and compares params.get(...) for each of
    // these keys without a null check, so each key must be put here.
    include_fields.put(INCLUDE_NAME, Boolean.FALSE);
    include_fields.put(INCLUDE_DEPARTMENT, Boolean.FALSE);
    include_fields.put(INCLUDE_MEMBER, Boolean.FALSE);
    include_fields.put(INCLUDE_EMAIL, Boolean.FALSE);
    include_fields.put(INCLUDE_PHONE, Boolean.FALSE);
    include_fields.put(INCLUDE_MODIFIED_BY, Boolean.FALSE);
    include_fields.put(INCLUDE_MODIFIED, Boolean.FALSE);
    include_fields.put(INCLUDE_CREATED_BY, Boolean.FALSE);
    include_fields.put(INCLUDE_CREATED, Boolean.FALSE);
    include_fields.put(INCLUDE_OWNER, Boolean.FALSE);
    include_fields.put(INCLUDE_COMMENT, Boolean.FALSE);
  }

  /**
   * Team name to find.
   * 
   * @return Value of this.name
   */
  public String name()
  {
    return this.name;
  }

  /**
   * Include team names in the results.
   * 
   * @return <code>TRUE</code> if team names should be included or
   *         <code>FALSE</code> otherwise
   */
  public Boolean include_name()
  {
    return this.include_fields.get(INCLUDE_NAME);
  }

  /**
   * Team department to find.
   * 
   * @return Value of this.department
   */
  public String department()
  {
    return this.department;
  }

  /**
   * Include team department names in the results.
   * 
   * @return <code>TRUE</code> if team department names should be included or
   *         <code>FALSE</code> otherwise
   */
  public Boolean include_department()
  {
    return this.include_fields.get(INCLUDE_DEPARTMENT);
  }

  /**
   * netID of team member to find.
   * 
   * @return Value of this.member_netid
   */
  public String member_netID()
  {
    // This is an alias of member_netid(), and both spellings read the same field.
    return member_netid();
  }

  /**
   * netID of team member to find.
   * 
   * @return Value of this.member_netid
   */
  public String member_netid()
  {
    return this.member_netid;
  }

  /**
   * Name of the team member to find.
   * 
   * @return Value of this.member_name
   */
  public String member_name()
  {
    return this.member_name;
  }

  /**
   * Include team members in the results.
   * 
   * @return <code>TRUE</code> if team members should be included or
   *         <code>FALSE</code> otherwise
   */
  public Boolean include_member_name()
  {
    return this.include_fields.get(INCLUDE_MEMBER);
  }

  /**
   * Include team members in the results.
   * 
   * @return <code>TRUE</code> if team members should be included or
   *         <code>FALSE</code> otherwise
   */
  public Boolean include_member_netid()
  {
    // Members have a single include flag, INCLUDE_MEMBER, so this always equals
    // include_member_name().
    return include_member_name();
  }

  /**
   * Team email addresses to find.
   * 
   * @return Value of this.email
   */
  public String email()
  {
    return this.email;
  }

  /**
   * Include team email addresses in the results.
   * 
   * @return <code>TRUE</code> if team email addresses should be included or
   *         <code>FALSE</code> otherwise
   */
  public Boolean include_email()
  {
    return this.include_fields.get(INCLUDE_EMAIL);
  }

  /**
   * Team phone numbers to find.
   * 
   * @return Value of this.phone
   */
  public String phone()
  {
    return this.phone;
  }

  /**
   * Include team phone numbers in the results.
   * 
   * @return <code>TRUE</code> if team phone numbers should be included or
   *         <code>FALSE</code> otherwise
   */
  public Boolean include_phone()
  {
    return this.include_fields.get(INCLUDE_PHONE);
  }

  /**
   * Team name to find.
   * 
   * @param name
   *          Name to find - <code>NULL</code> is converted to <code>""</code>!
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters name(String name)
  {
    // Fields are never null, which legacy_search_params relies on when it calls toLowerCase() on
    // each of them.
    if (name == null)
    {
      name = "";
    }

    this.name = name;

    return this;
  }

  /**
   * Team name to find.
   * 
   * @param name
   *          Name to find - <code>NULL</code> is converted to <code>""</code>!
   * @param include
   *          <code>TRUE</code> to include this value in the results or
   *          <code>FALSE</code> otherwise
   *          <p>
   *          if <code>NULL</code> then set to <code>FALSE</code>
   *          </p>
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters name(String name, Boolean include)
  {
    // Sets the value first and then the flag, and each half applies its own null rule.
    return name(name).include_name(include);
  }

  /**
   * Include team names in the results.
   * 
   * @param include
   *          <code>TRUE</code> to include team names in the results or
   *          <code>FALSE</code> otherwise
   *          <p>
   *          if <code>NULL</code> then set to <code>FALSE</code>
   *          </p>
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters include_name(Boolean include)
  {
    // A null flag is stored as FALSE because Hashtable rejects null values and
    // legacy_search_params calls booleanValue() on every flag.
    if (include == null)
    {
      include = Boolean.FALSE;
    }

    this.include_fields.put(INCLUDE_NAME, include);

    return this;
  }

  /**
   * Department to find.
   * 
   * @param department
   *          Department to find - <code>NULL</code> is converted to
   *          <code>""</code>!
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters department(String department)
  {
    if (department == null)
    {
      department = "";
    }

    this.department = department;

    return this;
  }

  /**
   * Department to find.
   * 
   * @param department
   *          Department to find - <code>NULL</code> is converted to
   *          <code>""</code>!
   * @param include
   *          <code>TRUE</code> to include this value in the results or
   *          <code>FALSE</code> otherwise
   *          <p>
   *          if <code>NULL</code> then set to <code>FALSE</code>
   *          </p>
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters department(String department, Boolean include)
  {
    return department(department).include_department(include);
  }

  /**
   * Include department names in the results.
   * 
   * @param include
   *          <code>TRUE</code> to include department names in the results or
   *          <code>FALSE</code> otherwise
   *          <p>
   *          if <code>NULL</code> then set to <code>FALSE</code>
   *          </p>
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters include_department(Boolean include)
  {
    if (include == null)
    {
      include = Boolean.FALSE;
    }

    this.include_fields.put(INCLUDE_DEPARTMENT, include);

    return this;
  }

  /**
   * netID of members to find.
   * 
   * @param value
   *          value for attribute - <code>NULL</code> is converted to
   *          <code>""</code>!
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters member_netID(String value)
  {
    // This is an alias of member_netid(String), with the same null rule.
    return member_netid(value);
  }

  /**
   * netID of members to find.
   * 
   * @param member_netid
   *          netID of member to find - <code>NULL</code> is converted to
   *          <code>""</code>!
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters member_netid(String member_netid)
  {
    if (member_netid == null)
    {
      member_netid = "";
    }

    this.member_netid = member_netid;

    return this;
  }

  /**
   * members netID to find.
   * 
   * @param value
   *          value for attribute - <code>NULL</code> is converted to
   *          <code>""</code>!
   * @param include
   *          <code>TRUE</code> to include this value in the results or
   *          <code>FALSE</code> otherwise
   *          <p>
   *          if <code>NULL</code> then set to <code>FALSE</code>
   *          </p>
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters member_netID(String value, Boolean include)
  {
    return member_netid(value, include);
  }

  /**
   * members netID to find.
   * 
   * @param value
   *          value for attribute - <code>NULL</code> is converted to
   *          <code>""</code>!
   * @param include
   *          <code>TRUE</code> to include this value in the results or
   *          <code>FALSE</code> otherwise
   *          <p>
   *          if <code>NULL</code> then set to <code>FALSE</code>
   *          </p>
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters member_netid(String value, Boolean include)
  {
    return member_netid(value).include_member_netid(include);
  }

  /**
   * Include members in the results.
   * 
   * @param include
   *          <code>TRUE</code> to include members in the results or
   *          <code>FALSE</code> otherwise
   *          <p>
   *          if <code>NULL</code> then set to <code>FALSE</code>
   *          </p>
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters include_member_netid(Boolean include)
  {
    // Turns members on or off as a whole, so it also changes include_member_name(); the last call
    // of either one wins.
    return include_member_name(include);
  }

  /**
   * Name of members to find.
   * 
   * @param member_name
   *          Name of member to find - <code>NULL</code> is converted to
   *          <code>""</code>!
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters member_name(String member_name)
  {
    if (member_name == null)
    {
      member_name = "";
    }

    this.member_name = member_name;

    return this;
  }

  /**
   * Name of member to find.
   * 
   * @param value
   *          value for attribute - <code>NULL</code> is converted to
   *          <code>""</code>!
   * @param include
   *          <code>TRUE</code> to include this value in the results or
   *          <code>FALSE</code> otherwise
   *          <p>
   *          if <code>NULL</code> then set to <code>FALSE</code>
   *          </p>
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters member_name(String value, Boolean include)
  {
    return member_name(value).include_member_name(include);
  }

  /**
   * Include members in the results.
   * 
   * @param include
   *          <code>TRUE</code> to include members in the results or
   *          <code>FALSE</code> otherwise
   *          <p>
   *          if <code>NULL</code> then set to <code>FALSE</code>
   *          </p>
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters include_member_name(Boolean include)
  {
    if (include == null)
    {
      include = Boolean.FALSE;
    }

    this.include_fields.put(INCLUDE_MEMBER, include);

    return this;
  }

  /**
   * Email address of teams to find.
   * 
   * @param email
   *          Email address of team to find - <code>NULL</code> is converted to
   *          <code>""</code>!
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters email(String email)
  {
    if (email == null)
    {
      email = "";
    }

    this.email = email;

    return this;
  }

  /**
   * Email address of team to find.
   * 
   * @param value
   *          value for attribute - <code>NULL</code> is converted to
   *          <code>""</code>!
   * @param include
   *          <code>TRUE</code> to include this value in the results or
   *          <code>FALSE</code> otherwise
   *          <p>
   *          if <code>NULL</code> then set to <code>FALSE</code>
   *          </p>
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters email(String value, Boolean include)
  {
    return email(value).include_email(include);
  }

  /**
   * Include email address in the results.
   * 
   * @param include
   *          <code>TRUE</code> to include email addresses in the
   *          results or <code>FALSE</code> otherwise
   *          <p>
   *          if <code>NULL</code> then set to <code>FALSE</code>
   *          </p>
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters include_email(Boolean include)
  {
    if (include == null)
    {
      include = Boolean.FALSE;
    }

    this.include_fields.put(INCLUDE_EMAIL, include);

    return this;
  }

  /**
   * phone number of team to find.
   * 
   * @param phone
   *          Phone number of team to find - <code>NULL</code> is converted to
   *          <code>""</code>!
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters phone(String phone)
  {
    if (phone == null)
    {
      phone = "";
    }

    this.phone = phone;

    return this;
  }

  /**
   * Phone number of team to find.
   * 
   * @param value
   *          value for attribute - <code>NULL</code> is converted to
   *          <code>""</code>!
   * @param include
   *          <code>TRUE</code> to include this value in the results or
   *          <code>FALSE</code> otherwise
   *          <p>
   *          if <code>NULL</code> then set to <code>FALSE</code>
   *          </p>
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters phone(String value, Boolean include)
  {
    return phone(value).include_phone(include);
  }

  /**
   * Include phone numbers in the results.
   * 
   * @param include
   *          <code>TRUE</code> to include phone numbers in the results or
   *          <code>FALSE</code> otherwise
   *          <p>
   *          if <code>NULL</code> then set to <code>FALSE</code>
   *          </p>
   * @return <code>this</code>
   */
  public Admin_Team_FS_Parameters include_phone(Boolean include)
  {
    if (include == null)
    {
      include = Boolean.FALSE;
    }

    this.include_fields.put(INCLUDE_PHONE, include);

    return this;
  }

  /**
   * @see Full_Search_Parameters#get_SQL(String)
   */
  @Override
  protected String get_SQL(String search_string) throws Exception
  {
    // Include flags arrive here as "1" or "-1", and any column whose flag is "-1" is left out of
    // the select list.
    Hashtable<String,String> params = legacy_search_params();
    String sql = "";

    // id and name are always selected, and name is selected twice: once as the handle used to
    // group rows, and once as the Name column only when requested. The member expression gives
    // null when both member_name and member_netid are null, and otherwise gives "name(netid)"; for
    // example, member_name x and member_netid y give "x(y)". Selecting members also adds the
    // Member RegID and Member Email columns, so one team can come back as several rows.
    sql = "SELECT DISTINCT id \"" + ID_COLUMN + "\", name \"" + HANDLE_COLUMN + "\"" +
          ( ((String)params.get(INCLUDE_NAME)).equals("-1") ? "" : ", name \"" + NAME_COLUMN + "\"" ) +
          ( ((String)params.get(INCLUDE_DEPARTMENT)).equals("-1") ? "" : ", organization \"" + DEPARTMENT_COLUMN + "\"" ) +
          ( ((String)params.get(INCLUDE_OWNER)).equals("-1") ? "" : ", owner \"" + GROUP_COLUMN + "\"" ) +
          ( ((String)params.get(INCLUDE_MEMBER)).equals("-1") ? "" : ", decode(member_name||member_netid, null, null, member_name || '(' || member_netid || ')') \"" + MEMBER_COLUMN + "\", member_regid \"" + MEMBER_REGID_COLUMN + "\", member_email\"" + MEMBER_EMAIL_COLUMN + "\"") +
          ( ((String)params.get(INCLUDE_EMAIL)).equals("-1") ? "" : ", email \"" + EMAIL_COLUMN + "\"" ) +
          ( ((String)params.get(INCLUDE_PHONE)).equals("-1") ? "" : ", phone \"" + PHONE_COLUMN + "\"" ) +
          ( ((String)params.get(INCLUDE_COMMENT)).equals("-1") ? "" : ", nvl(comments, ' ') \"" + COMMENT_COLUMN + "\"" ) +
          modBlock(params) + " FROM " + (String)params.get("fs.table") + " WHERE ID IN ( SELECT unique(id) FROM ";
    assmDisplayOrder(new Vector<String>(), params);
    Vector<Exception> sql_parts = new Vector<Exception>();
    // The text from assmCommonSQL completes the inner "SELECT unique(id) FROM" opened above, and
    // the closing parenthesis is appended next.
    sql += assmCommonSQL(params, sql_parts);
    sql += " ) ";

    /* Return SQL */
    return sql;
  }

  /**
   * @see Full_Search_Parameters#process_results(NetDB_Datastore, stanford.netdb.middleware.Result_Hash)
   */
  @Override
  protected Vector<Admin_Team> process_results(NetDB_Datastore datastore, Result_Hash result) throws Exception
  {
    /* Column indexes, extracted if they exist */
    int column_index = -1;
    int id_index = -1;
    int handle_index = -1;
    int name_index = -1;
    int department_index = -1;
    int group_index = -1;
    int member_index = -1;
    int member_email_index = -1;
    int member_regid_index = -1;
    int email_index = -1;
    int phone_index = -1;
    int comment_index = -1;
    int modified_by_index = -1;
    int modified_index = -1;
    int modified_email_index = -1;
    int modified_regid_index = -1;
    int created_by_index = -1;
    int created_index = -1;
    int created_email_index = -1;
    int created_regid_index = -1;

    /* Extract the column index for each column returned */
    for(String column : result.get_vector("column_names"))
    {
      // column_index starts at -1 and is incremented first, so the first column gets index 0. An
      // unexpected column is only logged; its values are ignored and the rows still load.
      column_index++;
      if(column.equals(ID_COLUMN))
      {
        id_index = column_index;
      }
      else if(column.equals(HANDLE_COLUMN))
      {
        handle_index = column_index;
      }
      else if(column.equals(NAME_COLUMN))
      {
        name_index = column_index;
      }
      else if(column.equals(DEPARTMENT_COLUMN))
      {
        department_index = column_index;
      }
      else if(column.equals(GROUP_COLUMN))
      {
        group_index = column_index;
      }
      else if(column.equals(MEMBER_COLUMN))
      {
        member_index = column_index;
      }
      else if(column.equals(MEMBER_EMAIL_COLUMN))
      {
        member_email_index = column_index;
      }
      else if(column.equals(MEMBER_REGID_COLUMN))
      {
        member_regid_index = column_index;
      }
      else if(column.equals(EMAIL_COLUMN))
      {
        email_index = column_index;
      }
      else if(column.equals(PHONE_COLUMN))
      {
        phone_index = column_index;
      }
      else if(column.equals(COMMENT_COLUMN))
      {
        comment_index = column_index;
      }
      else if(column.equals("Modified By"))
      {
        modified_by_index = column_index;
      }
      else if(column.equals("Date Modified"))
      {
        modified_index = column_index;
      }
      else if(column.equals("Modified Email"))
      {
        modified_email_index = column_index;
      }
      else if(column.equals("Modified Regid"))
      {
        modified_regid_index = column_index;
      }
      else if(column.equals("Created By"))
      {
        created_by_index = column_index;
      }
      else if(column.equals("Date Created"))
      {
        created_index = column_index;
      }
      else if(column.equals("Created Email"))
      {
        created_email_index = column_index;
      }
      else if(column.equals("Created Regid"))
      {
        created_regid_index = column_index;
      }
      else
      {
        /* Unknown field */
        datastore.logger().severe("'" + column + "' was encountered and not expected.  The data will not be processed.  The '" + this.getClass().getName() + "' class will need to be updated before it will be processed.");
      }
    }

    // Rows are merged by handle. Each new handle creates one Admin_Team, and later rows with the
    // same handle add to it. teams keeps first-seen order until the sort at the end.
    Hashtable<String,Admin_Team> team_by_handle = new Hashtable<String,Admin_Team>();
    Admin_Team team;
    Vector<Admin_Team> teams = new Vector<Admin_Team>();
    /* Loop over result rows */
    for(Vector row : (Vector<Vector>)result.get("resultSet"))
    {
      String handle = null;
      String department_value;
      String group;
      String member_name_value;
      String member_email;
      String member_regid;
      String email;
      String phone;
      String comment;
      BigDecimal id;
      /* Get the team handle */
      handle = (String)row.get(handle_index);
      // handle_index and id_index are used without a -1 check because get_SQL always selects both
      // columns.
      team = team_by_handle.get(handle);
      if(team == null)
      {
        team = new Admin_Team(datastore);
        team.name(handle);
        team.flag_as_system_created();
        teams.add(team);
        team_by_handle.put(handle, team);
      }

      // The numeric ID arrives as a BigDecimal. longValue() drops any fractional part and keeps
      // only the low 64 bits of larger values. A null ID leaves the team's id unchanged.
      id = (BigDecimal)row.get(id_index);
      if(id != null)
      {
        team.id(id.longValue());
      }

      /* Set department */
      if(department_index != -1)
      {
        department_value = (String)row.get(department_index);
        if(department_value != null)
        {
          department_value = department_value.trim();
          if(department_value.length() > 0)
          {
            Department department = new Department(datastore, department_value);
            department.flag_as_system_created();
            team.add_department(department);
          }
        }
        // The field is flagged whenever the column was returned, even if this row's value was null
        // or blank.
        team.flag_field_as_defined(Field.DEPARTMENT);
      }

      /* Set group (owner) */
      if(group_index != -1)
      {
        group = (String)row.get(group_index);
        if(group != null)
        {
          group = group.trim();
          if(group.length() > 0)
          {
            Group owner = new Group(datastore, group);
            owner.flag_as_system_created();
            team.add_owner(owner);
          }
        }
        team.flag_field_as_defined(Field.OWNER);
      }

      /* Set member */
      if(member_index != -1)
      {
        // Member Email and Member RegID are selected together with Member, so their indexes are
        // set whenever member_index is.
        member_name_value  = (String)row.get(member_index);
        member_email = (String)row.get(member_email_index);
        member_regid = (String)row.get(member_regid_index);

        if(member_name_value  == null) { member_name_value  = ""; }
        if(member_email == null) { member_email = ""; }
        if(member_regid == null) { member_regid = ""; }

        member_name_value  = member_name_value.trim();
        member_email = member_email.trim();
        member_regid = member_regid.trim();
        // A Person is built only if at least one of the three trimmed values is non-empty.
        if(member_name_value.length() > 0 || member_email.length() > 0 || member_regid.length() > 0)
        {
          Person member = new Person(datastore, member_name_value, member_email, member_regid);
          member.flag_field_as_defined(Field.NAME);
          member.flag_field_as_defined(Field.NETID);
          member.flag_field_as_defined(Field.EMAIL);
          member.flag_field_as_defined(Field.REG_ID);
          // The member is added only if the Person reports at least one non-null field through its
          // getters.
          if(member.name() != null || member.netid() != null
             || member.email() != null || member.reg_id() != null)
          {
            team.add_member(member);
          }
        }
        team.flag_field_as_defined(Field.MEMBER);
      }

      /* Set email address */
      if(email_index != -1)
      {
        email = (String)row.get(email_index);
        if(email != null)
        {
          email = email.trim();
          if(email.length() > 0)
          {
            // This runs once per row, so when a team has several rows the last non-blank email is
            // kept; phone and comment below follow the same rule.
            team.email(email);
          }
        }
        team.flag_field_as_defined(Field.EMAIL);
      }

      /* Set phone number */
      if(phone_index != -1)
      {
        phone = (String)row.get(phone_index);
        if(phone != null)
        {
          phone = phone.trim();
          if(phone.length() > 0)
          {
            team.phone(phone);
          }
        }
        team.flag_field_as_defined(Field.PHONE);
      }

      /* Set comment */
      if(comment_index != -1)
      {
        comment = (String)row.get(comment_index);
        if(comment != null)
        {
          comment = comment.trim();
          if(comment.length() > 0)
          {
            team.comment(comment);
          }
        }
        team.flag_field_as_defined(Field.COMMENT);
      }

      // Indexes of audit columns that were not returned stay -1 here.
      super.process_common_results(team,
                                   row,
                                   modified_index,
                                   modified_by_index,
                                   modified_email_index,
                                   modified_regid_index,
                                   created_index,
                                   created_by_index,
                                   created_email_index,
                                   created_regid_index);
    }

    /* Sort the teams */
    Collections.sort(teams);

    // The list is sorted by Admin_Team's natural order, and it is empty when the result set has no
    // rows.
    return teams;
  }

  /**
   * @see NetDB_JSON_Data#child_params()
   */
  @Override
  protected String child_params()
  {
    String result = "";

    if(value_defined(department)) { result += " department: " + department; }
    if(value_defined(email)) { result += " email: " + email; }
    if(value_defined(member_name)) { result += " member_name: " + member_name; }
    if(value_defined(member_netid)) { result += " member_netid: " + member_netid; }
    if(value_defined(name)) { result += " name: " + name; }
    if(value_defined(phone)) { result += " phone: " + phone; }
    // include_member_name and include_member_netid read the same flag, so both words appear
    // together or neither does. For example, department "x" with only the email flag set gives
    // "department: x include_email".
    if(include_department()) { result += " include_department"; }
    if(include_email()) { result += " include_email"; }
    if(include_member_name()) { result += " include_member_name"; }
    if(include_member_netid()) { result += " include_member_netid"; }
    if(include_name()) { result += " include_name"; }
    if(include_phone()) { result += " include_phone"; }

    return result.trim();
  }

  /**
   * Build a <code>Hashtable</code> of search parameters for the legacy
   * search.
   * 
   * @return {@link Hashtable} of search parameters
   */
  public Hashtable<String,String> legacy_search_params()
  {
    // Hashtable rejects null keys and values. Every value put below is non-null because the
    // setters turn null into "".
    Hashtable<String,String> params = new Hashtable<String,String>();

    /* Legacy specific parameters */
    params.put("fs.table", "FS_AdminTeam");

    /* Fields to include */
    for(String key : include_fields.keySet())
    {
      String value = "-1";
      // TRUE becomes "1" and FALSE becomes "-1", which is the form get_SQL tests for.
      if(include_fields.get(key).booleanValue())
      {
        value = "1";
      }
      params.put(key, value);
    }

    /* Search values */
    params.put("txt.lower(name)", name.toLowerCase());
    // Search values are lowercased to pair with the lower(...) column named in each key, and
    // toLowerCase() uses the default locale.
    params.put("txt.lower(organization)", department.toLowerCase());
    params.put("txt.lower(member_netid)", member_netid.toLowerCase());
    params.put("txt.lower(member_name)", member_name.toLowerCase());
    params.put("txt.lower(email)", email.toLowerCase());
    params.put("txt.lower(phone)", phone.toLowerCase());

    /* Common */
    super.legacy_search_params(params);
    // These are put after the superclass call, so if that call puts the same keys, these values
    // are the ones left in the map.
    params.put("txt.lower(owner)", owner.toLowerCase());
    params.put("txt.lower(comments)", comment.toLowerCase());

    return params;
  }

  /**
   * @see NetDB_JSON_Data#toJSON(Boolean, Boolean)
   */
  @Override
  public String toJSON(Boolean first_flag, Boolean second_flag) throws Exception
  {
    return Full_Search_Parameters.toJSON(json_template_name, "admin_team", this, first_flag, second_flag);
  }

  /**
   * This method handles loading the child and related JSON objects/datatypes
   * into this object.<br>
   * Any valid objects that are parsed out must be removed from unhandled.
   * 
   * @param unhandled
   *          The <code>Map</code> of attributes to process - must be non-null!
   */
  @Override
  protected void parse_json_map(JSONObject unhandled)
  {
    /* Attribute: department */
    if(unhandled.get(JSON_DEPARTMENT) != null)
    {
      // Each search value must be a JSON string. It is removed once applied, so the unhandled_keys
      // report lists only unknown attributes.
      department((String)unhandled.get(JSON_DEPARTMENT));
      unhandled.remove(JSON_DEPARTMENT);
    }

    /* Attribute: email */
    if(unhandled.get(JSON_EMAIL) != null)
    {
      email((String)unhandled.get(JSON_EMAIL));
      unhandled.remove(JSON_EMAIL);
    }

    /* Attribute: member name */
    if(unhandled.get(JSON_MEMBER_NAME) != null)
    {
      member_name((String)unhandled.get(JSON_MEMBER_NAME));
      unhandled.remove(JSON_MEMBER_NAME);
    }

    /* Attribute: member netid */
    if(unhandled.get(JSON_MEMBER_NETID) != null)
    {
      member_netid((String)unhandled.get(JSON_MEMBER_NETID));
      unhandled.remove(JSON_MEMBER_NETID);
    }

    /* Attribute: name */
    if(unhandled.get(JSON_NAME) != null)
    {
      name((String)unhandled.get(JSON_NAME));
      unhandled.remove(JSON_NAME);
    }

    /* Attribute: phone */
    if(unhandled.get(JSON_PHONE) != null)
    {
      phone((String)unhandled.get(JSON_PHONE));
      unhandled.remove(JSON_PHONE);
    }

    /* See if all entries should be included in the results */
    if(unhandled.get("include all") == null || NetDB.to_boolean(unhandled.get("include all")))
    {
      /* Set all attributes to true */
      for(String attribute : JSON_INCLUDE_ALL_FIELDS)
      {
        // When "include all" is absent, only the include attributes not given explicitly are set
        // to true. When it is present and true, all six are forced to true over any explicit
        // values. When it is present and false, nothing is set here. For example, {} includes
        // every field, {"include name": false} includes everything but names, and {"include all":
        // true, "include name": false} includes names too.
        if(unhandled.get("include all") != null || unhandled.get(attribute) == null)
        {
          unhandled.put(attribute, true);
        }
      }
    }
    // "include all" is removed whether or not it was used, so it never shows up as unhandled. This
    // step must run before the include attributes are read below, since they apply the values it
    // set.
    unhandled.remove("include all");

    /* Attribute: include department */
    if(unhandled.get(JSON_INCLUDE_DEPARTMENT) != null)
    {
      include_department(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_DEPARTMENT)));
      unhandled.remove(JSON_INCLUDE_DEPARTMENT);
    }

    /* Attribute: include email */
    if(unhandled.get(JSON_INCLUDE_EMAIL) != null)
    {
      include_email(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_EMAIL)));
      unhandled.remove(JSON_INCLUDE_EMAIL);
    }

    /* Attribute: include member name */
    if(unhandled.get(JSON_INCLUDE_MEMBER_NAME) != null)
    {
      include_member_name(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_MEMBER_NAME)));
      unhandled.remove(JSON_INCLUDE_MEMBER_NAME);
    }

    /* Attribute: include member netid */
    if(unhandled.get(JSON_INCLUDE_MEMBER_NETID) != null)
    {
      // This is parsed after "include member name" and sets the same flag, so this value wins when
      // both are given.
      include_member_netid(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_MEMBER_NETID)));
      unhandled.remove(JSON_INCLUDE_MEMBER_NETID);
    }

    /* Attribute: include name */
    if(unhandled.get(JSON_INCLUDE_NAME) != null)
    {
      include_name(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_NAME)));
      unhandled.remove(JSON_INCLUDE_NAME);
    }

    /* Attribute: include phone */
    if(unhandled.get(JSON_INCLUDE_PHONE) != null)
    {
      include_phone(NetDB.to_boolean(unhandled.get(JSON_INCLUDE_PHONE)));
      unhandled.remove(JSON_INCLUDE_PHONE);
    }

    // Whatever is still in unhandled is reported and then kept on this object.
    NetDB.unhandled_keys(unhandled, "Admin_Team_FS_Parameters.parse_json_map");
    this.unhandled = unhandled;
  }
}
