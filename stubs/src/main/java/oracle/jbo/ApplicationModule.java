/*
 * Stand-in for the host's business-component framework: an application module, server module or client proxy.
 */
package oracle.jbo;

public interface ApplicationModule
{
    ViewObject findViewObject(String name);

    ApplicationModule findApplicationModule(String name);

    Transaction getTransaction();
}
