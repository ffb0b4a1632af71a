package stanford.netdb.middleware;

import java.io.Serializable;

public class Session_ID implements Serializable {

	private static final long serialVersionUID = 1L;
	private static Long sequence = 1000000000L; // 10 digits
	private static final Object lock = new Object(); // guards sequence, which is replaced on every increment
	private Long id = 0L;

	private Session_ID(Long i) {
		this.id = i;
	}
	/**
	 * Returns the value after the increment, so the first id is 1000000001. The lock gives
	 * concurrent callers distinct ids.
	 */
	public static Session_ID next() {
		Session_ID s;

		synchronized (lock) {
			Long n = sequence++; // post-increment
			if (n < 0) {
				sequence = 0L;
			}
			s = new Session_ID(sequence);
		}
		return s;
	}

	public String toString() {
		return toString(true);
	}
	/**
	 * 'true' to get the value right-aligned in 20 characters, or
	 * 'false' to get the plain value like "1000000099".
	 */
	public String toString(Boolean format) {
		if (format) {
			// Width 20 fits every long, including the 19 digits of Long.MIN_VALUE plus its minus
			// sign.
			return String.format("%20d", id);
		} else {
			return String.format("%d", id); // simple long to string
		}
	}
}
