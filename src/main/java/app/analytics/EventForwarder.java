/*
 * Relays measurement events to a MessageListener in one of two modes picked by kind. A nonzero
 * kind passes on each event that has an origin and whose name is not in ExcludedEvents.names,
 * packed as name, timestampInMillis and params under message code 3. Kind 0 passes on only names
 * in the EventRegistration's eventNames set, translated through the EventNameTable pair, under
 * code 2.
 */
package app.analytics;

import connector.ListenerHolder;

import measurement.EventNameTable;
import measurement.OnEventListener;

import app.collect.hashmap.NameSet;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.MessageListener;

import app.collect.Preconditions;

import java.util.Set;

import registration.EventRegistration;

public final class EventForwarder implements OnEventListener {
    public final int kind;
    /**
     * Must be a ListenerHolder when kind is nonzero and an EventRegistration when kind is 0, or
     * the casts in onEvent throw ClassCastException.
     */
    public final Object ref;

    public EventForwarder(final int kind, final Object ref) {
        this.kind = kind;
        this.ref = ref;
    }

    @Override
    public final void onEvent(long timestamp, final Bundle params, final String origin, final String name) {
        if (this.kind != 0) {
            if (origin == null) {
                return;
            }
            if (!ExcludedEvents.names.contains(name)) {
                final Bundle message = new Bundle();
                message.putString("name", name);
                message.putLong("timestampInMillis", timestamp);
                message.putBundle("params", params);
                final Object listener = ((ListenerHolder)this.ref).listener;
                ((MessageListener)listener).onMessage(3, message);
                return;
            }
            return;
        }
        final EventRegistration registration = (EventRegistration)this.ref;
        if (!((Set)registration.eventNames).contains(name)) {
            return;
        }
        final Bundle events = new Bundle();
        final NameSet excludedNames = ExcludedEvents.names;
        String mappedName;
        // When mapName returns null the event's own name is sent unchanged.
        if ((mappedName = Preconditions.mapName(name, EventNameTable.sourceNames, EventNameTable.targetNames)) == null) {
            mappedName = name;
        }
        events.putString("events", mappedName);
        ((MessageListener)registration.listener).onMessage(2, events);
    }
}
