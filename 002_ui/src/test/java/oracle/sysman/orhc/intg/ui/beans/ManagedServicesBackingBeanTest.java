/*
 * Tests the managed services page over the started instance the fixture creates for cluster crs1.
 * show() puts a fresh bean into session scope, binds its table, runs the render-phase page load
 * and then marks later requests as postbacks. Tests that change repository rows call show() again
 * so the table is reloaded. rows() reads the table back as text, and selectWithCredentials plays a
 * row selection followed by the credentials popup's confirm. The last two tests cover
 * TrainModelBean's cancel and train actions.
 */
package oracle.sysman.orhc.intg.ui.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.faces.event.PhaseId;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureRunner;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.orachk.common.OrachkException;
import oracle.sysman.orachk.mgmt.dto.OrachkInstance;
import oracle.sysman.orhc.intg.ui.ConsoleFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The managed services page as the console drives it: the bean in session scope with the page's
 * bindings and its table, over the started instance of cluster crs1 (system Exadata).
 */
public class ManagedServicesBackingBeanTest
{
    /**
     * Page definition shown before the bean is created.
     */
    private static final String PAGE = "oracle_sysman_orhc_intg_ui_managedServicesPageDef";
    /**
     * Session key the bean is stored under. The cancel test checks that this key is removed.
     */
    private static final String BEAN = "orhc_intg_managedServicesBackingBean";

    private ConsoleFixture console;
    private ManagedServicesBackingBean bean;

    @Before
    public void openPage() throws Exception
    {
        console = new ConsoleFixture();
        console.instance(true);
        bean = show();
    }

    @After
    public void release()
    {
        console.release();
    }

    /** The console shows the page: the bean in session scope, its table bound, the first render. */
    private ManagedServicesBackingBean show()
    {
        // The page definition is shown first so its bindings exist when onPageLoad runs below.
        console.context.showPage(PAGE);
        ManagedServicesBackingBean page = new ManagedServicesBackingBean();
        console.context.getExternalContext().getSessionMap().put(BEAN, page);
        RichTable table = new RichTable();
        table.setId("instances");
        console.context.getViewRoot().getChildren().add(table);
        // The table must be bound before the page load, because the loaded instances are read back
        // from it.
        page.setTablei(table);
        page.onPageLoad(console.context.phaseEvent(PhaseId.RENDER_RESPONSE));
        // Set only after the first render, so later actions act as submits on the already loaded
        // page.
        AdfFacesContext.getCurrentInstance().setPostback(true);
        return page;
    }

    /** The rows the table shows: target, system, status and credential. */
    private List<String> rows()
    {
        RichTable table = bean.getTablei();
        List<String> rows = new ArrayList<String>();
        // Reads each row's OrachkInstance in table order. An empty table gives an empty list.
        for (int i = 0; i < table.getRowCount(); i++)
        {
            OrachkInstance inst = (OrachkInstance) table.getRowData(i);
            rows.add(inst.getTargetName() + " " + inst.getSystemId() + " " + inst.getStatus() + " "
                + inst.getCredentials());
        }
        return rows;
    }

    /** The user selects crs1's row, types a user name and password into the segment and confirms. */
    private void selectWithCredentials(String user)
    {
        // selectRow(0) picks the first row, which is crs1's in these tests. Its returned selection
        // event is handed to the bean's listener as the page would do.
        bean.exachkInstanceSelectionEventListener(bean.getTablei().selectRow(0));
        bean.getCredsSegmentBean().setUserName(user);
        bean.getCredsSegmentBean().setPassword("pw2");
        bean.okCredListener(null);
    }

    @Test
    public void listsAndSearchesUnderAllAndAny()
    {
        // "c" is the credential the fixture's instance starts with.
        List<String> all = Arrays.asList("crs1 Exadata STARTED c");
        assertEquals(all, rows());
        bean.setStarget("cr%");
        // Under the default criteria cr% matches crs1 but Cluster does not match its system
        // Exadata, so nothing is listed.
        bean.setSsystem("Cluster");
        bean.search();
        assertEquals(Collections.emptyList(), rows());
        // Under Any the target match alone is enough. After that, db% and Cluster both miss, so
        // the list is empty again.
        bean.setSearchCriteria("Any");
        bean.search();
        assertEquals(all, rows());
        bean.setStarget("db%");
        bean.search();
        assertEquals(Collections.emptyList(), rows());
        // A leading wildcard still needs the text's last character.
        bean.setStarget("%1x");
        bean.search();
        assertEquals(Collections.emptyList(), rows());
    }

    @Test
    public void eachInstanceIsMatchedOnItsOwnValues() throws Exception
    {
        // db1's instance has no version yet, so the version criterion does not apply to it.
        console.exec("insert into orhc_orachk_inst (id, em_target, system_id, status) values (99, '\\x0E02', 'EXADATA', 1)");
        bean = show();
        bean.setSearchCriteria("Any");
        bean.setSorachkVersion("1.0");
        bean.search();
        assertEquals(Arrays.asList("crs1 Exadata STARTED c"), rows());
    }

    @Test
    public void aRowWhoseSystemIsNoLongerKnownCanBeSelected() throws Exception
    {
        // The instance's system id becomes one the page does not list among its system types.
        console.exec("update orhc_orachk_inst set system_id = 'RETIRED'");
        bean = show();
        selectWithCredentials("oracle");
        assertTrue(bean.getShowEMCredentailsSection());
    }

    @Test
    public void selectsConfirmsCredentialsAndStops() throws Exception
    {
        // Confirming replaces the row's credential c with NC_ORACLE, as the next assertion shows.
        selectWithCredentials("oracle");
        assertTrue(bean.getShowEMCredentailsSection());
        assertEquals(Arrays.asList("crs1 Exadata STARTED NC_ORACLE"), rows());
        // Stop shows the submit section and queues one procedure whose GUID is the bean's
        // execution GUID. That procedure succeeds when run.
        bean.stopManagedServices(null);
        assertTrue(bean.getShowSubmitPage());
        assertEquals("Stop exachk is in progress.", bean.getSubmitSectionText());
        List<ProcedureExecutionInfo> runs = ProcedureRunner.runPending();
        assertEquals(bean.getExecutionGuid(), runs.get(0).getGUID());
        assertEquals("SUCCEEDED", runs.get(0).getStatus());
        // A new render reloads the row from the repository, which is how the STOPPED status
        // becomes visible.
        bean = show();
        assertEquals(Arrays.asList("crs1 Exadata STOPPED NC_ORACLE"), rows());
    }

    @Test
    public void stoppingWithNoCredentialsAsksForThem() throws Exception
    {
        try
        {
            // With no row selected and no credential confirmed, stop throws the message below and
            // queues no procedure.
            bean.stopManagedServices(null);
            fail("expected SELECT_CREDENTIALS");
        }
        catch (EMApplicationException e)
        {
            assertEquals("Select proper credentials.", e.getMessage());
        }
        assertEquals(0, ProcedureRunner.runPending().size());
    }

    @Test
    public void stoppingAStoppedInstanceRollsBackAndSaysItIsNotRunning() throws Exception
    {
        // The instance as a stop leaves it.
        console.exec("update orhc_orachk_inst set status = 6");
        bean = show();
        // Confirms grid so the stop has a credential to save before it finds the instance stopped.
        selectWithCredentials("grid");
        try
        {
            bean.stopManagedServices(null);
            fail("expected ORACHK_NOT_RUNNING");
        }
        catch (EMApplicationException e)
        {
            // The page's exception wraps the OrachkException that carries the message id.
            assertEquals("ORACHK_NOT_RUNNING", ((OrachkException) e.getCause()).getMsgId());
        }
        // The session's next commit: the credential the failed stop saved was rolled back.
        BindingContext.getCurrent().findDataControl("OrachkSetupServiceAMDataControl", null, null)
            .getTransaction().commit();
        // Only the fixture's credential c remains in the store after the commit.
        assertEquals(Arrays.asList("c"), console.rows("select cred_name from em_credential_store"));
    }

    @Test
    public void cancelTakesTheBeanOutOfTheSession()
    {
        // A fresh TrainModelBean's cancel removes the page bean's session key.
        new TrainModelBean().processCancel(null);
        assertFalse(console.context.getExternalContext().getSessionMap().containsKey(BEAN));
    }

    @Test
    public void processTrainSetsTheStepOfTheTrainAction()
    {
        TrainModelBean train = new TrainModelBean();
        // The test pins that the train action goStep2 yields the step Step2.
        train.setTrainAction("goStep2");
        train.processTrain(null);
        assertEquals("Step2", train.getGotoStep());
    }
}
