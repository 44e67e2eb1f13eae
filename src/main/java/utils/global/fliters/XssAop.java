/*
 * Around advice that HTML-escapes arguments before the target method runs. A String argument is
 * replaced in the argument array when XssClear marks it or its method. An object argument has its
 * String fields rewritten in place when XssClearField marks it or its method. Both paths go
 * through clear, which escapes and then restores each tag from the ignore setting, and the cleaned
 * array is what the target receives.
 */
package utils.global.fliters;

import cn.hutool.core.util.ReflectUtil;
import cn.hutool.http.HtmlUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 在方法执行前清理入参
 * {@link XssClear}: 清理字符串入参 标在方法上时清理所有字符串入参
 * {@link XssClearField}: 清理入参的所有字符串字段 标在方法上时清理所有入参
 * utils.xss.ignore 中成对的标签不转义
 */
@Aspect
public class XssAop {

    @Autowired
    XssProperties xssProperties;

    /**
     * Matches methods that carry either annotation themselves, plus any method with at least one
     * parameter carrying it.
     */
    @Pointcut("@annotation(utils.global.fliters.XssClear) || @annotation(utils.global.fliters.XssClearField)"
            + " || execution(* *(.., @utils.global.fliters.XssClear (*), ..))"
            + " || execution(* *(.., @utils.global.fliters.XssClearField (*), ..))")
    public void xss() {}

    @Around("xss()")
    public Object xssAop(ProceedingJoinPoint joinPoint) throws Throwable {
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        Parameter[] parameters = method.getParameters();
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < parameters.length; i++) {
            if (method.isAnnotationPresent(XssClear.class) || parameters[i].isAnnotationPresent(XssClear.class)) {
                // Strings are immutable, so the cleaned value must replace the array slot;
                // non-String arguments are left alone here.
                if (args[i] instanceof String) args[i] = clear((String) args[i]);
            }
            if (method.isAnnotationPresent(XssClearField.class) || parameters[i].isAnnotationPresent(XssClearField.class)) {
                clearField(args[i]);
            }
        }
        // Passing args is what makes the target see the cleaned values; proceed() without
        // arguments would resend the originals.
        return joinPoint.proceed(args);
    }

    private void clearField(Object arg) {
        if (arg == null) return;
        for (Field field : ReflectUtil.getFields(arg.getClass())) {
            if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
                ReflectUtil.setFieldValue(arg, field, clear((String) ReflectUtil.getFieldValue(arg, field)));
            }
        }
    }

    private String clear(String value) {
        if (value == null) return null;
        String result = HtmlUtil.escape(value);
        if (xssProperties.getIgnore() != null) {
            for (String tag : xssProperties.getIgnore()) {
                // With ignore set to <b>,</b>, the input <b>hi</b> escapes to
                // &lt;b&gt;hi&lt;/b&gt; and both tags are then put back.
                result = result.replace(HtmlUtil.escape(tag), tag);
            }
        }
        return result;
    }
}
