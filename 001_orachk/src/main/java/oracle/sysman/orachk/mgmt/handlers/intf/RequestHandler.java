package oracle.sysman.orachk.mgmt.handlers.intf;

import java.util.Map;

/**
 * HandlerInterface is used for the request handlers.
 *
 */
public interface RequestHandler {
	
	/**
	 * Returns highlevel Target name for an OS based target
	 * @param payload
	 * @param params
	 */
	String handleProbeRequest(String payload, Map<String, String> params);
	
	/**
	 * ORHC launch addinstance or listinstance output XML based on the request
	 * @param payload
	 */
	String handleSetupRequest(String payload);
	
}
