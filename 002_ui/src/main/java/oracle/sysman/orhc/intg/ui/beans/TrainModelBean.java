package oracle.sysman.orhc.intg.ui.beans;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

/**
 * Train model for the orachk service flow. Target steps come from the suffix of the train action.
 */
public class TrainModelBean extends AbstractTrainViewBean {

	private String gotoStep;
	
	/**
	 * Evaluated when the bean is created, so the process name is in its own user's locale.
	 */
	private Locale locale = NLSUtil.getClientLocale();

	private ResourceBundle ecBundle = ResourceBundle.getBundle(
			"oracle.sysman.orhc.intg.ui.i18n.ExachkConfigMsg", locale);

	/**
	 * The gotoStep field needs to be set by this code in case the training
	 * didn't get stopped (, e.g., jump to step 1 and the training doesn't need
	 * train user; however needs to jump to another model step, e.g., you are at
	 * step 1---train true---jump to step 2)
	 */
	@Override
	public void processTrain(ActionEvent ae) {
		String trainAction = getTrainAction();
		// Only when the train is not stopped. An action ending in neither "Step2" nor "Step1"
		// leaves the previous gotoStep.
		if (!getStopTrain()) {
			if (trainAction.endsWith("Step2")) {
				setGotoStep("Step2");
			} else if (trainAction.endsWith("Step1")) {
				setGotoStep("Step1");
			}
		}

	}

	/* No Implementation required, Hence left blank */
	@Override
	public void processSubmit(ActionEvent actionEvent) {
	}

	/**
	 * The result field should hold the output from the training model when the
	 * training completes.
	 */
	public Object getResult() {
		// Always null.
		return null;
	}
	

	public String getProcessName() {
			return ecBundle.getString("MANAGE_ORACHK_SERVICE");
	}

	/**
	 * This method will be called when the training is cancelled.
	 */
	public void processCancel(ActionEvent actionEvent) {

		// Reset the managed services bean if present, otherwise drop it from
		// the session.
		ManagedServicesBackingBean bean = getManagedServicesBean();
		// The session key is removed when no bean is found, which also clears an entry mapped to
		// null.
		if (bean != null)
			bean.reset();
		else
			FacesContext.getCurrentInstance().getExternalContext()
					.getSessionMap()
					.remove("orhc_intg_managedServicesBackingBean");

	}

	private static ManagedServicesBackingBean getManagedServicesBean() {

		ManagedServicesBackingBean bean = null;
		FacesContext context = FacesContext.getCurrentInstance();
		ExternalContext extCtxt = context.getExternalContext();
		if (null != extCtxt.getSessionMap().get(
				"orhc_intg_managedServicesBackingBean")) {
			bean = (ManagedServicesBackingBean) extCtxt.getSessionMap().get(
					"orhc_intg_managedServicesBackingBean");
		}
		return bean;
	}

	public String getGotoStep() {
		return gotoStep;
	}

	public void setGotoStep(String gotoStep) {
		this.gotoStep = gotoStep;
	}

}
