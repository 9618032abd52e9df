/*
 * Stand-in for the host's business-component framework: the database transaction of a root
 * application module.
 */
package oracle.jbo.server;

import java.sql.Statement;

import oracle.jbo.Transaction;

public interface DBTransaction extends Transaction
{
    /** A statement on the transaction's connection; the row prefetch hint is not used. */
    Statement createStatement(int prefetch);
}
