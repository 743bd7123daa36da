/*
 * Tests how `LazyComponent` creates values from a `ComponentContainer`. `version(kind)` registers
 * the application `Context` in a `ComponentRuntime` delegate. It then has a `VersionSource` of
 * that kind create a `LibraryVersion`, whose version is compared with package manager data. The
 * second test shows that `LibraryVersionSet.describe` joins its fixed entries with the provider's,
 * reading the provider anew on each call.
 */
package app.version;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import app.firebase.bridge.VersionSource;
import components.*;
import container.ComponentContainer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryVersionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String version(int kind) {
        ComponentContainer container = new ComponentContainer();
        container.delegate = new ComponentRuntime();
        ((ComponentRuntime) container.delegate).put(QualifiedKey.of(Context.class), context);
        // Every call builds a fresh container, so changes made to the package manager between
        // calls are seen.
        return ((LibraryVersion) new LazyComponent(0, new VersionSource(kind), "lib").create(container)).version;
    }

    @Test
    public void versionsComeFromTheApplicationAndDevice() {
        assertEquals(String.valueOf(context.getApplicationInfo().targetSdkVersion), version(14));
        assertEquals(String.valueOf(context.getApplicationInfo().minSdkVersion), version(15));
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type.watch", true);
        // With the watch feature declared, kind 16 yields "watch".
        assertEquals("watch", version(16));
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.store app/x");
        // Kind 17 returns the installer package name with the space and the slash each turned into
        // an underscore: "com.store app/x" becomes "com.store_app_x".
        assertEquals("com.store_app_x", version(17));
        ComponentContainer container = new ComponentContainer();
        // A `ComponentRecord` whose function is the identity returns the container itself, so no
        // delegate or context is needed.
        assertSame(container, new LazyComponent(1, new ComponentRecord(c -> c), "section").create(container));
    }

    @Test
    public void setsDescribeTheirVersions() {
        VersionProvider provider = new VersionProvider();
        LibraryVersionSet set = new LibraryVersionSet(new LinkedHashSet<>(List.of(new LibraryVersion("a", "1"), new LibraryVersion("b", "2"))), provider);
        // Entries print as name/version, separated by spaces, in the set's insertion order.
        assertEquals("a/1 b/2", set.describe());
        provider.libraries.add(new LibraryVersion("c", "3"));
        // The provider's list is read at describe time, so a library added later shows up after
        // the fixed ones.
        assertEquals("a/1 b/2 c/3", set.describe());
        assertEquals("LibraryVersion{libraryName=c, version=3}", new LibraryVersion("c", "3").toString());
    }
}
