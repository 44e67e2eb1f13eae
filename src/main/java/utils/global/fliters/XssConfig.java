/*
 * Active only when utils.xss.enabled is true. It then binds XssProperties from configuration,
 * imports XssAop as a bean, and logs a line whenever this configuration object is created.
 */
package utils.global.fliters;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Import;

import utils.global.UtilsConfig;

/**
 * @package: utils.global.fliters
 */
@ConditionalOnProperty(value = "utils.xss.enabled", havingValue = "true")
@EnableConfigurationProperties(XssProperties.class)
@Import(XssAop.class)
public class XssConfig {

    private static final Logger log = LoggerFactory.getLogger(XssConfig.class);

    {
        log.info(String.format(UtilsConfig.printInfo, "xss"));
    }
}
