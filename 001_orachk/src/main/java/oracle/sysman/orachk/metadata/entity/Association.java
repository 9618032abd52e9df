/*
 * Holds one association entry of a system's metadata as JAXB-bound XML. The id, operation type,
 * HLT, LLT and assocPath come from attributes, and nested traversal and standard elements fill the
 * two lists. Because field access is NONE, only the annotated fields are read by the unmarshaller
 * and written by the marshaller. The accessors store and return references without checks.
 */
package oracle.sysman.orachk.metadata.entity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * An association object
 */
@XmlAccessorType(value = XmlAccessType.NONE)
public class Association
{
    @XmlAttribute(name = "id")
    private String key;
    
    /**
     * Initialised to 0, so an entry whose XML has no operation_type attribute keeps 0 after
     * unmarshalling.
     */
    @XmlAttribute(name = "operation_type")
    private int flag = 0;
    
    @XmlAttribute(name = "HLT")
    private String hlt;
    
    @XmlAttribute(name = "LLT")
    private String llt;
    
    /**
     * A primitive int, so a missing assocPath attribute reads as 0 rather than null.
     */
    @XmlAttribute(name = "assocPath")
    private int assocPath;
    
    /**
     * Bound as a traversals wrapper holding traversal children in the metadata namespace, kept in
     * document order; the list may be null when the document has no wrapper.
     */
    @XmlElementWrapper(name = "traversals", namespace = "http://www.oracle.com/sysman/orachk/2014/metadata")
    @XmlElement(name = "traversal", namespace = "http://www.oracle.com/sysman/orachk/2014/metadata")
    List<EMAssociation> associationTraversals;
    
    @XmlElementWrapper(name = "standards",namespace = "http://www.oracle.com/sysman/orachk/2014/metadata")
    @XmlElement(name = "standard",namespace = "http://www.oracle.com/sysman/orachk/2014/metadata")
    private List<Standard> standards;
    
    public void setKey(String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return key;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public int getFlag()
    {
        return flag;
    }

    public void setHlt(String hlt)
    {
        this.hlt = hlt;
    }

    public String getHlt()
    {
        return hlt;
    }

    public void setLlt(String llt)
    {
        this.llt = llt;
    }

    public String getLlt()
    {
        return llt;
    }

    public void setAssocPath(int assocPath)
    {
        this.assocPath = assocPath;
    }

    public int getAssocPath()
    {
        return assocPath;
    }

    public void setAssociationTraversals(List<EMAssociation> associationTraversals)
    {
        this.associationTraversals = associationTraversals;
    }

    public List<EMAssociation> getAssociationTraversals()
    {
        return associationTraversals;
    }
    
    public void setStandards(List<Standard> standards)
    {
        this.standards = standards;
    }

    public List<Standard> getStandards()
    {
        return standards;
    }

}
