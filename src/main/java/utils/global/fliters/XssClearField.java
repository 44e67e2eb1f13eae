/*
 * Runtime-retained marker for methods or parameters, with an optional string value that defaults
 * to empty.
 */
package utils.global.fliters;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @method 方法，或者入参
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface XssClearField {

    String value() default "";
}
