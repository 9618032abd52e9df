/*
 * Stand-in for the host agent's operation input: the text fed to the command's standard input.
 */
package oracle.sysman.emSDK.agent.client;

public class TMOperationInput
{
    final String m_text;

    TMOperationInput(String text)
    {
        m_text = text;
    }
}
