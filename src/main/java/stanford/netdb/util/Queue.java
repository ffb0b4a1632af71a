package stanford.netdb.util;

import java.util.Hashtable;

/** The registry of the remote calls in progress.  Each call is entered
 *  with <code>enqueue</code> before its work starts and removed with
 *  <code>dequeue</code> when the work ends.
 */
public class Queue
{
	private static long last_ticket = 0;

	private static Hashtable <Long, String> in_flight = new Hashtable <Long, String> ();

	protected Queue () // Force class-only usage
	{
	}

	/** Record the start of a call.
	 *
	 * @param op the name of the operation
	 * @param args the arguments of the operation (not kept: rendering
	 *        a NetDB object as text runs its template)
	 * @return the ticket that <code>dequeue</code> takes when the call ends
	 */
	public static synchronized Long enqueue (String op, Object... args)
	{
		Long ticket = ++last_ticket;
		in_flight.put (ticket, Thread.currentThread ().getName () + ": " + op);
		return ticket;
	}

	/** Record the end of the call holding <code>ticket</code>.
	 */
	public static synchronized void dequeue (Long ticket)
	{
		if (ticket != null)
			in_flight.remove (ticket);
	}
}
