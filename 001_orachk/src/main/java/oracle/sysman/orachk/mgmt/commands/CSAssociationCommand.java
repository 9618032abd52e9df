/*
 * Associates the current target with a system by calling the stored procedure
 * orhc_orachk.assoc_cs_targets. It then marks evaluation enabled for that target through
 * OrachkInstanceDAO and commits on the context connection. The system name and GUID come from
 * target properties named "system" and "targetGuid", and the arguments array is never read.
 */
package oracle.sysman.orachk.mgmt.commands;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.RAW;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.orachk.mgmt.dao.OrachkInstanceDAO;

import org.apache.log4j.Logger;

public class CSAssociationCommand implements Function {

	/**
	 * The bind order is the system name, then the target type, then the target GUID as RAW.
	 */
	private static final String ASSOCIATION_SQL = "{ call orhc_orachk.assoc_cs_targets (?,?,?)}";
	
	private static final Logger m_log = Logger.getLogger(CSAssociationCommand.class.getName());
	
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

			
			ScalarValue system = (ScalarValue)tgt.getProperty("system");
			String targetType = tgt.getType();
			ScalarValue targetGUID = (ScalarValue) tgt.getProperty("targetGuid");
			
			// The hex GUID string becomes a RAW, so it binds to the procedure's third parameter
			// and also serves as the key for the DAO update.
			byte[] guid = RAW.hexString2Bytes(targetGUID.getActualValue());
			RAW tguid = new RAW(guid);
			
			m_log.debug( " Target guid is : " + targetGUID.getActualValue() + 
					            "\n Target type is : " + targetType + 
					            "\n Engineered System is : " + system.getActualValue());
			
			stmt = conn.prepareCall(ASSOCIATION_SQL);
			stmt.setString(1, system.getActualValue());
			stmt.setString(2, targetType );
			stmt.setObject( 3, tguid );
			
			stmt.execute();
			
			// The DAO update runs after the procedure call, and a single commit follows both, so a
			// SQLException from either one skips the commit.
			dao.markEvaluationEnabled( tguid );
			conn.commit();
		}
		catch( SQLException e)
		{
			m_log.error( e.getMessage(), e);
			throw new RuntimeException(e.getMessage(), e);
		}
		finally
		{
			// The statement is closed whether or not the call succeeded, while the context
			// connection is left open.
			JDBCUtil.close(stmt);
		}
		return null;
	}
}
