/*
 * Holds a priority, weight, port and host, filled either by parsing a space-separated string or
 * through setters that return the record for chaining, and printed back in that same order. Both
 * compareTo and compare order records only by priority, so two records with equal priority compare
 * as 0 whatever their weight, port or host.
 */
package stanford.netdb.util;

import java.io.Serializable;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SRV_Record implements Comparable<SRV_Record>, Comparator<SRV_Record>,Serializable
{

	private static final long serialVersionUID = 1L;
	/**
	 * Three digit runs separated by one or more spaces, then everything left as the host: "10 5
	 * 389 host1" gives priority 10, weight 5, port 389 and host "host1".
	 */
	private static final Pattern pat = Pattern.compile("(\\d+) +(\\d+) +(\\d+) +(.+)");
	private Integer priority = 0;
	private Integer weight   = 0;
	private Integer port     = 0;
	private String  host     = "";

	public SRV_Record()
	{
		super();
	}

	public SRV_Record(String rec)
	{

		Matcher matcher = pat.matcher(rec);
		// matches() must cover the whole string, so leading spaces or a missing field leave every
		// default in place: 0, 0, 0 and an empty host.
		if (matcher.matches())
		{
			this.priority = Integer.parseInt(matcher.group(1));
			this.weight   = Integer.parseInt(matcher.group(2));
			this.port     = Integer.parseInt(matcher.group(3));
			this.host     = matcher.group(4).trim();
		}
	}

	public SRV_Record(Integer priority, Integer weight, Integer port, String host)
	{
		this.priority(priority);
		this.weight(weight);
		this.port(port);
		this.host(host);
	}

	// Accessor getters
	public Integer priority() { return this.priority; }
	public Integer weight()   { return this.weight; }
	public Integer port()     { return this.port; }
	public String host()      { return this.host; }

	// Mutator setters
	public SRV_Record priority(Integer priority)
	{
		this.priority = priority;
		return this;
	}

	public SRV_Record weight(Integer weight)
	{
		this.weight = weight;
		return this;
	}

	public SRV_Record port(Integer port)
	{
		this.port = port;
		return this;
	}

	public SRV_Record host(String host)
	{
		this.host = host.trim();
		return this;
	}

	@Override
	public String toString()
	{
		return this.priority+" "+this.weight+" "+this.port+" "+this.host;
	}

	// Implement the comparable interface
	public int compareTo(SRV_Record b) { return compare(this, b); }

	// Implement the comparator interface
	public int compare(SRV_Record a, SRV_Record b)
	{
		// Null sorts before any record, and two nulls are equal.
		if (a == null && b == null) return  0;
		if (a == null             ) return -1;
		if (b == null             ) return  1;

		if (a.priority < b.priority) return -1;
		if (a.priority > b.priority) return  1;
		return 0;
	}
}
