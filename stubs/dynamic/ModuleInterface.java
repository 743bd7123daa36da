package dynamic;

import android.os.IInterface;

/** Stand-in for Play-services' IObjectWrapper interface. */
public interface ModuleInterface extends IInterface {
}
