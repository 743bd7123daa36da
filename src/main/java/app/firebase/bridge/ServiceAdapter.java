/*
 * Adapts one object to many library callback interfaces: protobuf field writing over a
 * CodedOutputStream, analytics session starts and event logging, Crashlytics breadcrumbs and
 * cached settings, Retrofit URL rewriting, Gson object construction, transport scheduler
 * configuration, window layout listeners, Flutter localization and Flutter messages. Each
 * constructor stores one collaborator in delegate along with a numeric kind. Session handling runs
 * through updateSession or checkForegroundStart, which mark sessionStartPending in the settings
 * and then call logSessionStart to write the _sid property and the _s event. The protobuf writers
 * share the stream given to the CodedOutputStream constructor, and that constructor points
 * output.wrapper back at this adapter, so nested messages and groups are written through the same
 * methods.
 */
package app.firebase.bridge;

import measurement.EventListenerTask;
import measurement.EventLogger;
import measurement.LogEventTask;
import measurement.MeasurementComponent;
import measurement.MeasurementLogger;
import measurement.MeasurementScion;
import measurement.MeasurementSdk;
import measurement.MeasurementServiceHost;
import measurement.MeasurementSettings;
import measurement.SessionManager;
import measurement.protobuf.AbstractMessageLite;
import measurement.protobuf.ByteString;
import measurement.protobuf.CodedOutputStream;
import measurement.protobuf.Internal;
import measurement.protobuf.MessageLite;
import measurement.protobuf.Schema;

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

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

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

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.window.core.ConsumerAdapter;

import clock.ElapsedClock;

import com.google.gson.internal.ObjectConstructor;

import crashlytics.AnalyticsEventReceiver;
import crashlytics.BreadcrumbHandler;
import crashlytics.BreadcrumbSource;
import crashlytics.CrashlyticsController;
import crashlytics.FileStore;
import crashlytics.WriteToLogTask;

import events.Event;
import events.EventHandler;
import events.EventSink;

import information.InformationProvider;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMessageCodec;
import io.flutter.plugin.common.StringCodec;
import io.flutter.plugin.localization.LocalizationPlugin;

import javax.inject.Provider;

import markers.ServiceAdapterMarker;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.retrofiturlmanager.cache.LruCache;
import me.jessyan.retrofiturlmanager.parser.UrlParser;

import tasks.SuccessContinuation;
import tasks.Task;
import tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One adapter object serves many unrelated roles; the constructor used decides what delegate
 * holds, and each method casts delegate to the type its role needs, so calling a method that
 * belongs to another role fails with ClassCastException. kind only changes behavior in construct().
 */
public final class ServiceAdapter implements Observer, Provider, EventHandler, EventLogger, BreadcrumbSource, AnalyticsEventReceiver, SuccessContinuation, ObjectConstructor, BinaryMessenger.BinaryMessageHandler, ServiceAdapterMarker, UrlParser {
    /**
     * Set once by each constructor (for example 8 for the protobuf writer, 17 for cached settings,
     * 20 for the EnumMap constructor). It is public and mutable, so changing it after construction
     * changes which branch construct() takes.
     */
    public int kind;
    /**
     * Holds the collaborator for the adapter's role: a CodedOutputStream, SessionManager,
     * MeasurementScion, File, ClassLoader, LruCache, BreadcrumbHandler, Type or Constructor, among
     * others. init() and registerBreadcrumbHandler() overwrite it after construction.
     */
    public Object delegate;

    /**
     * Leaves delegate null until a later call (such as registerBreadcrumbHandler() or init()) assigns it.
     */
    public ServiceAdapter(int kind, int ignored) {
        this.kind = kind;
    }

    /**
     * Returns at least one entry: null capabilities or no NET_CAPABILITY_INTERNET give ["none"].
     * Several transports can match at once, e.g. wifi over VPN gives ["wifi", "vpn"]; WIFI_AWARE
     * is reported as "wifi".
     */
    public static ArrayList getNetworkTypes(NetworkCapabilities networkCapabilities) {
        ArrayList networkTypes = new ArrayList<>();
        if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                networkTypes.add("wifi");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                networkTypes.add("ethernet");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                networkTypes.add("vpn");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                networkTypes.add("mobile");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                networkTypes.add("bluetooth");
            }
            // Reached when the network has internet but none of the five transports tested above.
            // In that case the result is ["other"] instead of an empty list.
            if (networkTypes.isEmpty() && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                networkTypes.add("other");
            }
            if (networkTypes.isEmpty()) {
                networkTypes.add("none");
            }
            return networkTypes;
        }
        networkTypes.add("none");
        return networkTypes;
    }

    /**
     * Builds {"name": name, "parameters": {...}} with one entry per bundle key. For example, name
     * "buy" with a bundle holding value=3 gives {"name":"buy","parameters":{"value":3}}. A null
     * bundle throws NullPointerException. A Double NaN or infinity in the bundle makes
     * JSONObject.put throw the declared JSONException.
     */
    public static String serializeEvent(String name, Bundle bundle) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    /**
     * The sessionStartPending flag is only set here and cleared by logSessionStart, so once set it stays set across
     * calls until a session actually starts.
     */
    public final void updateSession(long time, boolean flag) {
        SessionManager sessionManager = (SessionManager) this.delegate;
        sessionManager.checkOnWorkerThread();
        sessionManager.checkOnWorkerThreadAgain();
        // The timeout test runs before lastActivityTime is overwritten with time. When the session
        // has timed out, the engagement time is reset and sessionStartPending is raised, so the
        // check below then starts a new session at this same time.
        if (((SessionManager) this.delegate).settings().isSessionTimedOut(time)) {
            ((SessionManager) this.delegate).settings().sessionStartPending.set(true);
            ((SessionManager) this.delegate).engagementTracker().resetEngagementTime();
        }
        ((SessionManager) this.delegate).settings().lastActivityTime.set(time);
        // lastActivityTime was just written with time, and logSessionStart writes the same value again if it
        // runs.
        if (((SessionManager) this.delegate).settings().sessionStartPending.get()) {
            logSessionStart(time);
        }
    }

    /**
     * True only when no customAppId is set and the scion's logger accepts DEBUG. With a
     * customAppId present, the result is false whatever the log level is.
     */
    public final boolean shouldLogDebug() {
        if (TextUtils.isEmpty(((MeasurementScion) this.delegate).customAppId)) {
            MeasurementLogger logger = ((MeasurementScion) this.delegate).logger;
            MeasurementScion.checkCreated(logger);
            if (logger.isLoggable(Log.DEBUG)) {
                return true;
            }
        }
        return false;
    }

    /**
     * If the app is not in the foreground, sessionStartPending is left set to true, so a later updateSession call
     * starts the session instead.
     */
    public final void checkForegroundStart() {
        SessionManager sessionManager = (SessionManager) this.delegate;
        sessionManager.checkOnWorkerThread();
        MeasurementSettings settings = ((SessionManager) this.delegate).settings();
        ((ElapsedClock) ((SessionManager) this.delegate).clock()).getClass();
        if (settings.isSessionTimedOut(System.currentTimeMillis())) {
            ((SessionManager) this.delegate).settings().sessionStartPending.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            // getMyMemoryState fills in importance for the calling process. Any value other than
            // IMPORTANCE_FOREGROUND, such as a visible or service process, returns with the
            // session still pending.
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return;
            }
            ((SessionManager) this.delegate).logger().debug.log("Detected application was in foreground");
            ((ElapsedClock) ((SessionManager) this.delegate).clock()).getClass();
            logSessionStart(System.currentTimeMillis());
        }
    }

    /**
     * Wire type 3 opens a group. It must be matched later by writeEndGroup with the same field
     * number, which writes wire type 4.
     */
    public final void writeStartGroup(int fieldNumber) {
        ((CodedOutputStream) this.delegate).writeTag(fieldNumber, 3);
    }

    public final void writeFixed32(int fieldNumber, int value) {
        ((CodedOutputStream) this.delegate).writeFixed32(fieldNumber, value);
    }

    /**
     * Wire type 2 (length-delimited): the size from getSerializedSize(schema) has to be written before the body
     * because the length prefix comes first.
     */
    public final void writeMessage(int fieldNumber, Schema schema, Object message) {
        CodedOutputStream output = (CodedOutputStream) this.delegate;
        MessageLite messageLite = (MessageLite) message;
        output.writeTag(fieldNumber, 2);
        output.writeUInt32NoTag(((AbstractMessageLite) messageLite).getSerializedSize(schema));
        // output.wrapper is this adapter, set by the CodedOutputStream constructor, so the schema
        // writes the nested fields through these same write methods after the length prefix.
        schema.writeTo(messageLite, output.wrapper);
    }

    /**
     * Writes lastActivityTime and the session id, then clears sessionStartPending and logs the _s
     * event, all under one shared timestamp. The _ssr event follows only when a first-fetch reason
     * is stored.
     */
    public final void logSessionStart(long time) {
        SessionManager sessionManager = (SessionManager) this.delegate;
        sessionManager.checkOnWorkerThread();
        // When this check fails nothing is recorded, not even lastActivityTime, and the sessionStartPending flag stays as it was.
        if (!((MeasurementScion) ((SessionManager) this.delegate).scion).isEnabled()) {
            return;
        }
        ((SessionManager) this.delegate).settings().lastActivityTime.set(time);
        ((ElapsedClock) ((SessionManager) this.delegate).clock()).getClass();
        // The elapsed realtime only feeds the debug log line. Every stored value and event below
        // uses the time argument.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ((SessionManager) this.delegate).logger().debug.log(Long.valueOf(elapsedRealtime), "Session started, time");
        // Whole seconds, truncated, e.g. time 1234567 ms gives sessionId 1234; the same value goes
        // to the _sid property, settings().sessionId and the _s event.
        long sessionId = time / 1000;
        ((SessionManager) this.delegate).eventLogger().setUserProperty("auto", "_sid", Long.valueOf(sessionId), time);
        ((SessionManager) this.delegate).settings().sessionId.set(sessionId);
        ((SessionManager) this.delegate).settings().sessionStartPending.set(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", sessionId);
        ((SessionManager) this.delegate).eventLogger().logEvent(time, bundle, "auto", "_s");
        // _ssr is logged after _s with the same time, and only when a non-empty firstFetchReason
        // is stored, which goes in as the _ffr parameter. A null or empty reason skips this event.
        String firstFetchReason = ((SessionManager) this.delegate).settings().firstFetchReason.get();
        if (!TextUtils.isEmpty(firstFetchReason)) {
            Bundle ssrBundle = new Bundle();
            ssrBundle.putString("_ffr", firstFetchReason);
            ((SessionManager) this.delegate).eventLogger().logEvent(time, ssrBundle, "auto", "_ssr");
        }
    }

    /**
     * Protobuf int64 and uint64 share one varint encoding of the 64-bit two's-complement value, so
     * a negative value such as -1 takes ten bytes here.
     */
    public final void writeInt64(long value, int fieldNumber) {
        ((CodedOutputStream) this.delegate).writeUInt64(value, fieldNumber);
    }

    public final void writeInt32(int fieldNumber, int value) {
        ((CodedOutputStream) this.delegate).writeInt32(fieldNumber, value);
    }

    public final void writeFixed64(long value, int fieldNumber) {
        ((CodedOutputStream) this.delegate).writeFixed64(value, fieldNumber);
    }

    /**
     * sfixed32 and fixed32 both write the same 4 little-endian bytes; the sign only affects how
     * the reader interprets them. writeSFixed64 relies on the same fact for 8 bytes.
     */
    public final void writeSFixed32(int fieldNumber, int value) {
        ((CodedOutputStream) this.delegate).writeFixed32(fieldNumber, value);
    }

    /**
     * The arithmetic shift copies the sign bit into every position. For example, -1 gives (-1) ^
     * (-2) = 1, and 1 gives 0 ^ 2 = 2, so small magnitudes of either sign stay short varints.
     */
    public final void writeSInt64(long value, int fieldNumber) {
        // zigzag encoding
        ((CodedOutputStream) this.delegate).writeUInt64(value >> 63 ^ (value << 1), fieldNumber);
    }

    /**
     * Same mapping for 32 bits: 2 gives 0 ^ 4 = 4, and -3 gives (-1) ^ (-6) = 5. The sequence 0,
     * -1, 1, -2 maps to 0, 1, 2, 3.
     */
    public final void writeSInt32(int fieldNumber, int value) {
        // zigzag encoding
        ((CodedOutputStream) this.delegate).writeUInt32(fieldNumber, (value >> 31) ^ (value << 1));
    }

    public final void writeUInt64(long value, int fieldNumber) {
        ((CodedOutputStream) this.delegate).writeUInt64(value, fieldNumber);
    }

    public final void writeUInt32(int fieldNumber, int value) {
        ((CodedOutputStream) this.delegate).writeUInt32(fieldNumber, value);
    }

    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        // Until this runs, onEvent() finds a null handler and drops every event silently.
        this.delegate = handler;
        // The confirmation is logged only when the FirebaseCrashlytics tag is loggable at DEBUG.
        // Registration itself happens whatever the log level is.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public final okhttp3.HttpUrl parseUrl(okhttp3.HttpUrl baseUrl, okhttp3.HttpUrl requestUrl) {
        okhttp3.HttpUrl.Builder builder = requestUrl.newBuilder();
        if (TextUtils.isEmpty((CharSequence) ((LruCache) this.delegate).get(baseUrl.encodedPath().concat(requestUrl.encodedPath())))) {
            // removePathSegment(0) is called once per existing request path segment before the base segments and
            // then the request segments are appended in that order.
            for (int index = 0; index < requestUrl.pathSize(); index++) {
                builder.removePathSegment(0);
            }
            ArrayList segments = new ArrayList<>();
            segments.addAll(baseUrl.encodedPathSegments());
            segments.addAll(requestUrl.encodedPathSegments());
            Iterator it = segments.iterator();
            while (it.hasNext()) {
                String segment = (String) it.next();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(segment, "encodedPathSegment");
                builder.addEncodedPathSegment(segment);
            }
        } else {
            builder.encodedPath((String) ((LruCache) this.delegate).get(baseUrl.encodedPath().concat(requestUrl.encodedPath())));
        }
        builder.scheme(baseUrl.scheme());
        builder.host(baseUrl.host());
        builder.port(baseUrl.port());
        okhttp3.HttpUrl result = builder.build();
        // The cache is only written when the lookup was empty, so an existing entry for this key
        // is never replaced.
        if (TextUtils.isEmpty((CharSequence) ((LruCache) this.delegate).get(baseUrl.encodedPath().concat(requestUrl.encodedPath())))) {
            ((LruCache) this.delegate).put(baseUrl.encodedPath().concat(requestUrl.encodedPath()), result.encodedPath());
        }
        return result;
    }

    @Override
    public final void onMessage(ByteBuffer byteBuffer, BinaryMessenger.BinaryReply reply) {
        DartExecutor executor = (DartExecutor) this.delegate;
        StringCodec.INSTANCE.getClass();
        StringCodec.decodeMessage(byteBuffer);
        executor.getClass();
        ((DartExecutor) this.delegate).getClass();
    }

    @Override
    public final void onEvent(String name, Bundle params) {
        BreadcrumbHandler handler = (BreadcrumbHandler) this.delegate;
        if (handler != null) {
            try {
                // "$A$:" prefixes the JSON so the breadcrumb can be told apart; the timestamp is
                // relative to controller.startTime, not absolute.
                String serialized = "$A$:" + serializeEvent(name, params);
                CrashlyticsController controller = handler.controller;
                controller.getClass();
                // Breadcrumb time is measured from the controller's start. For example, startTime
                // 1,000 and a clock reading of 6,500 give 5,500.
                long currentTimeMillis = System.currentTimeMillis() - controller.startTime;
                // The write is handed to the controller's common worker, so onEvent returns before
                // the breadcrumb reaches the log.
                controller.workers.common.submit(new WriteToLogTask(controller, currentTimeMillis, serialized, 0));
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public final void init(RetrofitUrlManager manager) {
        this.delegate = new LruCache(0);
    }

    @Override
    public final void onChanged(Object obj) {
        LifecycleOwner owner = (LifecycleOwner) obj;
        if (owner != null) {
            DialogFragment fragment = (DialogFragment) this.delegate;
            if (!fragment.mShowsDialog) {
                return;
            }
            fragment.requireView();
        }
    }

    @Override
    public final void handle(Event event) {
        ((EventSink) this.delegate).receive(event);
    }

    @Override
    public final Object get() {
        Clock clock = (Clock) ((Provider) this.delegate).get();
        SchedulerConfig.Builder builder = new SchedulerConfig.Builder(9);
        Priority priority = Priority.DEFAULT;
        SchedulerConfig.ConfigValue.Builder configBuilder = new SchedulerConfig.ConfigValue.Builder(3);
        Set emptySet = Collections.emptySet();
        if (emptySet != null) {
            configBuilder.flags = emptySet;
            configBuilder.delta = 30000L;
            configBuilder.maxAllowedDelay = 86400000L;
            SchedulerConfig.ConfigValue config = configBuilder.build();
            ((Map) builder.values).put(priority, config);
            Priority priority2 = Priority.HIGHEST;
            SchedulerConfig.ConfigValue.Builder configBuilder2 = new SchedulerConfig.ConfigValue.Builder(3);
            Set emptySet2 = Collections.emptySet();
            if (emptySet2 != null) {
                configBuilder2.flags = emptySet2;
                configBuilder2.delta = 1000L;
                configBuilder2.maxAllowedDelay = 86400000L;
                SchedulerConfig.ConfigValue config2 = configBuilder2.build();
                ((Map) builder.values).put(priority2, config2);
                Priority priority3 = Priority.VERY_LOW;
                SchedulerConfig.ConfigValue.Builder configBuilder3 = new SchedulerConfig.ConfigValue.Builder(3);
                Set emptySet3 = Collections.emptySet();
                if (emptySet3 != null) {
                    configBuilder3.flags = emptySet3;
                    configBuilder3.delta = 86400000L;
                    configBuilder3.maxAllowedDelay = 86400000L;
                    SchedulerConfig.Flag[] flagValues = {SchedulerConfig.Flag.DEVICE_IDLE};
                    Set flags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flagValues)));
                    if (flags == null) {
                        throw new NullPointerException("Null flags");
                    }
                    // VERY_LOW is first given the empty flag set like the others, then this
                    // replaces it with the unmodifiable set holding only DEVICE_IDLE.
                    configBuilder3.flags = flags;
                    SchedulerConfig.ConfigValue config3 = configBuilder3.build();
                    ((Map) builder.values).put(priority3, config3);
                    builder.clock = clock;
                    if (clock == null) {
                        throw new NullPointerException("missing required property: clock");
                    }
                    // Throws IllegalStateException if Priority has more values than the three
                    // configured above. Resetting builder.values afterwards keeps the builder from
                    // changing the map handed to SchedulerConfig.
                    if (((Map) builder.values).keySet().size() >= Priority.values().length) {
                        Map map = (Map) builder.values;
                        builder.values = new HashMap<>();
                        return new SchedulerConfig((Clock) builder.clock, map);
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
     * Accepts only interfaces that extend no other interface; anything else throws
     * IllegalArgumentException. Each method call on the returned proxy goes to an
     * AnnotationInvocationHandler that holds this adapter.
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
    public final void logEvent(String appId, String eventName, Bundle bundle) {
        // Without an appId the event is logged and dropped; if scion is null it is dropped with no
        // log.
        if (TextUtils.isEmpty(appId)) {
            MeasurementScion scion = ((MeasurementServiceHost) this.delegate).scion;
            if (scion != null) {
                MeasurementLogger logger = scion.logger;
                MeasurementScion.checkCreated(logger);
                logger.warning.log(eventName, "AppId not known when logging event");
                return;
            }
            return;
        }
        ((MeasurementServiceHost) this.delegate).worker().enqueue(new LogEventTask(this, appId, eventName, bundle));
    }

    @Override
    public final Object construct() {
        switch (this.kind) {
            // delegate is the requested Type. For example, EnumMap<Color, String> gives new
            // EnumMap(Color.class). A raw EnumMap, or a key argument that is a type variable or
            // wildcard instead of a Class, throws JsonIOException.
            case 20:
                Type type = (Type) this.delegate;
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
                    // delegate is a no-argument Constructor. For InvocationTargetException, the
                    // thrown RuntimeException carries the constructor's own exception as its
                    // cause, not the reflective wrapper.
                    return ((Constructor) this.delegate).newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + com.google.gson.internal.reflect.ReflectionHelper.constructorToString((Constructor) this.delegate) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + com.google.gson.internal.reflect.ReflectionHelper.constructorToString((Constructor) this.delegate) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
        }
    }

    /**
     * Wraps consumer in a proxy that implements java.util.function.Consumer as loaded by delegate,
     * then reflectively calls obj.addWindowLayoutInfoListener(activity, proxy). The returned
     * Subscription keeps removeWindowLayoutInfoListener, obj and the same proxy, so removal passes
     * back the exact instance that was added.
     */
    public final ConsumerAdapter.Subscription addLayoutInfoListener(Object obj, kotlin.reflect.KClass elementClass, Activity activity, kotlin.jvm.functions.Function1 consumer) {
        try {
            ClassLoader classLoader = (ClassLoader) this.delegate;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "obj");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
            ConsumerAdapter.ConsumerHandler handler = new ConsumerAdapter.ConsumerHandler(elementClass, consumer);
            Object newProxyInstance = Proxy.newProxyInstance(classLoader, new Class[]{loadConsumerClass()}, handler);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(newProxyInstance, "newProxyInstance(loader,…onsumerClass()), handler)");
            obj.getClass().getMethod("addWindowLayoutInfoListener", Activity.class, loadConsumerClass()).invoke(obj, activity, newProxyInstance);
            return new ConsumerAdapter.Subscription(obj.getClass().getMethod("removeWindowLayoutInfoListener", loadConsumerClass()), obj, newProxyInstance);
        } catch (Throwable thrown) {
            // Every failure, including checked ones such as NoSuchMethodException or
            // ClassNotFoundException, is rethrown unchanged and unwrapped, even though the method
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Task then(Object obj) {
        Void ignored = (Void) obj;
        return Tasks.forResult(Boolean.TRUE);
    }

    public final String loadLocalizedString(String key, String locale) {
        Context context = ((LocalizationPlugin) this.delegate).context;
        // With a locale string, the lookup uses a context rebuilt with that locale. With null, it
        // uses the plugin's context and its current configuration.
        if (locale != null) {
            Locale resolvedLocale = LocalizationPlugin.localeFromString(locale);
            Configuration configuration = new Configuration(((LocalizationPlugin) this.delegate).context.getResources().getConfiguration());
            configuration.setLocale(resolvedLocale);
            context = ((LocalizationPlugin) this.delegate).context.createConfigurationContext(configuration);
        }
        String packageName = ((LocalizationPlugin) this.delegate).context.getPackageName();
        Resources resources = context.getResources();
        // The resource is looked up by name as a string resource in the app's own package.
        // getIdentifier returns 0 when no such resource exists, and this method then returns null.
        int identifier = resources.getIdentifier(key, "string", packageName);
        if (identifier != 0) {
            return resources.getString(identifier);
        }
        return null;
    }

    /**
     * Returns the parsed settings JSON, or null when the file is missing or when reading or
     * parsing fails. Failures are logged, never thrown. The stream is passed to closeOrLog in
     * every case.
     */
    public final JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        JSONObject jSONObject = null;
        FileInputStream fileInputStream = null;
        try {
            File file = (File) this.delegate;
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                jSONObject = new JSONObject(crashlytics.CommonUtils.streamToString(fileInputStream));
            } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            crashlytics.CommonUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.");
        }
        return jSONObject;
    }

    /**
     * Registers a listener at most once, with duplicates detected by equals against the stored
     * pairs. The pair is added under the lock before any remote call, so a second call for the
     * same listener returns early even if the first remote registration is still being retried.
     */
    public final void registerEventListener(measurement.OnEventListener listener) {
        MeasurementSdk sdk = (MeasurementSdk) this.delegate;
        sdk.getClass();
        ArrayList listeners = sdk.listeners;
        measurement.EventListenerWrapper wrapper;
        synchronized (listeners) {
            for (int index = 0; index < sdk.listeners.size(); index++) {
                if (listener.equals(((Pair) sdk.listeners.get(index)).first)) {
                    Log.w(sdk.logTag, "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new measurement.EventListenerWrapper(listener);
            sdk.listeners.add(new Pair(listener, wrapper));
        }
        // Remote registration runs outside the lock; when service is null or one of the listed
        // exceptions occurs, it is retried through sdk.queueTask instead.
        if (sdk.service != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                sdk.service.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(sdk.logTag, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        sdk.queueTask(new EventListenerTask(sdk, wrapper, 1));
    }

    /**
     * Loads the Consumer interface through the delegate class loader rather than this class's
     * loader. addLayoutInfoListener calls this three times, so the proxy and both reflective
     * method lookups use the same loader.
     */
    public final Class loadConsumerClass() throws ClassNotFoundException {
        Class cls = ((ClassLoader) this.delegate).loadClass("java.util.function.Consumer");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cls, "loader.loadClass(\"java.util.function.Consumer\")");
        return cls;
    }

    public final void writeFloat(float value, int fieldNumber) {
        CodedOutputStream output = (CodedOutputStream) this.delegate;
        output.getClass();
        // floatToRawIntBits keeps the exact bit pattern, including NaN payloads. For example, 1.0f
        // is written as the fixed32 value 0x3F800000.
        output.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeEndGroup(int fieldNumber) {
        ((CodedOutputStream) this.delegate).writeTag(fieldNumber, 4);
    }

    public final void writeDouble(int fieldNumber, double value) {
        CodedOutputStream output = (CodedOutputStream) this.delegate;
        output.getClass();
        // Doubles go out as fixed64 of their raw bits, with the value before the field number as
        // writeFixed64 expects.
        output.writeFixed64(Double.doubleToRawLongBits(value), fieldNumber);
    }

    public final void writeEnum(int fieldNumber, int value) {
        ((CodedOutputStream) this.delegate).writeInt32(fieldNumber, value);
    }

    public final void writeBytes(int fieldNumber, ByteString value) {
        CodedOutputStream output = (CodedOutputStream) this.delegate;
        output.writeTag(fieldNumber, 2);
        output.writeBytesNoTag(value);
    }

    /**
     * Unlike writeMessage, no length prefix is written. The body sits between a start tag (wire
     * type 3) and an end tag (wire type 4) with the same field number.
     */
    public final void writeGroup(int fieldNumber, Schema schema, Object message) {
        CodedOutputStream output = (CodedOutputStream) this.delegate;
        MessageLite messageLite = (MessageLite) message;
        output.writeTag(fieldNumber, 3);
        schema.writeTo(messageLite, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }

    public final void writeBool(int fieldNumber, boolean value) {
        CodedOutputStream output = (CodedOutputStream) this.delegate;
        output.writeTag(fieldNumber, 0);
        // Wire type 0 with a single byte, 1 for true or 0 for false, which is already a complete
        // one-byte varint.
        output.write((byte) (value ? 1 : 0));
    }

    public final void writeSFixed64(long value, int fieldNumber) {
        ((CodedOutputStream) this.delegate).writeFixed64(value, fieldNumber);
    }

    /**
     * General constructor that any role can use. kind only matters to construct(), where 20
     * selects the EnumMap branch.
     */
    public ServiceAdapter(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public ServiceAdapter(InformationProvider informationProvider) {
        // Information providers get kind 4 through the general constructor.
        this(4, informationProvider);
    }

    public ServiceAdapter(MeasurementComponent component) {
        this.kind = 10;
        // Throws NullPointerException on a null component, whereas the MeasurementScion
        // constructor stores a null scion without checking.
        java.util.Objects.requireNonNull(component);
        this.delegate = component;
    }

    public ServiceAdapter(MeasurementScion scion) {
        this.kind = 11;
        this.delegate = scion;
    }

    public ServiceAdapter(CodedOutputStream output) {
        this.kind = 8;
        Charset charset = Internal.UTF_8;
        // A null stream throws NullPointerException("output") before anything is stored.
        if (output != null) {
            this.delegate = output;
            // Back-reference: writeMessage and writeGroup pass output.wrapper to the schema, so nested
            // fields are written back through this adapter.
            output.wrapper = this;
            return;
        }
        throw new NullPointerException("output");
    }

    public ServiceAdapter(FileStore fileStore) {
        this.kind = 17;
        // Settings are cached in a fixed file name inside the directory held in
        // fileStore.filesDir.
        this.delegate = new File((File) fileStore.filesDir, "com.crashlytics.settings.json");
    }

    public ServiceAdapter(ClassLoader classLoader) {
        this.kind = 3;
        this.delegate = classLoader;
    }

    public ServiceAdapter(DartExecutor executor) {
        this.kind = 26;
        // delegate becomes a JSON message channel named "flutter/system" on the given executor,
        // not the executor itself.
        this.delegate = new BasicMessageChannel(executor, "flutter/system", JSONMessageCodec.INSTANCE, null);
    }

    /**
     * The unchecked cast to T is erased at runtime, so any Throwable, checked or not, is thrown
     * as-is. The RuntimeException return type only lets callers write "throw sneakyThrow(t)"; the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
