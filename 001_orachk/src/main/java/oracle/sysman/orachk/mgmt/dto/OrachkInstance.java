/*
 * Carries one target instance's identity, orachk install details, status and credential data as a
 * plain serializable bean. Fields are only stored and returned; no method validates or links them,
 * so credguid, credentials and credref can coexist or disagree. Each constructor fills a different
 * subset of the fields and leaves the rest null.
 */
package oracle.sysman.orachk.mgmt.dto;

import java.io.Serializable;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class OrachkInstance implements Serializable {
	private Raw targetGuid;
	private String targetName;
	private String targetType;
	private String systemId;
	private String orachkVersion;
	private String orachkLocation;
	/**
	 * Status is free text here, while the DAO writes an integer code; nothing in this class
	 * converts between them.
	 */
	private String status;
	private String credentials;
	private String credguid;
	private EMCredentialReference credref;

	public OrachkInstance() {

	}

	/**
	 * Sets the descriptive fields and leaves credentials, credguid and credref null.
	 */
	public OrachkInstance(Raw targetGuid, String targetName, String targetType, String systemId, String orachkVersion,
			String orachkLocation, String status) {
		this.targetGuid = targetGuid;
		this.targetName = targetName;
		this.targetType = targetType;
		this.systemId = systemId;
		this.orachkVersion = orachkVersion;
		this.orachkLocation = orachkLocation;
		this.status = status;
	}

	public OrachkInstance(Raw targetGuid, String targetName, String targetType, String systemId, String orachkVersion,
			String orachkLocation, String status, String credguid) {
		this.targetGuid = targetGuid;
		this.targetName = targetName;
		this.targetType = targetType;
		this.systemId = systemId;
		this.orachkVersion = orachkVersion;
		this.orachkLocation = orachkLocation;
		this.status = status;
		this.credguid = credguid;
	}

	/**
	 * Holds the same data as the eight-argument form plus credentials, but targetGuid comes last;
	 * the neighbouring parameters are all Strings, so argument order must be checked at call
	 * sites.
	 */
	public OrachkInstance(String targetName, String targetType, String systemId, String orachkVersion,
			String orachkLocation, String status, String credentials, String credguid, Raw targetGuid) {
		this.targetName = targetName;
		this.targetType = targetType;
		this.systemId = systemId;
		this.orachkVersion = orachkVersion;
		this.orachkLocation = orachkLocation;
		this.status = status;
		this.credentials = credentials;
		this.credguid = credguid;
		this.targetGuid = targetGuid;
	}

	/**
	 * Only the GUID, location and credential reference are set, so with name and status still
	 * null, toString gives "null null".
	 */
	public OrachkInstance(Raw targetGuid, String orachkLocation, EMCredentialReference credref) {
		this.targetGuid = targetGuid;
		this.orachkLocation = orachkLocation;
		this.credref = credref;
	}

	public void setTargetGuid(Raw targetGuid) {
		this.targetGuid = targetGuid;
	}

	public Raw getTargetGuid() {
		return targetGuid;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setOrachkVersion(String orachkVersion) {
		this.orachkVersion = orachkVersion;
	}

	public String getOrachkVersion() {
		return orachkVersion;
	}

	public void setOrachkLocation(String orachkLocation) {
		this.orachkLocation = orachkLocation;
	}

	public String getOrachkLocation() {
		return orachkLocation;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setCredentials(String credentials) {
		this.credentials = credentials;
	}

	public String getCredentials() {
		return credentials;
	}

	public void setCredguid(String credguid) {
		this.credguid = credguid;
	}

	public String getCredguid() {
		return credguid;
	}

	public void setCredref(EMCredentialReference credref) {
		this.credref = credref;
	}

	public EMCredentialReference getCredref() {
		return credref;
	}

	/**
	 * Uses only targetName and status; for example, db1 and STARTED give "db1 STARTED".
	 */
	public String toString() {
		return "" + this.targetName + " "+status;
	}
}
