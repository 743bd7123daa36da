package app.version;

import app.firebase.bridge.VersionSource;

import components.Component;
import components.ComponentRecord;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import container.ComponentContainer;

/**
 * Component factory that either builds a library version from platform information
 * or creates a wrapped component inside a trace section.
 */
public final class LazyComponent implements Component<Object> {

    /**
     * Type of work to do in the create method: 0 builds a library version, anything else
     * delegates to a wrapped component.
     */
    public final int kind;

    /**
     * The library name for kind 0, otherwise the name of the trace section.
     */
    public final String name;

    /**
     * An opaque payload for additional information.
     *
     * Depending on the kind, the payload is a {@link PlatformVersionSource}
     * or a {@link ComponentRecord}.
     */
    public final Object payload;

    public LazyComponent(int kind, Object payload, String name) {
        this.kind = kind;
        this.name = name;
        this.payload = payload;
    }

    @Override
    public final Object create(ComponentContainer container) {
        switch (kind) {
            case 0:
                // For kind 0 the payload must be both a PlatformVersionSource and a VersionSource,
                // or a cast throws ClassCastException.
                PlatformVersionSource source = (PlatformVersionSource) payload;
                Context context = container.get(Context.class);
                VersionSource data = (VersionSource) source;
                String data1 = "";
                // Any data kind other than 14, 15 or 16 reports the installer package name.
                switch (data.kind) {
                    case 14: { // target SDK version
                        ApplicationInfo info = context.getApplicationInfo();
                        data1 = info != null ? String.valueOf(info.targetSdkVersion) : "";
                    }
                    break;
                    case 15: { // min SDK version
                        ApplicationInfo info = context.getApplicationInfo();
                        // ApplicationInfo.minSdkVersion exists only from API 24, so older
                        // platforms report "".
                        data1 = info != null && Build.VERSION.SDK_INT >= 24 ? String.valueOf(info.minSdkVersion) : "";
                    }
                    break;
                    case 16: { // device type
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Features are checked in this order and the first match wins; "embedded"
                        // is only checked from API 26, and no match gives "".
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            data1 = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            data1 = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            data1 = "auto";
                        } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            data1 = "embedded";
                        } else {
                            data1 = "";
                        }
                    }
                    break;
                    default: { // installer package name
                        // getInstallerPackageName returns null when no installer is recorded,
                        // which becomes "".
                        String installingPkg = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        data1 = installingPkg != null ? FirebaseCommonRegistrar.safeValue(installingPkg) : "";
                    }
                }
                return new LibraryVersion(name, data1);
            default:
                ComponentRecord component = (ComponentRecord) payload;
                try {
                    // beginSection sits inside the try, so the finally closes the section even
                    // when create throws.
                    Trace.beginSection(name);
                    return component.component.create(container);
                } finally {
                    Trace.endSection();
                }
        }
    }
}
