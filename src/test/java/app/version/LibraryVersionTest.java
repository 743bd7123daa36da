package app.version;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.firebase.bridge.VersionSource;
import components.ComponentRecord;
import components.ComponentRuntime;
import components.QualifiedKey;
import container.ComponentContainer;

/** Job 13: library versions from platform information, wrapped components, version sets. */
@RunWith(RobolectricTestRunner.class)
public class LibraryVersionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String version(int kind) {
        ComponentRuntime runtime = new ComponentRuntime();
        runtime.put(QualifiedKey.of(Context.class), context);
        ComponentContainer container = new ComponentContainer();
        container.delegate = runtime;
        LibraryVersion made = (LibraryVersion) new LazyComponent(0, new VersionSource(kind), "lib").create(container);
        assertEquals("lib", made.libraryName);
        return made.version;
    }

    @Test
    public void versionsComeFromTheApplicationAndDevice() {
        assertEquals(String.valueOf(context.getApplicationInfo().targetSdkVersion), version(14));
        assertEquals(String.valueOf(context.getApplicationInfo().minSdkVersion), version(15));
        assertEquals("", version(16));
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WATCH, true);
        assertEquals("watch", version(16));
        assertEquals("", version(17));
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.store app/x");
        assertEquals("com.store_app_x", version(17));
    }

    @Test
    public void wrappedComponentIsCreatedInATraceSection() {
        ComponentContainer container = new ComponentContainer();
        assertSame(container, new LazyComponent(1, new ComponentRecord(c -> c), "section").create(container));
    }

    @Test
    public void setsDescribeTheirVersions() {
        LinkedHashSet<LibraryVersion> own = new LinkedHashSet<>(List.of(new LibraryVersion("a", "1"), new LibraryVersion("b", "2")));
        VersionProvider provider = new VersionProvider();
        LibraryVersionSet set = new LibraryVersionSet(own, provider);
        assertEquals("a/1 b/2", set.describe());
        provider.libraries.add(new LibraryVersion("c", "3"));
        assertEquals("a/1 b/2 c/3", set.describe());
        assertEquals("LibraryVersion{libraryName=c, version=3}", new LibraryVersion("c", "3").toString());
        assertEquals(new LibraryVersion("c", "3"), new LibraryVersion("c", "3"));
        assertEquals(new LibraryVersion("c", "3").hashCode(), new LibraryVersion("c", "3").hashCode());
    }
}
