/*
 * Declares a documented type marker tagged ApiMarker; its SOURCE retention means only source tools
 * see it, and it is absent at run time.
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
public @interface SourceTypeAnnotation {
}
