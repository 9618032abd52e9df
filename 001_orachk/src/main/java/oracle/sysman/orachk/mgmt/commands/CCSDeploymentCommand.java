/*
 * Deploys or undeploys a configuration extension for the job's current target and records the
 * matching collection state. execute reads the action from the first argument and reaches the
 * underlying OracleConnection through the context connection's metadata. It then reads the
 * extension name, target GUID and install location from target properties, calls CCSUtils, and
 * updates the instance row through OrachkInstanceDAO before committing. Any exception inside the
 * try clears a flag that the finally block checks before rolling back, and each one is rethrown as
 * a ProcedureException.
 */
package oracle.sysman.orachk.mgmt.commands;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.emInternalSDK.core.ecm.ccs.CCSUtils;
import oracle.sysman.emInternalSDK.core.ecm.ccs.CEDeploymentException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.svc.conn.FGAConnection;
import oracle.sysman.orachk.mgmt.dao.OrachkInstanceDAO;
import oracle.sysman.orachk.mgmt.entity.OrachkInstanceStatus;
import oracle.sysman.orachk.mgmt.helper.ProcedureConstants;

import org.apache.log4j.Logger;

public class CCSDeploymentCommand implements Function
{
	private static final Logger m_log = Logger.getLogger(CCSDeploymentCommand.class.getName());
	
	@Override
	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException 
	{
		// The first argument must be exactly "deploy" or "undeploy", with case respected; any
		// other value, including null, fails here before a connection is touched.
		String action = (String)arg[0];
		if( "deploy".equals(action) == false && "undeploy".equals(action) == false)
			throw new IllegalArgumentException(" Invalid action specified");
		
		Connection conn = null;
		OracleConnection oconn = null;
		Target tgt = ctx.getCurrentTarget();
		// Each catch block clears this, and the finally block rolls back only when it is false, so
		// a normal run keeps its committed work.
		boolean success = true;
		
		try
		{
			conn = ctx.getContextConnection();
			
			OrachkInstanceDAO dao = new OrachkInstanceDAO(conn , OrachkInstanceDAO.TXN_SCOPE.GLOBAL);
			// The metadata object is used only to reach the connection the driver handed out,
			// which must be an FGAConnection wrapper.
			DatabaseMetaData dmd = conn.getMetaData();
			Connection metaDataConnection = null;
			if( dmd == null )
			{
				m_log.error(" Metadata Connection is null ");
				
				throw new IllegalArgumentException(" Invalid Connection");
			}
			
			// Only an FGAConnection can be unwrapped to the OracleConnection that CCSUtils needs;
			// anything else is rejected, and the catch-all wraps that rejection in a
			// ProcedureException.
			metaDataConnection = dmd.getConnection();
			if (metaDataConnection instanceof FGAConnection == false)
			{
				m_log.error("Connection is not instance of OracleConnection, returning");
				throw new IllegalArgumentException(" Invalid Connection");
			}
			
			FGAConnection emConn = (FGAConnection) metaDataConnection;
			oconn = emConn.unwrap();
			// With auto-commit off, the CCS work stays pending until the explicit commit below, or
			// is undone by the rollback in finally.
			oconn.setAutoCommit(false);
			
			ScalarValue ceName = (ScalarValue)tgt.getProperty(ProcedureConstants.CE_NAME.toString());
			ScalarValue targetGUID = (ScalarValue) tgt.getProperty(ProcedureConstants.HLT_GUID.toString());
			ScalarValue location = (ScalarValue) tgt.getProperty(ProcedureConstants.ORACHK_LOCATION.toString());
			String targetType = tgt.getType();
			
			if( "deploy".equals(action))
			{
				// deployCCS takes parallel lists of GUIDs and locations; each list holds one entry
				// here, so index 0 in both belongs to the current target.
				List<String> guids = new ArrayList<String>();
				guids.add(targetGUID.getActualValue());
				
				List<String> locations = new ArrayList<String>();
				locations.add(location.getActualValue());
				
				new CCSUtils().deployCCS( oconn, targetType, ceName.getActualValue(), guids, locations, null );
				
				// The GUID property is a hex string; it is converted to bytes and wrapped in RAW,
				// the form the DAO mark methods take.
				byte[] tguidRaw = RAW.hexString2Bytes(targetGUID.getActualValue());
				dao.markCollectionEnabled( new RAW(tguidRaw) );
			}
			else
			{
				new CCSUtils().undeployCCS(oconn, targetType, new String[]{ceName.getActualValue()}, new String[]{targetGUID.getActualValue()} );
				
				byte[] tguidRaw = RAW.hexString2Bytes(targetGUID.getActualValue());
				dao.markCollectionDisabled( new RAW(tguidRaw) );
				
				// Undeploy also resets the in-memory status property to PROCESS_ACTIVATED, so
				// later steps of the job see that status.
				ScalarValue status = (ScalarValue) tgt.getProperty(ProcedureConstants.ORACHK_STATUS.toString());
				status.setActualValue(OrachkInstanceStatus.PROCESS_ACTIVATED.toString());
			}
			
			oconn.commit();
		}
		catch( SQLException e)
		{
			success = false;
			m_log.error(" Could not obtain database connection", e );
			throw new ProcedureException(" Could not obtain database connection", e);
		}
		catch (CEDeploymentException e) 
		{
			m_log.error(" Could not deploy me : " + e.getMessage(), e );
			success = false;
			throw new ProcedureException(" Could not deploy config extension ", e);
		}
		catch( Exception e)
		{
			m_log.error(" Unknow exception ", e);
			success = false;
			throw new ProcedureException(" Unknown exception ", e);
		}
		finally
		{
			try 
			{
				// A rollback runs only on failure, and only if the unwrap got far enough to set
				// oconn; a failed rollback is logged and surfaces as its own ProcedureException.
				if( oconn != null && success == false )
					oconn.rollback();
			}
			catch (SQLException e) 
			{
				m_log.fatal(" Error performing cleanup ", e);
				throw new ProcedureException(" Error performing cleanup ");
			}
		}
		// Both actions return null; their results are visible only as database changes and, for
		// undeploy, the status property.
		return null;
	}
}
