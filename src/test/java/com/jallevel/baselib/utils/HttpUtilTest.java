/*
 * Sends requests with HttpUtil.executeBody to a BackendServer on localhost, which the Backend rule
 * starts fresh for each test, and records which OnResultListener hooks fire. Each call blocks in
 * Screen.waitFor, which idles the main looper until onSuccess or onFailure is recorded, so the
 * asserts run only after the answer has arrived. The cases are a code-zero answer, an encrypted
 * password login, a token the server refuses, and a stopped server.
 */
package com.jallevel.baselib.utils;

import com.jallevel.baselib.config.Constanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Screen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** HttpUtil against the backend stand-in over HTTP on localhost. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /**
     * Starts the server before each test; after the test it stops the server and ends lingering
     * app threads.
     */
    @Rule
    public Backend backend = new Backend();

    /** Records which hooks were called, in order. */
    static class Recorder extends OnResultListener<Result> {
        Result success;
        String failure;
        String tokenInvalid;

        @Override
        public void onSuccess(Result result) {
            success = result;
        }

        @Override
        public void onFailure(String msg) {
            failure = msg;
        }

        @Override
        public void onTokenInvalue(String msg) {
            tokenInvalid = msg;
        }

        /**
         * onTokenInvalue alone does not count as done, because the invalid-session test expects
         * onFailure to follow it.
         */
        boolean done() {
            return success != null || failure != null;
        }
    }

    /**
     * params may be null, as in the anonymous call; waitFor throws an AssertionError after about
     * 30 s if neither hook fires.
     */
    private Recorder call(String url, Map<String, Object> params) throws Exception {
        final Recorder recorder = new Recorder();
        HttpUtil.executeBody(url, params, recorder);
        Screen.waitFor(recorder::done);
        return recorder;
    }

    private Map<String, Object> login(String phone, String password) {
        Map<String, Object> param = new HashMap<>();
        param.put("login", phone);
        // The server checks the encrypted form, so a plain password would not match.
        param.put("password", AES128Utils.encrypt(password, Constanst.LOGIN_PASSWORD_SORT));
        param.put("userId", "0");
        return param;
    }

    @Test
    public void anAnswerWithCodeZeroReachesOnSuccess() throws Exception {
        Recorder r = call(ApiUrl.ANONYMOUS, null);
        assertNull(r.failure);
        assertFalse(StringUtil.isEmpty(r.success.getData("p").toString()));
        assertNotNull(r.success.getData("u"));
    }

    @Test
    public void theEncryptedPasswordIsWhatTheServerChecks() throws Exception {
        Recorder right = call(ApiUrl.bizLoginByDevicePassword, login("13800138000", "123456"));
        // The failure text is the assertion message, so a refused login reports the server's
        // reason.
        assertNotNull(right.failure, right.success);
        assertEquals("13800138000", right.success.getData("userMap", com.jallevel.huihuibusiness.model.User.class).getLogin());

        Recorder wrong = call(ApiUrl.bizLoginByDevicePassword, login("13800138000", "12345"));
        assertNull(wrong.success);
        assertEquals("密码错误", wrong.failure);
    }

    @Test
    public void anInvalidSessionCallsOnTokenInvalueThenOnFailure() throws Exception {
        Map<String, Object> param = new HashMap<>();
        param.put("token", "no-such-token");
        param.put("pageNo", 1);
        param.put("pageSize", 10);
        Recorder r = call(ApiUrl.storeList, param);
        assertNull(r.success);
        assertNotNull(r.tokenInvalid);
        assertEquals(r.tokenInvalid, r.failure);
    }

    @Test
    public void noServerIsAFailureWithTheNetworkMessage() throws Exception {
        // With the server stopped the request cannot connect, and the failure message must carry
        // the network wording instead of an exception.
        backend.server.stop();
        Recorder r = call(ApiUrl.ANONYMOUS, null);
        assertNull(r.success);
        assertTrue(r.failure, r.failure.contains("网络"));
    }
}
