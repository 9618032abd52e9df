/*
 * Stand-in for the host credential store's reference to a credential: one of three kinds, a GUID
 * under which the store keeps it, and the agent authentication the credential gives.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;

public abstract class EMCredentialReference
{
    public enum CredReferenceType
    {
        CRED_REF_TYPE_NEW_CRED,
        CRED_REF_TYPE_CRED_NAME,
        CRED_REF_TYPE_CRED_SET
    }

    String m_guid;

    public abstract CredReferenceType getCredReferenceType();

    /** Null for a new credential that was not saved yet. */
    public String getReferenceGuid()
    {
        return m_guid;
    }

    public abstract TMAuthScheme getTMAuthScheme(String emdUrl) throws EMCredentialException;

    /** A GUID (32 hex digits) that is always the same for the same parts. */
    static String guidOf(String... parts)
    {
        return hex(UUID.nameUUIDFromBytes(String.join("/", parts).getBytes(StandardCharsets.UTF_8)));
    }

    static String newGuid()
    {
        return hex(UUID.randomUUID());
    }

    private static String hex(UUID uuid)
    {
        return uuid.toString().replace("-", "").toUpperCase();
    }
}
