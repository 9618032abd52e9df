/*
 * Starts or stops the orachk daemon on a remote host for the current target. execute copies a
 * setup directive from the software library to the orachk install location through RemoteClient,
 * runs it with perl and either --start or --stop, and records the outcome in the instance row
 * through OrachkInstanceDAO. A failed start marks the instance provisioned again, whether the
 * script exited non-zero or a SQL, credential or background exception was caught; a failed stop
 * changes no row. Script failures and the caught exception types surface as ProcedureException,
 * while an unknown action raises IllegalArgumentException.
 */
package oracle.sysman.orachk.mgmt.commands;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;

import oracle.sql.RAW;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.orachk.common.OrachkBackgroundException;
import oracle.sysman.orachk.mgmt.dao.OrachkInstanceDAO;
import oracle.sysman.orachk.mgmt.helper.ProcedureConstants;
import oracle.sysman.orachk.util.client.RemoteClient;
import oracle.sysman.orachk.util.entity.SwLibComponent;
import oracle.sysman.orachk.util.entity.SwLibDirectory;

import org.apache.log4j.Logger;

public class OrachkDaemonCommand implements Function 
{
	private static final Logger m_log = Logger.getLogger(OrachkDaemonCommand.class.getName() );
	
	/**
	 * The directive runs under this interpreter. ORACHK_DIRECTIVE_NAME is its file name under the
	 * install location's bin directory on the host, and the base path plus the internal name
	 * locate it in the software library.
	 */
	public static final String ORACHK_DIRECTIVE_INTERPRETER = "perl";
	public static final String ORACHK_DIRECTIVE_NAME = "ORACHKSetupdirective.pl";
	public static final String ORACHK_BASE_PATH_SWLIB = "Diagnostic Tools/Orachk";
	public static final String ORACHK_DIRECTIVE_INTERNAL_NAME = "Orachk Setup Directive";
	
	@Override
	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException 
	{
		String action = (String) arg[0];
		
		Target tgt = ctx.getCurrentTarget();
		ScalarValue loc = (ScalarValue) tgt.getProperty(ProcedureConstants.ORACHK_LOCATION.toString());
		ScalarValue emdURL = (ScalarValue) tgt.getProperty(ProcedureConstants.HLT_EMD_URL.toString());
		// OS credentials come from the target's credential map; a credential-set reference is
		// given the target name before it is used.
		EMCredentialReference creds = (EMCredentialReference) tgt.getCredentials().get(ProcedureConstants.HLT_OS_CRED.toString());
		ScalarValue configData = (ScalarValue) tgt.getProperty(ProcedureConstants.ORACHK_CONFIG_DATA.toString());
		ScalarValue targetGUID = (ScalarValue) tgt.getProperty(ProcedureConstants.HLT_GUID.toString());
		// This stays null until the GUID is parsed inside try, and the catch blocks test it so
		// they mark provisioned only when there is a key.
		byte[] tguidRaw = null;
		ScalarValue schedule = (ScalarValue) tgt.getProperty(ProcedureConstants.SCHEDULE.toString() );
		
		RemoteClient client = new RemoteClient(emdURL.getActualValue(),creds);

		Connection conn = null; 
		OrachkInstanceDAO dao = null;
		StringBuffer sb = new StringBuffer();
		try
		{
			if (creds instanceof EMCredentialReferenceForCredSet) 
			{
				((EMCredentialReferenceForCredSet) creds).setTargetName(tgt.getName());
			}
			
			conn = ctx.getContextConnection();
			// This DAO uses the one-argument constructor, unlike the GLOBAL-scope DAOs in the
			// other commands, and no explicit commit is issued in this method.
			dao = new OrachkInstanceDAO(conn);
			tguidRaw = RAW.hexString2Bytes(targetGUID.getActualValue());
			
			// This builds the remote path of the directive; for example, install location
			// /u01/orachk gives /u01/orachk/bin/ORACHKSetupdirective.pl.
			String directiveName = loc.getActualValue() + "/bin/" + ORACHK_DIRECTIVE_NAME;
			
			// The component name is whatever getLatestSubDirectory returns, joined directly to the
			// internal name with no separator added here.
			SwLibDirectory orachkDir = new SwLibDirectory(ctx.getContextConnection(), ORACHK_BASE_PATH_SWLIB );
			SwLibComponent directive = new SwLibComponent( ctx.getContextConnection(), orachkDir.getLatestSubDirectory() + ORACHK_DIRECTIVE_INTERNAL_NAME );
			
			// The file is sent before the action is checked, so even an invalid action copies the
			// directive to the host.
			client.transferFile(directiveName, directive);
			
			if( "start".equals(action) )
			{
				// Start adds the schedule and passes the target's config data as the third
				// argument; stop passes null there.
				String d_params[] = new String[]{ directiveName, "--start", "-installLoc", loc.getActualValue(), "-schedule", schedule.getActualValue()};
				int retCode = client.executeRemoteCommand(ORACHK_DIRECTIVE_INTERPRETER, Arrays.asList(d_params), configData.getActualValue(), sb);
				// Exit code 0 marks the row process-activated and writes the collected script
				// output to the job output.
				if( retCode == 0 )
				{
					dao.markProcessActivated( new RAW(tguidRaw) );
					ctx.writeOutput(" Orachk started successfully " + sb.toString());
				}
				else
				{
					// A non-zero exit puts the row back to provisioned, and the script output is
					// carried in the thrown ProcedureException.
					dao.markProvisioned( new RAW(tguidRaw) );
					m_log.error(" Orachk could not be stated. It encountered error " + sb.toString());
					throw new ProcedureException(" Orachk could not be stated. It encountered error " + sb.toString());
				}
			}
			else if( "stop".equals(action) )
			{
				String d_params[] = new String[]{ directiveName, "--stop", "-installLoc", loc.getActualValue()};
				int retCode = client.executeRemoteCommand(ORACHK_DIRECTIVE_INTERPRETER, Arrays.asList(d_params), null, sb);
				
				// A successful stop marks the row stopped, while a failed stop leaves the row as
				// it was and reports the output twice, to the log and to the job output.
				if( retCode == 0 )
				{
					dao.markStopped( new RAW(tguidRaw) );
					ctx.writeOutput(" Orachk stopped successfully " + sb.toString());
				}
				else
				{
					m_log.error(" Orachk could not be stopped. It encountered error " + sb.toString());
					ctx.writeOutput(" Orachk could not be stopped. It encountered error " + sb.toString());
					throw new ProcedureException(" Orachk could not be stopped. It encountered error " + sb.toString());
				}
			}
			else
			{
				m_log.error(" Invalid option " + action + " specified for orachk command");
				// This IllegalArgumentException is not among the caught types, so it propagates
				// unwrapped.
				throw new IllegalArgumentException(" Invalid action specified");
			}
			return null;
		}
		catch (SQLException | EMCredentialException ex) 
		{ 
			// Only a failed start is reverted to provisioned, and only after the connection, DAO
			// and parsed GUID all exist.
			if( "start".equals(action) && conn != null && dao != null &&  tguidRaw != null )
			{
				dao.markProvisioned( new RAW(tguidRaw) );
			}
			
			m_log.error(ex.getMessage(), ex);
			throw new ProcedureException(ex.getMessage(), ex);   
		} 
		catch ( OrachkBackgroundException ex )
		{ 
			if( "start".equals(action) && conn != null && dao != null &&  tguidRaw != null )
			{
				dao.markProvisioned( new RAW(tguidRaw) );
			}
			
			m_log.error(ex.getMessage() , ex ); 
			// Unlike the branch above, the background exception is not attached as the cause; only
			// its message is kept.
			throw new ProcedureException(" Error performing requested operation " + ex.getMessage());   
		}
	}
}
