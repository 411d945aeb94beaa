/*
 * Exercises the settings screen's account and link rows under Robolectric. Signed-in tests first
 * go through LoginActivity with a chosen provider button and an account read from a system
 * property. They then open SettingsActivity and call logOut, which confirms the MaterialDialog and
 * waits for the next started activity. Session state lives in AppController and the gdm_session
 * shared preferences, so the error test writes a token the server rejects and re-initializes
 * AppController. The @After hook undoes each sign-in so no test sees another's account.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.lanbera.gdm.gradesdontmatter.TestHarness;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.ApiUrls;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    static {
        // Runs once as the class loads, before any test.
        TestHarness.serverUp();
    }

    @After
    public void signOutOfTheStandIns() {
        // Clearing both account properties and logging out of Facebook after every test keeps one
        // test's sign-in out of the next.
        System.clearProperty("stub.google.account");
        System.clearProperty("stub.facebook.account");
        com.facebook.login.LoginManager.getInstance().logOut();
    }

    /** Signs in on the login screen with the given button; the account comes from the property. */
    private static void signInWith(int button, String property, String account) {
        // Set before the login screen is built and the button clicked, so the sign-in started by
        // the click finds it.
        System.setProperty(property, account);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        // Only the Google button goes through an activity started for a result; handing RESULT_OK
        // back to the login screen lets that sign-in finish, while the Facebook path needs no such
        // step here.
        if (button == R.id.btGoogleLogin) {
            shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        }
        TestHarness.await(AppController::isUserLoggedIn);
        // Clearing the queue means a later getNextStartedActivity returns an intent started by the
        // screen under test, not one left over from login.
        shadowOf(login).clearNextStartedActivities();
    }

    private static String logOut(SettingsActivity activity) {
        activity.findViewById(R.id.tvLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is fetched as the latest dialog, which is why the looper is idled first
        // so the click's dialog has been shown.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout?", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity screen = shadowOf(activity);
        // Logout finishes only after a server round trip, so the started activity is polled for
        // instead of read at once.
        TestHarness.await(() -> screen.peekNextStartedActivity() != null);
        return screen.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void logoutConfirmsThenSignsOutAtTheServerAndOfGoogleThenOpensLogin() throws Exception {
        // The nanoTime part keeps the account distinct from every earlier run.
        signInWith(R.id.btGoogleLogin, "stub.google.account", "set-" + System.nanoTime() + "|ria@example.com|Ria Sen|");
        // Kept before logging out so the old token can be tried against the server afterwards.
        String token = AppController.getCurrentUserToken();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), logOut(activity));
        assertTrue(activity.isFinishing());
        assertFalse(AppController.isUserLoggedIn());
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
        // A 401 for the old token on an authenticated URL shows the session ended at the server,
        // not only inside the app.
        HttpURLConnection old = (HttpURLConnection) new URL(ApiUrls.followedCategoriesUrl + "?authentication_token=" + token).openConnection();
        assertEquals(401, old.getResponseCode());
    }

    @Test
    public void logoutAfterFacebookSignInSignsOutOfFacebook() {
        signInWith(R.id.btFacebookLogin, "stub.facebook.account", "fb-" + System.nanoTime() + "|al@example.com|Al Ray");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), logOut(activity));
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void serverErrorShowsItsMessageAndKeepsTheUserSignedIn() {
        // A saved session with an unknown token, followed by re-initializing AppController, makes
        // the app act signed in while the server refuses its logout call.
        RuntimeEnvironment.getApplication().getSharedPreferences("gdm_session", 0).edit()
                .putString("id", "0").putString("token", "no-such-token").commit();
        AppController.initialize(new AppController.Configuration.Builder(RuntimeEnvironment.getApplication()).build());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.tvLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The server's message arrives asynchronously, so the latest dialog's text is polled until
        // it reads Invalid token.
        TestHarness.await(() -> ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                .equals("Invalid token"));
        // A failed logout must keep the session and must not open any other screen.
        assertTrue(AppController.isUserLoggedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loggedOutTheRowReadsLoginAndOpensLogin() {
        // Nothing signs in during this test and the @After hook cleared earlier sign-ins, so the
        // row shows its logged-out form.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("LOGIN", ((TextView) activity.findViewById(R.id.tv_logout)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_logout).getVisibility());
        activity.findViewById(R.id.tvLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagesOpenTheWebViewAndShareOpensAChooser() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Each row must open WebViewActivity; titles and URLs are collected in row order and
        // compared in one assertion, so a mismatch shows every row's values together.
        int[] rows = {R.id.about_us_layout, R.id.privacy_policy_layout, R.id.privacy_layout, R.id.faq_layout};
        StringBuilder opened = new StringBuilder();
        for (int row : rows) {
            activity.findViewById(row).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            opened.append(page.getStringExtra("title")).append(' ').append(page.getStringExtra("web_url")).append('\n');
        }
        assertEquals("About " + ApiUrls.aboutUrl + "\nTerms " + ApiUrls.termsUrl + "\nPrivacy Policy "
                + ApiUrls.privacyUrl + "\nFAQ " + ApiUrls.faqUrl + "\n", opened.toString());

        activity.findViewById(R.id.share_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, so the message is read from
        // that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ApiUrls.getShareAppMessage(), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
