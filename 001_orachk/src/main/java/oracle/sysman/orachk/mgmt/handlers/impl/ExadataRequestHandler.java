/*
 * Builds probe text for Exadata-style systems by adding a RAT_IBSWITCHES line listing the switch
 * targets found under the system target, then handing the text to a ClusterRequestHandler built
 * with the same arguments, which adds the password, database-name and CRS-home lines. Switches are
 * looked up first as 12c-model targets, reading the Hostname property, and only if none exist as
 * 13c-model targets, reading a configuration value. When neither model has any switch target the
 * probe fails with an EMApplicationException before the cluster lines are added.
 */
package oracle.sysman.orachk.mgmt.handlers.impl;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.orachk.mgmt.handlers.intf.RequestHandler;
import oracle.sysman.orachk.util.dao.TargetDataDAO;

import org.apache.log4j.Logger;

public class ExadataRequestHandler implements RequestHandler
{
	private static final String       IB_SWITCH_12C_TT = "oracle_ibswitch";
	private static final String       IB_SWITCH_13C_TT = "oracle_si_netswitch";
	private static final String       IBSWITCH_NAME_PROP_12c = "Hostname";
	private static final String       IBSWITCH_CONFIG_METRIC_13c = "MGMT$SI_SWITCH_CONFIG";
	private static final String       IBSWITCH_CONFIG_DATA_13c = "MGMT_IPADDRESS";

	private static Logger m_log = Logger.getLogger (ExadataRequestHandler.class);

	private Connection     m_conn;
	private String         m_system;
	private String         m_target;
	private String         m_targetType;
	/**
	 * Built in the constructor with the same system, target type, target and connection, so its
	 * database lookups run against this same system target.
	 */
	private RequestHandler m_clusterHandler;

	public ExadataRequestHandler (String system, String targetType, String target, Connection conn)
	{
		m_log.debug (" Entering ctor: System =" + system + "\nTarget Type = " + targetType + "\nTarget = "
		             + target);
		m_conn = conn;
		m_system = system;
		m_target = target;
		m_targetType = targetType;
		m_clusterHandler = new ClusterRequestHandler (system, targetType, target, conn);
	}

	public String handleProbeRequest (String input, Map <String, String> props)
	{
	  m_log.debug (" Entering handleProbeRequest");
		StringBuilder sb = new StringBuilder();
		if (input != null)
			sb.append (input);
		
		// The key is written before the lookup. A lookup that finds switches appends their names,
		// if any, plus a newline.
		sb.append ("RAT_IBSWITCHES=");
		TargetDataDAO dao = new TargetDataDAO (m_conn);
		ManageableEntity exaSystem = new ManageableEntity (m_targetType, m_target);
		// The 13c lookup runs only when the 12c model has no switch targets at all; 12c targets
		// whose names are all missing still count as found and give an empty list.
		boolean dataFound = handleUsing12cTModel (sb, dao, exaSystem);
		if (!dataFound)
			dataFound = handleUsing13cTModel (sb, dao, exaSystem);
		if (!dataFound)
			throw new EMApplicationException (MessageType.ERROR, new LocalizedMessage ("oracle.sysman.orachk.ui.rsc.OrachkExceptionMessages",
			                                                                           "ORACHK_IB_SWTCH_NOT_FOUND", null), null, null);

		// Example: for input "A=1\n" and switches sw1 and sw2, the cluster handler receives
		// "A=1\nRAT_IBSWITCHES=sw1,sw2\n" and appends its own lines after it.
		return m_clusterHandler.handleProbeRequest (sb.toString(), props);
	}

	private boolean handleUsing12cTModel (StringBuilder sb, TargetDataDAO dao, ManageableEntity exaSystem)
	{
		List <ManageableEntity> descendants = dao.getDescendantTargets (exaSystem, IB_SWITCH_12C_TT, m_system);
		if (descendants.size() == 0)
			return false;
		StringBuilder ibNames = new StringBuilder();
		for (ManageableEntity aDescendant : descendants) {
			String value = dao.getTargetProperty (aDescendant, IBSWITCH_NAME_PROP_12c);
			if (value != null)
				ibNames.append (value).append (",");
			else
				m_log.info ("IBSwitch name property is null for target: " + aDescendant.getName());
		}
		// Example: "sw1,sw2," becomes "sw1,sw2\n". With no name found the line ends at once.
		if (ibNames.length() > 0)
			ibNames.deleteCharAt (ibNames.length() - 1);
		sb.append (ibNames).append ("\n");
		m_log.debug (" Exitting method with output:\n" + sb.toString());
		return true;
	}

	public String handleSetupRequest (String input)
	{
		return null;
	}

	private boolean handleUsing13cTModel (StringBuilder sb, TargetDataDAO dao, ManageableEntity exaSystem)
	{
		List <ManageableEntity> descendants = dao.getDescendantTargets (exaSystem, IB_SWITCH_13C_TT, m_system);
		if (descendants.size() == 0)
			return false;
		StringBuilder ibNames = new StringBuilder();
		for (ManageableEntity aDescendant : descendants) {
			// Each 13c switch contributes the MGMT_IPADDRESS column of its configuration data; a
			// null value is logged and skipped, as in the 12c path.
			String value = (String) dao.getConfigurationData (aDescendant, IBSWITCH_CONFIG_METRIC_13c, IBSWITCH_CONFIG_DATA_13c);
			if (value != null)
				ibNames.append (value).append (",");
			else
				m_log.info ("IBSwitch name property is null for target: " + aDescendant.getName());
		}
		if (ibNames.length() > 0)
			ibNames.deleteCharAt (ibNames.length() - 1);
		// As in the 12c path, the newline is appended even when no value was found, so the cluster
		// lines always start on their own line.
		sb.append (ibNames).append ("\n");
		m_log.debug (" Exitting method with output:\n" + sb.toString());
		return true;
	}
}
