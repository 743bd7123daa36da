/*
 * Runtime-kept parameter marker; value 8 with "abc" gives its three UTF-8 bytes then five zero
 * bytes.
 */
package wire;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// UTF-8 text zero-padded to value bytes (value <= 0: its exact length).
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface StringField {
    int value();
}
