/*
 * Holds several ParameterRepeatable annotations on one parameter; the compiler fills value when
 * that annotation is written more than once.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.PARAMETER})
public @interface ParameterContainer {
	ParameterRepeatable[] value();
}
