/*
 * Binds the utils.limitflow settings; only the enabled switch exists.
 */
package utils.global.limitflow;

import java.io.Serializable;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "utils.limitflow")
@Data
public class LimitFlowProprtties implements Serializable {

    private boolean enabled;
}
