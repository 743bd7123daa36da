package app.ipcamera.connect;

import tasks.P2pProvider;

import androidx.lifecycle.M_2;

import app.collect.ScopeFactory;

import java.util.LinkedHashMap;

import runtime.TaskContext;

import scopes.ScopeHandle;

import state.ConnectStateReporter;

/**
 * Serves as its own P2pProvider by exposing the context of its own scope.
 */
public final class CameraViewModel extends M_2 implements P2pProvider {
    public IpCameraController session;
    public final ScopeHandle scope = ScopeFactory.createDefault();
    public final String defaultCode;
    public final int retryLimit;
    public final long timeoutMs;
    public final androidx.lifecycle.y_2 liveData;

    public final ConnectStateReporter buffer = new ConnectStateReporter();
    public String currentId;
    public String currentName;

    public CameraViewModel() {
        defaultCode = "00000000";
        // Defaults: 2 retries, a 30000 ms (30 s) timeout, and live data starting at 0.
        retryLimit = 2;
        timeoutMs = 30000L;
        liveData = new androidx.lifecycle.y_2(0);
        currentId = "";
        currentName = "";
        new LinkedHashMap<>();
        new LinkedHashMap<>();
    }

    @Override
    public final TaskContext getScopeContext() {
        // Tasks launched through this provider run in this view model's scope.
        return this.scope.context;
    }
}
