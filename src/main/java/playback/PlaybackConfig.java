/*
 * Builds the fixed CameraData from the app's manifest meta-data with an empty alias; the model
 * meta-data becomes entryKey and the password becomes options.
 */
package playback;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.config.SdkHolder;
import camera.CameraData;

/**
 * The camera shipped with the app: read from the manifest meta-data com.briririo.camera.uid,
 * com.briririo.camera.password and com.briririo.camera.model.
 */
public final class PlaybackConfig extends CameraData {

    public PlaybackConfig() {
        // metaData() is static because nothing of this object may be used before the super
        // constructor runs; SdkHolder.instance.application must already be set.
        this(metaData());
    }

    private PlaybackConfig(Bundle metaData) {
        super(metaData.getString("com.briririo.camera.uid"), metaData.getString("com.briririo.camera.model"),
                "", metaData.getString("com.briririo.camera.password"));
    }

    private static Bundle metaData() {
        Application application = SdkHolder.instance.application;
        try {
            return application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is rethrown unchecked, wrapped in an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
