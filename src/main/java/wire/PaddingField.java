/*
 * Runtime-kept parameter marker reserving zero bytes; value 3 writes 00 00 00.
 */
package wire;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// value zero bytes; the argument is not read.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface PaddingField {
    int value();
}
