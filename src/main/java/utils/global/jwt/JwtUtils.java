/*
 * Issues and checks HMAC-SHA256 signed JWTs. createToken adds an optional expiry, the given claims
 * and a version claim. It signs with the configured salt or, when that is null or empty, with a
 * per-JVM random key. verify picks the key by the same rule, so a token only verifies against the
 * key that signed it.
 */
package utils.global.jwt;

import cn.hutool.core.util.IdUtil;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.DecodedJWT;

import java.util.Date;
import java.util.HashMap;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Data
public class JwtUtils {

    private static final Logger log = LoggerFactory.getLogger(JwtUtils.class);

    @Autowired
    JwtProperties jwtProperties;

    /**
     * token随机字符串 可自行更换
     */
    private String version = IdUtil.randomUUID();

    /**
     * 未配置 salt 时签名与校验共用的随机密钥
     */
    private static final String RANDOM_SALT = IdUtil.randomUUID();

    /**
     * 获取token
     * @param params 媒介参数
     * @param expectedTime 到期时间 自1970年1月1日到现在的毫秒数 -1表示无限期
     * @return token
     */
    public String createToken(HashMap<String, String> params, Long expectedTime){
        JWTCreator.Builder builder = JWT.create();
        // -1 means no exp claim; any other value becomes the exp claim, read as epoch
        // milliseconds.
        if (expectedTime != -1) {
            builder.withExpiresAt(new Date(expectedTime));
        }
        if (params != null) {
            params.forEach(builder::withClaim);
        }
        // 写入 token 版本标识
        builder.withClaim("version", version);
        if (jwtProperties.getSalt() == null || "".equals(jwtProperties.getSalt())) {
            return builder.sign(Algorithm.HMAC256(RANDOM_SALT));
        } else {
            return builder.sign(Algorithm.HMAC256(jwtProperties.getSalt()));
        }
    }

    public String createToken(Long expectedTime) {
        return createToken(null, expectedTime);
    }

    public DecodedJWT verify(String token) {
        if (token == null || "".equals(token)) {
            log.warn("token 为空");
            return null;
        }
        try {
            String salt = jwtProperties.getSalt() == null || "".equals(jwtProperties.getSalt()) ? RANDOM_SALT : jwtProperties.getSalt();
            JWTVerifier verifier = JWT.require(Algorithm.HMAC256(salt)).build();
            // The library also rejects tokens whose exp has passed.
            return verifier.verify(token);
        } catch (IllegalArgumentException | JWTVerificationException e) {
            e.printStackTrace();
            return null;
        }
    }

}
