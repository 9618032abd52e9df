/*
 * Stand-in for the host's business-component framework: a view object instance.
 */
package oracle.jbo;

public interface ViewObject extends RowSet
{
    String getName();
}
