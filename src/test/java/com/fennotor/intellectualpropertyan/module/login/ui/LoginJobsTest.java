/*
 * Drives the login, register and forgotten-password screens under Robolectric against a local
 * backend that setUp starts and tearDown stops around each test, so every test sees a fresh store.
 * The helpers type into fields by id, click through AppHarness, read a TextInputLayout's error
 * text, and wait with AppHarness.await for work that ends after the click returns. Each test
 * checks the screen (field errors, toasts, the next activity, the result intent) and also what
 * changed in the backend store or in the shared preferences named userInfo.
 */
package com.fennotor.intellectualpropertyan.module.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.UserInfo;
import com.fennotor.intellectualpropertyan.module.main.ui.MainActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

/** J2-J4: log in, register with an SMS code, reset a forgotten password, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Started fresh before each test; tests read its store and the SMS codes it recorded.
     */
    private Backend backend;
    /**
     * Application context, used to resolve the expected error strings and to open the same
     * preferences file the app writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Replaces the whole field text at once; an id missing from the layout fails with a
     * NullPointerException at the cast's use.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        AppHarness.click(activity.findViewById(id));
    }

    /**
     * Returns the error as a String so assertEquals against getString compares equal, and null
     * when no error is set.
     */
    private static String error(Activity activity, int tilId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(tilId)).getError();
        return error == null ? null : error.toString();
    }

    /** Logs in on a new login screen; returns the screen. */
    private LoginActivity logIn(String account, String password) {
        // Each call builds a new screen, so errors or typed text from an earlier attempt cannot
        // carry over.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account_tiet, account);
        type(login, R.id.password_tiet, password);
        // Clearing toasts before the click means a later wait on the latest toast can only succeed
        // on one raised by this attempt.
        ShadowToast.reset();
        click(login, R.id.login_btn);
        return login;
    }

    private static Intent awaitNextActivity(Activity activity) {
        // The one-slot array lets the lambda keep what it saw: getNextStartedActivity removes the
        // intent it returns, so calling it again after the wait would give null.
        Intent[] next = new Intent[1];
        AppHarness.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void logInSavesTheSessionAndOpensMain() {
        // The error is read right after the click with no wait, so an empty account is rejected on
        // the device before any request.
        LoginActivity login = logIn("", "123456");
        assertEquals(app.getString(R.string.login_account_err), error(login, R.id.account_til));
        // Five characters trip the password length check, again with no wait.
        login = logIn("admin01", "12345");
        assertEquals(app.getString(R.string.login_pwd_length_err), error(login, R.id.password_til));
        // the server's refusal: the loading closes and the screen stays
        login = logIn("admin01", "wrong-password");
        // The refusal arrives after the click returns, so the toast is awaited.
        AppHarness.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.login_err), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        login = logIn("admin01", "123456");
        // With the seeded password the next screen is MainActivity; it starts only after the
        // response, hence the wait.
        assertEquals(MainActivity.class.getName(), awaitNextActivity(login).getComponent().getClassName());
        SharedPreferences prefs = app.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Seed user admin01 has id 401, and isAutoLogin true is the flag WelcomeActivity reads to
        // skip the login screen.
        assertEquals("401", prefs.getString("userId", null));
        assertTrue(prefs.getBoolean("isAutoLogin", false));
        // the only role is taken as the current one
        assertEquals("201", prefs.getString("communityId", null));
        // ROLE_ID and TOKEN are static fields, so they keep their values after the screen
        // finishes; the token must match the one saved in preferences.
        assertEquals("301", MyApplication.ROLE_ID);
        assertEquals(prefs.getString("token", null), MyApplication.TOKEN);
        // The login screen finishes itself, so it is not left under the main screen.
        assertTrue(login.isFinishing());
    }

    /** Asks for an SMS code on a register or reset screen; returns the code the backend sent. */
    private String requestCode(Activity activity, String phone) {
        // Waits first for the backend to record a code for this phone, then for the code button to
        // become disabled, so the screen has reacted before the caller types the code.
        type(activity, R.id.phone_tiet, phone);
        click(activity, R.id.get_auth_code_tv);
        AppHarness.await(() -> backend.lastSmsCode(phone) != null);
        AppHarness.await(() -> !((TextView) activity.findViewById(R.id.get_auth_code_tv)).isEnabled());
        return backend.lastSmsCode(phone);
    }

    @Test
    public void registerWithSmsCodeReturnsToLoginFilled() {
        // getNextStartedActivityForResult keeps the request intent, which receiveResult needs
        // later to route the register result back to this login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register_tv);
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(register, R.id.account_tiet, "newuser08");
        // Seven digits fail the phone format check when register is tapped.
        type(register, R.id.phone_tiet, "1380000");
        click(register, R.id.register_btn);
        assertEquals(app.getString(R.string.phone_format_err), error(register, R.id.phone_til));
        // An eleven-digit number passes, and requestCode returns the code the backend generated
        // for it.
        String code = requestCode(register, "13700000008");
        type(register, R.id.auth_code_tiet, code);
        type(register, R.id.password_tiet, "abc12345");
        // Passwords that differ give the confirm field its error.
        type(register, R.id.repassword_tiet, "abc12399");
        click(register, R.id.register_btn);
        assertEquals(app.getString(R.string.repwd_input_err), error(register, R.id.repassword_til));
        type(register, R.id.repassword_tiet, "abc12345");
        click(register, R.id.register_btn);
        // The screen finishes only once the backend has answered the register request.
        AppHarness.await(register::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The result carries the new user under the extra named user, with the phone that was
        // verified by SMS.
        UserInfo user = (UserInfo) shadowOf(register).getResultIntent().getSerializableExtra("user");
        assertEquals("13700000008", user.getTelephone());
        // Looks the row up by username; get(0) throws if the backend saved none.
        Map<String, Object> saved = backend.store.where("user", r -> "newuser08".equals(r.get("username"))).get(0);
        assertEquals("13700000008", saved.get("telephone"));

        // the login screen takes the result and fills both fields
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals("13700000008", ((EditText) login.findViewById(R.id.account_tiet)).getText().toString());
        assertEquals("abc12345", ((EditText) login.findViewById(R.id.password_tiet)).getText().toString());
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        // This screen is built directly, without going through login.
        LostPasswrodActivity reset = Robolectric.buildActivity(LostPasswrodActivity.class).setup().get();
        // This phone belongs to seeded user 401, whose password the submit changes.
        String code = requestCode(reset, "13800000001");
        type(reset, R.id.auth_code_tiet, code);
        type(reset, R.id.password_tiet, "newpass99");
        type(reset, R.id.repassword_tiet, "newpass99");
        click(reset, R.id.submit_btn);
        AppHarness.await(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // The backend row of user 401 now holds the new password.
        assertEquals("newpass99", backend.store.get("user", "401").get("password"));

        // The old password is refused: a toast appears and no activity starts.
        LoginActivity old = logIn("admin01", "123456");
        AppHarness.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(old).getNextStartedActivity());
        // Only the new password reaches the next screen.
        LoginActivity fresh = logIn("admin01", "newpass99");
        assertNotNull(awaitNextActivity(fresh));
    }
}
