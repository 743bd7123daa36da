package app.config2;

import adapter.CallAdapterFactory;

import api.ApiBuilder;

import apiclient.ApiClient;

import app.json.converter.JsonConverterFactory;

import debuglog.DebugLogger;

import http.HttpClient;
import http.HttpClientBuilder;
import http.HttpUrl;
import http.Interceptor;

import httplog.LogInterceptor;

import httpurl.HttpUrlParser;

import httputil.Durations;

import app.http.RequestInterceptor;
import app.http.ResponseLogger;

import json.AtomicLongAdapter;
import json.DecimalAdapter;
import json.JsonHelper;
import json.NamingPolicy;
import json.NamingStrategy;
import json.TypeAdapter;

import jsonadapter.ArrayAdapter;
import jsonadapter.ConstructorAdapterFactory;
import jsonadapter.DateAdapter;
import jsonadapter.JsonAdapters;
import jsonadapter.MapAdapterFactory;
import jsonadapter.NumberAdapter;
import jsonadapter.ObjectAdapter;
import jsonadapter.ReflectiveAdapterFactory;

import jsoninternal.FieldExcluder;
import jsoninternal.LazyNumber;

import jsonreflect.InstanceConstructor;

import jsonsql.SqlTypes;

import logging.ErrorReporter;

import logoutput.Configuration;
import logoutput.LogOutput;

import module.ModuleRegistry;

import runtime.Intrinsics;

import urlmanager.UrlInterceptor;
import urlmanager.UrlManager;
import urlmanager.UrlManagerHolder;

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

/**
 * Holds the app identity read during init and builds the shared HTTP and REST clients. Fields stay
 * null until init runs.
 */
public final class SdkConfig {
    public Application application;
    public String appId;
    public String appSecret;
    public int environment;
    public String versionName;
    public String channel;
    public String locale;
    public String company;
    public String tag;

    /**
     * 设置日志输出开关，并重置日志输出目标
     */
    public final void setLogEnabled(boolean enabled) {
        // init sets application before calling this, so an earlier call only reports an error and
        // changes nothing.
        if (this.application == null) {
            ErrorReporter.error("You must call init method");
            return;
        }
        DebugLogger debugLogger = ErrorReporter.debugLogger;
        debugLogger.enabled = enabled;
        // Detailed output is always switched off here, whatever enabled is.
        debugLogger.detailed = false;
        ArrayList outputList = ErrorReporter.outputList;
        // The list and the output array are both reset under the list's lock, so the only output
        // left afterwards is the one added below.
        synchronized (outputList) {
            outputList.clear();
            ErrorReporter.outputHolder.outputs = new LogOutput[0];
        }
        ErrorReporter.addOutput(new Configuration());
    }

    public final void init(Application application) {
        // Must be set first, because setLogEnabled below refuses to run while application is null.
        this.application = application;
        this.channel = ChannelUtils.getChannel(application);
        PackageManager packageManager = application.getPackageManager();
        String versionName;
        try {
            versionName = packageManager.getPackageInfo(application.getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package falls back to "--" instead of leaving versionName null.
            versionName = "--";
        }
        this.versionName = versionName;

        try {
            // Each metadata key is read in its own try, so a failure on one key still lets the
            // others be attempted. A failed key is set to null.
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            appId = appInfo.metaData.getString("com.briririo.appid");
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.debug(e.toString());
            appId = null;
        }
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            appSecret = appInfo.metaData.getString("com.briririo.appsecret");
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.debug(e.toString());
            appSecret = null;
        }
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            company = appInfo.metaData.getString("com.briririo.company");
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.debug(e.toString());
            company = null;
        }

        // This is the Locale's toString form, for example "en_US".
        this.locale = Locale.getDefault().toString();
        ModuleRegistry.getInstance().delegate.getClass();

        //初始化MMKV
        MMKV.initialize(application);

        // Runs after application is set, so the init check passes. Logging starts disabled.
        setLogEnabled(false);

        ApiBuilder builder = ApiBuilder.getBuilder();
        Intrinsics.appContext = application;
        String baseURL = "www.vendor-iot.example";

        // The environment comes from SdkHolder.instance, not from this instance's field, so setting
        // environment on any other SdkConfig has no effect here.
        int environment = SdkHolder.instance.environment;
        boolean logEnabled;
        // Environment 1 always logs. Environment 2 logs only for the three listed channels. Any
        // other value uses the default host and also needs a debuggable build.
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
                // If reading the flags fails, the app counts as not debuggable.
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
        // The app interceptors run in this order: request interceptor 1, the response logger, then
        // request interceptor 0.
        interceptors.add(new RequestInterceptor(1));
        interceptors.add(new ResponseLogger());
        interceptors.add(new RequestInterceptor(0));
        ArrayList<Interceptor> otherInterceptors = new ArrayList<>();
        otherInterceptors.addAll(interceptors);

        ApiClient apiClient = builder.apiClient;
        boolean okHttpPresent = UrlManager.okHttpPresent;
        UrlManager urlManager = UrlManagerHolder.INSTANCE;
        HttpClientBuilder clientBuilder = new HttpClientBuilder();
        UrlInterceptor urlInterceptor = urlManager.interceptor;
        // The URL manager's interceptor is added first, ahead of the app interceptors and the log
        // interceptor.
        clientBuilder.interceptors.add(urlInterceptor);
        TimeUnit unit = TimeUnit.SECONDS;
        // Read, write and connect timeouts are all 20 seconds.
        clientBuilder.readTimeout = Durations.checkDuration(20L, unit);
        clientBuilder.writeTimeout = Durations.checkDuration(20L, unit);
        clientBuilder.connectTimeout = Durations.checkDuration(20L, unit);
        if (otherInterceptors.size() > 0) {
            for (Interceptor interceptor : otherInterceptors) {
                clientBuilder.interceptors.add(interceptor);
            }
        }
        // The log interceptor is added only when logging is on, and always after every other
        // interceptor.
        if (logEnabled) {
            //日志打印
            LogInterceptor logInterceptor = new LogInterceptor();
            logInterceptor.level = 3;
            clientBuilder.interceptors.add(logInterceptor);
        }
        // The REST client setup below reads this client back from apiClient, so it must be
        // assigned before build.
        apiClient.httpClient = new HttpClient(clientBuilder);

        RestClientBuilder restBuilder = new RestClientBuilder();
        restBuilder.baseUrl(baseURL);

        // 默认 JSON 适配器工厂
        FieldExcluder excluder = FieldExcluder.DEFAULT;
        NamingStrategy namingStrategy = NamingPolicy.IDENTITY;
        Map instanceCreators = Collections.emptyMap();
        Collections.emptyList();
        Collections.emptyList();
        List userFactories = Collections.emptyList();
        List reflectionFilters = Collections.emptyList();
        new ThreadLocal<>();
        new ConcurrentHashMap<>();
        InstanceConstructor instanceConstructor = new InstanceConstructor(instanceCreators, true, reflectionFilters);
        ArrayList factories = new ArrayList<>();
        // Factories are added in a fixed order. The reflective factory goes last and also receives
        // the annotation factory and the excluder.
        factories.add(JsonAdapters.JSON_ELEMENT_FACTORY);
        factories.add(ObjectAdapter.FACTORY);
        factories.add(excluder);
        factories.addAll(userFactories);
        factories.add(JsonAdapters.STRING_FACTORY);
        factories.add(JsonAdapters.INTEGER_FACTORY);
        factories.add(JsonAdapters.BOOLEAN_FACTORY);
        factories.add(JsonAdapters.BYTE_FACTORY);
        factories.add(JsonAdapters.SHORT_FACTORY);
        TypeAdapter longAdapter = JsonAdapters.LONG;
        factories.add(JsonAdapters.newBoxedFactory(long.class, Long.class, longAdapter));
        factories.add(JsonAdapters.newBoxedFactory(double.class, Double.class, new DecimalAdapter(0)));
        factories.add(JsonAdapters.newBoxedFactory(float.class, Float.class, new DecimalAdapter(1)));
        factories.add(NumberAdapter.FACTORY);
        factories.add(JsonAdapters.ATOMIC_INTEGER_FACTORY);
        factories.add(JsonAdapters.ATOMIC_BOOLEAN_FACTORY);
        factories.add(JsonAdapters.newFactory(AtomicLong.class, new AtomicLongAdapter(longAdapter, 0).nullSafe()));
        factories.add(JsonAdapters.newFactory(AtomicLongArray.class, new AtomicLongAdapter(longAdapter, 1).nullSafe()));
        factories.add(JsonAdapters.ATOMIC_INTEGER_ARRAY_FACTORY);
        factories.add(JsonAdapters.CHARACTER_FACTORY);
        factories.add(JsonAdapters.STRING_BUILDER_FACTORY);
        factories.add(JsonAdapters.STRING_BUFFER_FACTORY);
        factories.add(JsonAdapters.newFactory(BigDecimal.class, JsonAdapters.BIG_DECIMAL));
        factories.add(JsonAdapters.newFactory(BigInteger.class, JsonAdapters.BIG_INTEGER));
        factories.add(JsonAdapters.newFactory(LazyNumber.class, JsonAdapters.LAZILY_PARSED_NUMBER));
        factories.add(JsonAdapters.URL_FACTORY);
        factories.add(JsonAdapters.URI_FACTORY);
        factories.add(JsonAdapters.UUID_FACTORY);
        factories.add(JsonAdapters.CURRENCY_FACTORY);
        factories.add(JsonAdapters.LOCALE_FACTORY);
        factories.add(JsonAdapters.INET_ADDRESS_FACTORY);
        factories.add(JsonAdapters.BIT_SET_FACTORY);
        factories.add(DateAdapter.FACTORY);
        factories.add(JsonAdapters.CALENDAR_FACTORY);
        // SQL time, date and timestamp types are added only when SqlTypes reports support for
        // them.
        if (SqlTypes.SUPPORTS_SQL_TYPES) {
            factories.add(SqlTypes.TIME_FACTORY);
            factories.add(SqlTypes.DATE_FACTORY);
            factories.add(SqlTypes.TIMESTAMP_FACTORY);
        }
        factories.add(ArrayAdapter.FACTORY);
        factories.add(JsonAdapters.CLASS_FACTORY);
        factories.add(new ConstructorAdapterFactory(instanceConstructor, 0));
        factories.add(new MapAdapterFactory(instanceConstructor));
        // Kept in a variable because the reflective factory below is given this same instance.
        ConstructorAdapterFactory annotationFactory = new ConstructorAdapterFactory(instanceConstructor, 1);
        factories.add(annotationFactory);
        factories.add(JsonAdapters.ENUM_FACTORY);
        factories.add(new ReflectiveAdapterFactory(instanceConstructor, namingStrategy, excluder, annotationFactory, reflectionFilters));
        Collections.unmodifiableList(factories);

        JsonHelper jsonHelper = new JsonHelper();
        JsonConverterFactory converterFactory = new JsonConverterFactory(jsonHelper);
        ((List) restBuilder.converterFactories).add(converterFactory);
        CallAdapterFactory callAdapterFactory = new CallAdapterFactory();
        ((List) restBuilder.callAdapterFactories).add(callAdapterFactory);
        HttpClient httpClient = apiClient.httpClient;
        // Fails with "client == null" if no HTTP client was assigned above.
        Objects.requireNonNull(httpClient, "client == null");
        restBuilder.client = httpClient;
        apiClient.restClient = restBuilder.build();

        UrlManager globalUrlManager = UrlManagerHolder.INSTANCE;
        HttpUrl httpUrl = HttpUrlParser.parse(baseURL);
        // 记录基础地址的路径段数，末尾空段不计
        synchronized (globalUrlManager) {
            // The base URL and the path size are updated under the manager's lock so they change
            // together.
            globalUrlManager.baseUrl = httpUrl;
            globalUrlManager.pathSize = httpUrl.pathSegments.size();
            List pathSegments = httpUrl.pathSegments;
            // For "/vendor-smart-global/" the segments are "vendor-smart-global" and "", so
            // pathSize ends as 1.
            if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
                globalUrlManager.pathSize--;
            }
        }
        // Runs after the lock is released, once baseUrl and pathSize are both in place.
        globalUrlManager.setGlobalDomain(baseURL);
    }
}
