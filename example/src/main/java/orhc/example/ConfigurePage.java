/*
 * Replays the configure wizard in a ConsoleFacesContext from command-line options. run parses
 * option pairs and has pageOne drive page 1 in a user's order: system type, target selector,
 * optional low-level target, credentials popup, location and schedule, then Next. pageTwo follows
 * only when page 1 leaves a questionnaire with groups. show prints the bean's visible state and
 * the faces messages after each step, and form prints page 2's generated fields. When an execution
 * was started, the pending procedures are run and the written config file is printed. Then the
 * repository's instances are listed, and the binding and faces contexts are released on every
 * path.
 */
package orhc.example;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.UICommand;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureRunner;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.console.ConsoleFacesContext;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.orhc.intg.ui.beans.ConfigureOrachkBackingBean;
import oracle.sysman.orhc.intg.ui.beans.ExachkConfigUIBackingBean;
import oracle.sysman.orhc.intg.ui.beans.TrainModelBeanX;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * The start's configure subcommand: the console's part for the configure wizard, page 1 and, when
 * answers are given, page 2; the user's part is done through the beans' listeners.
 */
final class ConfigurePage
{
    /**
     * Static members only.
     */
    private ConfigurePage()
    {
    }

    /** configure --system <display name> --target <name> [--lltarget <name>] --location <dir> --user <u>
     *  --password <p> --hour <h> --days <d,d> [--answer <question id>=<value> ...] [--locale <tag>] */
    static void run(String[] args) throws Exception
    {
        // Options are read in pairs, and a trailing unpaired word is ignored. --answer may repeat,
        // so it is collected in order instead of being overwritten. It splits on the first "="
        // only, so "--answer q1=a=b" gives id q1 and value "a=b". Other names lose their first two
        // characters, so "--target" becomes "target".
        Map<String, String> o = new LinkedHashMap<String, String>();
        List<String[]> answers = new ArrayList<String[]>();
        for (int i = 0; i + 1 < args.length; i += 2)
            if (args[i].equals("--answer"))
                answers.add(args[i + 1].split("=", 2));
            else
                o.put(args[i].substring(2), args[i + 1]);
        // The locale defaults to "en" when --locale is absent.
        Locale locale = Locale.forLanguageTag(o.getOrDefault("locale", "en"));
        ConsoleFacesContext ctx = new ConsoleFacesContext(locale);
        try
        {
            ExachkConfigUIBackingBean bean = pageOne(ctx, o);
            // pageTwo runs only when page 1 produced a questionnaire with a group list.
            if (bean.getUmquestionnaire() != null && bean.getUmquestionnaire().getGroups() != null)
                pageTwo(ctx, answers);
            // An execution GUID is set when the tool was started, either at once by page 1 or by
            // page 2's submit. Only then are the queued procedures run and the config file looked
            // for.
            if (bean.getExecutionGuid() != null)
            {
                for (ProcedureExecutionInfo e : ProcedureRunner.runPending())
                    System.out.println("execution " + e.getGUID() + ": " + e.getStatus());
                // The config is looked for at <location>/orachk/orachk.config.xml and printed only
                // if the file exists.
                Path config = Paths.get(o.get("location"), "orachk", "orachk.config.xml");
                if (Files.exists(config))
                    System.out.println("config submitted:\n" + new String(Files.readAllBytes(config), StandardCharsets.UTF_8));
            }
            Launcher.setupStatus();
        }
        finally
        {
            // Releasing in finally frees the binding and faces contexts even when a page step
            // throws.
            BindingContext.getCurrent().release();
            ctx.release();
        }
    }

    private static ExachkConfigUIBackingBean pageOne(ConsoleFacesContext ctx, Map<String, String> o) throws Exception
    {
        // The page definition is shown first, and the bean goes into page-flow scope under the
        // name the page looks it up by.
        ctx.showPage("oracle_sysman_orhc_intg_ui_exachkConfigUIXPageDef");
        ExachkConfigUIBackingBean bean = new ExachkConfigUIBackingBean();
        AdfFacesContext.getCurrentInstance().getPageFlowScope().put("orhc_intg_exachkConfigUIBackingBean", bean);
        show("opened", bean);

        // The drop-down is only the event's source. The value is set on the bean first, then the
        // change from "" is announced, as a submit would do.
        RichSelectOneChoice systems = new RichSelectOneChoice();
        bean.setTargetType(o.get("system"));
        bean.targetTypeChangeEvent(new ValueChangeEvent(systems, "", o.get("system")));
        show("system type " + o.get("system"), bean);

        // Launching fills the target selector parameters read back on the next line. The chosen
        // target returns to the bean in the ReturnEvent that carries the selector.
        bean.launchTargetSelector(new ActionEvent(new UICommand()));
        TargetSelectorUIBean selector = TargetSelectorUtils.getTargetSelectorParameters();
        selector.selectTarget(o.get("target"));
        bean.returnFromTargetSelector(new ReturnEvent(new UICommand(), selector));
        show("target " + o.get("target"), bean);

        // The change runs only with --lltarget, and its old value is the target the bean resolved.
        if (o.containsKey("lltarget"))
        {
            bean.targetChangeEventListener(new ValueChangeEvent(new RichSelectOneChoice(), bean.getTarget(), o.get("lltarget")));
            show("low-level target " + o.get("lltarget"), bean);
        }

        // Popup p2 with an ok button is added and shown, so okCredListener has a popup to close.
        // The printout then reports whether it did.
        RichPopup popup = new RichPopup();
        popup.setId("p2");
        UICommand ok = new UICommand();
        ok.setId("ok");
        popup.getChildren().add(ok);
        ctx.getViewRoot().getChildren().add(popup);
        popup.show();
        bean.getCredsSegmentBean().setUserName(o.get("user"));
        bean.getCredsSegmentBean().setPassword(o.get("password"));
        bean.okCredListener(new ActionEvent(ok));
        show("credentials of " + o.get("user"), bean);
        System.out.println("  credentials popup p2 open: " + popup.isShown());

        bean.setExachkLocation(o.get("location"));
        // The hour goes through Integer.valueOf, so a non-numeric --hour throws
        // NumberFormatException.
        bean.setDayOfTheHour(Integer.valueOf(o.get("hour")));
        // The days are split on commas into a modifiable list: "1,4" gives ["1", "4"].
        bean.setWeekdaysSelected(new ArrayList<String>(Arrays.asList(o.get("days").split(","))));
        TrainModelBeanX train = new TrainModelBeanX();
        // From step1, doNext performs page 1's Next.
        train.setSteps("step1", "step2", "step3");
        train.doNext();
        // The handler is read right after Next. It is null when Next was refused, for example when
        // no location was given.
        ProgressHandler progress = ProgressHandler.getStoredProgressHandler();
        show("next", bean);
        if (progress != null)
            System.out.println("  progress: " + progress.getStatus() + " | " + progress.getCurrentMessage()
                + " | success action " + progress.getSuccessAction());
        return bean;
    }

    private static void pageTwo(ConsoleFacesContext ctx, List<String[]> answers)
    {
        // The bean goes into view scope and draws its form into pgl1 inside region emT during the
        // render-phase page load.
        ctx.showPage("oracle_sysman_orhc_intg_ui_configurePageDef");
        ConfigureOrachkBackingBean bean = new ConfigureOrachkBackingBean();
        AdfFacesContext.getCurrentInstance().getViewScope().put("orhc_intg_configureOrachkBackingBean", bean);
        RichPanelGroupLayout region = new RichPanelGroupLayout();
        region.setId("emT");
        RichPanelGroupLayout layout = new RichPanelGroupLayout();
        layout.setId("pgl1");
        region.getChildren().add(layout);
        ctx.getViewRoot().getChildren().add(region);
        bean.setPanelGroupLayout(layout);
        bean.onPageLoad(ctx.phaseEvent(PhaseId.RENDER_RESPONSE));
        System.out.println("page 2 form:");
        form(layout, "  ");
        // From here on, value changes act as submits on the rendered form.
        AdfFacesContext.getCurrentInstance().setPostback(true);
        for (String[] answer : answers)
        {
            // Each question id must be a component id in the view. Boolean fields get
            // Boolean.valueOf of the text, and others get the text as it is.
            UIComponent field = ctx.getViewRoot().findComponent(answer[0]);
            Object value = field.getClass().getSimpleName().startsWith("RichSelectBoolean") ? (Object) Boolean.valueOf(answer[1]) : answer[1];
            ctx.changeValue((EditableValueHolder) field, value);
            System.out.println("answer " + answer[0] + "=" + answer[1] + ":");
            form(layout, "  ");
        }
        TrainModelBeanX train = new TrainModelBeanX();
        train.setSteps("step1", "step2", "step3");
        // The train is moved to step2 before doNext, so Next submits page 2. Its outcome is the
        // step the train goes to next.
        train.navigate("step2");
        String outcome = train.doNext();
        ExachkConfigUIBackingBean first = TrainModelBeanX.getExachkConfigUIBean();
        System.out.println("submitted: execution " + first.getExecutionGuid() + "; train goes to " + outcome);
        // After moving to that outcome, the result of Next on step 3 is printed as well.
        train.navigate(outcome);
        System.out.println("next on step 3: " + train.doNext());
    }

    /** The fields of the form (id, kind, label, value) under their group headers; hidden rows are marked. */
    private static void form(UIComponent c, String indent)
    {
        // An invisible group turns the indent's spaces into dots, and every field under it is
        // marked hidden. The indent is restored after that child's subtree, so only the group is
        // affected. Headers add two spaces. A secret field with a value prints ******. The label
        // attribute is preferred over text.
        for (UIComponent child : c.getChildren())
        {
            if (child instanceof RichPanelGroupLayout && !((RichPanelGroupLayout) child).isVisible())
                indent = indent.replace(' ', '.');
            Object label = child.getAttributes().get("label");
            Object text = label != null ? label : child.getAttributes().get("text");
            if (child instanceof EditableValueHolder || child instanceof RichPanelHeader)
                System.out.println(indent + child.getId() + " " + child.getClass().getSimpleName() + " \"" + text + "\""
                    + (child instanceof EditableValueHolder ? " = " + (Boolean.TRUE.equals(child.getAttributes().get("secret"))
                        && ((EditableValueHolder) child).getValue() != null ? "******" : ((EditableValueHolder) child).getValue()) : "")
                    + (indent.contains(".") ? " (hidden)" : ""));
            form(child, child instanceof RichPanelHeader ? indent + "  " : indent);
            indent = indent.replace('.', ' ');
        }
    }

    /** What page 1 shows after an action. */
    private static void show(String action, ExachkConfigUIBackingBean bean)
    {
        System.out.println("after " + action + ":");
        System.out.println("  system types: " + labels(bean.getSelectedItemsForTargetTypes()));
        System.out.println("  system type: " + bean.getTargetType() + "; target: " + bean.getSelSysTarget()
            + "; low-level targets: " + labels(bean.getSelectedItemsForTargets()) + " shown " + bean.getShowLLTargetsDropDown()
            + "; low-level target: " + bean.getTarget());
        System.out.println("  credentials: " + bean.getCredentialProperties() + " shown " + bean.getShowEMCredentailsSection()
            + "; location: " + bean.getExachkLocation() + "; target selector disabled " + bean.getDisableSystemTargetLaunch());
        // Prints every message queued on the current faces context.
        for (Iterator<FacesMessage> m = FacesContext.getCurrentInstance().getMessages(); m.hasNext();)
            System.out.println("  message: " + m.next().getDetail());
    }

    private static List<Object> labels(List<SelectItem> items)
    {
        // A null item list prints as an empty list.
        List<Object> labels = new ArrayList<Object>();
        if (items != null)
            for (SelectItem item : items)
                labels.add(item.getLabel());
        return labels;
    }
}
