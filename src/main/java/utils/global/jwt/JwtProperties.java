/*
 * Binds the utils.jwt settings: the on/off switch for the JWT part and its signing salt.
 */
package utils.global.jwt;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "utils.jwt")
public class JwtProperties {

    private boolean enabled;

    /**
     * token 签名用的盐 不填时启动时随机生成一次
     */
    private String salt;
}
