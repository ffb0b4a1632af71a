/*
 * Method-exception handler that rethrows whatever a template's method call raised, so rendering
 * stops with that exception.
 */
package stanford.netdb;

import org.apache.velocity.app.event.MethodExceptionEventHandler;

public class Velocity_Method_Exception_Event implements MethodExceptionEventHandler {

    public Velocity_Method_Exception_Event() {
    }

    public Object methodException(Class clazz, String method, Exception e)
        throws Exception
    {
        throw e;
    }
}
