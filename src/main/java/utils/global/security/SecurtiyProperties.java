/*
 * Binds the utils.security settings: the switch for the security part and its AES key.
 */
package utils.global.security;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "utils.security")
public class SecurtiyProperties {

    private boolean enabled;

    /**
     * AES 密钥 长度为 16、24 或 32 个字符
     */
    private String key;
}
