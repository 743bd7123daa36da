package components;

/** Stand-in for a firebase-components Component seen from its factory side. */
public final class ComponentRecord {
    public final Component component;

    public ComponentRecord(Component component) {
        this.component = component;
    }
}
