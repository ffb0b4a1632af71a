/*
 * Simple-search result for a domain: the combined name-and-domain string passed to the constructor
 * is exposed as name() through the base handle, and toJSON renders it with the domain search
 * template under the "domain_ss_result" label.
 */
package stanford.netdb;

public class Domain_SS_Result extends Simple_Search_Result<Domain_SS_Result>
{
  /* Constants */
  public static String json_template_name = "templates/JSON/simple_search/domain.tmpl";

  private static final long serialVersionUID = 1L;

  /* Constructors */
  protected Domain_SS_Result()
  {
    super();
  }

  protected Domain_SS_Result(String name_and_domain)
  {
    super(name_and_domain);
  }

  public String name()
  {
    return super.handle();
  }

  public String toJSON(Boolean newlines, Boolean history)
    throws Exception
  {
    return Simple_Search_Result.toJSON(json_template_name, "domain_ss_result",
                                       this, newlines, history);
  }

}
