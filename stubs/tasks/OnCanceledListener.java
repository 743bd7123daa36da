// Stand-in for com.google.android.gms.tasks.OnCanceledListener (Play services tasks).
package tasks;

public interface OnCanceledListener {
    void onCanceled();
}
