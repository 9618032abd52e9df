/*
 * Stand-in for the host's repository access. The repository is a PostgreSQL database whose JDBC URL
 * comes from one setting: system property orhc.repo.url, else environment variable ORHC_REPO_URL,
 * else localhost on port ORHC_PGPORT (default 55432). Connections handed out are adapted to the
 * host driver's types: prepareCall returns an OracleCallableStatement, RAW values are bound as
 * bytea, ARRAY values as SQL arrays, national strings as strings, OUT parameters of a named SQL type are registered by their type code, getClob serves
 * text columns and statements hand back the adapted connection. loadSchemas runs the host's and the plug-in's schema scripts.
 */
package oracle.sysman.emSDK.svc.conn;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.RAW;

public final class Repository
{
    /** Schema scripts, host first, each a class-path resource. */
    private static final String[] SCHEMAS = {
        "oracle/sysman/emSDK/svc/conn/host_schema.sql",
        "oracle/sysman/emSDK/svc/conn/host_jobs.sql",
        "oracle/sysman/emSDK/svc/conn/host_credstore.sql",
        "oracle/sysman/orachk/sql/orhc_orachk.sql" };

    private Repository()
    {
    }

    public static String url()
    {
        String url = System.getProperty("orhc.repo.url", System.getenv("ORHC_REPO_URL"));
        if (url != null && !url.isEmpty())
            return url;
        String port = System.getenv("ORHC_PGPORT");
        return "jdbc:postgresql://localhost:" + (port == null ? "55432" : port) + "/postgres?user=postgres";
    }

    public static OracleConnection connect() throws SQLException
    {
        return adapt(DriverManager.getConnection(url()));
    }

    /** Drops whatever the repository holds and loads every schema script anew. */
    public static void loadSchemas() throws SQLException, IOException
    {
        try (Connection conn = DriverManager.getConnection(url()); Statement st = conn.createStatement())
        {
            st.execute("drop schema if exists orhc_orachk cascade; drop schema public cascade; create schema public");
            for (String script : SCHEMAS)
            {
                try (InputStream in = Repository.class.getClassLoader().getResourceAsStream(script))
                {
                    if (in == null)
                        throw new IOException("schema script not on the class path: " + script);
                    st.execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** Loads the schemas unless the repository already holds them. */
    public static void ensureSchemas() throws SQLException, IOException
    {
        try (Connection conn = DriverManager.getConnection(url());
             ResultSet rs = conn.getMetaData().getTables(null, "public", "orhc_orachk_systems", null))
        {
            if (rs.next())
                return;
        }
        loadSchemas();
    }

    private static OracleConnection adapt(Connection conn)
    {
        Adapter adapter = new Adapter(conn, null);
        adapter.m_conn = (OracleConnection) Proxy.newProxyInstance(Repository.class.getClassLoader(),
            new Class<?>[] { OracleConnection.class }, adapter);
        return adapter.m_conn;
    }

    /** A text column read as a CLOB: its streams and length. */
    private static Clob clob(String text)
    {
        return (Clob) Proxy.newProxyInstance(Repository.class.getClassLoader(), new Class<?>[] { Clob.class },
            (proxy, method, args) -> {
                switch (method.getName())
                {
                    case "getAsciiStream":
                        return new ByteArrayInputStream(text.getBytes());
                    case "getCharacterStream":
                        return new StringReader(text);
                    case "length":
                        return (long) text.length();
                    default:
                        throw new SQLFeatureNotSupportedException(method.getName());
                }
            });
    }

    /** Hands calls to the PostgreSQL objects and adapts what differs from the host's driver. */
    private static final class Adapter implements InvocationHandler
    {
        private final Object m_target;
        private OracleConnection m_conn;

        Adapter(Object target, OracleConnection conn)
        {
            m_target = target;
            m_conn = conn;
        }

        private Object wrap(Object target, Class<?> type)
        {
            return Proxy.newProxyInstance(Repository.class.getClassLoader(), new Class<?>[] { type },
                new Adapter(target, m_conn));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            String name = method.getName();
            if (m_target instanceof ResultSet && name.equals("getClob"))
            {
                String text = args[0] instanceof String ? ((ResultSet) m_target).getString((String) args[0])
                                                        : ((ResultSet) m_target).getString((Integer) args[0]);
                return text == null ? null : clob(text);
            }
            if (args != null)
                for (int i = 0; i < args.length; i++)
                    if (args[i] instanceof RAW)
                        args[i] = ((RAW) args[i]).getBytes();
            if (name.equals("setRAW"))
                method = PreparedStatement.class.getMethod("setBytes", int.class, byte[].class);
            else if (name.equals("setNString"))
                method = PreparedStatement.class.getMethod("setString", int.class, String.class);
            else if (name.equals("setARRAY"))
            {
                ((PreparedStatement) m_target).setArray((Integer) args[0], ((ARRAY) args[1]).getJdbcArray());
                return null;
            }
            else if (name.equals("registerOutParameter") && args.length == 3 && args[2] instanceof String)
            {
                ((CallableStatement) m_target).registerOutParameter((Integer) args[0], (Integer) args[1]);
                return null;
            }
            Object result;
            try
            {
                result = method.invoke(m_target, args);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }
            if (result instanceof Connection)
                return m_conn;
            if (result instanceof CallableStatement)
                return wrap(result, OracleCallableStatement.class);
            if (result instanceof PreparedStatement)
                return wrap(result, PreparedStatement.class);
            if (result instanceof Statement)
                return wrap(result, Statement.class);
            if (result instanceof ResultSet)
                return wrap(result, ResultSet.class);
            return result;
        }
    }
}
