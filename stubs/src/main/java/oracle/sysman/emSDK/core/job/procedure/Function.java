/*
 * Stand-in for the host deployment-procedure framework's step: the class a procedure definition
 * names for a step, run once for each target with the step's argument.
 */
package oracle.sysman.emSDK.core.job.procedure;

import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;

public interface Function
{
    Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException;
}
