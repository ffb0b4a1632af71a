/*
 * Checks the console logger's line format, the syslog logger's datagram to a configured host and
 * port, and the Jetty adapter that forwards to a java.util.logging Logger. Settings come from
 * system properties cleared after each test; include_date=false keeps timestamps out so output
 * compares exactly.
 */
package stanford.netdb.logging;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Test;

public class LoggersTest
{
	@After
	public void clear ()
	{
		System.clearProperty ("logging.syslog.host");
		System.clearProperty ("logging.syslog.port");
		System.clearProperty ("logging.include_date");
	}

	@Test
	public void console_logger_prints_formatted_records ()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream ();
		// System.out is restored in finally, so a failing call still leaves standard output in
		// place.
		System.setOut (new PrintStream (buffer, true));
		try
		{
			System.setProperty ("logging.include_date", "false");
			new Console_Logger ().info ("console message");
		}
		finally
		{
			System.setOut (out);
		}
		assertEquals ("1.0.0 console message\n", buffer.toString ());
	}

	@Test
	public void syslog_logger_sends_a_datagram_to_the_configured_host ()
	throws Exception
	{
		// Port 0 lets the system pick a free port, which reaches the logger through
		// logging.syslog.port; the five-second timeout makes receive fail rather than hang when
		// nothing arrives.
		DatagramSocket listener = new DatagramSocket (0, InetAddress.getByName ("127.0.0.1"));
		try
		{
			listener.setSoTimeout (5000);
			System.setProperty ("logging.syslog.host", "127.0.0.1");
			System.setProperty ("logging.syslog.port", Integer.toString (listener.getLocalPort ()));
			System.setProperty ("logging.include_date", "false");

			new Syslog_Logger ().warning ("syslog message");

			DatagramPacket packet = new DatagramPacket (new byte [1024], 1024);
			listener.receive (packet);
			// LOCAL3 (19) and INFO (6): 19 * 8 + 6
			assertEquals ("<158>netdb: 1.0.0 syslog message\n", new String (packet.getData (), 0, packet.getLength ()));
		}
		finally
		{
			listener.close ();
		}
	}

	@Test
	public void jetty_logger_passes_messages_on_and_drops_debug_unless_enabled ()
	{
		final Vector <String> seen = new Vector <String> ();
		Logger delegate = Logger.getAnonymousLogger ();
		// The delegate accepts every level and keeps records from parent handlers, so only the
		// handler below sees them.
		delegate.setUseParentHandlers (false);
		delegate.setLevel (Level.ALL);
		delegate.addHandler (new Handler ()
		{
			public void publish (LogRecord record) { seen.add (record.getLevel () + " " + record.getMessage ()); }
			public void flush () { }
			public void close () { }
		});

		org.eclipse.jetty.util.log.Logger jetty = new Jetty_Logger ("test").getLogger ("jetty.server", delegate);
		// {} is filled from the arguments; debug is dropped until setDebugEnabled (true), and warn
		// and debug arrive as WARNING and FINE.
		jetty.warn ("port {} in use", 8080);
		jetty.debug ("hidden");
		jetty.setDebugEnabled (true);
		jetty.debug ("shown");

		assertEquals ("[WARNING Jetty_Logger: port 8080 in use, FINE Jetty_Logger: shown]", seen.toString ());
	}
}
