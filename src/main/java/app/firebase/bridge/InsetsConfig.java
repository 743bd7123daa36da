/*
 * kind is fixed at construction, while target is mutable and stays null until assigned.
 */
package app.firebase.bridge;

/**
 * Small holder merged into one class and selected by kind; target is the object it was given.
 */
public final class InsetsConfig {
    public final int kind;
    public Object target;

    public InsetsConfig(int kind) {
        this.kind = kind;
    }
}
