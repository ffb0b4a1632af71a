/*
 * Holds one TXT-record row from a simple search: protected setters fill the fields from strings,
 * public getters read them, and handle returns the record name. compareTo orders results by a
 * lower-cased join of name, display name and value.
 */
package stanford.netdb;

public class
TXT_Record_SS_Result extends Simple_Search_Result<TXT_Record_SS_Result>
{
  private static final long serialVersionUID = 1L;

  public static String json_template_name       = "templates/JSON/simple_search/txt_record.tmpl";

  protected static final String PICKER_RECORD_ID       = "record_id";
  protected static final String PICKER_RECORD_NAME     = "record_name";
  protected static final String PICKER_DISPLAY_NAME    = "display_name";
  protected static final String PICKER_CANONICAL_NAME  = "canonical_name";
  protected static final String PICKER_VALUE           = "value";

  protected static final String JSON_RECORD_ID         = "record_id";
  protected static final String JSON_RECORD_NAME       = "record_name";
  protected static final String JSON_DISPLAY_NAME      = "display_name";
  protected static final String JSON_CANONICAL_NAME    = "canonical_name";
  protected static final String JSON_VALUE             = "value";


  /**
   * Fields start null and stay null until the matching setter runs; compareTo reads them directly.
   */
  Integer                     record_id = null;
  String                      name = null;
  String                      record_name = null;
  String                      canonical_name = null;
  String                      display_name = null;
  String                      value = null;
  Simple_Search_Result.NAME_TYPE name_type = null;

  protected
  TXT_Record_SS_Result()
  {
    super();
  }

  protected
  TXT_Record_SS_Result(String search_term)
  {
    super(search_term);
  }

  public Integer
  txt_record_id() { return(record_id); }
  public Integer
  TXT_record_id() { return(this.txt_record_id()); }

  public String
  txt_record_name() { return(record_name); }
  public String
  TXT_record_name() { return(this.txt_record_name()); }

  public String
  display_name() { return(display_name); }

  public String
  canonical_name() { return(canonical_name); }

  public String
  name() { return(name); }

  public Simple_Search_Result.NAME_TYPE
  name_type() { return(name_type); }

  public String
  value() { return(value); }

  public String
  handle()
  {
    return(this.txt_record_name());
  }

  protected void
  txt_record_id(String id)
  {
    // A null id is ignored and keeps any earlier id; a non-numeric id makes Integer.valueOf throw
    // NumberFormatException.
    if(id == null) {
      return;
    }

    this.record_id = Integer.valueOf(id);
  }

  protected void
  txt_record_name(String name)
  {
    this.record_name = name;
  }

  protected void
  display_name(String display_name)
  {
    this.display_name = display_name;
  }

  protected void
  canonical_name(String name)
  {
    this.canonical_name = name;
  }

  protected void
  name(String name)
  {
    this.name = name;
  }

  protected void
  name_type(String name_type) throws Exception
  {
    // Only the exact, case-sensitive strings "alias_name" and "txt_name" are accepted, as ALIAS
    // and TXT; null keeps the earlier type and any other string throws.
    if(name_type == null) {
      return;
    }

    if(name_type.equals("alias_name")) {
      this.name_type = Simple_Search_Result.NAME_TYPE.ALIAS;
    } else if(name_type.equals("txt_name")) {
      this.name_type = Simple_Search_Result.NAME_TYPE.TXT;
    } else {
      throw(new Exception("Unknown name type '"+name_type+"'."));
    }
  }

  protected void
  value(String value)
  {
    this.value = value;
  }

  public int
  compareTo(TXT_Record_SS_Result o)
  {
    String a_fodder = "";
    String b_fodder = "";
    TXT_Record_SS_Result other = o;

    // A null argument is compared as a fresh result whose fields are all null.
    if(other == null) {
      other = new TXT_Record_SS_Result("");
    }

    // Concatenation writes a null field as "null", so name "www", display_name null and value
    // "v=1" give "www null v=1"; both sides are lower-cased, so results differing only in case
    // compare as 0.
    a_fodder = name+" "+display_name+" "+value;
    b_fodder = other.name+" "+other.display_name+" "+other.value;

    return(a_fodder.toLowerCase().compareTo(b_fodder.toLowerCase()));
  }

  public String
  toJSON(Boolean tagged, Boolean expand) throws Exception
  {
    return(Simple_Search_Result.toJSON(json_template_name, "txt_record_ss_result", this, tagged, expand));
  }
}
