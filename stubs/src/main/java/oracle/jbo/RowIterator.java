/*
 * Stand-in for the host's business-component framework: iteration over a set of rows, and new rows in it.
 */
package oracle.jbo;

public interface RowIterator
{
    boolean hasNext();

    Row next();

    void reset();

    int getRowCount();

    Row getRowAtRangeIndex(int index);

    Row createRow();

    Row createAndInitRow(AttributeList values);

    void insertRow(Row row);
}
