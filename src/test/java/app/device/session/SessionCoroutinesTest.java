/*
 * Runs three coroutine classes through runBlocking on one SessionHost. BatchCoroutine stores a
 * list of key/value pairs, and ConnectSessionCoroutine and NamedSessionCoroutine each look up one
 * key and write what they find into a Ref.ObjectRef. The batch must finish before the lookups
 * read. A key that was never stored leaves null in the ref.
 */
package app.device.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class SessionCoroutinesTest {
    @Test
    public void batchStoresAndSessionsReadTheFirstValue() throws Exception {
        SessionHost host = new SessionHost(RuntimeEnvironment.getApplication());
        List<Object> items = new ArrayList<>(Arrays.asList(new Pair<>("camera", "BKTJ0000000000000009"), new Pair<>("device", "lamp")));
        // Each coroutine object is invoked as a (scope, continuation) suspend lambda, which lets
        // Java pass it to runBlocking.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new BatchCoroutine(host, items).invoke(scope, cont));
        Ref.ObjectRef<Object> session = new Ref.ObjectRef<>();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new ConnectSessionCoroutine("camera", host, session).invoke(scope, cont));
        assertEquals("BKTJ0000000000000009", session.element);
        Ref.ObjectRef<Object> device = new Ref.ObjectRef<>();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new NamedSessionCoroutine("device", host, device).invoke(scope, cont));
        assertEquals("lamp", device.element);
        // The device ref still holds "lamp" at this point, so the null result proves the lookup
        // for an absent key overwrites it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new NamedSessionCoroutine("absent", host, device).invoke(scope, cont));
        assertNull(device.element);
    }
}
