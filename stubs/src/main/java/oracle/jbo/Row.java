/*
 * Stand-in for the host's business-component framework: a row of a view object.
 */
package oracle.jbo;

public interface Row
{
    Object getAttribute(String name);

    void setAttribute(String name, Object value);

    Key getKey();

    void remove();
}
