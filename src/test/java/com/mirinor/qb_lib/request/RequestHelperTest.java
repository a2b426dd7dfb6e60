/*
 * Sends one data action and two reward callbacks through RequestHelper to StubServer on its
 * default port, then decrypts what the server stored. The data action's list, order number and
 * remark are checked. The reward with an empty user key must not arrive, and the one that does
 * must carry a sign computed from its own fields. Stopping the server in finally releases the port
 * even when an assert fails.
 */
package com.mirinor.qb_lib.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melviro.android.gaojin.Idle;
import com.mirinor.qb_lib.utils.SignUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {

    /**
     * Reverses the encoding the test expects from RequestHelper: Base64 without line wrapping,
     * then AES/ECB with PKCS5 padding, then UTF-8 JSON. The 16-byte key string gives an AES-128
     * key.
     */
    private static JSONObject decrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("KEY_PLACEHOLDER_".getBytes(StandardCharsets.UTF_8), "AES"));
        return JSON.parseObject(new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8));
    }

    @Test
    public void reportsReachTheAdServerEncrypted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final StubServer server = new StubServer(StubServer.DEFAULT_PORT);
        server.start();
        try {
            // "1,2,x" is expected to arrive as [1, 2, 0], so the token that is not a number
            // becomes 0.
            RequestHelper.uploadDataAction(context, "p1", 1, "1,2,x", "0", "order1", "shown");
            // With an empty user key, this reward is expected never to reach the server, which is
            // why rewards must end up holding exactly one entry.
            RequestHelper.sendRewardCallback(context, "p1", "", "order1", "extra");
            RequestHelper.sendRewardCallback(context, "p1", "user-9", "order1", "extra");
            // Waits on both lists, because the action and the reward travel as separate requests
            // with no fixed order between them.
            Idle.until(() -> server.state().getJSONArray("rewards").size() == 1 && !server.state().getJSONArray("dataActions").isEmpty());

            List<String> actions = server.state().getJSONArray("dataActions").toJavaList(String.class);
            // Takes the last stored action, the one this call is expected to add last.
            JSONObject action = decrypt(actions.get(actions.size() - 1));
            assertEquals("p1", action.getString("positionId"));
            assertEquals(List.of(1, 2, 0), action.getJSONArray("actionList").toJavaList(Integer.class));
            assertEquals("order1", action.getString("orderNo"));
            // The remark arrives with a comma and a version suffix appended to the text that was
            // passed in.
            assertEquals("shown,v1.09.28.1", action.getString("remark"));

            // Each stored reward is JSON text whose data field holds the encrypted payload,
            // whereas each data action is stored as the encrypted string itself.
            JSONObject reward = decrypt(JSON.parseObject(server.state().getJSONArray("rewards").getString(0)).getString("data"));
            assertTrue(reward.getBooleanValue("reward"));
            assertEquals("user-9", reward.getString("userKey"));
            // The imei is read back from the payload because it depends on the device. The sign is
            // then recomputed over positionId, userKey, orderNo, imei and the salt, joined without
            // separators.
            String imei = reward.getString("imei");
            assertEquals(SignUtils.sign("p1user-9order1" + imei + "SIGN_SALT_PLACEHOLDER"), reward.getString("sign"));
        } finally {
            server.stop();
        }
    }
}
