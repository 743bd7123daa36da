package app.decoder;

import common.UnitValue;
import functions.SchedulerSource;
import lambdas.LambdaBase;
import runtime.Intrinsics;

/**
 * variant picks the coroutine body launched on receiver: 0 is ReceiveFrameLambda, 1 is
 * ReceiveFrameWorker, and any other value is ReceiveFrameTask.
 */
public final class LaunchLambda extends LambdaBase implements SchedulerSource {
    public final int variant;
    public final FrameReceiver receiver;

    public LaunchLambda(FrameReceiver receiver, int variant) {
        this.variant = variant;
        this.receiver = receiver;
        super(0);
    }

    public final void launch() {
        FrameReceiver owner = this.receiver;
        switch (this.variant) {
            case 0:
                Intrinsics.launch(owner, null, new ReceiveFrameLambda(owner, null), 3);
                return;
            case 1:
                Intrinsics.launch(owner, null, new ReceiveFrameWorker(owner, null), 3);
                return;
            default:
                Intrinsics.launch(owner, null, new ReceiveFrameTask(owner, null), 3);
                return;
        }
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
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
