/*
 * Enables JWT support only when utils.jwt.enabled is exactly true, binding JwtProperties and
 * registering JwtUtils as a bean.
 */
package utils.global.jwt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Import;

import utils.global.UtilsConfig;

@ConditionalOnProperty(value = "utils.jwt.enabled", havingValue = "true")
@EnableConfigurationProperties(JwtProperties.class)
@Import(JwtUtils.class)
public class JwtConfig {

    private static final Logger log = LoggerFactory.getLogger(JwtConfig.class);

    public JwtConfig() {
        // Logs the shared printInfo startup line with the feature name jwt.
        log.info(String.format(UtilsConfig.printInfo, "jwt"));
    }

}
