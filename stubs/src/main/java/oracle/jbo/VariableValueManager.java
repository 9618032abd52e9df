/*
 * Stand-in for the host's business-component framework: the bind variable values of a view object.
 */
package oracle.jbo;

public interface VariableValueManager
{
    void setVariableValue(String name, Object value);

    Object getVariableValue(String name);
}
