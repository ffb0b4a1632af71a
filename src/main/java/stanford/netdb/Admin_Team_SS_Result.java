package stanford.netdb;

/**
 * <p>
 * Represent a simple search result for an administrative team.
 * </p>
 */
public class Admin_Team_SS_Result extends Simple_Search_Result<Admin_Team_SS_Result>
{
  /**
   * Location of JSON template file for this datatype.
   */
  public static String json_template_name = "templates/JSON/simple_search/admin_team.tmpl";

  private static final long serialVersionUID = 1L;

  /**
   * @see Simple_Search_Result#Simple_Search_Result()
   */
  protected Admin_Team_SS_Result() {}

  /**
   * @see Simple_Search_Result#Simple_Search_Result(String)
   */
  protected Admin_Team_SS_Result(String handle)
  {
    // The handle given here is what name() returns.
    super(handle);
  }

  /**
   * Name of administrative team represented by this object.
   * 
   * @return Value of this.handle()
   */
  public String name()
  {
    // The team name is stored only as the handle.
    return super.handle();
  }

  /**
   * @see NetDB_JSON_Data#toJSON(Boolean, Boolean)
   */
  @Override
  public String toJSON(Boolean first_flag, Boolean second_flag) throws Exception
  {
    // Renders under the name "admin_ss_result".
    return Simple_Search_Result.toJSON(json_template_name, "admin_ss_result", this, first_flag, second_flag);
  }
}
