/*
 * Copies the three known entries of Alipay's result map into fields; other keys are ignored, and a
 * null map leaves all three fields null.
 */
package com.galnevex.smallloan.activity.repayment;

import java.util.Map;

/**
 * Alipay's pay result, read from the map the SDK returns (keys resultStatus, result, memo).
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (key.equals("resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (key.equals("result")) {
                result = rawResult.get(key);
            } else if (key.equals("memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    /**
     * The status code string exactly as the map held it, or null when absent.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    // RepaymentTypeActivity logs the whole result.
    @Override
    public String toString() {
        // Fields that were absent appear as null inside the braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
