/*
 * Stand-in for the host SDK's message severity.
 */
package oracle.sysman.emSDK.app.exception;

public enum MessageType
{
    ERROR, WARNING
}
