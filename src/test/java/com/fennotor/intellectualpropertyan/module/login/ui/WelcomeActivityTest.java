/*
 * Checks where WelcomeActivity sends the user at start, which the tests tie to the isAutoLogin
 * flag in the userInfo preferences: unset leads to LoginActivity, true leads to MainActivity.
 */
package com.fennotor.intellectualpropertyan.module.login.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.fennotor.intellectualpropertyan.module.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the start page sends a saved session to the main screen, anyone else to login. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Builds a new start screen and reads the activity it launched during setup; if none was
     * started, next is null and the call fails.
     */
    private String routeFromWelcome() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutSessionGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), routeFromWelcome());
    }

    @Test
    public void withAutoLoginGoesToMain() {
        // commit writes synchronously, so the flag is in place before the screen reads it while
        // being created.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .edit().putBoolean("isAutoLogin", true).commit();
        assertEquals(MainActivity.class.getName(), routeFromWelcome());
    }
}
