/*
 * Drives a step-by-step guided process by overriding the forward action per step, working with
 * three backing beans looked up by EL name in page-flow, view and session scope. On step 1 the
 * base class advances first and its outcome goes to the page-flow bean, which launches a progress
 * handler. On step 2 the view-scoped bean submits its questionnaire, and the returned execution
 * GUID is stored on the page-flow bean before advancing. Every lookup goes through
 * FacesContext.getCurrentInstance(), so these methods work only while a JSF request is being
 * processed.
 */
package oracle.sysman.orhc.intg.ui.beans;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class TrainModelBeanX extends AbstractTrainViewBean
{
  /**
   * Held only for binding; doNext does not consult it when choosing the next step.
   */
  private String    gotoStep;
  

/**
 * Both fields are resolved when the bean is created, in the locale of its own user.
 */
private Locale locale = NLSUtil.getClientLocale();
  /**
   * getBundle throws MissingResourceException if no bundle exists for this base name, which would
   * fail creation of the bean itself.
   */
  private ResourceBundle ecBundle    =
    ResourceBundle.getBundle("oracle.sysman.orhc.intg.ui.i18n.ExachkConfigMsg",
                             locale);


    @Override
    public String doNext()
    {
        // Steps are compared as 1, 2 and 3; any other value, such as 4, falls through to the base
        // class's default advance.
        int step = this.getCurrentStep();

        if (step == 1)
        {
             // super.doNext() runs before the progress handler is launched, so the handler
             // receives the outcome the base class chose; returning null keeps JSF on the current
             // view instead of navigating by that outcome.
             String outcome = super.doNext();
             ExachkConfigUIBackingBean configExachkBackingBean = getExachkConfigUIBean();
             configExachkBackingBean.launchProgressHandlerForConfigureExachk(outcome);
             return null;
        }
        else if (step == 2)
        {
            ConfigureOrachkBackingBean bean= getConfigureOrachkBackingBean();
            // Must run before super.doNext() so the GUID is on the page-flow bean before the train
            // moves on; that bean is expected to exist in page-flow scope at this point.
            String executionGuid = bean.submitQuestionnaire();
            ExachkConfigUIBackingBean eBean = getExachkConfigUIBean();
            eBean.setExecutionGuid(executionGuid);
            return super.doNext();
        }
        else if (step == 3)
        {
            // Step 3 never advances through this action; a null outcome redisplays the current
            // view.
            return null;
        }

        return super.doNext();
    }

    public void processSubmit(ActionEvent actionEvent)
    {

    }

    public boolean isTrainStepReadonly()
    {
        return true;
    }

    public void processTrain(ActionEvent ae)
    {

    }

    public Object getResult()
    {
        return null;
    }

    public String getProcessName()
    {
          return ecBundle.getString("ORACHK_CONFIGURATION");
    }

    public void processCancel(ActionEvent actionEvent)
    {
       // If the session bean exists it is reset and kept; otherwise its session attribute is
       // removed under the same name that getManagedServicesBean reads.
       ManagedServicesBackingBean bean = getManagedServicesBean();
       if(bean != null)
        bean.reset();
       else
           FacesContext.getCurrentInstance().getExternalContext().
               getSessionMap().remove("orhc_intg_managedServicesBackingBean");
    }

    public void setGotoStep(String gotoStep)
    {
        this.gotoStep = gotoStep;
    }


    public String getGotoStep()
    {
        return gotoStep;
    }



    public static ExachkConfigUIBackingBean getExachkConfigUIBean()
    {
    FacesContext fctx = FacesContext.getCurrentInstance();
    Application application = fctx.getApplication();
    ExpressionFactory expressionFactory = application.getExpressionFactory();
    ELContext context = fctx.getELContext();
    ValueExpression createValueExpression =
      expressionFactory.createValueExpression(context,
      "#{pageFlowScope.orhc_intg_exachkConfigUIBackingBean}",
     ExachkConfigUIBackingBean.class);
    return (ExachkConfigUIBackingBean)createValueExpression.getValue(context);
    }
    
        public static ConfigureOrachkBackingBean getConfigureOrachkBackingBean()
{
    FacesContext fctx = FacesContext.getCurrentInstance();
    Application application = fctx.getApplication();
    ExpressionFactory expressionFactory = application.getExpressionFactory();
    ELContext context = fctx.getELContext();
    ValueExpression createValueExpression =
      expressionFactory.createValueExpression(context,
      "#{viewScope.orhc_intg_configureOrachkBackingBean}",
     ConfigureOrachkBackingBean.class);
    return (ConfigureOrachkBackingBean)createValueExpression.getValue(context);
}
          
    private ManagedServicesBackingBean getManagedServicesBean() {
        ManagedServicesBackingBean bean = null;
        FacesContext ctx = FacesContext.getCurrentInstance();
        ctx.getExternalContext();
        bean =
                ctx.getApplication().evaluateExpressionGet(ctx,
                                                                                       "#{sessionScope.orhc_intg_managedServicesBackingBean}",
                                                                                       ManagedServicesBackingBean.class);
        return bean;
    }
}
