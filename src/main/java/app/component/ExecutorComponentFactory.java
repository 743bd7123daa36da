/*
 * Turns an Executor registered in a ComponentContainer into a coroutine dispatcher, with kind
 * choosing the qualifier used for the lookup: 0 is Background, 1 is Lightweight, 2 is Blocking,
 * and anything else is UiThread. The four shared instances cover those kinds in order. create
 * simply forwards to createDispatcher, so the container must hold an executor under the chosen
 * qualifier for create to succeed.
 */
package app.component;

import components.Factory;
import components.QualifiedKey;
import container.ComponentContainer;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.Blocking;
import com.google.firebase.annotations.concurrent.Lightweight;
import com.google.firebase.annotations.concurrent.UiThread;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public final class ExecutorComponentFactory implements Factory {
    /**
     * There is one instance per qualifier: INSTANCE is Background, INSTANCE_2 is Lightweight,
     * INSTANCE_3 is Blocking and INSTANCE_4 is UiThread.
     */
    public static final ExecutorComponentFactory INSTANCE = new ExecutorComponentFactory(0);
    public static final ExecutorComponentFactory INSTANCE_2 = new ExecutorComponentFactory(1);
    public static final ExecutorComponentFactory INSTANCE_3 = new ExecutorComponentFactory(2);
    public static final ExecutorComponentFactory INSTANCE_4 = new ExecutorComponentFactory(3);
    public final int kind;

    // wraps the executor registered under the qualifier chosen by kind
    public final CoroutineDispatcher createDispatcher(ComponentContainer container) {
        Object executor;
        switch (this.kind) {
            case 0:
                executor = container.get(new QualifiedKey(Background.class, Executor.class));
                // A null from the container throws here, so a missing executor fails at the lookup
                // rather than later inside the dispatcher.
                Intrinsics.checkNotNullExpressionValue(executor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                executor = ExecutorsKt.from((Executor) executor);
                break;
            case 1:
                executor = container.get(new QualifiedKey(Lightweight.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(executor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                executor = ExecutorsKt.from((Executor) executor);
                break;
            case 2:
                executor = container.get(new QualifiedKey(Blocking.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(executor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                executor = ExecutorsKt.from((Executor) executor);
                break;
            // Any kind other than 0, 1 or 2 falls through to here and gets the UiThread executor.
            default:
                executor = container.get(new QualifiedKey(UiThread.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(executor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                executor = ExecutorsKt.from((Executor) executor);
                break;
        }
        // ExecutorsKt.from returns a dispatcher wrapping the executor, so this cast holds in every
        // branch.
        return (CoroutineDispatcher) executor;
    }

    @Override
    public final Object create(ComponentContainer container) {
        // Each case makes the same call, so kind only takes effect inside createDispatcher.
        switch (this.kind) {
            case 0:
                return createDispatcher(container);
            case 1:
                return createDispatcher(container);
            case 2:
                return createDispatcher(container);
            default:
                return createDispatcher(container);
        }
    }

    public ExecutorComponentFactory(int kind) {
        this.kind = kind;
    }
}
