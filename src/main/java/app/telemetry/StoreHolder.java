/*
 * Holds one ConfigStore built around another new ConfigStore.
 */
package app.telemetry;

import config.ConfigStore;

public final class StoreHolder {
  public final ConfigStore store = new ConfigStore(new ConfigStore());
}
