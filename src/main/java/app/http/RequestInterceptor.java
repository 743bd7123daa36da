package app.http;

import registry.ModuleRegistry;

import N4.c_2;

import Q4.f_2;

import prefs.PreferenceReader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.loader.DynamiteLoader;
import app.storage.MmkvStore;

import com.google.android.gms.internal.measurement.R0_2;

import reporting.ErrorReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import security.SignUtils;

import M4.E_2;
import M4.J_2;
import M4.t_2;
import M4.u_2;

import z2.r_2;

import z4.h_2;

/**
 * Behaviour is picked by kind: 0 only stretches timeouts for feedback uploads, and any other value
 * adds the shared headers to every request.
 */
public final class RequestInterceptor implements u_2 {
    public final int kind;

    public RequestInterceptor(int kind) {
        this.kind = kind;
    }

    @Override // M4.u_2
    public final J_2 a(f_2 chain) {
        try {
            int kind = this.kind;
            r_2 request = chain.f;
            switch (kind) {
                case 0:
                    // Feedback uploads get longer connect, read and write timeouts.
                    if (((t_2) request.c).j.contains("api/feedback/save")) {
                        ErrorReporter.debug("文件上传，重新设置读写时间");
                        // A new chain carrying the same request with 300-second timeouts is built
                        // for this one call, so other requests keep the chain's own values.
                        return new f_2(chain.b, chain.c, chain.d, chain.e, request, chain.g, c_2.b(300L, TimeUnit.SECONDS), c_2.b(300L, TimeUnit.SECONDS), c_2.b(300L, TimeUnit.SECONDS)).a(request);
                    }
                    return chain.a(request);
                default:
                    // The application context must be set before a non-zero kind runs; if it is
                    // null, the method ends in a throw instead of sending the request unchanged.
                    Context context = k4.f_2.a;
                    if (context != null) {
                        PackageManager packageManager = context.getPackageManager();
                        PackageInfo packageInfo;
                        try {
                            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            ErrorReporter.logException(e);
                            packageInfo = null;
                        }
                        // If the package lookup fails, String.valueOf turns the null into the text
                        // "null", and that text is what gets sent as appPackage.
                        String appPackage = String.valueOf(packageInfo == null ? null : packageInfo.packageName);
                        if (h_2.K(appPackage, "com.example.app")) {
                            appPackage = "com.example.app";
                        }
                        E_2 builder = request.b();
                        // The "/sdk/" path check picks the header set. One set has nonce,
                        // timestamp and sign but no token. The other has corp, appId and the
                        // stored user token.
                        if (h_2.K(((t_2) request.c).b(), "/sdk/")) {
                            // Seconds since the epoch. This one value feeds both the signed
                            // parameters and the timestamp header, so both must keep reading it
                            // from here.
                            int timestamp = (int) (System.currentTimeMillis() / 1000);
                            LinkedHashMap params = new LinkedHashMap();
                            Context appContext = k4.f_2.a;
                            if (appContext != null) {
                                // Flag 128 is PackageManager.GET_META_DATA, without which metaData
                                // would not carry the secret.
                                ApplicationInfo applicationInfo = appContext.getPackageManager().getApplicationInfo(k4.f_2.a.getPackageName(), 128);
                                k4.f_2.i(applicationInfo, "UrlConfig.mApplication.packageManager.getApplicationInfo(\n                UrlConfig.mApplication.packageName, PackageManager.GET_META_DATA\n            )");
                                String appSecret = applicationInfo.metaData.getString("com.briririo.smarthome.appsecret");
                                Random random = new Random();
                                StringBuffer stringBuffer = new StringBuffer();
                                // Eight characters drawn from the 62 letters and digits, e.g.
                                // "aZ3kQ9xB".
                                int count = 0;
                                do {
                                    count++;
                                    stringBuffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
                                } while (count < 8);
                                String nonce = stringBuffer.toString();
                                k4.f_2.i(nonce, "sb.toString()");
                                // Only nonce and timestamp are signed, and put order does not
                                // matter because keys are sorted below. Example query:
                                // "nonce=aZ3kQ9xB&timestamp=1700000000".
                                params.put("nonce", nonce);
                                params.put("timestamp", String.valueOf(timestamp));
                                // A missing secret becomes an empty string, so signing still runs.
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
                                            // Checking the buffer as well as i keeps a leading '&'
                                            // out when earlier values were skipped as empty.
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
                                // The secret goes only into this signature input and is never sent
                                // as a header.
                                String signSource = R0_2.s(query, appSecret);
                                String sign;
                                // A signing failure is only printed, and sign is left null from
                                // then on.
                                try {
                                    sign = SignUtils.sign(signSource);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    sign = null;
                                }
                                k4.f_2.i(sign, "getSign(params, \"utf-8\", mAppScrect ?: \"\")");
                                builder.b("lang", DynamiteLoader.getLocaleTag(k4.f_2.a));
                                builder.b("appVersion", DynamiteLoader.getAppVersionName(k4.f_2.a));
                                builder.b("nonce", nonce);
                                builder.b("appPackage", appPackage);
                                builder.b("platform", "2");
                                String release = Build.VERSION.RELEASE;
                                k4.f_2.i(release, "RELEASE");
                                builder.b("platformVersion", release);
                                builder.b("sign", sign);
                                builder.b("timestamp", String.valueOf(timestamp));
                                builder.b("mobileModelType", Build.BRAND + " " + Build.MODEL);
                            } else {
                                k4.f_2.F("mApplication");
                                throw null;
                            }
                        } else {
                            builder.b("lang", DynamiteLoader.getLocaleTag(k4.f_2.a));
                            builder.b("appVersion", DynamiteLoader.getAppVersionName(k4.f_2.a));
                            builder.b("appPackage", appPackage);
                            builder.b("corp", "Acme");
                            builder.b("platform", "2");
                            builder.b("appId", "YOUR_APP_ID");
                            String release = Build.VERSION.RELEASE;
                            k4.f_2.i(release, "RELEASE");
                            builder.b("platformVersion", release);
                            builder.b("mobileModelType", Build.BRAND + " " + Build.MODEL);
                            // The token comes from the "user_center" store. If none is stored, an
                            // empty token header is sent rather than leaving it out.
                            MmkvStore mmkvStore = ModuleRegistry.getInstance().open("user_center");
                            ModuleRegistry.ensureInitialized();
                            String token = PreferenceReader.getString(mmkvStore, "key_user_center_token");
                            if (token == null) {
                                token = "";
                            }
                            builder.b("token", token);
                        }
                        return chain.a(builder.a());
                    }
                    k4.f_2.F("mApplication");
                    throw null;
            }
        } catch (Throwable t) {
            // Anything thrown by the chain or the package lookups propagates unchanged, checked
            // exceptions included, even though a() declares none.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
