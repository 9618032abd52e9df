/*
 * A command-line entry that plays the host's part around the plug-in. main picks a subcommand from
 * the first argument, and every subcommand except setup first ensures the repository schemas
 * exist. Subcommands call application modules through root modules from Configuration, released in
 * finally. Other subcommands run the self-update handlers in one JDBC transaction, run the
 * status-check job commands with CommandManager, or hand off to the console page drivers. print
 * and describe list collections and maps one entry per line and render beans by their getters.
 * Several paths print an error line and exit with status 1, and an unknown subcommand exits with
 * 2.
 */
package orhc.example;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import oracle.jbo.ApplicationModule;
import oracle.jbo.client.Configuration;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeListImpl;
import oracle.sysman.emSDK.core.job.procedure.ProcedureRunner;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emSDK.svc.conn.Repository;
import oracle.sysman.orachk.metadata.dao.MetadataDAO;
import oracle.sysman.orachk.metadata.handler.OrachkMetadataApplyHandler;
import oracle.sysman.orachk.metadata.handler.OrachkMetadataDeleteHandler;
import oracle.sysman.orachk.mgmt.jobcommands.OrachkGatherInstancesCmd;
import oracle.sysman.orachk.mgmt.jobcommands.OrachkStatusEvalCmd;
import oracle.sysman.orachk.mgmt.services.OrachkInstanceServiceAMImpl;
import oracle.sysman.orachk.mgmt.services.client.OrachkSetupServiceAMClient;

/**
 * The start: plays the host's part for one job of the plug-in per subcommand and prints what the
 * job returned.
 */
public final class Launcher
{
    /** The plug-in's root application modules by short name. */
    private static final Map<String, String> MODULES = new LinkedHashMap<String, String>();
    /**
     * This block runs before USAGE is built because static initialisers run in textual order. The
     * usage text joins these short names in insertion order.
     */
    static
    {
        MODULES.put("OrachkTargetServiceAM", "oracle.sysman.orachk.core.services.OrachkTargetServiceAM");
        MODULES.put("OrachkSetupServiceAM", "oracle.sysman.orachk.mgmt.services.OrachkSetupServiceAM");
        MODULES.put("OrachkLocalizationServiceAM",
            "oracle.sysman.orachk.util.localization.applicationModule.OrachkLocalizationServiceAM");
    }

    private static final String USAGE = String.join("\n",
        "usage: example/run <subcommand> [args...]",
        "  setup [file.sql...]                    load the schemas into a new repository, then the host data files",
        "  metadata-apply <file.xml> <version>    apply a metadata update (self-update apply handler)",
        "  metadata-delete <file.xml> <version>   revert a metadata update (self-update delete handler)",
        "  call <Module>[.<nested>] <method> [args...]  call an application module's method as a remote caller",
        "                                         (modules: " + String.join(", ", MODULES.keySet()) + ")",
        "  probe --system <id> --target <name> --type <type> --location <dir> --user <u> --password <p>",
        "        --hour <h> --days <d,d>          install the tool on the target and probe it (runProbe)",
        "  start --target <name> --type <type> --config <file>   start the tool (startOrachkSvc, procedure provOrachk)",
        "  stop --target <name> --type <type> --user <u> --password <p>   stop it (stopOrachk, procedure stopOrachk)",
        "  job status-check                       the scheduled status check (gather, then evaluate each instance)",
        "  configure --system <display name> --target <name> [--lltarget <name>] --location <dir> --user <u>",
        "        --password <p> --hour <h> --days <d,d> [--answer <question id>=<value> ...] [--locale <tag>]",
        "                                         the console's configure wizard, page 1 and, with a questionnaire, page 2",
        "  manage [--search target=<t>,system=<s>,version=<v> --criteria All|Any]",
        "        [--select <target> --user <u> --password <p> --stop] [--cancel]   the console's managed services page");


    private Launcher()
    {
    }

    public static void main(String[] args) throws Exception
    {
        // With no arguments the command is help. Math.min keeps the range valid: with an empty
        // array it copies from 0 to 0 instead of from 1 to 0.
        String cmd = args.length == 0 ? "help" : args[0];
        String[] rest = Arrays.copyOfRange(args, Math.min(1, args.length), args.length);
        if (cmd.equals("setup"))
        {
            // Setup creates a new repository. Each file's whole text is then run as one statement,
            // in the order given.
            Repository.loadSchemas();
            System.out.println("repository schemas loaded");
            try (Connection conn = Repository.connect(); Statement st = conn.createStatement())
            {
                for (String file : rest)
                {
                    st.execute(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                    System.out.println("loaded " + file);
                }
            }
            return;
        }
        Repository.ensureSchemas();
        switch (cmd)
        {
            case "metadata-apply":
            case "metadata-delete":
                selfUpdate(cmd.equals("metadata-apply"), rest);
                break;
            case "call":
                call(rest);
                break;
            case "probe":
            case "start":
            case "stop":
                setup(cmd, options(rest));
                break;
            case "job":
                statusCheck();
                break;
            case "configure":
                ConfigurePage.run(rest);
                break;
            case "manage":
                ManagePage.run(rest);
                break;
            default:
                System.out.println(USAGE);
                // An explicit help exits normally, and any other unknown subcommand exits with
                // status 2.
                if (!cmd.equals("help"))
                    System.exit(2);
        }
    }

    /**
     * A remote caller's call: the root module through its client proxy, the nested module by
     * instance name, the method by name and argument count, the arguments converted from text to
     * the parameter types ("null" is null, a Raw is hexadecimal text).
     */
    private static void call(String[] args) throws Exception
    {
        // The first dotted part names the root module, and each later part is found by instance
        // name inside the previous one. For "A.B", B is looked up inside A.
        String[] path = args[0].split("\\.");
        ApplicationModule am = Configuration.createRootApplicationModule(MODULES.get(path[0]), null);
        try
        {
            Object target = am;
            for (int i = 1; i < path.length; i++)
                target = ((ApplicationModule) target).findApplicationModule(path[i]);
            String[] values = Arrays.copyOfRange(args, 2, args.length);
            Method method = null;
            // The method is matched by name and argument count only. If overloads share both, the
            // last one getMethods returns is used.
            for (Method m : target.getClass().getMethods())
                if (m.getName().equals(args[1]) && m.getParameterCount() == values.length)
                    method = m;
            if (method == null)
                throw new IllegalArgumentException("no method " + args[1] + " with " + values.length + " arguments");
            Object[] params = new Object[values.length];
            for (int i = 0; i < values.length; i++)
                params[i] = convert(values[i], method.getParameterTypes()[i]);
            try
            {
                // The called method's own exception arrives wrapped in InvocationTargetException.
                // Its cause is printed, and the process exits with status 1.
                print(method.invoke(target, params));
            }
            catch (InvocationTargetException e)
            {
                System.out.println("error: " + e.getCause().getClass().getSimpleName() + ": " + e.getCause().getMessage());
                System.exit(1);
            }
        }
        finally
        {
            // The true argument asks for the root module to be removed on release.
            Configuration.releaseRootApplicationModule(am, true);
        }
    }

    private static Map<String, String> options(String[] args)
    {
        Map<String, String> options = new LinkedHashMap<String, String>();
        // Only a leading "--" is stripped, and an unpaired last word is ignored: ["--target",
        // "crs1", "x"] gives {target=crs1}.
        for (int i = 0; i + 1 < args.length; i += 2)
            options.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        return options;
    }

    /**
     * The setup module's steps as a remote caller makes them, through its client proxy; start and
     * stop are then run by the host's job system, and the launcher prints each step and the
     * instance's status.
     */
    private static void setup(String cmd, Map<String, String> o) throws Exception
    {
        OrachkSetupServiceAMClient am = (OrachkSetupServiceAMClient) Configuration.createRootApplicationModule(
            MODULES.get("OrachkSetupServiceAM"), null);
        try
        {
            String target = o.get("target");
            String type = o.get("type");
            String result;
            if (cmd.equals("probe"))
            {
                // The probe's schedule is one HOUR row followed by a DAY row per listed day.
                // "--hour 3 --days 1,4" gives HOUR 3, DAY 1, DAY 4.
                Map<String, String> props = new HashMap<String, String>();
                props.put("ROOT_PASSWORD", o.get("password"));
                String[] names = { "Unit", "Value" };
                List<AttributeListImpl> frequency = new ArrayList<AttributeListImpl>();
                frequency.add(new AttributeListImpl(names, new Object[] { "HOUR", Integer.valueOf(o.get("hour")) }));
                for (String day : o.get("days").split(","))
                    frequency.add(new AttributeListImpl(names, new Object[] { "DAY", Integer.valueOf(day) }));
                result = am.runProbe(o.get("system"), target, type, o.get("location"), Boolean.TRUE, Boolean.FALSE,
                    newCredential(o), props, frequency);
            }
            else if (cmd.equals("start"))
            {
                ((OrachkInstanceServiceAMImpl) am.getOrachkInstanceServiceAM())
                    .findOrachkInstanceById(am.getEMSDKServicesAM().getTargetGuid(target, type));
                // The start call receives the config file's whole text as UTF-8.
                result = am.startOrachkSvc(new String(Files.readAllBytes(Paths.get(o.get("config"))), StandardCharsets.UTF_8));
            }
            else
                result = am.stopOrachk(type, target, newCredential(o));
            System.out.println(result);
            // Start and stop queue procedures that only run here. A probe's result is printed
            // without running any procedure.
            if (!cmd.equals("probe"))
                for (ProcedureExecutionInfo execution : ProcedureRunner.runPending())
                {
                    System.out.println("execution " + execution.getGUID() + ": " + execution.getStatus()
                        + (execution.getError() == null ? "" : " " + execution.getError()));
                    for (ProcedureExecutionInfo.Step step : execution.getSteps())
                        System.out.println("  " + step);
                }
            // Every command ends by listing the repository's instances.
            setupStatus();
        }
        catch (RuntimeException e)
        {
            // Only unchecked exceptions are reported here. Checked ones propagate out of main.
            System.out.println("error: " + e.getClass().getSimpleName() + ": " + e.getMessage());
            System.exit(1);
        }
        finally
        {
            Configuration.releaseRootApplicationModule(am, true);
        }
    }

    /** The instances the repository holds. */
    static void setupStatus() throws Exception
    {
        // ConfigurePage also calls this to list the instances after the wizard.
        ApplicationModule am = Configuration.createRootApplicationModule(MODULES.get("OrachkSetupServiceAM"), null);
        try
        {
            print(((OrachkSetupServiceAMClient) am).getOrachkInstanceServiceAM().fetchOrachkInstances());
        }
        finally
        {
            Configuration.releaseRootApplicationModule(am, true);
        }
    }

    /** A new credential as the console's credentials segment makes it from a user name and password. */
    private static EMCredentialReference newCredential(Map<String, String> o)
    {
        // The credential name joins user and target: user oracle on crs1 gives "oracle@crs1".
        return new EMCredentialReferenceForNewCred(o.get("user") + "@" + o.get("target"), o.get("user"), o.get("password"));
    }

    /**
     * The host's job: the gather command publishes the started instances, then the evaluation
     * command runs once for each; prints each command's codes, status category and output, and the
     * evaluations requested.
     */
    private static void statusCheck() throws Exception
    {
        // One job id is shared by the gather command and every evaluation, so all of them run
        // under the same job.
        String jobId = Long.toHexString(System.nanoTime());
        String[] guids;
        try (CommandManager manager = new CommandManager(jobId, "gather"))
        {
            int[] codes = new OrachkGatherInstancesCmd().executeCommand("gather", new HashMap<String, Object>(), manager);
            System.out.println("gather: " + Arrays.toString(codes) + " category " + manager.getStatusCodeCategory()
                + " output: " + manager.getOutput());
            // The instance GUIDs are read from the gather manager's OrhcInstList parameter before
            // it is closed.
            guids = manager.getJobParamValues("OrhcInstList");
        }
        for (String guid : guids)
        {
            try (CommandManager manager = new CommandManager(jobId, "evaluate " + guid))
            {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("targetGuid", guid);
                // Each evaluation gets its own manager, and the instance GUID is passed as
                // targetGuid.
                int[] codes = new OrachkStatusEvalCmd().executeCommand("evaluate", params, manager);
                System.out.println("evaluate " + guid + ": " + Arrays.toString(codes) + " category "
                    + manager.getStatusCodeCategory() + " output: " + manager.getOutput());
            }
        }
        // Lists every evaluation request now in the repository, with byte-array columns shown as
        // upper-case hexadecimal.
        try (Connection conn = Repository.connect(); Statement st = conn.createStatement();
             java.sql.ResultSet rs = st.executeQuery("select * from compliance_eval_requests"))
        {
            while (rs.next())
            {
                StringBuilder row = new StringBuilder("evaluation requested:");
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                    row.append(' ').append(rs.getMetaData().getColumnName(i)).append('=').append(rs.getObject(i) instanceof byte[]
                        ? java.util.HexFormat.of().withUpperCase().formatHex((byte[]) rs.getObject(i)) : rs.getObject(i));
                System.out.println(row);
            }
        }
    }

    private static Object convert(String value, Class<?> type) throws Exception
    {
        // The text "null" gives null for any type, and a Raw is built from hexadecimal text.
        // Boolean.valueOf gives false for anything but "true", and a bad integer throws
        // NumberFormatException. Other parameter types receive the text unchanged.
        if (value.equals("null"))
            return null;
        if (type == Raw.class)
            return new Raw(value);
        if (type == Boolean.class || type == boolean.class)
            return Boolean.valueOf(value);
        if (type == Integer.class || type == int.class)
            return Integer.valueOf(value);
        return value;
    }

    /** Prints a result: lists and maps an entry a line, beans by their getters unless they have their own text. */
    static void print(Object result) throws Exception
    {
        // Collection elements and map values each go through describe, one per line.
        if (result instanceof Collection)
            for (Object o : (Collection<?>) result)
                System.out.println(describe(o));
        else if (result instanceof Map)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) result).entrySet())
                System.out.println(e.getKey() + " = " + describe(e.getValue()));
        else
            System.out.println(describe(result));
    }

    static String describe(Object o) throws Exception
    {
        // A null, or an object whose class overrides toString, prints with String.valueOf. Other
        // objects list their public no-argument getters without the "get" prefix, with getClass
        // left out because Object declares it. For example, getTargetName gives TargetName=crs1.
        if (o == null || o.getClass().getMethod("toString").getDeclaringClass() != Object.class)
            return String.valueOf(o);
        StringBuilder text = new StringBuilder("{");
        for (Method m : o.getClass().getMethods())
            if (m.getParameterCount() == 0 && m.getName().startsWith("get") && m.getDeclaringClass() != Object.class)
                text.append(text.length() > 1 ? ", " : "").append(m.getName().substring(3)).append('=').append(m.invoke(o));
        return text.append('}').toString();
    }

    /** The host's self-update: one entity with the file as its archive, committed when the handler returns. */
    private static void selfUpdate(boolean apply, String[] args) throws Exception
    {
        // Exactly two arguments are required: the archive file and the version.
        if (args.length != 2)
            throw new IllegalArgumentException("expected <file.xml> <version>");
        Entity entity = new Entity();
        entity.addArchive(new EntityArchive(new File(args[0])));
        entity.addAttribute(new EntityAttribute("version", args[1]));
        try (Connection conn = Repository.connect())
        {
            // With auto-commit off, the handler's changes commit together. Any exception rolls
            // them all back, prints the failure and exits with status 1.
            conn.setAutoCommit(false);
            try
            {
                HandlerContext context = new HandlerContext(conn);
                if (apply)
                    new OrachkMetadataApplyHandler().doApply(context, entity);
                else
                    new OrachkMetadataDeleteHandler().doDelete(context, entity);
                conn.commit();
            }
            catch (Exception e)
            {
                conn.rollback();
                System.out.println((apply ? "apply" : "delete") + " failed: " + e.getMessage());
                System.exit(1);
            }
            // After the commit, the metadata is read back over the same connection and printed as
            // formatted XML.
            Marshaller marshaller = JAXBContext.newInstance(
                oracle.sysman.orachk.metadata.entity.OrhcMetadata.class).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            marshaller.marshal(new MetadataDAO(conn).getMetadata(), out);
            System.out.println(out);
        }
    }
}
