package stanford.netdb;

import java.io.FileWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.app.event.EventCartridge;
import org.apache.velocity.app.event.implement.IncludeRelativePath;
import org.apache.velocity.exception.ResourceNotFoundException;

import stanford.netdb.logging.NetDB_Logger;
import stanford.netdb.util.CLI_ARG;
import stanford.netdb.util.Date_Formatter;
import stanford.netdb.util.Property;

public class Velocity_Parser{

    /**
     * Bounds the re-merges in parse(): with nested_number running 0, 1, 2, a template is merged at
     * most three times.
     */
    public static final int MAX_ATTEMPTS = 2;

    public static final String ENCODING = "utf-8";


    /*
        Variable names that are exposed to the templates.
     */
    public static final String CSS_LABEL = "css_label";
    public static final String CSS_DATA  = "css_data";
    public static final String ESCAPE_HTML = "escape_html";
    public static final String INCLUDE_TYPE = "include_type";

    public static final String DISPLAY_CUSTOM_FIELDS = "display_custom_fields";
    public static final String DISPLAY_ROOM = "display_room";
    public static final String DISPLAY_USERS = "display_users";
    public static final String DISPLAY_CREATED = "display_created";


    /*
        Used to determine if the content that was just generated go through a second pass.
     */
    private static Pattern variable_pattern = Pattern.compile("\\$\\w+?");
    /**
     * These patterns only decide what gets logged; the re-merge is triggered by any '$' or '#'. A
     * '$' must be followed by a word character and a '#' by at least one character before "(...)",
     * so "$ 5" or "#()" is not logged.
     */
    private static Pattern macro_pattern = Pattern.compile("#.+?\\(.*?\\)");

    /*  Boolean used to see if the Velocity parser has been initialized */
    private static Boolean initialized = false;

    /*************************************************************************************
        Method that will initialize the Velocity templating engine
     *************************************************************************************/
    public static void init() {

        /*
            Determine if the templating engine has be initialized
         */
        if (initialized){
            return;
        }
        // The flag is set before Velocity.init, and later calls return here. Properties read
        // below, such as the template root, take effect only on the first call.
        initialized = true;

        Properties velocity_properties = new Properties();

        /*
            Determine if the templates should be cached or if they should be read in from disk every time.
         */
        String cache = Property.fetch_as_String("velocity.cache_templates", "true");

        /*
            Configure the system for both classpath and file possibilities.
         */
        velocity_properties.put("resource.loader", "class,file");

        /*
            Configure the classpath properties
         */
        velocity_properties.put("class.resource.loader.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
        velocity_properties.put("class.resource.loader.cache", cache);
        velocity_properties.put("class.resource.loader.modificationCheckInterval", Property.fetch_as_String("http.template_check_interval", "300"));

        /*
            Configure file/directory properties
         */
        velocity_properties.put("file.resource.loader.class", "org.apache.velocity.runtime.resource.loader.FileResourceLoader");
        velocity_properties.put("file.resource.loader.path", Property.fetch_as_String("http.template_root", "templates/"));
        velocity_properties.put("file.resource.loader.cache", cache);
        velocity_properties.put("file.resource.loader.modificationCheckInterval", Property.fetch_as_String("http.template_check_interval","300" ));

        // Registers the minify directive so templates can use it as #-directive.
        velocity_properties.put("userdirective", "stanford.netdb.Velocity_Minify_Directive");

        /*
            Allow inline VM to be used for maximum flexibility
         */
        velocity_properties.put("velocimacro.permissions.allow.inline.local.scope", "true");
        velocity_properties.put("velocimacro.permissions.allow.inline.to.replace.global", "true");

        Velocity.init(velocity_properties);

    }//end init()

    /*************************************************************************************
     *  Method that will parse a single value in a template.
     *      @param template_name    The name of the template
     *      @param key              The key of the map
     *      @param value            The content that will be added to the mapping
     *
     *      @return The parsed template as a String
     *************************************************************************************/
    public static String parse(String template_name, String key, Object value) throws Exception{
        Hashtable<String,Object> map = new Hashtable<String, Object>();
        map.put(key, value);
        return Velocity_Parser.parse(template_name, map, true, false);
    }//end parse()

    /*************************************************************************************
     * Method that will parse the template_name with the given map of objects
     *  @param template_name    The name of the template
     *  @param map The map that contains all of data to display
     *
     *  @return The processed template
     ************************************************************************************/
    public static String parse(String template_name, Hashtable<String,Object> map, Boolean relative_include, Boolean ignore_method_exceptions) throws Exception {
        return Velocity_Parser.parse(template_name, map, null, relative_include, ignore_method_exceptions,0);
    }//end parse()

    /*************************************************************************************
     * Method that will parse the template_name with the given map of objects
     *  @param template_name    The name of the template
     *  @param map The map that contains all of data to display
     *  @param writer The writer that will be used as the target.
     *
     *  @return The processed template
     ************************************************************************************/
    public static String parse(String template_name, Hashtable<String,Object> map, Writer writer, Boolean relative_include, Boolean ignore_method_exceptions) throws Exception {
        return Velocity_Parser.parse(template_name, map, writer, relative_include, ignore_method_exceptions,0);
    }//end parse()

    /*****************************************************************************************
     *  Method that will parse the template_name with  the given map of objects.  The
     *      nested number tracks number of times this method has been called recursively
     *****************************************************************************************/
    private static String parse(String template_name, Hashtable<String,Object> map, Writer writer, Boolean relative_include, Boolean ignore_method_exceptions, int nested_number) throws Exception {

        /*
            Initialize the Velocity template enginge
         */
        Velocity_Parser.init();

        StringWriter result_writer = new StringWriter();
        Template template = Velocity.getTemplate(template_name,ENCODING);


        VelocityContext context = new VelocityContext();
        EventCartridge cartridge = new EventCartridge();

        Velocity_JSON_Escape_Event json_escape = new Velocity_JSON_Escape_Event();
        cartridge.addEventHandler(json_escape);
        // JSON escaping is switched on by the template name alone, case-insensitively. For
        // example, "host.JSON.vm" enables it.
        if(template_name.toLowerCase().contains("json")){
            json_escape.enable();
        }
        Velocity_HTML_Escape_Event html_escape = new Velocity_HTML_Escape_Event();
        // The HTML escaper is always registered. Its state changes only through a recognised
        // ESCAPE_HTML binding below or through html_escape_event from inside a template.
        cartridge.addEventHandler(html_escape);

        if(ignore_method_exceptions){
            cartridge.addEventHandler(new Velocity_Method_Exception_Ignored_Event());
        }else{
            cartridge.addEventHandler(new Velocity_Method_Exception_Event());
        }

        if(relative_include){
            cartridge.addEventHandler(new IncludeRelativePath());
        }

        // Attach only after all handlers are added, so every handler is in place for the merge.
        cartridge.attachToContext(context);


        /*
            Add standard things that are aware by default
         */
        context.put("generated",System.currentTimeMillis());
        // Instances are bound so templates can reach String and Integer methods through them.
        context.put("String",new String());
        context.put("Integer",Integer.valueOf("0"));
        context.put("date",new Date_Formatter());
        context.put("math", new Velocity_Math());
        context.put("null", new Velocity_Null_Test());
        context.put("cmp", new Velocity_Comparator());

        context.put("PTR_PREF_ALL", Interface_IP_Address.PTR_PREF.ALL);
        context.put("PTR_PREF_CLOSEST", Interface_IP_Address.PTR_PREF.CLOSEST);

        context.put("CREATE_NAMES_IN",Domain.ACCESS_TYPE.CREATE_NAMES_IN_DOMAIN);
        context.put("USE_AS_NAME",Domain.ACCESS_TYPE.USE_DOMAIN_AS_NAME);
        context.put("MODIFY_DOMAIN", Domain.ACCESS_TYPE.MODIFY_DOMAIN);

        context.put("LOG_ACTION_INSERT", Log_Entry.ACTION.INSERT);
        context.put("LOG_ACTION_UPDATE", Log_Entry.ACTION.UPDATE);
        context.put("LOG_ACTION_DELETE", Log_Entry.ACTION.DELETE);


        context.put("html_escape_event", html_escape);
        context.put("json_escape_event", json_escape);

        // Exposes the context itself so templates can read or add bindings by name.
        context.put("context", context);

        context.put("whois_lookup_url", Property.fetch_as_String("whois.lookup_url"));
        context.put("http_directory_url", Property.fetch_as_String("http.directory.url"));

        context.put("DATE_FORMAT_STRING", Date_Formatter.DEFAULT_STRING_FORMAT);
        context.put("DATE_FORMAT_JSON", Date_Formatter.DEFAULT_JSON_FORMAT);

        /*
            Add all bindings that were provided
         */
        NetDB netdb = null;
        if(map != null) {
            // Caller bindings are put after the defaults, so a key such as "date" or "math"
            // replaces the built-in value.
            for (String key : map.keySet()) {
                Object object = map.get(key);
                // Only the first NetDB value met is kept. Hashtable iteration order is
                // unspecified, so with several NetDB values it is undefined which one supplies the
                // operating user.
                if (netdb == null && object instanceof NetDB) {
                    netdb = (NetDB) object;
                }
                context.put(key, object);

                if(key.equals(ESCAPE_HTML)){

                    Boolean force_escape = null;
                    // Only a Boolean or the strings true/yes/1 and false/no/0 (any case) change
                    // escaping. Any other value leaves the escaper as it was.
                    if(object instanceof Boolean){
                        force_escape = (Boolean)object;

                    }else if(object instanceof String){
                        String string = ((String)object).toLowerCase();
                        if( string.equals("true") ||
                                string.equals("yes") ||
                                string.equals("1") ){
                            force_escape = true;

                        }else if(string.equals("false" )||
                                string.equals("no")    ||
                                string.equals("0" )){
                            force_escape = false;
                        }
                    }
                    if(force_escape != null){
                        html_escape.active(force_escape);
                    }

                }//end if(escape_html)
            }
        }//end if(map != null)

        /*
            Put the operating user in there if it wasn't provided
         */
        if(context.get("operating_user") == null){

            User user = null;
            if( netdb != null && netdb.datastore() != null && netdb.datastore().operating_user() != null){
                user = netdb.datastore().operating_user();
            }

            if( user == null && NetDB.default_datastore() != null && NetDB.default_datastore().operating_user() != null){
                user = NetDB.default_datastore().operating_user();
            }
            context.put("operating_user", user);
        }

        /*
            Merge all of the information
         */
        if(writer == null) {
            template.merge(context, result_writer);
            String rtn = result_writer.toString();

            /*
                Tag empty whitespace in respect to the label and data tags
             */
            String css_label_start = "<" + ((String) context.get(CSS_LABEL)) + ">";
            String css_label_end = "</" + ((String) context.get(CSS_LABEL)) + ">";

            String css_data_start = "<" + ((String) context.get(CSS_DATA)) + ">";
            String css_data_end = "</" + ((String) context.get(CSS_DATA)) + ">";

            /*
                Move whitespace inside the tags outside of them and drop empty tag pairs
             */
            if(!css_label_start.equals("<>") && !css_label_end.equals("</>")) {
                rtn = rtn.replaceAll("(" + css_label_start + ")(\\s+)", "$2$1");
                rtn = rtn.replaceAll("(\\s+)(" + css_label_end + ")", "$2$1");
                rtn = rtn.replaceAll(css_label_start + css_label_end, "");
            }

            if(!css_data_start.equals("<>") && !css_data_end.equals("</>")) {
                rtn = rtn.replaceAll("(" + css_data_start + ")(\\s+)", "$2$1");
                rtn = rtn.replaceAll("(\\s+)(" + css_data_end + ")", "$2$1");
                rtn = rtn.replaceAll(css_data_start + css_data_end, "");
            }

            // The recursive call merges the same template_name with the same map, and its result
            // replaces rtn.
            if(nested_number < MAX_ATTEMPTS && (rtn.contains("$") || rtn.contains("#")) ){
                Matcher matcher = variable_pattern.matcher(rtn);
                if(matcher.find()){
                    NetDB_Logger.default_logger().severe("Parsed template '" + template_name + "' result contained '$' on attempt number: " + nested_number);
                }

                matcher = macro_pattern.matcher(rtn);
                if(matcher.find()){
                    NetDB_Logger.default_logger().severe("Parsed template '" + template_name + "' result contained '#' on attempt number: " + nested_number);
                }
                rtn = Velocity_Parser.parse(template_name, map, writer, relative_include, ignore_method_exceptions, nested_number+1);
            }

            return rtn;

        }else{
            template.merge(context,writer);
            return "";
        }


    }//end parse()

    /***************************************************************************************
     *  Method that will generate a template_parsing dictionary that is ready to
     *      properly display HTML fields.
     *
     ***************************************************************************************/
    public static void html_safe(Hashtable<String,Object> params){
        // Supplies the tag names used by the whitespace tidying in parse() and turns HTML escaping
        // on. Existing values for these keys are overwritten.
        params.put(CSS_LABEL, Property.fetch_as_String("css.title.tag", "netdb_title"));
        params.put(CSS_DATA, Property.fetch_as_String("css.data.tag","netdb_data"));
        params.put(ESCAPE_HTML, true);

    }//end html_safe()


    public static void main(String[] args) throws Exception {
        String template_path_key = "template";
        String output_path_key = "output";

        CLI_ARG.string_arg(template_path_key,CLI_ARG.REQUIRED).help("Path to the template that should be processed.");
        CLI_ARG.string_arg(output_path_key, CLI_ARG.OPTIONAL).help("Path the the output file.  If one isn't supplied, STDOUT will be used.");

        CLI_ARG.parse(args);

        Hashtable<String,Object> params = new Hashtable<String, Object>();
        // Every parsed argument other than template and output becomes a template binding under
        // its own name.
        for(String key : CLI_ARG.keySet()){
            if(!key.equals(template_path_key) && !key.equals(output_path_key)){
                params.put(key,CLI_ARG.get(key));
            }
        }

        String template_path = (String)CLI_ARG.get(template_path_key);
        String output_path = (String)CLI_ARG.get(output_path_key);


        /*
            Check to see if the file root needs to be set
         */
        if(Property.fetch_as_String("http.template_root") == null){
            System.setProperty("http.template_root", "./");
        }

        try {
            String result = Velocity_Parser.parse(template_path, params, true, false);
            if (output_path == null) {
                System.out.println(result);
            } else {
                write_to_file(output_path, result);
            }
        }catch(ResourceNotFoundException notFound){
            // Shows which root was used, then rethrows so the run still fails.
            System.out.println("\n'" + Velocity.getProperty("file.resource.loader.path") + "' is currently being used as the root directory.  Use -Dhttp.template_root=PATH to set the document root (or set it with an empty value if you want to use absolute paths).\n");
            throw notFound;
        }


    }//end main()

    /****************************************************************************
     *  Writes the given text to the file at output_path, reporting errors on STDERR
     ****************************************************************************/
    public static void write_to_file(String output_path, String result){
        FileWriter writer = null;
        try{

            writer = new FileWriter(output_path);
            writer.write(result.toCharArray(),0,result.length());

        }catch(Exception e){
            System.err.println("An error occurred while writing '"+output_path+"'.");
            e.printStackTrace();

        }finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            }catch(Exception e){
                System.err.println("Failed to close file '"+output_path+"'...");
                e.printStackTrace();
            }
        }
    }//end write_to_file()

}//end class Velocity_Parser
