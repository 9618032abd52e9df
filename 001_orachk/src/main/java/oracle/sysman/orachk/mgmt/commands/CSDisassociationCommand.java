/*
 * Removes the current target's system association by calling the stored procedure
 * orhc_orachk.remove_cs_target_assoc with the system name and target GUID. It then marks
 * evaluation disabled through OrachkInstanceDAO and sets the target's status property to
 * METRIC_COLLECTION_ENABLED before committing. SQL and locked-variable failures are logged and
 * rethrown as RuntimeException.
 */
package oracle.sysman.orachk.mgmt.commands;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.RAW;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.orachk.mgmt.dao.OrachkInstanceDAO;
import oracle.sysman.orachk.mgmt.entity.OrachkInstanceStatus;
import oracle.sysman.orachk.mgmt.helper.ProcedureConstants;

import org.apache.log4j.Logger;

public class CSDisassociationCommand implements Function 
{
	private static final Logger m_log = Logger.getLogger(CSDisassociationCommand.class.getName());
	
	/**
	 * The procedure takes two binds, the system name and then the target GUID as RAW; unlike the
	 * association call, the target type is not passed.
	 */
	private static final String REVOKE_ASSOCIATION_SQL = "{ call orhc_orachk.remove_cs_target_assoc (?,?)}";
	
	@Override
	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException 
	{
		Target tgt = ctx.getCurrentTarget();
		Connection conn = null;
		
		CallableStatement stmt = null;
		
		try
		{
			conn = ctx.getContextConnection();
			OrachkInstanceDAO dao = new OrachkInstanceDAO(conn , OrachkInstanceDAO.TXN_SCOPE.GLOBAL);
			
			String targetType = tgt.getType();
			ScalarValue system = (ScalarValue)tgt.getProperty("system");
			ScalarValue targetGUID = (ScalarValue) tgt.getProperty("targetGuid");
			
			// The hex GUID string is turned into a RAW, which is used both as the procedure
			// argument and as the DAO key.
			byte[] guid = RAW.hexString2Bytes(targetGUID.getActualValue());
			RAW tguid = new RAW(guid);
			
			m_log.debug( " Target guid is : " + targetGUID.getActualValue() + "\n Target type is : " + targetType );
			
			stmt = conn.prepareCall(REVOKE_ASSOCIATION_SQL);
			stmt.setString(1, system.getActualValue());
			stmt.setObject( 2, tguid );
			
			stmt.execute();
			
			dao.markEvaluationDisabled(tguid);
			
			// Setting the status property can throw LockedVariableException; this happens before
			// the commit, so a locked property leaves the database work uncommitted.
			ScalarValue status = (ScalarValue) tgt.getProperty(ProcedureConstants.ORACHK_STATUS.toString());
			status.setActualValue(OrachkInstanceStatus.METRIC_COLLECTION_ENABLED.toString());
			
			conn.commit();
		}
		catch( SQLException e)
		{
			m_log.error( e.getMessage(), e);
			throw new RuntimeException(e.getMessage(), e);
		}
		catch (LockedVariableException e) {
			m_log.error( e.getMessage(), e);
			throw new RuntimeException(e.getMessage(), e);
		}
		finally
		{
			// The statement is closed on every path, and the context connection stays open for the
			// job.
			JDBCUtil.close(stmt);
		}
		return null;
	}
}
