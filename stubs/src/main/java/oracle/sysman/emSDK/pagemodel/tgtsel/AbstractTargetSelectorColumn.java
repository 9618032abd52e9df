/*
 * Stand-in for the host SDK's target selector: a column of the selector's table.
 */
package oracle.sysman.emSDK.pagemodel.tgtsel;

public abstract class AbstractTargetSelectorColumn
{
}
