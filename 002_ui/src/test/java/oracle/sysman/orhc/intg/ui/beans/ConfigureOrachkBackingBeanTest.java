/*
 * Tests page 2 of the configure wizard. A questionnaire from the questionnaire.xml test resource
 * is rendered into the layout, answers change which rows are shown, and Next submits the answers
 * as the tool's configuration. pageTwo stores the page-1 bean under its page-flow name, shows the
 * configure page and builds region emT holding layout pgl1. It then fires the render phase so
 * onPageLoad fills the layout, and marks later requests as postbacks. Submitting writes
 * orachk.config.xml and starts the instance; a bean whose page 1 never ran is refused and leaves
 * no submission.
 */
package oracle.sysman.orhc.intg.ui.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.event.PhaseId;

import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureRunner;
import oracle.sysman.orhc.intg.ui.ConsoleFixture;
import oracle.sysman.orhc.intg.ui.xml.service.ExachkConfigXmlUnMarshaller;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Page 2 of the configure wizard: the form of a probe's questionnaire, the answers, the submit. */
public class ConfigureOrachkBackingBeanTest
{
    /**
     * Created in setUp and released in tearDown.
     */
    private ConsoleFixture console;
    /**
     * The pgl1 layout that onPageLoad fills; its first child holds one component per question
     * group.
     */
    private RichPanelGroupLayout layout;

    @Before
    public void setUp() throws Exception
    {
        console = new ConsoleFixture();
        // Message texts the questionnaire labels use; the {0} in Q_DBPWD is filled from the
        // questionnaire, which gives SYS password of ORCL in the assertions.
        console.exec("insert into mgmt_messages (message_id, subsystem, language_code, message) values"
            + " ('Q_MAIL', 'ORHC', 'en', 'Mail the report?'), ('Q_DBPWD', 'ORHC', 'en', 'SYS password of {0}')");
    }

    @After
    public void tearDown()
    {
        console.release();
    }

    /** Page 2 rendered for the questionnaire the page-1 bean holds as the probe's. */
    private ConfigureOrachkBackingBean pageTwo(ExachkConfigUIBackingBean first) throws Exception
    {
        String xml = new String(Files.readAllBytes(new File(getClass().getResource("/questionnaire.xml").toURI()).toPath()),
            StandardCharsets.UTF_8);
        // The page-1 bean gets both the raw probe XML and the questionnaire unmarshalled from it,
        // as a finished probe would leave them.
        first.setProbeXmlLocation(xml);
        first.setUmquestionnaire(ExachkConfigXmlUnMarshaller.unmarshallConfigXmlToQuestionnaire(xml).getQuestionnaire());
        AdfFacesContext.getCurrentInstance().getPageFlowScope().put("orhc_intg_exachkConfigUIBackingBean", first);
        console.context.showPage("oracle_sysman_orhc_intg_ui_configurePageDef");
        ConfigureOrachkBackingBean bean = new ConfigureOrachkBackingBean();
        AdfFacesContext.getCurrentInstance().getViewScope().put("orhc_intg_configureOrachkBackingBean", bean);
        RichPanelGroupLayout region = new RichPanelGroupLayout();
        region.setId("emT");
        layout = new RichPanelGroupLayout();
        layout.setId("pgl1");
        region.getChildren().add(layout);
        console.context.getViewRoot().getChildren().add(region);
        bean.setPanelGroupLayout(layout);
        // The form is built in the render phase; postback is turned on only afterward, so the
        // value changes that follow act on a page that is already built.
        bean.onPageLoad(console.context.phaseEvent(PhaseId.RENDER_RESPONSE));
        AdfFacesContext.getCurrentInstance().setPostback(true);
        return bean;
    }

    private UIComponent field(String id)
    {
        return console.context.getViewRoot().findComponent(id);
    }

    /** Whether each question's row (its _PGFL wrapper) is shown. */
    private String shown(String... ids)
    {
        StringBuilder text = new StringBuilder();
        for (String id : ids)
            text.append(text.length() > 0 ? "|" : "").append(((RichPanelGroupLayout) field(id + "_PGFL")).isVisible());
        return text.toString();
    }

    private static String ids(UIComponent parent)
    {
        StringBuilder text = new StringBuilder();
        for (UIComponent child : parent.getChildren())
            text.append(text.length() > 0 ? "|" : "").append(child.getId());
        return text.toString();
    }

    @Test
    public void theFormFollowsTheAnswersAndIsSubmitted() throws Exception
    {
        // Exadata is chosen with the machine dbm1 on page 1, with no low-level target.
        ExachkConfigUIBackingBean first = console.pageOne("Exadata", "dbm1", null, console.location.getPath());
        pageTwo(first);
        assertEquals("g1|g2|g3", ids(layout.getChildren().get(0)));
        assertEquals("SYS password of ORCL", field("q5").getAttributes().get("label"));
        assertEquals("E-mail address", field("q2").getAttributes().get("label"));
        // At first the rows of q1o2, q3o1, q3o2 and q5 are shown, and q1o1, q2 and q4 are hidden.
        assertEquals("false|true|false|true|true|false|true", shown("q1o1", "q1o2", "q2", "q3o1", "q3o2", "q4", "q5"));

        // Ticking the boolean's shown box swaps it for the other and shows that one's child.
        console.context.changeValue((EditableValueHolder) field("q1o2"), Boolean.TRUE);
        assertEquals("true|false|true", shown("q1o1", "q1o2", "q2"));
        // Ticking q3o2 shows its child q4; ticking q3o1 then hides q4 and clears q3o2, so only one
        // option of q3 stays ticked.
        console.context.changeValue((EditableValueHolder) field("q3o2"), Boolean.TRUE);
        assertEquals("true", shown("q4"));
        console.context.changeValue((EditableValueHolder) field("q3o1"), Boolean.TRUE);
        assertEquals("false", shown("q4"));
        assertEquals(Boolean.FALSE, ((EditableValueHolder) field("q3o2")).getValue());
        console.context.changeValue((EditableValueHolder) field("q2"), "dba@localhost");
        console.context.changeValue((EditableValueHolder) field("q5"), "syspw");

        // The train is put on step 2 so that Next submits page 2 and returns step3.
        TrainModelBeanX train = new TrainModelBeanX();
        train.setSteps("step1", "step2", "step3");
        train.navigate("step2");
        assertEquals("step3", train.doNext());
        // The submitted procedure is the one whose GUID page 1 left on the bean; runPending runs
        // it, which writes the configuration file.
        assertEquals(first.getExecutionGuid(), ProcedureRunner.runPending().get(0).getGUID());
        String config = new String(Files.readAllBytes(new File(console.location, "orachk/orachk.config.xml").toPath()),
            StandardCharsets.UTF_8);
        // Answers appear as outcome attributes, with the ticked boolean written as True.
        assertTrue(config, config.contains("outcome=\"dba@localhost\"") && config.contains("outcome=\"syspw\"")
            && config.contains("id=\"q1\"") && config.contains("outcome=\"True\""));
        // The start procedure ran, so the status is 5.
        assertEquals(Arrays.asList("5"), console.rows("select status from orhc_orachk_inst"));
        train.navigate("step3");
        // Next on the last step returns null.
        assertEquals(null, train.doNext());
    }

    @Test
    public void aStartTheModuleRefusesIsRolledBackAndThrown() throws Exception
    {
        // A page-1 bean that never probed leads to no valid instance, so submit throws a
        // RuntimeException whose cause holds the module's message, spaces included.
        ConfigureOrachkBackingBean bean = pageTwo(new ExachkConfigUIBackingBean());
        try
        {
            bean.submitQuestionnaire();
            fail("expected the refused start");
        }
        catch (RuntimeException e)
        {
            assertEquals(" Not a valid Orachk Instance ", e.getCause().getMessage());
        }
        // The refused start leaves no procedure submission behind.
        assertEquals(0, console.rows("select submission_guid from proc_submissions").size());
    }
}
