/*
 * The single instance is created when the class loads, and the private constructor makes
 * getBuilder the only way to reach it and its one ApiClient.
 */
package api;

import apiclient.ApiClient;

/** The one place the SDK keeps its built clients, filled by SdkConfig.init. */
public final class ApiBuilder {
    private static final ApiBuilder BUILDER = new ApiBuilder();
    public final ApiClient apiClient = new ApiClient();

    private ApiBuilder() {
    }

    public static ApiBuilder getBuilder() {
        return BUILDER;
    }
}
