/*
 * Opens a TUTK P2P link to a device in two stages: an IOTC session connected by UID, then an AV
 * client channel on that session. Progress is kept in the shared connectResult, and state codes
 * are posted to reporter. The stored status is checked first: 5 means disconnecting, 0 connected
 * and 1 connecting, and for each of these the call returns a new result without touching the SDK.
 * Any other status starts a fresh attempt, which ends with status 0 and both ids, or with status
 * 2, a message and an error code. After a failed connect or AV start, the IOTC session is closed
 * and sessionId goes back to -1.
 */
package app.connect;

import android.text.TextUtils;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.St_AVClientStartInConfig;
import com.tutk.IOTC.St_AVClientStartOutConfig;
import com.tutk.IOTC.St_IOTCConnectInput;
import com.tutk.IOTC.St_SInfo;
import com.tutk.IOTC.St_SInfoEx;

import java.util.Random;
import java.util.Vector;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import registry.ModuleRegistry;

import logging.ErrorReporter;

import kotlinx.coroutines.CoroutineScope;

import app.ipcamera.connect.TutkSdk;

import state.ConnectStateReporter;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import app.telemetry.EventLogger;

import app.collect.Preconditions;

import version.VersionUtils;

public final class P2pConnector implements CoroutineScope {
    /**
     * getCoroutineContext forwards to this provided scope.
     */
    public final CoroutineScope delegate = Preconditions.createProvider();
    public final String userName = "admin";
    /**
     * Seconds, passed as timeout_sec on the extended path and as the timeout argument of
     * avClientStart2.
     */
    public final int timeout = 20;
    /**
     * Value that sessionId is reset to after a session is closed on failure.
     */
    public final int defaultSessionId = -1;
    public final int defaultId = -1;
    /**
     * Shared state for the latest attempt; it is replaced when a new attempt starts, and success
     * and failure paths return this same instance.
     */
    public ConnectResult connectResult = new ConnectResult();
    public final Vector requests = new Vector();
    public int sessionId = -1;
    public int channelId = -1;
    public final Mutex stateLock = MutexKt.Mutex(false);
    public final ConnectStateReporter reporter = new ConnectStateReporter();

    @Override
    public final CoroutineContext getCoroutineContext() {
        return delegate.getCoroutineContext();
    }

    /**
     * The status checks run in a fixed order (disconnecting, connected, connecting) before any SDK
     * call.
     */
    public static final ConnectResult connect(P2pConnector connector, String uid, String password, String model, String firmwareVersion) {
        Integer status = connector.connectResult.status;
        ConnectStateReporter reporter = connector.reporter;
        if (status != null && status.intValue() == 5) {
            ErrorReporter.log("P2P is disconnecting, wait for the disconnect ");
            ConnectResult disconnecting = new ConnectResult();
            disconnecting.status = 5;
            disconnecting.message = "P2P is disconnecting, wait for the disconnect";
            reporter.post(5);
            return disconnecting;
        }
        Integer currentStatus = connector.connectResult.status;
        // Returns a separate result with status 4 that copies the live channel and session ids,
        // leaving the stored result unchanged.
        if (currentStatus != null && currentStatus.intValue() == 0) {
            ErrorReporter.log(Intrinsics.stringPlus("P2P is already connected ", connector.channelId));
            ConnectResult alreadyConnected = new ConnectResult();
            alreadyConnected.status = 4;
            alreadyConnected.message = "P2P is already connected, do not try connect";
            ConnectResult current = connector.connectResult;
            alreadyConnected.channelId = current.channelId;
            alreadyConnected.sessionId = current.sessionId;
            reporter.post(4);
            return alreadyConnected;
        }
        Integer pendingStatus = connector.connectResult.status;
        // A null status, a failure (2) or any other value other than 1 starts a new attempt;
        // status 1 skips to the end and returns status 3.
        if (pendingStatus == null || pendingStatus.intValue() != 1) {
            // A fresh result drops the message and code of a previous failure, and status 1 makes
            // overlapping callers receive status 3.
            connector.connectResult = new ConnectResult();
            connector.connectResult.status = 1;
            reporter.post(1);
            // If the SDK fails to initialize, the result gets status 2 and returns at the bottom
            // without a session being created.
            if (!TutkSdk.initialize()) {
                ErrorReporter.log("TuTk SDK Init Fail");
                connector.connectResult.status = 2;
                ConnectResult initFailed = connector.connectResult;
                initFailed.getClass();
                initFailed.message = "TuTk SDK Init Fail";
            } else {
                // Start time for the session-ID duration logged after IOTC_Get_SessionID.
                long currentTimeMillis = System.currentTimeMillis();
                EventLogger logger = ModuleRegistry.getLogger();
                Random random = new Random();
                StringBuffer stringBuffer = new StringBuffer();
                String alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
                int count = 0;
                do {
                    count++;
                    stringBuffer = stringBuffer.append(alphabet.charAt(random.nextInt(62)));
                } while (count < 15);
                String randomText = stringBuffer.toString();
                Intrinsics.checkNotNull(randomText, "sb.toString()");
                Intrinsics.stringPlus("1", randomText);
                logger.getClass();
                logger.logEvent("IOTC CREATE", "102", 0, "810201", 0);
                IOTCAPIs iotc = IOTCAPIs.INSTANCE;
                connector.sessionId = iotc.IOTC_Get_SessionID();
                ModuleRegistry.getLogger().logEvent("IOTC CREATE", "102", 0, "810202", System.currentTimeMillis() - currentTimeMillis);
                int newSessionId = connector.sessionId;
                // A negative session id is an error code; it is stored in code and there is no
                // session to close.
                if (newSessionId < 0) {
                    ErrorReporter.log(Intrinsics.stringPlus("IOTC Get Session ID Fail: ", newSessionId));
                    ModuleRegistry.getLogger().logIotcCreate(connector.sessionId, 0L, "IOTC Session 初始化失败");
                    connector.connectResult.status = 2;
                    ConnectResult sessionFailed = connector.connectResult;
                    sessionFailed.getClass();
                    sessionFailed.message = "IOTC Get Session ID Fail";
                    sessionFailed.code = connector.sessionId;
                    return connector.connectResult;
                }
                long connectStart = System.currentTimeMillis();
                ErrorReporter.log("IOTC Get Session ID Success: " + connector.sessionId + ", now start connect");
                // These models use the extended connect and AV calls from the listed firmware versions on
                boolean supportsNew = model != null && !TextUtils.isEmpty(model)
                        && ((Intrinsics.areEqual(model, "010801") || Intrinsics.areEqual(model, "010802")) && VersionUtils.isGreater(firmwareVersion, "3.0.10.0")
                        || Intrinsics.areEqual(model, "011002") && (VersionUtils.isGreater(firmwareVersion, "3.0.0.0") || VersionUtils.compare(firmwareVersion, "3.0.0.0") == 0));
                ErrorReporter.log(Intrinsics.stringPlus("isSupportNew: ", supportsNew));
                int connectCode;
                if (supportsNew) {
                    St_IOTCConnectInput connectInput = new St_IOTCConnectInput();
                    connectCode = iotc.IOTC_Connect_ByUIDEx(uid, connector.sessionId, connectInput);
                } else {
                    connectCode = iotc.IOTC_Connect_ByUID_Parallel(uid, connector.sessionId);
                }
                long connectTime = System.currentTimeMillis() - connectStart;
                // A negative connect result closes the session and resets sessionId, with the code
                // kept in the result. Codes -48 and -18 also de-initialize the SDK.
                if (connectCode < 0) {
                    ModuleRegistry.getLogger().logIotcCreate(connectCode, connectTime, "IOTC Connect 失败");
                    iotc.IOTC_Session_Close(connector.sessionId);
                    connector.sessionId = connector.defaultSessionId;
                    ErrorReporter.log("IOTC Connect By UID Fail: " + uid + ", " + connectCode);
                    connector.connectResult.status = 2;
                    ConnectResult connectFailed = connector.connectResult;
                    connectFailed.getClass();
                    connectFailed.message = "IOTC Connect By UID Fail";
                    connector.connectResult.code = connectCode;
                    if (connectCode == -48 || connectCode == -18) {
                        ErrorReporter.logWarning("destroy tutk sdk");
                        TutkSdk.deInitialize();
                    }
                    return connector.connectResult;
                }
                // From here on, the value returned by a successful connect is used as the session
                // id.
                connector.sessionId = connectCode;
                ErrorReporter.log(Intrinsics.stringPlus("IOTC Connect By UID Success, consume time: ", connectTime));
                St_SInfoEx sessionInfoEx = new St_SInfoEx();
                St_SInfo sessionInfo = new St_SInfo();
                sessionInfo.UID = new byte[21];
                sessionInfo.RemoteIP = new byte[17];
                if (supportsNew) {
                    iotc.IOTC_Session_Check_Ex(connector.sessionId, sessionInfoEx);
                } else {
                    iotc.IOTC_Session_Check(connector.sessionId, sessionInfo);
                }
                ErrorReporter.log(Intrinsics.stringPlus(" Connect Mode ", "P2P模式"));
                EventLogger connectLogger = ModuleRegistry.getLogger();
                Intrinsics.stringPlus("IOTC Connect 成功， 连接模式：", "P2P模式");
                connectLogger.logEvent("IOTC CREATE", "102", 0, "810203", connectTime);
                // One-element arrays used as output slots by the legacy avClientStart2 call.
                int[] serviceType = new int[1];
                int[] resend = new int[1];
                ErrorReporter.log("Start Av Client UID:" + uid);
                long avStart = System.currentTimeMillis();
                St_AVClientStartOutConfig outConfig = new St_AVClientStartOutConfig();
                AVAPIs av = AVAPIs.INSTANCE;
                if (supportsNew) {
                    // The extended path passes the session, the 20-second timeout, the "admin"
                    // account and the password through an input config.
                    St_AVClientStartInConfig inConfig = new St_AVClientStartInConfig();
                    inConfig.iotc_session_id = connector.sessionId;
                    inConfig.timeout_sec = connector.timeout;
                    inConfig.account_or_identity = connector.userName;
                    inConfig.password_or_token = password;
                    ErrorReporter.log(Intrinsics.stringPlus("avClientStartEx sessionID: ", connector.sessionId));
                    connector.channelId = av.avClientStartEx(inConfig, outConfig);
                } else {
                    connector.channelId = av.avClientStart2(connector.sessionId, connector.userName, password, connector.timeout, serviceType, 0, resend);
                }
                ErrorReporter.log(Intrinsics.stringPlus("outConfig: ", outConfig));
                long avTime = System.currentTimeMillis() - avStart;
                int newChannelId = connector.channelId;
                // A non-negative channel id means the AV client started; the receive buffer limit
                // is set to 2048 and the result is filled with code 0 and both ids.
                if (newChannelId >= 0) {
                    ErrorReporter.log(Intrinsics.stringPlus("Start Av Client Success, consume time: ", avTime));
                    ModuleRegistry.getLogger().logEvent("AV CREATE", "103", 0, "810301", avTime);
                    av.avClientSetRecvBufMaxSize(connector.channelId, 2048);
                    ErrorReporter.log("P2P Connect Success sessionId:" + connector.sessionId + " channelId:" + connector.channelId);
                    connector.connectResult.status = 0;
                    ConnectResult connected = connector.connectResult;
                    connected.getClass();
                    connected.message = "P2P Connect Success";
                    connector.connectResult.code = 0;
                    connector.connectResult.channelId = connector.channelId;
                    connector.connectResult.sessionId = connector.sessionId;
                    return connector.connectResult;
                }
                ErrorReporter.log(Intrinsics.stringPlus("avClientStart error code:", newChannelId));
                ModuleRegistry.getLogger().logEvent("AV CREATE", "103", 1, String.valueOf(connector.channelId), 0);
                // When the AV start fails, the session is closed and sessionId is reset; the
                // result keeps the negative channel id as its code.
                iotc.IOTC_Session_Close(connector.sessionId);
                connector.sessionId = connector.defaultSessionId;
                connector.connectResult.status = 2;
                ConnectResult avFailed = connector.connectResult;
                avFailed.getClass();
                avFailed.message = "avClientStart error";
                connector.connectResult.code = connector.channelId;
                if (connectCode == -48 || connectCode == -18) {
                    ErrorReporter.logWarning("destroy tutk sdk");
                    TutkSdk.deInitialize();
                }
            }
            // Reached after an SDK init failure or an AV start failure, returning the shared
            // result with status 2.
            return connector.connectResult;
        }
        // Status 1 means another attempt is under way; the caller gets a new result with status 3
        // and the stored attempt is left as it is.
        ErrorReporter.log("P2P is connecting, wait for the connect ");
        ConnectResult connecting = new ConnectResult();
        connecting.status = 3;
        connecting.message = "P2P is connecting, wait for the connect";
        reporter.post(3);
        return connecting;
    }
}
