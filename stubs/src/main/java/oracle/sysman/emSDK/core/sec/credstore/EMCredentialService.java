/*
 * Stand-in for the host credential store's service, kept in the repository table
 * em_credential_store (host_credstore.sql): a reference is saved under its GUID as the kind it
 * is and comes back by that GUID as that kind. A new credential gets a new GUID when saved; a
 * named credential or a credential set keeps its own.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.svc.conn.Repository;

public class EMCredentialService
{
    /** Saves the reference on the caller's connection, in the caller's transaction; returns its GUID. */
    public String saveCredentialReference(Connection conn, EMCredentialReference ref)
        throws EMCredentialException, SQLException
    {
        String sql = "insert into em_credential_store (guid, kind, cred_name, cred_owner, target_name, user_name, password)"
            + " values (?, ?, ?, ?, ?, ?, ?) on conflict (guid) do nothing";
        try (PreparedStatement st = conn.prepareStatement(sql))
        {
            String guid = ref.getReferenceGuid();
            st.setString(2, ref.getCredReferenceType().name());
            if (ref instanceof EMCredentialReferenceForNewCred)
            {
                EMCredentialReferenceForNewCred cred = (EMCredentialReferenceForNewCred) ref;
                guid = EMCredentialReference.newGuid();
                st.setString(3, cred.getCredentialInfo().getCredName());
                st.setString(4, EMExecutionContext.getExecutionContext().getEMUser());
                st.setString(5, null);
                st.setString(6, cred.m_userName);
                st.setString(7, cred.m_password);
            }
            else if (ref instanceof EMCredentialReferenceForCredName)
            {
                EMCredentialReferenceForCredName cred = (EMCredentialReferenceForCredName) ref;
                st.setString(3, cred.getCredName());
                st.setString(4, cred.getCredOwner());
                st.setString(5, null);
                st.setString(6, null);
                st.setString(7, null);
            }
            else
            {
                EMCredentialReferenceForCredSet set = (EMCredentialReferenceForCredSet) ref;
                st.setString(3, set.getCredSetName());
                st.setString(4, null);
                st.setString(5, set.getTargetName());
                st.setString(6, null);
                st.setString(7, null);
            }
            st.setString(1, guid);
            st.executeUpdate();
            ref.m_guid = guid;
            return guid;
        }
    }

    public EMCredentialReference getCredentialReference(String guid) throws EMCredentialException
    {
        String sql = "select kind, cred_name, cred_owner, target_name, user_name, password from em_credential_store where guid = ?";
        try (Connection conn = Repository.connect(); PreparedStatement st = conn.prepareStatement(sql))
        {
            st.setString(1, guid);
            try (ResultSet rs = st.executeQuery())
            {
                if (!rs.next())
                    throw new EMCredentialException("No credential with GUID " + guid + " in the credential store");
                EMCredentialReference ref;
                switch (EMCredentialReference.CredReferenceType.valueOf(rs.getString("kind")))
                {
                    case CRED_REF_TYPE_NEW_CRED:
                        ref = new EMCredentialReferenceForNewCred(rs.getString("cred_name"), rs.getString("user_name"),
                            rs.getString("password"));
                        break;
                    case CRED_REF_TYPE_CRED_NAME:
                        ref = new EMCredentialReferenceForCredName(rs.getString("cred_name"), rs.getString("cred_owner"));
                        break;
                    default:
                        ref = new EMCredentialReferenceForCredSet(rs.getString("cred_name"), rs.getString("target_name"));
                }
                ref.m_guid = guid;
                return ref;
            }
        }
        catch (SQLException e)
        {
            throw new EMCredentialException("Credential store lookup failed: " + e.getMessage(), e);
        }
    }

    /** The user name and password the store holds under a GUID, or null when it holds nothing there. */
    static EMCredential findCredential(String guid) throws EMCredentialException
    {
        try (Connection conn = Repository.connect();
             PreparedStatement st = conn.prepareStatement("select user_name, password from em_credential_store where guid = ?"))
        {
            st.setString(1, guid);
            try (ResultSet rs = st.executeQuery())
            {
                return rs.next() ? new EMCredential(rs.getString("user_name"), rs.getString("password")) : null;
            }
        }
        catch (SQLException e)
        {
            throw new EMCredentialException("Credential store lookup failed: " + e.getMessage(), e);
        }
    }
}
