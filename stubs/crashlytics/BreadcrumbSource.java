package crashlytics;

/** Stand-in for Crashlytics' BreadcrumbSource: registerBreadcrumbHandler registers the breadcrumb handler. */
public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
