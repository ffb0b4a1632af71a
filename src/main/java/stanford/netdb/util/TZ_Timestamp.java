/*
 * A java.sql.Timestamp that also keeps the JVM default time zone ID read at construction; the
 * setter is private, so the ID never changes afterwards.
 */
package stanford.netdb.util;

import java.sql.Timestamp;
import java.util.Calendar;

public class TZ_Timestamp extends Timestamp
{
	private static final long serialVersionUID = 1L;
	private String time_zone = "";

	public TZ_Timestamp( Timestamp time)
	{
		super(time.getTime());
		local_time_zone();
	}

	public TZ_Timestamp( long time)
	{
		super(time);
		local_time_zone();
	}

	public String time_zone()
	{
		return this.time_zone;
	}

	private TZ_Timestamp local_time_zone()
	{
		return time_zone( 
			Calendar.getInstance().getTimeZone().getID()  // get the local time zone ID
		);
	}

	private TZ_Timestamp time_zone( String zone )
	{
		// Null becomes empty, so time_zone() never returns null.
		if (zone == null) zone = "";
		this.time_zone = zone;
		return this;
	}
}
