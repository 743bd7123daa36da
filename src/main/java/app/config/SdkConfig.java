/*
 * Holds app-wide SDK settings and, in init, reads them from the Application and its manifest
 * metadata, then builds the shared networking stack. init fills the identity fields, initializes
 * MMKV and resets logging through setLogEnabled. It then picks the server host and whether HTTP
 * bodies are logged, based on the environment stored on SdkHolder.instance. Next it puts an OkHttp
 * client on the ApiBuilder's ApiClient and builds a Retrofit client on top of it with a Gson
 * converter and an RxJava2 call adapter. Last, it registers the base URL with the global
 * RetrofitUrlManager, so init must finish before any request is made.
 */
package app.config;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import api.ApiBuilder;

import apiclient.ApiClient;

import app.json.converter.JsonConverterFactory;

import debuglog.DebugLogger;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import okhttp3.logging.HttpLoggingInterceptor;

import com.google.gson.FieldNamingPolicy;

import com.google.gson.FieldNamingStrategy;

import app.http.RequestInterceptor;
import app.http.ResponseLogger;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.internal.bind.ArrayTypeAdapter;

import com.google.gson.internal.bind.CollectionTypeAdapterFactory;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.internal.bind.MapTypeAdapterFactory;
import com.google.gson.internal.bind.NumberTypeAdapter;
import com.google.gson.internal.bind.ObjectTypeAdapter;

import com.google.gson.ToNumberPolicy;
import com.google.gson.internal.bind.JsonAdapterAnnotationTypeAdapterFactory;

import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;

import com.google.gson.internal.sql.SqlTypesSupport;

import logging.ErrorReporter;

import logoutput.Configuration;
import logoutput.LogOutput;

import registry.ModuleRegistry;

import kotlin.jvm.functions.Function0;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager.RetrofitUrlManagerHolder;

import util.ChannelUtils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public final class SdkConfig {
    /**
     * Set by init; setLogEnabled treats null here as not yet initialized.
     */
    public Application application;
    public String appId;
    public String appSecret;
    public int environment;
    public String versionName;
    public String channel;
    /**
     * Filled by init from the default Locale's string form, for example en_US.
     */
    public String locale;
    public String company;
    public String tag;
    public Function0<?> emptyBodyHandler;

    /**
     * 设置日志输出开关，并重置日志输出目标
     */
    public final void setLogEnabled(boolean enabled) {
        // init assigns application before it calls this method, so only a direct call made before
        // init reaches the error, and it then leaves all logger state untouched.
        if (this.application == null) {
            ErrorReporter.error("You must call init method");
            return;
        }
        // Resets the shared logger: enabled follows the argument, while detailed is always
        // cleared.
        DebugLogger debugLogger = ErrorReporter.debugLogger;
        debugLogger.enabled = enabled;
        debugLogger.detailed = false;
        ArrayList outputList = ErrorReporter.outputList;
        // The list and the holder's array are emptied together under the list's lock, so code
        // locking the same list never sees one cleared without the other; one fresh Configuration
        // output is added afterwards.
        synchronized (outputList) {
            outputList.clear();
            ErrorReporter.outputHolder.outputs = new LogOutput[0];
        }
        ErrorReporter.addOutput(new Configuration());
    }

    public final void init(Application application) {
        this.application = application;
        this.channel = ChannelUtils.getChannel(application);
        PackageManager packageManager = application.getPackageManager();
        String versionName;
        // A package that cannot be found yields "--", so this step always leaves versionName
        // non-null.
        try {
            versionName = packageManager.getPackageInfo(application.getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "--";
        }
        this.versionName = versionName;

        // Each metadata key is read in its own try block; a missing metaData bundle, an absent key
        // or a failed lookup leaves only that field null and does not affect the other two.
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            appId = appInfo.metaData == null ? null : appInfo.metaData.getString("com.briririo.appid");
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.debug(e.toString());
            appId = null;
        }
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            appSecret = appInfo.metaData == null ? null : appInfo.metaData.getString("com.briririo.appsecret");
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.debug(e.toString());
            appSecret = null;
        }
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            company = appInfo.metaData == null ? null : appInfo.metaData.getString("com.briririo.company");
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.debug(e.toString());
            company = null;
        }

        this.locale = Locale.getDefault().toString();
        ModuleRegistry.getInstance().delegate.getClass();

        //初始化MMKV
        MMKV.initialize(application);

        // Runs with logging off in every environment; the environment-based flag computed below
        // only decides whether HTTP bodies are logged.
        setLogEnabled(false);

        ApiBuilder builder = ApiBuilder.getBuilder();
        // Copies application onto the shared singleton, so code reading SdkHolder.instance sees it
        // even when init runs on a different SdkConfig.
        SdkHolder.instance.application = application;
        // Kept only when the environment is neither 1 nor 2, which includes SdkHolder's default of
        // 3.
        String baseURL = "www.vendor-iot.example";

        // The environment comes from SdkHolder.instance, not from this instance's field, so setting
        // environment on any other SdkConfig has no effect here.
        int environment = SdkHolder.instance.environment;
        boolean logEnabled;
        // Environment 1 always logs bodies, environment 2 logs them only for the three listed
        // channels, and any other value also needs a debuggable build.
        if (environment == 1) {
            baseURL = "rdus.vendor.example";
            logEnabled = true;
        } else if (environment == 2) {
            baseURL = "rd.vendor.example";
            logEnabled = "com.vendor.smarthome".equals(ChannelUtils.getChannel(application)) || "com.vendor.sdk".equals(ChannelUtils.getChannel(application)) || "com.vendor.smartplus".equals(ChannelUtils.getChannel(application));
        } else {
            // 仅可调试包开启日志
            boolean debuggable;
            try {
                // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE; any exception while reading the flags
                // counts as not debuggable.
                debuggable = (application.getApplicationInfo().flags & 2) != 0;
            } catch (Exception e) {
                debuggable = false;
            }
            logEnabled = debuggable && ("com.vendor.smarthome".equals(ChannelUtils.getChannel(application)) || "com.vendor.sdk".equals(ChannelUtils.getChannel(application)) || "com.vendor.smartplus".equals(ChannelUtils.getChannel(application)));
            if (logEnabled) {
                ErrorReporter.debug("Debug \u6a21\u5f0f\uff0c\u628aLog \u5f00\u542f");
            }
        }

        baseURL = "https://" + baseURL + "/vendor-smart-global/";
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new RequestInterceptor(1));
        interceptors.add(new ResponseLogger());
        interceptors.add(new RequestInterceptor(0));
        ArrayList<Interceptor> otherInterceptors = new ArrayList<>();
        otherInterceptors.addAll(interceptors);

        ApiClient apiClient = builder.apiClient;
        boolean okHttpPresent = RetrofitUrlManager.DEPENDENCY_OKHTTP;
        RetrofitUrlManager urlManager = RetrofitUrlManagerHolder.INSTANCE;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        Interceptor urlInterceptor = urlManager.mInterceptor;
        // The URL manager's interceptor is added first, so OkHttp runs it before the request
        // interceptors and the logger, and they see any URL it rewrites.
        clientBuilder.addInterceptor(urlInterceptor);
        TimeUnit unit = TimeUnit.SECONDS;
        // Read, write and connect timeouts are each 20 seconds.
        clientBuilder.readTimeout(20L, unit);
        clientBuilder.writeTimeout(20L, unit);
        clientBuilder.connectTimeout(20L, unit);
        if (otherInterceptors.size() > 0) {
            for (Interceptor interceptor : otherInterceptors) {
                // These run in list order: RequestInterceptor(1), then ResponseLogger, then
                // RequestInterceptor(0).
                clientBuilder.addInterceptor(interceptor);
            }
        }
        // Added last, so the body logger records the request as changed by every earlier
        // interceptor.
        if (logEnabled) {
            //日志打印
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(logInterceptor);
        }
        // Stored on the shared ApiClient; the Retrofit setup below reads it back from there.
        apiClient.httpClient = new OkHttpClient(clientBuilder);

        Retrofit.Builder restBuilder = new Retrofit.Builder();
        restBuilder.baseUrl(baseURL);

        // 默认 JSON 适配器工厂
        Excluder excluder = Excluder.DEFAULT;
        FieldNamingStrategy namingStrategy = FieldNamingPolicy.IDENTITY;
        Map instanceCreators = Collections.emptyMap();
        Collections.emptyList();
        Collections.emptyList();
        List userFactories = Collections.emptyList();
        List reflectionFilters = Collections.emptyList();
        new ThreadLocal<>();
        new ConcurrentHashMap<>();
        ConstructorConstructor instanceConstructor = new ConstructorConstructor(instanceCreators, true, reflectionFilters);
        ArrayList factories = new ArrayList<>();
        factories.add(TypeAdapters.JSON_ELEMENT_FACTORY);
        factories.add(ObjectTypeAdapter.getFactory(ToNumberPolicy.DOUBLE));
        factories.add(excluder);
        factories.addAll(userFactories);
        factories.add(TypeAdapters.STRING_FACTORY);
        factories.add(TypeAdapters.INTEGER_FACTORY);
        factories.add(TypeAdapters.BOOLEAN_FACTORY);
        factories.add(TypeAdapters.BYTE_FACTORY);
        factories.add(TypeAdapters.SHORT_FACTORY);
        TypeAdapter longAdapter = TypeAdapters.LONG;
        factories.add(TypeAdapters.newFactory(long.class, Long.class, longAdapter));
        factories.add(TypeAdapters.newFactory(double.class, Double.class, TypeAdapters.DOUBLE));
        factories.add(TypeAdapters.newFactory(float.class, Float.class, TypeAdapters.FLOAT));
        factories.add(NumberTypeAdapter.getFactory(ToNumberPolicy.LAZILY_PARSED_NUMBER));
        factories.add(TypeAdapters.ATOMIC_INTEGER_FACTORY);
        factories.add(TypeAdapters.ATOMIC_BOOLEAN_FACTORY);
        factories.add(TypeAdapters.ATOMIC_INTEGER_ARRAY_FACTORY);
        factories.add(TypeAdapters.CHARACTER_FACTORY);
        factories.add(TypeAdapters.STRING_BUILDER_FACTORY);
        factories.add(TypeAdapters.STRING_BUFFER_FACTORY);
        factories.add(TypeAdapters.newFactory(BigDecimal.class, TypeAdapters.BIG_DECIMAL));
        factories.add(TypeAdapters.newFactory(BigInteger.class, TypeAdapters.BIG_INTEGER));
        factories.add(TypeAdapters.newFactory(LazilyParsedNumber.class, TypeAdapters.LAZILY_PARSED_NUMBER));
        factories.add(TypeAdapters.URL_FACTORY);
        factories.add(TypeAdapters.URI_FACTORY);
        factories.add(TypeAdapters.UUID_FACTORY);
        factories.add(TypeAdapters.CURRENCY_FACTORY);
        factories.add(TypeAdapters.LOCALE_FACTORY);
        factories.add(TypeAdapters.INET_ADDRESS_FACTORY);
        factories.add(TypeAdapters.BIT_SET_FACTORY);
        factories.add(DateTypeAdapter.FACTORY);
        factories.add(TypeAdapters.CALENDAR_FACTORY);
        // The java.sql time adapters are added only when the runtime provides those types.
        if (SqlTypesSupport.SUPPORTS_SQL_TYPES) {
            factories.add(SqlTypesSupport.TIME_FACTORY);
            factories.add(SqlTypesSupport.DATE_FACTORY);
            factories.add(SqlTypesSupport.TIMESTAMP_FACTORY);
        }
        factories.add(ArrayTypeAdapter.FACTORY);
        factories.add(TypeAdapters.CLASS_FACTORY);
        factories.add(new CollectionTypeAdapterFactory(instanceConstructor));
        factories.add(new MapTypeAdapterFactory(instanceConstructor, false));
        JsonAdapterAnnotationTypeAdapterFactory annotationFactory = new JsonAdapterAnnotationTypeAdapterFactory(instanceConstructor);
        factories.add(annotationFactory);
        factories.add(TypeAdapters.ENUM_FACTORY);
        // The reflective factory is placed last, so every type-specific factory above precedes
        // this field-by-field fallback.
        factories.add(new ReflectiveTypeAdapterFactory(instanceConstructor, namingStrategy, excluder, annotationFactory, reflectionFilters));
        Collections.unmodifiableList(factories);

        // The converter is given a Gson instance in its default configuration.
        Gson jsonHelper = new Gson();
        JsonConverterFactory converterFactory = new JsonConverterFactory(jsonHelper);
        restBuilder.addConverterFactory(converterFactory);
        RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
        restBuilder.addCallAdapterFactory(callAdapterFactory);
        OkHttpClient httpClient = apiClient.httpClient;
        Objects.requireNonNull(httpClient, "client == null");
        restBuilder.client(httpClient);
        // The built Retrofit client sits beside the OkHttp client on the same ApiClient.
        apiClient.restClient = restBuilder.build();

        RetrofitUrlManager globalUrlManager = RetrofitUrlManagerHolder.INSTANCE;
        HttpUrl httpUrl = HttpUrl.get(baseURL);
        // 记录基础地址的路径段数，末尾空段不计
        synchronized (globalUrlManager) {
            // The base URL and its segment count change together under the manager's lock, so
            // readers holding that lock see a matching pair.
            globalUrlManager.baseUrl = httpUrl;
            globalUrlManager.pathSize = httpUrl.pathSegments().size();
            List pathSegments = httpUrl.pathSegments();
            // Example: the path /vendor-smart-global/ parses to the segments [vendor-smart-global,
            // ""], size 2, and the trailing empty segment brings pathSize down to 1. HttpUrl
            // always has at least one path segment, so get(size - 1) stays in range.
            if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
                globalUrlManager.pathSize--;
            }
        }
        // The same URL also becomes the manager's global domain, set after the base URL fields
        // above.
        globalUrlManager.setGlobalDomain(baseURL);
    }
}
