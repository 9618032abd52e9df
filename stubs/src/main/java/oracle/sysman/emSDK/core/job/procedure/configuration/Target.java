/*
 * Stand-in for the host deployment-procedure framework's target of a target list: name, type,
 * properties and credentials. Credentials are kept with a submission by their reference GUID and
 * looked up in the credential store again when the submission is read back for its run.
 */
package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class Target implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final String m_name;
    private final String m_type;
    private final Map<String, ValueObject> m_properties = new LinkedHashMap<String, ValueObject>();
    private final Map<String, String> m_credentialGuids = new LinkedHashMap<String, String>();
    private transient Map<String, EMCredentialReference> m_credentials = new LinkedHashMap<String, EMCredentialReference>();

    Target(String name, String type)
    {
        m_name = name;
        m_type = type;
    }

    public String getName()
    {
        return m_name;
    }

    public String getType()
    {
        return m_type;
    }

    public ValueObject getProperty(String name)
    {
        return m_properties.get(name);
    }

    public void setProperty(String name, ValueObject value)
    {
        m_properties.put(name, value);
    }

    /** The reference must name a stored credential: the submission keeps its GUID. */
    public void addCredential(String name, EMCredentialReference ref) throws CredentialException
    {
        String guid = ref.getReferenceGuid();
        if (guid == null)
            throw new CredentialException("Credential " + name + " of target " + m_name + " is not saved in the credential store");
        m_credentialGuids.put(name, guid);
        m_credentials.put(name, ref);
    }

    public Map<String, EMCredentialReference> getCredentials()
    {
        return m_credentials;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        m_credentials = new LinkedHashMap<String, EMCredentialReference>();
        for (Map.Entry<String, String> cred : m_credentialGuids.entrySet())
        {
            try
            {
                m_credentials.put(cred.getKey(), EMSecurityContext.getCredentialService().getCredentialReference(cred.getValue()));
            }
            catch (EMCredentialException e)
            {
                throw new IOException("Credential " + cred.getKey() + " of target " + m_name + ": " + e.getMessage(), e);
            }
        }
    }
}
