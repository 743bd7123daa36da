/*
 * Two shared ModuleRegistry instances, created once when this class loads.
 */
package app.config;

import registry.ModuleRegistry;

public abstract class ApiConstants {
    public static final ModuleRegistry primary = new ModuleRegistry(17);
    public static final ModuleRegistry secondary = new ModuleRegistry(18);
}
