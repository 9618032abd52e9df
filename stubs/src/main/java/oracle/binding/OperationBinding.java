/*
 * Stand-in for the host's page model: an action binding of a page definition.
 */
package oracle.binding;

import java.util.List;
import java.util.Map;

public interface OperationBinding
{
    /** The values of the action's parameters, by parameter name; kept between executions. */
    Map<String, Object> getParamsMap();

    Object execute();

    /** What the last execution returned; null when it failed. */
    Object getResult();

    /** The exceptions the last execution raised; empty when it succeeded. */
    List<Exception> getErrors();
}
