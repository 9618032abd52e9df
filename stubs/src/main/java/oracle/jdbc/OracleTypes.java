/*
 * Stand-in for the host JDBC driver's SQL type codes.
 */
package oracle.jdbc;

import java.sql.Types;

public final class OracleTypes
{
    public static final int ARRAY = Types.ARRAY;

    private OracleTypes()
    {
    }
}
