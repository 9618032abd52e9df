/*
 * Server-side application module that looks up EM targets for orachk. Low-level target names come
 * from a PL/SQL procedure called over the transaction's JDBC connection. The low-level target type
 * and the system targets come from view objects; on each call their bind variables are set, cached
 * rows are cleared and the query is run again. Each fetch builds and returns a new collection.
 * Failures in fetchLowLevelTargets surface as EMSystemException.
 */
package oracle.sysman.orachk.core.services;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.Row;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.orachk.common.OrachkException;
import oracle.sysman.orachk.core.services.common.OrachkTargetServiceAM;
import oracle.sysman.orachk.core.vo.view.FetchLLTargetTypeVOImpl;
import oracle.sysman.orachk.core.vo.view.HighLevelTargetTypesVOImpl;
import oracle.sysman.orachk.entity.TargetDetails;
import oracle.sysman.orachk.util.helper.OrachkUtil;

public class OrachkTargetServiceAMImpl extends EMApplicationModuleImpl implements
                                                                      OrachkTargetServiceAM {

    /**
     * JDBC call escape with four IN parameters and one OUT array, in the same order
     * fetchLowLevelTargets binds them.
     */
    private static final String NAMED_QUERY_LLTARGETS = "{ call orhc_orachk.get_ll_targets (?,?,?,?,?)}";

    /**
     * Nested module found by instance name; the cast assumes it is a server-side
     * ApplicationModuleImpl.
     */
    public ApplicationModuleImpl getOrachkMetadataServices() {
        return (ApplicationModuleImpl) this.findApplicationModule("OrachkMetadataServices");
    }

    public List<String> getRunnableTargets() {
        return null;
    }

    public List<String> getLowLevelTargetTypes(final String highLevelTT) {
        return null;
    }

    public List<String> getComplianceStandardsList(final String aTarget) {
        return null;
    }

    public String getCustomConfigurationSpecification(final String aTarget) {
        return null;
    }

    public HighLevelTargetTypesVOImpl getHighLevelTargetTypes() {
        return (HighLevelTargetTypesVOImpl) this.findViewObject("HighLevelTargetTypes");
    }

    /**
     * Reaches the JDBC connection behind the ADF transaction by creating a statement and asking it
     * for its connection. Only that statement is closed; the connection is returned open because
     * callers go on using it.
     */
    private Connection getCurrentConnection() {
        Statement st = null;
        Connection conn = null;

        try {
            st = this.getDBTransaction().createStatement(-1);
            conn = st.getConnection();
        } catch (SQLException e) {
            // SQL errors are rethrown as EMSystemException carrying the driver's localized message
            // and the original exception.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getLocalizedMessage()), null, e);
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException e1) {
                }
            }
        }
        return conn;
    }

    /**
     * Calls the stored procedure with system, target type, target GUID and system target, and
     * copies the returned name collection into a new list. Any exception raised while binding,
     * executing or reading becomes EMSystemException, and the statement is closed on every path.
     */
    @Override
    public List<String> fetchLowLevelTargets(final String system,
                                             final String targettype,
                                             final String targetguid,
                                             final String systarget) {
        EntityManager.instance();
        final Connection conn = this.getCurrentConnection();
        final List<String> targets = new ArrayList<String>();
        OracleCallableStatement stmt = null;
        try {
            // Parameter 3 is bound with setRAW, so the GUID string is turned into bytes by
            // OrachkUtil.hexStringToByteArray and wrapped in an oracle.sql.RAW.
            final RAW tguid = new RAW(OrachkUtil.hexStringToByteArray(targetguid));
            stmt = (OracleCallableStatement) conn.prepareCall(OrachkTargetServiceAMImpl.NAMED_QUERY_LLTARGETS);
            stmt.setString(1,
                           system);
            stmt.setString(2,
                           targettype);
            stmt.setRAW(3,
                        tguid);
            stmt.setString(4,
                           systarget);
            // The OUT slot is registered as the database collection type ORHC_TARGET_NAME_ARRAY
            // before execute; without that, getArray(5) has nothing to read.
            stmt.registerOutParameter(5,
                                      OracleTypes.ARRAY,
                                      "ORHC_TARGET_NAME_ARRAY");

            stmt.execute();

            // The cast to String[] relies on the collection elements mapping to Java strings; any
            // other element type throws ClassCastException, which the catch below turns into
            // EMSystemException.
            final String[] targetarr = (String[]) stmt.getArray(5).getArray();

            // Keeps the procedure's order; an empty collection yields an empty list rather than
            // null.
            for (int index = 0; index < targetarr.length; index++) {
                targets.add(targetarr[index]);
            }
        } catch (Exception e) {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getLocalizedMessage()),
                                        null, e);
        } finally {
            // Only the statement is closed here; the connection belongs to the transaction and
            // stays open.
            JDBCUtil.close(stmt);
        }

        return targets;
    }

    /**
     * Binds the system id and high-level target on the FetchLLTargetType view object, runs it, and
     * reads LowlevelTarget from every row.
     */
    @Override
    public String fetchLLTargetType(final String systemid,
                                    final String hltarget) throws OrachkException {
        final List<String> targets = new ArrayList<String>();
        final FetchLLTargetTypeVOImpl vo = this.getFetchLLTargetType();
        final VariableValueManager vm = vo.ensureVariableManager();
        vm.setVariableValue("SYSTEM_ID",
                            systemid);
        vm.setVariableValue("HIGHLEVEL_TARGET",
                            hltarget);
        // Clearing the cache drops rows left from a previous call, so iteration reflects only the
        // new bind values.
        vo.clearCache();
        vo.executeQuery();
        while (vo.hasNext()) {
            final Row target = vo.next();
            targets.add((String) target.getAttribute("LowlevelTarget"));
        }
        // Only the first row is returned; with no rows there is no low-level target type.
        return targets.isEmpty() ? null : targets.get(0);
    }

    public FetchLLTargetTypeVOImpl getFetchLLTargetType() {
        return (FetchLLTargetTypeVOImpl) this.findViewObject("FetchLLTargetType");
    }

    /**
     * Binds hltarget as EntityTypeBV on the ManagementEntity view object, applies
     * ByNameAndTypeCriteria, and builds TargetDetails per row. Results are keyed by entity name in
     * query order.
     */
    @Override
    public Map<String, TargetDetails> fetchEMSystemTargets(String hltarget) throws OrachkException {
        Map<String, TargetDetails> systemTargetDetailsMap = new LinkedHashMap<String, TargetDetails>();
        final EMViewObjectImpl mgmtEntityVO = (EMViewObjectImpl) this.findViewObject("ManagementEntity");
        final VariableValueManager vm = mgmtEntityVO.ensureVariableManager();
        vm.setVariableValue("EntityTypeBV",
                            hltarget);
        final ViewCriteria vc = mgmtEntityVO.getViewCriteria("ByNameAndTypeCriteria");
        // Resetting before applying the criteria keeps values set by earlier uses from carrying
        // into this query.
        vc.resetCriteria();
        mgmtEntityVO.applyViewCriteria(vc);
        mgmtEntityVO.clearCache();
        mgmtEntityVO.executeQuery();
        while (mgmtEntityVO.hasNext()) {
            final Row target = mgmtEntityVO.next();

            String entityName = (String) target.getAttribute("EntityName");
            // The GUID is taken with toString rather than a cast, so any attribute type is
            // accepted, but a null GUID throws NullPointerException.
            String entityGuid = target.getAttribute("EntityGuid").toString();
            String entityType = (String) target.getAttribute("EntityType");
            String hostName = (String) target.getAttribute("HostName");
            // ManageStatus is a jbo domain Number turned into integer text; for example 2 becomes
            // "2", and intValue drops any fractional part.
            oracle.jbo.domain.Number manageStatusN = (oracle.jbo.domain.Number) target.getAttribute("ManageStatus");
            String manageStatus = String.valueOf(manageStatusN.intValue());

            TargetDetails td = new TargetDetails(entityName, entityGuid, entityType, hostName,
                                                 manageStatus);

            // A repeated entity name replaces the earlier TargetDetails but keeps its first
            // position in the LinkedHashMap.
            systemTargetDetailsMap.put(entityName, td);
        }
        return systemTargetDetailsMap;
    }

    /**
     * Same lookup fetchEMSystemTargets does inline, exposed as a typed getter.
     */
    public EMViewObjectImpl getManagementEntity() {
        return (EMViewObjectImpl) this.findViewObject("ManagementEntity");
    }
}
