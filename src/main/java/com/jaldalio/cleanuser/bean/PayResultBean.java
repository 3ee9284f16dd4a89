package com.jaldalio.cleanuser.bean;

import java.util.Map;

/**
 * The result of an Alipay payment: the map PayTask.payV2 returns, keys resultStatus, result and memo.
 */
public class PayResultBean {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResultBean(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
