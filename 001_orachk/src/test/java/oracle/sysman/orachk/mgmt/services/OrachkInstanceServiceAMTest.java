/*
 * Exercises the instance service that the setup module nests, against a repository holding two
 * cluster targets. Each test gets a service through service() and records instances with record(),
 * which prepares a row with a frequency schedule, fills in the system, location and a saved
 * credential, then commits. The stored rows are then checked with SQL through the repository.
 * Tests rely on prepareInstance refusing an instance whose status column is 5, and reusing the row
 * of one whose status is 6. They also rely on lookups by target GUID and on a listing that joins
 * target and credential names.
 */
package oracle.sysman.orachk.mgmt.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeListImpl;
import oracle.sysman.orachk.TestRepository;
import oracle.sysman.orachk.common.OrachkException;
import oracle.sysman.orachk.mgmt.dto.OrachkInstance;
import oracle.sysman.orachk.mgmt.entity.OrachkInstanceImpl;
import oracle.sysman.orachk.mgmt.services.client.OrachkSetupServiceAMClient;
import oracle.sysman.orachk.mgmt.vo.OrachkInstanceVORowImpl;
import oracle.sysman.orachk.util.services.EMSDKServicesAMImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OrachkInstanceServiceAMTest
{
    /**
     * Created in setUp and released in tearDown; it runs the SQL checks and hands out the modules.
     */
    private TestRepository repo;

    @Before
    public void setUp() throws Exception
    {
        repo = new TestRepository();
        // These hex GUIDs are the ones Raw is later built from, so Raw("0C01") names crs1 and
        // Raw("0C02") names crs2.
        repo.target("0C01", "crs1", "cluster");
        repo.target("0C02", "crs2", "cluster");
    }

    @After
    public void tearDown()
    {
        repo.release();
    }

    /** The instance service nested in a new setup module, as the setup module reaches it. */
    private OrachkInstanceServiceAMImpl service()
    {
        // Each call asks the repository for a new setup module, so two calls give services with
        // separate current rows; recordAnInstanceWithItsSchedule relies on this to look the
        // instance up afresh.
        return (OrachkInstanceServiceAMImpl) repo.<OrachkSetupServiceAMClient>module("setup").getOrachkInstanceServiceAM();
    }

    /**
     * Takes unit/value pairs flattened into one array, so an odd count throws
     * ArrayIndexOutOfBoundsException on the last pair; for example ("HOUR", 2, "DAY", 1) gives two
     * rows, HOUR 2 then DAY 1, in that order.
     */
    private static List<AttributeListImpl> schedule(Object... unitValues)
    {
        List<AttributeListImpl> rows = new ArrayList<AttributeListImpl>();
        for (int i = 0; i < unitValues.length; i += 2)
            rows.add(new AttributeListImpl(new String[] { "Unit", "Value" }, new Object[] { unitValues[i], unitValues[i + 1] }));
        return rows;
    }

    private OrachkInstanceVORowImpl record(OrachkInstanceServiceAMImpl svc, String guid, Object... schedule) throws Exception
    {
        // prepareInstance builds the row for the target GUID and its schedule; the other
        // attributes are set before the commit so the inserted row carries them.
        OrachkInstanceVORowImpl row = svc.prepareInstance(new Raw(guid), schedule(schedule));
        row.setSystem("RACCHECK");
        row.setorachkLocation("/u01/orachk");
        // The credential is saved through the nested SDK service, and the returned guid becomes
        // the row's credential reference; its name is cred- plus the GUID text, which
        // listAndFetchInstances reads back.
        row.setnamedCrediatials(((EMSDKServicesAMImpl) svc.getsdkService())
            .saveCredentials(new EMCredentialReferenceForNewCred("cred-" + guid, "oracle", "pw")));
        // Committed here so the repository SQL in the tests sees the instance, schedule and
        // credential rows.
        svc.getDBTransaction().commit();
        return row;
    }

    @Test
    public void recordAnInstanceWithItsSchedule() throws Exception
    {
        OrachkInstanceServiceAMImpl svc = service();
        OrachkInstanceVORowImpl row = record(svc, "0C01", "HOUR", 2, "DAY", 1, "DAY", 3);

        // A newly prepared instance is stored with status 1, which the listing later reports as
        // PROVISIONED.
        assertEquals(Arrays.asList("1|RACCHECK|/u01/orachk"), repo.rows(
            "select status||'|'||system_id||'|'||orachk_location from orhc_orachk_inst where id = ?", row.getid().longValue()));
        // Duplicate units are kept: DAY appears twice, in the order given, because the query
        // orders by id.
        assertEquals(Arrays.asList("HOUR 2", "DAY 1", "DAY 3"),
            repo.rows("select unit||' '||value from orhc_orachk_freq where instance_id = ? order by id", row.getid().longValue()));
        assertEquals(row.getid(), svc.getSolitaryRow().getid());

        // A fresh service has no current row until findOrachkInstanceById looks one up by target
        // GUID; a target without an instance (0C02) leaves it null.
        OrachkInstanceServiceAMImpl other = service();
        other.findOrachkInstanceById(new Raw("0C01"));
        assertEquals(row.getid(), other.getSolitaryRow().getid());
        other.findOrachkInstanceById(new Raw("0C02"));
        assertNull(other.getSolitaryRow());
    }

    @Test
    public void aRunningInstanceCanNotBePreparedAgain() throws Exception
    {
        record(service(), "0C01", "HOUR", 2);
        // Status 5 is the value that makes prepareInstance refuse the instance as already running.
        repo.exec("update orhc_orachk_inst set status = 5");
        try
        {
            service().prepareInstance(new Raw("0C01"), schedule("HOUR", 4));
            fail("expected ORACHKE_ALREADY_RUNNING");
        }
        catch (OrachkException e)
        {
            assertEquals("ORACHKE_ALREADY_RUNNING", e.getMsgId());
        }
    }

    @Test
    public void preparingAStoppedInstanceReplacesItsSchedule() throws Exception
    {
        OrachkInstanceVORowImpl first = record(service(), "0C01", "HOUR", 2, "DAY", 1);
        // After status 6, preparing again reuses the same instance id and replaces the whole
        // schedule instead of appending to it; the status stays 6 because record does not change
        // it.
        repo.exec("update orhc_orachk_inst set status = 6");
        OrachkInstanceVORowImpl again = record(service(), "0C01", "HOUR", 4);
        assertEquals(first.getid(), again.getid());
        assertEquals(Arrays.asList("HOUR 4"), repo.rows("select unit||' '||value from orhc_orachk_freq"));
        assertEquals(Arrays.asList("6"), repo.rows("select status from orhc_orachk_inst"));
    }

    @Test
    public void listAndFetchInstances() throws Exception
    {
        OrachkInstanceVORowImpl row = record(service(), "0C01", "HOUR", 2);
        record(service(), "0C02", "HOUR", 2);
        // Points crs2's instance at a credential guid that nothing saved, so its listed credential
        // name comes back empty while crs1 keeps cred-0C01.
        repo.exec("update orhc_orachk_inst set named_credentials = 'FFFF' where em_target = ?", new byte[] { 0x0C, 0x02 });

        OrachkInstanceServiceAMImpl svc = service();
        // Results come back in target order, crs1 then crs2; the first instance's status 1 shows
        // as PROVISIONED, and its credguid is the guid saved in record.
        List<OrachkInstance> all = svc.fetchOrachkInstances();
        assertEquals(2, all.size());
        OrachkInstance first = all.get(0);
        assertEquals("crs1|cluster|RACCHECK|/u01/orachk|PROVISIONED|cred-0C01|" + row.getnamedCrediatials() + "|0C01",
            first.getTargetName() + "|" + first.getTargetType() + "|" + first.getSystemId() + "|" + first.getOrachkLocation()
                + "|" + first.getStatus() + "|" + first.getCredentials() + "|" + first.getCredguid() + "|"
                + first.getTargetGuid());
        assertEquals("crs2|", all.get(1).getTargetName() + "|" + all.get(1).getCredentials());

        OrachkInstance byGuid = svc.fetchOrachkInstanceByGuid(new Raw("0C01"));
        assertEquals("/u01/orachk|cred-0C01", byGuid.getOrachkLocation() + "|" + svc.getCredentialName(byGuid.getCredref()));
        // A GUID with no instance gives null rather than an exception.
        assertNull(svc.fetchOrachkInstanceByGuid(new Raw("0D01")));
    }

    @Test
    public void createStoresACopyOfAnEntity() throws Exception
    {
        OrachkInstanceServiceAMImpl svc = service();
        // getEntityInstance yields an unsaved entity, and create stores a copy of it; the stored
        // row gets a created_on value even though the test never sets one.
        OrachkInstanceImpl entity = svc.getEntityInstance();
        entity.setemTarget(new Raw("0C02"));
        entity.setstatus(6);
        entity.setorachkVersion("1.0.0");
        svc.create(entity);
        assertEquals(Arrays.asList("6|1.0.0"), repo.rows("select status||'|'||orachk_version from orhc_orachk_inst"));
        assertFalse(repo.rows("select created_on from orhc_orachk_inst").isEmpty());
    }
}
