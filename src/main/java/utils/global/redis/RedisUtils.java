/*
 * Thin wrapper over the utilsRedisTemplate value operations for storing, reading and deleting
 * single keys.
 */
package utils.global.redis;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * @description redis 工具类
 */
public class RedisUtils {

    @Autowired
    RedisTemplate<String, Object> utilsRedisTemplate;

    /**
     * @param time 过期时间 单位秒 -1表示无限期
     */
    public void set(String key, Object value, long time) {
        // Only exactly -1 means no expiry; any other value becomes a TTL in seconds, so 1 lets the
        // key vanish after about a second.
        if (time != -1) {
            utilsRedisTemplate.opsForValue().set(key, value, time, TimeUnit.SECONDS);
        } else {
            utilsRedisTemplate.opsForValue().set(key, value);
        }
    }

    public Object get(String key) {
        return utilsRedisTemplate.opsForValue().get(key);
    }

    public void delete(String key) {
        utilsRedisTemplate.delete(key);
    }
}
