/*
 * Drives P2pConnector against cameras registered in IOTCAPIs: reuse of an existing session,
 * answers from stored state, SDK error codes, the suspend connect with its lock, and AES
 * decryption of stored passwords.
 */
package app.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tutk.IOTC.IOTCAPIs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

import app.ipcamera.connect.TutkSdk;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class P2pConnectorTest {
    @Before
    public void licence() {
        // Set before each test so SDK init succeeds; failuresCarryTheirCodes turns it off briefly
        // and restores it.
        TutkSdk.licenseSet = true;
    }

    @Test
    public void connectsThenAnswersFromState() {
        IOTCAPIs.addCamera("P2PTEST000000000001", "pw1", "010101", "1.0.0");
        P2pConnector connector = new P2pConnector();
        ConnectResult first = P2pConnector.connect(connector, "P2PTEST000000000001", "pw1", "010101", "1.0.0");
        assertEquals(Integer.valueOf(0), first.status);
        assertEquals(0, first.code);
        // A second connect on the same connector returns status 4 with the first call's channel
        // and session ids, so the existing session is reused.
        ConnectResult again = P2pConnector.connect(connector, "P2PTEST000000000001", "pw1", "010101", "1.0.0");
        assertEquals(Integer.valueOf(4), again.status);
        assertEquals(first.channelId, again.channelId);
        assertEquals(first.sessionId, again.sessionId);
        // With the state set by hand, connect answers from it regardless of UID: status 1 maps to
        // 3, while 5 is returned as is.
        connector.connectResult.status = 1;
        assertEquals(Integer.valueOf(3), P2pConnector.connect(connector, "x", "", "", "").status);
        connector.connectResult.status = 5;
        assertEquals(Integer.valueOf(5), P2pConnector.connect(connector, "x", "", "", "").status);
    }

    @Test
    public void extendedCallsForNamedModelsAndFirmware() {
        IOTCAPIs.addCamera("P2PTEST000000000002", "pw2", "011002", "3.0.0.0");
        ConnectResult result = P2pConnector.connect(new P2pConnector(), "P2PTEST000000000002", "pw2", "011002", "3.0.0.0");
        assertEquals(Integer.valueOf(0), result.status);
        IOTCAPIs.addCamera("P2PTEST000000000003", "pw3", "010801", "3.0.11.0");
        // The wrong password on this model and firmware surfaces as code -20009.
        ConnectResult wrong = P2pConnector.connect(new P2pConnector(), "P2PTEST000000000003", "bad", "010801", "3.0.11.0");
        assertEquals(-20009, wrong.code);
    }

    @Test
    public void failuresCarryTheirCodes() {
        P2pConnector unknown = new P2pConnector();
        // An unknown UID fails before any session opens, which leaves sessionId at -1.
        ConnectResult notFound = P2pConnector.connect(unknown, "NOSUCHCAMERA0000001", "pw", "", "");
        assertEquals(Integer.valueOf(2), notFound.status);
        assertEquals(-19, notFound.code);
        assertEquals(-1, unknown.sessionId);

        // maxClients 0 makes the connect fail with -48, and the failure leaves iotcReady false.
        IOTCAPIs.addCamera("P2PTEST000000000004", "pw4", "010101", "").maxClients = 0;
        ConnectResult full = P2pConnector.connect(new P2pConnector(), "P2PTEST000000000004", "pw4", "", "");
        assertEquals(-48, full.code);
        assertFalse(TutkSdk.iotcReady);

        // With the licence unset, init fails and the message says so; the flag is restored at once
        // for the steps below.
        TutkSdk.licenseSet = false;
        ConnectResult initFail = P2pConnector.connect(new P2pConnector(), "P2PTEST000000000004", "pw4", "", "");
        assertEquals("TuTk SDK Init Fail", initFail.message);
        TutkSdk.licenseSet = true;

        TutkSdk.initialize();
        // Deinitialising straight after initialize makes getting a session id fail with -12;
        // deInitialize afterwards resets TutkSdk for later tests.
        IOTCAPIs.INSTANCE.IOTC_DeInitialize();
        ConnectResult noSession = P2pConnector.connect(new P2pConnector(), "P2PTEST000000000004", "pw4", "", "");
        assertEquals("IOTC Get Session ID Fail", noSession.message);
        assertEquals(-12, noSession.code);
        TutkSdk.deInitialize();
    }

    @Test
    public void decryptFallsBackToRawPasswordUnderTheLock() throws Exception {
        IOTCAPIs.addCamera("P2PTEST000000000005", "plain5", "010101", "");
        P2pConnector connector = new P2pConnector();
        // runBlocking calls the suspend connect from Java by passing the continuation as its last
        // argument.
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> P2pConnectKt.connect(connector, "P2PTEST000000000005", "plain5", "010101", cont));
        // "plain5" is not valid ciphertext, yet the connect succeeds with it, so the raw password
        // is used; the lock is released afterwards.
        assertEquals(Integer.valueOf(0), ((ConnectResult) result).status);
        assertFalse(connector.stateLock.isLocked());

        // the task's session tag, not its account, is the model: 011002 on 3.0.0.0 takes the Ex start
        IOTCAPIs.addCamera("P2PTEST000000000006", "plain6", "011002", "3.0.0.0");
        DecryptPwdTask task = new DecryptPwdTask("plain6", new P2pConnector(), "P2PTEST000000000006", "011002", "someone", "3.0.0.0");
        ShadowLog.clear();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> task.run(cont));
        // The log shows the check came out true for model 011002 on 3.0.0.0.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("isSupportNew: true")));
    }

    @Test
    public void decryptsAesCbcWithKeyAndHexIv() throws Exception {
        // A 16-char ASCII key gives AES-128; the hex IV decodes to bytes 0 to 15, matching
        // ivBytes.
        String key = "0123456789abcdef";
        String iv = "000102030405060708090a0b0c0d0e0f";
        byte[] ivBytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            ivBytes[i] = (byte) i;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"), new IvParameterSpec(ivBytes));
        // Base64.DEFAULT adds line breaks, which decoding accepts.
        String stored = Base64.encodeToString(cipher.doFinal("secret9".getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        DecryptPwdTask task = new DecryptPwdTask(stored, new P2pConnector(), "", "", "", "");
        // decryptPwd is private, so it is reached by reflection.
        Method decrypt = DecryptPwdTask.class.getDeclaredMethod("decryptPwd", String.class, String.class, String.class);
        decrypt.setAccessible(true);
        assertEquals("secret9", decrypt.invoke(task, stored, key, iv));
        // A wrong 16-char key and a 5-char key both yield null rather than an exception.
        assertNull(decrypt.invoke(task, stored, "fedcba9876543210", iv));
        assertNull(decrypt.invoke(task, stored, "short", iv));
    }
}
