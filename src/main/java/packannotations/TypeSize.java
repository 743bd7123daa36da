/*
 * A runtime-retained annotation for classes, carrying a single required int read by reflection.
 */
package packannotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Wire width in bytes of a datavalues class.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeSize {
    int value();
}
