/*
 * Gray rule picking the version from the request's version header; a missing header gives null.
 */
package example.grayrule;

import javax.servlet.http.HttpServletRequest;

import utils.global.gray.GrayRoule;
import utils.global.gray.GraySetting;

@GraySetting
public class HeaderGrayRoule implements GrayRoule {

    @Override
    public String passVersion(HttpServletRequest request) {
        return request.getHeader("version");
    }
}
