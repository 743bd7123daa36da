package crashlytics;

/** Stand-in for Crashlytics' breadcrumb handler: controller is the controller that writes the log. */
public class BreadcrumbHandler {
    public final CrashlyticsController controller;

    public BreadcrumbHandler(CrashlyticsController controller) {
        this.controller = controller;
    }
}
