/*
 * Root element of the metadata document: a Systems wrapper in the metadata namespace holds system
 * children, each unmarshalled into an OrachkSystem. MetadataProcessor builds its JAXB context from
 * this class and uses it both for incoming archives and for the snapshots it stores and reads
 * back.
 */
package oracle.sysman.orachk.metadata.entity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "OrhcMetadata",namespace = "http://www.oracle.com/sysman/orachk/2014/metadata")
@XmlAccessorType(value = XmlAccessType.NONE)
public class OrhcMetadata
{
    @XmlElementWrapper(name = "Systems",namespace = "http://www.oracle.com/sysman/orachk/2014/metadata")
    @XmlElement(name = "system",namespace = "http://www.oracle.com/sysman/orachk/2014/metadata")
    private List<OrachkSystem> systems;
    
    public void setSystems(List<OrachkSystem> systems)
    {
        this.systems = systems;
    }

    public List<OrachkSystem> getSystems()
    {
        return systems;
    }
   
}
