package client;

/** Stand-in for Play-services' GoogleApi.Settings; no member is called. */
public final class ApiSettings {
}
