/*
 * OkHttp interceptor whose behaviour depends on the kind given at construction. Kind 0 only
 * lengthens timeouts for feedback uploads; any other kind rebuilds the request with client
 * headers. For paths containing /sdk/ it adds a random nonce, a timestamp in seconds and a
 * signature computed from those two values plus a secret read from the application's manifest
 * metadata. Other paths get fixed identification headers and the stored user token instead. Both
 * header paths need SdkHolder.instance.application to be set, or the call throws.
 */
package app.http;

import registry.ModuleRegistry;

import app.config.SdkHolder;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceReader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.loader.DynamiteLoader;
import app.storage.MmkvStore;

import support.OutlinedHelpers;

import logging.ErrorReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import security.SignUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestInterceptor implements Interceptor {
    /**
     * Selects the branch in intercept: 0 for the upload-timeout path, any other value for header
     * injection.
     */
    public final int kind;

    public RequestInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Response intercept(Chain chain) {
        try {
            int kind = this.kind;
            Request request = chain.request();
            switch (kind) {
                case 0:
                    // Feedback uploads get longer connect, read and write timeouts.
                    if (request.url().toString().contains("api/feedback/save")) {
                        ErrorReporter.debug("文件上传，重新设置读写时间");
                        // The three 300-second limits apply only to this call's chain; other
                        // requests keep the client's own timeouts.
                        return chain.withConnectTimeout(300, TimeUnit.SECONDS).withReadTimeout(300, TimeUnit.SECONDS).withWriteTimeout(300, TimeUnit.SECONDS).proceed(request);
                    }
                    // Any other URL passes through unchanged.
                    return chain.proceed(request);
                default:
                    // Both header paths read the context from SdkHolder. A null context falls
                    // through to the throw at the end of this case.
                    Context context = SdkHolder.instance.application;
                    if (context != null) {
                        PackageManager packageManager = context.getPackageManager();
                        PackageInfo packageInfo;
                        try {
                            // Flags 0 requests only basic package info. A lookup failure is logged
                            // and leaves packageInfo null.
                            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            ErrorReporter.logException(e);
                            packageInfo = null;
                        }
                        // String.valueOf turns a missing package name into the text "null", so the
                        // contains check and the header never receive a Java null.
                        String appPackage = String.valueOf(packageInfo == null ? null : packageInfo.packageName);
                        // Any package name that contains the base identifier, for example the base
                        // name plus a suffix, is reported as the base name itself.
                        if (appPackage.contains("com.example.app")) {
                            appPackage = "com.example.app";
                        }
                        Request.Builder builder = request.newBuilder();
                        // The signed headers are used when the encoded path contains /sdk/
                        // anywhere, e.g. /v1/sdk/login. All other paths take the token branch.
                        if (request.url().encodedPath().contains("/sdk/")) {
                            // Seconds since the epoch, narrowed to int. The same value feeds both
                            // the signed parameters and the timestamp header.
                            int timestamp = (int) (System.currentTimeMillis() / 1000);
                            LinkedHashMap params = new LinkedHashMap();
                            Context appContext = SdkHolder.instance.application;
                            if (appContext != null) {
                                // Without GET_META_DATA, metaData would not carry the secret.
                                ApplicationInfo applicationInfo = appContext.getPackageManager().getApplicationInfo(SdkHolder.instance.application.getPackageName(), PackageManager.GET_META_DATA);
                                Intrinsics.checkNotNullExpressionValue(applicationInfo, "UrlConfig.mApplication.packageManager.getApplicationInfo(\n                UrlConfig.mApplication.packageName, PackageManager.GET_META_DATA\n            )");
                                // A missing metaData bundle or a missing key yields null, which
                                // becomes an empty secret below instead of an error.
                                String appSecret = applicationInfo.metaData == null ? null : applicationInfo.metaData.getString("com.briririo.smarthome.appsecret");
                                Random random = new Random();
                                StringBuffer stringBuffer = new StringBuffer();
                                int count = 0;
                                // The do-while runs exactly eight times. Each pass picks one of 62
                                // letters and digits, since nextInt(62) returns 0 to 61, so the
                                // nonce is always eight characters long.
                                do {
                                    count++;
                                    stringBuffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
                                } while (count < 8);
                                String nonce = stringBuffer.toString();
                                Intrinsics.checkNotNullExpressionValue(nonce, "sb.toString()");
                                // Only nonce and timestamp are signed, and put order does not
                                // matter because keys are sorted below. Example query:
                                // "nonce=aZ3kQ9xB&timestamp=1700000000".
                                params.put("nonce", nonce);
                                params.put("timestamp", String.valueOf(timestamp));
                                if (appSecret == null) {
                                    appSecret = "";
                                }
                                // Non-empty parameters as key=value pairs, sorted by key and joined with '&'.
                                String query = "";
                                if (!params.isEmpty()) {
                                    StringBuffer queryBuffer = new StringBuffer();
                                    ArrayList keys = new ArrayList(params.keySet());
                                    Collections.sort(keys);
                                    for (int i = 0; i < keys.size(); i++) {
                                        String key = (String) keys.get(i);
                                        String value = (String) params.get(key);
                                        if (!TextUtils.isEmpty(value)) {
                                            // Also checking the buffer length keeps a skipped
                                            // empty first value from producing a leading '&'.
                                            if (i != 0 && queryBuffer.length() > 0) {
                                                queryBuffer.append("&");
                                            }
                                            queryBuffer.append(key);
                                            queryBuffer.append("=");
                                            queryBuffer.append(value);
                                        }
                                    }
                                    query = queryBuffer.toString();
                                }
                                // The helper combines the sorted query with the secret, and the
                                // result goes to SignUtils.sign. The order of the headers added
                                // below has no bearing on the signature.
                                String signSource = OutlinedHelpers.joinQueryAndSecret(query, appSecret);
                                String sign;
                                // A signing exception is printed and leaves sign null. The
                                // not-null check that follows then throws, so no request goes out
                                // without a sign header.
                                try {
                                    sign = SignUtils.sign(signSource);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    sign = null;
                                }
                                Intrinsics.checkNotNullExpressionValue(sign, "getSign(params, \"utf-8\", mAppScrect ?: \"\")");
                                builder.addHeader("lang", DynamiteLoader.getLocaleTag(SdkHolder.instance.application));
                                builder.addHeader("appVersion", DynamiteLoader.getAppVersionName(SdkHolder.instance.application));
                                builder.addHeader("nonce", nonce);
                                builder.addHeader("appPackage", appPackage);
                                builder.addHeader("platform", "2");
                                String release = Build.VERSION.RELEASE;
                                Intrinsics.checkNotNullExpressionValue(release, "RELEASE");
                                builder.addHeader("platformVersion", release);
                                // The signature sent here matches the nonce and timestamp headers
                                // sent beside it.
                                builder.addHeader("sign", sign);
                                builder.addHeader("timestamp", String.valueOf(timestamp));
                                builder.addHeader("mobileModelType", Build.BRAND + " " + Build.MODEL);
                            } else {
                                // Reached when the context is null. The helper throws
                                // UninitializedPropertyAccessException.
                                Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                                throw null;
                            }
                        } else {
                            // Unsigned branch: it sends the same client headers as the signed one
                            // plus fixed corp and appId values and the session token, but no
                            // nonce, timestamp or sign.
                            builder.addHeader("lang", DynamiteLoader.getLocaleTag(SdkHolder.instance.application));
                            builder.addHeader("appVersion", DynamiteLoader.getAppVersionName(SdkHolder.instance.application));
                            builder.addHeader("appPackage", appPackage);
                            builder.addHeader("corp", "Acme");
                            builder.addHeader("platform", "2");
                            builder.addHeader("appId", "YOUR_APP_ID");
                            String release = Build.VERSION.RELEASE;
                            Intrinsics.checkNotNullExpressionValue(release, "RELEASE");
                            builder.addHeader("platformVersion", release);
                            builder.addHeader("mobileModelType", Build.BRAND + " " + Build.MODEL);
                            // The token is read from the user_center store after ensureInitialized
                            // runs.
                            MmkvStore mmkvStore = ModuleRegistry.getInstance().open("user_center");
                            ModuleRegistry.ensureInitialized();
                            String token = PreferenceReader.getString(mmkvStore, "key_user_center_token");
                            // A missing token is sent as an empty header instead of being left
                            // out.
                            if (token == null) {
                                token = "";
                            }
                            builder.addHeader("token", token);
                        }
                        // addHeader appends rather than replaces, so any same-named headers
                        // already on the request remain alongside the new ones.
                        return chain.proceed(builder.build());
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                    throw null;
            }
        } catch (Throwable t) {
            // Every throwable, checked exceptions included, leaves through rethrow unchanged
            // rather than wrapped.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler accept throwing any type. The RuntimeException
        // return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
