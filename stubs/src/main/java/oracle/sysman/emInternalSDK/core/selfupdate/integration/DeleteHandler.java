/*
 * Stand-in for the host self-update's hook that reverts an update entity.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.integration;

import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;

public interface DeleteHandler
{
    void doDelete(HandlerContext context, Entity entity) throws OperationFailedException, InsufficientPrivilegeException;
}
