/*
 * Supplies a local and a remote version number for a module id in a given context.
 */
package app.loader;

import android.content.Context;

public interface DynamiteVersionSource {
  int getLocalVersion(Context context, String moduleId);

  int getRemoteVersion(Context context, String moduleId, boolean flag);
}
