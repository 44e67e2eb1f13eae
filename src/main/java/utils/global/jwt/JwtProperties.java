package utils.global.jwt;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "utils.jwt")
public class JwtProperties {

    private boolean enabled;

    /**
     * token 签名用的盐 不填时每次签名随机生成
     */
    private String salt;
}
