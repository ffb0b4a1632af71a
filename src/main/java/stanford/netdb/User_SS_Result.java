package stanford.netdb;

/**
 * This class extends the Simple_Search_Result object. This class will contain a NetID, a Name and a RegID.
 */
public class User_SS_Result extends Simple_Search_Result<User_SS_Result>
{
	public static String json_template_name =
      "templates/JSON/simple_search/user.tmpl";
	
	private static final long serialVersionUID = 1L;
		
	/**
	 * Defaults to "" so the getters return empty rather than null unless a setter is given null.
	 */
	private String name = "";
   private String reg_id = "";
	
	protected User_SS_Result() {}
	
	protected User_SS_Result(String NetID)
	{
		super(NetID);
	}
	
	/**
	 * Alias of netid(); regID() is likewise an alias of reg_id().
	 */
	public String netID()
	{
		return netid();
	}
	
	//returns the NetID for the User_SS_Result object
	public String netid()
	{
		return super.handle();
	}
	
	//returns the Name for the User_SS_Result object
	public String name()
	{
		return name;
	}

   public String regID()
   {
      return reg_id();
   }

   public String reg_id()
   {
      return reg_id;
   }

	//The setter method to set the Name
	protected void name(String name)
	{
		this.name = name;
	}

   protected void reg_id(String reg_id)
   {
      this.reg_id = reg_id;
   }
	
   public String toJSON(Boolean metadata_flag, Boolean multi_value_flag)
   throws Exception
   {
      return Simple_Search_Result.toJSON(
         json_template_name, "user_ss_result", this,
         metadata_flag, multi_value_flag
      );
   }
}
