/*
 * Backs a JSF/ADF page that sets up scheduled runs of a check tool on one target and then starts
 * them behind a progress dialog. Each selection builds on the one before it. The high-level type
 * fills system, systemId, executiontype and flaglltgts, launchTargetSelector searches only that
 * system type, and a flaglltgts of 1 adds a low-level target drop-down fed by operation bindings.
 * Credentials, an install directory, an hour and weekdays complete the form, and bundle
 * placeholder texts in these fields count as unset. launchProgressHandlerForConfigureExachk stores
 * the outcome and validates; the dialog then calls handleProgressForConfigureExachk, which runs
 * runProbe and, for probe output without questionnaire content, calls startOrachkSvc at once.
 */
package oracle.sysman.orhc.intg.ui.beans;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeListImpl;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.orachk.common.OrachkException;
import oracle.sysman.orachk.core.vo.view.HighLevelTargetTypesVOImpl;
import oracle.sysman.orachk.core.vo.view.HighLevelTargetTypesVORowImpl;
import oracle.sysman.orachk.entity.ProbeOutput;
import oracle.sysman.orachk.entity.Questionnaire;
import oracle.sysman.orachk.mgmt.dto.OrachkInstance;
import oracle.sysman.orachk.util.helper.OrachkUtil;
import oracle.sysman.orhc.intg.ui.utils.ADFUtils;
import oracle.sysman.orhc.intg.ui.xml.service.ExachkConfigXmlUnMarshaller;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Serializable. ecBundle is transient and readObject rebuilds it from the saved locale; the other
 * fields go through default serialization.
 */
public class ExachkConfigUIBackingBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set to true by proceedToConfigureExachk when the probe output has no questionnaire or no
     * groups. Only setEmptyq sets it back, and handleProgressForConfigureExachk reads it to pick
     * the outcome.
     */
    private boolean emptyq;

    /**
     * These six texts start empty and get bundle texts in the constructor.
     */
    private String tip3 = "";
    private String ph1 = "";
    private String fh2 = "";
    private String bp61 = "";
    private String fh7 = "";
    private String nph1 = "";

    /**
     * Install directory given to runProbe; the LOC_DEF placeholder text means none is chosen yet.
     * defaultValues fills it from an existing instance, and setSelectedLocation fills it from the
     * remote file browser.
     */
    private String exachkLocation;

    /**
     * True only when the EL value is Boolean.TRUE; a null or any other result gives false.
     */
    private boolean isPostback() {
        return 
            Boolean.TRUE.equals(this.resolveExpression("#{adfFacesContext.postback}"));      
    }

    /**
     * Evaluates an EL expression against the current FacesContext, so it works only during a JSF
     * request.
     */
    private Object resolveExpression(String expression) {
      
        FacesContext ctx = FacesContext.getCurrentInstance();
        Application app = ctx.getApplication();
        ValueBinding bind = app.createValueBinding(expression);        
        
        return bind.getValue(ctx);
    }
    
    /**
     * Holds the runProbe result. proceedToConfigureExachk passes it to the unmarshaller, and
     * submitQuestionnaireWithEmptyContent sends it as configData.
     */
    private String probeXmlLocation;
    /**
     * System target type of the chosen high-level row. It limits the target selector search, and
     * runProbe gets it as targetType when flaglltgts isn't 1.
     */
    private String system;
    /**
     * targetTypeChangeEvent gives systemId and fqSystemId the same row value. systemId goes to
     * fetchLowLevelTargets and runProbe; fqSystemId goes to fetchLLTargetType.
     */
    private String systemId;
    /**
     * Bound value of the high-level type choice. createHighLevelTargetTypes resets it to empty,
     * and validatefields requires it non-blank.
     */
    private String targetType;
    /**
     * Holds the chosen system target's name, set by returnFromTargetSelector; runProbe gets it as
     * target when flaglltgts isn't 1.
     */
    private String targettype;
    private String targetguid;
    /**
     * Low-level target name from the drop-down. Empty means none, which validatefields rejects
     * when flaglltgts is 1.
     */
    private String target;

    private String fqSystemId;
    /**
     * Set from fetchLLTargetType. It is the target type for every low-level GUID lookup and for
     * runProbe in the low-level flow.
     */
    private String lowlevelTargetType;
    private String sqHighlevelTarget;
    private String namedCredentials;
    /**
     * Sent to runProbe as ROOT_PASSWORD inside the props map; no method in this class assigns it.
     */
    private String password;
    private String systemtargetsel;
    
	/**
	 * Name shown for the chosen credential. The CRED_DEF placeholder means none, which
	 * validatefields reports with SELECT_CREDENTIALS.
	 */
	private String credentialProperties;
    /**
     * Kit type of the chosen row; it is the single argument of the localized submit and task-name
     * messages.
     */
    private String executiontype;
    /**
     * Outcome stored by launchProgressHandlerForConfigureExachk; handleProgressForConfigureExachk
     * hands it to the dialog as its success action.
     */
    private String action;

    /**
     * Flag of the current high-level row. A value of 1 means a low-level target must be picked
     * after the system target; any other value runs on the system target itself.
     */
    private int flaglltgts;

    private String selSysTarget;
    private String selSysTargetType;
    /**
     * Host of the chosen system target; getHostList gives it to the remote file browser.
     */
    private String hostForRemoteDirSelector;


    /**
     * Stays null until createHighLevelTargetTypes builds it, so its null check there acts as a
     * one-time guard.
     */
    private List<SelectItem> selectedItemsForTargetTypes;
    private List<SelectItem> selectedItemsForTargets = new ArrayList<SelectItem>();
    private List<String> systemTargetsTableList = new ArrayList<String>();
    private List<String> listForSystemTargets;

    private Boolean showJobSection = Boolean.FALSE;

    private Boolean showLLTargetsDropDown = Boolean.FALSE;
    private Boolean showEMCredentailsSection = Boolean.FALSE;
    /**
     * TRUE until a high-level type is chosen, and TRUE again when the type is cleared.
     */
    private Boolean disableSystemTargetLaunch = Boolean.TRUE;
    
    private Boolean hideCreateUITreeButton = Boolean.TRUE;

    /**
     * Starts null; only createEMCredentials reads or writes it.
     */
    private Boolean credentialCheckResetFlag;


    /**
     * Maps display name to row, in the view object's order. A repeated display name keeps the last
     * row.
     */
    private Map<String, HighLevelTargetTypesVORowImpl> highLevelTargetTypesMap =
        new LinkedHashMap<String, HighLevelTargetTypesVORowImpl>();

    /**
     * Maps low-level target name to GUID string. createLLTargetsList fills it and
     * targetChangeEventListener reads it; entries are added or replaced, never removed.
     */
    private Map<String, String> systemTargetCMap = new LinkedHashMap<String, String>();
    private List<RfbHostBean> m_hosts = new ArrayList<RfbHostBean>();
    private EMCredsSegmentBean credsSegmentBean;
    private EMCredentialReference creds;
    private TargetSelectorUIBean tgtSelUIBean;

    //Schedule On

    private Integer dayOfTheHour = 0;

    /**
     * Filled by initialize with a blank item, then one item per hour from 0 to 23.
     */
    private List<SelectItem> hours = new ArrayList<SelectItem>();

    /**
     * Filled by initialize; Monday to Saturday have values 1 to 6, and Sunday has 0.
     */
    private List<SelectItem> weekdays =
        new ArrayList<SelectItem>();

    /**
     * Holds weekday values from weekdays. invokeOrachkSetupService parses each one as an Integer.
     */
    private List<String> weekdaysSelected = new ArrayList<String>();

    /**
     * Exports from the probe output, stored by submitQuestionnaireWithEmptyContent.
     */
    private List<String> exports;

    /**
     * Resolved when the bean is created, so it uses the bundle of its own user's locale. The
     * bundle is not serializable; a restored bean resolves it again.
     */
    private Locale locale = NLSUtil.getClientLocale();

    private transient ResourceBundle ecBundle =    ResourceBundle.getBundle("oracle.sysman.orhc.intg.ui.i18n.ExachkConfigMsg", locale);
    /**
     * Result of startOrachkSvc, set only when that call reports no errors.
     */
    private String executionGuid;
    
    /**
     * Field initializers run in declaration order, so these bundle lookups depend on locale and
     * ecBundle being declared above them; moved higher, they would meet a null bundle.
     */
    private String submitSectionText = ecBundle.getString("ORACHK_SERVICE_STARTED");
    private String timeToStart = ecBundle.getString("MSG1");
    
    private String statusButtonText = ecBundle.getString("SHOW_STATUS");

    /**
     * Questionnaire from the last unmarshalled probe output, stored even when it is null.
     */
    private Questionnaire umquestionnaire;

    /**
     * Field initializers have already run here, so ecBundle is ready. Construction needs a current
     * FacesContext and binding container, because initialize builds the credentials segment and
     * proceedToTargetAuthentication clears messages and loads the target types.
     */
    public ExachkConfigUIBackingBean() {
        // Replaces the field defaults with hour 2 and Sunday ("0"), matching values in hours and
        // weekdays.
        this.dayOfTheHour = 2;
        this.weekdaysSelected = new ArrayList();
        this.weekdaysSelected.add("0");

        // Default values
        this.exachkLocation = ecBundle.getString("LOC_DEF");
        // Placeholder texts mean that nothing is chosen yet; validatefields compares the fields
        // against these same bundle entries.
        this.credentialProperties = ecBundle.getString("CRED_DEF");
        this.selSysTarget = ecBundle.getString("ST_DEF");

        this.ph1 = ecBundle.getString("PH1");

        this.fh2 = ecBundle.getString("FH2");


        this.tip3 = ecBundle.getString("TP3");

        this.fh7 = ecBundle.getString("FH7");
        this.bp61 = ecBundle.getString("BP61");

        this.nph1 = ecBundle.getString("NPH1");
        
        // initialize must run first. It fills hours and weekdays and creates credsSegmentBean,
        // which targetTypeChangeEvent and createEMCredentials use later.
        initialize();
        
         // The returned outcome string is ignored here.
         proceedToTargetAuthentication();
    }
    
    private void initialize()
    {
        // The blank first item has an empty value; validatefields reports VALMSGHR only when
        // dayOfTheHour is null.
        hours.add(new SelectItem("",""));
        for(int i=0;i<24;i++)
        {
          // Values stay unpadded while labels below ten get a leading zero; for example, 7 gives
          // value "7" and label "07".
          String value = new Integer(i).toString();
          String label = new String(value);
          
          if(i<10)
            label = "0"+ label;
          
          hours.add(new SelectItem(value,label));
        }


        // These values are parsed back to integers and sent as DAY entries in the runProbe
        // frequency.
        weekdays.add(new SelectItem("1", "Monday"));
        weekdays.add(new SelectItem("2", "Tuesday"));
        weekdays.add(new SelectItem("3", "Wednesday"));
        weekdays.add(new SelectItem("4", "Thursday"));
        weekdays.add(new SelectItem("5", "Friday"));
        weekdays.add(new SelectItem("6", "Saturday"));
        weekdays.add(new SelectItem("0", "Sunday"));
        
 
        // One segment bean serves the whole page. The blank title and instruction are filled
        // later, per type, by targetTypeChangeEvent.
        this.credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
        this.credsSegmentBean.setTitle(" ");
        this.credsSegmentBean.setInstruction(" ");
    }

    /**
     * Clears queued messages and loads the type list, then returns the ConfigUI outcome.
     */
    public String proceedToTargetAuthentication() {
        clearmessages();
        this.createHighLevelTargetTypes();
        return "ConfigUI";
    }

    private void createHighLevelTargetTypes() {

        // Runs once per bean; later calls keep the existing list and map.
        if (this.selectedItemsForTargetTypes == null) {
            this.selectedItemsForTargetTypes = new ArrayList<SelectItem>();
            new SelectItem("", "");
            this.selectedItemsForTargetTypes.add(new SelectItem("", ""));
            targetType = "";
            // Without a binding container, the list holds only the blank item.
            BindingContainer bindings = ADFUtils.getBindingContainer();
            if (bindings != null) {

                DCIteratorBinding ttItr =
                    (DCIteratorBinding)bindings.get("HighLevelTargetTypesIterator");
                HighLevelTargetTypesVOImpl targetType =
                    (HighLevelTargetTypesVOImpl)ttItr.getViewObject();
                // Inside this block the local view object named targetType hides the field of that
                // name; the field was set to empty just above.
                while (targetType.hasNext()) {
                    HighLevelTargetTypesVORowImpl row =
                        (HighLevelTargetTypesVORowImpl)targetType.next();
                    String displayName = row.getDisplayName();
                    
                  oracle.jbo.domain.Number flagn =  row.getFlag();
                  
                  // Each row overwrites flaglltgts, so after the loop it holds the last row's
                  // flag. targetTypeChangeEvent sets it again for the chosen row.
                  this.flaglltgts = flagn.intValue();



                    // When a display name appears twice, the map keeps the later row but the list
                    // gets two items.
                    this.highLevelTargetTypesMap.put(displayName, row);
                    this.selectedItemsForTargetTypes.add(new SelectItem(displayName,
                                                                        displayName));
                }
            }
        }
    }

    /**
     * Handles the type drop-down. A non-empty value loads the row's settings and resets the later
     * choices; an empty value resets them and disables the selector; a null value changes nothing.
     */
    public void targetTypeChangeEvent(ValueChangeEvent vce) {
        
        if((!(vce.getNewValue() == null)) && (!"".equals(vce.getNewValue())))
        {
            selSysTarget = ecBundle.getString("ST_DEF");
            credentialProperties = ecBundle.getString("CRED_DEF");
            selectedItemsForTargets.clear();

            String displayname = (String)vce.getNewValue();
            showLLTargetsDropDown = Boolean.FALSE;
            // The value must be a display name loaded into highLevelTargetTypesMap, because model
            // is used without a null check.
            HighLevelTargetTypesVORowImpl model = highLevelTargetTypesMap.get(displayname);
            system = model.getSystemTarget();
            fqSystemId = model.getSystemId();
            systemId = model.getSystemId();
            
            executiontype = model.getKitType();
             // These four systemId values get the ENTER_HOST_CREDENTIALS instruction; any other
             // gets ENTER_HOST_CREDENTIALS2.
             if("EXADATA".equals(systemId) || "RecoveryAppliance".equals(systemId) || "SingleInstance".equals(systemId) || "RACCHECK".equals(systemId))
                 credsSegmentBean.setInstruction(ecBundle.getString("ENTER_HOST_CREDENTIALS") );
             else 
                credsSegmentBean.setInstruction(ecBundle.getString("ENTER_HOST_CREDENTIALS2"));
            
            Object[] m_args = new String [1];
            m_args[0] =  executiontype;
            
             // Replaces the field's bundle default with the same message, with the kit type
             // inserted as argument.
             submitSectionText = OrachkUtil.getLocalizedMessage("oracle.sysman.orhc.intg.ui.i18n.ExachkConfigMsg","ORACHK_SERVICE_STARTED",m_args,(String)m_args[0]);
            timeToStart = ecBundle.getString("MSG1");
            oracle.jbo.domain.Number flagn =  model.getFlag();
            
            this.flaglltgts = flagn.intValue();
            this.sqHighlevelTarget = model.getSystemTarget();


            // Credentials stay hidden until a system or low-level target is picked; the selector
            // button becomes enabled.
            showEMCredentailsSection = Boolean.FALSE;

            disableSystemTargetLaunch = Boolean.FALSE;

        exachkLocation = ecBundle.getString("LOC_DEF");
        }
        // A null value matches neither branch and leaves all state as it was.
        if("".equals(vce.getNewValue()))
        {
            // Clearing the type resets flaglltgts to 0, so a later system target takes the direct
            // flow until a new type sets the flag.
            flaglltgts = 0;
             selSysTarget = ecBundle.getString("ST_DEF");
             credentialProperties = ecBundle.getString("CRED_DEF");
            if(selectedItemsForTargets !=null)
            {
                 selectedItemsForTargets.clear();
            }
               

                 showLLTargetsDropDown = Boolean.FALSE;
                 showEMCredentailsSection = Boolean.FALSE;

                 disableSystemTargetLaunch = Boolean.TRUE;
            exachkLocation = ecBundle.getString("LOC_DEF");
            
            }
    }

    /**
     * Builds a single-select target selector with name, type and status columns, limits its search
     * to the chosen type's system target type, and hands it to TargetSelectorUtils; the choice
     * comes back through returnFromTargetSelector.
     */
    public void launchTargetSelector(ActionEvent ae) {
        clearmessages();
        this.tgtSelUIBean = new TargetSelectorUIBean();
        this.tgtSelUIBean.setSingleSelect(true);
        this.tgtSelUIBean.setSimpleSearchFilters(1);
        this.tgtSelUIBean.setPageHeader("Select Target");
        List<AbstractTargetSelectorColumn> columns =
            Arrays.asList(this.createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME),
                          this.createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE),
                          this.createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));

        this.tgtSelUIBean.setColumns(columns);
        TargetSelectorSearchBean searchBean = new TargetSelectorSearchBean();
        ArrayList<String> types = new ArrayList<String>();
        // system must already be set by targetTypeChangeEvent, otherwise the type list holds null.
        types.add(this.system);

        searchBean.setTargetTypes(types);
        searchBean.setIncludeSimpleSearch(true);
        searchBean.setTargetTypesToChooseFrom(types);

        this.tgtSelUIBean.setSearchBean(searchBean);
        TargetSelectorUtils.setTargetSelectorParameters(this.tgtSelUIBean);

    }

    private AbstractTargetSelectorColumn
    createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN col) {


        return new TargetSelectorColumn(col.getDisplayName(), col);
    }

    /**
     * Receives the selector result. For the first chosen target, it records name, type and host,
     * then branches on flaglltgts.
     */
    public void returnFromTargetSelector(ReturnEvent re) {
        clearmessages();
        TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
        // A null return value leaves all state unchanged.
        if (bean == null)
            return;

        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        // An empty selection changes nothing, including the launch button state.
        if (targets != null && targets.size() > 0) {
            TargetSelectorTarget target = targets.get(0);
            this.selSysTarget = target.getTargetName();
            this.selSysTargetType = target.getTargetType();
            this.hostForRemoteDirSelector = target.getHostName();

            String targetguid = target.getTargetGUID();


            // targettype and systemtargetsel both take the target's name; runProbe later gets
            // targettype as its target.
            this.targettype = this.selSysTarget;
            this.systemtargetsel = this.selSysTarget;

            // With flag 1, the system target only narrows a low-level list, and credentials wait
            // for that choice. Otherwise the system target is the run target: its instance
            // location is loaded and credentials are bound to it right away.
            if (this.flaglltgts == 1) {

                this.createLLTargetsList(targetguid);
                this.showLLTargetsDropDown = Boolean.TRUE;
            } else {
                defaultValues(targetguid);
                this.createEMCredentials(Boolean.FALSE, this.selSysTarget);
                this.showEMCredentailsSection = Boolean.TRUE;
            }

            this.disableSystemTargetLaunch = Boolean.FALSE;
        }


    }

    /**
     * Fills the low-level drop-down for the chosen system target and records each name's GUID;
     * when there is exactly one entry, it is selected.
     */
    private void createLLTargetsList(String targetguid) {
        BindingContext bctx = BindingContext.getCurrent();
        BindingContainer bindings = bctx.getCurrentBindingsEntry();
        OperationBinding operationBinding =
            bindings.getOperationBinding("fetchLowLevelTargets");

        // systarget is sent as null; the GUID identifies the system target.
        operationBinding.getParamsMap().put("system", this.systemId);
        operationBinding.getParamsMap().put("targettype", this.system);
        operationBinding.getParamsMap().put("targetguid", targetguid);
        operationBinding.getParamsMap().put("systarget", null);
        operationBinding.execute();
        List<String> systemtargets = (List<String>)operationBinding.getResult();
        // A fresh list with a blank first item replaces the old one, and target is cleared, so
        // validatefields demands a new pick.
        this.selectedItemsForTargets = new ArrayList<SelectItem>();

        this.selectedItemsForTargets.add(new SelectItem("", ""));
        this.target = "";

        if ((systemtargets != null) && (systemtargets.size() > 0)) {
            // This call must come before the loop. It sets lowlevelTargetType, which getTargetGuid
            // below uses as the target type for every name. target has just been reset to empty,
            // so the credentials segment is set up with an empty target name and the low-level
            // type.
            this.createEMCredentialsForLLTarget();
            for (int j = 0; j < systemtargets.size(); j++) {
                String target = systemtargets.get(j);
                this.selectedItemsForTargets.add(new SelectItem(target,
                                                                target));
                // One getTargetGuid binding call runs per name, so three names make three calls,
                // each with lowlevelTargetType as the type.
                this.systemTargetCMap.put(target,
                                          getTargetGuid(target, this.lowlevelTargetType));

            }
            // With exactly one name, that name is chosen, its location is loaded and credentials
            // are shown. With two or more, the user picks one and targetChangeEventListener does
            // the same work.
            if (systemtargets.size() == 1) {

                this.target = systemtargets.get(0);
                defaultValues(this.systemTargetCMap.get(this.target));
                this.showEMCredentailsSection = Boolean.TRUE;

            }
        }
    }


    /**
     * Handles the low-level drop-down. For the empty value both blocks run: the first sets target
     * to empty and shows credentials, then the second hides them and resets the credential and
     * location texts.
     */
    public void targetChangeEventListener(ValueChangeEvent vce) {
        if (!(vce.getNewValue() == null)) {

            String target = (String)vce.getNewValue();
            this.target = target;
            // The location is loaded only for names recorded in systemTargetCMap; the empty value
            // has no entry there, so it is skipped.
            if(null !=this.systemTargetCMap.get(this.target))
            defaultValues(this.systemTargetCMap.get(this.target));

            this.showEMCredentailsSection = Boolean.TRUE;


        }
        if("".equals(vce.getNewValue()))
        {
         this.showEMCredentailsSection = Boolean.FALSE;             
         this.credentialProperties = ecBundle.getString("CRED_DEF");
         exachkLocation = ecBundle.getString("LOC_DEF");
        }
    }

    /**
     * Looks up the existing tool instance for a target GUID. When one exists, it sets
     * exachkLocation to the instance's location minus a trailing orachk folder.
     */
    private void defaultValues(String tguid) {
        OrachkInstance inst = null;
        BindingContext bctx = BindingContext.getCurrent();
        BindingContainer bindings = bctx.getCurrentBindingsEntry();
        OperationBinding operationBinding =
            bindings.getOperationBinding("fetchOrachkInstanceByGuid");
        // The Raw constructor declares SQLException, which is rethrown here as an unchecked
        // exception.
        try {
            operationBinding.getParamsMap().put("tGuid",
                                                 new Raw(tguid));
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        operationBinding.execute();
        
        inst  = (OrachkInstance)operationBinding.getResult();
        

         // When no instance is found, exachkLocation keeps its current value.
         if (inst != null)
         {
             String ol = inst.getOrachkLocation(); 
             // Strips one trailing orachk folder with either separator, with or without a final
             // separator. For example, /opt/tools/orachk drops 7 characters to become /opt/tools,
             // and /opt/tools/orachk/ drops 8 to become /opt/tools; any other ending is kept
             // whole.
             if(ol.endsWith("/orachk"))
                       ol = ol.substring(0,ol.length()-7);
             else if(ol.endsWith("/orachk/"))
                       ol = ol.substring(0,ol.length()-8);
             else if(ol.endsWith("\\orachk"))
                       ol = ol.substring(0,ol.length()-7);
             else if(ol.endsWith("\\orachk\\"))
                       ol = ol.substring(0,ol.length()-8);
             
            
           setExachkLocation(ol);
         }
 }

    /**
     * Asks fetchLLTargetType for the low-level type of the chosen system and stores it even when
     * null or blank; the credentials segment is bound only for a non-blank type.
     */
    private void createEMCredentialsForLLTarget() {
        BindingContext bctx = BindingContext.getCurrent();
        BindingContainer bindings = bctx.getCurrentBindingsEntry();
        OperationBinding operationBinding =
            bindings.getOperationBinding("fetchLLTargetType");
        operationBinding.getParamsMap().put("systemid", this.fqSystemId);
        operationBinding.getParamsMap().put("hltarget",
                                            this.sqHighlevelTarget);
        operationBinding.execute();
        String tt = (String)operationBinding.getResult();
        this.lowlevelTargetType = tt;
        if (null != tt && !"".equals(tt.trim())) {
            this.createEMCredentials(Boolean.FALSE, tt);
        }

    }
    
    /**
     * Runs the getTargetGuid binding for a name and type and returns the Raw result's string form,
     * which defaultValues later turns back into a Raw.
     */
    private String getTargetGuid(String target, String targetType) {
    BindingContext bctx = BindingContext.getCurrent();
    BindingContainer bindings = bctx.getCurrentBindingsEntry();
    OperationBinding operationBinding =
        bindings.getOperationBinding("getTargetGuid");
    operationBinding.getParamsMap().put("target", target);
    operationBinding.getParamsMap().put("targetType", targetType);

    operationBinding.execute();
    Raw guidr = (Raw)operationBinding.getResult();

    return  guidr.toString();


}

    public void launchEMCredentialPopup() {

    }

    /**
     * Points the credentials segment at a target and sets its edit and search options. With
     * defaults FALSE and flaglltgts 1, this.target is the name and the parameter is the type;
     * otherwise the parameter is the name and system is the type. An EMCredentialException becomes
     * an EMApplicationException with the same text.
     */
    private void createEMCredentials(Boolean defaults,
                                     String target) {
        try {
            if (Boolean.FALSE.equals(defaults)) {
                if (this.flaglltgts == 1)
                {
                    this.credsSegmentBean.setAuthenticatingTargetType("host");
                    this.credsSegmentBean.setTarget(this.target, target);                    
                }
                else 
                {
                    this.credsSegmentBean.setAuthenticatingTargetType("host");
                    this.credsSegmentBean.setTarget(target, this.system);
                }
            } else if (Boolean.TRUE.equals(defaults)) {
                this.credsSegmentBean.setAuthenticatingTargetType("host");
                this.credsSegmentBean.setTarget("", "host");
                this.credentialCheckResetFlag = Boolean.FALSE;
            }
            // Applied in both branches: the TARGETS stripe, edit mode, search by name and by set,
            // new credentials allowed and always saved.
            this.credsSegmentBean.setStripeName("TARGETS");

            this.credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            this.credsSegmentBean.setSearchByCredName(true);
            this.credsSegmentBean.setAlwaysSaveNewCred(true);
            this.credsSegmentBean.setSearchByCredSet(true);

            this.credsSegmentBean.setNewCredAllowed(true);
            this.credsSegmentBean.applyInputSettings();

            // Apply the default host credentials once after the target specific ones
            if (Boolean.FALSE.equals(this.credentialCheckResetFlag)) {
                this.createEMCredentials(Boolean.TRUE, target);
                this.credentialCheckResetFlag = Boolean.TRUE;
            }

        } catch (EMCredentialException e) {
            throw new EMApplicationException(MessageType.ERROR,
                                             new LocalizedMessage(e.getMessage()),
                                             new LocalizedMessage(e.getMessage()),
                                             e);

        }
    }

    /**
     * Returns the errors from runProbe. A credential failure returns a one-element list holding
     * that exception, and fields that fail validation return null. Either is shown as a failure by
     * handleProgressForConfigureExachk.
     */
    public List proceedToConfigureExachk() {
        // Stays null when validation fails; the check below then skips unmarshalling, and null is
        // returned.
        List errors = null;
        clearmessages();
        if (validatefields()) {
            EMCredentialReference ref = null;

            try
            {
                // Reads the segment's current reference again, independently of
                // displayCredentialProperties; only a named credential also sets namedCredentials.
                ref = this.credsSegmentBean.getCredentialReference();
      
    
                if (ref instanceof EMCredentialReferenceForCredName)
                {
                    EMCredentialReferenceForCredName refname =
                        (EMCredentialReferenceForCredName)ref;
                    this.setNamedCredentials(refname.getCredName());
                }
    
                // Any reference type (named, new or set) is stored here and sent to runProbe as
                // creds.
                this.setCreds(ref);

            }
             catch (EMCredentialException e)
              {
                errors = new ArrayList();
                errors.add(e);
                return errors;
              }

               // Reached only after the fields are valid and a credential reference has been read.
               errors = this.invokeOrachkSetupService();    
        }

        if (errors != null && errors.size() == 0) {
             // Unmarshalled only when runProbe returned an empty error list, not a null one.
             ProbeOutput probeOutput =
                           ExachkConfigXmlUnMarshaller.unmarshallConfigXmlToQuestionnaire(this.getProbeXmlLocation());
              Questionnaire questionnaire = probeOutput.getQuestionnaire();
              umquestionnaire = questionnaire;
              // A questionnaire with groups leaves emptyq as it was. No questionnaire, or one
              // without groups, starts the service now, and errors from that step are thrown
              // rather than returned.
              if ((questionnaire==null)||(questionnaire!=null&&questionnaire.getGroups()==null)) {
                  this.emptyq = true;
                  submitQuestionnaireWithEmptyContent(probeOutput);
              }
        }
        return errors;
    }

    /**
     * Starts the service with the probe XML itself as configData. On errors, the pending binding
     * changes are rolled back and the first error is thrown. On success, the result is kept as the
     * execution GUID.
     */
    public void submitQuestionnaireWithEmptyContent(ProbeOutput probeOutput) {
    
      List errors =null;
      BindingContext bctx = null;
      BindingContainer bindings  = null;
      OperationBinding operationBinding   = null;
      
      
              // Exports are stored before the service call, so they are kept even if the call then
              // throws.
              this.setExports(probeOutput.getExports());
              String probe =  this.getProbeXmlLocation();
              bctx = BindingContext.getCurrent();
              // Uses the page definition's container by name, as invokeOrachkSetupService does,
              // rather than the current bindings entry.
              bindings  = bctx.findBindingContainer("oracle_sysman_orhc_intg_ui_exachkConfigUIXPageDef");
              operationBinding = bindings.getOperationBinding("startOrachkSvc");
              
              operationBinding.getParamsMap().put("configData",probe);
              operationBinding.execute();

              errors = operationBinding.getErrors();
              if(errors!=null && errors.size()>0)
              {
                  // Rollback runs first because handleExceptionsFromBindings always throws for a
                  // non-empty list, and nothing after it would run.
                  DCBindingContainer bindingsImpl =(DCBindingContainer)bindings;
                  OperationBinding action = bindingsImpl.getOperationBinding("Rollback");
                  action.execute();                
                  handleExceptionsFromBindings(errors);
              }
              else
              {
                    this.executionGuid = (String)operationBinding.getResult();
               }
    }

    public void returnFromRFB(ReturnEvent event) {
    
        // The browser's return value must be a list of row maps, or null.
        List selFiles = (ArrayList)event.getReturnValue();
        setSelectedLocation(selFiles);
    }
    /**
     * Takes the first selected row. A row whose isDirectory is false raises an INVALID_DIRECTORY
     * error. For a directory, path and name are joined as given; for example, path /opt/ and name
     * tools give /opt/tools. A null list clears the location, which validatefields then reports.
     */
    public void setSelectedLocation(List selFiles) {
        if (selFiles != null) {
            Map oneRow = (Map)selFiles.get(0);
            Boolean isDir = (Boolean)oneRow.get("isDirectory");
            if (!isDir) {
                String errMsg =ecBundle.getString("INVALID_DIRECTORY");
                throw new EMApplicationException(MessageType.ERROR,
                                                 new LocalizedMessage(errMsg), null,
                                                 null);

            }
            String parentPath = (String)oneRow.get("path");
            String filename = (String)oneRow.get("name");
            this.exachkLocation = parentPath + filename;
        } else {
            this.exachkLocation = null;
        }
    }
    
    
   /**
    * Checks the form in a fixed order and queues one error for the first failure: type, system
    * target, low-level target when flaglltgts is 1, credentials, location, weekdays, then hour.
    * Blank means null or empty after trimming, and the ST_DEF, CRED_DEF and LOC_DEF placeholder
    * texts also count as blank.
    */
   private boolean validatefields()
   {
    if (null != this.targetType && (null == this.targetType || !"".equals(this.targetType.trim())))
    { 
        // Each failure message follows its block, so the messages below appear in reverse order of
        // the checks. For example, a location still at LOC_DEF falls out of the location block and
        // gets PROVIDE_ORACHK_LOCATION.
        if (null != this.selSysTarget && !ecBundle.getString("ST_DEF").equals(this.selSysTarget) && (null == this.selSysTarget || !"".equals(this.selSysTarget.trim())))
          {
            // For example, with flaglltgts 1 and target still empty after a new system pick, the
            // result is SELECT_APPROPRIATE_TARGET even when credentials are set.
            if (this.flaglltgts ==1  && (null == this.target || (null != this.target && "".equals(this.target.trim()))))
              {
                FacesContext.getCurrentInstance();
                FacesContext.getCurrentInstance().addMessage(null,
                 new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                 null,
                               ecBundle.getString("SELECT_APPROPRIATE_TARGET")));
                 return false;
              }
            if ( null != this.getCredentialProperties() && !ecBundle.getString("CRED_DEF").equals(this.credentialProperties) && (null == this.getCredentialProperties() || !"".equals(this.getCredentialProperties().trim())))
               {
                if (null != this.exachkLocation &&  !ecBundle.getString("LOC_DEF").equals(this.exachkLocation) && (null == this.exachkLocation || !"".equals(this.exachkLocation.trim())))
                   {
                    if (null != this.targetType && (null == this.targetType || !"".equals(this.targetType.trim())))
                    {
                      // An empty weekday list fails with VALMSGDAY, so at least one day is
                      // required.
                      if (null != this.weekdaysSelected && (null == this.weekdaysSelected||this.weekdaysSelected.size()!=0))
                      {
                        // Only a null hour fails; any Integer, including 0, passes.
                        if (null == this.dayOfTheHour)
                        {
                          FacesContext.getCurrentInstance();
                         FacesContext.getCurrentInstance().addMessage(null,
                          new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                         null,
                                        ecBundle.getString("VALMSGHR")));
                            return false;
                         }
                       return true;
                     }
                     
                      FacesContext.getCurrentInstance();
                      FacesContext.getCurrentInstance().addMessage(null,
                       new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                    null,
                                                    ecBundle.getString("VALMSGDAY")));
                                                    
                                     return false;
                                       
                    
                   }
                    
                  FacesContext.getCurrentInstance();
                  FacesContext.getCurrentInstance().addMessage(null,
                   new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                 null,
                                 ecBundle.getString("SELECT_APPROPRIATE_SYSTEM")));
                                 return false;
                   }
            FacesContext.getCurrentInstance();
            FacesContext.getCurrentInstance().addMessage(null,
                                                         new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                                          null,
                                                                           ecBundle.getString("PROVIDE_ORACHK_LOCATION")));
                            return false;

              }
            FacesContext.getCurrentInstance();
            FacesContext.getCurrentInstance().addMessage(null,
                                                        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                                        null,
                                                                        ecBundle.getString("SELECT_CREDENTIALS")));
                         return false;
          }
            FacesContext.getCurrentInstance();
            FacesContext.getCurrentInstance().addMessage(null,
                                                         new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                                          null,
                                                                          ecBundle.getString("SELECT_APPROPRIATE_SYSTEM_TARGET")));
                             return false;
            }
        FacesContext.getCurrentInstance();
        FacesContext.getCurrentInstance().addMessage(null,
                                                     new FacesMessage(FacesMessage.SEVERITY_ERROR,null,
                                                                       ecBundle.getString("SELECT_APPROPRIATE_SYSTEM")));
                         return false;
    }

  /**
   * Reports only the first error, by throwing. An OrachkException is wrapped with its localized
   * message, an EMApplicationException is rethrown as it is, and anything else is wrapped in a
   * RuntimeException. An empty list returns normally.
   */
  public void handleExceptionsFromBindings(List errors)
  {

// Handle errors
    if (!errors.isEmpty())
    {
      Object e = errors.get(0);
          
      if (e instanceof OrachkException)
      {
        OrachkException ex = (OrachkException)e;
        throw new EMApplicationException(MessageType.ERROR,
                                               new LocalizedMessage(ex.getLocalizedMessage()),
                                               new LocalizedMessage(ex.getLocalizedMessage()),
                                               ex);
      }
      else if(e instanceof EMApplicationException)
      {
          throw (EMApplicationException)e;
      }
      else
        throw new RuntimeException((Throwable)e);

    }
  }
 

    /**
     * Runs the probe for the chosen target. It always asks for installation and never for
     * automatic updates. The result is the probe XML text, kept in probeXmlLocation. On errors, the
     * pending binding changes are rolled back and the errors are returned, not thrown.
     */
    private List invokeOrachkSetupService() {
        List errors = null;
        boolean haserrors = false;
        BindingContext bctx = null;
        BindingContainer bindings = null;
        OperationBinding operationBinding = null;
        Map map = new HashMap();
        // The props map carries only this one key.
        map.put("ROOT_PASSWORD", this.password);
        bctx = BindingContext.getCurrent();
        bindings = bctx.findBindingContainer("oracle_sysman_orhc_intg_ui_exachkConfigUIXPageDef");

        operationBinding = bindings.getOperationBinding("runProbe");
        operationBinding.getParamsMap().put("system", this.systemId);

        // The low-level flow sends the low-level name and type. Otherwise it sends the system
        // target's name, kept in targettype, with system as the type.
        if (this.flaglltgts == 1) {
            operationBinding.getParamsMap().put("target", this.target);
            operationBinding.getParamsMap().put("targetType",
                                                this.lowlevelTargetType);

        } else {
            operationBinding.getParamsMap().put("target", this.targettype);
            operationBinding.getParamsMap().put("targetType", this.system);

        }
        operationBinding.getParamsMap().put("location",
                                            this.exachkLocation);
        operationBinding.getParamsMap().put("installationRequired",
                                            Boolean.TRUE);
        operationBinding.getParamsMap().put("updateAutomatically",
                                            Boolean.FALSE);
        operationBinding.getParamsMap().put("creds", this.getCreds());

        operationBinding.getParamsMap().put("props",
                                            map);

        //scheduler frequency

        List<AttributeListImpl> defaultFrequency = new ArrayList<AttributeListImpl>();
        // Each frequency entry is an attribute list with Unit and Value: the hour entry first,
        // then one DAY entry per selected weekday. The defaults give (HOUR, 2), (DAY, 0); Monday
        // and Friday with hour 14 give (HOUR, 14), (DAY, 1), (DAY, 5).
        String[] names = { "Unit", "Value" };


        // This local array hides the dayOfTheHour field and holds the field's value as its second
        // element.
        Object[] dayOfTheHour = {"HOUR", this.dayOfTheHour  };
        defaultFrequency.add(new AttributeListImpl(names,dayOfTheHour));

        for(int i=0;i<this.weekdaysSelected.size();i++)
        {
          String week =   this.weekdaysSelected.get(i);
          // A weekday value that isn't numeric throws NumberFormatException here.
          Object[] dayOfTheWeek = {"DAY",new Integer(week)};
          
          defaultFrequency.add(new AttributeListImpl(names,dayOfTheWeek));           
        }

        operationBinding.getParamsMap().put("frequency", defaultFrequency);

        operationBinding.execute();
        // A null result keeps the previous probeXmlLocation; only a non-null result replaces it.
        if (operationBinding.getResult() != null) {
            this.probeXmlLocation = (String)operationBinding.getResult();

        }

        // A list with entries triggers Rollback. A null list from getErrors is also returned, and
        // the caller treats it as a failure.
        errors = operationBinding.getErrors();

        if (errors != null && errors.size() > 0) {
            // Handle errors
            DCBindingContainer bindingsImpl =
                (DCBindingContainer)bindings;
            OperationBinding action =
                bindingsImpl.getOperationBinding("Rollback");
            action.execute();
        }
        return errors;
    }

    /**
     * Entry point for the submit button. It keeps the outcome, validates, and only then opens the
     * progress dialog; returning null keeps JSF on the same view.
     */
    public String launchProgressHandlerForConfigureExachk(String action) {
        this.action = action;
        // Validating here shows field errors on the page at once; proceedToConfigureExachk
        // validates again inside the dialog.
        if(validatefields())
        {
        ProgressHandler ph = new ProgressHandler();
        // The dialog calls back through this EL name, so the bean must be reachable as
        // orhc_intg_exachkConfigUIBackingBean in pageFlowScope.
        ph.setMethod("#{pageFlowScope.orhc_intg_exachkConfigUIBackingBean.handleProgressForConfigureExachk}");
                
                Object[] m_args = new String [1];
                m_args[0] =  executiontype;
                
                // The task name is the ORHCDISC message with the kit type as its argument.
                String msg = OrachkUtil.getLocalizedMessage("oracle.sysman.orhc.intg.ui.i18n.ExachkConfigMsg","ORHCDISC",
                                m_args,(String)m_args[0]);
                ph.setTaskName(msg);
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.launchProgress();
        }
        return null;
    }

    /**
     * Invoked through EL by the progress dialog. A null or non-empty error list marks the task
     * failed and shows the first error's message for the known exception types. Any other type is
     * thrown as an EMSystemException. An empty list marks the task completed.
     */
    public void handleProgressForConfigureExachk() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        // Runs the probe through the pageFlowScope bean by EL rather than by a direct call.
        List errors =
            (List)AdfUtil.invokeEL("#{pageFlowScope.orhc_intg_exachkConfigUIBackingBean.proceedToConfigureExachk}");

        if (errors == null || (errors != null && errors.size() > 0)) {

            ph.setStatus(ProgressHandler.Status.FAILED);
            ph.setValue(0L);
            
            // A null list comes from a failed validation, whose messages are already queued.
            Object e = errors == null ? null : errors.get(0);
            if(e instanceof OrachkException)
            {
            OrachkException ex = (OrachkException)e;
            ph.setCurrentMessage(ex.getMessage());
            }
            else if(e instanceof EMApplicationException)
            {
                EMApplicationException ex = (EMApplicationException)e;
                ph.setCurrentMessage(ex.getMessage());
            }
            else if(e instanceof EMCredentialException)
            {
                EMCredentialException ex = (EMCredentialException)e;
                ph.setCurrentMessage(ex.getMessage());               
            }
             else if (e != null) {
                Exception ex = (Exception)e;
                throw new EMSystemException(MessageType.ERROR,
                                            new LocalizedMessage(ex.getMessage()),
                                            new LocalizedMessage(ex.getMessage()));
            }
        } else {
            ph.setCurrentMessage(ecBundle.getString("TSKCOMPMSG"));
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
        // Checked on success and on failure alike. When true, the outcome's last character becomes
        // 3, so abc1 becomes abc3; action must therefore be non-empty, which
        // launchProgressHandlerForConfigureExachk sets up.
        if (isEmptyq()) {
            action = action.substring(0, action.length() - 1) + "3";

        }

        ph.setSuccessAction(action);
    }

    public void setEmptyq(boolean emptyq) {
        this.emptyq = emptyq;
    }

    public boolean isEmptyq() {
        return this.emptyq;
    }
 
    public String getProbeXmlLocation() {
        return probeXmlLocation;
    }

    public void setProbeXmlLocation(String probeXmlLocation) {
        this.probeXmlLocation = probeXmlLocation;
    }

    public String getExachkLocation() {
        return exachkLocation;
    }

    public void setExachkLocation(String exachkLocation) {
        this.exachkLocation = exachkLocation;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return this.targetType;
    }

    public void setNph1(String nph1) {
        this.nph1 = nph1;
    }

    public String getNph1() {
        return nph1;
    }

    public void setSelectedItemsForTargetTypes(List<SelectItem> selectedItemsForTargetTypes) {
        this.selectedItemsForTargetTypes = selectedItemsForTargetTypes;
    }

    public List<SelectItem> getSelectedItemsForTargetTypes() {
        return selectedItemsForTargetTypes;
    }

    public void setSelectedItemsForTargets(List<SelectItem> selectedItemsForTargets) {
        this.selectedItemsForTargets = selectedItemsForTargets;
    }

    public List<SelectItem> getSelectedItemsForTargets() {
        return selectedItemsForTargets;
    }

  public void setTarget(String target) {
    this.target = target;
  }

  public String getTarget() {
    return target;
  }
    private void handleError(Exception e, String consmsg) {
        throw new EMSystemException(MessageType.ERROR,
                                    new LocalizedMessage(consmsg),
                                    new LocalizedMessage(""),
                                    e);
    }

    private void handleMessages(String msg) {
        throw new EMSystemException(MessageType.WARNING,
                                    new LocalizedMessage(msg),
                                    new LocalizedMessage(""));

    }

    /**
     * Queues a message with JSF's default info severity and no client id, so it shows as a
     * page-level message.
     */
    private void handleValidationMessages(String msg) {
        FacesContext.getCurrentInstance().addMessage(null,
                                                     new FacesMessage(msg));
    }

    public void cancelCredListener(ActionEvent actionEvent) {
        clearmessages();

    }

    /**
     * The popup is looked up by id p2 from the event's component and is hidden after the displayed
     * credential name is updated.
     */
    public void okCredListener(ActionEvent event) {
        clearmessages();
        displayCredentialProperties();
        RichPopup popup = (RichPopup)event.getComponent().findComponent("p2");
        popup.hide();
    }

    /**
     * Resets the shown name to CRED_DEF first. A reference of another type, or a credential set
     * without a credential, therefore keeps the placeholder, which validatefields then rejects.
     */
    public void displayCredentialProperties() {
       this.credentialProperties = ecBundle.getString("CRED_DEF");
       EMCredentialReference ref = null;
        try {
            ref = this.credsSegmentBean.getCredentialReference();

            // See if user chose a named credential
            if (ref instanceof EMCredentialReferenceForCredName) {
                EMCredentialReferenceForCredName refname =
                    (EMCredentialReferenceForCredName)ref;
                this.setCredentialProperties(refname.getCredName());

            } else if (ref instanceof EMCredentialReferenceForNewCred) {
                EMCredentialReferenceForNewCred ncred =
                    (EMCredentialReferenceForNewCred)ref;

                ncred.getCredential();
                EMCredentialInfo info = ncred.getCredentialInfo();

                this.setCredentialProperties(info.getCredName());
            } else if (ref instanceof EMCredentialReferenceForCredSet) {
                EMCredentialReferenceForCredSet ncred =
                    (EMCredentialReferenceForCredSet)ref;
                    
                EMCredential credential = ncred.getCredential();
                
                // The warning is queued, but the reference is still stored below.
                if(credential == null)
                {
                handleValidationMessages("Choose appropriate Preffered Credential.");
                }
                else
                {
                    this.setCredentialProperties(ncred.getCredSetName());
                }
                
            }
            // The reference is stored whatever its type, even when it is null.
            this.setCreds(ref);

        } catch (EMCredentialException e) {
            throw new EMApplicationException(MessageType.ERROR,
                                             new LocalizedMessage(e.getMessage()),
                                             new LocalizedMessage(e.getMessage()),
                                             e);

        }
    }

    public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean) {
        this.credsSegmentBean = credsSegmentBean;
    }

    public EMCredsSegmentBean getCredsSegmentBean() {
        return credsSegmentBean;
    }

    public void setNamedCredentials(String namedCredentials) {
        this.namedCredentials = namedCredentials;
    }

    public String getNamedCredentials() {
        return namedCredentials;
    }

    public void setShowEMCredentailsSection(Boolean showEMCredentailsSection) {
        this.showEMCredentailsSection = showEMCredentailsSection;
    }

    public Boolean getShowEMCredentailsSection() {
        return showEMCredentailsSection;
    }

    public void setShowLLTargetsDropDown(Boolean showLLTargetsDropDown) {
        this.showLLTargetsDropDown = showLLTargetsDropDown;
    }

    public Boolean getShowLLTargetsDropDown() {
        return showLLTargetsDropDown;
    }

    public void setTargettype(String targettype) {
        this.targettype = targettype;
    }

    public String getTargettype() {
        return targettype;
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

    public String getCredentialProperties() {
        return credentialProperties;
    }

    public void setSelSysTarget(String selSysTarget) {
        this.selSysTarget = selSysTarget;
    }

    public String getSelSysTarget() {
        return selSysTarget;
    }

    public void setDisableSystemTargetLaunch(Boolean disableSystemTargetLaunch) {
        this.disableSystemTargetLaunch = disableSystemTargetLaunch;
    }

    public Boolean getDisableSystemTargetLaunch() {
        return disableSystemTargetLaunch;
    }

    public List<String> getExports() {
        return exports;
    }

    public void setExports(List<String> exports) {
        this.exports = exports;
    }

    /**
     * Rebuilds a one-host list on each call, for the chosen system target's host with the current
     * credentials, so a credential change is picked up the next time the list is read.
     */
    public List getHostList() {
        this.m_hosts.clear();
        RfbHostBean rfb=new  RfbHostBean(this.hostForRemoteDirSelector);
        rfb.setCredentialReference(this.getCreds());
        this.m_hosts.add(rfb);
        
        return this.m_hosts;
    }

    /**
     * Removes every queued message through the iterator; it needs a current FacesContext.
     */
    private void clearmessages() {
        Iterator<FacesMessage> msgIterator =
            FacesContext.getCurrentInstance().getMessages();
        while (msgIterator.hasNext()) {
            msgIterator.next();
            msgIterator.remove();
        }
    }

    public boolean isShowTree() {
        return true;
    }

    public String getSelectionType() {
        return "single";
    }

    public String getDisplayType() {
          return "RFS_DIRS";
    }
    public void setHosts(List<RfbHostBean> m_hosts) {
        this.m_hosts = m_hosts;
    }
    public void setDayOfTheHour(Integer dayOfTheHour) {
        this.dayOfTheHour = dayOfTheHour;
    }

    public Integer getDayOfTheHour() {
        return dayOfTheHour;
    }

    public void setFh7(String fh7) {
        this.fh7 = fh7;
    }

    public String getFh7() {
        return fh7;
    }

    public void setBp61(String bp61) {
        this.bp61 = bp61;
    }

    public String getBp61() {
        return bp61;
    }

    public void setTip3(String tip3) {
        this.tip3 = tip3;
    }

    public String getTip3() {
        return tip3;
    }

    public void setPh1(String ph1) {
        this.ph1 = ph1;
    }

    public String getPh1() {
        return ph1;
    }

    public void setWeekdays(List<SelectItem> wd) {
        this.weekdays = wd;
    }

    public List<SelectItem> getWeekdays() {
        return weekdays;
    }

    public void setWeekdaysSelected(List<String> weekdaysSelected) {
        this.weekdaysSelected = weekdaysSelected;
    }

    public List<String> getWeekdaysSelected() {
        return weekdaysSelected;
    }

    
    public void setSubmitSectionText(String submitSectionText) {
        this.submitSectionText = submitSectionText;
    }

    public void setStatusButtonText(String statusPageLink)
    {
    this.statusButtonText = statusPageLink; 
    }
    
    public String getStatusButtonText()
    {
    return this.statusButtonText;
    }

    public void setTimeToStart(String timeToStart) {
        this.timeToStart = timeToStart;
    }

    public String getTimeToStart() {
        return timeToStart;
    }

    public String getSubmitSectionText() {
        return submitSectionText;
    }
    
    public void setExecutionGuid(String executionGuid) {
        this.executionGuid = executionGuid;
    }

    public String getExecutionGuid() {
        return executionGuid;
    }

    public void setUmquestionnaire(Questionnaire umquestionnaire) {
        this.umquestionnaire = umquestionnaire;
    }

    public Questionnaire getUmquestionnaire() {
        return umquestionnaire;
    }

    /**
     * defaultReadObject must come first, because it restores locale, which the bundle lookup then
     * uses.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        ecBundle = ResourceBundle.getBundle("oracle.sysman.orhc.intg.ui.i18n.ExachkConfigMsg", locale);
    }
}
