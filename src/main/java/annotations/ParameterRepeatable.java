/*
 * Declares a parameter annotation that may be written several times on one parameter; the repeats
 * are wrapped in ParameterContainer, and both are readable at run time.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Repeatable(value = ParameterContainer.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.PARAMETER})
public @interface ParameterRepeatable {
}
