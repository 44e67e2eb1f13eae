/*
 * Registers LimitFlowAop by default; matchIfMissing keeps it on when utils.limitflow.enabled is
 * absent, and only a value other than true turns it off.
 */
package utils.global.limitflow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Import;

import utils.global.UtilsConfig;

@ConditionalOnProperty(value = "utils.limitflow.enabled", havingValue = "true", matchIfMissing = true)
@EnableConfigurationProperties(LimitFlowProprtties.class)
@Import({LimitFlowAop.class})
public class LimitFlowConfig {

    private static final Logger log = LoggerFactory.getLogger(LimitFlowConfig.class);

    public LimitFlowConfig() {
        // Logs the shared printInfo startup line with the feature name limitflow.
        log.info(String.format(UtilsConfig.printInfo, "limitflow"));
    }

}
