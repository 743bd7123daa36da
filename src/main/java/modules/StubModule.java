package modules;

/** A camera module that ProviderFactory builds on request (nothing in the app requests it yet). */
public final class StubModule {
}
