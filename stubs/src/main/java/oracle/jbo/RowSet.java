/*
 * Stand-in for the host's business-component framework: a queried set of rows.
 */
package oracle.jbo;

public interface RowSet extends RowSetIterator
{
    void executeQuery();

    RowSetIterator getRowSetIterator();
}
