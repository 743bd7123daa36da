/*
 * Wraps a controller so it can be added to a connection state reporter's observer list.
 */
package app.liveview;

public final class ControllerHolder {
    public final BriririoController controller;

    public ControllerHolder(BriririoController controller) {
        this.controller = controller;
    }
}
