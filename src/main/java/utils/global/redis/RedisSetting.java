/*
 * Declares the RedisTemplate the utilities use, with plain string keys and JSON values.
 */
package utils.global.redis;

import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * @description redis 序列化设置 key 为字符串 value 为 json
 */
public class RedisSetting {

    @Bean
    public RedisTemplate<String, Object> utilsRedisTemplate(RedisConnectionFactory factory) {
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(factory);
        template.setKeySerializer(new StringRedisSerializer());
        // Values are written as Jackson JSON, so a stored String reads back through a plain string
        // template with quotes around it, as PartsTest checks.
        template.setValueSerializer(new GenericJackson2JsonRedisSerializer());
        return template;
    }
}
