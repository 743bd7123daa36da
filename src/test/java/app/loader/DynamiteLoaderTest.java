/*
 * Covers four pieces of app.loader: lazy creation of the loader thread and its class loader, the
 * parcels that the V1 and V2 loader proxies write, VersionedStackFilter's frame trimming and
 * dead-key combining, and WatchdogThread's expiry of ReferenceQueueNode entries. Several tests
 * write static fields directly and reset them at the end, so each one relies on those statics
 * being clean when it starts.
 */
package app.loader;

import static org.junit.Assert.*;

import android.os.*;
import dynamic.ObjectWrapper;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import queue.ReferenceQueueNode;

@RunWith(RobolectricTestRunner.class)
public class DynamiteLoaderTest {

    @Test
    public void loaderThreadIsCreatedOnceAndItsLoaderReturned() throws Exception {
        // The first call returns null but starts the loader thread, which it stores in
        // loaderThread.
        assertNull(DynamiteLoader.getDynamiteClassLoader());
        Thread thread = DynamiteLoader.loaderThread;
        assertEquals("GmsDynamite", thread.getName());
        assertEquals("dynamiteLoader", thread.getThreadGroup().getName());
        ClassLoader loader = getClass().getClassLoader();
        // The thread's context class loader is set and then loaderThread is cleared, so the next
        // call returns that loader.
        thread.setContextClassLoader(loader);
        DynamiteLoader.loaderThread = null;
        assertSame(loader, DynamiteLoader.getDynamiteClassLoader());
        // The thread is interrupted and joined and both statics are cleared, so later tests start
        // with no loader.
        thread.interrupt();
        thread.join(5000);
        DynamiteLoader.classLoader = null;
        DynamiteLoader.loaderThread = null;
    }

    /**
     * Records each transaction as code:firstBinderPresent:string:int. For code 7 it adds a long;
     * for other codes with data left over, it adds whether a second binder was present. Every
     * reply carries module.
     */
    static final class Remote extends Binder {
        final List<String> seen = new ArrayList<>();
        final ObjectWrapper module = new ObjectWrapper("module");

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface reads the interface token the proxy wrote; both proxies are built
            // with "loader", so the tokens match.
            data.enforceInterface("loader");
            String line = code + ":" + (data.readStrongBinder() != null) + ":" + data.readString() + ":" + data.readInt();
            if (code == 7) {
                line += ":" + data.readLong();
            } else if (data.dataAvail() > 0) {
                line += ":" + (data.readStrongBinder() != null);
            }
            seen.add(line);
            reply.writeNoException();
            reply.writeStrongBinder(module);
            return true;
        }
    }

    @Test
    public void proxiesWriteTheirParcelsUnderTheirCodes() throws Exception {
        Remote remote = new Remote();
        ObjectWrapper wrapper = new ObjectWrapper(this);
        DynamiteLoaderV2Proxy v2 = new DynamiteLoaderV2Proxy(remote, "loader", 0);
        assertSame(remote.module, v2.createModule(wrapper, "m", 3));
        v2.createModuleWithLoader(wrapper, "m", 4, null);
        v2.getModule(null, "m", 5);
        v2.getModuleByVersion(wrapper, "m", true, 9L);
        DynamiteLoaderV1Proxy v1 = new DynamiteLoaderV1Proxy(remote, "loader", 0);
        v1.createModuleV1(wrapper, "m", 6, wrapper);
        v1.getModuleV1(wrapper, "m", 7, null);
        // getModuleByVersion goes out under code 7 with true written as the int 1, followed by the
        // long 9. createModuleV1 shares code 2 with createModule but adds a present binder. A null
        // wrapper or loader shows up as false.
        assertEquals(List.of("2:true:m:3", "8:true:m:4:false", "4:false:m:5", "7:true:m:1:9", "2:true:m:6:true", "3:true:m:7:false"), remote.seen);
    }

    /**
     * Builds one frame per letter of names, using the letter as the method name, and returns the
     * names of the frames that survive the filter. A leading "=" means filter returned the very
     * same array.
     */
    private static String filter(int value, int mode, String names) {
        StackTraceElement[] in = new StackTraceElement[names.length()];
        for (int i = 0; i < in.length; i++) in[i] = new StackTraceElement("C", names.substring(i, i + 1), "C.java", 1);
        StringBuilder sb = new StringBuilder(in == new VersionedStackFilter(value, mode).filter(in) ? "=" : "");
        for (StackTraceElement f : new VersionedStackFilter(value, mode).filter(in)) sb.append(f.getMethodName());
        return sb.toString();
    }

    @Test
    public void versionsAndStackTraceFiltering() {
        // On ABABABC with mode 2, value 1 keeps one AB pair, value 2 keeps two, and value 3 keeps
        // all three by returning the input array itself.
        assertEquals("ABC", filter(1, 2, "ABABABC"));
        assertEquals("ABABC", filter(2, 2, "ABABABC"));
        assertEquals("=ABABABC", filter(3, 2, "ABABABC"));
        assertEquals("ABCCD", filter(5, 1, "ABCABCABCD"));
    }

    @Test
    public void deadKeysCombineWithTheNextCharacter() {
        VersionedStackFilter keys = new VersionedStackFilter();
        // The high bit marks 0xB4, the acute accent, as pending in value; combining it with 'e'
        // yields é and resets value to 0.
        keys.combineCharacter(0x80000000 | 0xB4);
        assertEquals(0xB4, keys.value);
        assertEquals(Character.valueOf('\u00e9'), keys.combineCharacter('e'));
        assertEquals(0, keys.value);
    }

    @Test
    public void watchdogExpiresDueNodesThenStopsWhenIdle() throws Exception {
        // Sets up a fresh head with one overdue node and a 50 ms idle timeout. The watchdog
        // expires the node once, finds nothing more for the idle time, clears head and exits,
        // which is what join waits for.
        ReferenceQueueNode.head = new ReferenceQueueNode();
        ReferenceQueueNode.idleTimeoutMillis = 50;
        ReferenceQueueNode due = new ReferenceQueueNode();
        // The deadline is 1 ns in the past, so the node is already due on the first pass.
        due.deadlineNanos = System.nanoTime() - 1;
        ReferenceQueueNode.head.next = due;
        WatchdogThread watchdog = new WatchdogThread();
        watchdog.start();
        watchdog.join(5000);
        assertEquals(1, due.expirations);
        assertNull(ReferenceQueueNode.head);
    }
}
