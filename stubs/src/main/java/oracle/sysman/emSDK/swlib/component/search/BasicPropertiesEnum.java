/*
 * Stand-in for the host software library's searchable entity properties.
 */
package oracle.sysman.emSDK.swlib.component.search;

public enum BasicPropertiesEnum
{
    NAME
}
