/*
 * Registers RedisUtils and RedisSetting as beans only when RedisTemplate is on the classpath, and
 * logs a startup line when the configuration is created.
 */
package utils.global.redis;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Import;
import org.springframework.data.redis.core.RedisTemplate;

import utils.global.UtilsConfig;

/**
 * @description 整合redis
 */
@ConditionalOnClass(RedisTemplate.class)
@Import({RedisUtils.class, RedisSetting.class})
public class RedisConfig {

    private static final Logger log = LoggerFactory.getLogger(RedisConfig.class);

    public RedisConfig() {
        // printInfo is used as a format string, with the feature name as its only argument.
        log.info(String.format(UtilsConfig.printInfo, "redis"));
    }
}
