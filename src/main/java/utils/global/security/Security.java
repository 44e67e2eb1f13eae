/*
 * Runtime annotation read by SecurityAop: on a method it switches argument decryption and result
 * encryption, and on a parameter it marks which argument to decrypt.
 */
package utils.global.security;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 特备注解
 * 注解的类必须为，{@link StringSecurity}
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@Inherited
public @interface Security {

    /**
     * 加密
     *
     * @return 默认加密
     */
    boolean encoded() default true;


    // Class the decrypted bytes are deserialized into; its package also limits which classes the
    // input filter accepts.
    Class<?> decodedType() default Object.class;

    /**
     * 是否解密
     */
    boolean decoded() default true;


}
