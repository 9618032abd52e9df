/*
 * Builds probe text for Exalogic systems from two lists found under the system target: the storage
 * server values, written as RAT_ZFS_NODES, and the switch values, written as RAT_IBSWITCHES. Each
 * list is read from 12c-model targets first, using a target property, and from 13c-model targets
 * only when the 12c model has none, using a configuration column. Storage is looked up before
 * switches, so a system with no storage targets throws OrachkException before any switch lookup;
 * the caller's input and extra properties are not used in the result.
 */
package oracle.sysman.orachk.mgmt.handlers.impl;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.orachk.common.OrachkException;
import oracle.sysman.orachk.mgmt.handlers.intf.RequestHandler;
import oracle.sysman.orachk.util.dao.TargetDataDAO;

import org.apache.log4j.Logger;

public class ExalogicRequestHandler implements RequestHandler
{
	private static final Logger m_log = Logger.getLogger (ExalogicRequestHandler.class.getName());
	private static final String STORAGE_12C_TT = "sun_storage_7000";
	private static final String STORAGE_13C_TT = "oracle_si_zfssa_storage_server";
	private static final String STORAGE_NAME_12C_PROP = "StorageServerHostName";
	private static final String STORAGE_CONFIG_METRIC_13c = "MGMT$SI_STRG_ZFSSA_IP_ADDRESS";
	private static final String STORAGE_CONFIG_DATA_13c = "IP_ADDRESS";
	private static final String IB_SWITCH_12C_TT = "oracle_ibswitch";
	private static final String       IB_SWITCH_13C_TT = "oracle_si_netswitch";
	/**
	 * Unlike ExadataRequestHandler, which reads Hostname, the 12c switch lookup here reads the
	 * switch_IPAddr property.
	 */
	private static final String       IBSWITCH_NAME_PROP_12c = "switch_IPAddr";
	private static final String       IBSWITCH_CONFIG_METRIC_13c = "MGMT$SI_SWITCH_CONFIG";
	private static final String       IBSWITCH_CONFIG_DATA_13c = "MGMT_IPADDRESS";
	
	private String    m_targetType;
	private String    m_system;
	private String    m_target;
	private Connection m_conn;

	public ExalogicRequestHandler (String system, String targetType, String target, Connection conn)
	{
		m_system = system;
		m_targetType = targetType;
		m_target = target;
		m_conn = conn;
	}

	public String handleProbeRequest (String input, Map <String, String> additionalProps)
	{
		m_log.debug (" Target is : " + m_target + "\n Target type is : " + m_targetType);
		StringBuilder sb = new StringBuilder();
		ManageableEntity exaSystem = new ManageableEntity (m_targetType, m_target);
		addStorageServers (sb, exaSystem);
		// Example: storage values zfs1 and zfs2 give "RAT_ZFS_NODES=zfs1,zfs2\n", and this extra
		// newline then leaves an empty line before RAT_IBSWITCHES; with no storage values the key
		// line ends with only this newline.
		sb.append ("\n");
		addIBSwitches (sb, exaSystem);
		return sb.toString();
	}

	private void addStorageServers (StringBuilder sb, ManageableEntity exaSystem)
	{
		sb.append ("RAT_ZFS_NODES=");
		TargetDataDAO dao = new TargetDataDAO (m_conn);
		// Each section builds its own TargetDataDAO over the shared connection; the 13c query is
		// skipped whenever any 12c storage target exists, even if none has a host name.
		boolean dataFound = handleZFSIn12CModel (sb, exaSystem, dao);
		if (! dataFound)
			dataFound = handleZFSIn13CModel (sb, exaSystem, dao);
		// Missing storage in both models ends the whole probe here, since handleProbeRequest does
		// not catch this exception.
		if (!dataFound)
		  throw new OrachkException (null, null, "ORACHK_ZFS_STORAGE_NOT_FOUND", null);
	}

	private boolean handleZFSIn12CModel (StringBuilder sb, ManageableEntity exaSystem, TargetDataDAO dao)
	{
		List <ManageableEntity> descendants = dao.getDescendantTargets (exaSystem, STORAGE_12C_TT, m_system);
		if (descendants.size() == 0)
			return false;
		StringBuilder zfsIps = new StringBuilder();
		for (ManageableEntity aDescendant : descendants) {
			String value = dao.getTargetProperty (aDescendant, STORAGE_NAME_12C_PROP);
			if (value != null)
				zfsIps.append (value).append (",");
			else
				m_log.info ("ZFS IP Address property is null for target: " + aDescendant.getName());
		}
		// The newline is added together with the values, so when every descendant lacks the
		// property the buffer gets neither values nor newline, yet the method still reports data
		// found.
		if (zfsIps.length() > 0) {
			zfsIps.deleteCharAt (zfsIps.length() - 1).append ("\n");
			sb.append (zfsIps);
		}
		m_log.debug (" Exitting method with output:\n" + sb.toString());
		return true;
	}

	private void addIBSwitches (StringBuilder sb, ManageableEntity exaSystem)
	{
		m_log.debug (" Entering addIBSwitches");
		sb.append ("RAT_IBSWITCHES=");
		TargetDataDAO dao = new TargetDataDAO (m_conn);
		boolean dataFound = handleUsing12cTModel (sb, dao, exaSystem);
		if (!dataFound)
			dataFound = handleUsing13cTModel (sb, dao, exaSystem);
		// Thrown only when neither model has any switch target; switch targets with no value still
		// count as found.
		if (!dataFound)
		  throw new OrachkException (null, null, "ORACHK_IB_SWTCH_NOT_FOUND", null);
		m_log.debug (" Exitting method with output:\n" + sb.toString());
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
		if (ibNames.length() > 0) {
			// Drops the trailing comma and ends the line, so "sw1,sw2," becomes "sw1,sw2\n".
			ibNames.deleteCharAt (ibNames.length() - 1).append ("\n");
			sb.append (ibNames);
		}
		m_log.debug (" Exitting method with output:\n" + sb.toString());
		return true;
	}

	private boolean handleUsing13cTModel (StringBuilder sb, TargetDataDAO dao, ManageableEntity exaSystem)
	{
		List <ManageableEntity> descendants = dao.getDescendantTargets (exaSystem, IB_SWITCH_13C_TT, m_system);
		if (descendants.size() == 0)
			return false;
		StringBuilder ibNames = new StringBuilder();
		for (ManageableEntity aDescendant : descendants) {
			// Reads the MGMT_IPADDRESS column of each 13c switch's configuration data; nulls are
			// logged and skipped.
			String value = (String) dao.getConfigurationData (aDescendant, IBSWITCH_CONFIG_METRIC_13c, IBSWITCH_CONFIG_DATA_13c);
			if (value != null)
				ibNames.append (value).append (",");
			else
				m_log.info ("IBSwitch name property is null for target: " + aDescendant.getName());
		}
		if (ibNames.length() > 0) {
			ibNames.deleteCharAt (ibNames.length() - 1).append ("\n");
			sb.append (ibNames);
		}
		m_log.debug (" Exitting method with output:\n" + sb.toString());
		return true;
	}

	public String handleSetupRequest (String input)
	{
		return input;
	}

	private boolean handleZFSIn13CModel (StringBuilder sb, ManageableEntity exaSystem, TargetDataDAO dao) {
		List <ManageableEntity> descendants = dao.getDescendantTargets (exaSystem, STORAGE_13C_TT, m_system);
		if (descendants.size() == 0)
			return false;
		StringBuilder zfsIps = new StringBuilder();
		for (ManageableEntity aDescendant : descendants) {
			// Each 13c storage target contributes the IP_ADDRESS column of its configuration data;
			// the joining and newline rules match the 12c storage path.
			String  zfs_ipaddr = (String) dao.getConfigurationData (aDescendant, STORAGE_CONFIG_METRIC_13c, STORAGE_CONFIG_DATA_13c);
			if (zfs_ipaddr != null)
				zfsIps.append (zfs_ipaddr).append (",");
			else
				m_log.info ("ZFS IP Address property is null for target: " + aDescendant.getName());
		}
		if (zfsIps.length() > 0) {
			zfsIps.deleteCharAt (zfsIps.length() - 1).append ("\n");
			sb.append (zfsIps);
		}
		m_log.debug (" Exitting method with output:\n" + sb.toString());
		return true;
	}
}
