/*
 * Stand-in for the host agent's outcome of an operation.
 */
package oracle.sysman.emSDK.agent.client;

public enum TMOperationStatus
{
    SUCCEEDED,
    FAILED
}
