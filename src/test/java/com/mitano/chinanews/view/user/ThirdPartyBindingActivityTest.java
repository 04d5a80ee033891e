/*
 * Covers ThirdPartyBindingActivity, the screen opened when a third-party id has no account yet.
 * One test registers a new account with an SMS code and binds it; the other binds to an existing
 * account and checks the home screen's right menu. open() builds the screen with the extras the
 * sign-in screen sends, and await polls the main looper while server replies arrive. showsUser is
 * package-visible so QuickLoginActivityTest can reuse it.
 */
package com.mitano.chinanews.view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.view.AppFlow;
import com.mitano.chinanews.view.index.IndexActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyBindingActivityTest {

    @Before
    public void setUp() {
        newsserver.NewsServer.shared();
        // Starting with no current user makes the final getCurrentUser checks prove that the
        // binding signed someone in.
        RequestHelper.setCurrentUser(null);
    }

    @After
    public void close() {
        AppFlow.close();
    }

    /** The right menu's header shows the signed-in user's nickname, no longer 登录. */
    static void showsUser(IndexActivity index, String nickname) {
        // Callers pass the nickname, not the username, for example 读者二 for the account reader2.
        assertEquals(View.VISIBLE, index.findViewById(R.id.rl_user).getVisibility());
        assertEquals(nickname, ((TextView) index.findViewById(R.id.tv_nickname)).getText().toString());
    }

    /**
     * Same polling as QuickLoginActivityTest.await: at most 500 rounds of 10 ms, idling the main
     * looper between checks.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** What the sign-in screen sends when the server says the third-party id has no account yet. */
    private static ThirdPartyBindingActivity open(String openId) {
        // thirdPartyFlg "2" goes with the weibo-uid ids used here and in UserTasksTest, while
        // UserFragmentTest expects "1" from the QQ button. otherSource is passed as a boolean
        // extra.
        Intent intent = new Intent().putExtra("openId", openId).putExtra("thirdPartyFlg", "2")
                .putExtra("otherSource", false);
        return Robolectric.buildActivity(ThirdPartyBindingActivity.class, intent).setup().get();
    }

    private static void type(ThirdPartyBindingActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registersNewAccountWithCodeAndBindsIt() throws Exception {
        ThirdPartyBindingActivity activity = open("weibo-uid-501");
        // The register tab holds the phone, code, username and password fields filled below.
        activity.findViewById(R.id.register_tab).performClick();
        type(activity, R.id.phone_edit, "13700137001");
        activity.findViewById(R.id.get_code_button).performClick();
        // The code is read back from the server's account records once issued, since the test has
        // no phone to receive it.
        await(() -> newsserver.Accounts.lastCode("13700137001") != null);
        type(activity, R.id.code_edit, newsserver.Accounts.lastCode("13700137001"));
        type(activity, R.id.new_username_edit, "weibofan");
        type(activity, R.id.new_password_edit, "pass1234");
        // shown as typed, still a text field for the keyboard
        ((CheckBox) activity.findViewById(R.id.show_new_password_btn)).setChecked(true);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) activity.findViewById(R.id.new_password_edit)).getInputType());
        activity.findViewById(R.id.register_button).performClick();
        await(activity::isFinishing);
        // The chosen username, not the phone number, becomes the signed-in user.
        assertEquals("weibofan", RequestHelper.getCurrentUser().getUserName());
    }

    @Test
    public void bindsToExistingAccountAndTheRightMenuShowsIt() throws Exception {
        // Launched first so its right menu exists to show the bound user.
        IndexActivity index = AppFlow.launch();
        ThirdPartyBindingActivity activity = open("weibo-uid-502");
        type(activity, R.id.username_edit, "reader2");
        type(activity, R.id.password_edit, "abcdef");
        activity.findViewById(R.id.login_button).performClick();
        await(activity::isFinishing);
        assertEquals("reader2", RequestHelper.getCurrentUser().getUserName());
        showsUser(index, "读者二");
    }
}
