/*
 * Read at runtime from the called Method, so one value per method sets the command code.
 */
package wire;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// The IO-control command code the method's bytes are sent with.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Tag {
    int value();
}
