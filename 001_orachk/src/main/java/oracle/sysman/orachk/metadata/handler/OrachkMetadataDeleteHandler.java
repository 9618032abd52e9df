/*
 * Reverses a metadata update entity. It performs the same single-archive check and stream
 * extraction as the apply handler, then reads the version attribute and calls
 * MetadataProcessor.deleteMetadata. That call removes the archive's systems and re-uploads the
 * latest snapshot saved under the version. A failure to open the archive, or an SQLException, is
 * logged and wrapped in OperationFailedException. An EMSystemException from the processor, for
 * instance when no snapshot is found, is not caught here.
 */
package oracle.sysman.orachk.metadata.handler;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emInternalSDK.core.selfupdate.integration.DeleteHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.InsufficientPrivilegeException;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.orachk.metadata.services.MetadataProcessor;

public class OrachkMetadataDeleteHandler implements DeleteHandler
{
    Logger orachk_logger = Logger.getLogger(OrachkMetadataDeleteHandler.class);
    private static final String VER_ATTR = "version";
    
    @Override
    public void doDelete(HandlerContext context, Entity entity) throws OperationFailedException,
            InsufficientPrivilegeException
    {
        //Get the archive from entity
        ArrayList<EntityArchive> list = entity.getArchiveList();
        // The archive list must hold exactly one XML file; any other count, including zero, fails
        // before the connection is fetched.
        if (list.size() != 1)
        {
            // Throw exception
            orachk_logger.warning("ERROR: Expecting only one file, got " + list.size(), new Object[0]);
            throw new OperationFailedException("Expecting only one file, got " + list.size());
        }
        EntityArchive xmlFileArch = list.get(0);
        //Get connection
        Connection connection = context.getConnection();
        //Get input stream for xml
        InputStream inputStream = null;
        try{
            inputStream =entity.getArchiveStream(connection,xmlFileArch);
        }catch(IOException ie)
        {
            orachk_logger.warning("ERROR: Unable to extract", ie);
            throw new OperationFailedException("Error in extracting",ie);
        }
        //Get version
        EntityAttribute attr = entity.getAttribute(VER_ATTR);
        
        //delegate function
        MetadataProcessor mp;
        try
        {
            mp = new MetadataProcessor(connection);
            // The processor looks up the snapshot by this version string, so it has to match the
            // version under which the entity was applied.
            mp.deleteMetadata(inputStream,attr.getValue());
        }
        catch (SQLException e)
        {
            orachk_logger.warning("ERROR:", e);
            throw new OperationFailedException(e.getMessage(), e);
        }
    }

}
