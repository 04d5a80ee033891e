/*
 * Runs the account tasks the screens use straight through RequestHelper against the shared news
 * server: send code, register, login, logout, verify code, and third-party login and binding. run
 * attaches a LoginCallback that turns each reply into "ok: " or "no: " plus the message, so each
 * step is checked with one string.
 */
package com.mitano.chinanews.view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitano.chinanews.module.entity.UserEntity;
import com.mitano.chinanews.util.RequestHelper;

import newsserver.Accounts;
import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTasksTest {
    @Before
    public void startServer() {
        NewsServer.shared();
    }

    /** Runs the task as the screens do and answers "ok: message" or "no: message" from its callback. */
    public static String run(Task task, String... params) throws InterruptedException {
        // A one-slot array lets the anonymous callback write the answer that the waiting loop
        // below reads.
        final String[] answer = new String[1];
        task.setCallback(new LoginCallback() {
            public void onSuccess(UserEntity result) {
                answer[0] = "ok: " + result.getMessage();
            }

            public void onFailure(UserEntity result) {
                answer[0] = "no: " + result.getMessage();
            }
        });
        // With no parameters the task goes to RequestHelper.logout, which is how LocalUserAccount
        // is run below; otherwise executeTask passes the parameters on.
        if (params.length == 0) RequestHelper.logout(task);
        else RequestHelper.executeTask(task, params);
        // Waits at most 400 rounds of 10 ms, about four seconds. If no callback came, null is
        // returned and the caller's assertEquals fails.
        for (int i = 0; i < 400 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }

    @Test
    public void registerWithTheIssuedCodeThenLoginAndLogout() throws Exception {
        assertEquals("ok: 验证码已发送", run(new SendCodeTask(), "13700001111"));
        String code = Accounts.lastCode("13700001111");
        assertEquals("ok: 注册成功", run(new RegisterTask(), "tester1", "secret1", "13700001111", code));
        // The two nulls fill the login task's last two parameter slots.
        assertEquals("ok: 登录成功", run(new LoginTask(), "tester1", "secret1", null, null));
        assertEquals("tester1", RequestHelper.getCurrentUser().getUserName());
        // The server's session record for the client's session id must name the same user.
        assertEquals("tester1", Accounts.userBySession(RequestHelper.getSessionId()).getString("userName"));
        assertEquals("ok: 已退出登录", run(new LocalUserAccount()));
        assertNull(RequestHelper.getCurrentUser());
        assertNull(RequestHelper.getSessionId());
    }

    @Test
    public void wrongPasswordAndWrongCodeAreRefused() throws Exception {
        assertEquals("no: 用户名或密码错误", run(new LoginTask(), "newsfan", "wrong1", null, null));
        run(new SendCodeTask(), "13700002222");
        // Appending a digit always gives a string different from the issued code, so the code must
        // be refused.
        String wrong = Accounts.lastCode("13700002222") + "0";
        assertEquals("no: 验证码错误", run(new RegisterTask(), "tester2", "secret2", "13700002222", wrong));
        assertEquals("no: 验证码错误", run(new VerifyCodeTask(), wrong, "13700002222"));
    }

    @Test
    public void unboundThirdPartyIdThenBoundLogsIn() throws Exception {
        assertEquals("no: 该账号尚未绑定", run(new QqLoginTask(), "2", "weibo-uid-77"));
        assertEquals("ok: 绑定成功", run(new ThirdPartyRegisterTask(), "2", "weibo-uid-77", "reader2", "abcdef"));
        // Logging out between binding and login shows that the second QqLoginTask signs in on its
        // own.
        run(new LocalUserAccount());
        assertEquals("ok: 登录成功", run(new QqLoginTask(), "2", "weibo-uid-77"));
        assertEquals("读者二", RequestHelper.getCurrentUser().getNickname());
    }
}
