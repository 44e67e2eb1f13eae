/*
 * Sample Spring Boot application the tests start. Its controller exercises the library's
 * annotations one endpoint each, and the nested exception, note and work classes are what those
 * endpoints and the tests use. Static collections record what ran so tests can check it
 * afterwards.
 */
package example;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import akka.japi.pf.ReceiveBuilder;
import lombok.Data;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import utils.global.constant.BaseException;
import utils.global.constant.PassRequest;
import utils.global.constant.RestfulJson;
import utils.global.constant.RestfulType;
import utils.global.fliters.XssClear;
import utils.global.fliters.XssClearField;
import utils.global.gray.Gray;
import utils.global.limitflow.LimitFlow;
import utils.global.security.Security;
import utils.global.security.StringSecurity;
import utils.global.singlework.BaseWork;

/**
 * A user's application: it has the library on its classpath and uses its annotations.
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * Thrown by the orders endpoint; init overrides only the message, and PartsTest expects the
     * code of RestfulType.ERROR alongside it.
     */
    public static class OrderMissing extends BaseException {
        @Override
        public void init() {
            restfulJson.setMsg("order missing");
        }
    }

    @Data
    public static class Note {
        private String text;
    }

    public static class Inbox extends BaseWork {
        public static final BlockingQueue<Object> RECEIVED = new LinkedBlockingQueue<>();

        @Override
        public Receive execWork(ReceiveBuilder builder) {
            // matchAny accepts every message type and appends it to RECEIVED, which tests poll.
            return builder.matchAny(RECEIVED::add).build();
        }
    }

    @RestController
    public static class ExampleController {

        /**
         * Copy-on-write so request threads can append while a test reads it; the test clears it
         * before use.
         */
        public static final List<String> GRAY_CALLS = new CopyOnWriteArrayList<>();

        /**
         * Both paths reach the same handler, which always throws.
         */
        @GetMapping({"/orders", "/orders/{id}"})
        public RestfulJson order() throws OrderMissing {
            throw new OrderMissing();
        }

        /**
         * PartsTest expects the first of four quick calls to pass and the fourth to be refused.
         */
        @LimitFlow(name = "once", maxFlow = 1)
        @GetMapping("/limited")
        public RestfulJson limited() {
            return RestfulJson.type(RestfulType.FLOW_SUCCESS);
        }

        /**
         * Only clear and note are marked, so plain arrives exactly as sent.
         */
        @PostMapping("/xss")
        public Map<String, String> xss(@XssClear @RequestParam String clear, @RequestParam String plain,
                                       @XssClearField @RequestBody Note note) {
            Map<String, String> result = new HashMap<>();
            result.put("clear", clear);
            result.put("plain", plain);
            result.put("note", note.getText());
            return result;
        }

        /**
         * Marked on the method, so every String argument is escaped and every argument's String
         * fields are cleaned.
         */
        @XssClear
        @XssClearField
        @PostMapping("/xss-all")
        public String xssAll(@RequestParam String clear, @RequestBody Note note) {
            return clear + note.getText();
        }

        @Gray(version = "v1")
        @GetMapping("/gray")
        public String grayV1() {
            GRAY_CALLS.add("v1");
            return "v1";
        }

        /**
         * Has no request mapping; PartsTest reaches it through /gray with version header v2, and
         * the null return gives an empty body.
         */
        @Gray(version = "v2")
        public String grayV2() {
            GRAY_CALLS.add("v2");
            return null;
        }

        @Security
        @GetMapping("/secure")
        public RestfulJson secure(@Security(decodedType = String.class) StringSecurity<String> request) {
            // PartsTest sends an encrypted hello and expects hello! back, encrypted, in data.
            return new RestfulJson<>("ok", 1, request.getDecoder() + "!");
        }

        @GetMapping("/hello")
        public String hello() {
            return "hello";
        }

        /**
         * TokenCheckTest expects this endpoint to answer without a token.
         */
        @PassRequest
        @GetMapping("/pass")
        public String pass() {
            return "pass";
        }

        /**
         * Unmarked; TokenCheckTest excludes this path from the token check in its own
         * configuration.
         */
        @GetMapping("/open")
        public String open() {
            return "open";
        }
    }
}
