/*
 * Global REST advice that turns a BaseException, or any subclass, thrown from a controller into
 * its prepared RestfulJson body. It logs the message and prints the stack trace before returning
 * the body.
 */
package utils.global.constant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * @class: ExceptionManager
 * @package: utils.global.constant
 * @description: 全局异常配置
 */
@RestControllerAdvice
public class ExceptionManager {

    private static final Logger log = LoggerFactory.getLogger(ExceptionManager.class);

    @ExceptionHandler(BaseException.class)
    public RestfulJson exceptionInfo(BaseException exception) {
        log.error(exception.getMessage());
        exception.printStackTrace();
        return exception.getRestfulJson();
    }
}
