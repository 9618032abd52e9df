/*
 * Drives the setup module end to end: runProbe installs the tool into a temporary location and
 * stores an instance, and startOrachkSvc and stopOrachk submit procedures that
 * ProcedureRunner.runPending executes. The fixture makes cluster crs1 contain database db1 and
 * switch ib1. Its lookup rows give EXADATA both associations but RACCHECK only the database one,
 * and names compliance standards 1 and 3. Tests follow the status column through the steps: 7 once
 * start is submitted, 5 after it runs, 6 after stop. They also check that failed probes store
 * nothing and that a failing start directive leaves status 1.
 */
package oracle.sysman.orachk.mgmt.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeListImpl;
import oracle.sysman.emSDK.core.job.procedure.ProcedureRunner;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.orachk.TestRepository;
import oracle.sysman.orachk.common.OrachkException;
import oracle.sysman.orachk.mgmt.services.client.OrachkSetupServiceAMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OrachkSetupServiceAMTest
{
    /**
     * A minimal configuration with an empty EXADATA questionnaire; start writes it to
     * orachk.config.xml, where it is compared after trimming.
     */
    private static final String CONFIG = "<probeoutput ESType=\"EXADATA\"><questionnaire ESType=\"EXADATA\"/></probeoutput>";
    private TestRepository repo;
    /**
     * A new temporary directory per test; the probe installs into its orachk subfolder.
     */
    private File location;

    @Before
    public void setUp() throws Exception
    {
        repo = new TestRepository();
        repo.target("0E01", "crs1", "cluster");
        repo.target("0E02", "db1", "oracle_database");
        repo.target("0E03", "ib1", "oracle_ibswitch");
        repo.associate("contains", "0E01", "0E02");
        repo.associate("contains", "0E01", "0E03");
        // The probe output carries these properties: the database's DBName and the switch's
        // Hostname appear there as value attributes.
        repo.exec("insert into mgmt$target_properties values (?, 'DBName', 'DB1'), (?, 'Hostname', 'ib1.local')",
            new byte[] { 0x0E, 0x02 }, new byte[] { 0x0E, 0x03 });
        repo.exec("insert into orhc_orachk_assoc_lookup values (1, 'EXADATA', 'cluster', 'oracle_database', 1),"
            + " (2, 'EXADATA', 'cluster', 'oracle_ibswitch', 1), (3, 'RACCHECK', 'cluster', 'oracle_database', 1)");
        repo.exec("insert into orhc_orachk_assoc_path_lkp values (1, 1, 'cluster', 'contains', 'oracle_database'),"
            + " (2, 1, 'cluster', 'contains', 'oracle_ibswitch'), (3, 1, 'cluster', 'contains', 'oracle_database')");
        // Only standards 1 and 3 have names; running the EXADATA start associates Exadata Best
        // Practices with the target.
        repo.exec("insert into orhc_orachk_cs values (1, 'Exadata Best Practices'), (3, 'Cluster Best Practices')");
        location = Files.createTempDirectory("orhc-setup").toFile();
    }

    @After
    public void tearDown()
    {
        repo.release();
    }

    /**
     * Probes crs1 as a cluster with a schedule of every 2 hours plus day 4, a new credential named
     * c and an empty parameter map.
     */
    private String probe(OrachkSetupServiceAMClient am, String system, String loc)
    {
        List<AttributeListImpl> frequency = new ArrayList<AttributeListImpl>();
        frequency.add(new AttributeListImpl(new String[] { "Unit", "Value" }, new Object[] { "HOUR", 2 }));
        frequency.add(new AttributeListImpl(new String[] { "Unit", "Value" }, new Object[] { "DAY", 4 }));
        return am.runProbe(system, "crs1", "cluster", loc, Boolean.TRUE, Boolean.FALSE,
            new EMCredentialReferenceForNewCred("c", "oracle", "pw"), new HashMap<String, String>(), frequency);
    }

    /**
     * Runs every pending procedure and returns the one with the GUID the module gave back; any
     * other pending procedures run too.
     */
    private ProcedureExecutionInfo run(String executionGuid) throws Exception
    {
        for (ProcedureExecutionInfo execution : ProcedureRunner.runPending())
            if (execution.getGUID().equals(executionGuid))
                return execution;
        throw new AssertionError("no execution " + executionGuid);
    }

    private String status() throws Exception
    {
        // Gives the status column of every instance as a list string, for example "[5]" for one
        // instance or "[]" when none is stored.
        return repo.rows("select status from orhc_orachk_inst").toString();
    }

    @Test
    public void probeInstallsTheToolAndStoresTheInstance() throws Exception
    {
        String xml = probe(repo.module("setup"), "EXADATA", location.getPath());
        // The returned XML starts with a declaration, keeps the probeoutput root and carries the
        // DB1 and ib1.local values, plus a message that still holds its {0} placeholder.
        assertTrue(xml, xml.startsWith("<?xml") && xml.endsWith("</probeoutput>") && xml.contains("in database {0}")
            && xml.contains("value=\"DB1\"") && xml.contains("value=\"ib1.local\""));
        // The binary lands at location/orachk/orachk, and the stored location is that orachk
        // subfolder, with version 1.0.0 and status 1.
        assertTrue(new File(location, "orachk/orachk").isFile());
        assertEquals(Arrays.asList("EXADATA|" + location + "/orachk|1.0.0|false|false|1"), repo.rows(
            "select system_id||'|'||orachk_location||'|'||orachk_version||'|'||auto_updatable||'|'||managed_externally"
                + "||'|'||status from orhc_orachk_inst"));
        // The stored named_credentials value is the guid of the credential saved under the name c.
        assertEquals(Arrays.asList("c"), repo.rows("select s.cred_name from em_credential_store s join orhc_orachk_inst i on i.named_credentials = s.guid"));
        assertEquals(Arrays.asList("HOUR 2", "DAY 4"), repo.rows("select unit||' '||value from orhc_orachk_freq order by id"));
    }

    @Test
    public void probeFailuresAreReportedAndNothingIsStored() throws Exception
    {
        // The cases run in order against the same location: RACCHECK on crs1 first, then EXADATA
        // with an existing daemon file, then an unusable path.
        assertProbeFails("RACCHECK", location.getPath(), "ORACHK_INCONSISTENT_SYSTEMS", "system type chosen");
        new File(location, "orachk").mkdirs();
        // An orachk.daemon file in the install folder is what makes the probe report an existing
        // instance there; stop later removes this file.
        new File(location, "orachk/orachk.daemon").createNewFile();
        assertProbeFails("EXADATA", location.getPath(), "ORACHK_INSTANCE_EXISTS", "already running at location " + location + "/orachk");
        // A directory cannot be created under /proc on Linux, so the provisioning directive fails.
        assertProbeFails("EXADATA", "/proc/orhc-no-such-dir", "ORACHK_DIRECTIVE_FAIL_MSG", "Provisioning failed");
        // None of the three failures leaves an instance row.
        assertEquals("[]", status());
    }

    @Test
    public void aLibraryFolderWithNoVersionIsReported() throws Exception
    {
        // The probe reads the software library from the folder this property names. The property
        // is switched to a folder with an empty Orachk directory and restored in finally, so later
        // tests see the usual stubs.
        String stubs = System.getProperty("orhc.stubs.dir");
        File empty = Files.createTempDirectory("orhc-swlib").toFile();
        new File(empty, "swlib/Diagnostic Tools/Orachk").mkdirs();
        System.setProperty("orhc.stubs.dir", empty.getPath());
        try
        {
            // This failure carries no message id, so null is expected.
            assertProbeFails("EXADATA", location.getPath(), null, "No version found in software library folder");
        }
        finally
        {
            System.setProperty("orhc.stubs.dir", stubs);
        }
    }

    /**
     * Passes only if the probe throws OrachkException with exactly this message id and a message
     * containing the text; a probe that succeeds reaches fail, whose AssertionError is not caught
     * here.
     */
    private void assertProbeFails(String system, String loc, String msgId, String text)
    {
        try
        {
            probe(repo.module("setup"), system, loc);
            fail("expected " + msgId);
        }
        catch (OrachkException e)
        {
            assertEquals(msgId, e.getMsgId());
            assertTrue(e.getMessage(), e.getMessage().contains(text));
        }
    }

    @Test
    public void startThenStopThroughTheProcedures() throws Exception
    {
        OrachkSetupServiceAMClient am = repo.module("setup");
        probe(am, "EXADATA", location.getPath());
        // Start acts on the module's current instance, so a fresh module first looks up crs1's
        // instance by its GUID.
        OrachkSetupServiceAMClient starter = repo.module("setup");
        ((OrachkInstanceServiceAMImpl) starter.getOrachkInstanceServiceAM()).findOrachkInstanceById(new Raw("0E01"));
        String execution = starter.startOrachkSvc(CONFIG);
        // Right after submission, before the procedure runs, the status is already 7.
        assertEquals("[7]", status());
        assertEquals("SUCCEEDED", run(execution).getStatus());
        // Running the start procedure sets status 5, links the Exadata standard to the target and
        // writes the configuration file.
        assertEquals("[5]", status());
        assertEquals(Arrays.asList("Exadata Best Practices"), repo.rows("select cs_name from cs_target_assoc"));
        assertEquals(CONFIG, new String(Files.readAllBytes(new File(location, "orachk/orachk.config.xml").toPath())).trim());

        OrachkSetupServiceAMClient again = repo.module("setup");
        ((OrachkInstanceServiceAMImpl) again.getOrachkInstanceServiceAM()).findOrachkInstanceById(new Raw("0E01"));
        try
        {
            // Against the status-5 instance, a second start throws at once instead of returning an
            // execution GUID.
            again.startOrachkSvc(CONFIG);
            fail("expected ORACHK_ALREADY_RUNNING");
        }
        catch (OrachkException e)
        {
            assertEquals("ORACHK_ALREADY_RUNNING", e.getMsgId());
        }

        OrachkSetupServiceAMClient stopper = repo.module("setup");
        // Stop finds the instance by target type and name rather than by a looked-up row, and it
        // takes its own credential.
        assertEquals("SUCCEEDED", run(stopper.stopOrachk("cluster", "crs1",
            new EMCredentialReferenceForNewCred("c2", "oracle", "pw"))).getStatus());
        // The stop procedure sets status 6, removes the standard association and deletes the
        // daemon file.
        assertEquals("[6]", status());
        assertEquals(0, repo.rows("select cs_name from cs_target_assoc").size());
        assertTrue(!new File(location, "orachk/orachk.daemon").exists());
        try
        {
            // Stopping the status-6 instance again throws when called, instead of returning a
            // procedure to run.
            repo.<OrachkSetupServiceAMClient>module("setup").stopOrachk("cluster", "crs1",
                new EMCredentialReferenceForNewCred("c3", "oracle", "pw"));
            fail("expected ORACHK_NOT_RUNNING");
        }
        catch (OrachkException e)
        {
            assertEquals("ORACHK_NOT_RUNNING", e.getMsgId());
        }
    }

    @Test
    public void aFailingSetupDirectiveLeavesTheInstanceProvisioned() throws Exception
    {
        OrachkSetupServiceAMClient am = repo.module("setup");
        probe(am, "EXADATA", location.getPath());
        // With the installed binary deleted, the first step of the start procedure fails with a
        // not installed message.
        new File(location, "orachk/orachk").delete();
        ProcedureExecutionInfo execution = run(am.startOrachkSvc(CONFIG));
        assertEquals("FAILED", execution.getStatus());
        assertEquals("FAILED", execution.getSteps().get(0).getStatus());
        assertTrue(execution.getSteps().get(0).getOutput(), execution.getSteps().get(0).getOutput().contains("not installed"));
        // The failed start leaves status 1, not 7 or 5.
        assertEquals("[1]", status());
    }
}
