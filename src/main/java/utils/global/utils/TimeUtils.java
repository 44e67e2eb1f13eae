/*
 * Holds one shared formatter printing year-month-day and 24-hour time to the second.
 */
package utils.global.utils;

import java.text.SimpleDateFormat;

/**
 * @description 时间的工具类
 */
public class TimeUtils {

    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
