/*
 * Enables the security feature only when the property utils.security.enabled equals true. It then
 * binds SecurtiyProperties, imports the SecurityAop aspect together with the AESUtils it
 * autowires, and logs a startup line.
 */
package utils.global.security;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Import;

import utils.global.UtilsConfig;
import utils.global.utils.AESUtils;

/**
 * @description 自动配装security
 */
@ConditionalOnProperty(value = "utils.security.enabled", havingValue = "true")
@EnableConfigurationProperties(SecurtiyProperties.class)
@Import({SecurityAop.class, AESUtils.class})
public class SecurityConfig {


    private static final Logger log = LoggerFactory.getLogger(SecurityConfig.class);

    public SecurityConfig() {
        log.info(String.format(UtilsConfig.printInfo, "security"));
    }

}
