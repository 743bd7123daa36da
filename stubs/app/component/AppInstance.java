package app.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import collection.MapValueCollection;
import components.ComponentRuntime;

/**
 * Stand-in for FirebaseApp: the named app instances (INSTANCES, guarded by LOCK), each with its
 * components; it records the background states and initializations it is told of.
 */
public class AppInstance {
    public static final Object LOCK = new Object();
    public static final InstanceMap INSTANCES = new InstanceMap();

    public final String name;
    public final ComponentRuntime components;
    public final AtomicBoolean autoManaged = new AtomicBoolean();
    public final List<Boolean> backgroundStates = new ArrayList<>();
    public int initializations;

    public AppInstance(String name, ComponentRuntime components) {
        this.name = name;
        this.components = components;
    }

    public String getKey() {
        return name;
    }

    public void notifyBackgroundState(boolean background) {
        backgroundStates.add(background);
    }

    public void initialize() {
        initializations++;
    }

    /** Map whose values() is the MapValueCollection view, as ShutdownReceiver expects. */
    public static final class InstanceMap extends HashMap<String, AppInstance> {
        @Override
        public MapValueCollection<AppInstance> values() {
            return new MapValueCollection<>(super.values());
        }
    }
}
