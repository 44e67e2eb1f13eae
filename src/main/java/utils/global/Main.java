/*
 * Starts a Spring Boot application with auto-configuration enabled on this class.
 */
package utils.global;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;

/**
 * @class: Main
 * @package: utils.global
 * @description: main
 */
@EnableAutoConfiguration
public class Main {

    public static void main(String[] args) {
        SpringApplication.run(Main.class, args);
    }

}
