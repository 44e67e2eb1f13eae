/*
 * Method annotation read at runtime by TokenInterceptorConfig; when present with value true, the
 * default, that handler skips the token check.
 */
package utils.global.constant;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @class: PassRequest
 * @package: utils.global.constant
 * @description: 跳过校验检查
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PassRequest {
    boolean value() default true;
}
