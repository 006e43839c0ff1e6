package json;

import com.transsion.json.ObjectDeserializer;

import transform.ValueTransformer;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * description: Json property mark
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE, ElementType.METHOD})
public @interface JsonField {
    /**
     * Gets json field name
     *
     * @return the json field name
     */
    String name() default "";

    /**
     * Whether this field is included in serialization
     *
     * @return the decision
     */
    boolean include() default true;

    /**
     * Gets a value transformer
     *
     * @return transformer type
     */
    Class<? extends ValueTransformer> transformer() default ValueTransformer.class;

    /**
     * Gets a object factory
     *
     * @return {@link ObjectDeserializer}
     */
    Class<? extends ObjectDeserializer> objectFactory() default ObjectDeserializer.class;
}
