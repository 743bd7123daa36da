/*
 * Groups app-level helpers: reading the installed version name, choosing a locale tag from a saved
 * or system language, and finding or starting a parked thread whose context class loader is cached
 * in static fields. Subclasses implement createConnection to build a ModuleConnection from the
 * given context, looper, request, options and callbacks. The class-loader lookup is synchronized
 * on the class. A null loader result is looked up again on the next call, but the thread already
 * stored in loaderThread is reused rather than searched for again.
 */
package app.loader;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.storage.MmkvStore;

import client.ClientOptions;
import client.ConnectedCallback;
import client.FailedCallback;

import compat.LocaleCompat;

import logging.ErrorReporter;

import kotlin.jvm.internal.Intrinsics;

import connection.ModuleConnection;
import connection.ModuleRequest;

import prefs.PreferenceReader;

import registry.ModuleRegistry;

import java.util.Locale;

public abstract class DynamiteLoader {
   /**
    * Cached result of getDynamiteClassLoader; it stays null until a loader is found, so later
    * calls try again.
    */
   public static ClassLoader classLoader;
   /**
    * Thread found or started by getDynamiteClassLoader; once it is non-null, the group and thread
    * search is skipped.
    */
   public static Thread loaderThread;

   public abstract ModuleConnection createConnection(
      Context context,
      Looper looper,
      ModuleRequest request,
      ClientOptions options,
      ConnectedCallback connectedCallback,
      FailedCallback failedCallback
   );

   /**
    * Looks up this package's PackageInfo with flags 0. Any exception, including a missing package
    * or a null versionName failing the not-null check, is printed, reported and turned into an
    * empty string.
    */
   public static String getAppVersionName(Application application) {
      String versionName;
      try {
         PackageManager packageManager = application.getPackageManager();
         String packageName = application.getPackageName();
         PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
         versionName = packageInfo.versionName;
         Intrinsics.checkNotNullExpressionValue(versionName, "{\n            val pm = context.packageManager\n            val packageInfo =\n                pm.getPackageInfo(context.packageName, 0)\n            packageInfo.versionName\n        }");
      } catch (Exception e) {
         e.printStackTrace();
         ErrorReporter.report(e);
         versionName = "";
      }

      return versionName;
   }

   /**
    * Takes the language from the saved "key_home_current_language" value or, if that is empty,
    * from the system configuration, then maps it to a locale tag. For Chinese, the default Locale
    * picks the region. Example: "zh" with default locale zh_HK gives "zh_HK", "de" gives "de_DE",
    * and an unlisted code such as "ko" gives "en_US".
    */
   public static String getLocaleTag(Application application) {
      MmkvStore homeStore = ModuleRegistry.getInstance().getStore("home");
      ModuleRegistry.checkInitialized();
      String language;
      if (TextUtils.isEmpty(PreferenceReader.getString(homeStore, "key_home_current_language"))) {
         int sdkInt = Build.VERSION.SDK_INT;
         Configuration configuration = application.getResources().getConfiguration();
         if (sdkInt >= 24) {
            // On API 24 and above the first configured locale is used; String.valueOf turns a
            // missing locale into the text "null", which falls through to en_US.
            Locale firstLocale = LocaleCompat.getFirst(configuration.getLocales());
            language = String.valueOf(firstLocale == null ? null : firstLocale.getLanguage());
         } else {
            language = configuration.locale.getLanguage().toString();
         }
      } else {
         MmkvStore savedStore = ModuleRegistry.getInstance().getStore("home");
         ModuleRegistry.checkInitialized();
         language = PreferenceReader.getString(savedStore, "key_home_current_language");
      }

      Locale locale = Locale.getDefault();
      boolean isChinese = Intrinsics.areEqual("zh", language);
      // zh_TW is the starting value, so "zh" with a zh_TW default locale and the code "zh_rTW"
      // both keep it.
      String tag = "zh_TW";
      if (isChinese) {
         String forTaiwan = locale.toString();
         Intrinsics.checkNotNullExpressionValue(forTaiwan, "locale.toString()");
         if (!forTaiwan.contains("zh_TW")) {
            String forHongKong = locale.toString();
            Intrinsics.checkNotNullExpressionValue(forHongKong, "locale.toString()");
            if (forHongKong.contains("zh_HK")) {
               tag = "zh_HK";
            } else {
               String forMacau = locale.toString();
               Intrinsics.checkNotNullExpressionValue(forMacau, "locale.toString()");
               if (forMacau.contains("zh_MO")) {
                  tag = "zh_MO";
               } else if (!locale.toString().contains("Hant")) {
                  tag = "zh_CN";
               }
            }
         }
      } else if (!Intrinsics.areEqual("zh_rTW", language)) {
         if (Intrinsics.areEqual("de", language)) {
            tag = "de_DE";
         } else if (Intrinsics.areEqual("es", language)) {
            tag = "es_ES";
         } else if (Intrinsics.areEqual("fr", language)) {
            tag = "fr_FR";
         } else if (Intrinsics.areEqual("it", language)) {
            tag = "it_IT";
         } else if (Intrinsics.areEqual("ja", language)) {
            tag = "ja_JP";
         } else if (Intrinsics.areEqual("pt", language)) {
            tag = "pt_PT";
         } else if (Intrinsics.areEqual("ru", language)) {
            tag = "ru_RU";
         } else {
            tag = "en_US";
         }
      }

      return tag;
   }

   // Returns the context class loader of the shared "GmsDynamite" thread, starting that thread if it does not exist yet.
   public static synchronized ClassLoader getDynamiteClassLoader() {
      if (classLoader == null) {
         Thread thread = loaderThread;
         ClassLoader loader = null;
         if (thread == null) {
            // The search starts from the main thread's group; if that group is null, loaderThread
            // is set to null and the method returns null.
            ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
            if (mainGroup == null) {
               thread = null;
            } else {
               // The group and thread search runs under a lock on Void.class, inside the method's
               // own lock on this class.
               synchronized (Void.class) {
                  try {
                     int groupCount = mainGroup.activeGroupCount();
                     ThreadGroup[] groups = new ThreadGroup[groupCount];
                     mainGroup.enumerate(groups);
                     ThreadGroup loaderGroup = null;
                     for (int i = 0; i < groupCount; i++) {
                        // Reuses an existing child group named "dynamiteLoader", so repeated
                        // searches do not create more groups.
                        if ("dynamiteLoader".equals(groups[i].getName())) {
                           loaderGroup = groups[i];
                           break;
                        }
                     }

                     if (loaderGroup == null) {
                        loaderGroup = new ThreadGroup(mainGroup, "dynamiteLoader");
                     }

                     int threadCount = loaderGroup.activeCount();
                     Thread[] threads = new Thread[threadCount];
                     loaderGroup.enumerate(threads);
                     for (int i = 0; i < threadCount; i++) {
                        // Reuses a live "GmsDynamite" thread in that group. Otherwise a new
                        // WatchdogThread in mode 0 is started with a null context class loader,
                        // and it parks at lowest priority.
                        if ("GmsDynamite".equals(threads[i].getName())) {
                           thread = threads[i];
                           break;
                        }
                     }

                     if (thread == null) {
                        thread = new WatchdogThread(loaderGroup);
                        thread.setContextClassLoader(null);
                        thread.start();
                     }
                  } catch (SecurityException e) {
                     Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
                  }
               }
            }

            loaderThread = thread;
         }

         if (thread != null) {
            // Reads the context class loader while holding the thread's monitor; a
            // SecurityException leaves loader null.
            synchronized (thread) {
               try {
                  loader = loaderThread.getContextClassLoader();
               } catch (SecurityException e) {
                  Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.getMessage());
               }
            }
         }

         classLoader = loader;
      }

      return classLoader;
   }
}
