/*
 * Builds the repository and a console session for the UI page tests, then drives page 1 of the
 * configure wizard and the setup module as the console would. The constructor inserts targets,
 * associations, properties and lookup rows directly and opens an English ConsoleFacesContext,
 * which pageOne and the tests share. pageOne fills in the wizard bean step by step and presses
 * Next through a train model. instance probes crs1 and, when asked, starts it and runs the pending
 * procedures. release closes the modules, the binding context and the session.
 */
package oracle.sysman.orhc.intg.ui;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeListImpl;
import oracle.sysman.emSDK.core.job.procedure.ProcedureRunner;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.view.console.ConsoleFacesContext;
import oracle.sysman.orachk.TestRepository;
import oracle.sysman.orachk.mgmt.services.OrachkInstanceServiceAMImpl;
import oracle.sysman.orachk.mgmt.services.client.OrachkSetupServiceAMClient;
import javax.faces.component.UICommand;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.orhc.intg.ui.beans.ExachkConfigUIBackingBean;
import oracle.sysman.orhc.intg.ui.beans.TrainModelBeanX;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * The repository and the console as the page tests use them: schemas loaded anew (TestRepository)
 * with a cluster system (cluster crs1 on this machine, its database DB1, RACCHECK and EXADATA
 * associations), a console session, and instances probed and started through the setup module.
 */
public final class ConsoleFixture extends TestRepository
{
    /**
     * A new temporary directory per fixture; the probe installs the tool under its orachk
     * subfolder.
     */
    public final File location;
    public final ConsoleFacesContext context;

    public ConsoleFixture() throws Exception
    {
        // Rows go straight into the target view with bytea hex literals, so Raw("0E01") names
        // crs1; every target has host localhost and the same agent URL.
        exec("insert into mgmt$target (target_guid, target_name, target_type, host_name, emd_url) values"
            + " ('\\x0E01', 'crs1', 'cluster', 'localhost', 'https://localhost:3872/emd/main/'),"
            + " ('\\x0E02', 'db1', 'oracle_database', 'localhost', 'https://localhost:3872/emd/main/'),"
            + " ('\\x0E03', 'ib1', 'oracle_ibswitch', 'localhost', 'https://localhost:3872/emd/main/'),"
            + " ('\\x0E04', 'dbm1', 'oracle_dbmachine', 'localhost', 'https://localhost:3872/emd/main/')");
        // dbm1 contains crs1, which contains db1 and ib1, so an EXADATA selection of the machine
        // dbm1 reaches the cluster through lookup row 4.
        exec("insert into mgmt$target_associations values ('contains', '\\x0E01', '\\x0E02'), ('contains', '\\x0E01', '\\x0E03'),"
            + " ('contains', '\\x0E04', '\\x0E01')");
        // Unlike in OrachkSetupServiceAMTest, the cluster here also has an OracleHome property.
        exec("insert into mgmt$target_properties values ('\\x0E02', 'DBName', 'DB1'), ('\\x0E03', 'Hostname', 'ib1.local'),"
            + " ('\\x0E01', 'OracleHome', '/u01/grid')");
        exec("insert into orhc_orachk_assoc_lookup values (1, 'EXADATA', 'cluster', 'oracle_database', 1),"
            + " (2, 'EXADATA', 'cluster', 'oracle_ibswitch', 1), (3, 'RACCHECK', 'cluster', 'oracle_database', 1),"
            + " (4, 'EXADATA', 'oracle_dbmachine', 'cluster', 1)");
        exec("insert into orhc_orachk_assoc_path_lkp values (1, 1, 'cluster', 'contains', 'oracle_database'),"
            + " (2, 1, 'cluster', 'contains', 'oracle_ibswitch'), (3, 1, 'cluster', 'contains', 'oracle_database'),"
            + " (4, 1, 'oracle_dbmachine', 'contains', 'cluster')");
        // Only the Exadata standard is named here.
        exec("insert into orhc_orachk_cs values (1, 'Exadata Best Practices')");
        location = Files.createTempDirectory("orhc-console").toFile();
        context = new ConsoleFacesContext(Locale.ENGLISH);
    }

    /** Ends the console session, its data controls and the modules got from the repository. */
    @Override
    public void release()
    {
        super.release();
        // The binding context is fetched and released while the console session is still open,
        // before context.release().
        BindingContext.getCurrent().release();
        context.release();
    }

    /**
     * Page 1 of the configure wizard as the console drives it, up to Next on step 1: the system
     * type, the target from the selector, the low-level target when given, the credentials, the
     * location, hour and days. Returns the bean; the progress handler holds the outcome.
     */
    public ExachkConfigUIBackingBean pageOne(String system, String target, String lowLevelTarget, String loc) throws Exception
    {
        // Each page is shown by its page definition before the bean that uses it is created.
        context.showPage("oracle_sysman_orhc_intg_ui_exachkConfigUIXPageDef");
        ExachkConfigUIBackingBean bean = new ExachkConfigUIBackingBean();
        // The bean goes into page-flow scope under the name the pages use;
        // ConfigureOrachkBackingBeanTest puts page 1's bean under the same key.
        AdfFacesContext.getCurrentInstance().getPageFlowScope().put("orhc_intg_exachkConfigUIBackingBean", bean);
        bean.setTargetType(system);
        // The type is both set and announced through a change event, as the select list would do;
        // the event's old value is empty.
        bean.targetTypeChangeEvent(new ValueChangeEvent(new RichSelectOneChoice(), "", system));
        bean.launchTargetSelector(new ActionEvent(new UICommand()));
        TargetSelectorUIBean selector = TargetSelectorUtils.getTargetSelectorParameters();
        // The selector picks the target by name, and the return event hands the selector back to
        // the bean.
        selector.selectTarget(target);
        bean.returnFromTargetSelector(new ReturnEvent(new UICommand(), selector));
        // A low-level target, when given, arrives as a change from the selected target to the new
        // one.
        if (lowLevelTarget != null)
            bean.targetChangeEventListener(new ValueChangeEvent(new RichSelectOneChoice(), bean.getTarget(), lowLevelTarget));
        // okCredListener gets its event from a button inside a shown popup with id p2, attached to
        // the view root as on the page.
        RichPopup popup = new RichPopup();
        popup.setId("p2");
        UICommand ok = new UICommand();
        popup.getChildren().add(ok);
        context.getViewRoot().getChildren().add(popup);
        popup.show();
        bean.getCredsSegmentBean().setUserName("oracle");
        bean.getCredsSegmentBean().setPassword("pw");
        bean.okCredListener(new ActionEvent(ok));
        bean.setExachkLocation(loc);
        // Hour 3 and weekdays 1 and 4 make up the schedule.
        bean.setDayOfTheHour(3);
        bean.setWeekdaysSelected(new ArrayList<String>(Arrays.asList("1", "4")));
        TrainModelBeanX train = new TrainModelBeanX();
        train.setSteps("step1", "step2", "step3");
        // Next from step 1 submits page 1; the outcome is left on the bean's progress handler, not
        // returned.
        train.doNext();
        return bean;
    }

    /** Probes crs1 as an EXADATA cluster and, when start is set, starts it, as the setup module's caller does. */
    public void instance(boolean start) throws Exception
    {
        // Each call takes a new setup module.
        OrachkSetupServiceAMClient am = module("setup");
        List<AttributeListImpl> frequency = Arrays.asList(
            new AttributeListImpl(new String[] { "Unit", "Value" }, new Object[] { "HOUR", 2 }),
            new AttributeListImpl(new String[] { "Unit", "Value" }, new Object[] { "DAY", 1 }));
        // The same probe as in the module tests, with a schedule of every 2 hours plus day 1.
        am.runProbe("EXADATA", "crs1", "cluster", location.getPath(), Boolean.TRUE, Boolean.FALSE,
            new EMCredentialReferenceForNewCred("c", "oracle", "pw"), new HashMap<String, String>(), frequency);
        if (start)
        {
            ((OrachkInstanceServiceAMImpl) am.getOrachkInstanceServiceAM()).findOrachkInstanceById(new Raw("0E01"));
            am.startOrachkSvc("<probeoutput ESType=\"EXADATA\"><questionnaire ESType=\"EXADATA\"/></probeoutput>");
            // Runs every pending procedure, so the start has finished, and the status is 5, when
            // this returns.
            ProcedureRunner.runPending();
        }
    }
}
