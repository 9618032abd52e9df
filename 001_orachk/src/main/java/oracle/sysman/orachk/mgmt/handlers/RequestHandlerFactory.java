/*
 * Picks and builds the RequestHandler that fills in probe and setup text for one managed system.
 * The single shared factory looks up the system name in a fixed table of handler classes and calls
 * the matched class's four-argument constructor by reflection, while names not in the table get a
 * DefaultRequestHandler. Reflection failures are rethrown as EMSystemException carrying the
 * original exception as cause.
 */
package oracle.sysman.orachk.mgmt.handlers;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.orachk.mgmt.handlers.impl.ClusterRequestHandler;
import oracle.sysman.orachk.mgmt.handlers.impl.DefaultRequestHandler;
import oracle.sysman.orachk.mgmt.handlers.impl.ExadataRequestHandler;
import oracle.sysman.orachk.mgmt.handlers.impl.ExalogicRequestHandler;
import oracle.sysman.orachk.mgmt.handlers.intf.RequestHandler;

import org.apache.log4j.Logger;

public class RequestHandlerFactory
{
	private static final Logger m_log = Logger.getLogger (RequestHandlerFactory.class);


	private static RequestHandlerFactory onlyInstance = new RequestHandlerFactory();
	
	/**
	 * Keys are matched exactly and case-sensitively, and several system names share one handler
	 * class; for example RACCHECK and BDA both map to ClusterRequestHandler.
	 */
	private static Map <String, Class <? extends RequestHandler>> handlers = new HashMap<String, Class<? extends RequestHandler>>();
	static {
		handlers.put ("EXALOGIC", ExalogicRequestHandler.class);
		handlers.put ("EXADATA", ExadataRequestHandler.class);
		handlers.put ("RecoveryAppliance", ExadataRequestHandler.class);
		handlers.put ("OracleDatabaseAppliance", ClusterRequestHandler.class);
		handlers.put ("RACCHECK", ClusterRequestHandler.class);
		handlers.put ("SUPERCLUSTER", ClusterRequestHandler.class);
		handlers.put ("BDA", ClusterRequestHandler.class);
	}
	private RequestHandlerFactory(){}


	public static RequestHandlerFactory getInstance(){
		return onlyInstance;
	}

	public RequestHandler getHandler (String system, String targetType, String target, Connection conn)
	{
		m_log.debug (" Entered method getHandler with arguments : system = " +system + " targetType = " + targetType + " target = " + target);
		// A null or unlisted system yields null here, so the caller gets the pass-through default
		// handler instead of an error.
		Class <? extends RequestHandler> klas = handlers.get (system);
		if (klas == null)
			return new DefaultRequestHandler (system, targetType, target, conn);
		
		try {
			// Every mapped class must declare a constructor taking (String, String, String,
			// Connection) in this order; an exception thrown inside that constructor arrives here
			// as InvocationTargetException.
			Constructor <? extends RequestHandler> ctor = klas.getDeclaredConstructor (String.class, String.class, String.class, Connection.class);
			return ctor.newInstance (system, targetType, target, conn);
		} catch (IllegalAccessException e) {
			throw new EMSystemException (MessageType.ERROR, new LocalizedMessage (e.getLocalizedMessage ()), null, e);
		} catch (InstantiationException e) {
			throw new EMSystemException (MessageType.ERROR, new LocalizedMessage (e.getLocalizedMessage ()), null, e);
		} catch (NoSuchMethodException e) {
			throw new EMSystemException (MessageType.ERROR, new LocalizedMessage (e.getLocalizedMessage ()), null, e);
		} catch (InvocationTargetException e) {
			throw new EMSystemException (MessageType.ERROR, new LocalizedMessage (e.getLocalizedMessage ()), null, e);
		}
	}

}
