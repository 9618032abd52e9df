/*
 * Target lookups bind EntityTypeBV and EntityNameBV on the shared ManagementEntity view object and
 * apply ByNameAndTypeCriteria to reach a single row. The agent URL and entity GUID read from that
 * row feed the remote transfer and command methods and the GUID lookup. Deployment submission
 * picks a procedure by name and optional version and fills its configuration with targets,
 * credentials and variables. These are converted recursively into procedure value objects, and the
 * procedure is submitted on the current transaction's JDBC connection. Credential saving goes
 * through the security context's credential service and stores only references of the
 * new-credential type.
 */
package oracle.sysman.orachk.util.services;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.MapValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.orachk.common.OrachkBackgroundException;
import oracle.sysman.orachk.common.OrachkException;
import oracle.sysman.orachk.core.vo.view.TargetVOImpl;
import oracle.sysman.orachk.util.client.RemoteClient;
import oracle.sysman.orachk.util.entity.SwLibComponent;
import oracle.sysman.orachk.util.services.common.EMSDKServicesAM;

import org.apache.log4j.Logger;

/**
 * Fetches EM targets, extracts target properties and gives access to the
 * credential layer and to deployment procedures.
 */

public class EMSDKServicesAMImpl extends EMApplicationModuleImpl implements EMSDKServicesAM {

	private static final Logger m_log = Logger.getLogger(EMSDKServicesAMImpl.class);
	/**
	 * Attribute names read from the single matching management entity row by getEMTargetProperty.
	 */
	private static final String EMD_URL = "EmdUrl";
	private static final String ENTITY_GUID = "EntityGuid";

	/**
	 * @see EMSDKServicesAMImpl#getEMTargetProperty(String, String, String)
	 */
	public Raw getTargetGuid(String target, String targetType) throws OrachkException {
		// Argument order differs between the two methods: getEMTargetProperty takes the type first
		// and the name second.
		return (Raw) getEMTargetProperty(targetType, target, ENTITY_GUID);
	}

	/**
	 * Looks up the management entity row with the given target GUID as its key.
	 */
	public Row getTarget(Raw targetGuid) {

		EMViewObjectImpl mgmtEntityVO = getManagementEntity();
		Object[] keyObjs = new Object[1];
		keyObjs[0] = targetGuid;
		// The key has one part, the GUID, and at most one row is requested. An empty result means
		// no entity has that GUID and is reported as IllegalArgumentException, not
		// OrachkException.
		Key primaryKey = mgmtEntityVO.buildKey(keyObjs);
		Row[] row = mgmtEntityVO.findByKey(primaryKey, 1);
		if (row.length != 1) {
			m_log.error(" Invalid target guid : " + targetGuid);
			throw new IllegalArgumentException(" Invalid target guid : " + targetGuid);
		}
		return row[0];
	}

	/**
	 * @return the status returned by the remote client
	 * @throws OrachkException
	 */
	public int transferFile(String filename, SwLibComponent comp, String target, String targetType,
			EMCredentialReference creds) throws OrachkException {
		// If zero or several targets match, OrachkException is thrown here, before any
		// RemoteClient is built.
		String emdURL = (String) getEMTargetProperty(targetType, target, EMD_URL);
		try {
			RemoteClient rClient = new RemoteClient(emdURL, creds);
			return rClient.transferFile(filename, comp);
		} catch (OrachkBackgroundException e) {
			m_log.debug(" Error transferrring file ", e);
			// Only the message is carried into the new exception; the original stack is written
			// only to the debug log.
			throw new OrachkException(e.getMessage());
		}
	}

	public int executeRemoteCommand(String command, List<String> params, String target, String targetType,
			EMCredentialReference creds, String input, StringBuffer out) throws OrachkException {
		String emdURL = (String) getEMTargetProperty(targetType, target, EMD_URL);

		try {
			RemoteClient client = new RemoteClient(emdURL, creds);
			// The client writes the command output into the caller's buffer, and the whole buffer
			// is then logged at debug level.
			int status = client.executeRemoteCommand(command, params, input, out);
			m_log.debug(" Output of command is \n" + out + "\n");
			return status;
		} catch (OrachkBackgroundException e) {
			m_log.debug(" Error executing remote commnad ", e);
			throw new OrachkException(e.getMessage());
		}
	}

	public EMCredentialReference getCredentialReference(String guid) {
		try {
			return EMSecurityContext.getCredentialService().getCredentialReference(guid);
		} catch (EMCredentialException e) {
			// throw original stack trace
			m_log.error(" Error during credential lookup :" + e.getMessage(), e);
			throw new OrachkException(e.getMessage(), e);
		}
	}

	/**
	 * Returns the names of all EM targets of the given type.
	 * 
	 * @throws OrachkException
	 */
	public List<String> fetchEMTargetsByTargetType(String targetType) throws OrachkException {
		List<String> targets = new ArrayList<String>();

		EMViewObjectImpl mgmtEntityVO = getManagementEntity();
		VariableValueManager vm = mgmtEntityVO.ensureVariableManager();
		// The name bind variable is cleared, since an earlier lookup by name on this shared view
		// object leaves its value there.
		vm.setVariableValue("EntityTypeBV", targetType);
		vm.setVariableValue("EntityNameBV", null);
		ViewCriteria vc = mgmtEntityVO.getViewCriteria("ByNameAndTypeCriteria");
		vc.resetCriteria();
		mgmtEntityVO.applyViewCriteria(vc);
		// The cache is cleared so that rows kept from an earlier execution on this shared view
		// object are not reused.
		mgmtEntityVO.clearCache();
		mgmtEntityVO.executeQuery();

		// An unknown type gives an empty list; names are added in query order.
		while (mgmtEntityVO.hasNext()) {
			Row target = mgmtEntityVO.next();
			targets.add((String) target.getAttribute("EntityName"));
		}
		return targets;

	}

	public List<String> fetchTargetTypesList() throws OrachkException {
		List<String> targetTypesList = new ArrayList<String>();

		// This uses the Target1 instance, not the Target instance returned by getTarget(). No bind
		// variables are set, so the criteria runs with whatever values Target1 already holds.
		TargetVOImpl targetTypesVO = (TargetVOImpl) findViewObject("Target1");
		ViewCriteria vcr = targetTypesVO.getViewCriteria("ByNameAndTypeCriteria");
		vcr.resetCriteria();
		targetTypesVO.applyViewCriteria(vcr);
		targetTypesVO.executeQuery();
		while (targetTypesVO.hasNext()) {
			Row targetType = targetTypesVO.next();
			targetTypesList.add((String) targetType.getAttribute("EntityName"));
		}
		return targetTypesList;
	}

	/**
	 * Returns the given property of the single target matching the type and name.
	 * 
	 * @throws OrachkException if zero or more than one target match
	 */
	public Object getEMTargetProperty(String targetType, String target, String propName) throws OrachkException {
		EMViewObjectImpl mgmtEntityVO = getManagementEntity();
		VariableValueManager vm = mgmtEntityVO.ensureVariableManager();
		vm.setVariableValue("EntityTypeBV", targetType);
		vm.setVariableValue("EntityNameBV", target);
		ViewCriteria vc = mgmtEntityVO.getViewCriteria("ByNameAndTypeCriteria");
		vc.resetCriteria();
		mgmtEntityVO.applyViewCriteria(vc);
		// Unlike fetchEMTargetsByTargetType, no clearCache precedes this query.
		mgmtEntityVO.executeQuery();

		// Example: two entities sharing the name within the type give a row count of 2 and the
		// ORACHK_INVALID_TARGET error. Exactly one row lets range index 0 supply the property.
		if (mgmtEntityVO.getRowCount() != 1) {
			throw new OrachkException("Zero or more than one target exist for given data", null,
					"ORACHK_INVALID_TARGET");
		}
		// propName must be an attribute of the ManagementEntity row, as with EmdUrl or EntityGuid.
		// The value is returned uncast, so callers cast it themselves.
		return mgmtEntityVO.getRowAtRangeIndex(0).getAttribute(propName);

	}

	/**
	 * A single shared instance: each lookup overwrites the bind variables and criteria left by the
	 * previous one.
	 */
	public EMViewObjectImpl getManagementEntity() {
		return (EMViewObjectImpl) findViewObject("ManagementEntity");
	}

	/**
	 * @throws OrachkException
	 */
	public String submitDeploymentProcedure(String procedure, String version,
			Map<String, Map<String, Object>> targetList, Map<String, Map<String, Object>> variableList)
			throws OrachkException {

		try {
			// The procedure manager works on the JDBC connection of this module's current database
			// transaction.
			ProcedureManager procMgr = ProcedureManagerFactory.instance(getCurrentConnection()).getManager();

			Procedure proc;
			// A null version selects the latest procedure with that name; otherwise the exact name
			// and version pair is fetched.
			if (version != null) {
				proc = procMgr.getProcedureByName(procedure, version);
			} else {
				proc = procMgr.getLatestProcedureByName(procedure);
			}

			if (proc == null) {
				throw new IllegalArgumentException(" invalid Procedure Name ");
			}

			// a specific version that equals the OOB version is rejected
			if (version != null && version.equalsIgnoreCase(proc.getOOBProcVersion())) {
				throw new IllegalArgumentException(" Invalid Procedure version ");
			}

			ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(proc);
			ConfigData in = procConfig.getConfigData();

			// Each key of targetList must name a target list declared by the procedure. Its map
			// must hold String entries under name and type. Every other entry becomes a credential
			// if it is an EMCredentialReference, or a converted property otherwise.
			if (targetList != null) {
				for (String target : targetList.keySet()) {
					TargetList procTgt = in.getTargetList(target);
					if (procTgt == null) {
						m_log.error(" Invalid target " + target + "for procedure " + procedure);
						throw new IllegalArgumentException(
								" Invalid target " + target + "for procedure " + procedure);
					}
					Map<String, Object> propMap = targetList.get(target);
					String targetNm = (String) propMap.get("name");
					String tgtType = (String) propMap.get("type");
					if (targetNm == null || tgtType == null) {
						m_log.error(" Invalid target name or type " + target + "for procedure " + procedure);
						throw new IllegalArgumentException(
								" Invalid target name or type " + target + "for procedure " + procedure);
					}

					Target tgt = procTgt.createTarget(targetNm, tgtType);

					for (String propKey : propMap.keySet()) {
						// name and type were already used by createTarget, so they are not added
						// again as properties.
						if (!("name".equals(propKey) || "type".equals(propKey))) {
							if (propMap.get(propKey) instanceof EMCredentialReference) {
								tgt.addCredential(propKey, (EMCredentialReference) propMap.get(propKey));
								m_log.debug("Adding credential reference for " + propKey);
							} else {

								// else add it as a property of the target
								m_log.debug("Adding value for property : " + propKey);
								tgt.setProperty(propKey,
										convertObjectToProcValueObject(propMap.get(propKey), procMgr, propKey));

							}
						}
					}
				}
			}

			if (variableList != null) {

				for (String var : variableList.keySet()) {
					// Each key of variableList must be a variable in the procedure's configuration
					// data, or an IllegalArgumentException is thrown.
					Variable procVar = in.getVar(var);
					if (procVar == null) {
						m_log.error(" Invalid Variable " + var + "for procedure " + procedure);
						throw new IllegalArgumentException(
								" Invalid Variable " + var + "for procedure " + procedure);
					}

					Map<String, Object> propMap = variableList.get(var);
					// Every entry of the inner map is set on the same variable, so with several
					// entries the one iterated last wins. The inner keys appear only in conversion
					// error messages.
					for (String propKey : propMap.keySet()) {
						procVar.setValue(
								convertObjectToProcValueObject(propMap.get(propKey), procMgr, propKey));
					}
				}
			}

			return procMgr.submitProcedure(procConfig);

		} catch (SQLException e) {
			// A failure to get a connection is rethrown unchecked. Credential and procedure
			// framework errors become OrachkException with the cause kept.
			m_log.error(" Exception while obtaining connection to submit procedure ", e);
			throw new RuntimeException("Failed to obtain database connection", e);
		} catch (CredentialException e) {
			throw new OrachkException(e.getMessage(), e);
		} catch (PAFException e) {
			throw new OrachkException(e.getMessage(), e);
		}

	}

	public String getLatestExecutionGuid(String submissionGuid) {
		try {
			ProcedureManager procMgr = ProcedureManagerFactory.instance(getCurrentConnection()).getManager();
			List<ProcedureExecutionInfo> executions = procMgr.getExecutionInfosBySubmissionID(submissionGuid);
			// Takes the GUID of the first element of the returned list. A null or empty list, or a
			// null first element, gives null.
			return executions == null || executions.isEmpty() ? null
					: executions.get(0) == null ? null : executions.get(0).getGUID();
		} catch (PAFException ex) {
			m_log.error(" Could not find execution guid", ex);
			throw new EMSystemException(MessageType.ERROR, null, null, ex);
		} catch (SQLException ex) {
			m_log.error(" Could not find execution guid", ex);
			throw new EMSystemException(MessageType.ERROR, null, null, ex);
		}
	}

	public String saveCredentials(EMCredentialReference ref) {
		EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		String refguid = null;
		// Only a reference of the new-credential type is stored, on the current transaction's
		// connection, and its returned GUID is used. Any other reference type yields its existing
		// reference GUID without a save.
		if (ref.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
			try {
				refguid = cs.saveCredentialReference(getCurrentConnection(), ref);
			} catch (EMCredentialException ex) {
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(ex.getMessage()),
						new LocalizedMessage(ex.getMessage()));
			} catch (SQLException ex) {
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(ex.getMessage()),
						new LocalizedMessage(ex.getMessage()), ex);
			}
		} else {
			refguid = ref.getReferenceGuid();
		}
		return refguid;
	}

	// obtains the JDBC connection of the current transaction through a temporary statement
	private Connection getCurrentConnection() throws SQLException {
		Connection conn = null;
		Statement st = null;
		try {
			// The statement is opened only to reach its connection and is closed in finally. The
			// connection itself is not closed and stays with the transaction.
			st = getDBTransaction().createStatement(-1);
			conn = st.getConnection();
		} finally {
			if (st != null) {
				st.close();
			}
		}
		return conn;
	}

	private ValueObject convertObjectToProcValueObject(Object param, ProcedureManager procMgr, String key)
			throws OrachkException {

		// Recursive dispatch: Map becomes MapValue, List becomes ListValue and String becomes
		// ScalarValue, nested to any depth. For example, {"hosts": ["a", "b"]} gives a MapValue
		// whose hosts property is a ListValue of two scalars. Any other type, including null or a
		// number, is rejected with the key named in the message.
		if (param instanceof Map) {
			return convertMapToProcMapValue((Map) param, procMgr);
		} else if (param instanceof List) {
			return convertListToProcListValue((List) param, procMgr);
		} else if (param instanceof String) {
			return convertStringToProcScalar((String) param, procMgr);
		}
		throw new IllegalArgumentException(" Invalid type " + key + " provided for procedure input ");
	}

	private ValueObject convertMapToProcMapValue(Map<String, Object> param, ProcedureManager procMgr)
			throws OrachkException {

		MapValue retVal = procMgr.createMapValue();
		try {
			for (String key : param.keySet()) {
				// Each entry's own key is passed down, so an invalid nested value names that key
				// in the error.
				retVal.setProperty(key, convertObjectToProcValueObject(param.get(key), procMgr, key));
			}
			return retVal;

		} catch (LockedVariableException e) {
			// A locked-variable error is rethrown as OrachkException carrying only its message.
			throw new OrachkException(e.getMessage());
		}
	}

	private ValueObject convertListToProcListValue(List<Object> param, ProcedureManager procMgr)
			throws OrachkException {
		ListValue retVal = procMgr.createListValue();
		try {
			for (Object prop : param) {
				// List elements have no key, so an invalid element reports null as the key in the
				// error message.
				retVal.add(convertObjectToProcValueObject(prop, procMgr, null));
			}
			return retVal;
		} catch (LockedVariableException e) {
			throw new OrachkException(e.getMessage());
		}
	}

	private ValueObject convertStringToProcScalar(String param, ProcedureManager procMgr) throws OrachkException {
		ScalarValue retVal = procMgr.createScalarValue();
		try {
			// The string is stored as the scalar's actual value without conversion.
			retVal.setActualValue(param);
			return retVal;
		} catch (LockedVariableException e) {
			throw new OrachkException(e.getMessage());
		}
	}

	public TargetVOImpl getTarget() {

		// This returns the Target instance, a different view object instance from the Target1
		// queried by fetchTargetTypesList.
		return (TargetVOImpl) findViewObject("Target");
	}
}
