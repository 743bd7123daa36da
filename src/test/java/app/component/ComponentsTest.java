/*
 * Checks how ComponentProvider sorts a definition's dependencies into container type sets, builds
 * stores and wraps qualified executors, and how the instance listener and shutdown receiver treat
 * registered AppInstances.
 */
package app.component;

import static org.junit.Assert.*;

import android.content.*;
import components.*;
import container.ComponentContainer;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import events.EventPublisher;
import java.util.*;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.google.firebase.annotations.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One ComponentRuntime per test method, since JUnit makes a new test instance for each.
     */
    private final ComponentRuntime runtime = new ComponentRuntime();

    @Test
    public void dependenciesAreSortedForTheFactory() {
        QualifiedKey a = QualifiedKey.of(String.class), b = QualifiedKey.of(Integer.class), c = QualifiedKey.of(Long.class),
                d = QualifiedKey.of(Short.class), e = QualifiedKey.of(Byte.class), f = QualifiedKey.of(Double.class);
        // The two numbers decide the set: (1,0) direct, (2,0) set, (2,2) deferred, (2,1) set
        // provider, and (1,1) or (0,3) provider.
        Set<DependencySpec> deps = Set.of(new DependencySpec(a, 1, 0), new DependencySpec(b, 2, 0), new DependencySpec(c, 2, 2),
                new DependencySpec(d, 2, 1), new DependencySpec(e, 1, 1), new DependencySpec(f, 0, 3));
        // The factory returns the container it is given, so get() hands back the container whose
        // type sets are checked.
        ComponentContainer made = (ComponentContainer) new ComponentProvider(runtime, 1,
                new ComponentDefinition(container -> container, deps, Set.of(String.class))).get();
        // EventPublisher joins the direct types though no dependency names it.
        assertEquals(Set.of(a, QualifiedKey.of(EventPublisher.class)), made.directTypes);
        assertEquals(Set.of(b), made.setTypes);
        assertEquals(Set.of(c), made.deferredTypes);
        assertEquals(Set.of(d), made.setProviderTypes);
        assertEquals(Set.of(e, f), made.providerTypes);
    }

    @Test
    public void storesAreBuiltForTheAppOrTheKey() {
        EventPublisher publisher = new EventPublisher() { };
        // Registered so the built ConfigStorage can pick up this publisher.
        runtime.put(QualifiedKey.of(EventPublisher.class), publisher);
        // Mode 0 with an AppInstance builds ConfigStorage keyed by the instance name; a context
        // and a name build a PreferenceStore keyed by that name.
        config.ConfigStorage cfg = (config.ConfigStorage) new ComponentProvider(new AppInstance("main", runtime), 0, context).get();
        assertEquals("main", cfg.key);
        assertSame(publisher, cfg.publisher);
        assertEquals("beat", ((storage.PreferenceStore) new ComponentProvider(context, "beat").get()).key);
    }

    @Test
    public void executorFactoriesWrapTheQualifiedExecutor() {
        Executor ui = Runnable::run, blocking = Runnable::run;
        runtime.put(new QualifiedKey(UiThread.class, Executor.class), ui);
        runtime.put(new QualifiedKey(Blocking.class, Executor.class), blocking);
        ComponentContainer container = new ComponentContainer();
        container.delegate = runtime;
        // INSTANCE_4 wraps the UiThread executor and INSTANCE_3 the Blocking one; with only these
        // registered, INSTANCE throws NullPointerException.
        assertSame(ui, ((ExecutorCoroutineDispatcher) ExecutorComponentFactory.INSTANCE_4.create(container)).getExecutor());
        assertSame(blocking, ((ExecutorCoroutineDispatcher) ExecutorComponentFactory.INSTANCE_3.create(container)).getExecutor());
        assertThrows(NullPointerException.class, () -> ExecutorComponentFactory.INSTANCE.create(container));
    }

    @Test
    public void appInstanceListeners() {
        AppInstance managed = new AppInstance("a", runtime), manual = new AppInstance("b", runtime);
        // Only the auto-managed instance receives the background state; "b" sees nothing.
        managed.autoManaged.set(true);
        AppInstance.INSTANCES.put("a", managed);
        AppInstance.INSTANCES.put("b", manual);
        new InstanceRegistryListener().onStateChanged(true);
        assertEquals(List.of(true), managed.backgroundStates);
        assertTrue(manual.backgroundStates.isEmpty());
        List<BroadcastReceiver> unregistered = new ArrayList<>();
        // The wrapper records unregisterReceiver so the test can see the receiver remove itself.
        ShutdownReceiver receiver = new ShutdownReceiver(new ContextWrapper(context) {
            @Override
            public void unregisterReceiver(BroadcastReceiver r) { unregistered.add(r); }
        });
        receiver.onReceive(context, new Intent());
        // Cleared before the asserts so a failure cannot leave these instances in the static map
        // for later tests.
        AppInstance.INSTANCES.clear();
        assertEquals(1, managed.initializations);
        assertEquals(List.of(receiver), unregistered);
    }
}
