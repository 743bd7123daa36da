package app.analytics;

import app.collect.hashmap.NameSet;

/** Stand-in for the analytics connector's set of event names never forwarded to other origins. */
public final class ExcludedEvents {
    public static final NameSet names = new NameSet("_e", "_f", "_iap", "_s", "_au", "_ui", "_cd");
}
