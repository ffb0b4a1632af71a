/*
 * Holds a result as a Hashtable from String keys to values. Its typed put methods return this for
 * chaining, and its typed getters cast on the way out. put_timestamp reads the database.timezone
 * property through get_timezone and keeps it in a static field shared by every instance. It stores
 * the timestamp rebuilt through a calendar in that zone, or unchanged when no known zone is set.
 * The BigInteger and Long getters also accept BigDecimal values and convert them.
 */
package stanford.netdb.middleware;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

import stanford.netdb.NetDB;
import stanford.netdb.util.Property;

/**
 * This class describes a hashtable of results.
 * 
 */
public class Result_Hash extends Hashtable<String, Object> {

	private static final long serialVersionUID = 1L;
	
	public static final String RETURN_VALUE = "return_value";
	public static final String WARNING_KEY  = "warn key";
	public static final String ERROR_KEY    = "error key";
	
	//E.g. tz="America/Los_Angeles"
	private static String tz = "";
	
    public Result_Hash() {
    }
    
    /**
     * Hashtable rejects null keys and values, so this and every other put method throws
     * NullPointerException on either.
     */
    public Result_Hash put_object(String key,Object object){
    	put(key,object);
    	return this;
    }
    public Result_Hash put_bigint(String key,BigInteger bigint){
    	put(key,bigint);
    	return this;
    }
    
    public Result_Hash put_boolean(String key,Boolean bool){
    	put(key,bool);
    	return this;
    }
    
    public Result_Hash put_long(String key,Long value){
    	put(key,value);
    	return this;
    }
    
    public Result_Hash put_hash(String key,Result_Hash hash){
    	put(key,hash);
    	return this;
    }
    	
    public Result_Hash put_string(String key,String value){
    	put(key,value);
    	return this;
    }
    
    public Result_Hash put_vector(String key,Vector value){
    	put(key,value);
    	return this;
    }
    
    public Result_Hash put_timestamp(String key, Timestamp value){
    	Boolean inserted = false;
    	try {
    		get_timezone();
	    	if (tz!=null && !tz.equals("")){
	    		Calendar cal_ = Calendar.getInstance(TimeZone.getTimeZone(tz));
	    		cal_.setTime(value);
	    		Timestamp tagged = new Timestamp(cal_.getTimeInMillis());
	    		put(key, tagged);
	    		inserted = true;
	    	}
    	}catch(Exception e){
    		// The failure is logged and swallowed; inserted stays false, so the original value is
    		// still stored below.
    		NetDB.default_logger().info("Failed to use specified timezone '"+tz+"': "+e.getMessage());
    	}
    	if (!inserted)
    		put(key,value);
    	return this;
    }
    
    public BigInteger get_bigint(String key){
    	Object obj = get(key);
    	// A BigDecimal is truncated toward zero, for example 12.7 gives 12; a missing key returns
    	// null, and any other type throws ClassCastException.
    	if (obj instanceof BigDecimal)
    		return ((BigDecimal) obj).toBigInteger();
    	return (BigInteger) obj;
    }
    	
    public Long get_long(String key){
    	Object obj = get(key);
    	// longValue drops the fraction, for example 12.7 gives 12, and keeps only the low 64 bits
    	// if the value is out of range.
    	if (obj instanceof BigDecimal)
    		return  ((BigDecimal) obj).longValue();
    	return (Long) obj;
    }
    
    public Boolean get_boolean(String key){
    	return (Boolean)get(key);
    }
    
    public Result_Hash get_hash(String key){
    	return (Result_Hash)get(key);
    }
    
    public String get_string(String key){
    	return (String)get(key);
    }
    
    public Timestamp get_timestamp(String key){
    	return (Timestamp)get(key);
    }
    
    
    public Vector<String> get_vector(String key){
    	// Returns a fresh copy, empty when the key is missing, so changes to it never reach the
    	// stored vector.
    	Vector<String> ret = new Vector();
    	Vector<String> result = (Vector<String>)get(key);
    			
    	int size = 0;
    	if (result!=null)
    		size = result.size();
    	
    	for(int i = 0; i < size; i++){
    		ret.add(result.get(i));
    	}
    	return ret;
    	
    }
    
   	//-- get the timezone from the default properties file
   	private String get_timezone(){
   		synchronized(tz){
   			String configTz = Property.fetch_as_String("database.timezone");
   			// The available-ID scan runs only when the configured value differs from the cached
   			// one; a null property leaves the cached zone as it is.
   			if (configTz != null && (tz==null || !tz.equals(configTz))){
   				Boolean found = false;
   				for(String timezone : TimeZone.getAvailableIDs()){
   					if (configTz.equals(timezone)){
   						tz = configTz;
   						found = true;
   						break;
   					}
   				}
   				// An unknown name clears the cache, so later timestamps are stored unconverted.
   				if (!found){
   					tz="";
   					NetDB.default_logger().info("Timezone '"+configTz+"' is not a known timezone.  Reverting to the 'local' timezone.");
   				}
   			}
   		}
   		return tz;
   	}
}
