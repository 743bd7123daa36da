// Stand-in for com.google.android.gms.tasks.OnSuccessListener (Play services tasks).
package tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
