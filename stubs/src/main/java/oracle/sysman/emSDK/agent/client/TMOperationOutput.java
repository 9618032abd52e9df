/*
 * Stand-in for the host agent's operation output: what the command wrote to its standard output
 * and standard error.
 */
package oracle.sysman.emSDK.agent.client;

public class TMOperationOutput
{
    private final StringBuilder m_output = new StringBuilder();

    void append(String text)
    {
        m_output.append(text);
    }

    public String getOutput()
    {
        return m_output.toString();
    }
}
