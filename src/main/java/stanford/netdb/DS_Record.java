/*
 * Holds one DS record's key tag, algorithm, digest type, digest and publish flag, set through
 * chained setters, the constructors or a hashtable handed to extract. Ordering comes in two forms:
 * compareTo walks the fields one by one, while the Attribute-style compare and equals compare the
 * space-joined text from single_value_attributes, which also serves as the unique identifier. Text
 * and JSON output are rendered by NetDB from the two template paths under the name "ds_record".
 * The no-argument output forms log any failure and return an empty string instead of throwing.
 */
package stanford.netdb;

import java.util.Hashtable;

import stanford.netdb.exceptions.Exception_Formatter;

public class DS_Record extends Attribute<DS_Record> {
	/**
	 * The template paths are public static and not final, so they can be reassigned;
	 * toString(format, verbose) and toJSON(include_empty, pretty) pass the current value on each
	 * call.
	 */
	public static String template_name      = "templates/toString/ds_record.tmpl";
	public static String json_template_name = "templates/JSON/ds_record.tmpl";
	private static final long serialVersionUID = 1L;

	/**
	 * Keys that extract looks for in the input hashtable; each key it finds is removed from that
	 * table.
	 */
	protected static final String PICKER_KEY_TAG      = "key_tag";
	protected static final String PICKER_ALGORITHM    = "algorithm";
	protected static final String PICKER_DIGEST_TYPE  = "digest_type";
	protected static final String PICKER_DIGEST       = "digest";
	protected static final String PICKER_PUBLISH      = "publish";
	protected static final String JSON_KEY_TAG        = "key tag";
	protected static final String JSON_ALGORITHM      = "algorithm";
	protected static final String JSON_DIGEST_TYPE    = "digest type";
	protected static final String JSON_DIGEST         = "digest";
	protected static final String JSON_PUBLISH        = "publish";
	/**
	 * All five fields start null and stay null unless set; compareTo and single_value_attributes
	 * both accept null fields.
	 */
	Long key_tag = null;
	Long algorithm = null;
	Long digest_type = null;
	String digest = null;
	Boolean publish = null;
	
	public DS_Record() {
		init();
	}

	/**
	 * Leaves publish null.
	 */
	public DS_Record (Long key_tag, Long algorithm, Long digest_type, String digest) {
		init(key_tag, algorithm, digest_type, digest);
	}

	public DS_Record (Long key_tag, Long algorithm, Long digest_type, String digest, Boolean publish) {
		init(key_tag, algorithm, digest_type, digest, publish);
	}

	/**
	 * Starts from the all-null state and then copies in the recognised keys; extract removes those
	 * keys from the caller's table.
	 */
	public DS_Record (Hashtable data) {
		init();
		extract(data);
	}

	// init
	private void init() {
		init(null, null, null, null, null);
	}

	private void init(Long key_tag, Long algorithm, Long digest_type, String digest) {
		init(key_tag, algorithm, digest_type, digest, null);
	}

	/**
	 * Only non-null arguments reach the setters, so a null argument leaves the field as it was
	 * rather than clearing it.
	 */
	private void init(Long key_tag, Long algorithm, Long digest_type, String digest, Boolean publish) {
		if (key_tag != null) 
			key_tag(key_tag);
		if (algorithm != null) 
			algorithm(algorithm);
		if (digest_type != null) 
			digest_type(digest_type);
		if (digest != null) 
			digest(digest);
		if (publish != null) 
			publish(publish);
	}
	
	// ************************************************************************
	// DS_Record - Accessors
	// ************************************************************************

	public Long key_tag() { return key_tag; }
	public Long algorithm() { return algorithm; }
	public Long digest_type() { return digest_type; }
	public String digest() { return digest; }
	public Boolean publish() { return publish; }

	/**
	 * Returns the same string as single_value_attributes, so the UNIQUE_IDENTIFER and
	 * SINGLE_VALUES comparison types give the same result for this class.
	 */
	public String unique_identifier() {
		return single_value_attributes();
	}

	/**
	 * Each setter returns this so calls can chain, e.g. new
	 * DS_Record().key_tag(12345L).algorithm(8L).
	 */
	public DS_Record key_tag(Long key_tag) { this.key_tag = key_tag; return this; }
	public DS_Record algorithm(Long algorithm) { this.algorithm = algorithm; return this; }
	public DS_Record digest_type(Long digest_type) { this.digest_type = digest_type; return this; }
	public DS_Record digest(String digest) { this.digest = digest; return this; }
	public DS_Record publish(Boolean publish) { this.publish = publish; return this; }

	/**
	 * Null-safe wrapper: two nulls are equal, a null sorts before any record, and otherwise
	 * compareTo decides.
	 */
	public int compare(DS_Record left, DS_Record right) {
		if (left == null && right == null) return 0;
		if (left == null) return -1;
		if (right == null) return 1;
		return left.compareTo(right);
	}

	// equals
	public Boolean equals(DS_Record attribute) {
		// Resolves to the one-argument compare, so equality means identical
		// single_value_attributes text; with a DS_Record parameter this overloads Object.equals
		// rather than overriding it.
		if (this.compare(attribute) == 0)
			return true;
		return false;
	}

	// compareTo
	public int compareTo(DS_Record other) {
		// key_tag
		int number = compare_values(key_tag, other.key_tag);
		if (number != 0) return number;

		// algorithm
		number = compare_values(algorithm, other.algorithm);
		if (number != 0) return number;

		// digest_type
		number = compare_values(digest_type, other.digest_type);
		if (number != 0) return number;

		// digest
		String this_digest = digest, other_digest = other.digest;
		// A null digest counts as the empty string, so a null digest and "" compare equal here and
		// the decision falls through to publish.
		if (this_digest == null) this_digest = "";
		if (other_digest == null) other_digest = "";
		if (!this_digest.equals(other_digest)) {
			// Only reached when the digests differ, so the result is nonzero.
			return compare_values(this_digest, other_digest);
		}
		
		// publish
		return compare_values(publish, other.publish);
	}
	
	/**
	 * Orders by the runtime type of left and expects right to have the same type; null sorts
	 * before any value, and types other than Long, Boolean and String compare as equal.
	 */
	private static int compare_values(Object left, Object right) {
		// Check for null values
		if (left == null && right == null) return 0;
		if (left == null) return -1;
		if (right == null) return 1;
		
		// Handle Long
		if (left instanceof Long) {
			Long left_long = (Long) left;
			return left_long.compareTo((Long) right);
		}
		
		// Handle Boolean
		if (left instanceof Boolean) {
			// Boolean.compareTo puts false before true.
			Boolean left_boolean = (Boolean) left;
			return left_boolean.compareTo((Boolean) right);			
		}
		
		// Handle String
		if (left instanceof String) {
			String left_string = (String) left;
			return left_string.compareTo((String) right);			
		}
		
		return 0;
	}

	// single_value_attributes
	public String single_value_attributes() {
		// Each null field becomes an empty string but its separating space stays, e.g. key tag
		// 12345, algorithm 8, digest type 2, digest "AB" and a null publish give "12345 8 2 AB "
		// with a trailing space.
		String key_tag_text = "";
		if (key_tag != null) key_tag_text = key_tag.toString();
		
		String algorithm_text = "";
		if (algorithm != null) algorithm_text = algorithm.toString();
		
		String digest_type_text = "";
		if (digest_type != null) digest_type_text = digest_type.toString();
		
		String digest_text = "";
		if (digest != null) digest_text = digest;
		
		String publish_text = "";
		if (publish != null) publish_text = publish.toString();
		
		return key_tag_text + " " + algorithm_text + " " + digest_type_text + " " + digest_text + " " + publish_text;
	}
	
	// ************************************************************************
	// DS_Record - String, JSON Output
	// ************************************************************************
	public String toString() {
		String result_string = "";
		try {
			// Uses the full format with verbose output; any exception is logged with its stack
			// trace and the empty string is returned.
			result_string = this.toString(NetDB.FORMAT.FULL, true);
		} catch (Exception e) {
			this.logger().severe("An exception was encountered while attempting to convert a DS_Record into a string:\n" + Exception_Formatter.stack_trace(e));
		}
		return result_string;
	}

	/**
	 * The one-argument form turns verbose output off.
	 */
	public String toString(NetDB.FORMAT format) throws Exception { return toString(format, false); }
	public String toString(NetDB.FORMAT format, Boolean verbose) throws Exception {
		return NetDB.toString(format, template_name, "ds_record", this, verbose);
	}
	
	public String toJSON() {
		String result_string = "";
		try {
			// Leaves out empty fields and pretty-prints.
			result_string = this.toJSON(false, true);
		} catch (Exception e) {
			this.logger().severe("An exception was encountered while attempting to convert a DS_Record into a JSON object:\n" + Exception_Formatter.stack_trace(e));
		}
		return result_string;
	}
	
	public String toJSON(Boolean include_empty, Boolean pretty) throws Exception {
		return NetDB.toJSON(json_template_name, "ds_record", this, include_empty, pretty);
	}

	// extract
	// Reads the known keys out of the hashtable without verifying the values.
	@SuppressWarnings("unused")
	protected DS_Record extract(Hashtable data) {
		// A null table leaves the record unchanged.
		if (data == null)
			return this;
		
		if (data.containsKey(PICKER_KEY_TAG)) {
			// The value is cast without a check, so a value of the wrong type throws
			// ClassCastException; removing the key afterwards leaves only unrecognised keys in the
			// table.
			key_tag = (Long) data.get(PICKER_KEY_TAG);
			data.remove(PICKER_KEY_TAG);
		}
		if (data.containsKey(PICKER_ALGORITHM)) {
			algorithm = (Long) data.get(PICKER_ALGORITHM);
			data.remove(PICKER_ALGORITHM);
		}
		if (data.containsKey(PICKER_DIGEST_TYPE)) {
			digest_type = (Long) data.get(PICKER_DIGEST_TYPE);
			data.remove(PICKER_DIGEST_TYPE);
		}
		if (data.containsKey(PICKER_DIGEST)) {
			digest = (String) data.get(PICKER_DIGEST);
			data.remove(PICKER_DIGEST);
		}
		if (data.containsKey(PICKER_PUBLISH)) {
			publish = (Boolean) data.get(PICKER_PUBLISH);
			data.remove(PICKER_PUBLISH);
		}
		
		// The keys still left are the ones not consumed above; they go to NetDB.unhandled_keys
		// along with this method's name.
		NetDB.unhandled_keys(data, "DS_Record.extract");

		return this;
	}	
	
	// compare
	public int compare(Attribute<DS_Record> attribute) {
		// The default comparison uses single_value_attributes.
		return this.compare(attribute, COMPARISON_TYPE.SINGLE_VALUES);
	}

	public int compare(Attribute<DS_Record> attribute, COMPARISON_TYPE comparison_type) {
		String left = null, right = null;
		// Both branches compare strings character by character, so a record starting "9 " sorts
		// after one starting "12345 ", even though 9 is less than 12345 as a number.
		if (comparison_type == COMPARISON_TYPE.UNIQUE_IDENTIFER) {
			left = this.unique_identifier();
			if (attribute != null) right = attribute.unique_identifier();
		} else {
			left = this.single_value_attributes();
			if (attribute != null) right = attribute.single_value_attributes();
		}
		return left.compareTo(right);
	}
}
