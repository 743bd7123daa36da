package app.liveview;

import L3.m_2;
import P3.c_2;
import k4.f_2;
import r4.l_2;

public final class ResultMapper implements c_2 {
    public final l_2 mapper;

    public ResultMapper(LiveViewTask mapper) {
        this.mapper = mapper;
    }

    public final Object apply(Object obj) {
        f_2.j(obj, "p0");
        // The mapper's result is cast to m_2, so any other result type throws ClassCastException.
        return (m_2)this.mapper.k(obj);
    }
}
