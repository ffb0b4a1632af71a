/*
 * Parses date strings by trying a fixed list of strict patterns in order, and formats dates with a
 * pattern the caller gives. The shared parsers are built once at class load. The default output
 * patterns are also set then, and configuration can override them. to_timestamp and format both
 * send string input through to_date.
 */
package stanford.netdb.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Date_Formatter {

  public static String DEFAULT_STRING_FORMAT="MMM-dd-yyyy hh:mm a";
  public static String DEFAULT_JSON_FORMAT="yyyy-MM-dd HH:mm:ss";

  public static String FORMATS[] = {
      "MM/dd/yy HH:mm:ss","MM/dd/yy","MM-dd-yy HH:mm:ss","MM-dd-yy",
      "MMM-dd-yy HH:mm:ss","MMM-dd-yy","dd-MMM-yy HH:mm:ss","dd-MMM-yy",
      "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MMM-dd HH:mm:ss",
      "yyyy-MMM-dd", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MMM-dd'T'HH:mm:ss"
  };

  private static SimpleDateFormat[] FORMATTERS = null;

  private static String sync_lock = "lock";

  static {
    FORMATTERS = new SimpleDateFormat[FORMATS.length];
    for (int i=0; i<FORMATS.length; i++) {
      FORMATTERS[i] = new SimpleDateFormat(FORMATS[i]);
      // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
      // over.
      FORMATTERS[i].setLenient(false);
    }
    String string_format = Property.fetch_as_String("date_format.string");
    if (string_format != null && ! string_format.equals("")) {
      DEFAULT_STRING_FORMAT=string_format;
    }
    String json_format = Property.fetch_as_String("date_format.json");
    if (json_format != null && ! json_format.equals("")) {
      DEFAULT_JSON_FORMAT=json_format;
    }
  }

  public static Timestamp to_timestamp (String date_string) throws ParseException {
    Date date = to_date(date_string);
    return new Timestamp(date.getTime());
  }

  public static Date to_date (String date_string) throws ParseException {
    // Patterns are tried in array order and the first one that parses wins. Parsing need not
    // consume the whole string, so each pattern with a time comes before its date-only form. For
    // example, "01/02/24 10:30:00" matches "MM/dd/yy HH:mm:ss" and keeps its time.
    for (int i=0; i<FORMATTERS.length; i++) {
      try {
        Date date = null;
        // SimpleDateFormat is not thread-safe, and these instances are shared by all callers.
        synchronized (sync_lock) {
          date = FORMATTERS[i].parse(date_string);
        }
        return date;
      } catch (Exception skip) { }
    }
    throw new ParseException("Unable to recognize date in string \""+date_string+"\".",0);
  }

  public static String format (String format, Object date) throws ParseException {
    if (date == null) {
      return null;
    }
    if (date instanceof String) {
      date = to_date((String)date);
    }
    // A fresh formatter per call needs no lock.
    SimpleDateFormat format_date = new SimpleDateFormat(format);
    return format_date.format(date);
  }
}
