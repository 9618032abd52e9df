/*
 * Stand-in for the host's business-component framework: the transaction of a root application module.
 */
package oracle.jbo;

public interface Transaction
{
    void commit();

    void rollback();
}
