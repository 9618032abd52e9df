/*
 * Applies and reverts metadata in the database through MetadataDAO, using JAXB to convert between
 * XML and OrhcMetadata. Applying saves an XML snapshot of the current content under the given
 * version, removes that content and uploads the new data. Deleting removes the incoming data and
 * uploads the latest snapshot for that version. Every DAO created here shares the constructor's
 * connection. JAXB errors become the unchecked EMSystemException, while SQLException propagates.
 */
package oracle.sysman.orachk.metadata.services;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.orachk.metadata.dao.MetadataDAO;
import oracle.sysman.orachk.metadata.entity.OrhcMetadata;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class MetadataProcessor
{
    private static final Logger m_log = Logger.getLogger(MetadataProcessor.class);
    private Connection m_conn;

    public MetadataProcessor(Connection conn)
    {
        m_conn = conn;
    }

    public void processMetadata(InputStream ios, String version) throws SQLException
    {
        try
        {
            JAXBContext ctx = JAXBContext.newInstance(OrhcMetadata.class);
            Unmarshaller unmarshaller = ctx.createUnmarshaller();
            // The incoming XML is parsed before any DAO call, so malformed input raises
            // JAXBException without writing a snapshot or touching stored metadata.
            OrhcMetadata metadata = unmarshal(unmarshaller, ios);
            MetadataDAO dao = new MetadataDAO(m_conn);
            //Get a snapshot of the current metadata state
            String snapshotXML = createSnapshot(dao);
            //Store the snapshot iff the metadata conversion succeeds
            dao.saveSnapshot(snapshotXML,version);
            //Create a new input stream
            InputStream snapshotStream = new ByteArrayInputStream(snapshotXML.getBytes());
            // The snapshot is read back from its own XML text rather than reused as an object, so
            // the deletion works from the same content that was saved. For example, with stored
            // systems A and B, both are snapshotted under the version and both are deleted, and
            // then the new archive's systems are uploaded.
            OrhcMetadata snapshotData = unmarshal(unmarshaller, snapshotStream);
            //Rollback the current change before uploading the new data
            dao.deleteMetadata(snapshotData);
            dao.uploadMetadata(metadata);
        }
        catch (JAXBException ex)
        {
            m_log.fatal(ex.getMessage(), ex);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(ex.getLocalizedMessage()), null, ex);
        }

    }

    // Parses the XML with external entities and external DTDs disabled
    private static OrhcMetadata unmarshal(Unmarshaller unmarshaller, InputStream in) throws JAXBException
    {
        try
        {
            // Namespace awareness is required because the root and list elements are mapped in the
            // metadata namespace.
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            XMLReader reader = spf.newSAXParser().getXMLReader();
            return (OrhcMetadata) unmarshaller.unmarshal(new SAXSource(reader, new InputSource(in)));
        }
        catch (ParserConfigurationException ex)
        {
            // Parser setup errors and SAX errors, including an unrecognised feature name, are
            // wrapped as JAXBException so that callers handle a single exception type.
            throw new JAXBException(ex);
        }
        catch (SAXException ex)
        {
            throw new JAXBException(ex);
        }
    }

    /**
     * Reads the current metadata from the database and marshals it as indented XML into memory.
     * The result is decoded with the platform default charset, which matches the getBytes call
     * that later re-reads it.
     */
    private String createSnapshot(MetadataDAO dao) throws SQLException, JAXBException
    {
        ByteArrayOutputStream os = null;
        String xml = null;
        try
        {
            OrhcMetadata metadata = dao.getMetadata();
            JAXBContext jc = JAXBContext.newInstance(OrhcMetadata.class);
            Marshaller marshaller = jc.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            os = new ByteArrayOutputStream();
            marshaller.marshal(metadata, os);
            xml= os.toString();
        }
        finally
        {
            try
            {
                if (os != null)
                    os.close();
            }
            catch (IOException ex)
            {
                m_log.fatal("Error while closing stream", ex);
                // A failure while closing is reported as EMSystemException, and it replaces any
                // exception already leaving the try block.
                throw new EMSystemException(MessageType.ERROR , new LocalizedMessage("Error while closing stream") , null ,ex );             
            }
        }
        
        return xml;
    }

    public void deleteMetadata(InputStream ios, String version) throws SQLException
    {

        InputStream snapshotStream = null;
        try
        {
            JAXBContext ctx = JAXBContext.newInstance(OrhcMetadata.class);
            Unmarshaller unmarshaller = ctx.createUnmarshaller();
            OrhcMetadata metadata = unmarshal(unmarshaller, ios);
            MetadataDAO dao = new MetadataDAO(m_conn);
            //Delete the new data 
            dao.deleteMetadata(metadata);
            //Upload the older version from the snapshot
            snapshotStream = dao.fetchLatestSnapshot(version);
            // A null stream means no snapshot was returned for the version. By this point the
            // incoming data has already been deleted on the connection, and the exception asks the
            // user to contact support.
            if(snapshotStream==null)
            {
                throw new EMSystemException(MessageType.ERROR , new LocalizedMessage("Error retrieving the snapshot of older version") , new LocalizedMessage("Please contact Oracle Support"));
            }
            //Read the snapshot and upload its data
            OrhcMetadata snapshotData = unmarshal(unmarshaller, snapshotStream);
            // Uploading the snapshot restores the state saved when this version was applied: if
            // applying version V replaced systems A and B with C, deleting V removes C and uploads
            // A and B again.
            dao.uploadMetadata(snapshotData);
        }
        catch (JAXBException ex)
        {
            m_log.fatal(ex.getMessage(), ex);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(ex.getLocalizedMessage()), null, ex);
        }
    }
}
