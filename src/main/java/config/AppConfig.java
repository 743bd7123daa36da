/*
 * One shared instance holding a single mutable value, which other code sets and reads.
 */
package config;

/**
 * App-wide configuration value read by the log inspection loop before an upload.
 */
public final class AppConfig {
    public static final AppConfig instance = new AppConfig();
    public Object value;
}
