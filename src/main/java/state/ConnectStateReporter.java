/*
 * Exposes LiveData's protected postValue through post.
 */
package state;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * The connect state of a camera as live data: connect answers and final error codes are posted to
 * it from any thread. observers holds the parties registered for it on the main thread.
 */
public class ConnectStateReporter extends LiveData<Integer> {
    public final List<Object> observers = new ArrayList<>();

    public void post(int value) {
        // postValue lets any thread call this; values posted before the main thread runs collapse,
        // so observers see only the last.
        postValue(value);
    }
}
