package oracle.sysman.orachk.mgmt.services;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.AttributeListImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.orachk.common.OrachkException;
import oracle.sysman.orachk.mgmt.dto.OrachkInstance;
import oracle.sysman.orachk.mgmt.entity.OrachkInstanceImpl;
import oracle.sysman.orachk.mgmt.entity.OrachkInstanceStatus;
import oracle.sysman.orachk.mgmt.services.common.OrachkInstanceServiceAM;
import oracle.sysman.orachk.mgmt.vo.OrachkInstanceVOImpl;
import oracle.sysman.orachk.mgmt.vo.OrachkInstanceVORowImpl;
import oracle.sysman.orachk.util.services.EMSDKServicesAMImpl;

import org.apache.log4j.Logger;

/**
 * Class used controller layer to perform all the business activity pertaining to Orachk instance.
 */
public class OrachkInstanceServiceAMImpl extends EMApplicationModuleImpl implements OrachkInstanceServiceAM {

    private static final Logger m_log = Logger.getLogger(OrachkInstanceServiceAMImpl.class);

    /**
     * Persists the orachk instance in DB.
     * @param entity the entity to persist.
     */
    public void create(OrachkInstanceImpl entity) {

        EntityDefImpl defImpl = OrachkInstanceImpl.getDefinitionObject();
        // The new entity belongs to this module's transaction; the commit persists it together
        // with any other pending change in that transaction. The given entity is only the source
        // of the values: removing it keeps it from being posted as a row of its own.
        OrachkInstanceImpl entityInstance = (OrachkInstanceImpl) defImpl.createInstance2(getDBTransaction(), null);
        entityInstance.makeCopy(entity);
        entity.remove();
        getDBTransaction().commit();
    }

    /**
     * @return an empty instance of the orachk instance.
     */
    public OrachkInstanceImpl getEntityInstance() {
        EntityDefImpl def = OrachkInstanceImpl.getDefinitionObject();
        // The returned entity is created in this module's transaction, so a later commit of that
        // transaction includes it unless it is removed, as create does with it.
        return ((OrachkInstanceImpl) def.createInstance2(this.getDBTransaction(), null));
    }

    /**
     * fetch the Orachk intsance by a target guid.
     * @param tGuid
     */
    public void findOrachkInstanceById(Raw tGuid) {
        EMViewObjectImpl vo = getOrachkInstance();
        // Cleared before re-querying so rows from an earlier query or criteria are not served.
        vo.clearCache();
        VariableValueManager vm = vo.ensureVariableManager();
        vm.setVariableValue("targetBV", tGuid);
        ViewCriteria filter = vo.getViewCriteria("ByTarget");
        // The criteria are reset to their defined state; the target filter comes only from the
        // targetBV bind variable.
        filter.resetCriteria();
        vo.applyViewCriteria(filter);
        vo.executeQuery();
    }

    /**
     * 
     * Gets a row to represent the new Orachk instance to be setup. For a newly defined instance, it will prepare and
     * return a new row. For existing instances, it will return the current row so that the details of the instance can
     * be updated.
     * @param targetGuid the target guid the instance is for.
     * @param frequency the frequency settings to store for the instance.
     * @return a row to represent a new/existing Orachk instance.
     */
    public OrachkInstanceVORowImpl prepareInstance(Raw targetGuid, List<AttributeListImpl> frequency) {
        OrachkInstanceVORowImpl row = null;
        findOrachkInstanceById(targetGuid);
        OrachkInstanceVOImpl vo = (OrachkInstanceVOImpl) getOrachkInstance();

        // Exactly one row means an existing instance. Zero or several rows both lead to a new row
        // being created.
        if (vo.getRowCount() == 1) {
            while (vo.hasNext()) {
                row = (OrachkInstanceVORowImpl) vo.next();
                m_log.debug(" Status of orachk instance is " + row.getstatus());

                // if the instance is running, error out
                // a stopped instance is essentially same as an un-initialised one
                if (row.getstatus().intValue() != OrachkInstanceStatus.PROVISIONED.getValue()
                        && row.getstatus().intValue() != OrachkInstanceStatus.STOPPED.getValue()) {
                    throw new OrachkException(
                            "Orachk is already running or being setup. A new instance can not be setup in such state",
                            null,
                            "ORACHKE_ALREADY_RUNNING",
                            null);
                }
            }
        } else {
            row = (OrachkInstanceVORowImpl) vo.createRow();
            row.setemTarget(targetGuid);
            // A new instance always starts as PROVISIONED.
            row.setstatus(OrachkInstanceStatus.PROVISIONED.getValue());
            vo.insertRow(row);
        }

        // as we are overwriting all the frequency settings always for a given instance, first clean the child table
        // with all existing rows
        while (row.getOrachkFrequency().hasNext()) {
            row.getOrachkFrequency().next().remove();
        }

        // Insert new frequency list
        for (AttributeListImpl freqEntry : frequency) {
            // An empty frequency list leaves the instance with no schedule rows. This method does
            // not commit; the removals and inserts stay pending.
            Row newFreqRow = row.getOrachkFrequency().createAndInitRow(freqEntry);
            row.getOrachkFrequency().insertRow(newFreqRow);
        }
        return row;
    }

    /**
     * Gets the only one row from the Orachk instance VO. If the Vo has either no row, or multiple rows, then this
     * method will return null.
     */
    public OrachkInstanceVORowImpl getSolitaryRow() {
        OrachkInstanceVOImpl vo = (OrachkInstanceVOImpl) getOrachkInstance();
        OrachkInstanceVORowImpl row = null;
        if (vo.getRowCount() == 1) {
            RowSetIterator rowIter = vo.getRowSetIterator();
            // Reset so an earlier traversal of the view object does not leave hasNext false.
            rowIter.reset();
            if (vo.hasNext()) {
                row = (OrachkInstanceVORowImpl) vo.next();
            }
        }
        return row;
    }

    /**
     * 
     * Lists all the Orachk instances that have been defined.
     * @return list of OrachkInstance.
     * @throws OrachkException
     */
    public List<OrachkInstance> fetchOrachkInstances() throws OrachkException {
        List<OrachkInstance> instancelist = new ArrayList<OrachkInstance>();
        EMViewObjectImpl vo = getOrachkInstance();
        vo.clearCache();
        // Removes any applied criteria, such as ByTarget from earlier lookups, so every instance
        // is listed.
        vo.setApplyViewCriteriaName(null);
        vo.executeQuery();
        while (vo.hasNext()) {
            Row inst = vo.next();
            Raw targetGuid = (Raw) inst.getAttribute("EntityGuid");
            String targetName = (String) inst.getAttribute("EntityName");
            String targetType = (String) inst.getAttribute("EntityType");
            String systemId = (String) inst.getAttribute("System");
            // Attribute names must match the view object exactly, including namedCrediatials.
            String credguid = (String) inst.getAttribute("namedCrediatials");
            String orachkVersion = (String) inst.getAttribute("orachkVersion");
            String orachkLocation = (String) inst.getAttribute("orachkLocation");
            Integer sno = (Integer) inst.getAttribute("status");
            String status = "";
            // A null status is listed as an empty string.
            if (null != sno) {
                status = OrachkInstanceStatus.fromInteger(sno).toString();
            }

            EMSDKServicesAMImpl sdk = (EMSDKServicesAMImpl) getsdkService();
            EMCredentialReference credref = null;
            try {
                credref = sdk.getCredentialReference(credguid);
            } catch (OrachkException ex) {
                // The instance is still listed; a null credref makes getCredentialName return "".
                m_log.warn("Failed to retrieve the credential: " + ex.getMessage(), ex);
                // instance will be dysfunctional
            }

            instancelist.add(new OrachkInstance(targetName, targetType, systemId, orachkVersion, orachkLocation, status,
                    getCredentialName(credref), credguid, targetGuid));
        }
        return instancelist;
    }

    /**
     * Gets the name of the credential.There are different types of credentials.
     * @param ref a credential reference
     * @return name of credential
     */
    public String getCredentialName(EMCredentialReference ref) {
        String cred = "";
        try {
            // A null reference or an unknown reference type matches no branch and yields "". An
            // EMCredentialException also leaves "".
            if (ref instanceof EMCredentialReferenceForCredName) {
                EMCredentialReferenceForCredName refname = (EMCredentialReferenceForCredName) ref;
                cred = refname.getCredName();
            } else if (ref instanceof EMCredentialReferenceForNewCred) {
                EMCredentialReferenceForNewCred ncred = (EMCredentialReferenceForNewCred) ref;
                EMCredentialInfo info = ncred.getCredentialInfo();
                cred = info.getCredName();
            } else if (ref instanceof EMCredentialReferenceForCredSet) {
                EMCredentialReferenceForCredSet ncred = (EMCredentialReferenceForCredSet) ref;
                EMCredential credential = ncred.getCredential();
                if (credential != null) {
                    // The set name is returned only when the set actually holds a credential.
                    cred = ncred.getCredSetName();
                }
            }

        } catch (EMCredentialException e) {
            // ignore
        }

        return cred;
    }

    /**
     * Fetch an Orhck Instance by its target guid
     * @param tGuid
     * @return an OrachkInstance
     */
    public OrachkInstance fetchOrachkInstanceByGuid(Raw tGuid) {
        OrachkInstance inst = null;
        EMViewObjectImpl vo = getOrachkInstance();
        vo.clearCache();
        VariableValueManager vm = vo.ensureVariableManager();
        vm.setVariableValue("targetBV", tGuid);
        ViewCriteria filter = vo.getViewCriteria("ByTarget");
        filter.resetCriteria();
        vo.applyViewCriteria(filter);
        vo.executeQuery();
        // Only the first matching row is used; null is returned when none match.
        if (vo.hasNext()) {
            Row row = vo.next();
            Raw targetGuid = (Raw) row.getAttribute("EntityGuid");
            String orachkLocation = (String) row.getAttribute("orachkLocation");
            String credguid = (String) row.getAttribute("namedCrediatials");

            EMSDKServicesAMImpl sdk = (EMSDKServicesAMImpl) getsdkService();
            EMCredentialReference credref = null;
            try {
                credref = sdk.getCredentialReference(credguid);
            } catch (OrachkException ex) {
                m_log.warn("Failed to retrieve the credential: " + ex.getMessage(), ex);
                // instance will be dysfunctional
            }
            // credref is null here if the credential lookup failed.
            inst = new OrachkInstance(targetGuid, orachkLocation, credref);
        }
        return inst;

    }

    /**
     * Utility method, to return OrachkInstance VO
     * @return the OrachkInstance view object
     */
    public EMViewObjectImpl getOrachkInstance() {
        // The name must match the view object instance in this module's data model.
        return (EMViewObjectImpl) findViewObject("OrachkInstance");
    }

    /**
     * Utility method, to return SDK service
     */
    public ApplicationModuleImpl getsdkService() {
        // The name must match the nested application module instance in this module's data model.
        return (ApplicationModuleImpl) findApplicationModule("sdkService");
    }

}
