/*
 * Holds the shared SdkConfig, created at class load with environment 3.
 */
package app.config;

public abstract class SdkHolder {

    public static final SdkConfig instance;

    static {
        SdkConfig config = new SdkConfig();
        config.environment = 3;
        instance = config;
    }
}
