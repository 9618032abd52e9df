/*
 * Stand-in for the host's business-component framework: an iterator over a row set.
 */
package oracle.jbo;

public interface RowSetIterator extends RowIterator
{
}
