/*
 * Marks a class as a gray rule for GrayAop's startup scan.
 */
package utils.global.gray;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 灰度路由设置
 * name: 标识灰度路由 选填 即有此注解就可以生效
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface GraySetting {

    /**
     * Must equal the name of the Gray methods it serves; both default to empty, so an unnamed
     * setting pairs with unnamed methods.
     */
    String name() default "";
}
