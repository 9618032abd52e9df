/*
 * Stand-in for the host deployment-procedure framework's value of a target property or variable.
 * Values are kept with a submission in serialised form.
 */
package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.io.Serializable;

public abstract class ValueObject implements Serializable
{
    private static final long serialVersionUID = 1L;
}
