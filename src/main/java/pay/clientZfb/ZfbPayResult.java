/*
 * Splits the result text that the Alipay clients post to their handler into three public fields,
 * each left null when the input is null or lacks that part.
 */
package pay.clientZfb;

/**
 * Alipay's result text "resultStatus={..};memo={..};result={..}" split into its parts.
 */
public class ZfbPayResult {
    public String resultStatus;
    public String memo;
    public String result;

    public ZfbPayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("memo")) {
                memo = value(part, "memo");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            }
        }
    }

    private static String value(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) {
            return "";
        }
        start += prefix.length();
        // The last closing brace is used, so braces inside a value survive: "memo={a}b}" gives
        // "a}b".
        int end = content.lastIndexOf("}");
        return end >= start ? content.substring(start, end) : "";
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
