/*
 * Rate-limits @LimitFlow methods with one Guava RateLimiter per policy name, kept in POOL for the
 * aspect's lifetime. A rejected call returns a flow-failure RestfulJson instead of running the
 * method.
 */
package utils.global.limitflow;

import com.google.common.util.concurrent.RateLimiter;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.global.constant.RestfulJson;
import utils.global.constant.RestfulType;
import utils.global.utils.TimeUtils;

@Aspect
public class LimitFlowAop {

    private static final Logger log = LoggerFactory.getLogger(LimitFlowAop.class);

    /**
     * The first method to use a name sets that limiter's rate and warm-up; later annotations with
     * the same name but other values are ignored.
     */
    private ConcurrentHashMap<String, RateLimiter> POOL = new ConcurrentHashMap<>();

    @Pointcut(value = "@annotation(limitFLow)")
    public void Limit(LimitFlow limitFLow) {}

    @Around(value = "Limit(limitFlow)")
    public Object LimitAspect(ProceedingJoinPoint point, LimitFlow limitFlow) throws Throwable {
        Method method = ((MethodSignature) point.getSignature()).getMethod();
        LimitFlow limitFLow = method.getAnnotation(LimitFlow.class);
        String name = limitFLow.name();
        // The very first call for a name creates the limiter and proceeds without taking a permit.
        if (!POOL.containsKey(name)) {
            POOL.put(name, RateLimiter.create(limitFLow.maxFlow(), limitFLow.expandedTime(), limitFLow.timeUnit()));
        } else if (!POOL.get(name).tryAcquire()) {
            log.warn(TimeUtils.sdf.format(System.currentTimeMillis()) + " : 流量策略" + name + " 限流中");
            return RestfulJson.type(RestfulType.FLOW_AILURE);
        }
        return point.proceed();
    }

}
