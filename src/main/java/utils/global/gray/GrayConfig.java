/*
 * Turns on gray routing only when utils.gray.enabled is exactly true, binding GrayProperties and
 * registering GrayAop as a bean.
 */
package utils.global.gray;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Import;

import utils.global.UtilsConfig;

@ConditionalOnProperty(value = "utils.gray.enabled", havingValue = "true")
@EnableConfigurationProperties(GrayProperties.class)
@Import(GrayAop.class)
public class GrayConfig {

    private static final Logger log = LoggerFactory.getLogger(GrayConfig.class);

    public GrayConfig() {
        // Logs a startup line built from the shared printInfo template with the feature name gray.
        log.info(String.format(UtilsConfig.printInfo, "gray"));
    }

}
