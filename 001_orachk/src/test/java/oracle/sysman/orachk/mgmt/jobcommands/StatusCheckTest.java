/*
 * Seeds three cluster instances with statuses 5, 5 and 6, schedule rows for each, and collection
 * times of nine days ago, now and none. It then runs the gather and evaluate job commands through
 * CommandManager, checking the result codes each returns, and reads back which GUIDs got an
 * evaluation request.
 */
package oracle.sysman.orachk.mgmt.jobcommands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.orachk.TestRepository;

import org.junit.Before;
import org.junit.Test;

/** The scheduled status check as the host's job runs it: gather, then evaluate each published instance. */
public class StatusCheckTest
{
    private TestRepository repo;

    @Before
    public void setUp() throws Exception
    {
        repo = new TestRepository();
        repo.target("0D01", "overdue", "cluster");
        repo.target("0D02", "recent", "cluster");
        repo.target("0D03", "stopped", "cluster");
        // Instance ids run 1 to 3 in array order.
        long id = 1;
        for (String[] inst : new String[][] { { "0D01", "5" }, { "0D02", "5" }, { "0D03", "6" } })
        {
            repo.exec("insert into orhc_orachk_inst (id, em_target, status) values (?, ?, ?)", id,
                java.util.HexFormat.of().parseHex(inst[0]), Integer.valueOf(inst[1]));
            // Days 0, 3 and 6, each with a row id of id * 10 + day; instance 2 gets 20, 23 and 26.
            for (int day = 0; day < 7; day += 3)
                repo.exec("insert into orhc_orachk_freq values (?, ?, 'DAY', ?)", id * 10 + day, id, day);
            id++;
        }
        // 9 days in milliseconds: 9 * 24 * 3600 * 1000 = 777,600,000. Date.toString gives the text
        // form stored.
        collected("0D01", new Date(System.currentTimeMillis() - 9L * 24 * 3600 * 1000).toString());
        collected("0D02", new Date().toString());
    }

    private void collected(String guid, String time) throws Exception
    {
        // Delete first, so a test can replace a target's collection time and leave exactly one
        // row.
        repo.exec("delete from mgmt$ccs_data where cm_target_guid = ?", java.util.HexFormat.of().parseHex(guid));
        repo.exec("insert into mgmt$ccs_data values (?, 'ExacheckResults', 'TimeStamp', ?)",
            java.util.HexFormat.of().parseHex(guid), time);
    }

    private String[] gather() throws Exception
    {
        try (CommandManager manager = new CommandManager("job", "gather"))
        {
            new OrachkGatherInstancesCmd().executeCommand("gather", new HashMap<String, Object>(), manager);
            // The instance GUIDs that gather publishes as the job parameter OrhcInstList.
            return manager.getJobParamValues("OrhcInstList");
        }
    }

    private String evaluate(String guid, int[] codes) throws Exception
    {
        try (CommandManager manager = new CommandManager("job", "evaluate " + guid))
        {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("targetGuid", guid);
            // Asserts the codes the command returns; the output text is handed back to the caller.
            assertArrayEquals(codes, new OrachkStatusEvalCmd().executeCommand("evaluate", params, manager));
            return manager.getOutput();
        }
    }

    private List<String> evaluations() throws Exception
    {
        // encode gives lower-case hex, so GUIDs read back as "0d01", not "0D01".
        return repo.rows("select encode(target_guid, 'hex') from compliance_eval_requests order by id");
    }

    @Test
    public void overdueStartedInstancesGetAnEvaluation() throws Exception
    {
        String[] guids = gather();
        // 0D03 has status 6 and is not gathered; the two status 5 instances are.
        assertEquals(Arrays.asList("0D01", "0D02"), Arrays.asList(guids));
        for (String guid : guids)
            evaluate(guid, new int[] { 5, 3 });
        // Only 0D01, collected nine days ago, gets a request; 0D02 was collected just now.
        assertEquals(Arrays.asList("0d01"), evaluations());

        // With no collection data left, evaluating 0D02 also adds a request.
        repo.exec("delete from mgmt$ccs_data");
        evaluate("0D02", new int[] { 5, 3 });
        assertEquals(Arrays.asList("0d01", "0d02"), evaluations());
    }

    @Test
    public void noStartedInstanceAndAnUnparsableTime() throws Exception
    {
        // "yesterday" cannot be parsed as a date, so evaluate returns 4 and 3 and requests
        // nothing.
        collected("0D01", "yesterday");
        assertEquals("The last collection time is not a valid date; no evaluation was requested.",
            evaluate("0D01", new int[] { 4, 3 }).trim());
        assertEquals(0, evaluations().size());

        // With every instance at status 6, gather finds none, returns 5 and 3, and publishes an
        // empty list.
        repo.exec("update orhc_orachk_inst set status = 6");
        try (CommandManager manager = new CommandManager("job", "gather"))
        {
            assertArrayEquals(new int[] { 5, 3 },
                new OrachkGatherInstancesCmd().executeCommand("gather", new HashMap<String, Object>(), manager));
            assertEquals("No started health-check instance was found; there is nothing to evaluate.", manager.getOutput().trim());
            assertEquals(0, manager.getJobParamValues("OrhcInstList").length);
        }
    }
}
