/*
 * Runs the metadata apply and delete handlers on one repository connection with auto-commit off,
 * feeding them a temporary file that holds UPDATE. One test checks the rows written by apply and
 * the snapshot it stores under the version attribute. Another checks that delete restores the
 * earlier rows once and that a second delete fails. The last checks that both handlers refuse any
 * archive count other than one and leave the loaded rows in place.
 */
package oracle.sysman.orachk.metadata.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.svc.conn.Repository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MetadataHandlersTest
{
    /**
     * Two systems: EXADATA with one association, one traversal and one standard, and BDA marked
     * operation_type='1' with no associations. The assertions below are derived from these values.
     */
    private static final String UPDATE =
        "<m:OrhcMetadata xmlns:m='http://www.oracle.com/sysman/orachk/2014/metadata'><m:Systems>"
        + "<m:system id='EXADATA' DisplayName='Exadata DB Machine' EMTargetType='oracle_dbmachine' HLTFlag='true' KitType='exachk'>"
        + "<m:associations><m:association id='7' HLT='oracle_dbmachine' LLT='cluster' assocPath='1'>"
        + "<m:traversals><m:traversal id='1' source='oracle_dbmachine' association='contains' target='cluster'/></m:traversals>"
        + "<m:standards><m:standard name='Exadata Best Practices'/></m:standards>"
        + "</m:association></m:associations></m:system>"
        + "<m:system id='BDA' operation_type='1'><m:associations/></m:system>"
        + "</m:Systems></m:OrhcMetadata>";

    private Connection conn;
    private File file;

    @Before
    public void setUp() throws Exception
    {
        Repository.loadSchemas();
        conn = Repository.connect();
        // With auto-commit off, the handler writes stay in one transaction until the test commits
        // them.
        conn.setAutoCommit(false);
        file = File.createTempFile("orhc-metadata", ".xml");
        // Written as UTF-8 so the handlers read the same bytes as the string.
        Files.write(file.toPath(), UPDATE.getBytes("UTF-8"));
    }

    @After
    public void tearDown() throws Exception
    {
        conn.close();
        file.delete();
    }

    /**
     * The same file is attached once per requested archive, so entity(2) carries two identical
     * archives. The version attribute "2.0" becomes the queue row id read back later.
     */
    private Entity entity(int archives)
    {
        Entity entity = new Entity();
        for (int i = 0; i < archives; i++)
            entity.addArchive(new EntityArchive(file));
        entity.addAttribute(new EntityAttribute("version", "2.0"));
        return entity;
    }

    private List<String> rows(String sql) throws Exception
    {
        List<String> rows = new ArrayList<String>();
        try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql))
        {
            while (rs.next())
                rows.add(rs.getString(1));
        }
        return rows;
    }

    @Test
    public void applyStoresTheUpdateAndSavesThePriorState() throws Exception
    {
        new OrachkMetadataApplyHandler().doApply(new HandlerContext(conn), entity(1));
        // The commit makes the handler's writes visible to the following queries on this
        // connection.
        conn.commit();

        // A single row is expected: BDA, marked with operation_type 1, leaves none, and EXADATA is
        // stored with flag 1.
        assertEquals("[EXADATA:Exadata DB Machine:1]",
            rows("select system_id||':'||display_name||':'||flag from orhc_orachk_systems").toString());
        // 7 comes from the association id, cluster from LLT and 1 from assocPath.
        assertEquals("[7:cluster:1]",
            rows("select assoc_key||':'||lowlevel_target||':'||assoc_path from orhc_orachk_assoc_lookup").toString());
        // The hop level 1 comes from the traversal id, and the other parts from source,
        // association and target.
        assertEquals("[1:oracle_dbmachine:contains:cluster]", rows(
            "select hop_level||':'||source_target||':'||assoc_type||':'||dest_target from orhc_orachk_assoc_path_lkp").toString());
        assertEquals("[Exadata Best Practices]", rows("select cs_name from orhc_orachk_cs").toString());
        // get(0) throws if apply stored no snapshot for version 2.0.
        String snapshot = rows("select metadata_snapshot from orhc_metadata_queue where id='2.0'").get(0);
        // The snapshot holds the rows as they stood before apply: it still names BDA and a display
        // name of Exadata, neither of which UPDATE produces.
        assertTrue(snapshot.contains("id=\"BDA\"") && snapshot.contains("DisplayName=\"Exadata\""));
    }

    @Test
    public void deleteRestoresTheSavedStateOnce() throws Exception
    {
        // Records the loaded rows so the test can compare them after the revert.
        List<String> before = rows("select system_id||display_name from orhc_orachk_systems order by 1");
        new OrachkMetadataApplyHandler().doApply(new HandlerContext(conn), entity(1));
        new OrachkMetadataDeleteHandler().doDelete(new HandlerContext(conn), entity(1));
        conn.commit();

        assertEquals(before, rows("select system_id||display_name from orhc_orachk_systems order by 1"));
        assertEquals(0, rows("select assoc_key from orhc_orachk_assoc_lookup").size());
        // Delete consumes the saved snapshot, so the queue is empty afterwards.
        assertEquals(0, rows("select id from orhc_metadata_queue").size());
        try
        {
            // The snapshot for 2.0 is gone, so a second revert has nothing to restore and must
            // fail with this message.
            new OrachkMetadataDeleteHandler().doDelete(new HandlerContext(conn), entity(1));
            fail("a second revert of the same version must fail");
        }
        catch (EMSystemException e)
        {
            assertEquals("Error retrieving the snapshot of older version", e.getMessage());
        }
    }

    @Test
    public void bothHandlersNeedExactlyOneArchive() throws Exception
    {
        // 0 and 2 fall on either side of the one archive the handlers accept.
        for (int count : new int[] { 0, 2 })
        {
            try
            {
                new OrachkMetadataApplyHandler().doApply(new HandlerContext(conn), entity(count));
                fail("apply with " + count + " archives");
            }
            catch (OperationFailedException e)
            {
                assertEquals("Expecting only one file, got " + count, e.getMessage());
            }
            try
            {
                new OrachkMetadataDeleteHandler().doDelete(new HandlerContext(conn), entity(count));
                fail("delete with " + count + " archives");
            }
            catch (OperationFailedException e)
            {
                assertEquals("Expecting only one file, got " + count, e.getMessage());
            }
        }
        // After all four rejections, the 8 system rows loaded by loadSchemas are still there.
        assertEquals(8, rows("select system_id from orhc_orachk_systems").size());
    }
}
