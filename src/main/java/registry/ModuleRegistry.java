/*
 * Lazily creates one shared registry and one EventLogger with double-checked locking, hands out
 * named MmkvStore objects by get-or-create under a lock, and forwards event reports to the logger.
 * Several methods are plain aliases: getStore and get for open, reportEvent for logEvent, and the
 * three initialization checks.
 */
package registry;

import app.config.SdkHolder;
import app.storage.MmkvStore;
import app.storage.SharedRegistry;
import app.telemetry.EventLogger;

/**
 * The app's module registry: named MMKV stores, opened once each and kept in the shared registry,
 * and the event logger that connect and SDK events go to. A registry made with a key only names a
 * module.
 */
public final class ModuleRegistry {
    /**
     * volatile lets the unlocked first check see a fully built instance once another thread has
     * published it.
     */
    private static volatile ModuleRegistry instance;
    public final Object delegate;
    public final int key;

    public ModuleRegistry() {
        this(0);
    }

    public ModuleRegistry(int key) {
        this.key = key;
        // The delegate is captured here and open casts it, so open works only if
        // SharedRegistry.INSTANCE existed when this registry was built; getInstance ensures this
        // for its own instance.
        this.delegate = SharedRegistry.INSTANCE;
    }

    public static ModuleRegistry getInstance() {
        if (instance == null) {
            synchronized (ModuleRegistry.class) {
                // The shared registry is created inside the lock before the instance, so the new
                // registry's constructor sees it.
                if (SharedRegistry.INSTANCE == null) {
                    SharedRegistry.INSTANCE = new SharedRegistry();
                }
                if (instance == null) {
                    instance = new ModuleRegistry();
                }
            }
        }
        return instance;
    }

    /** The stores live in MMKV, which SdkConfig.init sets up; before it, no store can be opened. */
    public static void ensureInitialized() {
        if (SdkHolder.instance.application == null) {
            throw new IllegalStateException("You must call init method");
        }
    }

    public static void checkInitialized() {
        ensureInitialized();
    }

    public static void ensureReady() {
        ensureInitialized();
    }

    public MmkvStore open(String name) {
        SharedRegistry shared = (SharedRegistry) delegate;
        // Locking the map itself makes lookup and insert one step, so two threads asking for the
        // same name get one store.
        synchronized (shared.registry) {
            MmkvStore store = (MmkvStore) shared.registry.get(name);
            if (store == null) {
                store = new MmkvStore(name);
                shared.registry.put(name, store);
            }
            return store;
        }
    }

    public MmkvStore getStore(String name) {
        return open(name);
    }

    public MmkvStore get(String name) {
        return open(name);
    }

    public static EventLogger getLogger() {
        if (EventLogger.instance == null) {
            synchronized (ModuleRegistry.class) {
                if (EventLogger.instance == null) {
                    EventLogger.instance = new EventLogger();
                }
            }
        }
        return EventLogger.instance;
    }

    public void logEvent(String event, String code, int result, String detail, long durationMs) {
        getLogger().logEvent(event, code, result, detail, durationMs);
    }

    public void reportEvent(String event, String code, int result, String detail, long durationMs) {
        logEvent(event, code, result, detail, durationMs);
    }

    public void reportError(int sessionId, long durationMs, String detail) {
        // reportError and reportFailure bypass logEvent and call their own dedicated logger
        // methods.
        getLogger().logIotcCreate(sessionId, durationMs, detail);
    }

    public void reportFailure(int code, String detail) {
        getLogger().logSdkInit(code, detail);
    }
}
