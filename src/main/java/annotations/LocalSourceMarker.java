/*
 * Declares a documented marker annotation, itself tagged ApiMarker, for packages, types and local
 * variables; it is kept only in source and the compiler discards it.
 */
package annotations;

import api.ApiMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PACKAGE,
		ElementType.TYPE,
		ElementType.LOCAL_VARIABLE})
@Documented
@ApiMarker
public @interface LocalSourceMarker {
}
