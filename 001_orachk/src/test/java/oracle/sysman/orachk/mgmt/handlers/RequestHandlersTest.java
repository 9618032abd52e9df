/*
 * Builds a machine that contains a cluster, two kinds of switch and a storage server, with a
 * database inside the cluster. It adds property rows, address-view rows and a lookup path for each
 * system and low-level type. Each test asks RequestHandlerFactory for the handler of a system and
 * compares the probe input text it builds, so both data and path choice shape the expected
 * strings.
 */
package oracle.sysman.orachk.mgmt.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.util.HashMap;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.svc.conn.Repository;
import oracle.sysman.orachk.TestRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RequestHandlersTest
{
    private TestRepository repo;
    private Connection conn;

    @Before
    public void setUp() throws Exception
    {
        repo = new TestRepository();
        repo.target("0F01", "dbm", "oracle_dbmachine");
        repo.target("0F02", "crs", "cluster");
        repo.target("0F03", "db1", "oracle_database");
        repo.target("0F04", "ib12c", "oracle_ibswitch");
        repo.target("0F05", "ib13c", "oracle_si_netswitch");
        repo.target("0F06", "zfs", "oracle_si_zfssa_storage_server");
        // Each of these four targets is tied to the machine by 'contains'.
        for (String dest : new String[] { "0F02", "0F04", "0F05", "0F06" })
            repo.associate("contains", "0F01", dest);
        repo.associate("contains", "0F02", "0F03");
        // The byte arrays must equal the GUIDs parsed by target(), e.g. {0x0F, 0x02} is the "0F02"
        // cluster crs.
        repo.exec("insert into mgmt$target_properties values (?, 'OracleHome', '/u01/grid'), (?, 'DBName', 'DB1'),"
            + " (?, 'Hostname', 'ib12c.local'), (?, 'switch_IPAddr', '10.0.0.4')",
            new byte[] { 0x0F, 0x02 }, new byte[] { 0x0F, 0x03 }, new byte[] { 0x0F, 0x04 }, new byte[] { 0x0F, 0x04 });
        // Maps each target type to the view that holds its address; the two inserts that follow
        // fill those views.
        repo.exec("insert into gc_ecm_md_tables values ('oracle_si_netswitch', 'MGMT$SI_SWITCH_CONFIG', null),"
            + " ('oracle_si_zfssa_storage_server', 'MGMT$SI_STRG_ZFSSA_IP_ADDRESS', null)");
        repo.exec("insert into mgmt$si_switch_config values ('oracle_si_netswitch', 'ib13c', '10.0.0.5')");
        repo.exec("insert into mgmt$si_strg_zfssa_ip_address values ('oracle_si_zfssa_storage_server', 'zfs', '10.0.0.6')");
        // Keys follow array order: 1 EXADATA ibswitch, 2 EXADATA netswitch, 3 EXADATA database, 4
        // RACCHECK, 5 EXALOGIC storage, 6 EXALOGIC ibswitch.
        int key = 1;
        for (String[] a : new String[][] { { "EXADATA", "oracle_dbmachine", "oracle_ibswitch" },
            { "EXADATA", "oracle_dbmachine", "oracle_si_netswitch" }, { "EXADATA", "oracle_dbmachine", "oracle_database" },
            { "RACCHECK", "cluster", "oracle_database" }, { "EXALOGIC", "oracle_dbmachine", "oracle_si_zfssa_storage_server" },
            { "EXALOGIC", "oracle_dbmachine", "oracle_ibswitch" } })
        {
            repo.exec("insert into orhc_orachk_assoc_lookup values (?, ?, ?, ?, 1)", key, a[0], a[1], a[2]);
            repo.exec("insert into orhc_orachk_assoc_path_lkp values (?, 1, ?, 'contains', ?)", key, a[1], a[2]);
            // Only key 3 gets a second hop, cluster to database.
            if (a[2].equals("oracle_database") && a[1].equals("oracle_dbmachine"))
                repo.exec("insert into orhc_orachk_assoc_path_lkp values (?, 2, 'cluster', 'contains', ?)", key, a[2]);
            key++;
        }
        // Key 3's first hop is changed to end at cluster, so its path reads machine, cluster,
        // database.
        repo.exec("update orhc_orachk_assoc_path_lkp set dest_target = 'cluster' where assoc_key = 3 and hop_level = 1");
        conn = Repository.connect();
    }

    @After
    public void tearDown() throws Exception
    {
        conn.close();
    }

    private String probeInput(String system, String type, String target, String input)
    {
        // Each call gets a new empty map as the handler's second argument.
        return RequestHandlerFactory.getInstance().getHandler(system, type, target, conn)
            .handleProbeRequest(input, new HashMap<String, String>());
    }

    @Test
    public void eachSystemBuildsItsProbeInput()
    {
        // ib12c.local comes from the Hostname property of 0F04 and DB1 from the database found
        // through key 3's two-hop path.
        assertEquals("RAT_IBSWITCHES=ib12c.local\nPASSWORD=\nRAT_DBNAMES=DB1\nRAT_CRS_HOME=null\n",
            probeInput("EXADATA", "oracle_dbmachine", "dbm", null));
        assertEquals("PASSWORD=\nRAT_DBNAMES=DB1\nRAT_CRS_HOME=/u01/grid\n", probeInput("RACCHECK", "cluster", "crs", null));
        assertEquals("RAT_ZFS_NODES=10.0.0.6\n\nRAT_IBSWITCHES=10.0.0.4\n", probeInput("EXALOGIC", "oracle_dbmachine", "dbm", null));
        // The SingleInstance handler is expected to return a given input unchanged, and null when
        // the input is null.
        assertEquals("as given", probeInput("SingleInstance", "oracle_database", "db1", "as given"));
        assertNull(probeInput("SingleInstance", "oracle_database", "db1", null));
    }

    @Test
    public void exadataFallsBackToTheConfigurationViewThenFails() throws Exception
    {
        // Without the Hostname property, key 1 still exists but yields no value, so RAT_IBSWITCHES
        // is empty.
        repo.exec("delete from mgmt$target_properties where property_name = 'Hostname'");
        assertEquals("RAT_IBSWITCHES=\nPASSWORD=\nRAT_DBNAMES=DB1\nRAT_CRS_HOME=null\n",
            probeInput("EXADATA", "oracle_dbmachine", "dbm", null));
        // With key 1 removed, the switch comes through key 2 from the netswitch view's address,
        // 10.0.0.5.
        repo.exec("delete from orhc_orachk_assoc_lookup where assoc_key = 1");
        assertEquals("RAT_IBSWITCHES=10.0.0.5\nPASSWORD=\nRAT_DBNAMES=DB1\nRAT_CRS_HOME=null\n",
            probeInput("EXADATA", "oracle_dbmachine", "dbm", null));
        // With both switch paths gone, the handler must raise the error whose message is asserted
        // below.
        repo.exec("delete from orhc_orachk_assoc_lookup where assoc_key = 2");
        try
        {
            probeInput("EXADATA", "oracle_dbmachine", "dbm", null);
            fail("expected ORACHK_IB_SWTCH_NOT_FOUND");
        }
        catch (EMApplicationException e)
        {
            assertEquals("No InfiniBand switch was found in the system.", e.getMessage());
        }
    }
}
