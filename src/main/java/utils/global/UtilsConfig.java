/*
 * On construction prints a banner read from the utils-banner.txt classpath resource, followed by a
 * coloured name and version line. printInfo is the shared format string that the other
 * configurations use to log an added bean.
 */
package utils.global;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import cn.hutool.core.io.IoUtil;

/**
 * @class: UtilsConfig
 * @package: utils.global
 * @description: 初始化识别一些基本信息
 */
public class UtilsConfig {

    private String version = "v1.0.0";

    public static String printInfo = "|| Utils Manager add Bean ( %s ) success.";

    public UtilsConfig() throws IOException {
        InputStream resourceAsStream = UtilsConfig.class.getClassLoader().getResourceAsStream("utils-banner.txt");
        String banner = IoUtil.read(resourceAsStream, StandardCharsets.UTF_8);
        System.out.println(banner);

        // ANSI escapes: red label, then green version, each followed by a reset.
        System.out.print("\033[0;0;31m:: Utils Manager ::\033[0;0;0m");
        System.out.print("                            ");
        System.out.println("\033[0;0;32m( " + version + " )\033[0;0;0m\n");

    }


}
