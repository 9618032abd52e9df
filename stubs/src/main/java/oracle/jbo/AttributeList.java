/*
 * Stand-in for the host's business-component framework: named attribute values.
 */
package oracle.jbo;

public interface AttributeList
{
    String[] getAttributeNames();

    Object getAttribute(String name);
}
