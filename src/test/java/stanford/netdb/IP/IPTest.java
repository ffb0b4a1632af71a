/*
 * Checks IPaddress and Prefix through their public methods. The tests cover parsing and canonical
 * printing in both families, ordering and private-range checks, refusal of malformed text, and
 * prefix arithmetic: containment, splitting, joining and resizing. Each test builds its own
 * values, so no state is shared and the tests may run in any order.
 */
package stanford.netdb.IP;

import static org.junit.Assert.*;

import java.math.BigInteger;

import org.junit.Test;

public class IPTest
{
	@Test
	public void addresses_parse_print_and_compare_in_both_families ()
	throws Exception
	{
		IPaddress v4 = new IPaddress ("171.64.7.8");
		assertEquals (4, v4.family ());
		assertEquals ("171.64.7.8", v4.toString ());
		// An IPv4 address prints as an IPv4-mapped IPv6 address: 171 and 64 become ab and 40, and
		// 7 and 8 become 0708, shown as 708 once the leading zero is dropped.
		assertEquals ("::ffff:ab40:708", v4.toIPv6String ());
		assertEquals ("171.64.7.9", v4.next ().toString ());

		IPaddress v6 = new IPaddress ("2001:DB8:0:0::1");
		assertEquals (6, v6.family ());
		// Hex digits come back lower-case and the run of zero groups collapses to "::".
		assertEquals ("2001:db8::1", v6.toString ());
		assertEquals (new BigInteger ("20010db8000000000000000000000001", 16), v6.toBigInteger ());

		assertTrue (v4.lt (new IPaddress ("171.64.7.9")));
		assertEquals (1, v4.compareTo ("10.0.0.0/8"));
		assertTrue (new IPaddress ("10.1.2.3").is_private ());
		assertFalse (v4.is_private ());
	}

	@Test
	public void malformed_addresses_and_prefixes_are_refused ()
	{
		String [] bad = { "1.2.3", "2001:db8::1::2", "10.0.0.0/33", "10.0.0.0", "10.0.0.0/8/8", "10.0.0.0/x" };
		for (String text : bad)
		{
			try
			{
				if (text.contains ("/") || text.equals ("10.0.0.0"))
					new Prefix (text);
				else
					new IPaddress (text);
				fail (text + " was accepted");
			}
			catch (Exception expected)
			{
			}
		}
	}

	@Test
	public void prefixes_contain_split_and_join ()
	throws Exception
	{
		// A short form with missing octets is accepted and filled out with zeros.
		Prefix net = new Prefix ("171.64/16");
		assertEquals ("171.64.0.0/16", net.toString ());
		assertEquals ("171.64.255.255", net.broadcast ().toString ());
		assertTrue (net.contains (new IPaddress ("171.64.7.8")));
		assertFalse (net.contains (new IPaddress ("171.65.0.0")));

		Prefix [] halves = net.split ();
		assertEquals ("171.64.0.0/17", halves [0].toString ());
		assertEquals ("171.64.128.0/17", halves [1].toString ());
		// The two /17 halves join into the /15 they are named against.
		assertEquals ("171.64.0.0/15", Prefix.join ("171.64.0.0/15", halves).toString ());
		assertEquals (BigInteger.valueOf (65536), net.available_addresses ());
		// Resizing clamps at the ends: a /0 stays /0, and a /32 moved one bit longer stays /32,
		// while a /128 widens to /127.
		assertEquals ("0.0.0.0/0", new Prefix ("0.0.0.0/0").increase_prefix_size ().toString ());
		assertEquals ("10.0.0.1/32", new Prefix ("10.0.0.1/32").adjust_prefix_size (1).toString ());
		assertEquals ("2001:db8::/127", new Prefix ("2001:db8::/128").increase_prefix_size ().toString ());

		try
		{
			Prefix.join ("171.64.0.0/16", new Prefix [] { new Prefix ("171.65.0.0/24") });
			fail ("171.65.0.0/24 is outside 171.64.0.0/16");
		}
		catch (Exception expected)
		{
		}

		Prefix v6 = new Prefix ("2001:db8::/32");
		assertTrue (v6.contains (new IPaddress ("2001:db8::1")));
		assertFalse (v6.contains (new IPaddress ("2001:db9::")));
		// For IPv6 broadcast is the last address of the prefix, with all 96 host bits set.
		assertEquals ("2001:db8:ffff:ffff:ffff:ffff:ffff:ffff", v6.broadcast ().toString ());
	}
}
