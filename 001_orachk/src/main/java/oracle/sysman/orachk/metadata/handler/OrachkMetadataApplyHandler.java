/*
 * Applies a metadata update entity. It requires exactly one archive, opens that archive as a
 * stream through the context's database connection, reads the entity's version attribute and hands
 * both to MetadataProcessor.processMetadata on the same connection. An IOException while opening
 * the archive, or an SQLException during processing, is logged and rethrown as
 * OperationFailedException. The unchecked EMSystemException that the processor raises for XML
 * errors passes through unchanged.
 */
package oracle.sysman.orachk.metadata.handler;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emInternalSDK.core.selfupdate.integration.ApplyHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.InsufficientPrivilegeException;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.orachk.metadata.services.MetadataProcessor;

public class OrachkMetadataApplyHandler implements ApplyHandler
{
    Logger orachk_logger = Logger.getLogger(OrachkMetadataApplyHandler.class);
    private static final String VER_ATTR = "version";
    
    @Override
    public void doApply(HandlerContext context, Entity entity) throws OperationFailedException,
            InsufficientPrivilegeException
    {
        //Get the archive from entity
        ArrayList<EntityArchive> list = entity.getArchiveList();
        // Zero archives and more than one are both rejected, because the processor reads a single
        // XML document; a list of two, for example, gives the message "Expecting only one file,
        // got 2".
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
            // The version string becomes the key under which the pre-apply snapshot is saved, and
            // the delete handler later uses that key to restore that state.
            mp.processMetadata(inputStream,attr.getValue());
        }
        catch (SQLException e)
        {
            orachk_logger.warning("ERROR:", e);
            throw new OperationFailedException(e.getMessage(), e);
        }
    }

}
