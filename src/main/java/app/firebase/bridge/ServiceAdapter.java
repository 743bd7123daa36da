package app.firebase.bridge;

import G1.D1_2;
import G1.N0_2;
import G1.N1_2;
import G1.O_2;
import G1.a0_2;
import G1.f0_2;
import G1.n0_2;
import G1.q1_2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.NetworkCapabilities;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.internal.measurement.F2_2;
import com.google.android.gms.internal.measurement.H2_2;
import com.google.android.gms.internal.measurement.R2_2;
import com.google.android.gms.internal.measurement.j2_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.internal.measurement.v0_2;
import com.google.android.gms.internal.measurement.w2_2;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One adapter object serves many unrelated roles; the constructor used decides what delegate
 * holds, and each method casts delegate to the type its role needs, so calling a method that
 * belongs to another role fails with ClassCastException. kind only changes behavior in construct().
 */
public final class ServiceAdapter implements androidx.lifecycle.Observer, javax.inject.Provider, q1.c_2, N1_2, X1.b_2, Y1.a_2, K1.h_2, com.google.gson.internal.ObjectConstructor, z3.d, markers.ServiceAdapterMarker, L4.a_2 {
    public int kind;
    public Object delegate;

    /**
     * Leaves delegate null until a later call (such as a() or e()) assigns it.
     */
    public ServiceAdapter(int kind, int ignored) {
        this.kind = kind;
    }

    /**
     * Returns at least one entry: null capabilities or no NET_CAPABILITY_INTERNET (12) give
     * ["none"]. Several transports can match at once, e.g. wifi over VPN gives ["wifi", "vpn"];
     * WIFI_AWARE (5) is reported as "wifi".
     */
    public static ArrayList getNetworkTypes(NetworkCapabilities networkCapabilities) {
        ArrayList arrayList = new ArrayList<>();
        if (networkCapabilities != null && networkCapabilities.hasCapability(12)) {
            if (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(5)) {
                arrayList.add("wifi");
            }
            if (networkCapabilities.hasTransport(3)) {
                arrayList.add("ethernet");
            }
            if (networkCapabilities.hasTransport(4)) {
                arrayList.add("vpn");
            }
            if (networkCapabilities.hasTransport(0)) {
                arrayList.add("mobile");
            }
            if (networkCapabilities.hasTransport(2)) {
                arrayList.add("bluetooth");
            }
            // An internet-capable network with none of the listed transports is reported as
            // "other".
            if (arrayList.isEmpty() && networkCapabilities.hasCapability(12)) {
                arrayList.add("other");
            }
            if (arrayList.isEmpty()) {
                arrayList.add("none");
            }
            return arrayList;
        }
        arrayList.add("none");
        return arrayList;
    }

    /**
     * Bundle values are stored as-is by JSONObject.put; a null bundle throws NullPointerException.
     */
    public static String serializeEvent(String name, Bundle bundle) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        jSONObject.put("name", name);
        jSONObject.put("parameters", parameters);
        return jSONObject.toString();
    }

    /**
     * The y flag is only set here and cleared by logSessionStart, so once set it stays set across
     * calls until a session actually starts.
     */
    public final void updateSession(long time, boolean flag) {
        q1_2 sessionManager = (q1_2) this.delegate;
        sessionManager.m();
        sessionManager.x();
        if (((q1_2) this.delegate).k().s(time)) {
            ((q1_2) this.delegate).k().y.a(true);
            ((q1_2) this.delegate).n().z();
        }
        ((q1_2) this.delegate).k().C.b(time);
        // C was just written with time, and logSessionStart writes the same value again if it
        // runs.
        if (((q1_2) this.delegate).k().y.b()) {
            logSessionStart(time);
        }
    }

    public final boolean shouldLogDebug() {
        if (TextUtils.isEmpty(((n0_2) this.delegate).n)) {
            O_2 logger = ((n0_2) this.delegate).u;
            n0_2.f(logger);
            if (logger.v(3)) {
                return true;
            }
        }
        return false;
    }

    /**
     * If the app is not in the foreground, y is left set to true, so a later updateSession call
     * starts the session instead.
     */
    public final void checkForegroundStart() {
        q1_2 sessionManager = (q1_2) this.delegate;
        sessionManager.m();
        a0_2 settings = ((q1_2) this.delegate).k();
        ((u1.b_2) ((q1_2) this.delegate).i()).getClass();
        if (settings.s(System.currentTimeMillis())) {
            ((q1_2) this.delegate).k().y.a(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND.
            if (runningAppProcessInfo.importance != 100) {
                return;
            }
            ((q1_2) this.delegate).g().z.c("Detected application was in foreground");
            ((u1.b_2) ((q1_2) this.delegate).i()).getClass();
            logSessionStart(System.currentTimeMillis());
        }
    }

    public final void writeStartGroup(int fieldNumber) {
        ((H2_2) this.delegate).v(fieldNumber, 3);
    }

    public final void writeFixed32(int fieldNumber, int value) {
        ((H2_2) this.delegate).d(fieldNumber, value);
    }

    /**
     * Wire type 2 (length-delimited): the size from a(schema) has to be written before the body
     * because the length prefix comes first.
     */
    public final void writeMessage(int fieldNumber, t3_2 schema, Object message) {
        H2_2 output = (H2_2) this.delegate;
        k3_2 messageLite = (k3_2) message;
        output.v(fieldNumber, 2);
        output.u(((w2_2) messageLite).a(schema));
        schema.e(messageLite, output.d);
    }

    public final void logSessionStart(long time) {
        q1_2 sessionManager = (q1_2) this.delegate;
        sessionManager.m();
        // When this check fails nothing is recorded, not even C, and the y flag stays as it was.
        if (!((n0_2) ((q1_2) this.delegate).m).j()) {
            return;
        }
        ((q1_2) this.delegate).k().C.b(time);
        ((u1.b_2) ((q1_2) this.delegate).i()).getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ((q1_2) this.delegate).g().z.b(Long.valueOf(elapsedRealtime), "Session started, time");
        // Whole seconds, truncated, e.g. time 1234567 ms gives sessionId 1234; the same value goes
        // to the _sid property, D and the _s event.
        long sessionId = time / 1000;
        ((q1_2) this.delegate).q().J("auto", "_sid", Long.valueOf(sessionId), time);
        ((q1_2) this.delegate).k().D.b(sessionId);
        ((q1_2) this.delegate).k().y.a(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", sessionId);
        ((q1_2) this.delegate).q().x(time, bundle, "auto", "_s");
        String firstFetchReason = ((q1_2) this.delegate).k().I.d();
        // _ssr is logged only when a first-fetch reason is stored; a null or empty reason skips
        // it.
        if (!TextUtils.isEmpty(firstFetchReason)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("_ffr", firstFetchReason);
            ((q1_2) this.delegate).q().x(time, bundle2, "auto", "_ssr");
        }
    }

    public final void writeInt64(long value, int fieldNumber) {
        ((H2_2) this.delegate).r(value, fieldNumber);
    }

    public final void writeInt32(int fieldNumber, int value) {
        ((H2_2) this.delegate).p(fieldNumber, value);
    }

    public final void writeFixed64(long value, int fieldNumber) {
        ((H2_2) this.delegate).f(value, fieldNumber);
    }

    public final void writeSFixed32(int fieldNumber, int value) {
        ((H2_2) this.delegate).d(fieldNumber, value);
    }

    /**
     * Maps small magnitudes to small unsigned values: 0→0, -1→1, 1→2, -2→3.
     */
    public final void writeSInt64(long value, int fieldNumber) {
        // zigzag encoding
        ((H2_2) this.delegate).r(value >> 63 ^ (value << 1), fieldNumber);
    }

    public final void writeSInt32(int fieldNumber, int value) {
        // zigzag encoding
        ((H2_2) this.delegate).y(fieldNumber, (value >> 31) ^ (value << 1));
    }

    public final void writeUInt64(long value, int fieldNumber) {
        ((H2_2) this.delegate).r(value, fieldNumber);
    }

    public final void writeUInt32(int fieldNumber, int value) {
        ((H2_2) this.delegate).y(fieldNumber, value);
    }

    @Override
    public final void a(Z1.t_2 receiver) {
        // Until this runs, d() finds a null receiver and drops every event silently.
        this.delegate = receiver;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public final okhttp3.HttpUrl b(okhttp3.HttpUrl baseUrl, okhttp3.HttpUrl requestUrl) {
        okhttp3.HttpUrl.Builder builder = requestUrl.newBuilder();
        if (TextUtils.isEmpty((CharSequence) ((ValueCache) this.delegate).lookup(baseUrl.encodedPath().concat(requestUrl.encodedPath())))) {
            // h() is called once per existing request path segment before the base segments and
            // then the request segments are appended in that order.
            for (int index = 0; index < requestUrl.pathSize(); index++) {
                builder.removePathSegment(0);
            }
            ArrayList arrayList = new ArrayList<>();
            arrayList.addAll(baseUrl.encodedPathSegments());
            arrayList.addAll(requestUrl.encodedPathSegments());
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String segment = (String) it.next();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(segment, "encodedPathSegment");
                builder.addEncodedPathSegment(segment);
            }
        } else {
            builder.encodedPath((String) ((ValueCache) this.delegate).lookup(baseUrl.encodedPath().concat(requestUrl.encodedPath())));
        }
        // These three components always come from baseUrl, on both the hit and the miss path.
        builder.scheme(baseUrl.scheme());
        builder.host(baseUrl.host());
        builder.port(baseUrl.port());
        okhttp3.HttpUrl result = builder.build();
        // Only a miss stores, so an existing cache entry is never overwritten.
        if (TextUtils.isEmpty((CharSequence) ((ValueCache) this.delegate).lookup(baseUrl.encodedPath().concat(requestUrl.encodedPath())))) {
            ((ValueCache) this.delegate).store(baseUrl.encodedPath().concat(requestUrl.encodedPath()), result.encodedPath());
        }
        return result;
    }

    @Override
    public final void c(ByteBuffer byteBuffer, s3.h_2 reply) {
        s3.b_2 executor = (s3.b_2) this.delegate;
        z3.x_2.b.getClass();
        z3.x_2.c(byteBuffer);
        executor.getClass();
        ((s3.b_2) this.delegate).getClass();
    }

    @Override
    public final void d(String name, Bundle params) {
        Z1.t_2 receiver = (Z1.t_2) this.delegate;
        if (receiver != null) {
            try {
                // "$A$:" prefixes the JSON so the breadcrumb can be told apart; the timestamp is
                // relative to controller.d, not absolute.
                String serialized = "$A$:" + serializeEvent(name, params);
                Z1.u_2 controller = receiver.a;
                controller.getClass();
                long currentTimeMillis = System.currentTimeMillis() - controller.d;
                controller.p.a.a(new Z1.s(controller, currentTimeMillis, serialized, 0));
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public final void e(urlmanager.UrlManager config) {
        // Each call replaces the cache, discarding every stored URL.
        this.delegate = new ValueCache(0);
    }

    @Override
    public final void onChanged(Object obj) {
        androidx.lifecycle.LifecycleOwner owner = (androidx.lifecycle.LifecycleOwner) obj;
        // A null owner is ignored.
        if (owner != null) {
            androidx.fragment.app.DialogFragment fragment = (androidx.fragment.app.DialogFragment) this.delegate;
            if (!fragment.mShowsDialog) {
                return;
            }
            fragment.requireView();
        }
    }

    @Override
    public final void g(n1.b_2 event) {
        ((p1.l_2) this.delegate).g(event);
    }

    @Override
    public final Object get() {
        i1.a_2 clock = (i1.a_2) ((javax.inject.Provider) this.delegate).get();
        j2_2 builder = new j2_2(9);
        X0.d priority = X0.d.DEFAULT;
        A.e_2 configBuilder = new A.e_2(3);
        Set emptySet = Collections.emptySet();
        if (emptySet != null) {
            configBuilder.d_2 = emptySet;
            configBuilder.b = 30000L;
            configBuilder.c = 86400000L;
            f1.c_2 config = configBuilder.j();
            ((Map) builder.n).put(priority, config);
            X0.d priority2 = X0.d.HIGHEST;
            A.e_2 configBuilder2 = new A.e_2(3);
            Set emptySet2 = Collections.emptySet();
            if (emptySet2 != null) {
                configBuilder2.d_2 = emptySet2;
                configBuilder2.b = 1000L;
                configBuilder2.c = 86400000L;
                f1.c_2 config2 = configBuilder2.j();
                ((Map) builder.n).put(priority2, config2);
                X0.d priority3 = X0.d.VERY_LOW;
                A.e_2 configBuilder3 = new A.e_2(3);
                Set emptySet3 = Collections.emptySet();
                if (emptySet3 != null) {
                    configBuilder3.d_2 = emptySet3;
                    configBuilder3.b = 86400000L;
                    configBuilder3.c = 86400000L;
                    f1.e_2[] flagValues = {f1.e_2.DEVICE_IDLE};
                    // Only VERY_LOW carries the DEVICE_IDLE flag; the other two keep the empty
                    // set.
                    Set flags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flagValues)));
                    if (flags == null) {
                        throw new NullPointerException("Null flags");
                    }
                    configBuilder3.d_2 = flags;
                    f1.c_2 config3 = configBuilder3.j();
                    ((Map) builder.n).put(priority3, config3);
                    builder.m = clock;
                    if (clock == null) {
                        throw new NullPointerException("missing required property: clock");
                    }
                    if (((Map) builder.n).keySet().size() >= X0.d.values().length) {
                        Map map = (Map) builder.n;
                        // Swapping in a new map means the returned object does not share its map
                        // with the builder.
                        builder.n = new HashMap<>();
                        return new f1.b_2((i1.a_2) builder.m, map);
                    }
                    throw new IllegalStateException("Not all priorities have been configured");
                }
                throw new NullPointerException("Null flags");
            }
            throw new NullPointerException("Null flags");
        }
        throw new NullPointerException("Null flags");
    }

    /**
     * Only plain interfaces are accepted: classes and interfaces that extend another interface
     * throw IllegalArgumentException.
     */
    public final Object createService(Class cls) {
        if (cls.isInterface()) {
            if (cls.getInterfaces().length > 0) {
                throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
            }
            return Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new app.proxy.AnnotationInvocationHandler(this));
        }
        throw new IllegalArgumentException("API declarations must be interfaces.");
    }

    @Override
    public final void i(String appId, String eventName, Bundle bundle) {
        // Without an appId the event is logged and dropped; if x is null it is dropped with no
        // log.
        if (TextUtils.isEmpty(appId)) {
            n0_2 scion = ((D1_2) this.delegate).x;
            if (scion != null) {
                O_2 logger = scion.u;
                n0_2.f(logger);
                logger.r.b(eventName, "AppId not known when logging event");
                return;
            }
            return;
        }
        ((D1_2) this.delegate).h().w(new N0_2(this, appId, eventName, bundle));
    }

    @Override
    public final Object construct() {
        switch (this.kind) {
            case 20:
                Type type = (Type) this.delegate;
                // Needs a parameterized type whose first argument is a Class: EnumMap<Color,
                // String> works; a raw EnumMap or a wildcard/type-variable key throws.
                if (!(type instanceof ParameterizedType)) {
                    throw new com.google.gson.JsonIOException("Invalid EnumMap type: ".concat(((Type) this.delegate).toString()));
                }
                Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (keyType instanceof Class) {
                    return new EnumMap((Class) keyType);
                }
                throw new com.google.gson.JsonIOException("Invalid EnumMap type: ".concat(((Type) this.delegate).toString()));
            default:
                try {
                    return ((Constructor) this.delegate).newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + com.google.gson.internal.reflect.ReflectionHelper.constructorToString((Constructor) this.delegate) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // Unwraps to the constructor's own exception so the cause shows what failed
                    // inside it.
                    throw new RuntimeException("Failed to invoke constructor '" + com.google.gson.internal.reflect.ReflectionHelper.constructorToString((Constructor) this.delegate) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
        }
    }

    public final androidx.window.core.ConsumerAdapter.Subscription addLayoutInfoListener(Object obj, kotlin.reflect.KClass elementClass, Activity activity, kotlin.jvm.functions.Function1 consumer) {
        try {
            ClassLoader classLoader = (ClassLoader) this.delegate;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "obj");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
            androidx.window.core.ConsumerAdapter.ConsumerHandler handler = new androidx.window.core.ConsumerAdapter.ConsumerHandler(elementClass, consumer);
            // The Consumer class is loaded through the same loader so the proxy implements the
            // exact interface type the target's methods expect.
            Object newProxyInstance = Proxy.newProxyInstance(classLoader, new Class[]{loadConsumerClass()}, handler);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(newProxyInstance, "newProxyInstance(loader,…onsumerClass()), handler)");
            obj.getClass().getMethod("addWindowLayoutInfoListener", Activity.class, loadConsumerClass()).invoke(obj, activity, newProxyInstance);
            // The returned object keeps the remove method, the target and the same proxy instance,
            // which removal requires.
            return new androidx.window.core.ConsumerAdapter.Subscription(obj.getClass().getMethod("removeWindowLayoutInfoListener", loadConsumerClass()), obj, newProxyInstance);
        } catch (Throwable thrown) {
            // Checked reflection exceptions propagate unchanged, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final tasks.Task l(Object obj) {
        Void ignored = (Void) obj;
        // Ignores its input and always completes with TRUE.
        return F2.r_2.m(Boolean.TRUE);
    }

    public final String loadLocalizedString(String key, String locale) {
        Context context = ((A3.c_2) this.delegate).b;
        // A null locale uses the base context's configuration; otherwise a copy is changed so the
        // base context's configuration stays untouched.
        if (locale != null) {
            Locale resolvedLocale = A3.c_2.a(locale);
            Configuration configuration = new Configuration(((A3.c_2) this.delegate).b.getResources().getConfiguration());
            configuration.setLocale(resolvedLocale);
            context = ((A3.c_2) this.delegate).b.createConfigurationContext(configuration);
        }
        String packageName = ((A3.c_2) this.delegate).b.getPackageName();
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier(key, "string", packageName);
        // Returns null when the package has no string resource with this name.
        if (identifier != 0) {
            return resources.getString(identifier);
        }
        return null;
    }

    /**
     * Returns null when the file is missing or cannot be read or parsed; the stream is closed in
     * finally on every path.
     */
    public final JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        JSONObject jSONObject = null;
        FileInputStream fileInputStream = null;
        try {
            File file = (File) this.delegate;
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                jSONObject = new JSONObject(Z1.g_2.i(fileInputStream));
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            Z1.g_2.b(fileInputStream, "Error while closing settings cache file.");
        }
        return jSONObject;
    }

    public final void registerEventListener(measurement.OnEventListener listener) {
        p0_2 sdk = (p0_2) this.delegate;
        sdk.getClass();
        ArrayList listeners = sdk.e;
        com.google.android.gms.internal.measurement.n0_2 wrapper;
        // The duplicate check and the add share one lock so the same listener, by equals, is never
        // added twice.
        synchronized (listeners) {
            for (int index = 0; index < sdk.e.size(); index++) {
                if (listener.equals(((Pair) sdk.e.get(index)).first)) {
                    Log.w(sdk.a, "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new com.google.android.gms.internal.measurement.n0_2(listener);
            sdk.e.add(new Pair(listener, wrapper));
        }
        // Remote registration runs outside the lock; when h is null or one of the listed
        // exceptions occurs, it is retried through sdk.b instead.
        if (sdk.h != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                sdk.h.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(sdk.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        sdk.b(new v0_2(sdk, wrapper, 1));
    }

    public final Class loadConsumerClass() throws ClassNotFoundException {
        Class cls = ((ClassLoader) this.delegate).loadClass("java.util.function.Consumer");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cls, "loader.loadClass(\"java.util.function.Consumer\")");
        return cls;
    }

    public final void writeFloat(float value, int fieldNumber) {
        H2_2 output = (H2_2) this.delegate;
        output.getClass();
        // Raw bits keep NaN payloads unchanged instead of collapsing them to one canonical NaN.
        output.d(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeEndGroup(int fieldNumber) {
        ((H2_2) this.delegate).v(fieldNumber, 4);
    }

    public final void writeDouble(int fieldNumber, double value) {
        H2_2 output = (H2_2) this.delegate;
        output.getClass();
        output.f(Double.doubleToRawLongBits(value), fieldNumber);
    }

    public final void writeEnum(int fieldNumber, int value) {
        ((H2_2) this.delegate).p(fieldNumber, value);
    }

    public final void writeBytes(int fieldNumber, F2_2 value) {
        H2_2 output = (H2_2) this.delegate;
        output.v(fieldNumber, 2);
        output.g(value);
    }

    /**
     * A group has no length prefix: start tag (wire type 3), body, then end tag (wire type 4) with
     * the same field number.
     */
    public final void writeGroup(int fieldNumber, t3_2 schema, Object message) {
        H2_2 output = (H2_2) this.delegate;
        k3_2 messageLite = (k3_2) message;
        output.v(fieldNumber, 3);
        schema.e(messageLite, output.d);
        output.v(fieldNumber, 4);
    }

    public final void writeBool(int fieldNumber, boolean value) {
        H2_2 output = (H2_2) this.delegate;
        // Wire type 0 (varint); a boolean always fits in one byte, 0 or 1.
        output.v(fieldNumber, 0);
        output.b((byte) (value ? 1 : 0));
    }

    public final void writeSFixed64(long value, int fieldNumber) {
        ((H2_2) this.delegate).f(value, fieldNumber);
    }

    public ServiceAdapter(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public ServiceAdapter(information.InformationProvider informationProvider) {
        this(4, informationProvider);
    }

    public ServiceAdapter(f0_2 f0_2Var) {
        this.kind = 10;
        java.util.Objects.requireNonNull(f0_2Var);
        this.delegate = f0_2Var;
    }

    public ServiceAdapter(n0_2 n0_2Var) {
        this.kind = 11;
        this.delegate = n0_2Var;
    }

    public ServiceAdapter(H2_2 output) {
        this.kind = 8;
        Charset charset = R2_2.a;
        if (output != null) {
            this.delegate = output;
            // Back-reference: writeMessage and writeGroup pass output.d to the schema, so nested
            // fields are written back through this adapter.
            output.d = this;
            return;
        }
        throw new NullPointerException("output");
    }

    public ServiceAdapter(f2.c_2 componentContainer) {
        this.kind = 17;
        // Settings are cached in a fixed file name inside the directory held in
        // componentContainer.c.
        this.delegate = new File((File) componentContainer.c, "com.crashlytics.settings.json");
    }

    public ServiceAdapter(ClassLoader classLoader) {
        this.kind = 3;
        this.delegate = classLoader;
    }

    public ServiceAdapter(s3.b_2 executor) {
        this.kind = 26;
        this.delegate = new z2.A_2(executor, "flutter/system", z3.j_2.a, null);
    }

    /**
     * The unchecked cast relies on generic erasure to throw checked exceptions without declaring
     * them; the return type lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
