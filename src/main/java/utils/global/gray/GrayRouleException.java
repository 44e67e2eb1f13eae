/*
 * Error thrown by GrayAop when the scanned package holds no class files.
 */
package utils.global.gray;

import utils.global.constant.BaseException;

public class GrayRouleException extends BaseException {
    @Override
    public void init() {
        restfulJson.setMsg("未设置 Gray Roule");
    }
}
