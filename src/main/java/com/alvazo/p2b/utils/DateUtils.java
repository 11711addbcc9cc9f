/*
 * Splits a "date time" string at fixed character positions into its date part and its time part.
 */
package com.alvazo.p2b.utils;

public class DateUtils {

    /**
     * 截取日期部分（前10位）
     * 例如："2016-06-02 19:25:46"截取为"2016-06-02"
     *
     * @param json
     */
    public static String interceptDateByYMD(String json) {
        if (json == null || "".equals(json)) {
            return "";
        } else {
            // Only strings longer than ten characters are cut; shorter ones are returned
            // unchanged.
            if (json.length() > 10) {
                json = json.substring(0, 10);
            }
            return json;
        }
    }

    /**
     * 截取第11位之后的时间部分
     *
     * @param json
     */
    public static String interceptDateByHMS(String json) {
        if (json == null || "".equals(json)) {
            return "";
        } else {
            // The time starts at index 11, after the separating space, so "2016-06-02 19:25:46"
            // gives "19:25:46"; an 11-character string yields "".
            if (json.length() > 10) {
                json = json.substring(11, json.length());
            }
            return json;
        }
    }
}
