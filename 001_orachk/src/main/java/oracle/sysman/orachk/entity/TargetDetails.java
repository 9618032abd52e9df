/*
 * Plain mutable holder for a target's entity name, guid, entity type, host name and status
 * strings. It has no XML binding and is not Serializable.
 */
package oracle.sysman.orachk.entity;

public class TargetDetails
{
	private String  entityName;
	private String  entityGuid;
	private String  entityType;
	private String  hostName;
	private String  status;
	
	public TargetDetails(){
		
	}
	
	/**
	 * All five parameters are Strings in the order name, guid, type, host, status, so arguments
	 * passed in the wrong order still compile. The no-argument constructor leaves every field
	 * null.
	 */
	public TargetDetails( String entityName,String entityGuid, String entityType,
                        String hostName,String status) {
		
		this.entityName = entityName;
		this.entityGuid = entityGuid;
		this.entityType = entityType;
		this.hostName = hostName;
		this.status = status;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityGuid(String entityGuid) {
		this.entityGuid = entityGuid;
	}

	public String getEntityGuid() {
		return entityGuid;
	}
    

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityType() {
		return entityType;
	}
	
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return hostName;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
