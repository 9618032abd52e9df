/*
 * Builds the probe text for cluster-style systems by adding an empty PASSWORD line, the names of
 * the databases found under the cluster target, and the cluster's OracleHome property as the CRS
 * home. All lookups go through a TargetDataDAO over the connection given at construction, and
 * ExadataRequestHandler reuses this class to finish its own probe text.
 */
package oracle.sysman.orachk.mgmt.handlers.impl;

import java.sql.Connection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.orachk.mgmt.handlers.intf.RequestHandler;
import oracle.sysman.orachk.util.dao.TargetDataDAO;

import org.apache.log4j.Logger;

public class ClusterRequestHandler implements RequestHandler
{
	private static Logger m_log = Logger.getLogger (ClusterRequestHandler.class);

	private static final String DATABASE_TT = "oracle_database";
	private static final String DATABASE_NAME_PROP = "DBName";
	private static final String NODE_LIST_VIEW = "CM$MGMT_CLUSTER_CONFIG";
	private static final String NODE_LIST_COLUMN = "NODE_LIST";
	private static final String CLUSTER_HOME_PROP = "OracleHome";

	Connection m_conn;
	String m_system;
	String m_target;
	String m_targetType;

	public ClusterRequestHandler (String system, String targetType, String target, Connection conn)
	{
		m_log.debug (" Entering ctor: System =" + system + "\nTarget Type = " + targetType + "\nTarget = " + target);
		m_conn = conn;
		m_system = system;
		m_target = target;
		m_targetType = targetType;
	}

	/**
	 * Caller text is kept first; for input "A=1\n" with databases db1 and db2 and home /u01, the
	 * result is "A=1\nPASSWORD=\nRAT_DBNAMES=db1,db2\nRAT_CRS_HOME=/u01\n".
	 */
	public String handleProbeRequest (String input, Map <String, String> props)
	{
		StringBuilder sb = new StringBuilder();
		if (input != null)
			sb.append (input);
		sb.append ("PASSWORD=\n");
		TargetDataDAO dao = new TargetDataDAO (m_conn);
		populateDBNames (sb, dao);
		return sb.toString();
	}

	private void populateDBNames (StringBuilder sb, TargetDataDAO dao)
	{
		sb.append ("RAT_DBNAMES=");
		ManageableEntity cluster = new ManageableEntity (m_targetType, m_target);
		// Get DBs managed by cluster
		List <ManageableEntity> descendants = dao.getDescendantTargets (cluster, DATABASE_TT, m_system);
		// The set drops duplicate names coming from several database targets, so the joined order
		// is not fixed; descendants without a DBName property are skipped.
		Set <String> dbnames = new HashSet<String>();
		for (ManageableEntity aDescendant : descendants) {
			String value = dao.getTargetProperty (aDescendant, DATABASE_NAME_PROP);
			if (value != null)
				dbnames.add (value);
		}
		for (String dbname : dbnames) {
			sb.append (dbname + ",");
		}
		// Drop the trailing comma, if any names were added
		if (!dbnames.isEmpty())
			sb.deleteCharAt (sb.length() - 1);
		// If the property lookup returns null, string concatenation writes the text null after the
		// key.
		sb.append ("\nRAT_CRS_HOME=" + dao.getTargetProperty (cluster, CLUSTER_HOME_PROP));
		sb.append ("\n");
	}

	public String handleSetupRequest (String input)
	{
		return null;
	}

	private void populateNodeNames (StringBuilder sb, TargetDataDAO dao)
	{
		sb.append ("RAT_CLUSTERNODES=");
		ManageableEntity cluster = new ManageableEntity (m_targetType, m_target);
		String nodeList = (String) dao.getConfigurationData (cluster, NODE_LIST_VIEW, NODE_LIST_COLUMN);
		m_log.info ("List of nodes is : " + nodeList);
		sb.append (nodeList);
		sb.append ("\n");
	}
}
