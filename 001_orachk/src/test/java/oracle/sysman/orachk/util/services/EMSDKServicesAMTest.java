/*
 * Tests the SDK services module that the setup module nests, over a repository with two clusters
 * and one database. It covers target lookups by type, by name and type, and by GUID, as well as a
 * target property read. It also saves credential references and reads them back by guid.
 */
package oracle.sysman.orachk.util.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.util.Arrays;

import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.Repository;
import oracle.sysman.orachk.TestRepository;
import oracle.sysman.orachk.common.OrachkException;
import oracle.sysman.orachk.mgmt.services.client.OrachkSetupServiceAMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EMSDKServicesAMTest
{
    private TestRepository repo;
    /**
     * Taken from a new setup module in setUp and used throughout one test, including its
     * transaction.
     */
    private EMSDKServicesAMImpl sdk;

    @Before
    public void setUp() throws Exception
    {
        repo = new TestRepository();
        repo.target("0A01", "crs1", "cluster");
        repo.target("0A02", "crs2", "cluster");
        repo.target("0B01", "db1", "oracle_database");
        sdk = (EMSDKServicesAMImpl) repo.<OrachkSetupServiceAMClient>module("setup").getEMSDKServicesAM();
    }

    @After
    public void tearDown()
    {
        repo.release();
    }

    @Test
    public void hostTargetServices() throws Exception
    {
        assertEquals(Arrays.asList("crs1", "crs2"), sdk.fetchEMTargetsByTargetType("cluster"));
        // The GUID prints as the hex text it was registered with.
        assertEquals("0A02", sdk.getTargetGuid("crs2", "cluster").toString());
        // Asked again after getTargetGuid, the listing is unchanged.
        assertEquals(Arrays.asList("crs1", "crs2"), sdk.fetchEMTargetsByTargetType("cluster"));
        Row target = sdk.getTarget(new Raw("0B01"));
        assertEquals("db1|oracle_database", target.getAttribute("EntityName") + "|" + target.getAttribute("EntityType"));
        assertEquals("https://localhost:3872/emd/main/", sdk.getEMTargetProperty("cluster", "crs1", "EmdUrl"));
        // Returns the names of all three targets, crs1, crs2 and db1, across both types.
        assertEquals(Arrays.asList("crs1", "crs2", "db1"), sdk.fetchTargetTypesList());
    }

    @Test
    public void aNameAndTypeThatMatchNoTargetIsInvalid()
    {
        try
        {
            // crs1 exists only as a cluster, so asking for it as a database matches nothing and
            // throws instead of returning null.
            sdk.getTargetGuid("crs1", "oracle_database");
            fail("expected ORACHK_INVALID_TARGET");
        }
        catch (OrachkException e)
        {
            assertEquals("ORACHK_INVALID_TARGET", e.getMsgId());
            assertEquals("No single target matches the given name and type.", e.getMessage());
        }
    }

    @Test
    public void credentialReferencesComeBackAsSaved() throws Exception
    {
        // A new credential gets a new guid; the commit makes it readable later through
        // getCredentialReference.
        String newGuid = sdk.saveCredentials(new EMCredentialReferenceForNewCred("c1", "oracle", "secret"));
        assertNotNull(newGuid);
        sdk.getDBTransaction().commit();
        EMCredentialReference named = new EMCredentialReferenceForCredName("NC_HOST", "SYSMAN");
        // A named reference saved directly through the credential service already has a guid, and
        // saveCredentials returns that same guid instead of making a new one.
        EMSecurityContext.getCredentialService().saveCredentialReference(Repository.connect(), named);
        assertEquals(named.getReferenceGuid(), sdk.saveCredentials(named));

        // Each guid reads back as a reference of its original kind: the new-credential one keeps
        // the name c1, and the named one keeps NC_HOST.
        EMCredentialReference fresh = sdk.getCredentialReference(newGuid);
        assertEquals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED, fresh.getCredReferenceType());
        assertEquals("c1", ((EMCredentialReferenceForNewCred) fresh).getCredentialInfo().getCredName());
        assertEquals("NC_HOST",
            ((EMCredentialReferenceForCredName) sdk.getCredentialReference(named.getReferenceGuid())).getCredName());
    }
}
