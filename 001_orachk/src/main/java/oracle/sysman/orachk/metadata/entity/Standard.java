package oracle.sysman.orachk.metadata.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A compliance standard inside an association's standards list. Only annotated fields are bound,
 * and operation_type reads as 0 when the attribute is absent.
 */
@XmlAccessorType(value = XmlAccessType.NONE)
public class Standard
{
    @XmlAttribute(name = "name")
    private String name;

    @XmlAttribute(name = "operation_type")
    private int flag = 0;

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public int getFlag()
    {
        return flag;
    }
}
