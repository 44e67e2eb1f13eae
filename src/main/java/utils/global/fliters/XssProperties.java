/*
 * Settings bound from the utils.xss prefix and validated on binding; ignore must have an even
 * number of entries, since they are matched in pairs.
 */
package utils.global.fliters;

import java.io.Serializable;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.validation.annotation.Validated;

/**
 * @class: XssProperties
 * @package: utils.global.fliters
 */
@Data
@ConfigurationProperties(prefix = "utils.xss")
@Validated
public class XssProperties implements Serializable {

    private boolean enabled;

    @ArrayIsEven(message = "匹配需成对，匹配个数必须为偶数")
    private String[] ignore;

}
