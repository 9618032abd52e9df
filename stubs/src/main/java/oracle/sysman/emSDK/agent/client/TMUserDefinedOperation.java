/*
 * Stand-in for the host agent's user-defined operation: a command with its parameters and the
 * text for its standard input.
 */
package oracle.sysman.emSDK.agent.client;

import java.util.ArrayList;
import java.util.List;

public class TMUserDefinedOperation
{
    final List<String> m_commandLine = new ArrayList<String>();
    private final TMOperationOutput m_output = new TMOperationOutput();
    private String m_input;

    public TMUserDefinedOperation(String command)
    {
        m_commandLine.add(command);
    }

    public TMUserDefinedOperation(String command, List<String> params)
    {
        this(command);
        m_commandLine.addAll(params);
    }

    public void setInput(String input)
    {
        m_input = input;
    }

    public TMOperationInput input()
    {
        return new TMOperationInput(m_input);
    }

    public TMOperationOutput output()
    {
        return m_output;
    }
}
