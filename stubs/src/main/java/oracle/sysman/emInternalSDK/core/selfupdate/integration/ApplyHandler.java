/*
 * Stand-in for the host self-update's hook that applies an update entity.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.integration;

import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;

public interface ApplyHandler
{
    void doApply(HandlerContext context, Entity entity) throws OperationFailedException, InsufficientPrivilegeException;
}
