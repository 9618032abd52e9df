/*
 * Backs an ADF page that lists orachk instances, filters them, lets the user pick one with host
 * credentials and stops the service on it. The constructor runs createHighLevelTargetTypes before
 * proceedToConfigureManagedServices, because the maps that first call fills are used to replace
 * each instance's system id with a display name. search narrows listOrachkInstances into
 * tableListOrachkInstances, and getTablei pushes one of those lists into the table, depending on
 * whether any search field is set. Selecting a row fills the credentials segment, okCredListener
 * records the chosen credential, and stopManagedServices passes target and credential to the
 * stopOrachk binding and switches to the submit panel.
 */
package oracle.sysman.orhc.intg.ui.beans;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.orachk.common.OrachkException;
import oracle.sysman.orachk.core.vo.view.HighLevelTargetTypesVOImpl;
import oracle.sysman.orachk.core.vo.view.HighLevelTargetTypesVORowImpl;
import oracle.sysman.orachk.mgmt.dto.OrachkInstance;
import oracle.sysman.orachk.util.helper.OrachkUtil;
import oracle.sysman.orhc.intg.ui.utils.ADFUtils;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class ManagedServicesBackingBean implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Resolved when the bean is created, so it uses the bundle of its own user's locale. The
     * bundle is not serializable; a restored bean resolves it again.
     */
    private Locale locale = NLSUtil.getClientLocale();
    private transient ResourceBundle ecBundle =
        ResourceBundle.getBundle("oracle.sysman.orhc.intg.ui.i18n.ExachkConfigMsg", locale);
    /**
     * Search inputs for target name, system display name and orachk version. Any non-empty value
     * makes search() filter and makes getTablei show the filtered list.
     */
    private String starget;
    private String ssystem;
    private String sorachkVersion;
    /**
     * Texts shown on the submit panel after a successful stop; they start empty so the panel has
     * no null values before a stop.
     */
    private String submitSectionText="";
    private String stoptime="";
    private String statusPageLink="";
    /**
     * Details copied from the row most recently selected in the table; targetGuid decides which
     * instances receive the chosen credential name.
     */
    private Raw targetGuid;
    private String targetName;
    private String targetTypei;
    private String statusi;
    private String credguid;
    private String credentialProperties;
    private String cancelButtonText;
    private String sh1;
    private String sh2;
    private String executiontype;
    private String searchCriteria;
    private SelectItem[] searchCriterias;
    /**
     * Panel flags read by the page. showEMCredentailsSection stays null until reset, a search or a
     * row selection sets it.
     */
    private Boolean showConfigureManagedServices;
    private Boolean showSubmitPage;
    private Boolean showEMCredentailsSection;
    private Boolean makeDisclosedSearch;
    private Boolean search = Boolean.FALSE;
    /**
     * Reference handed to stopOrachk; it comes from the stored credential guid on selection and is
     * replaced by the segment's choice in displayCredentialProperties.
     */
    private  EMCredentialReference creds;    
    /**
     * Full instance list from the last fetch. After proceedToConfigureManagedServices all three
     * lists are the same list object, until search or the credential methods assign new lists.
     */
    private List<OrachkInstance> listOrachkInstances = new ArrayList<OrachkInstance>();
    private List<OrachkInstance> tableListOrachkInstances = new ArrayList<OrachkInstance>();
    private List<OrachkInstance> btableListOrachkInstances = new ArrayList<OrachkInstance>();
    /**
     * Options for the system drop-down, keyed and labelled by display name; the first entry is a
     * blank choice, and its presence also keeps createHighLevelTargetTypes from loading again.
     */
    private List<SelectItem> selectedItemsForTargets = new ArrayList<SelectItem>();
    /**
     * System id to view row, used to look up the kit type of a selected instance's system.
     */
    private Map<String, HighLevelTargetTypesVORowImpl> highLevelTargetTypesMap =
        new LinkedHashMap<String, HighLevelTargetTypesVORowImpl>();
    /**
     * System id to display name; proceedToConfigureManagedServices uses it to rename each
     * instance's system id.
     */
    private Map<String, String> cMap
        = new LinkedHashMap<String, String>();
    /**
     * Display name to system id, the reverse of cMap, used to get back from a renamed instance to
     * its row.
     */
    private Map<String, String> sysMap
        = new LinkedHashMap<String, String>();
    /**
     * Credential picker for the selected target; createCredentials configures it and
     * displayCredentialProperties reads the user's choice from it.
     */
    private EMCredsSegmentBean credsSegmentBean;
    /**
     * Result of the stopOrachk operation, kept for the page after a successful stop.
     */
    private String executionGuid;
    /**
     * Holds the table through a ComponentReference rather than the RichTable itself; getTablei
     * resolves it back to the component.
     */
    private ComponentReference<RichTable> tablei;

    /**
     * True only when the EL value is Boolean.TRUE, so a null result counts as an initial request.
     */
    private boolean isPostback() {
        return Boolean.TRUE.equals(resolveExpression("#{adfFacesContext.postback}"));
    }

    /**
     * Evaluates an EL expression against the current FacesContext using the ValueBinding API.
     */
    private Object resolveExpression(String expression) {
        FacesContext ctx = FacesContext.getCurrentInstance();
        Application app = ctx.getApplication();
        ValueBinding bind = app.createValueBinding(expression);
        return bind.getValue(ctx);
    }

    private void initialize() {
        try {
            // If creating the segment or reading the instruction text fails, the stack trace is
            // printed and construction goes on, with credsSegmentBean possibly left null.
            credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
            credsSegmentBean.setTitle(" ");

            credsSegmentBean.setInstruction(ecBundle.getString("ENTER_HOST_CREDENTIALS_MS"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the page state in one pass: credential segment, the system maps and drop-down, then
     * the instance list, which needs cMap already filled to translate system ids. Search defaults
     * to "All" and the label texts come from the bundle.
     */
    public ManagedServicesBackingBean() {
        this.submitSectionText="";
         this.stoptime="";
         this.statusPageLink="";
        this.showConfigureManagedServices = Boolean.TRUE;
        this.showSubmitPage = Boolean.FALSE;

        initialize();

        setCredentialProperties(null);
        createHighLevelTargetTypes();
        proceedToConfigureManagedServices();
        this.showConfigureManagedServices = Boolean.TRUE;
        searchCriteria = "All";
        cancelButtonText = ecBundle.getString("FIN");
        sh1 = ecBundle.getString("SH1");
        sh2 = ecBundle.getString("SH2");

    }


    /**
     * Returns the page to its starting state: list panel shown, submit and credential panels
     * hidden, search fields and credential name cleared, table selection emptied.
     */
    public String reset() {
        FacesContext context = FacesContext.getCurrentInstance();
        context.getExternalContext();
        this.showConfigureManagedServices = Boolean.TRUE;
        this.showSubmitPage = Boolean.FALSE;
        this.showEMCredentailsSection = Boolean.FALSE;
        resetSearchParams();
        setCredentialProperties(null);
        makeDisclosedSearch=false;
        if (tablei != null) {
            if (getTablei().getSelectedRowKeys() != null) {
                getTablei().getSelectedRowKeys().clear();
            }
        }

        // Drops this bean from the session map under that key, so a later session lookup under the
        // key no longer finds this instance.
        FacesContext.getCurrentInstance().getExternalContext().getSessionMap().remove("orhc_intg_managedServicesBackingBean");
        return "ManagedSrvs";
    }


    /**
     * Always throws EMApplicationException with consmsg as the message and e as the cause.
     */
    private static void handleError(Exception e, String consmsg) {
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(consmsg), null, e);
    }

    private static void handleMessages(String msg) {
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(msg), null, null);
    }

    public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean) {
        this.credsSegmentBean = credsSegmentBean;
    }

    public EMCredsSegmentBean getCredsSegmentBean() {
        return credsSegmentBean;
    }

    /**
     * Sets up the credential segment for host authentication on the selected target in the TARGETS
     * stripe, in edit mode, allowing a named credential, a credential set or a new credential. A
     * credential error becomes an EMApplicationException through handleError.
     */
    private void createCredentials() {
        try {

            credsSegmentBean.setAuthenticatingTargetType("host");
            credsSegmentBean.setTarget(targetName, targetTypei);
            credsSegmentBean.setStripeName("TARGETS");
            credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            credsSegmentBean.setSearchByCredName(true);
            credsSegmentBean.setAlwaysSaveNewCred(true);
            credsSegmentBean.setSearchByCredSet(true);
            credsSegmentBean.setNewCredAllowed(true);
            credsSegmentBean.applyInputSettings();
        } catch (EMCredentialException e) {
            handleError(e, e.getMessage());
        }
    }


    /**
     * Runs only on an initial, non-postback request and only in the render-response phase: it
     * clears any table selection, hides the credential section and reloads the instances.
     */
    public void onPageLoad(PhaseEvent event) {
        if (!isPostback()) {
            if (event.getPhaseId() == PhaseId.RENDER_RESPONSE) {

                if (getTablei() != null) {
                    if (getTablei().getSelectedRowKeys() != null) {
                        getTablei().getSelectedRowKeys().clear();
                        this.showEMCredentailsSection = Boolean.FALSE;
                    }
                }
                proceedToConfigureManagedServices();
                // Does nothing here once the constructor has filled selectedItemsForTargets, since
                // that list then holds at least the blank entry.
                createHighLevelTargetTypes();
            }

        }

    }


    /**
     * Runs fetchOrachkInstances on the managed-services page definition and, only when it returned
     * a list with no errors, makes that list the full, table and backup list. On errors or a null
     * result the previous lists stay in place.
     */
    public void proceedToConfigureManagedServices() {
        BindingContext bctx = BindingContext.getCurrent();
        BindingContainer bindings = bctx.findBindingContainer("oracle_sysman_orhc_intg_ui_managedServicesPageDef");
        OperationBinding operationBinding = bindings.getOperationBinding("fetchOrachkInstances");
        operationBinding.execute();
        List<OrachkInstance> instancelist = (List<OrachkInstance>)operationBinding.getResult();
        List errors = operationBinding.getErrors();

        if (instancelist != null && (errors == null || errors != null && errors.size() == 0)) {
            List<OrachkInstance> ninstancelist = new ArrayList<OrachkInstance>();
            for (OrachkInstance inst : instancelist) {
                OrachkInstance ninst = inst;
                // The instance object itself is changed: its system id becomes the display name
                // from cMap, or null when the id is not in cMap. Later, sysMap reverses this and
                // search compares against display names.
                ninst.setSystemId(this.cMap.get(inst.getSystemId()));
                ninstancelist.add(ninst);
            }
            this.listOrachkInstances = ninstancelist;
            this.tableListOrachkInstances = ninstancelist;
            this.btableListOrachkInstances = ninstancelist;
            this.showConfigureManagedServices = Boolean.TRUE;
        }
        // Runs even when the fetch failed, so the lists are still reconciled and the table is
        // refreshed.
        recreateOrachkInstancesWithCredentials();

        if (getTablei() != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(getTablei());
        }
    }

    /**
     * Copies tableListOrachkInstances into a new list. The copy replaces listOrachkInstances only
     * when both lists have the same size, for example right after a fetch when both are the same
     * list.
     */
    private void recreateOrachkInstancesWithCredentials() {
           List<OrachkInstance> nlistOrachkInstances = new ArrayList<OrachkInstance>();
           Iterator iterator = this.tableListOrachkInstances.iterator();

           while (iterator.hasNext())
           {
             OrachkInstance inst = (OrachkInstance)iterator.next();
             nlistOrachkInstances.add(inst);
           }
           if ((tableListOrachkInstances != null) && (listOrachkInstances!= null)&& 
         (tableListOrachkInstances.size() == listOrachkInstances.size())) {
           listOrachkInstances = nlistOrachkInstances;
         }
           if (getTablei() != null)
           {
             AdfFacesContext.getCurrentInstance().addPartialTarget(getTablei());
           }
    }


    /**
     * Reloads the instances first, so filtering always runs on freshly fetched data, then filters
     * only when at least one search field is non-empty. Otherwise the table list becomes the full
     * list.
     */
    public String search() {
        proceedToConfigureManagedServices();
        if ((this.starget != null && !"".equals(this.starget)) || (this.ssystem != null && !"".equals(this.ssystem)) ||
            (this.sorachkVersion != null && !"".equals(this.sorachkVersion))) {
            List<OrachkInstance> mlist = search(this.starget, this.ssystem, this.sorachkVersion);
            this.tableListOrachkInstances = mlist;
        } else {
            this.tableListOrachkInstances = this.listOrachkInstances;
        }
       // A new search drops any earlier credential choice and row selection, so the credential
       // section does not refer to a row that may no longer be shown.
       this.showEMCredentailsSection = Boolean.FALSE;
        setCredentialProperties(null);
        if (getTablei().getSelectedRowKeys() != null) {
            getTablei().getSelectedRowKeys().clear();
        }
        if (getTablei() != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(getTablei());
        }
        this.search = Boolean.TRUE;
        return "ManagedSrvs";
    }


    /**
     * With all three fields null, getTablei shows the full list again instead of the filtered one.
     */
    public String resetSearchParams() {
        this.starget = null;
        this.ssystem = null;
        this.sorachkVersion = null;
        return "ManagedSrvs";
    }

    /**
     * Only the first selected key is used. setRowKey makes getRowData return that row, whose
     * target details, stored credential name and credential reference become the bean's current
     * selection.
     */
    public void exachkInstanceSelectionEventListener(SelectionEvent selectionEvent) {
        this.showEMCredentailsSection = Boolean.FALSE;
        Iterator it = getTablei().getSelectedRowKeys().iterator();
        if (it.hasNext()) {
            getTablei().setRowKey(it.next());
            OrachkInstance td = (OrachkInstance)getTablei().getRowData();

            this.targetGuid = td.getTargetGuid();
            this.targetName = td.getTargetName();
            this.targetTypei = td.getTargetType();
            this.statusi = td.getStatus();
            this.credguid = td.getCredguid();
            setCredentialProperties(td.getCredentials());
            this.creds = getCredentialReference(this.credguid);
            // Writes the selected row's credential name back onto every instance with the same
            // target guid.
            recreateOrachkInstanceWithCredentials();
            String systemId = td.getSystemId();
            // The instance's system id holds a display name after the fetch, so sysMap turns it
            // back into the real id before the row lookup.
            String system = this.sysMap.get(systemId);
            HighLevelTargetTypesVORowImpl row = this.highLevelTargetTypesMap.get(system);
            // A system that is no longer among the high-level target types has no kit type.
            this.executiontype = row == null ? null : row.getKitType();
            // The credential section is shown only when the row has both a target type and a
            // target name.
            if ((null != targetTypei) && (null != targetName)) {
                createCredentials();
                showEMCredentailsSection = Boolean.TRUE;
            }
        }
        
        if (getTablei() != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(getTablei());
        }

    }

    /**
     * Asks the getCredentialReference operation on the managed-services page definition to turn a
     * credential guid into a reference; the guid is passed as given, including null.
     */
    private EMCredentialReference getCredentialReference(String guid) {
        EMCredentialReference ref = null;

        BindingContext bctx = BindingContext.getCurrent();
        BindingContainer bindings = bctx.findBindingContainer("oracle_sysman_orhc_intg_ui_managedServicesPageDef");
        OperationBinding operationBinding = bindings.getOperationBinding("getCredentialReference");
        operationBinding.getParamsMap().put("guid", guid);
        operationBinding.execute();
        ref=(EMCredentialReference)operationBinding.getResult();
        return ref;
    }



    /**
     * Proceeds only when validatefields passes, which otherwise throws. The stopOrachk operation
     * of the current binding container gets the target type, target name and credential reference
     * of the selected row.
     */
    public void stopManagedServices(ActionEvent ae) {
        if (validatefields()) {
            BindingContext bctx = BindingContext.getCurrent();
            BindingContainer bindings = bctx.getCurrentBindingsEntry();
            OperationBinding operationBinding = bindings.getOperationBinding("stopOrachk");
            operationBinding.getParamsMap().put("targetType", this.targetTypei);
            operationBinding.getParamsMap().put("target", this.targetName);
            operationBinding.getParamsMap().put("credentials", getCreds());
            operationBinding.execute();
            List errors = operationBinding.getErrors();


            // On success the returned value is kept as the execution guid, and the list panel is
            // swapped for the submit panel with its two messages.
            if ((errors == null) || (errors != null && errors.size() == 0)) {
               setExecutionGuid((String)operationBinding.getResult());
               this.cancelButtonText = ecBundle.getString("FIN");
               this.showConfigureManagedServices = Boolean.FALSE;
               this.showSubmitPage = Boolean.TRUE;
                // Both messages receive executiontype as their single argument and also as the
                // last parameter of getLocalizedMessage.
                Object[] m_args = new String[1];
                m_args[0]=this.executiontype;
                
            String msg1 =OrachkUtil.getLocalizedMessage("oracle.sysman.orhc.intg.ui.i18n.ExachkConfigMsg" , "ORACHK_STOP_SERVICE", m_args, (String)m_args[0] );
              String msg2 = OrachkUtil.getLocalizedMessage("oracle.sysman.orhc.intg.ui.i18n.ExachkConfigMsg" , "MSG1", m_args, (String)m_args[0]);
              this.submitSectionText =msg1;
                            this.statusPageLink = msg2;
                       
              FacesContext context = FacesContext.getCurrentInstance();
              context.getExternalContext();
            }
            // On failure the Rollback operation runs first, then handleExceptionsFromBindings
            // throws based on the first error.
            if ((errors != null) && (errors.size() > 0)) {
              DCBindingContainer bindingsImpl = (DCBindingContainer)bindings;
              OperationBinding action = bindingsImpl.getOperationBinding("Rollback");
              action.execute();
              handleExceptionsFromBindings(errors);
            }
        
        }
    }

    /**
     * Looks only at the first error. An OrachkException is wrapped with its localized message, an
     * EMApplicationException is rethrown unchanged and anything else is wrapped in an
     * EMSystemException. An empty list returns without throwing.
     */
    public void handleExceptionsFromBindings(List errors) {
        if (!errors.isEmpty()) {
          Object e = errors.get(0);
          if ((e instanceof OrachkException)) {
            OrachkException ex = (OrachkException)e;
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(ex.getLocalizedMessage()), new LocalizedMessage(ex.getLocalizedMessage()), ex);
          }
          if ((e instanceof EMApplicationException)) {
            throw ((EMApplicationException)e);
          }

          throw new EMSystemException(MessageType.ERROR, null, null, (Throwable)e);
        }
    }

    public void setSearchCriteria(String searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

    public String getSearchCriteria() {
        return searchCriteria;
    }

    public void setSearchCriterias(SelectItem[] searchCriterias) {
        this.searchCriterias = searchCriterias;
    }

    public SelectItem[] getSearchCriterias() {
        // Builds a fresh array with the two criteria that search(String, String, String)
        // recognises.
        return new SelectItem[] { new SelectItem("All", "All"), new SelectItem("Any", "Any") };
    }

    /**
     * Filters listOrachkInstances by matching each non-blank argument against the same field of
     * each instance. It gives each field a flag: "T" for a match, "F" for no match, null when
     * either side is blank. searchCriteria then decides which instances are kept.
     */
    public List<OrachkInstance> search(String target, String system, String exachkVersion) {
        List<OrachkInstance> mlist = new ArrayList<OrachkInstance>();
        for (Iterator iterator = this.listOrachkInstances.iterator(); iterator.hasNext(); ) {
            OrachkInstance inst = (OrachkInstance)iterator.next();
            String matchfoundT = null;
            String matchfoundSY = null;
            String matchfoundEV = null;
            // '%' in the search text acts as a wildcard; text without one is matched as a substring
            if (target != null && !"".equals(target.trim()) && inst.getTargetName() != null &&
                !"".equals(inst.getTargetName().trim())) {
                // The parameter is reused for every instance, so its raw text is kept here and
                // restored after matching. Without that, the next instance would wrap the
                // already-built regex again.
                String targetn = target;
                if (!target.contains("%")) {
                    target = "%" + target + "%";
                }
                // Appending '?' after a trailing '%' makes the trailing '.*' reluctant, which does
                // not change whether matches() succeeds. For example, "db" becomes "%db%", then
                // "%db%?", then ".*db.*?", which matches "proddb01" as a whole string. Every other
                // character of the input is quoted and matches itself.
                target = target.endsWith("%") ? target + "?" : target;
                target = Pattern.quote(target).replace("%", "\\E.*\\Q").replace(".*\\Q?\\E", ".*?");

                if (inst.getTargetName().matches(target)) {
                    matchfoundT = "T";
                } else {
                    matchfoundT = "F";
                }

                target = targetn;
            }
            if (system != null && !"".equals(system.trim()) && inst.getSystemId() != null &&
                !"".equals(inst.getSystemId().trim())) {
                String systemn = system;
                if (!system.contains("%")) {
                    system = "%" + system + "%";
                }
                system = system.endsWith("%") ? system + "?" : system;
                system = Pattern.quote(system).replace("%", "\\E.*\\Q").replace(".*\\Q?\\E", ".*?");

                if (inst.getSystemId().matches(system)) {
                    matchfoundSY = "T";
                } else {
                    matchfoundSY = "F";
                }

                system = systemn;
            }
            if (exachkVersion != null && !"".equals(exachkVersion.trim()) && inst.getOrachkVersion() != null &&
                !"".equals(inst.getOrachkVersion().trim())) {
                String exachkVersionn = exachkVersion;
                if (!exachkVersion.contains("%")) {
                    exachkVersion = "%" + exachkVersion + "%";
                }
                exachkVersion = exachkVersion.endsWith("%") ? exachkVersion + "?" : exachkVersion;
                exachkVersion = Pattern.quote(exachkVersion).replace("%", "\\E.*\\Q").replace(".*\\Q?\\E", ".*?");
                if (inst.getOrachkVersion().matches(exachkVersion)) {
                    matchfoundEV = "T";
                } else {
                    matchfoundEV = "F";
                }
                exachkVersion = exachkVersionn;
            }
            // For "All", an instance is kept unless some flag is "F", so blank fields do not
            // exclude it. For example, with only target "db" given, "proddb01" has flags T, null,
            // null and is kept.
            if ("All".equals(searchCriteria)) {
                if ("T".equals(matchfoundT) && "T".equals(matchfoundSY) && "T".equals(matchfoundEV)) {
                    mlist.add(inst);
                } else {
                    if (("F".equals(matchfoundT)) || ("F".equals(matchfoundSY)) || ("F".equals(matchfoundEV))) {
                        continue;
                    }
                    mlist.add(inst);
                }

                continue;
            }
            // For "Any", at least one flag must be "T"; an instance whose fields are all blank is
            // left out. Any other criterion value keeps nothing.
            if (("Any".equals(searchCriteria)) &&
                (("T".equals(matchfoundT)) || ("T".equals(matchfoundSY)) || ("T".equals(matchfoundEV)))) {
                mlist.add(inst);
            }
        }


        return mlist;
    }

    /**
     * Takes the reference the user chose in the credential segment, stores its display name as the
     * credential name and keeps the reference for stopOrachk. Segment errors become an
     * EMApplicationException.
     */
    public void displayCredentialProperties() {
        EMCredentialReference ref = null;
        try {
            ref = this.credsSegmentBean.getCredentialReference();
            setCredentialProperties(getCredentialName(ref));
            setCreds(ref);
        } catch (EMCredentialException e) {
            handleMessages(e.getMessage());
        }
    }

    /**
     * Builds a new table list with the same instance objects, setting the current credential name
     * on each one whose target guid equals the selected guid. Because the objects are shared,
     * listOrachkInstances shows the change too. Null entries are kept as they are.
     */
    private void recreateOrachkInstanceWithCredentials() {
        List<OrachkInstance> nlistOrachkInstances = new ArrayList<OrachkInstance>();
        for (Iterator iterator = this.tableListOrachkInstances.iterator(); iterator.hasNext(); ) {
            OrachkInstance inst = (OrachkInstance)iterator.next();
            if (inst != null) {
                if (inst.getTargetGuid() != null && inst.getTargetGuid().equals(this.targetGuid)) {
                    inst.setCredentials(getCredentialProperties());

                }

            }
            nlistOrachkInstances.add(inst);
        }
        this.tableListOrachkInstances = nlistOrachkInstances;
        if (getTablei() != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(getTablei());
        }


    }

    /**
     * Loads only while the drop-down list is empty. It puts a blank option first and clears the
     * system search, then reads each high-level target type row into the three maps and adds its
     * display name as an option.
     */
    private void createHighLevelTargetTypes() {
        if (this.selectedItemsForTargets.size() == 0) {
            selectedItemsForTargets = new ArrayList<SelectItem>();
            new SelectItem("", "");
            selectedItemsForTargets.add(new SelectItem("", ""));
            this.ssystem = "";
           BindingContainer bindings = ADFUtils.getBindingContainer(); 
           if (bindings != null) {
                // Nothing is loaded when the binding container cannot be found; the drop-down then
                // holds only the blank option.
                DCIteratorBinding ttItr = (DCIteratorBinding)bindings.get("HighLevelTargetTypesIterator");
                HighLevelTargetTypesVOImpl targetType = (HighLevelTargetTypesVOImpl)ttItr.getViewObject();
                while (targetType.hasNext()) {
                    HighLevelTargetTypesVORowImpl row = (HighLevelTargetTypesVORowImpl)targetType.next();
                    String systemId = row.getSystemId();
                    String displayName = row.getDisplayName();
                    this.cMap.put(systemId, displayName);
                    this.sysMap.put(displayName, systemId);
                    this.highLevelTargetTypesMap.put(systemId, row);
                    selectedItemsForTargets.add(new SelectItem(displayName, displayName));
                }
            }

        }

    }
    
    private boolean validatefields() {
    // Passes only when a credential name is set and is not blank. Otherwise handleMessages throws
    // with the bundle's SELECT_CREDENTIALS text.
    if ((getCredentialProperties() != null) && ((getCredentialProperties() == null) || !"".equals(getCredentialProperties().trim()))) {
      return true;
    }

    handleMessages(ecBundle.getString("SELECT_CREDENTIALS"));
   return false;
    }
    
    
    /**
     * Gives the name for each supported reference kind: the credential name, the name inside a new
     * credential's info, or the credential set name. A null reference or any other kind yields
     * null. Credential errors are thrown as EMApplicationException.
     */
    public String getCredentialName(EMCredentialReference ref) {
        String cred = null;
        try {
            if (ref instanceof EMCredentialReferenceForCredName) {
                EMCredentialReferenceForCredName refname = (EMCredentialReferenceForCredName)ref;
                cred = refname.getCredName();
            } else if (ref instanceof EMCredentialReferenceForNewCred) {
                EMCredentialReferenceForNewCred ncred = (EMCredentialReferenceForNewCred)ref;
                EMCredentialInfo info = ncred.getCredentialInfo();
                cred = info.getCredName();

            } else if (ref instanceof EMCredentialReferenceForCredSet) {
                EMCredentialReferenceForCredSet ncred = (EMCredentialReferenceForCredSet)ref;
                EMCredential credential = ncred.getCredential();
                if (credential == null) {
                    // A credential set with no credential behind it is rejected with an
                    // EMApplicationException instead of returning its set name.
                    handleMessages("Choose appropriate Preffered Credential.");
                } else {
                    cred = ncred.getCredSetName();
                }
            }
        } catch (EMCredentialException e) {
            handleMessages(e.getMessage());
        }

        return cred;

    }


    public void setSubmitSectionText(String submitSectionText) {
        this.submitSectionText = submitSectionText;
    }

    public String getSubmitSectionText() {
        return submitSectionText;
    }

    public void setStatusPageLink(String statusPageLink) {
        this.statusPageLink = statusPageLink;
    }

    public String getStatusPageLink() {
        return statusPageLink;
    }

    public void setSh1(String sh1) {
        this.sh1 = sh1;
    }

    public String getSh1() {
        return sh1;
    }

    /**
     * Records the user's credential choice, then copies its name onto the instances of the
     * selected target so the table shows it.
     */
    public void okCredListener(ActionEvent actionEvent) {
        displayCredentialProperties();
        this.recreateOrachkInstanceWithCredentials();
    }

    public void setTableListOrachkInstances(List<OrachkInstance> tableListOrachkInstances) {
        this.tableListOrachkInstances = tableListOrachkInstances;
    }

    public List<OrachkInstance> getTableListOrachkInstances() {
        return tableListOrachkInstances;
    }

    public void setCreds(EMCredentialReference creds) {
        this.creds = creds;
    }

    public EMCredentialReference getCreds() {
        return creds;
    }

    public void setCredentialProperties(String credentialProperties) {
        this.credentialProperties = credentialProperties;
    }


    public void setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public String getCredentialProperties() {
        return credentialProperties;
    }

    public void setTargetTypei(String targetTypei) {
        this.targetTypei = targetTypei;
    }

    public String getTargetTypei() {
        return targetTypei;
    }

    public void setStatusi(String statusi) {
        this.statusi = statusi;
    }

    public String getStatusi() {
        return statusi;
    }

    public void setCredguid(String credguid) {
        this.credguid = credguid;
    }

    public String getCredguid() {
        return credguid;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }


    public void setStarget(String starget) {
        this.starget = starget;
    }

    public String getStarget() {
        return starget;
    }

    public void setSsystem(String ssystem) {
        this.ssystem = ssystem;
    }

    public String getSsystem() {
        return ssystem;
    }

    public void setSorachkVersion(String sorachkVersion) {
        this.sorachkVersion = sorachkVersion;
    }

    public String getSorachkVersion() {
        return sorachkVersion;
    }

    /**
     * Before returning the table, replaces its value: the filtered list when any search field is
     * non-empty, else the full list. It returns null when no table has been bound yet.
     */
    public RichTable getTablei() {
         if(tablei!=null && (tablei.getComponent()!= null))
         {
             if ((this.getStarget() != null && !"".equals(this.getStarget())) || (this.getSsystem() != null && !"".equals(this.getSsystem())) ||(this.getSorachkVersion() != null && !"".equals(this.getSorachkVersion()))){
                 this.tablei.getComponent().setValue(tableListOrachkInstances);
             } else{
                 this.tablei.getComponent().setValue(listOrachkInstances);
             }
        
         }
      return this.tablei == null ? null : this.tablei.getComponent();
    }

    public void setTablei(RichTable tablei) {
        // Wraps the component so that only the reference is kept in this bean; getTablei resolves
        // it on each call.
        this.tablei = ComponentReference.newUIComponentReference(tablei);
    }


    public void setShowConfigureManagedServices(Boolean showConfigureManagedServices) {
        this.showConfigureManagedServices = showConfigureManagedServices;
    }

    public Boolean getShowConfigureManagedServices() {
        return showConfigureManagedServices;
    }

    public void setMakeDisclosedSearch(Boolean makeDisclosedSearch) {
        this.makeDisclosedSearch = makeDisclosedSearch;
    }

    public Boolean getMakeDisclosedSearch() {
        return makeDisclosedSearch;
    }

    public void setShowSubmitPage(Boolean showSubmitPage) {
        this.showSubmitPage = showSubmitPage;
    }

    public Boolean getShowSubmitPage() {
        return showSubmitPage;
    }

    public void setSelectedItemsForTargets(List<SelectItem> selectedItemsForTargets) {
        this.selectedItemsForTargets = selectedItemsForTargets;
    }

    public List<SelectItem> getSelectedItemsForTargets() {
        return selectedItemsForTargets;
    }

    public void setShowEMCredentailsSection(Boolean showEMCredentailsSection) {
        this.showEMCredentailsSection = showEMCredentailsSection;
    }

    public Boolean getShowEMCredentailsSection() {
        return showEMCredentailsSection;
    }

    public void setExecutionGuid(String executionGuid) {
        this.executionGuid = executionGuid;
    }

    public String getExecutionGuid() {
        return executionGuid;
    }

    /**
     * defaultReadObject restores locale first, so the bundle is looked up again for the same
     * locale the bean was created with.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        ecBundle = ResourceBundle.getBundle("oracle.sysman.orhc.intg.ui.i18n.ExachkConfigMsg", locale);
    }
}
