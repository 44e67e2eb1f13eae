/*
 * End-to-end tests for the library's parts against the running example application on a random
 * port. Each test drives one part through HTTP or an injected bean: exception answers, flow
 * limiting, single-worker messaging, JWT checks, XSS cleaning, gray routing, encrypted arguments,
 * Redis storage and API export. The shared properties switch the parts on and supply the salt,
 * ignore pairs, gray rule package and AES key the tests rely on.
 */
package example;

import cn.hutool.crypto.symmetric.AES;

import com.alibaba.excel.EasyExcel;
import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.DecodedJWT;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.util.LinkedMultiValueMap;

import utils.global.constant.RestfulType;
import utils.global.jwt.JwtProperties;
import utils.global.jwt.JwtUtils;
import utils.global.redis.RedisUtils;
import utils.global.security.SecurityAop;
import utils.global.singlework.WorkManager;
import utils.global.utils.ApiExportUtils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * The key is 16 characters, a valid AES-128 length, and must equal the one the security test
 * encrypts with; the gray package is where HeaderGrayRoule lives.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "utils.jwt.enabled=true", "utils.jwt.salt=pepper",
        "utils.xss.enabled=true", "utils.xss.ignore=<b>,</b>",
        "utils.gray.enabled=true", "utils.gray.base-package=example.grayrule",
        "utils.security.enabled=true", "utils.security.key=0123456789abcdef"})
class PartsTest {

    @Autowired
    TestRestTemplate rest;

    @Test
    void baseExceptionAnswersItsRestfulJson() {
        Map<String, Object> answer = rest.getForObject("/orders/7", Map.class);
        assertThat(answer).containsEntry("msg", "order missing").containsEntry("code", RestfulType.ERROR.getCode());
    }

    @Test
    void limitFlowRefusesAfterItsFirstCalls() {
        List<Map<String, Object>> answers = new ArrayList<>();
        // Four back-to-back calls against maxFlow 1; only the first and last answers are checked.
        for (int i = 0; i < 4; i++) answers.add(rest.getForObject("/limited", Map.class));
        assertThat(answers.get(0)).containsEntry("code", RestfulType.FLOW_SUCCESS.getCode());
        assertThat(answers.get(3)).containsEntry("msg", "流量限制").containsEntry("code", RestfulType.FLOW_AILURE.getCode());
    }

    @Test
    void singleWorkReceivesEveryMessage(@Autowired WorkManager workManager) throws InterruptedException {
        workManager.createWork("inbox", ExampleApplication.Inbox.class);
        workManager.pushWork("inbox", "first");
        workManager.pushWork("inbox", "second");
        // poll waits up to five seconds rather than assuming delivery is done when pushWork
        // returns; messages must come out in push order.
        assertThat(ExampleApplication.Inbox.RECEIVED.poll(5, TimeUnit.SECONDS)).isEqualTo("first");
        assertThat(ExampleApplication.Inbox.RECEIVED.poll(5, TimeUnit.SECONDS)).isEqualTo("second");
    }

    @Test
    void jwtTokensVerifyOnlyUnderTheirSaltAndBeforeExpiry(@Autowired JwtUtils jwtUtils) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user", "ada");
        // An expiry of -1 gives a token that verifies, carrying the caller's claims plus the
        // util's version claim.
        DecodedJWT verified = jwtUtils.verify(jwtUtils.createToken(params, -1L));
        assertThat(verified.getClaim("user").asString()).isEqualTo("ada");
        assertThat(verified.getClaim("version").asString()).isEqualTo(jwtUtils.getVersion());

        // An expiry one minute in the past makes verify return null rather than throw.
        assertThat(jwtUtils.verify(jwtUtils.createToken(params, System.currentTimeMillis() - 60_000))).isNull();
        // The right version claim signed under another key is also rejected with null.
        assertThat(jwtUtils.verify(JWT.create().withClaim("version", jwtUtils.getVersion()).sign(Algorithm.HMAC256("salt")))).isNull();

        // Built outside Spring with empty properties, so no salt is configured; it must still
        // verify a token it created itself.
        JwtUtils unsalted = new JwtUtils();
        unsalted.setJwtProperties(new JwtProperties());
        assertThat(unsalted.verify(unsalted.createToken(-1L))).isNotNull();
    }

    @Test
    void xssClearsAnnotatedArgumentsAndLetsIgnoredTagsThrough() {
        String sent = "<script>x</script><b>hi</b>";
        ExampleApplication.Note note = new ExampleApplication.Note();
        note.setText(sent);
        Map<String, Object> answer = rest.postForObject("/xss?clear={c}&plain={p}", note, Map.class, sent, sent);
        // Script tags are escaped while <b> and </b>, listed in utils.xss.ignore, are put back.
        String cleared = "&lt;script&gt;x&lt;/script&gt;<b>hi</b>";
        assertThat(answer).containsEntry("clear", cleared).containsEntry("plain", sent).containsEntry("note", cleared);
        // The method-level annotations clean both the parameter and the note, and the answer
        // concatenates them.
        assertThat(rest.postForObject("/xss-all?clear={c}", note, String.class, sent)).isEqualTo(cleared + cleared);
    }

    @Test
    void grayRoutesToTheVersionTheRuleNames() {
        // GRAY_CALLS is static and shared, so stale entries are cleared first.
        ExampleApplication.ExampleController.GRAY_CALLS.clear();
        // Header v2 routes to grayV2, whose null return yields a null body.
        assertThat(grayAs("v2")).isNull();
        assertThat(grayAs("v1")).isEqualTo("v1");
        // A version no method carries still ends in the mapped v1 handler.
        assertThat(grayAs("v9")).isEqualTo("v1");
        assertThat(ExampleApplication.ExampleController.GRAY_CALLS).containsExactly("v2", "v1", "v1");
    }

    private String grayAs(String version) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("version", version);
        return rest.exchange("/gray", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
    }

    @Test
    void securityDecryptsTheArgumentAndEncryptsTheAnswer() throws Exception {
        AES aes = new AES("0123456789abcdef".getBytes(StandardCharsets.UTF_8));
        // The parameter is the hex AES encryption of the text Arrays.toString gives for the
        // Java-serialized String, the form the security advice must accept.
        String resource = aes.encryptHex(Arrays.toString(serialize("hello")));

        Map<String, Object> answer = rest.getForObject("/secure?resource={r}", Map.class, resource);

        assertThat(answer).containsEntry("msg", "ok").containsEntry("code", 1);
        // data comes back as hex ciphertext of the serialized answer, hello with the endpoint's
        // exclamation mark.
        byte[] data = aes.decrypt((String) answer.get("data"));
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            assertThat(in.readObject()).isEqualTo("hello!");
        }
        SecurityAop securityAop = new SecurityAop();
        // A serialized LinkedMultiValueMap given where a String is expected must fail with
        // InvalidClassException.
        assertThatThrownBy(() -> securityAop.bytesToObject(serialize(new LinkedMultiValueMap<>()), String.class))
                .isInstanceOf(InvalidClassException.class);
        // A non-serializable object must fail with NotSerializableException as the cause of the
        // thrown exception.
        assertThatThrownBy(() -> securityAop.objectToBytes(new Object())).hasCauseInstanceOf(NotSerializableException.class);
    }

    private static byte[] serialize(Object object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // toByteArray runs after the try block because closing the stream flushes its buffered
        // block data; reading earlier could give truncated bytes.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        return bytes.toByteArray();
    }

    @Test
    void redisUtilsStoresJsonWithAndWithoutExpiry(@Autowired RedisUtils redisUtils, @Autowired StringRedisTemplate raw)
            throws InterruptedException {
        redisUtils.set("a", "apple", -1);
        assertThat(redisUtils.get("a")).isEqualTo("apple");
        // The raw string view shows the JSON encoding, quotes included, and -1 from getExpire
        // means no TTL.
        assertThat(raw.opsForValue().get("a")).isEqualTo("\"apple\"");
        assertThat(raw.getExpire("a")).isEqualTo(-1L);

        redisUtils.set("b", "banana", 1);
        Thread.sleep(2000);
        assertThat(redisUtils.get("b")).isNull();

        redisUtils.delete("a");
        assertThat(redisUtils.get("a")).isNull();
    }

    @Test
    void apiExportListsEachPathOnceInTxtAndXlsx(@TempDir Path dir) throws Exception {
        List<?> apis = ApiExportUtils.getListApis("/api");
        File txt = dir.resolve("apis.txt").toFile();
        ApiExportUtils.getApisToTxt("/api", txt.getPath());
        List<String> lines = Files.readAllLines(txt.toPath());
        // One text line per listed API; /api/orders must appear exactly once.
        assertThat(lines).hasSize(apis.size()).containsOnlyOnce("/api/orders").contains("/api/gray");

        String xlsx = dir.resolve("apis.xlsx").toString();
        ApiExportUtils.getApisToExcle("/api", xlsx);
        // The workbook's first column is the header api followed by every text line, hence one
        // more row.
        assertThat(firstColumn(Files.readAllBytes(Path.of(xlsx)))).startsWith("api").containsAll(lines).hasSize(lines.size() + 1);

        MockHttpServletResponse response = new MockHttpServletResponse();
        ApiExportUtils.getApisToExcle("/api", response);
        assertThat(firstColumn(response.getContentAsByteArray())).containsExactlyInAnyOrderElementsOf(firstColumn(Files.readAllBytes(Path.of(xlsx))));
    }

    private static List<String> firstColumn(byte[] xlsx) {
        // headRowNumber(0) reads the header row as data, which is why the api heading shows up in
        // the column.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().headRowNumber(0).doReadSync();
        return rows.stream().map(row -> row.get(0)).collect(Collectors.toList());
    }
}
