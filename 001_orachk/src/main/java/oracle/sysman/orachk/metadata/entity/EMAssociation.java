/*
 * Describes one traversal hop of an association as JAXB-bound XML attributes. The id attribute
 * fills hopLevel, source and target fill sourceTgt and destTgt, and there is also an association
 * name and an operation type.
 */
package oracle.sysman.orachk.metadata.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(value = XmlAccessType.NONE)
public class EMAssociation 
{  
    @XmlAttribute(name = "id")
    private String hopLevel;
    
    /**
     * Stays 0 when the XML omits operation_type.
     */
    @XmlAttribute(name = "operation_type")
    private int flag = 0;
    
    @XmlAttribute(name = "source")
    private String sourceTgt;
    
    @XmlAttribute(name = "target")
    private String destTgt;
    
    @XmlAttribute(name = "association")
    private String association;

    public void setHopLevel(String hopLevel)
    {
        this.hopLevel = hopLevel;
    }

    public String getHopLevel()
    {
        return hopLevel;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public int getFlag()
    {
        return flag;
    }

    public void setSourceTgt(String sourceTgt)
    {
        this.sourceTgt = sourceTgt;
    }

    public String getSourceTgt()
    {
        return sourceTgt;
    }

    public void setDestTgt(String destTgt)
    {
        this.destTgt = destTgt;
    }

    public String getDestTgt()
    {
        return destTgt;
    }

    public void setAssociation(String association)
    {
        this.association = association;
    }

    public String getAssociation()
    {
        return association;
    }

    /**
     * JAXB needs a no-argument constructor to create instances while unmarshalling.
     */
    public EMAssociation()
    {
        super();
    }
    
    /**
     * For hopLevel "1", sourceTgt "a" and destTgt "b" this yields "Hop Level 1 From a To b"; a
     * null field is printed as "null".
     */
    @Override
    public String toString()
    {
        return "Hop Level "+hopLevel+" From "+sourceTgt+" To "+destTgt;
    }
   
}
