/*
 * Stand-in for the host SDK's wizard train: its steps are the outcomes of its pages in order, and
 * the current step is the one whose page the console shows. Next gives the next step's outcome;
 * the console moves the train when it goes to an outcome.
 */
package oracle.sysman.emSDK.view.train;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.event.ActionEvent;

public abstract class AbstractTrainViewBean
{
    private final List<String> m_steps = new ArrayList<String>();
    private int m_currentStep = 1;
    private String m_trainAction;
    private boolean m_stopTrain;

    /** Console: the outcomes of the train's pages, in order. */
    public void setSteps(String... outcomes)
    {
        m_steps.clear();
        m_steps.addAll(Arrays.asList(outcomes));
        m_currentStep = 1;
    }

    /** Console: the console went to this outcome; a step's outcome makes that step current. */
    public void navigate(String outcome)
    {
        int index = m_steps.indexOf(outcome);
        if (index >= 0)
            m_currentStep = index + 1;
    }

    /** The current step, from 1. */
    public int getCurrentStep()
    {
        return m_currentStep;
    }

    /** The next step's outcome; null on the last step. */
    public String doNext()
    {
        return m_currentStep < m_steps.size() ? m_steps.get(m_currentStep) : null;
    }

    /** The action of the train stop the user chose. */
    public String getTrainAction()
    {
        return m_trainAction;
    }

    /** Console: the user chose the train stop with this action. */
    public void setTrainAction(String trainAction)
    {
        m_trainAction = trainAction;
    }

    public boolean getStopTrain()
    {
        return m_stopTrain;
    }

    /** Console: whether the train is stopped. */
    public void setStopTrain(boolean stopTrain)
    {
        m_stopTrain = stopTrain;
    }

    public abstract void processTrain(ActionEvent actionEvent);

    public abstract void processSubmit(ActionEvent actionEvent);

    public abstract void processCancel(ActionEvent actionEvent);

    public abstract Object getResult();

    public abstract String getProcessName();
}
