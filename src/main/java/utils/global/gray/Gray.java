package utils.global.gray;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 灰度路由注解
 * name: 标识灰度路由 如使用了{@link Gray}注解后
 * 可在任一类上使用{@link GraySetting}注解 然后实现{@link GrayRoule}接口 具体接口实现什么功能 由自己定义
 * version: 标识版本 可根据不同的版本获取业务方应当访问的method并绑定请求上下文
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Gray {

    /**
     * 不填时为空字符串 对应{@link GraySetting}的默认名称
     * @return 灰度路由名称
     */
    String name() default "";

    /**
     * Compared with GrayRoule.passVersion by exact string equality; a method runs directly only
     * when the two match.
     */
    String version();
}
