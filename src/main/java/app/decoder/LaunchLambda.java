/*
 * A no-argument function that launches one frame-receiving task in FrameReceiver's coroutine
 * scope, chosen by variant: 0 runs ReceiveFrameLambda, 1 runs ReceiveFrameWorker, and any other
 * value runs ReceiveFrameTask. invoke returns Unit as soon as the coroutine is launched, without
 * waiting for it to finish.
 */
package app.decoder;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LaunchLambda extends Lambda<Object> implements Function0<Object> {
    public final int variant;
    public final FrameReceiver receiver;

    public LaunchLambda(FrameReceiver receiver, int variant) {
        // An arity of 0 matches Function0.
        super(0);
        this.variant = variant;
        this.receiver = receiver;
    }

    public final void launch() {
        FrameReceiver owner = this.receiver;
        switch (this.variant) {
            case 0:
                // Each launch builds a fresh task object for the new coroutine, adds no context
                // elements, and starts it with the default start mode.
                BuildersKt.launch(owner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ReceiveFrameLambda(owner).invoke(continuation));
                return;
            case 1:
                BuildersKt.launch(owner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ReceiveFrameWorker(owner).invoke(continuation));
                return;
            default:
                BuildersKt.launch(owner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ReceiveFrameTask(owner).invoke(continuation));
                return;
        }
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // All three cases make the same call, so variant is only read inside launch.
        switch (this.variant) {
            case 0:
                launch();
                return unit;
            case 1:
                launch();
                return unit;
            default:
                launch();
                return unit;
        }
    }
}
