/*
 * Represents one system entry in the metadata XML. Its attributes carry an id, operation type,
 * display name, EM target type, HLT flag and kit type, and an associations wrapper holds the
 * Association entries that belong to it. Only the annotated fields are bound, and the accessors
 * store and return references unchanged.
 */
package oracle.sysman.orachk.metadata.entity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;

/**
 * Object representing an orachk system
 */
@XmlAccessorType(value = XmlAccessType.NONE)
public class OrachkSystem
{

    /**
     * Marked as the XML ID, so JAXB treats this value as the identifier of the element and expects
     * it to be unique among ID values within one document.
     */
    @XmlAttribute(name = "id")
    @XmlID
    private String system_id;

    /**
     * Stays 0 when the operation_type attribute is absent.
     */
    @XmlAttribute(name = "operation_type")
    private int flag = 0;

    @XmlAttribute(name = "DisplayName")
    private String displayName;

    @XmlAttribute(name = "EMTargetType")
    private String emTargetType;

    /**
     * A Boolean wrapper, so a missing HLTFlag attribute leaves null rather than false, and readers
     * of the getter must allow for that.
     */
    @XmlAttribute(name = "HLTFlag")
    private Boolean isHLTDifferent;
    
    @XmlAttribute(name ="KitType")
    private String kitType;

    @XmlElementWrapper(name = "associations", namespace = "http://www.oracle.com/sysman/orachk/2014/metadata")
    @XmlElement(name = "association", namespace = "http://www.oracle.com/sysman/orachk/2014/metadata")
    List<Association> associations;

    public void setSystem_id(String system_id)
    {
        this.system_id = system_id;
    }

    public String getSystem_id()
    {
        return system_id;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setEmTargetType(String emTargetType)
    {
        this.emTargetType = emTargetType;
    }

    public String getEmTargetType()
    {
        return emTargetType;
    }

    public void setIsHLTDifferent(Boolean isHLTDifferent)
    {
        this.isHLTDifferent = isHLTDifferent;
    }

    public Boolean getIsHLTDifferent()
    {
        return isHLTDifferent;
    }

    public void setAssociations(List<Association> associations)
    {
        this.associations = associations;
    }

    public List<Association> getAssociations()
    {
        return associations;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public int getFlag()
    {
        return flag;
    }

    public void setKitType(String kitType)
    {
        this.kitType = kitType;
    }

    public String getKitType()
    {
        return kitType;
    }

}
