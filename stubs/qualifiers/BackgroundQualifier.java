package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for firebase-annotations' @Background executor qualifier. */
@Retention(RetentionPolicy.RUNTIME)
public @interface BackgroundQualifier {
}
