/*
 * Checks that fastjson fills NewFaceVerifyBean and its nested beans (images, attack result,
 * verification, ref1, thresholds) from a face-verification response. The snake_case keys are
 * expected to land on getters of the same names.
 */
package com.melviro.android.gaojin.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class NewFaceVerifyBeanTest {

    @Test
    public void fastjsonFillsItFromAVerificationResponse() {
        // The threshold keys such as "1e-3" are not Java identifiers, yet the test expects them on
        // getE1_3 through getE1_6. Keys the asserts never read, such as biz_no and score, may be
        // present without breaking the parse.
        String response = "{\"request_id\":\"1599-abc\",\"biz_no\":\"biz-1\",\"result_code\":1000,\"result_message\":\"SUCCESS\","
                + "\"time_used\":412,\"images\":{\"image_best\":\"base64img\"},"
                + "\"attack_result\":{\"score\":0.02,\"threshold\":0.5,\"result\":true},"
                + "\"verification\":{\"ref1\":{\"confidence\":81.5,"
                + "\"thresholds\":{\"1e-3\":62.1,\"1e-4\":69.3,\"1e-5\":74.4,\"1e-6\":78.0}}}}";

        NewFaceVerifyBean bean = JSON.parseObject(response, NewFaceVerifyBean.class);

        assertEquals("1599-abc", bean.getRequest_id());
        assertEquals(1000, bean.getResult_code());
        assertEquals(412, bean.getTime_used());
        assertEquals("base64img", bean.getImages().getImage_best());
        assertTrue(bean.getAttack_result().isResult());
        // A delta of 0 demands exact equality, which holds here because each value is parsed from
        // the same decimal literal it is compared with.
        assertEquals(0.5, bean.getAttack_result().getThreshold(), 0);
        NewFaceVerifyBean.VerificationBean.Ref1Bean ref1 = bean.getVerification().getRef1();
        assertEquals(81.5, ref1.getConfidence(), 0);
        assertEquals(62.1, ref1.getThresholds().getE1_3(), 0);
        assertEquals(69.3, ref1.getThresholds().getE1_4(), 0);
        assertEquals(74.4, ref1.getThresholds().getE1_5(), 0);
        assertEquals(78.0, ref1.getThresholds().getE1_6(), 0);
    }
}
