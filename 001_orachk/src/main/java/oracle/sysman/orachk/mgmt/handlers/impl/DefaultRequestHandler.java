/*
 * Pass-through handler used for systems the factory does not list: both requests return the
 * caller's input unchanged, and the constructor arguments are only logged, not stored.
 */
package oracle.sysman.orachk.mgmt.handlers.impl;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.orachk.mgmt.handlers.intf.RequestHandler;

import org.apache.log4j.Logger;

public class DefaultRequestHandler implements RequestHandler
{
	private static Logger m_log = Logger.getLogger (DefaultRequestHandler.class);

	public DefaultRequestHandler (String system, String targetType, String target, Connection conn)
	{
		m_log.debug ("Entering ctor. Values: System = " + system + "\nTarget Type = " + targetType + "\nTarget = " + target);
	}

	public String handleProbeRequest (String input, Map <String, String> props)
	{
		return input;
	}

	public String handleSetupRequest (String input)
	{
		return input;
	}
}
