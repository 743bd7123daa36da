package x;

import android.view.View;

/** Stand-in for androidx DialogFragment (obfuscated): y = shows as a dialog, k() = requireView(). */
public class j_2 {
    public boolean y;
    public View view;

    public View k() {
        if (view == null) {
            throw new IllegalStateException("DialogFragment " + this + " did not return a View");
        }
        return view;
    }
}
