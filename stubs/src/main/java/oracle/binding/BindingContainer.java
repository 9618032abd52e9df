/*
 * Stand-in for the host's page model: the bindings of one page definition, by binding id.
 */
package oracle.binding;

public interface BindingContainer
{
    /** The binding with this id (an iterator or an action binding), or null. */
    Object get(String id);

    OperationBinding getOperationBinding(String id);
}
