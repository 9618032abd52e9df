package orhc.example;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.Connection;
import java.util.Arrays;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emSDK.svc.conn.Repository;
import oracle.sysman.orachk.metadata.dao.MetadataDAO;
import oracle.sysman.orachk.metadata.handler.OrachkMetadataApplyHandler;
import oracle.sysman.orachk.metadata.handler.OrachkMetadataDeleteHandler;

/**
 * The start: plays the host's part for one job of the plug-in per subcommand and prints what the
 * job returned.
 */
public final class Launcher
{
    private static final String USAGE = String.join("\n",
        "usage: example/run <subcommand> [args...]",
        "  setup                                  load the schemas into a new repository",
        "  metadata-apply <file.xml> <version>    apply a metadata update (self-update apply handler)",
        "  metadata-delete <file.xml> <version>   revert a metadata update (self-update delete handler)");

    private Launcher()
    {
    }

    public static void main(String[] args) throws Exception
    {
        String cmd = args.length == 0 ? "help" : args[0];
        String[] rest = Arrays.copyOfRange(args, Math.min(1, args.length), args.length);
        if (cmd.equals("setup"))
        {
            Repository.loadSchemas();
            System.out.println("repository schemas loaded");
            return;
        }
        Repository.ensureSchemas();
        switch (cmd)
        {
            case "metadata-apply":
            case "metadata-delete":
                selfUpdate(cmd.equals("metadata-apply"), rest);
                break;
            default:
                System.out.println(USAGE);
                if (!cmd.equals("help"))
                    System.exit(2);
        }
    }

    /** The host's self-update: one entity with the file as its archive, committed when the handler returns. */
    private static void selfUpdate(boolean apply, String[] args) throws Exception
    {
        if (args.length != 2)
            throw new IllegalArgumentException("expected <file.xml> <version>");
        Entity entity = new Entity();
        entity.addArchive(new EntityArchive(new File(args[0])));
        entity.addAttribute(new EntityAttribute("version", args[1]));
        try (Connection conn = Repository.connect())
        {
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
            Marshaller marshaller = JAXBContext.newInstance(
                oracle.sysman.orachk.metadata.entity.OrhcMetadata.class).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            marshaller.marshal(new MetadataDAO(conn).getMetadata(), out);
            System.out.println(out);
        }
    }
}
