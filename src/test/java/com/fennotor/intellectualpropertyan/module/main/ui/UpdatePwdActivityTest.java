/*
 * Checks the change-password and change-phone screens against a backend signed in as user 401 with
 * role 301 in community 201 and stopped after each test. Each test walks one form through its
 * checks in order, with each failing case shown by a toast. It then submits valid input and
 * confirms that the screen finishes and that the backend's user record holds the new value.
 */
package com.fennotor.intellectualpropertyan.module.main.ui;

import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Change password and change bound phone, both reached from the settings. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackend();
        AppHarness.signIn(b, "401", "301", "201");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Sets the field text directly instead of typing keys. Fields keep their text between submits,
     * so later steps change only the fields that step needs.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void thePasswordIsCheckedAndChanged() {
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(activity, R.id.old_pwd_et, "123456");
        // A three-character new password fails the length check before any other rule is looked
        // at, and focus moves to the new-password field.
        type(activity, R.id.new_pwd_et, "abc");
        click(activity.findViewById(R.id.submit_btn));
        assertEquals("密码为6-18位，不能含空格", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.new_pwd_et).hasFocus());

        type(activity, R.id.new_pwd_et, "abc12345");
        // New and confirm passwords differ by one character, which is refused locally without
        // reaching the server.
        type(activity, R.id.new_pwd_confirm_et, "abc12346");
        click(activity.findViewById(R.id.submit_btn));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // With matching new passwords, a wrong old password passes the local checks and is refused
        // only after an asynchronous round trip, so the toast is awaited.
        type(activity, R.id.old_pwd_et, "654321");
        type(activity, R.id.new_pwd_confirm_et, "abc12345");
        click(activity.findViewById(R.id.submit_btn));
        AppHarness.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Only the old password is corrected; the new and confirm fields still hold abc12345 from
        // the steps above.
        type(activity, R.id.old_pwd_et, "123456");
        click(activity.findViewById(R.id.submit_btn));
        AppHarness.await(activity::isFinishing);
        assertEquals("abc12345", b.store.get("user", "401").get("password"));
    }

    @Test
    public void thePhoneIsCheckedAndChangedWithAnSmsCode() {
        UpdatePhoneNumberActivity activity = Robolectric.buildActivity(UpdatePhoneNumberActivity.class).setup().get();
        assertEquals("admin01", ((TextView) activity.findViewById(R.id.current_account_tv)).getText().toString());
        // Submitting with every field empty stops first at the missing current-password prompt.
        click(activity.findViewById(R.id.submit_btn));
        assertEquals("请输入当前账号密码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.current_account_pwd_et, "123456");
        type(activity, R.id.phone_number_et, "1390000");
        // A seven-digit number fails the phone format check before any code is requested.
        click(activity.findViewById(R.id.get_auth_code_tv));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.phone_number_et, "13900000009");
        click(activity.findViewById(R.id.get_auth_code_tv));
        // The backend records the SMS code it issued. The test waits for it, sees the get-code
        // button disabled meanwhile, and reads the code back to fill the code field.
        AppHarness.await(() -> b.lastSmsCode("13900000009") != null);
        assertEquals(false, activity.findViewById(R.id.get_auth_code_tv).isEnabled());
        type(activity, R.id.auth_code_et, b.lastSmsCode("13900000009"));
        click(activity.findViewById(R.id.submit_btn));
        AppHarness.await(activity::isFinishing);
        assertEquals("13900000009", b.store.get("user", "401").get("telephone"));
        // The new number is also written to the userInfo preferences under phoneNumber.
        assertEquals("13900000009", RuntimeEnvironment.getApplication()
                .getSharedPreferences("userInfo", 0).getString("phoneNumber", ""));
    }
}
