/*
 * Wraps one IpCameraController, built from the application, an alias and a mode when the holder is
 * created.
 */
package app.ipcamera.connect;

import android.app.Application;

public final class ClientHolder {
    public final IpCameraController client;

    public ClientHolder(Application application, String alias, String mode) {
        this.client = new IpCameraController(application, alias, mode);
    }
}
