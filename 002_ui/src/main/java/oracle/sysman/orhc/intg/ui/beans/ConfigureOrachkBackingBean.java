package oracle.sysman.orhc.intg.ui.beans;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.orachk.common.OrachkException;
import oracle.sysman.orachk.entity.Group;
import oracle.sysman.orachk.entity.ProbeOutput;
import oracle.sysman.orachk.entity.Question;
import oracle.sysman.orachk.entity.Questionnaire;
import oracle.sysman.orhc.intg.ui.i18n.ExachkLocalizationService;
import oracle.sysman.orhc.intg.ui.service.ExachkConfigUIServices;
import oracle.sysman.orhc.intg.ui.service.adapter.ExachkUIAdapterImpl;
import oracle.sysman.orhc.intg.ui.service.domain.ProcessExachkConfigDomainService;
import oracle.sysman.orhc.intg.ui.utils.ComponentBuilder;
import oracle.sysman.orhc.intg.ui.utils.ExachkUIHelper;
import oracle.sysman.orhc.intg.ui.xml.service.ExachkConfigXmlUnMarshaller;

import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Builds the questionnaire form as ADF components on the first render and turns the answers back
 * into probe config XML on submit. The maps are keyed by question id. "<id>_PGFL" names the panel
 * layout wrapping a question, and that layout is what gets shown or hidden.
 */
public class ConfigureOrachkBackingBean implements Serializable {

	private Map<String, String> linksMap = new LinkedHashMap<String, String>();
    private Map<String, String> tOptionsMap = new LinkedHashMap<String, String>();
	private Map<String, Map<String, String>> booleansMap = new LinkedHashMap<String, Map<String, String>>();
	public Map<String, Map<String, String>> localizedMap = new LinkedHashMap<String, Map<String, String>>();
	private Map<String, List<String>> childrenMap = new LinkedHashMap<String, List<String>>();
	private Map<String, List<String>> directChildrenMap = new LinkedHashMap<String, List<String>>();
	private Map<String, List<String>> singleSelectMap = new LinkedHashMap<String, List<String>>();
	/**
	 * Layouts are held through ComponentReference rather than directly, so this Serializable bean
	 * keeps no component instance. The getters return null when nothing was bound.
	 */
	private ComponentReference<RichPanelGroupLayout> panelGroupLayout;
	private ComponentReference<RichPanelGroupLayout> cpanelGroupLayout;

	private RichPanelGroupLayout cpgl;
	private String probeXmlLocation;
	private Map<String, UIComponent> uiComponentsMap = new LinkedHashMap<String, UIComponent>();

	private String m_cfAction = null;

	/** questionnaire. */
	private Questionnaire questionnaire;

	/** The locale of the bean's own user. */
	private Locale locale = NLSUtil.getClientLocale();

	/** The ec bundle; not serializable, so a restored bean resolves it again. */
	private transient ResourceBundle ecBundle = ResourceBundle.getBundle("oracle.sysman.orhc.intg.ui.i18n.ExachkConfigMsg", locale);

	/** The cancel button text. */
	private String cancelButtonText = ecBundle.getString("FIN");

	/**
	 * Checks if is postback.
	 * 
	 * @return true, if is postback
	 */
	private boolean isPostback() {
		// Anything but Boolean.TRUE, including null, counts as an initial request.
		return Boolean.TRUE.equals(resolveExpression("#{adfFacesContext.postback}"));
	}

	/**
	 * Resolve expression.
	 * 
	 * @param expression
	 *            the expression
	 * @return the object
	 */
	private Object resolveExpression(String expression) {
		FacesContext ctx = FacesContext.getCurrentInstance();
		Application app = ctx.getApplication();
		ValueBinding bind = app.createValueBinding(expression);
		return bind.getValue(ctx);
	}

	/**
	 * On page load.
	 * 
	 * @param event
	 *            the event
	 */
	public void onPageLoad(PhaseEvent event) {
		// The form is built only on the initial request and during RENDER_RESPONSE, when the view
		// tree exists. Postbacks keep the components added then.
		if (!isPostback()) {
			if (event.getPhaseId() == PhaseId.RENDER_RESPONSE) {
				UIComponent uic = this.getPanelGroupLayout().getParent();
				if (uic != null) {
					String probeXmlLocation = getExachkConfigUIBean()
							.getProbeXmlLocation(); // passed from the bean to
													// register the exachk xml
													// location.
					setProbeXmlLocation(probeXmlLocation);
					if (probeXmlLocation != null) {
						probeXmlLocation = null;
						createFormBasedQuestionaire();
						// cpgl is left as it was when createFormBasedQuestionaire returns early,
						// so nothing new is attached.
						if (cpgl != null) {
							if (this.getPanelGroupLayout() != null) {
								cpgl.setParent(this.getPanelGroupLayout());
								this.setCpanelGroupLayout(cpgl);
								ComponentBuilder.addComponent(
										this.getPanelGroupLayout(), cpgl);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Specifies the ValueChangeListener that renders the dependent childs.
	 * 
	 * @param ve
	 */
	public void renderChildComponent(ValueChangeEvent ve) {
		// Checkbox questions come in pairs. booleansMap maps each member's id to {"true": id,
		// "false": id}. Only two transitions act: clearing the true option, or setting the false
		// option. Each swaps which layout of the pair is shown, hides every descendant of the
		// option being left and shows the other option's direct children. Other transitions do
		// nothing.
		UIComponent uic = ve.getComponent();
		String pid = uic.getId();
		if (uic instanceof RichSelectBooleanCheckbox) {
			Map<String, String> bmap = this.booleansMap.get(pid);
			if (bmap != null && bmap.size() > 0) {
				String toid = bmap.get("true");
				String foid = bmap.get("false");

				if (pid.equals(toid)) {
					if (Boolean.FALSE.equals(ve.getNewValue())) {
						ComponentBuilder.toggleValueById(foid, Boolean.FALSE);
						ComponentBuilder.toggleRenderingById(foid + "_PGFL",
								Boolean.TRUE);
						ComponentBuilder.toggleRenderingById(toid + "_PGFL",
								Boolean.FALSE);
						List<String> qtids = this.childrenMap.get(toid);
						if (null != qtids) {
							for (int i = 0; i < qtids.size(); i++) {
								String qid = qtids.get(i);
								ComponentBuilder.toggleRenderingById(qid
										+ "_PGFL", Boolean.FALSE);
							}
						}
						enableDirectChildren(foid);

					}
				} else if (pid.equals(foid)) {
					if (Boolean.TRUE.equals(ve.getNewValue())) {
						ComponentBuilder.toggleValueById(toid, Boolean.TRUE);
						ComponentBuilder.toggleRenderingById(toid + "_PGFL",
								Boolean.TRUE);
						ComponentBuilder.toggleRenderingById(foid + "_PGFL",
								Boolean.FALSE);
						List<String> qfids = this.childrenMap.get(foid);
						if (null != qfids) {
							for (int i = 0; i < qfids.size(); i++) {
								String qid = qfids.get(i);
								ComponentBuilder.toggleRenderingById(qid
										+ "_PGFL", Boolean.FALSE);
							}
						}
						enableDirectChildren(toid);
					}
				}

			}
		}

		else if (uic instanceof RichSelectBooleanRadio) {
			// singleSelectMap lists the other options of a radio's group. Descendants of all of
			// them and of this radio are hidden first. enableDirectChildren then shows only the
			// first level, so deeper answers reappear only when their own parent is selected.
			List<String> links = this.singleSelectMap.get(pid);
			RichSelectBooleanRadio radio = (RichSelectBooleanRadio) uic;
			if (Boolean.TRUE.equals(radio.getValue())) {
				if (links != null && links.size() > 0) {
					for (String key : links) {
						List<String> qids = childrenMap.get(key);
						if (qids != null && qids.size() > 0 && null != qids) {
							for (int i = 0; i < qids.size(); i++) {
								String qid = qids.get(i);
								ComponentBuilder.toggleRenderingById(qid
										+ "_PGFL", Boolean.FALSE);
							}
						}

					}

				}
				List<String> qids = childrenMap.get(pid);
				if (qids != null && qids.size() > 0 && null != qids) {
					for (int i = 0; i < qids.size(); i++) {
						String qid = qids.get(i);
						ComponentBuilder.toggleRenderingById(qid + "_PGFL",
								Boolean.FALSE);
					}
				}
				enableDirectChildren(pid);

			}
		}

	}

	/**
	 * Enable direct children.
	 * 
	 * @param qtoid
	 *            the qtoid
	 */
	private void enableDirectChildren(String qtoid) {
		// Shows the direct children of a just-selected option. Any radio children are reset to
		// unselected. If any child is a boolean, a visible boolean child also brings in its own
		// direct children, while its partner and the partner's direct children are dropped. Each
		// child's truth value is then reset from the question's isTrueOption. An id with no entry
		// in directChildrenMap does nothing.
		List<String> dqids = directChildrenMap.get(qtoid);
		Boolean booleanExists = false;
		Boolean radioExists = false;
		if (null != dqids) {
			for (int i = 0; i < dqids.size(); i++) {
				String qid = dqids.get(i);
				booleanExists = ExachkUIHelper.checkIfBoolean(qid,
						this.getQuestionnaire());
				if (Boolean.TRUE.equals(booleanExists))
					break;
			}
			for (int i = 0; i < dqids.size(); i++) {
				String qid = dqids.get(i);
				radioExists = ExachkUIHelper.checkIfRadio(qid,
						this.getQuestionnaire());
				if (Boolean.TRUE.equals(radioExists))
					break;
			}

			if (Boolean.TRUE.equals(radioExists)) {
				List<String> radiolist = new ArrayList<String>();
				for (int i = 0; i < dqids.size(); i++) {
					String qid = dqids.get(i);
					Boolean isradio = ExachkUIHelper.checkIfRadio(qid,
							this.getQuestionnaire());
					if (Boolean.TRUE.equals(isradio)) {
						radiolist.add(qid);
					}
				}

				for (int i = 0; i < radiolist.size(); i++) {
					String qid = radiolist.get(i);
					ComponentBuilder.toggleTruthValue(qid, false);
				}
			}

			if (Boolean.TRUE.equals(booleanExists)) {

				// This is a copy, so the add and remove below leave the list stored in
				// directChildrenMap untouched.
				List<String> tempdqids = new ArrayList<String>(dqids);
				List<String> addlist = new ArrayList<String>();
				List<String> sublist = new ArrayList<String>();
				List<String> checkedlist = new ArrayList<String>();
				List<String> uncheckedlist = new ArrayList<String>();
				for (int i = 0; i < tempdqids.size(); i++) {
					String qid = tempdqids.get(i);
					Boolean isboolean = ExachkUIHelper.checkIfBoolean(qid,
							this.getQuestionnaire());
					Question q = ExachkUIHelper.searchQuestion(
							this.getQuestionnaire(), qid);
					if (Boolean.TRUE.equals(isboolean)) {
						RichPanelGroupLayout uic = (RichPanelGroupLayout) ComponentBuilder
								.fetchComponentById(qid + "_PGFL", "emT");
						// Example: dqids [A,B], A visible with direct children [C], partner A2
						// with [D]. The shown set is [A,B] plus [A,C] minus [A2,D], so A, B and C
						// are shown. An option with no entry in the map has no children.
						if (uic != null && uic.isVisible()) {
							String partner = ExachkUIHelper.fetchPartnerOfBoolean(
									qid, this.booleansMap);
							List<String> xqids = directChildrenMap.get(qid);
							addlist.add(qid);
							if (xqids != null)
								addlist.addAll(xqids);

							List<String> rqids = directChildrenMap.get(partner);
							sublist.add(partner);
							if (rqids != null)
								sublist.addAll(rqids);
						}
					}
					// A null isTrueOption counts as unchecked.
					if (null != q) {
						if (Boolean.TRUE.equals(q.getIsTrueOption())) {
							checkedlist.add(qid);
						} else
							uncheckedlist.add(qid);

					}
				}
				if (addlist != null && addlist.size() > 0) {
					// fetchPartnerOfBoolean or the map may yield null ids. Stripping them keeps
					// "null_PGFL" lookups out of the rendering loop.
					addlist.removeAll(Collections.singleton(null));
					tempdqids.addAll(addlist);
				}
				if (sublist != null && sublist.size() > 0) {
					
					sublist.removeAll(Collections.singleton(null));
					tempdqids.removeAll(sublist);
				}
				for (int i = 0; i < tempdqids.size(); i++) {
					String qid = tempdqids.get(i);
					ComponentBuilder.toggleRenderingById(qid + "_PGFL",
							Boolean.TRUE);
				}
				for (int i = 0; i < checkedlist.size(); i++) {
					String qid = checkedlist.get(i);
					ComponentBuilder.toggleTruthValue(qid, true);

				}
				for (int i = 0; i < uncheckedlist.size(); i++) {
					String qid = uncheckedlist.get(i);
					ComponentBuilder.toggleTruthValue(qid, false);

				}

				// The plain show-all loop below must not run, because tempdqids has already been
				// shown with the boolean adjustments.
				return;
			}

			for (int i = 0; i < dqids.size(); i++) {
				String qid = dqids.get(i);
				ComponentBuilder.toggleRenderingById(qid + "_PGFL",
						Boolean.TRUE);
			}

		}
	}

	/**
	 * Gets the exachk config ui bean.
	 * 
	 * @return the exachk config ui bean
	 */
	private static ExachkConfigUIBackingBean getExachkConfigUIBean() {
		// Reads the bean from pageFlowScope. The result is null when that bean is absent.
		FacesContext fctx = FacesContext.getCurrentInstance();
		Application application = fctx.getApplication();
		ExpressionFactory expressionFactory = application
				.getExpressionFactory();
		ELContext context = fctx.getELContext();
		ValueExpression createValueExpression = expressionFactory
				.createValueExpression(context,
						"#{pageFlowScope.orhc_intg_exachkConfigUIBackingBean}",
						ExachkConfigUIBackingBean.class);
		return (ExachkConfigUIBackingBean) createValueExpression
				.getValue(context);
	}

	/**
	 * Load localized messages.
	 * 
	 * @param locale
	 *            the locale
	 * @return the map
	 */
	private static Map<String, String> loadLocalizedMessages(Locale locale) {
		Map<String, String> messages = null;
		BindingContext bctx = BindingContext.getCurrent();
		BindingContainer bindings = bctx
				.findBindingContainer("oracle_sysman_orhc_intg_ui_configurePageDef");

		OperationBinding operationBinding = bindings
				.getOperationBinding("loadMessagesWithMessageIds");
		// Only the language selects messages. Country is passed as a single space.
		operationBinding.getParamsMap().put("language", locale.getLanguage());
		operationBinding.getParamsMap().put("country", " ");
		operationBinding.execute();
		// Null when the operation returns nothing. The cast is unchecked.
		if (null != operationBinding.getResult()) {
			messages = (Map<String, String>) operationBinding.getResult();
		}
		return messages;

	}

	/**
	 * Creates the form based questionaire.
	 */
	public void createFormBasedQuestionaire() {
		/* begin questionnaire by unmaarsheling. */
		Questionnaire questionnaire = getExachkConfigUIBean()
				.getUmquestionnaire();

		// With no questionnaire or no groups, nothing is built.
		if (questionnaire == null)
			return;
		if (questionnaire != null && questionnaire.getGroups() == null)
			return;

		/* localize the messages */
		Locale locale = FacesContext.getCurrentInstance().getViewRoot()
				.getLocale();
		Map<String, String> messages = loadLocalizedMessages(locale);
		questionnaire = ExachkLocalizationService
				.createLocalizedQuestionnaire(questionnaire, locale, messages,
						getLocalizedMap());
		/* Hold the original questionnaire */
		Questionnaire nquestionnaire = questionnaire;
		/** register the flattened questionnaire */
		questionnaire = new ExachkConfigUIServices()
				.createFlattenedQuestionFromQuestionnaire(questionnaire,
						singleSelectMap);
		this.setQuestionnaire(questionnaire);
		/* create the list of child quesionIds for a particular trigger */
		Map<String, List<String>> cmap = new ExachkConfigUIServices()
				.createFlattenedChildQuestionIdsFromQuestionnaire(
						nquestionnaire, Boolean.TRUE);

		Map<String, List<String>> dmap = new ExachkConfigUIServices()
				.createFlattenedDirectChildQuestionIdsFromQuestionnaire(
						nquestionnaire, Boolean.TRUE);
		setChildrenMap(cmap);
		setDirectChildrenMap(dmap);

		/* load all the question ids with multiples responses. */
		List<String> listOfQuestionIds = new ExachkConfigUIServices()
				.createFlattenedQuestionIdsFromQuestionnaire(questionnaire,
						Boolean.FALSE);

		/* create a questionnaire using the ui element questions. */
		questionnaire = ExachkUIHelper.createQuestionnaireUsingAbsoluteQuestions(
				questionnaire, listOfQuestionIds, Boolean.FALSE, getLinksMap(),tOptionsMap,
				booleansMap);
		List<Group> groups = questionnaire.getGroups();
		RichPanelGroupLayout cpgl = ComponentBuilder.generatePanelGroupLayout(
				"cpgl", "vertical", null, Boolean.TRUE);
		// Stored before the groups are added, so onPageLoad attaches the complete tree.
		this.setCpgl(cpgl);
		for (int i = 0; i < groups.size(); i++) {
			Group grp = groups.get(i);
			UIComponent uigc = ComponentBuilder
					.createGroupingContainerWithHeader(grp.getId(),
							grp.getGroupHeader());
			List<Question> iqsts = grp.getQuestions();        
			for (int j = 0; j < iqsts.size(); j++) {
				Question iq = iqsts.get(j);
				// Null entries are skipped, since instanceof is false for null.
				if (iq instanceof Question) {
					Question q = iq;
					UIComponent uic = ExachkUIAdapterImpl.mapAbsQuestionToUIComp(q,
							questionnaire);
					ComponentBuilder.addComponent(uigc, uic);
					// submitQuestionnaire reads the answers from these ids, in insertion order.
					uiComponentsMap.put(uic.getId(), uic);
				}
			}
			// Add a footer section to each grouping container.
			UIComponent uif = ComponentBuilder.createFooterSection(grp.getId());
			ComponentBuilder.addComponent(uigc, uif);

			if (this.getCpgl() != null) {
				ComponentBuilder.addComponent(this.getCpgl(), uigc);
			}
		}

		return;
	}

	/**
	 * Clearmessages.
	 */
	private void clearmessages() {
		// Drops every queued FacesMessage, so only messages from this submit remain.
		Iterator<FacesMessage> msgIterator = FacesContext.getCurrentInstance()
				.getMessages();
		while (msgIterator.hasNext()) {
			msgIterator.next();
			msgIterator.remove();
		}

	}

	/**
	 * Submit questionnaire.
	 * 
	 * @return the string
	 */
	@SuppressWarnings("rawtypes")
	public String submitQuestionnaire() {
		/* Clear the Messages from the Facescontext */
		
		clearmessages();
		/** Error handling. */
		List errors = null;

		/** The bctx. */
		BindingContext bctx = null;

		/** The bindings. */
		BindingContainer bindings = null;

		/** The operation binding. */
		OperationBinding operationBinding = null;

		String executionGuid = null;

		// The answers are applied to a freshly unmarshalled copy of the probe XML, not to the
		// questionnaire shown on screen. Its exports are published on the page-flow bean.
		ProbeOutput probeOutput = ExachkConfigXmlUnMarshaller
				.unmarshallConfigXmlToQuestionnaire(this.getProbeXmlLocation());
		
		getExachkConfigUIBean().setExports(probeOutput.getExports());

		Questionnaire q = probeOutput.getQuestionnaire();
		// Get the original questionnaire with the created Trigger
		// map/BooleanMap and Childrenmap which are traversed
		// to mark the true/false option marked when user goes back or forth on
		// the questions page.
		q = new ProcessExachkConfigDomainService().fsetConstructsForQuestionare(
				q, Boolean.TRUE, this.getSingleSelectMap());
		// Component ids are collected in the order the form was built.
		Map<String, String> outcomeCMap = ExachkUIAdapterImpl
				.unmapFormComponentsToComponentsList(new ArrayList<String>(
						uiComponentsMap.keySet()));
		q = ExachkUIAdapterImpl.unmapFormComponentsToProbeXml(q, outcomeCMap,this.tOptionsMap);

		String probe = ExachkConfigXmlUnMarshaller
				.marshallQuestionnaireToConfigXml(q);

		bctx = BindingContext.getCurrent();
		bindings = bctx
				.findBindingContainer("oracle_sysman_orhc_intg_ui_configurePageDef");

		operationBinding = bindings.getOperationBinding("startOrachkSvc");
		operationBinding.getParamsMap().put("configData", probe);
		operationBinding.execute();

		errors = operationBinding.getErrors();
		// On any binding error, Rollback runs first and the first error is then thrown. Only the
		// success path returns the service result.
		if (errors != null && errors.size() > 0) {
			DCBindingContainer bindingsImpl = (DCBindingContainer)bindings;
			OperationBinding action = bindingsImpl.getOperationBinding("Rollback");
			action.execute();
			handleExceptionsFromBindings(errors);
		}else if (errors == null
				|| (errors != null && errors.size() <= 0)) {
			executionGuid = ((String) operationBinding.getResult());
			cancelButtonText = ecBundle.getString("FIN");
		}
		return executionGuid;
	}

	/**
	 * This method is only used to handle any errors from the bindings layer
	 * invocation.
	 * 
	 * @param errors
	 *            - the list of errors.
	 */
	public void handleExceptionsFromBindings(List errors) {
		// An empty list returns normally. Only the first error is used. OrachkException is
		// wrapped, EMApplicationException is rethrown as is, and anything else is wrapped in
		// RuntimeException.
		if (!errors.isEmpty()) {
			Object e = errors.get(0);
			if (e instanceof OrachkException) {
				OrachkException ex = (OrachkException) e;
				throw new EMApplicationException(MessageType.ERROR,
						new LocalizedMessage(ex.getLocalizedMessage()),
						new LocalizedMessage(ex.getLocalizedMessage()), ex);
			} else if (e instanceof EMApplicationException)
				throw ((EMApplicationException) e);
			else {
				throw new RuntimeException(((Throwable) e));
			}
		}
	}

	/**
	 * Sets the cancel button text.
	 * 
	 * @param cancelButtonText
	 *            the new cancel button text
	 */
	public void setCancelButtonText(String cancelButtonText) {
		this.cancelButtonText = cancelButtonText;
	}

	/**
	 * Gets the cancel button text.
	 * 
	 * @return the cancel button text
	 */
	public String getCancelButtonText() {
		return cancelButtonText;
	}

	/**
	 * This methos is invoked from the clients to set the probe location where
	 * the configuration file resides.
	 * 
	 * @param probeXmlLocation
	 *            - the exachk probe xml location.
	 */
	public void setProbeXmlLocation(String probeXmlLocation) {
		this.probeXmlLocation = probeXmlLocation;
	}

	/**
	 * This methos is invoked from the clients to fetch the probe config xml
	 * location.
	 * 
	 * @return the exachk probe xml location.
	 */
	public String getProbeXmlLocation() {
		return this.probeXmlLocation;
	}

	/**
	 * Sets the container panel group layout.
	 * 
	 * @param cpgl
	 *            the new container panel group layout
	 */
	public void setCpgl(RichPanelGroupLayout cpgl) {
		this.cpgl = cpgl;
	}

	/**
	 * Gets the container panel group layout.
	 * 
	 * @return the container panel group layout
	 */
	public RichPanelGroupLayout getCpgl() {

		return this.cpgl;
	}

	/**
	 * Gets the panel group layout.
	 * 
	 * @return the panel group layout
	 */
	public RichPanelGroupLayout getPanelGroupLayout() {

		return (panelGroupLayout == null) ? null
				: panelGroupLayout.getComponent();
	}

	/**
	 * Sets the panel group layout.
	 * 
	 * @param panelGroupLayout
	 *            the new panel group layout
	 */
	public void setPanelGroupLayout(RichPanelGroupLayout panelGroupLayout) {
		this.panelGroupLayout = ComponentReference
				.newUIComponentReference(panelGroupLayout);
	}

	/**
	 * Gets the cpanel group layout.
	 * 
	 * @return the cpanel group layout
	 */
	public RichPanelGroupLayout getCpanelGroupLayout() {

		return (cpanelGroupLayout == null) ? null
				: cpanelGroupLayout.getComponent();
	}

	/**
	 * Sets the cpanel group layout.
	 * 
	 * @param cpanelGroupLayout
	 *            the new cpanel group layout
	 */
	public void setCpanelGroupLayout(RichPanelGroupLayout cpanelGroupLayout) {
		this.cpanelGroupLayout = ComponentReference
				.newUIComponentReference(cpanelGroupLayout);
	}

	public Map<String, String> getLinksMap() {
		return linksMap;
	}

	public void setChildrenMap(Map<String, List<String>> childrenMap) {
		this.childrenMap = childrenMap;
	}

	public void setDirectChildrenMap(Map<String, List<String>> directChildrenMap) {
		this.directChildrenMap = directChildrenMap;
	}

	public Map<String, List<String>> getSingleSelectMap() {
		return singleSelectMap;
	}

	/**
	 * Gets the questionnaire.
	 * 
	 * @return the questionnaire
	 */
	public Questionnaire getQuestionnaire() {
		return questionnaire;
	}

	/**
	 * Sets the questionnaire.
	 * 
	 * @param questionnaire
	 *            the new questionnaire
	 */
	public void setQuestionnaire(Questionnaire questionnaire) {
		this.questionnaire = questionnaire;
	}

	public Map<String, Map<String, String>> getLocalizedMap() {
		return localizedMap;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		ecBundle = ResourceBundle.getBundle("oracle.sysman.orhc.intg.ui.i18n.ExachkConfigMsg", locale);
	}


}
