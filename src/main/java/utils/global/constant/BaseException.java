/*
 * Base for exceptions that carry a RestfulJson error body, which ExceptionManager returns as the
 * response. The body starts as RestfulJson.error(), and subclasses adjust it in init().
 * Constructors then set the message and any non-empty data.
 */
package utils.global.constant;

import java.util.HashMap;

import org.springframework.util.ObjectUtils;

/**
 * @class: BaseException
 * @package: utils.global.constant
 */
public abstract class BaseException extends Exception {

    protected RestfulJson<HashMap> restfulJson = RestfulJson.error();

    {
        // Runs before every constructor body, so a message or data passed in overrides what init
        // sets; subclass fields are still unset here.
        init();
    }

    public abstract void init();

    public BaseException() {
    }

    public BaseException(String message, HashMap<String,Object> data) {
        super(message);
        restfulJson.setMsg(message);
        // Null or empty maps leave the existing data untouched.
        if (!ObjectUtils.isEmpty(data)) restfulJson.setData(data);
    }

    public BaseException(String message, Throwable cause, HashMap<String, Object> data) {
        super(message, cause);
        restfulJson.setMsg(message);
        if (!ObjectUtils.isEmpty(data)) restfulJson.setData(data);
    }

    /**
     * The cause's message is not copied into the body.
     */
    public BaseException(Throwable cause, HashMap<String, Object> data) {
        super(cause);
        if (!ObjectUtils.isEmpty(data)) restfulJson.setData(data);
    }

    public RestfulJson getRestfulJson() {
        return restfulJson;
    }
}
