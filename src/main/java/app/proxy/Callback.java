package app.proxy;

/**
 * Receives an object or an int value.
 */
public interface Callback {
    public void onValue(Object value);
    /**
     * Int variant of onValue; receives the primitive value directly.
     */
    public void onInt(int value);
}
