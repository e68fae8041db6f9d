package com.zenbenex.qqyybfq.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class AlipayUtilTest {
    /** The served Alipay SDK runs here; whatever it answers, the order stays unpaid. */
    @Test
    public void payComesBackUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        AlipayUtil.INSTANCE.pay(activity, "app_id=2021000000000000&biz_content=%7B%22total_amount%22%3A%220.01%22%7D&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=2025-01-01+00%3A00%3A00&version=1.0&sign=x",
                new AlipayUtil.PayResultListener() {
                    @Override public void onPaySuccess(String resultInfo) { answers.add("success " + resultInfo); }
                    @Override public void onPayFailed(String resultInfo) { answers.add("failed " + resultInfo); }
                    @Override public void onPayCanceled() { answers.add("canceled"); }
                });
        Loop.until(() -> !answers.isEmpty(), 60);
        // No Alipay app on this phone and no way out to Alipay: the SDK's own answer here is 5000
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("failed ") || answers.get(0).equals("canceled"));
    }
}
