/*
 * Generic response body holding a message, a numeric code and a payload; the static factories copy
 * the message and code from a RestfulType and leave the payload null.
 */
package utils.global.constant;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * @class: RestfulJson
 * @package: utils.global.constant
 * @description: 统一返回格式 {"msg":…,"code":…,"data":…}
 */
@Getter
@Setter
@AllArgsConstructor
public class RestfulJson<T> implements Serializable {

    private String msg;

    private Integer code;

    private T data;

    public static <T> RestfulJson<T> type(RestfulType type) {
        return new RestfulJson<>(type.getDescription(), type.getCode(), null);
    }

    public static <T> RestfulJson<T> error() {
        return type(RestfulType.ERROR);
    }
}
