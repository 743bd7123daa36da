package app.ipcamera.connect;

import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.ViewModel;

import app.collect.ScopeFactory;

import java.util.LinkedHashMap;

import kotlin.coroutines.CoroutineContext;

import androidx.lifecycle.MutableLiveData;

import state.ConnectStateReporter;

/**
 * Serves as its own CoroutineScope by exposing the context of its own scope.
 */
public final class CameraViewModel extends ViewModel implements CoroutineScope {
    public IpCameraController session;
    public final CoroutineScope scope = ScopeFactory.createDefault();
    public final String defaultCode;
    public final int retryLimit;
    public final long timeoutMs;
    public final MutableLiveData<Integer> liveData;

    public final ConnectStateReporter buffer = new ConnectStateReporter();
    public String currentId;
    public String currentName;
    /** The camera's stored password, handed to each connect attempt. */
    public String deviceKey;
    /** The account handed to each connect attempt, which the connect takes as the model. */
    public String uid = "";

    public CameraViewModel() {
        defaultCode = "00000000";
        // Defaults: 2 retries, a 30000 ms (30 s) timeout, and live data starting at 0.
        retryLimit = 2;
        timeoutMs = 30000L;
        liveData = new MutableLiveData<>(0);
        currentId = "";
        currentName = "";
        new LinkedHashMap<>();
        new LinkedHashMap<>();
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Tasks launched through this provider run in this view model's scope.
        return this.scope.getCoroutineContext();
    }
}
