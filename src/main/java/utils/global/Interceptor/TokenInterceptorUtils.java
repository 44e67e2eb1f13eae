/*
 * Registers the TokenInterceptorConfig bean with Spring MVC for all paths except its exclude list,
 * and exists only when such a bean is present. It logs a line whenever this configuration object
 * is created.
 */
package utils.global.Interceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import utils.global.UtilsConfig;

/**
 * @class: TokenInterceptorUtils
 * @package: utils.global.Interceptor
 * @description: Token自动检测拦截过滤
 */
@ConditionalOnBean(TokenInterceptorConfig.class)
@Configuration
public class TokenInterceptorUtils implements WebMvcConfigurer {

    private static final Logger log = LoggerFactory.getLogger(TokenInterceptorUtils.class);

    {
        // Instance initializer, so the message is logged on construction, before field injection.
        log.info(String.format(UtilsConfig.printInfo,"tokenInterceptor"));
    }

    @Autowired
    TokenInterceptorConfig interceptorConfig;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(interceptorConfig)
                .addPathPatterns("/**")
                .excludePathPatterns(interceptorConfig.excludePaths);
    }



}
