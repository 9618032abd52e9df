/*
 * Tests that drive page 1 of the configure wizard through a ConsoleFixture. Each test opens the
 * page with a system type label, a target name and an install location. It then checks the bean's
 * state, the progress handler stored by Next, and the rows left in orhc_orachk_inst and
 * orhc_orachk_freq. The fixture is built before each test and released after it.
 */
package oracle.sysman.orhc.intg.ui.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.emSDK.core.job.procedure.ProcedureRunner;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.orhc.intg.ui.ConsoleFixture;
import oracle.sysman.orhc.intg.ui.i18n.ExachkConfigMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Page 1 of the configure wizard as the console drives it. */
public class ExachkConfigUIBackingBeanTest
{
    private ConsoleFixture console;

    @Before
    public void setUp() throws Exception
    {
        console = new ConsoleFixture();
    }

    @After
    public void tearDown()
    {
        // The SingleInstance value set by anEmptyQuestionnaireStartsTheToolAtOnce is removed here,
        // so it cannot carry over into later tests in the same JVM.
        System.clearProperty("orhc.system.type");
        console.release();
    }

    @Test
    public void nextProbesTheLowLevelTargetAndOffersTheQuestionnaire() throws Exception
    {
        // Exadata on dbm1 passes the probe with no property set, so this is the path that reaches
        // the questionnaire.
        ExachkConfigUIBackingBean bean = console.pageOne("Exadata", "dbm1", null, console.location.getPath());
        // The labels helper puts "|" before every non-empty label, which is why the expected text
        // starts with a bar.
        assertEquals("|Big Data Appliance|Cluster|Exadata|Exalogic|Oracle Database Appliance|Recovery Appliance"
            + "|Single Instance Database|SuperCluster", labels(bean));
        // The credentials popup p2 is expected closed by the time Next has run.
        assertFalse(((RichPopup) console.context.getViewRoot().findComponent("p2")).isShown());
        // The bean resolves dbm1 to the low-level target crs1, shows the low-level drop-down and
        // holds the credential NC_ORACLE.
        assertEquals("crs1|true|NC_ORACLE", bean.getTarget() + "|" + bean.getShowLLTargetsDropDown() + "|" + bean.getCredentialProperties());
        ProgressHandler progress = ProgressHandler.getStoredProgressHandler();
        assertEquals(ProgressHandler.Status.COMPLETED, progress.getStatus());
        // A success action of step2 means the wizard goes on to the questionnaire page. The
        // questionnaire has three groups, so no execution has been started yet.
        assertEquals("step2", progress.getSuccessAction());
        assertEquals(3, bean.getUmquestionnaire().getGroups().size());
        assertNull(bean.getExecutionGuid());
        // The probe leaves exactly one instance row, with status 1 and system EXADATA, and the
        // schedule rows below in id order.
        assertEquals(Arrays.asList("1|EXADATA"), console.rows("select status||'|'||system_id from orhc_orachk_inst"));
        assertEquals(Arrays.asList("HOUR 3", "DAY 1", "DAY 4"), console.rows("select unit||' '||value from orhc_orachk_freq order by id"));
    }

    @Test
    public void anEmptyQuestionnaireStartsTheToolAtOnce() throws Exception
    {
        // With the property set to SingleInstance, the Single Instance Database choice passes the
        // probe.
        System.setProperty("orhc.system.type", "SingleInstance");
        ExachkConfigUIBackingBean bean = console.pageOne("Single Instance Database", "db1", null, console.location.getPath());
        ProgressHandler progress = ProgressHandler.getStoredProgressHandler();
        // step3 skips the questionnaire. An execution GUID is set at once, and running the pending
        // procedure leaves status 5 and writes orachk.daemon under the location.
        assertEquals("step3", progress.getSuccessAction());
        assertNotNull(bean.getExecutionGuid());
        assertEquals("SUCCEEDED", ProcedureRunner.runPending().get(0).getStatus());
        assertEquals(Arrays.asList("5"), console.rows("select status from orhc_orachk_inst"));
        assertTrue(new File(console.location, "orachk/orachk.daemon").exists());
    }

    @Test
    public void nextWithoutALocationAsksForOneAndProbesNothing() throws Exception
    {
        // The field as the page submits it: a copy of the placeholder text.
        console.pageOne("Cluster", "crs1", null, new String(new ExachkConfigMsg().getString("LOC_DEF")));
        assertEquals("Provide Install location.", FacesContext.getCurrentInstance().getMessages().next().getDetail());
        // A refused Next stores no progress handler and writes no instance row.
        assertNull(ProgressHandler.getStoredProgressHandler());
        assertEquals(0, console.rows("select id from orhc_orachk_inst").size());
    }

    @Test
    public void aFailedProbeShowsItsMessage() throws Exception
    {
        // Cluster on crs1 with the property unset fails the probe. The handler carries the
        // mismatch message, and no instance row is kept.
        console.pageOne("Cluster", "crs1", null, console.location.getPath());
        ProgressHandler progress = ProgressHandler.getStoredProgressHandler();
        assertEquals(ProgressHandler.Status.FAILED, progress.getStatus());
        assertEquals("The system type chosen and the system type found on the target are not the same.", progress.getCurrentMessage());
        assertEquals(0, console.rows("select id from orhc_orachk_inst").size());
    }

    /**
     * Joins the drop-down labels in order. A separator goes before a label only if text already
     * exists or the label is non-empty. For labels "", "Cluster", "Exadata" the result is
     * "|Cluster|Exadata".
     */
    private static String labels(ExachkConfigUIBackingBean bean)
    {
        StringBuilder text = new StringBuilder();
        for (javax.faces.model.SelectItem item : bean.getSelectedItemsForTargetTypes())
            text.append(text.length() > 0 || !item.getLabel().isEmpty() ? "|" : "").append(item.getLabel());
        return text.toString();
    }
}
