/*
 * Endpoint that token checks redirect to on failure; it answers every call with the AUTH_FAILURE
 * body and exists only when a TokenInterceptorConfig bean is present.
 */
package utils.global.Interceptor;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import utils.global.constant.RestfulJson;
import utils.global.constant.RestfulType;

/**
 * @class: TokenCallBack
 * @package: utils.global.Interceptor
 * @description: 基础拦截报错重定向控制类
 */
@ConditionalOnBean(TokenInterceptorConfig.class)
@RestController
public class TokenCallBack {

    @RequestMapping("tokencallback")
    public RestfulJson tokenCallback() {

        return RestfulJson.type(RestfulType.AUTH_FAILURE);
    }
}
