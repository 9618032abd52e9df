/*
 * Builds a small target graph: a machine with two hosts and a switch, clusters under the hosts,
 * and one cluster tied straight to the machine. Lookup rows describe a two-hop path and a one-hop
 * path for EXADATA. Each test gets the target module through TestRepository and checks the lookups
 * it answers, and teardown releases the module.
 */
package oracle.sysman.orachk.core.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.orachk.TestRepository;
import oracle.sysman.orachk.core.services.client.OrachkTargetServiceAMClient;
import oracle.sysman.orachk.core.services.common.OrachkTargetServiceAM;
import oracle.sysman.orachk.entity.TargetDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OrachkTargetServiceAMTest
{
    /**
     * Hex text for the machine's GUID, shared by the target row, the associations and the calls
     * under test.
     */
    private static final String DBM = "A1";
    private TestRepository repo;
    private OrachkTargetServiceAM am;

    @Before
    public void setUp() throws Exception
    {
        repo = new TestRepository();
        // EXADATA: the machine reaches its clusters in two hops (machine -> host -> cluster),
        // and its switches in one.
        repo.exec("insert into orhc_orachk_assoc_lookup values (1, 'EXADATA', 'oracle_dbmachine', 'cluster', 1),"
            + " (2, 'EXADATA', 'oracle_dbmachine', 'oracle_ibswitch', 1)");
        // Columns are assoc_key, hop_level, source type, association type and destination type.
        // Key 1 thus runs machine -contains-> host -hosts-> cluster.
        repo.exec("insert into orhc_orachk_assoc_path_lkp values (1, 1, 'oracle_dbmachine', 'contains', 'host'),"
            + " (1, 2, 'host', 'hosts', 'cluster'), (2, 1, 'oracle_dbmachine', 'contains', 'oracle_ibswitch')");
        repo.target(DBM, "dbm01", "oracle_dbmachine");
        repo.target("B1", "node1", "host");
        repo.target("B2", "node2", "host");
        repo.target("C1", "crs-b", "cluster");
        repo.target("C2", "crs-a", "cluster");
        repo.target("C3", "crs-other", "cluster");
        repo.target("D1", "ib1", "oracle_ibswitch");
        repo.associate("contains", DBM, "B1");
        repo.associate("contains", DBM, "B2");
        repo.associate("contains", DBM, "D1");
        repo.associate("hosts", "B1", "C1");
        repo.associate("hosts", "B2", "C2");
        // C3 hangs directly off the machine by 'hosts', not through a host, so it does not fit the
        // two-hop path of key 1.
        repo.associate("hosts", DBM, "C3");
        am = repo.module("target");
    }

    @After
    public void tearDown()
    {
        repo.release();
    }

    @Test
    public void targetLookupsThroughTheClientProxy() throws Exception
    {
        assertTrue(am instanceof OrachkTargetServiceAMClient);
        assertEquals("cluster", am.fetchLLTargetType("EXADATA", "oracle_dbmachine"));
        // Only C1 and C2 lie on the path; the expected list is sorted by name, crs-a first,
        // although crs-b was inserted first.
        assertEquals(Arrays.asList("crs-a", "crs-b"), am.fetchLowLevelTargets("EXADATA", "oracle_dbmachine", DBM, null));
        Map<String, TargetDetails> targets = am.fetchEMSystemTargets("cluster");
        // Lookup by type alone finds all three clusters, including crs-other, and the keys are
        // expected in name order.
        assertEquals(Arrays.asList("crs-a", "crs-b", "crs-other"), Arrays.asList(targets.keySet().toArray()));
        TargetDetails crsA = targets.get("crs-a");
        // GUID, type, host and status are joined with "|" so one assert checks them all; status 2
        // is the value the test expects.
        assertEquals("C2|cluster|localhost|2", crsA.getEntityGuid() + "|" + crsA.getEntityType() + "|"
            + crsA.getHostName() + "|" + crsA.getStatus());
    }

    @Test
    public void lowLevelTargetsFollowTheAssociationOfTheGivenType() throws Exception
    {
        // Naming the low-level type selects key 2's one-hop path, so only the switch ib1 is
        // returned.
        assertEquals(Collections.singletonList("ib1"),
            am.fetchLowLevelTargets("EXADATA", "oracle_dbmachine", DBM, "oracle_ibswitch"));
        // A system with no lookup rows gives an empty list rather than an exception.
        assertEquals(Collections.emptyList(), am.fetchLowLevelTargets("RACCHECK", "oracle_dbmachine", DBM, null));
    }

    @Test
    public void aTargetGuidThatIsNotHexFails()
    {
        try
        {
            // The GUID is not hexadecimal, so the call must fail, and the message must quote the
            // bad value.
            am.fetchLowLevelTargets("EXADATA", "oracle_dbmachine", "not-hex", null);
            fail("expected EMSystemException");
        }
        catch (EMSystemException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("not-hex"));
        }
    }
}
