/*
 * Builds the launcher screen in onCreate: after the base setup it puts a new LiveViewFrame for
 * this activity into a PlatformViewHolder and uses the holder's view as the whole content.
 */
package au.com.gardevan.bokitja;

import android.app.Activity;
import android.os.Bundle;

import app.liveview.LiveViewFrame;
import app.liveview.PlatformViewHolder;

/** The launcher: does the Flutter host's part, showing the live view as a platform view. */
public final class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformViewHolder holder = new PlatformViewHolder();
        holder.controller = new LiveViewFrame(this);
        setContentView(holder.getView());
    }
}
