package app.liveview;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResultMapper implements Function<Object, ObservableSource<Boolean>> {
    public final Function1 mapper;

    public ResultMapper(LiveViewTask mapper) {
        this.mapper = mapper;
    }

    public final ObservableSource<Boolean> apply(Object value) {
        Intrinsics.checkNotNullParameter(value, "p0");
        // The mapper's result is cast to ObservableSource, so any other result type throws ClassCastException.
        return (ObservableSource<Boolean>)this.mapper.invoke(value);
    }
}
