/*
 * Spring MVC interceptor that lets a request through only when its accessToken header holds a JWT
 * that JwtUtils verifies and whose version claim equals the current version. Otherwise it
 * redirects to /tokencallback and stops the handler chain. Non-controller handlers, and methods
 * marked PassRequest with value true, skip the check. TokenInterceptorUtils reads excludePaths
 * when it registers this interceptor, so paths should be added before then.
 */
package utils.global.Interceptor;

import com.auth0.jwt.interfaces.DecodedJWT;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

import utils.global.constant.PassRequest;
import utils.global.jwt.JwtUtils;

/**
 * @class: TokenInterceptorConfig
 * @package: utils.global.Interceptor
 * @description: 基础配置类转型 TokenInterceptor
 */

@Data
public class TokenInterceptorConfig implements HandlerInterceptor {

    private static final Logger log = LoggerFactory.getLogger(TokenInterceptorConfig.class);

    /**
     * Paths that registration excludes from this interceptor. It starts with /tokencallback so the
     * redirect target is not itself checked.
     */
    protected LinkedList<String> excludePaths = new LinkedList<>();

    @Autowired
    JwtUtils jwtUtils;

    public TokenInterceptorConfig() {
        excludePaths.add("/tokencallback");
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Static resources and other handlers that are not controller methods pass unchecked.
        if (!(handler instanceof HandlerMethod)) {
            return true;
        }
        // PassRequest skips the check unless its value is explicitly false.
        if (((HandlerMethod) handler).getMethod().isAnnotationPresent(PassRequest.class)
                && ((HandlerMethod) handler).getMethod().getAnnotation(PassRequest.class).value()) {
            return true;
        }
        String token = request.getHeader("accessToken");
        // A missing or empty header fails the same way as a bad token.
        if (null == token || "".equals(token)) {
            response.sendRedirect("/tokencallback");
            return false;
        } else {
            DecodedJWT verify = jwtUtils.verify(token);
            // A null result from verify means the token was rejected.
            if (null == verify) {
                response.sendRedirect("/tokencallback");
                return false;
            }
            // Tokens issued under another version fail. A token without the claim also fails while
            // the current version is set.
            if (!Objects.equals(verify.getClaim("version").asString(), jwtUtils.getVersion())) {
                response.sendRedirect("/tokencallback");
                return false;
            }
        }
        return true;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {

    }

    /**
     * Changes matter only if made before registration reads the list.
     */
    public void addexcludePaths(List<String> paths) {
        excludePaths.addAll(paths);
    }

    /**
     * Returns this so several paths can be added in one chained expression.
     */
    public TokenInterceptorConfig addexcludePath(String path) {
        excludePaths.add(path);
        return this;
    }
}
