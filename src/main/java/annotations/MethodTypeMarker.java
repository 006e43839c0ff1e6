/*
 * Declares a documented, source-only marker for methods, types and constructors, tagged ApiMarker,
 * together with a nested marker.
 */
package annotations;

import api.ApiMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD,
		ElementType.TYPE,
		ElementType.CONSTRUCTOR})
@Documented
@ApiMarker
public @interface MethodTypeMarker {

	// Unlike its enclosing type, this method marker is kept at run time, so reflection can read
	// it.
	@Retention(RetentionPolicy.RUNTIME)
	@Target({ElementType.METHOD})
	@interface NestedMethodMarker{
	}

}
