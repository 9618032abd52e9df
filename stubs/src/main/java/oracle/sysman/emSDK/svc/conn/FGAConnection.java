/*
 * Stand-in for the host's connection wrapper that a procedure step's context connection reports
 * as its metadata connection. unwrap() hands back the repository connection it wraps, the same
 * physical connection as the context connection.
 */
package oracle.sysman.emSDK.svc.conn;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;

import oracle.jdbc.OracleConnection;

public interface FGAConnection extends Connection
{
    OracleConnection unwrap();

    /** The wrapper over the given repository connection. */
    static FGAConnection over(OracleConnection conn)
    {
        return (FGAConnection) Proxy.newProxyInstance(FGAConnection.class.getClassLoader(),
            new Class<?>[] { FGAConnection.class }, (proxy, method, args) -> {
                if (method.getName().equals("unwrap") && method.getParameterCount() == 0)
                    return conn;
                try
                {
                    return method.invoke(conn, args);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getCause();
                }
            });
    }
}
