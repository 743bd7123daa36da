/*
 * Callback that receives a Bundle message together with a package name.
 */
package messaging;

import android.os.Bundle;

public interface MessageListener {

    void deliver(String packageName, Bundle message);
}
