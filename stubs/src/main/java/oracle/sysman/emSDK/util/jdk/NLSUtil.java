/*
 * Stand-in for the host SDK's locale helper: the console user's locale is the locale of the page
 * shown, else this machine's.
 */
package oracle.sysman.emSDK.util.jdk;

import java.util.Locale;

import javax.faces.context.FacesContext;

public final class NLSUtil
{
    private NLSUtil()
    {
    }

    public static Locale getClientLocale()
    {
        FacesContext ctx = FacesContext.getCurrentInstance();
        if (ctx != null && ctx.getViewRoot() != null)
            return ctx.getViewRoot().getLocale();
        return Locale.getDefault();
    }
}
