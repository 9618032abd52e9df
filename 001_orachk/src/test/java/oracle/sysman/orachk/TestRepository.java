/*
 * Test helper around the repository. The constructor loads the schemas. exec and rows bind their
 * arguments to the placeholders and open a new connection for each call. target and associate
 * insert rows whose GUIDs are parsed from hexadecimal text. module creates root modules by short
 * name and records each one, so a single release call in teardown frees them all.
 */
package oracle.sysman.orachk;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.client.Configuration;
import oracle.sysman.emSDK.svc.conn.Repository;

/**
 * The repository as the tests use it: loaded anew, host rows put in with parameters, rows read
 * back, and root modules got as a remote caller gets them and released after the test.
 */
public class TestRepository
{
    /**
     * Maps the short names the tests pass to module to the full definition names. An unknown short
     * name yields null, which is handed on to createRootApplicationModule unchanged.
     */
    private static final Map<String, String> MODULES = new HashMap<String, String>();
    static
    {
        MODULES.put("target", "oracle.sysman.orachk.core.services.OrachkTargetServiceAM");
        MODULES.put("setup", "oracle.sysman.orachk.mgmt.services.OrachkSetupServiceAM");
        MODULES.put("localization", "oracle.sysman.orachk.util.localization.applicationModule.OrachkLocalizationServiceAM");
    }
    /**
     * Every module handed out, in creation order; release walks this list.
     */
    private final List<ApplicationModule> m_modules = new ArrayList<ApplicationModule>();

    public TestRepository() throws Exception
    {
        Repository.loadSchemas();
    }

    public void exec(String sql, Object... params) throws Exception
    {
        // try-with-resources closes the statement and the connection even when execute throws, so
        // no connection outlives a call.
        try (Connection conn = Repository.connect(); PreparedStatement st = conn.prepareStatement(sql))
        {
            // JDBC parameters are 1-based, so params[0] binds to the first "?".
            for (int i = 0; i < params.length; i++)
                st.setObject(i + 1, params[i]);
            st.execute();
        }
    }

    /** The first column of each row, as text. */
    public List<String> rows(String sql, Object... params) throws Exception
    {
        List<String> rows = new ArrayList<String>();
        try (Connection conn = Repository.connect(); PreparedStatement st = conn.prepareStatement(sql))
        {
            for (int i = 0; i < params.length; i++)
                st.setObject(i + 1, params[i]);
            try (ResultSet rs = st.executeQuery())
            {
                // Only column 1 is read. getString converts it to text, and an SQL null becomes a
                // null entry in the list.
                while (rs.next())
                    rows.add(rs.getString(1));
            }
        }
        return rows;
    }

    /** A host target, its GUID given as hexadecimal text. */
    public void target(String guid, String name, String type) throws Exception
    {
        // parseHex rejects odd-length or non-hex text, so a GUID like "A1" becomes one byte.
        // host_name is always 'localhost'.
        exec("insert into mgmt$target (target_guid, target_name, target_type, host_name, emd_url) values (?, ?, ?, 'localhost', ?)",
            java.util.HexFormat.of().parseHex(guid), name, type, "https://localhost:3872/emd/main/");
    }

    public void associate(String type, String sourceGuid, String destGuid) throws Exception
    {
        exec("insert into mgmt$target_associations values (?, ?, ?)", type,
            java.util.HexFormat.of().parseHex(sourceGuid), java.util.HexFormat.of().parseHex(destGuid));
    }

    @SuppressWarnings("unchecked")
    public <T> T module(String name)
    {
        // The cast to T is unchecked; asking for the wrong interface fails only where the caller
        // uses the result.
        ApplicationModule am = Configuration.createRootApplicationModule(MODULES.get(name), null);
        m_modules.add(am);
        return (T) am;
    }

    public void release()
    {
        // Each module is released with the flag set to true. The list is not cleared afterwards.
        for (ApplicationModule am : m_modules)
            Configuration.releaseRootApplicationModule(am, true);
    }
}
