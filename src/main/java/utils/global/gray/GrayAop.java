/*
 * Routes a call on a @Gray method to the method whose version a request rule picks. At startup run
 * scans the top level of the configured base package, instantiates each class carrying
 * @GraySetting and stores it in roules under that annotation's name. The around advice looks a
 * rule up by the intercepted method's Gray name and asks it for the version to pass. It then
 * either proceeds with the intercepted method or reflectively invokes a method on the same target
 * with matching name and version. run must have filled roules before annotated methods are called,
 * since the map starts empty.
 */
package utils.global.gray;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 使用步骤
 *
 * 在使用@Gray注解之后
 * 在任一类上使用@GraySetting注解 个数任意
 * 实现GrayRoule接口即可
 *
 */
@Aspect
public class GrayAop implements CommandLineRunner {

    @Autowired
    GrayProperties grayProperties;

    /**
     * One rule per GraySetting name; a later class with the same name replaces an earlier one.
     */
    private ConcurrentHashMap<String, GrayRoule> roules = new ConcurrentHashMap<>();

    @Pointcut(value = "@annotation(gray)")
    public void grayMethod(Gray gray) { }

    @Around(value = "grayMethod(gray)", argNames = "joinPoint,gray")
    public Object grayAop(ProceedingJoinPoint joinPoint, Gray gray) throws Throwable {
        // Needs a servlet request bound to the current thread, so the advice works only while a
        // web request is being handled.
        ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = requestAttributes.getRequest();
        String name = gray.name();
        String passVersion = roules.get(name).passVersion(request);
        Object proceed = null;
        boolean found = false;
        // 当前版本通行
        if (gray.version().equals(passVersion)) {
            proceed = joinPoint.proceed();
            found = true;
        } else {
            // 找到这个类所有的方法
            Method[] methods = joinPoint.getTarget().getClass().getMethods();
            // 遍历所有符合条件的方法
            for (Method method : methods) {
                if (method.isAnnotationPresent(Gray.class)) {
                    Gray annotation = method.getAnnotation(Gray.class);
                    // 如果标注了 Gray 注解并且版本匹配 以及 name 也相同的方法则执行这个方法
                    if (annotation.version().equals(passVersion) && annotation.name().equals(gray.name())) {
                        proceed = method.invoke(joinPoint.getTarget(), joinPoint.getArgs());
                        found = true;
                    }
                }
            }
        }
        // 如果未获取到新版本的方法那么执行当前方法
        return found ? proceed: joinPoint.proceed();
    }

    @Override
    public void run(String... args) throws Exception {
        String basePackage = grayProperties.getBasePackage();
        Resource[] files = new PathMatchingResourcePatternResolver(GrayAop.class.getClassLoader()).getResources(
            "classpath:" + basePackage.replace(".", "/") + "/*.class"
        );
        // Fails startup when the package path holds no class files at all.
        if (files == null || files.length == 0) throw new GrayRouleException();
        for (Resource graySetting: files) {
            // 包名加上文件名 .class 之前的部分作为类名
            String className = basePackage + "." + graySetting.getFilename().substring(0, graySetting.getFilename().indexOf(".class"));
            className = className.replace(File.separator, ".");
            Class<?> settingClass = Class.forName(className);
            if (settingClass.isAnnotationPresent(GraySetting.class)) {
                GraySetting annotation = settingClass.getAnnotation(GraySetting.class);
                // newInstance needs an accessible no-argument constructor, and the class must
                // implement GrayRoule or the cast fails.
                roules.put(annotation.name(), (GrayRoule) settingClass.newInstance());
            }
        }

    }
}
