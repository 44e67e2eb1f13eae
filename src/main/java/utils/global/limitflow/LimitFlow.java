/*
 * Marks a method for rate limiting by LimitFlowAop, giving the limiter's shared name, permits per
 * second and warm-up period.
 */
package utils.global.limitflow;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * limitflow的注解
 * name 当前策略的名字
 * maxFlow 每秒允许通行量
 * expandedTime 预热时间 单位由 timeUnit 指定
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LimitFlow {

    /**
     * Methods sharing a name share one limiter.
     */
    String name() default "DEFAULT";
    long maxFlow() default 20;
    /**
     * Warm-up length, read in timeUnit.
     */
    long expandedTime() default 5;
    TimeUnit timeUnit() default TimeUnit.SECONDS;

}
