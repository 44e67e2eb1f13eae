/*
 * Runtime field constraint for Bean Validation, checked by XssEvenValidate; message, groups and
 * payload are the members the Bean Validation standard requires of every constraint annotation.
 */
package utils.global.fliters;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 数组个数必须为偶数 由{@link XssEvenValidate}校验
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(validatedBy = XssEvenValidate.class)
public @interface ArrayIsEven {

    String message() default "个数必须为偶数";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
