package orhc.example;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.event.PhaseId;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureRunner;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.view.console.ConsoleFacesContext;
import oracle.sysman.orachk.mgmt.dto.OrachkInstance;
import oracle.sysman.orhc.intg.ui.beans.ManagedServicesBackingBean;
import oracle.sysman.orhc.intg.ui.beans.TrainModelBean;

/**
 * The start's `manage` subcommand: plays the console's part for the managed services page. The
 * console shows the page with its bean in session scope and its table bound; the user searches,
 * selects a row, types credentials into the segment and confirms, stops the instance or cancels.
 * Prints what the page shows after each action.
 */
final class ManagePage
{
    private static final String PAGE = "oracle_sysman_orhc_intg_ui_managedServicesPageDef";
    private static final String BEAN = "orhc_intg_managedServicesBackingBean";

    private ManagePage()
    {
    }

    static void run(String[] args) throws Exception
    {
        Map<String, String> o = new LinkedHashMap<String, String>();
        for (int i = 0; i < args.length; i++)
            o.put(args[i].replaceFirst("^--", ""),
                i + 1 < args.length && !args[i + 1].startsWith("--") ? args[++i] : "");
        ConsoleFacesContext ctx = new ConsoleFacesContext(Locale.ENGLISH);
        boolean failed = false;
        try
        {
            ctx.showPage(PAGE);
            ManagedServicesBackingBean bean = new ManagedServicesBackingBean();
            ctx.getExternalContext().getSessionMap().put(BEAN, bean);
            render(ctx, bean, "page");
            if (o.containsKey("search"))
            {
                // The search fields' values go to the bean's properties, then the user presses Search.
                for (String field : o.get("search").split(","))
                {
                    String[] kv = field.split("=", 2);
                    if (kv[0].equals("target"))
                        bean.setStarget(kv[1]);
                    else if (kv[0].equals("system"))
                        bean.setSsystem(kv[1]);
                    else if (kv[0].equals("version"))
                        bean.setSorachkVersion(kv[1]);
                }
                bean.setSearchCriteria(o.containsKey("criteria") ? o.get("criteria") : "All");
                bean.search();
                show(bean, "search");
            }
            if (o.containsKey("select"))
            {
                RichTable table = bean.getTablei();
                int row = -1;
                for (int i = 0; i < table.getRowCount() && row < 0; i++)
                    if (o.get("select").equals(((OrachkInstance) table.getRowData(i)).getTargetName()))
                        row = i;
                if (row < 0)
                    throw new IllegalArgumentException("no row of target " + o.get("select"));
                bean.exachkInstanceSelectionEventListener(table.selectRow(row));
                show(bean, "select");
                // The action listeners read no event, so none is made.
                if (o.containsKey("user"))
                {
                    bean.getCredsSegmentBean().setUserName(o.get("user"));
                    bean.getCredsSegmentBean().setPassword(o.get("password"));
                    bean.okCredListener(null);
                    show(bean, "credentials");
                }
            }
            if (o.containsKey("stop"))
            {
                bean.stopManagedServices(null);
                System.out.println("stop: " + bean.getSubmitSectionText() + " " + bean.getStatusPageLink());
                System.out.println("execution " + bean.getExecutionGuid());
                for (ProcedureExecutionInfo execution : ProcedureRunner.runPending())
                    System.out.println("execution " + execution.getGUID() + ": " + execution.getStatus()
                        + (execution.getError() == null ? "" : " " + execution.getError()));
                // The host's job system runs the stop; the user comes back to the page.
                ctx.showPage(PAGE);
                render(ctx, bean, "page shown again");
            }
            if (o.containsKey("cancel"))
            {
                new TrainModelBean().processCancel(null);
                System.out.println("cancel: bean in session: "
                    + ctx.getExternalContext().getSessionMap().containsKey(BEAN));
            }
        }
        catch (RuntimeException e)
        {
            System.out.println("error: " + e.getClass().getSimpleName() + ": " + e.getMessage());
            failed = true;
        }
        finally
        {
            BindingContext.getCurrent().release();
            ctx.release();
        }
        if (failed)
            System.exit(1);
    }

    /**
     * The console renders the page shown: the table built and bound to the bean, then the first
     * render's onPageLoad; later requests are postbacks.
     */
    private static void render(ConsoleFacesContext ctx, ManagedServicesBackingBean bean, String action)
    {
        RichTable table = new RichTable();
        table.setId("instances");
        ctx.getViewRoot().getChildren().add(table);
        bean.setTablei(table);
        bean.onPageLoad(ctx.phaseEvent(PhaseId.RENDER_RESPONSE));
        show(bean, action);
        AdfFacesContext.getCurrentInstance().setPostback(true);
    }

    /** What the page shows: the table's rows (the selected one marked), the credential chosen. */
    private static void show(ManagedServicesBackingBean bean, String action)
    {
        System.out.println(action + ":");
        RichTable table = bean.getTablei();
        int rows = table.getRowCount();
        List<Object> selected = new ArrayList<Object>();
        for (Object key : table.getSelectedRowKeys())
            selected.add(table.getRowData(key));
        for (int i = 0; i < rows; i++)
        {
            OrachkInstance inst = (OrachkInstance) table.getRowData(i);
            System.out.println((selected.contains(inst) ? "* " : "  ")
                + inst.getTargetName() + " (" + inst.getTargetType() + ")  system " + inst.getSystemId()
                + "  version " + inst.getOrachkVersion() + "  location " + inst.getOrachkLocation()
                + "  status " + inst.getStatus() + "  credential " + inst.getCredentials());
        }
        if (Boolean.TRUE.equals(bean.getShowEMCredentailsSection()))
            System.out.println("  credentials section: " + bean.getCredsSegmentBean().getInstruction()
                + " chosen: " + bean.getCredentialProperties());
    }
}
