/*
 * Stand-in for the host self-update's refusal for lack of privileges.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.integration;

public class InsufficientPrivilegeException extends Exception
{
    private static final long serialVersionUID = 1L;
}
