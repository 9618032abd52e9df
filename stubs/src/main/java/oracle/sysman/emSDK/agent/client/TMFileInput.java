/*
 * Stand-in for the host agent's file-transfer input: the stream of the file's bytes.
 */
package oracle.sysman.emSDK.agent.client;

import java.io.InputStream;

public class TMFileInput
{
    final InputStream m_bits;

    public TMFileInput(InputStream bits)
    {
        m_bits = bits;
    }
}
