/*
 * Launches the main activity, prints the SDK configuration and the REST base URL, and then pumps
 * the main looper against wall-clock time. After `start.seconds` seconds it reports how many
 * children the camera container holds and tears the activity down in lifecycle order.
 */
package au.com.gardevan.bokitja;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import api.ApiBuilder;
import app.config.SdkConfig;
import app.config.SdkHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command: launches MainActivity through MyApplication under Robolectric and runs the
 * main looper past the live view's 5 s timer and the camera connect, while the app's log goes to the terminal
 * (-Drobolectric.logging=stdout). Not a test: surefire picks it up only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewStart {
    @Test
    public void run() throws InterruptedException {
        // Taken from the system property `start.seconds`; the default of 12 outlasts the 5 s timer
        // and leaves time for the connect.
        long seconds = Long.getLong("start.seconds", 12);
        // `setup()` drives the activity through create, start and resume, so `MyApplication` and
        // the activity are both initialised by this point.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SdkConfig sdk = SdkHolder.instance;
        System.out.println("started: appId=" + sdk.appId + ", company=" + sdk.company + ", version=" + sdk.versionName
                + ", channel=" + sdk.channel + ", REST base=" + ApiBuilder.getBuilder().apiClient.restClient.baseUrl());
        ViewGroup container = controller.get().findViewById(R.id.camera_container);
        long start = System.currentTimeMillis();
        // Real time must pass so that work on other threads can progress; each pass runs whatever
        // those threads posted to the main looper, then sleeps 100 ms.
        while (System.currentTimeMillis() - start < seconds * 1000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("live view: camera_container holds " + container.getChildCount() + " view(s)");
        // Reverses the lifecycle so the activity's teardown code runs before the test ends.
        controller.pause().stop().destroy();
    }
}
