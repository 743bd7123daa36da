package androidx.fragment.app;

import android.view.View;

/** Stand-in for androidx.fragment.app.DialogFragment: mShowsDialog = shows as a dialog, requireView() as Fragment's. */
public class DialogFragment {
    public boolean mShowsDialog;
    public View mView;

    public View requireView() {
        if (mView == null) {
            throw new IllegalStateException("DialogFragment " + this + " did not return a View");
        }
        return mView;
    }
}
