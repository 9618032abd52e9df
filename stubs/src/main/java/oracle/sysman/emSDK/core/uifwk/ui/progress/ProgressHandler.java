/*
 * Stand-in for the host SDK's progress dialog: launching it stores the handler where the method
 * it runs can find it and runs that method through EL; the method reports status, value and
 * message on the stored handler and names the outcome to go to on success.
 */
package oracle.sysman.emSDK.core.uifwk.ui.progress;

import java.io.Serializable;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ProgressHandler implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The page-flow scope key the launched handler is stored under. */
    private static final String KEY = ProgressHandler.class.getName();

    public enum Status
    {
        COMPLETED, FAILED
    }

    public enum CloseDlgBehavior
    {
        CLOSE_ON_COMPLETE
    }

    private String m_method;
    private String m_taskName;
    private CloseDlgBehavior m_closeDlgBehavior;
    private Status m_status;
    private long m_value;
    private String m_currentMessage;
    private String m_successAction;

    public void setMethod(String method)
    {
        m_method = method;
    }

    public void setTaskName(String taskName)
    {
        m_taskName = taskName;
    }

    public void setCloseDlgBehavior(CloseDlgBehavior closeDlgBehavior)
    {
        m_closeDlgBehavior = closeDlgBehavior;
    }

    /** Stores this handler and runs its method to its end. */
    public void launchProgress()
    {
        AdfFacesContext.getCurrentInstance().getPageFlowScope().put(KEY, this);
        AdfUtil.invokeEL(m_method);
    }

    /** The handler launched last in this page flow. */
    public static ProgressHandler getStoredProgressHandler()
    {
        return (ProgressHandler) AdfFacesContext.getCurrentInstance().getPageFlowScope().get(KEY);
    }

    /** Console: the task's status, null until the method reports one. */
    public Status getStatus()
    {
        return m_status;
    }

    public void setStatus(Status status)
    {
        m_status = status;
    }

    public void setValue(long value)
    {
        m_value = value;
    }

    /** Console: the message the dialog shows. */
    public String getCurrentMessage()
    {
        return m_currentMessage;
    }

    public void setCurrentMessage(String currentMessage)
    {
        m_currentMessage = currentMessage;
    }

    /** Console: the outcome the console goes to when the task succeeded. */
    public String getSuccessAction()
    {
        return m_successAction;
    }

    public void setSuccessAction(String successAction)
    {
        m_successAction = successAction;
    }
}
