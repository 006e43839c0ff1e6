/*
 * Declares a documented, source-only marker for types, tagged ApiMarker; the compiler drops it, so
 * it leaves no trace in class files.
 */
package annotations;

import api.ApiMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
@Documented
@ApiMarker
public @interface TypeSourceMarker {
}
