/*
 * Contract for a rule that names the version a request should reach.
 */
package utils.global.gray;

import javax.servlet.http.HttpServletRequest;

@FunctionalInterface
public interface GrayRoule {

    /**
     * The result is compared with Gray.version by exact string equality.
     */
    String passVersion(HttpServletRequest request);
}
