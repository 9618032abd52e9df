/*
 * Declares the instance lookups the module exposes: a list of instances, which can throw
 * OrachkException, or one instance found by its Raw entity GUID.
 */
package oracle.sysman.orachk.mgmt.services.common;

import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Raw;
import oracle.sysman.orachk.common.OrachkException;
import oracle.sysman.orachk.mgmt.dto.OrachkInstance;

public interface OrachkInstanceServiceAM extends ApplicationModule
	{

	List<OrachkInstance> fetchOrachkInstances() throws OrachkException;

	OrachkInstance fetchOrachkInstanceByGuid(Raw entityGuid);

	}
