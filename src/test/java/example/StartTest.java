/*
 * Startup tests that run the example application with different switches and read the console
 * output to see which parts announce themselves, plus one that expects startup to fail.
 */
package example;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ConfigurableApplicationContext;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

@ExtendWith(OutputCaptureExtension.class)
class StartTest {

    /**
     * Part names as they appear inside the parentheses of each startup announcement.
     */
    private static final String[] PARTS = {"jwt", "xss", "gray", "limitflow", "security", "redis"};

    @Test
    void eachPartThatIsOnIsAnnounced(CapturedOutput output) {
        try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, "--server.port=0",
                "--utils.jwt.enabled=true", "--utils.xss.enabled=true", "--utils.security.enabled=true",
                "--utils.gray.enabled=true", "--utils.gray.base-package=example.grayrule")) {
            // The banner's last art line and its version tag must be printed.
            assertThat(output.getOut()).contains("|___/", "( v1.0.0 )");
            for (String part : PARTS) {
                assertThat(output.getOut()).contains("|| Utils Manager add Bean ( " + part + " ) success.");
            }
        }
    }

    @Test
    void partsAreOffUnlessSwitchedOn(CapturedOutput output) {
        // Only limitflow is switched off explicitly; the other parts stay off because enabled is
        // not set, while redis is announced without any switch.
        try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, "--server.port=0",
                "--utils.limitflow.enabled=false")) {
            assertThat(output.getOut()).contains("( redis )").doesNotContain("( jwt )", "( xss )", "( gray )",
                    "( limitflow )", "( security )");
        }
    }

    @Test
    void anOddXssIgnoreListRefusesTheStart() {
        // Three ignore entries cannot form open and close pairs, so startup must fail with the
        // pairing message as root cause.
        assertThatThrownBy(() -> SpringApplication.run(ExampleApplication.class, "--server.port=0",
                "--utils.xss.enabled=true", "--utils.xss.ignore=<b>,</b>,<i>"))
                .getRootCause().hasMessageContaining("匹配需成对，匹配个数必须为偶数");
    }
}
