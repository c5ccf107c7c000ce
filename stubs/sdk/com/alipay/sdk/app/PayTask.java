// Stand-in for the Alipay SDK's PayTask, which is not served here (com.alipay.sdk:alipaysdk-android).
// Written from the app's call site (AliApiUtil), not from the vendor SDK. Alipay cannot run here,
// so no order is ever paid: payV2 answers "4000" (payment failed) unless a test has set its next
// answer with setNextResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Billing stand-in: the cashier cannot be reached, so every payment comes back unpaid.
 */
public class PayTask {

    /** resultStatus of an unpaid order: the payment failed (the cashier cannot be reached here). */
    public static final String RESULT_UNPAID = "4000";

    /** How long payV2 blocks, as the real cashier call does. */
    static final long PAY_DELAY_MILLIS = 300;

    private static final AtomicReference<String> nextResultForTest = new AtomicReference<>();

    /**
     * The cashier would open over activity; here there is none.
     */
    public PayTask(Activity activity) {
    }

    /**
     * Blocks briefly, then answers {"resultStatus", "memo", "result"}. The order is not paid:
     * resultStatus is "4000", or the one answer a test set for this call.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        try {
            Thread.sleep(PAY_DELAY_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        String testStatus = nextResultForTest.getAndSet(null);
        Map<String, String> result = new HashMap<>();
        if (testStatus != null) {
            result.put("resultStatus", testStatus);
            result.put("memo", "answer set by a test");
        } else {
            result.put("resultStatus", RESULT_UNPAID);
            result.put("memo", "支付宝不可用：订单未支付");
        }
        result.put("result", "");
        return result;
    }

    /**
     * For tests only: the resultStatus of the next payV2 call (e.g. "9000", "6001"). Used by that
     * one call, then cleared; null clears it now.
     */
    public static void setNextResultForTest(String resultStatus) {
        nextResultForTest.set(resultStatus);
    }
}
