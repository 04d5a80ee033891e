/*
 * Runs the login panel of the home screen's right menu. Registering with an SMS code signs the new
 * user in, and a QQ id with no account hands off to ThirdPartyBindingActivity. openLogin clears
 * any signed-in user, launches the app through AppFlow and opens the panel. It idles the main
 * looper so the panel is shown before the test types into it. AppFlow.close() ends the flow after
 * each test.
 */
package com.mitano.chinanews.view.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.view.AppFlow;
import com.mitano.chinanews.view.Screens;
import com.mitano.chinanews.view.index.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import newsserver.Accounts;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @After
    public void close() throws Exception {
        AppFlow.close();
    }
    private IndexActivity index;

    @Before
    public void openLogin() throws Exception {
        RequestHelper.setCurrentUser(null);
        index = AppFlow.launch();
        index.findViewById(R.id.right_btn).performClick();
        index.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) index.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithTheSmsCodeSignsTheNewUserIn() throws Exception {
        index.findViewById(R.id.fragment_user_register_tab).performClick();
        type(R.id.fragment_register_phone, "13700137000");
        index.findViewById(R.id.fragment_register_get_code_text).performClick();
        // Waits until the server has issued a code for this phone, then types that code.
        Screens.until(() -> Accounts.lastCode("13700137000") != null);
        type(R.id.fragment_register_code_input, Accounts.lastCode("13700137000"));
        type(R.id.fragment_register_username, "newreader");
        type(R.id.fragment_register_password, "pass1234");
        index.findViewById(R.id.fragment_register_register_button).performClick();

        final View user = index.findViewById(R.id.rl_user);
        // The user header turning visible marks the end of registration and sign-in.
        Screens.until(() -> user.getVisibility() == View.VISIBLE);
        assertEquals("newreader", RequestHelper.getCurrentUser().getUserName());
    }

    @Test
    public void aQqIdWithoutAnAccountOpensTheBindingScreen() throws Exception {
        index.findViewById(R.id.fragment_user_qq_login_button).performClick();
        // peek leaves the intent in place, so the wait does not consume it before
        // getNextStartedActivity reads it.
        Screens.until(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent binding = shadowOf(index).getNextStartedActivity();
        assertEquals(ThirdPartyBindingActivity.class.getName(), binding.getComponent().getClassName());
        // The QQ button must send thirdPartyFlg "1" and UserFragment.qqOpenId as the openId.
        assertEquals("1", binding.getStringExtra("thirdPartyFlg"));
        assertEquals(UserFragment.qqOpenId, binding.getStringExtra("openId"));
    }
}
