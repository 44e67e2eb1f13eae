/*
 * Keeps the application context Spring hands over in a static field so code outside beans can look
 * beans up by type.
 */
package utils.global.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * @description 持有运行中的上下文 静态获取 Bean
 */
public class ContextUtils implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    public static <T> T getBean(Class<T> clazz) {
        // Works only after Spring has called setApplicationContext; until then context is null.
        return context.getBean(clazz);
    }
}
