package com.tutk.IOTC;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import app.config.SdkHolder;

/**
 * Stand-in for the TUTK IOTC SDK (native, vendor-only): sessions and connect by UID over a table of
 * stand-in cameras keyed by UID. The table is filled from the app's camera setting (manifest
 * meta-data com.briririo.camera.uid/password/model) and by {@link #addCamera}.
 * Codes follow the SDK's: -12 not initialized, -14 invalid SID, -18 max sessions, -19 device not found,
 * -48 device has no free client slot.
 */
public final class IOTCAPIs {
    public static final IOTCAPIs INSTANCE = new IOTCAPIs();

    /** One stand-in camera. */
    public static final class Camera {
        public final String uid;
        public String password;
        public String model;
        public String firmware;
        public int maxClients = 4;
        /** Answers to sent IO-controls: sent ioType -> {Integer reply ioType, byte[] payload}. */
        public final Map<Integer, Object[]> replies = new ConcurrentHashMap<>();

        Camera(String uid, String password, String model, String firmware) {
            this.uid = uid;
            this.password = password;
            this.model = model;
            this.firmware = firmware;
        }
    }

    private final Map<String, Camera> cameras = new ConcurrentHashMap<>();
    /** sid -> UID of the connected camera, or "" while the session is not connected. */
    final TreeMap<Integer, String> sessions = new TreeMap<>();
    private boolean settingLoaded;
    private boolean initialized;
    private int maxSessions = 128;
    /** A test may force IOTC_Initialize2 to answer this code. */
    public int initializeResult = 0;

    private IOTCAPIs() {
    }

    public static Camera addCamera(String uid, String password, String model, String firmware) {
        Camera camera = new Camera(uid, password, model, firmware);
        INSTANCE.cameras.put(uid, camera);
        return camera;
    }

    synchronized Camera camera(String uid) {
        Application application = SdkHolder.instance.application;
        if (!settingLoaded && application != null) {
            settingLoaded = true;
            try {
                ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                String id = meta == null ? null : meta.getString("com.briririo.camera.uid");
                if (id != null && !cameras.containsKey(id)) {
                    addCamera(id, meta.getString("com.briririo.camera.password"), meta.getString("com.briririo.camera.model"), meta.getString("com.briririo.camera.firmware"));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // no setting: only cameras added by a call
            }
        }
        return uid == null ? null : cameras.get(uid);
    }

    synchronized Camera cameraOfSession(int sid) {
        String uid = sessions.get(sid);
        return uid == null || uid.isEmpty() ? null : camera(uid);
    }

    public synchronized void IOTC_Set_Max_Session_Number(int max) {
        maxSessions = max;
    }

    /**
     * The timeout is ignored and nothing is set here; the result is always 0.
     */
    public int IOTC_Setup_Session_Alive_Timeout(int seconds) {
        return 0;
    }

    public synchronized int IOTC_Initialize2(int udpPort) {
        if (initializeResult < 0) {
            return initializeResult;
        }
        initialized = true;
        return 0;
    }

    /**
     * A fixed string here, where the SDK reports the version of its own build.
     */
    public String IOTC_Get_Version_String() {
        return "stand-in 4.0.0.0";
    }

    public synchronized int IOTC_DeInitialize() {
        initialized = false;
        sessions.clear();
        return 0;
    }

    public synchronized int IOTC_Get_SessionID() {
        if (!initialized) {
            return -12;
        }
        if (sessions.size() >= maxSessions) {
            return -18;
        }
        int sid = 0;
        while (sessions.containsKey(sid)) {
            sid++;
        }
        sessions.put(sid, "");
        return sid;
    }

    public synchronized int IOTC_Connect_ByUID_Parallel(String uid, int sid) {
        if (!initialized) {
            return -12;
        }
        if (!"".equals(sessions.get(sid))) {
            return -14;
        }
        Camera camera = camera(uid);
        if (camera == null) {
            return -19;
        }
        int clients = 0;
        for (String connected : sessions.values()) {
            if (uid.equals(connected)) {
                clients++;
            }
        }
        if (clients >= camera.maxClients) {
            return -48;
        }
        sessions.put(sid, uid);
        return sid;
    }

    public int IOTC_Connect_ByUIDEx(String uid, int sid, St_IOTCConnectInput input) {
        return IOTC_Connect_ByUID_Parallel(uid, sid);
    }

    public synchronized int IOTC_Session_Check(int sid, St_SInfo info) {
        Camera camera = cameraOfSession(sid);
        if (camera == null) {
            return -14;
        }
        info.fill(camera.uid);
        return 0;
    }

    public int IOTC_Session_Check_Ex(int sid, St_SInfoEx info) {
        return IOTC_Session_Check(sid, info);
    }

    public synchronized int IOTC_Session_Close(int sid) {
        if (sessions.remove(sid) == null) {
            return -14;
        }
        AVAPIs.INSTANCE.closeSession(sid);
        return 0;
    }

    /**
     * Stops nothing here and only answers 0 for a known sid or -14 otherwise, where the SDK
     * cancels a connect still running on that sid.
     */
    public synchronized int IOTC_Connect_Stop_BySID(int sid) {
        return sessions.containsKey(sid) ? 0 : -14;
    }
}
