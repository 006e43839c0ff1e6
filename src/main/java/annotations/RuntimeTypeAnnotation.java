/*
 * Declares a documented, run-time-retained marker for types, itself tagged ApiMarker, so
 * reflection on an annotated class can find it.
 */
package annotations;

import api.ApiMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Documented
@ApiMarker
public @interface RuntimeTypeAnnotation {
}
