/*
 * Both fields are extracted once, in the constructor; each is null when its key is missing or raw
 * is null.
 */
package com.et.common.util;

/** The Alipay raw result "resultStatus={X};memo={Y};result={Z}" split into its fields. */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String raw) {
        resultStatus = field(raw, "resultStatus");
        result = field(raw, "result");
    }

    private static String field(String raw, String key) {
        if (raw == null) {
            return null;
        }
        // For "resultStatus={A};memo={B};result={C}" and key result, ";result={" is found at 25,
        // so start is 26, then 34 after "result={"; with no "};" after it, end is the last }, 35,
        // giving C. The "={" suffix keeps result from matching resultStatus.
        int start = raw.startsWith(key + "={") ? 0 : raw.indexOf(";" + key + "={") + 1;
        if (start < 0 || !raw.startsWith(key + "={", start)) {
            return null;
        }
        start += key.length() + 2;
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = Math.max(start, raw.lastIndexOf('}'));
        }
        return raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
