/*
 * CommonUtils gathers unrelated helpers, and each test covers one group. The groups are push
 * messages to and from maps, parcel field headers, task run and await helpers, index preconditions
 * and lenient formatting, and JSON conversion. Further groups are bundle values and error lists,
 * display metrics and view search, flatMap over callable sources, routing to the RxJava error
 * handler, and the supported-device check with supplier wrapping. Tests that touch static holders,
 * such as the Rx error handler or the cn.google flag, restore or clear them before finishing.
 */
package app.messaging.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import apierrors.ApiException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import engine.RendererHost;
import io.reactivex.Observable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pushmessages.RemoteMessage;
import tasks.TaskImpl;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    private static final CommonUtils CU = CommonUtils.INSTANCE;

    @Test
    public void pushMessageToMapAndBack() {
        Map<String, Object> message = new HashMap<>();
        message.put("to", "topic-a");
        message.put("messageId", "m1");
        message.put("collapseKey", "ck");
        message.put("ttl", 60);
        message.put("data", new HashMap<>(Map.of("k", "v", "from", "me")));
        // toMessageMap moves "from" out of data to the top level and defaults sentTime to 0L; it
        // leaves out the notification key when the message had none.
        Map<String, Object> map = CU.toMessageMap(CU.buildRemoteMessage(Map.of("message", message)));
        assertEquals("topic-a", map.get("to"));
        assertEquals("m1", map.get("messageId"));
        assertEquals("ck", map.get("collapseKey"));
        assertEquals("me", map.get("from"));
        assertEquals(60, map.get("ttl"));
        assertEquals(0L, map.get("sentTime"));
        assertEquals(Map.of("k", "v"), map.get("data"));
        assertFalse(map.containsKey("notification"));
        message.put("to", "");
        // An empty "to" makes buildRemoteMessage throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> CU.buildRemoteMessage(Map.of("message", message)));

        Bundle bundle = new Bundle();
        // A ttl that is not a number maps to 0 rather than failing.
        bundle.putString("google.ttl", "soon");
        bundle.putLong("google.sent_time", 5L);
        // These gcm.n keys are turned into a notification map. title_loc_args is parsed from a
        // JSON array into a list, and the channel id and count are nested under android, with
        // count parsed to an int.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "T");
        bundle.putString("gcm.n.title_loc_args", "[\"a\",\"b\"]");
        bundle.putString("gcm.n.android_channel_id", "ch");
        bundle.putString("gcm.n.notification_count", "3");
        map = CU.toMessageMap(new RemoteMessage(bundle));
        assertEquals(0, map.get("ttl"));
        assertEquals(5L, map.get("sentTime"));
        Map<?, ?> notification = (Map<?, ?>) map.get("notification");
        assertEquals("T", notification.get("title"));
        assertEquals(Arrays.asList("a", "b"), notification.get("titleLocArgs"));
        assertEquals(Map.of("channelId", "ch", "count", 3), notification.get("android"));
    }

    @Test
    public void parcelFieldsCarryHeaderAndLength() {
        Parcel p = Parcel.obtain();
        Bundle b = new Bundle();
        b.putInt("n", 7);
        // A string field is written as a header int of 0xFFFF0000 plus the field id, then a length
        // int, then the string; the length equals the payload size in bytes.
        CU.writeString(p, 3, "hi");
        // A null string writes nothing at all, so the next int read is field 5's header.
        CU.writeString(p, 4, null);
        // After the header and length come the element count, 2, then 0 for the null element, then
        // a length and the data for the Bundle.
        CU.writeParcelableArray(p, 5, new Bundle[]{null, b}, 0);
        // The short header packs the size into the high 16 bits and the field id into the low: (8
        // << 16) | 2 = 0x00080002.
        CU.writeShortHeader(p, 2, 8);
        p.setDataPosition(0);
        assertEquals(0xFFFF0003, p.readInt());
        int length = p.readInt();
        int start = p.dataPosition();
        assertEquals("hi", p.readString());
        assertEquals(length, p.dataPosition() - start);
        assertEquals(0xFFFF0005, p.readInt());
        length = p.readInt();
        start = p.dataPosition();
        assertEquals(2, p.readInt());
        assertEquals(0, p.readInt());
        int elementLength = p.readInt();
        int elementStart = p.dataPosition();
        assertEquals(7, p.readBundle().getInt("n"));
        assertEquals(elementLength, p.dataPosition() - elementStart);
        assertEquals(length, p.dataPosition() - start);
        assertEquals(0x00080002, p.readInt());
        p.recycle();
    }

    @Test
    public void tasksRunAwaitAndCombine() throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        ExecutorService waiter = Executors.newSingleThreadExecutor();
        try {
            // callAsync runs the callable on worker and returns a TaskImpl that completes with its
            // result.
            TaskImpl<Object> called = CU.callAsync(worker, () -> {
                Thread.sleep(50);
                return "done";
            });
            // awaitTask blocks until the task completes, so it is called from the waiter thread.
            assertEquals("done", waiter.submit(() -> CU.awaitTask(called)).get());
            // Called on the test thread, which Robolectric treats as the main thread, awaitTask
            // throws IllegalStateException.
            assertThrows(IllegalStateException.class, () -> CU.awaitTask(called));
            // whenAllTasks fails if any input fails, and its message counts the failures, here 1
            // of 2.
            TaskImpl<Object> combined = CU.whenAllTasks(Arrays.asList(CU.completedTask(1), CU.failedTask(new IOException("x"))));
            ExecutionException e = assertThrows(ExecutionException.class, () -> CU.getTaskResult(combined));
            assertEquals("1 out of 2 underlying tasks failed", e.getCause().getMessage());
            // When every input succeeds, the combined result is null rather than the inputs'
            // values.
            assertNull(CU.getTaskResult(CU.whenAllTasks(Collections.singletonList(CU.completedTask(1)))));
            e = assertThrows(ExecutionException.class,
                    () -> waiter.submit(() -> CU.awaitTaskWithTimeout(new TaskImpl<>(), 10, TimeUnit.MILLISECONDS)).get());
            assertTrue(e.getCause() instanceof TimeoutException);
        } finally {
            worker.shutdown();
            waiter.shutdown();
        }
    }

    @Test
    public void preconditionsAndLenientFormat() {
        // formatTemplate fills the %s slots in order and leaves any unused slot as it is. Extra
        // arguments are appended in brackets, with null shown as "null".
        assertEquals("a 1 b %s", CU.formatTemplate("a %s b %s", 1));
        assertEquals("x 1 [2, null]", CU.formatTemplate("x %s", 1, 2, null));
        // An element index must be below size, and a position index may equal size.
        CU.checkElementIndex(0, 1);
        CU.checkPositionIndex(1, 1);
        CU.checkPositionIndexes(0, 1, 1);
        assertEquals("index (1) must be less than size (1)",
                assertThrows(IndexOutOfBoundsException.class, () -> CU.checkElementIndex(1, 1)).getMessage());
        assertEquals("index (-1) must not be negative",
                assertThrows(IndexOutOfBoundsException.class, () -> CU.checkPositionIndex(-1, 3)).getMessage());
        // The end is checked against the start first. In the next case start 4 > size 3 is
        // reported, even though end 5 is also out of range.
        assertEquals("end index (1) must not be less than start index (2)",
                assertThrows(IndexOutOfBoundsException.class, () -> CU.checkPositionIndexes(2, 1, 3)).getMessage());
        assertEquals("start index (4) must not be greater than size (3)",
                assertThrows(IndexOutOfBoundsException.class, () -> CU.checkPositionIndexes(4, 5, 3)).getMessage());
        // A negative size throws IllegalArgumentException rather than IndexOutOfBoundsException.
        assertThrows(IllegalArgumentException.class, () -> CU.badPositionIndex("index", 1, -1));
        assertThrows(IllegalArgumentException.class, () -> CU.checkArgument(false));
    }

    @Test
    public void jsonValuesConvertParseAndWrite() throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("a", Arrays.asList(1, "s"));
        map.put("b", new int[]{2});
        map.put("n", null);
        map.put("u", UUID.fromString("00000000-0000-0000-0000-000000000001"));
        // Maps, lists and primitive arrays are converted recursively. Null entries become JSON
        // null and a UUID becomes its string, while insertion order follows the LinkedHashMap.
        assertEquals("{\"a\":[1,\"s\"],\"b\":[2],\"n\":null,\"u\":\"00000000-0000-0000-0000-000000000001\"}",
                CU.toJsonValue(map).toString());
        // A top-level null maps to JSONObject.NULL.
        assertSame(JSONObject.NULL, CU.toJsonValue(null));
        // A map with a non-string key, or an unsupported type such as Rect, gives null instead of
        // throwing.
        assertNull(CU.toJsonValue(Collections.singletonMap(1, "x")));
        assertNull(CU.toJsonValue(new Rect()));

        // Empty input parses to JsonNull, but an unterminated "{" throws JsonParseException.
        assertSame(JsonNull.INSTANCE, CU.parseJsonElement(new JsonReader(new StringReader(""))));
        StringWriter out = new StringWriter();
        // Parsing and then writing reproduces the compact input exactly.
        CU.writeJsonElement(CU.parseJsonElement(new JsonReader(new StringReader("{\"a\":[1,true]}"))), new JsonWriter(out));
        assertEquals("{\"a\":[1,true]}", out.toString());
        assertThrows(JsonParseException.class, () -> CU.parseJsonElement(new JsonReader(new StringReader("{"))));
    }

    @Test
    public void bundleValuesCodesAndErrorLists() {
        Bundle bundle = new Bundle();
        // A double is stored as a double under "value", while an int is stored as its string.
        CU.putNumericOrString(bundle, 1.5);
        assertEquals(1.5, bundle.getDouble("value"), 0);
        CU.putNumericOrString(bundle, 5);
        assertEquals("5", bundle.getString("value"));
        assertEquals(Arrays.asList(3, 1), Arrays.asList(CU.mapToCode(2), CU.mapToCode(9)));
        bundle.putString("k", "v");
        // getTypedBundleValue returns the value when it is an instance of the requested type, so a
        // String counts as a CharSequence. It returns the default when the key is missing and
        // throws IllegalStateException when the types do not match.
        assertEquals("v", CU.getTypedBundleValue(bundle, "k", CharSequence.class, "d"));
        assertEquals("d", CU.getTypedBundleValue(bundle, "missing", String.class, "d"));
        assertThrows(IllegalStateException.class, () -> CU.getTypedBundleValue(bundle, "k", Long.class, null));

        // For an ApiException the list holds its three strings in order. For other throwables,
        // exceptionToList gives toString, the simple class name, and a string of the cause and
        // stack trace.
        assertEquals(Arrays.asList("c", "m", "d"), CU.throwableDetailsList(new ApiException("c", "m", "d")));
        List<Object> list = CU.exceptionToList(new IOException("x"));
        assertEquals("java.io.IOException: x", list.get(0));
        assertEquals("IOException", list.get(1));
        assertTrue(((String) list.get(2)).startsWith("Cause: null, Stacktrace: java.io.IOException: x"));
        assertEquals("IOException", CU.throwableDetailsList(new IOException("x")).get(1));

        assertFalse(CU.hasRequestBody("GET"));
        assertTrue(CU.hasRequestBody("POST"));
        CU.rejectNonEmpty(Collections.emptyList());
        // An empty list passes, while a non-empty one throws NullPointerException.
        assertThrows(NullPointerException.class, () -> CU.rejectNonEmpty(Collections.singletonList(1)));
    }

    @Test
    public void displayMetricsActivityAndViewSearch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RendererHost host = new RendererHost();
        // updateDisplayMetrics unwraps the ContextWrapper to reach the Activity, then copies its
        // maximum window bounds and density into host.nativeBridge.
        CU.updateDisplayMetrics(new ContextWrapper(activity), host);
        Rect bounds = activity.getSystemService(WindowManager.class).getMaximumWindowMetrics().getBounds();
        assertTrue(bounds.width() > 0);
        assertEquals(bounds.width(), host.nativeBridge.width, 0);
        assertEquals(bounds.height(), host.nativeBridge.height, 0);
        assertEquals(activity.getResources().getDisplayMetrics().density, host.nativeBridge.density, 0);
        RendererHost untouched = new RendererHost();
        // With the application context there is no Activity to reach, so the host keeps width 0.
        CU.updateDisplayMetrics(RuntimeEnvironment.getApplication(), untouched);
        assertEquals(0, untouched.nativeBridge.width, 0);

        LinearLayout root = new LinearLayout(activity);
        LinearLayout middle = new LinearLayout(activity);
        root.addView(middle);
        middle.addView(new TextView(activity));
        // The search goes through nested groups: the TextView sits under middle, two levels below
        // root.
        assertTrue(CU.hasMatchingView(root, v -> v instanceof TextView));
        // No view is GONE, so the search returns false.
        assertFalse(CU.hasMatchingView(root, v -> v.getVisibility() == View.GONE));
        assertEquals(RuntimeEnvironment.getApplication().getDataDir().getPath(),
                CU.getDataDirPath(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void flatMapOfCallableSources() {
        TestObserver<Object> mapped = new TestObserver<>();
        // For callable sources such as just and empty, subscribeFlatMapCallable applies the
        // function to the single value, subscribes the observer to the result, and returns true.
        assertTrue(CU.subscribeFlatMapCallable(Observable.just(2), mapped, v -> Observable.just((Integer) v * 10)));
        mapped.assertResult(20);
        TestObserver<Object> empty = new TestObserver<>();
        // An empty source just completes, without calling the function.
        assertTrue(CU.subscribeFlatMapCallable(Observable.empty(), empty, v -> v));
        empty.assertResult();
        TestObserver<Object> failed = new TestObserver<>();
        // A function that returns null delivers a NullPointerException to the observer.
        assertTrue(CU.subscribeFlatMapCallable(Observable.just(1), failed, v -> null));
        failed.assertError(NullPointerException.class);
        // hide() hides the callable source, so the call returns false.
        assertFalse(CU.subscribeFlatMapCallable(Observable.just(1).hide(), new TestObserver<>(), v -> v));
    }

    @Test
    public void errorsGoToTheRxErrorHandler() {
        // The previous handler is saved and restored in finally, so later tests keep their own
        // handler.
        Consumer<? super Throwable> previous = RxJavaPlugins.getErrorHandler();
        List<Throwable> seen = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(seen::add);
        try {
            CU.reportError(new IOException("late"));
            CU.reportError(new IllegalStateException("bug"));
            CU.reportError(null);
        } finally {
            RxJavaPlugins.setErrorHandler(previous);
        }
        // The IOException arrives wrapped in UndeliverableException, the IllegalStateException
        // arrives as it is, and null becomes a NullPointerException.
        assertTrue(seen.get(0) instanceof UndeliverableException);
        assertEquals("late", seen.get(0).getCause().getMessage());
        assertEquals("bug", seen.get(1).getMessage());
        assertTrue(seen.get(2) instanceof NullPointerException);
    }

    @Test
    public void supportedDeviceAndHolders() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing both cached flags makes isSupportedDevice read the package manager again.
        CU.setWatchDevice(null);
        CU.setHasCnGoogleFeature(null);
        assertFalse(CU.isSupportedDevice(context));
        // The flag is cleared again after the false result, so the next call sees the newly added
        // cn.google feature.
        CU.setHasCnGoogleFeature(null);
        shadowOf(context.getPackageManager()).setSystemFeature("cn.google", true);
        assertTrue(CU.isSupportedDevice(context));
        // The flag is cleared at the end, so later tests do not inherit a cached true.
        CU.setHasCnGoogleFeature(null);

        int[] calls = {0};
        // The wrapped supplier yields the lambda's value, 1, on its first get.
        com.google.common.base.Supplier<?> memo = CU.toSerializable(() -> ++calls[0]);
        assertEquals(1, memo.get());
        // Passing an already wrapped supplier back in returns the same instance.
        assertSame(memo, CU.toSerializable(memo));
        // A lambda that is already Serializable still comes out as a Serializable supplier.
        assertTrue(CU.toSerializable((com.google.common.base.Supplier<Object> & java.io.Serializable) () -> "s")
                instanceof java.io.Serializable);
    }
}
