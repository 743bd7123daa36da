/*
 * A runtime-retained field annotation, so the layout can be read by reflection while the app runs.
 * Defaults are size 0, not an object, not an array and little-endian order; only fieldOrder must
 * always be given.
 */
package packannotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Place and layout of a bean field on the wire (CommonUtils.serializeToBytes / deserialize):
// fields go in fieldOrder order; size is the byte width (strings, padding, overrides) or the
// element count of an array; isObject nests a bean; byteOrder "LITTLE_ENDIAN" or big-endian.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldOrder {
    int fieldOrder();

    int size() default 0;

    boolean isObject() default false;

    boolean isArray() default false;

    String byteOrder() default "LITTLE_ENDIAN";
}
