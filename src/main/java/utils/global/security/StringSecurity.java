/*
 * Request wrapper pairing an encrypted hex string with the object SecurityAop decodes from it.
 */
package utils.global.security;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 请求传参传递类型
 *
 * @param <T> decoder
 */
@Data
@AllArgsConstructor
public class StringSecurity<T> implements Serializable {

    private String resource;

    private T decoder;

}
