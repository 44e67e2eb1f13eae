/*
 * Tests the token interceptor with JWT on: requests without a valid accessToken header get the
 * check-failure JSON, while a fresh token, a PassRequest endpoint and an excluded path get
 * through.
 */
package example;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

import utils.global.Interceptor.TokenInterceptorConfig;
import utils.global.jwt.JwtUtils;

import static org.assertj.core.api.Assertions.assertThat;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"utils.jwt.enabled=true", "utils.jwt.salt=pepper"})
@Import(TokenCheckTest.TokenCheck.class)
class TokenCheckTest {

    // Imported configuration supplying the interceptor setup with /open excluded from the token
    // check.
    static class TokenCheck {
        @Bean
        TokenInterceptorConfig tokenInterceptorConfig() {
            return new TokenInterceptorConfig().addexcludePath("/open");
        }
    }

    @Autowired
    TestRestTemplate rest;

    @Test
    void requestsWithoutAValidTokenAreSentToTokenCallback(@Autowired JwtUtils jwtUtils) {
        // A missing header and an unparseable token both yield the same failure JSON with code -41
        // instead of hello.
        assertThat(helloWith(null)).isEqualTo("{\"msg\":\"校验异常\",\"code\":-41,\"data\":null}");
        assertThat(helloWith("not-a-token")).isEqualTo("{\"msg\":\"校验异常\",\"code\":-41,\"data\":null}");
        // A token from the context's JwtUtils, signed with its salt, passes.
        assertThat(helloWith(jwtUtils.createToken(-1L))).isEqualTo("hello");
        assertThat(rest.getForObject("/pass", String.class)).isEqualTo("pass");
        assertThat(rest.getForObject("/open", String.class)).isEqualTo("open");
    }

    private String helloWith(String token) {
        HttpHeaders headers = new HttpHeaders();
        // No header at all when token is null, to test the missing-token case.
        if (token != null) headers.set("accessToken", token);
        return rest.exchange("/hello", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
    }
}
