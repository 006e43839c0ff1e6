/*
 * Declares a documented marker annotation, tagged ApiMarker, for constructors, methods and types;
 * with SOURCE retention it never reaches class files.
 */
package annotations;

import api.ApiMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.CONSTRUCTOR,
		ElementType.METHOD,
		ElementType.TYPE})
@Documented
@ApiMarker
public @interface MethodSourceMarker {
}
