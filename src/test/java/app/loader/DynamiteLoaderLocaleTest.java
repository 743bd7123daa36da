/*
 * Checks how DynamiteLoader.getLocaleTag builds a language_REGION tag. It uses the language saved
 * in the home store, or the configured locale when nothing is saved; for Chinese it takes the
 * region from the default locale. tearDown clears the saved language and restores the JVM default
 * locale, so no test passes its setting on to the next.
 */
package app.loader;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import registry.ModuleRegistry;

@RunWith(RobolectricTestRunner.class)
public class DynamiteLoaderLocaleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void tearDown() {
        saveLanguage(null);
        Locale.setDefault(defaultLocale);
    }

    private static void saveLanguage(String language) {
        // Writes straight into the "home" store's mmkv under the key that getLocaleTag reads;
        // passing null clears the saved language.
        ModuleRegistry.getInstance().getStore("home").mmkv.encode("key_home_current_language", language);
    }

    /**
     * Both values are set before getLocaleTag runs, because it reads them at call time.
     */
    private String tagFor(String saved, Locale defaultLocale) {
        saveLanguage(saved);
        Locale.setDefault(defaultLocale);
        return DynamiteLoader.getLocaleTag(app);
    }

    @Test
    public void localeTagAndVersionName() {
        // No saved language: the configured locale's language (en) gives en_US.
        assertEquals("en_US", DynamiteLoader.getLocaleTag(app));
        assertEquals("1.0", DynamiteLoader.getAppVersionName(app));
    }

    @Test
    public void savedLanguageWinsAndMapsToRegion() {
        assertEquals("de_DE", tagFor("de", Locale.US));
        // The saved form zh_rTW maps to zh_TW.
        assertEquals("zh_TW", tagFor("zh_rTW", Locale.US));
        // An unmapped language, ko, falls back to en_US.
        assertEquals("en_US", tagFor("ko", Locale.US));
    }

    @Test
    public void chineseRegionComesFromTheDefaultLocale() {
        assertEquals("zh_HK", tagFor("zh", new Locale("zh", "HK")));
        assertEquals("zh_TW", tagFor("zh", Locale.TAIWAN));
        assertEquals("zh_MO", tagFor("zh", new Locale("zh", "MO")));
        assertEquals("zh_CN", tagFor("zh", Locale.US));
        // A Traditional script with an unlisted region, SG, still gives zh_TW, while a non-Chinese
        // default locale gives zh_CN.
        assertEquals("zh_TW", tagFor("zh", Locale.forLanguageTag("zh-Hant-SG")));
    }
}
