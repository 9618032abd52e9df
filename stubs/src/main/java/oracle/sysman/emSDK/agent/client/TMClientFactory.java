/*
 * Stand-in for the host's factory of agent clients. The agent URL is checked to be a well-formed
 * http(s) URL; the agent itself is this machine and is never dialled.
 */
package oracle.sysman.emSDK.agent.client;

import java.net.URI;
import java.net.URISyntaxException;

import oracle.sysman.emSDK.agent.comm.TMCommException;

public class TMClientFactory
{
    private TMClientFactory()
    {
    }

    public static TMClient getTMClient(String emdUrl) throws TMCommException
    {
        URI uri;
        try
        {
            uri = new URI(emdUrl == null ? "" : emdUrl);
        }
        catch (URISyntaxException e)
        {
            throw new TMCommException("Not an agent URL: " + emdUrl, e);
        }
        if (!("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) || uri.getHost() == null)
            throw new TMCommException("Not an agent URL: " + emdUrl, null);
        return new TMClient();
    }
}
