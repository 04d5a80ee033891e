/*
 * Exercises QuickLoginActivity against the shared news server: a failed then successful login, the
 * show-password box and the missing title bar. setUp clears the current user so each test starts
 * signed out. The login test launches the home screen first, so that after sign-in its right menu
 * can be checked with ThirdPartyBindingActivityTest.showsUser. await polls with the main looper
 * idled between tries, so replies posted back to it get handled.
 */
package com.mitano.chinanews.view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginActivityTest {

    @Before
    public void setUp() {
        newsserver.NewsServer.shared();
        RequestHelper.setCurrentUser(null);
    }

    @After
    public void close() {
        AppFlow.close();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds in all, idling the main looper
     * each round so posted callbacks run. It then fails the test if the condition still does not
     * hold.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void wrongThenRightPasswordAndTheRightMenuShowsTheUser() throws Exception {
        IndexActivity index = AppFlow.launch();
        // the comment screen starts it with no extras
        QuickLoginActivity activity = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username_edit)).setText("newsfan");
        ((EditText) activity.findViewById(R.id.password_edit)).setText("654321");
        activity.findViewById(R.id.login_button).performClick();
        // A wrong password shows the error toast and leaves the screen open for another try.
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.password_edit)).setText("123456");
        activity.findViewById(R.id.login_button).performClick();
        // The screen finishing is the sign that the login succeeded.
        await(activity::isFinishing);
        assertEquals("新闻迷", RequestHelper.getCurrentUser().getNickname());
        // The home screen launched before the login must now show the new user's nickname in its
        // right menu.
        ThirdPartyBindingActivityTest.showsUser(index, "新闻迷");
    }

    @Test
    public void theShowPasswordBoxUnmasksAndMasksThePassword() {
        QuickLoginActivity activity = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        EditText password = activity.findViewById(R.id.password_edit);
        password.setText("123456");
        CheckBox show = activity.findViewById(R.id.show_password_btn);
        show.setChecked(true);
        // Checking the box switches the field to the visible-password variation and unchecking
        // restores the masked one; both keep TYPE_CLASS_TEXT.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        show.setChecked(false);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void showsNoSystemTitleBar() {
        QuickLoginActivity activity = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    }
}
