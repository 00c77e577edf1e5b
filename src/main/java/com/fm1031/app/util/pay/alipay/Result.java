/*
 * Parses an Alipay raw result string and keeps the text between the braces of its resultStatus
 * part.
 */
package com.fm1031.app.util.pay.alipay;

/**
 * 支付宝返回结果: raw form resultStatus={9000};memo={...};result={...}. 9000 means paid.
 */
public class Result {

    /**
     * This field is static, so every new Result overwrites it; it is reset to null first, so it
     * reflects only the latest parse.
     */
    public static String resultStatus;

    public Result(String rawResult) {
        resultStatus = null;
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                // For "resultStatus={9000}", start is 13 and end is 18, giving "9000"; without
                // braces the value stays null.
                int start = part.indexOf('{'), end = part.lastIndexOf('}');
                if (start >= 0 && end > start) {
                    resultStatus = part.substring(start + 1, end);
                }
            }
        }
    }
}
