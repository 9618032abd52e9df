/*
 * Stand-in for the host SDK's version comparison: dot-separated parts compared in turn, as
 * numbers when both are numbers, else as text; a missing part counts as 0.
 */
package oracle.sysman.emSDK.core.util.jdk;

public class VersionUtil
{
    private VersionUtil()
    {
    }

    public static int compareVersion(String v1, String v2)
    {
        String[] p1 = v1.split("\\.");
        String[] p2 = v2.split("\\.");
        for (int i = 0; i < Math.max(p1.length, p2.length); i++)
        {
            String a = i < p1.length ? p1[i] : "0";
            String b = i < p2.length ? p2[i] : "0";
            int c = a.matches("\\d+") && b.matches("\\d+") ? Long.compare(Long.parseLong(a), Long.parseLong(b))
                                                           : a.compareTo(b);
            if (c != 0)
                return c;
        }
        return 0;
    }
}
