/*
 * Holds the utils.gray settings that GrayConfig binds and GrayAop reads at startup.
 */
package utils.global.gray;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "utils.gray")
public class GrayProperties {

    private boolean enabled;

    /**
     * 需要扫描的有标有{@link GraySetting}注解的包 此项必填
     */
    private String basePackage;
}
