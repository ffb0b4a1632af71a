/*
 * A simple-search result for a group: the group's name is the handle held by the superclass, and
 * toJSON renders it through the group simple-search template.
 */
package stanford.netdb;

public class Group_SS_Result extends Simple_Search_Result<Group_SS_Result> {

    public  static  String      json_template_name = "templates/JSON/simple_search/group.tmpl";

    private static  final   long        serialVersionUID    = 1L;

	protected Group_SS_Result ( String handle) 
	{
		super (handle);
	}

	protected Group_SS_Result ()
	{
		super();
	}
	
	public String name ()
	{
		return super.handle();
	}

    public  String      toJSON (Boolean pretty_print, Boolean include_empty) throws Exception {
        return Simple_Search_Result.toJSON(json_template_name, "group_ss_result", this, pretty_print, include_empty);
    }

}
