/*
 * Runtime-kept parameter marker; its order text picks the byte order for that argument's encoding.
 */
package wire;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Second annotation of a parameter: "LITTLE_ENDIAN", anything else is big-endian.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ByteOrderField {
    String order();
}
