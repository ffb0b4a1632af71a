/*
 * Velocity log sink that prints each message to standard output as a padded level number and the
 * message text, and reports every level as enabled so no message is filtered.
 */
package stanford.netdb;

import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.log.LogChute;

public class Velocity_Logger
implements LogChute
{

	public Velocity_Logger() {
	}
	
	public void init(RuntimeServices rs)
	{    
    	// Nothing to initialise
	}
    
	public void log(int level, String message)
	{
        System.out.format("level: %3d  message: %s\n", level, message);
	}
    
	/**
	 * The throwable is not printed; only the level and message reach the output.
	 */
	public void log(int level, String message, Throwable t)
	{
        System.out.format("level: %3d  message: %s\n", level, message);
	}
    
	public boolean isLevelEnabled(int level)
	{
        // We will receive all notices and errors
  
        return true;
    }
}
