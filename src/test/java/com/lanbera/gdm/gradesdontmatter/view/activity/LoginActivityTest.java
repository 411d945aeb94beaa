/*
 * Robolectric tests for LoginActivity's Google and Facebook buttons. The account to sign in with
 * is chosen through system properties that each test sets before clicking. A successful sign-in
 * must start UserOnBoardingActivity and leave AppController holding the user. A cancelled or
 * permission-denied sign-in must show an error and leave nobody logged in. Each test gets a new
 * activity from the field initialisers, and the After method clears the properties and logs the
 * Facebook manager out so that no account carries over into the next test.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.android.volley.RequestQueue;
import com.lanbera.gdm.gradesdontmatter.TestHarness;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.model.TextRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static {
        TestHarness.serverUp();
    }

    /**
     * JUnit makes a new instance for each test, so every test starts from a freshly created
     * LoginActivity.
     */
    private final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    private final ShadowActivity screen = shadowOf(activity);

    @After
    public void signOutOfTheStandIns() {
        System.clearProperty("stub.google.account");
        System.clearProperty("stub.facebook.account");
        System.clearProperty("stub.facebook.denied");
        com.facebook.login.LoginManager.getInstance().logOut();
    }

    private String nextScreen() {
        // The test waits for a start to appear before reading it, because the next screen may be
        // started only after asynchronous work finishes.
        TestHarness.await(() -> screen.peekNextStartedActivity() != null);
        return screen.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void googleSignInKeepsTheSessionAcrossRestartsAndOpensOnboarding() {
        // nanoTime gives each run a uid the server has not seen before.
        String uid = "g-" + System.nanoTime();
        // The property packs uid, email, name and image URL, separated by '|'. The assertion below
        // reads them back in a different order: name, email, image.
        System.setProperty("stub.google.account", uid + "|lee@example.com|Lee Chan|http://img.example/lee.png");
        activity.findViewById(R.id.btGoogleLogin).performClick();
        // Answering the started sign-in intent with RESULT_OK and an empty intent completes the
        // Google flow.
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals(UserOnBoardingActivity.class.getName(), nextScreen());
        assertTrue(activity.isFinishing());

        // the app starts again: the session comes back from the preferences
        AppController.initialize(new AppController.Configuration.Builder(activity.getApplication()).build());
        TextRecord user = AppController.getCurrentUser();
        assertEquals("Lee Chan|lee@example.com|http://img.example/lee.png", user.name + "|" + user.email + "|" + user.imageUrl);
        // onboarding greets the user and loads the topics with the kept token
        UserOnBoardingActivity onboarding = Robolectric.buildActivity(UserOnBoardingActivity.class).setup().get();
        TagContainerLayout tags = onboarding.findViewById(R.id.tag_layout);
        TestHarness.await(() -> tags.getChildCount() > 0);
        String text = TestHarness.screenText(onboarding.getWindow().getDecorView());
        System.out.println("---- onboarding after Google sign-in ----\n" + text);
        assertTrue(text, text.contains("Lee Chan") && text.contains("Photography"));
    }

    @Test
    public void cancelledGoogleSignInShowsLoginFailed() {
        activity.findViewById(R.id.btGoogleLogin).performClick();
        // A cancelled result carries no data intent.
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("Login Failed !", ShadowToast.getTextOfLatestToast());
        assertFalse(AppController.isUserLoggedIn());
    }

    @Test
    public void facebookSignInSendsTheGraphProfileToTheServer() {
        String id = "fb-" + System.nanoTime();
        System.setProperty("stub.facebook.account", id + "|sam@example.com|Sam Roy");
        activity.findViewById(R.id.btFacebookLogin).performClick();
        assertEquals(UserOnBoardingActivity.class.getName(), nextScreen());
        TextRecord user = AppController.getCurrentUser();
        // The image URL is not in the property, which holds only id, email and name. It is built
        // from the Facebook id with width and height set to 200.
        assertEquals("Sam Roy|sam@example.com|https://graph.facebook.com/" + id + "/picture?width=200&height=200",
                user.name + "|" + user.email + "|" + user.imageUrl);
    }

    @Test
    public void deniedEmailShowsPermissionDeniedAndSendsNothing() {
        System.setProperty("stub.facebook.account", "fb-" + System.nanoTime() + "|kim@example.com|Kim Park");
        System.setProperty("stub.facebook.denied", "email");
        // The counter is a one-element array so the listener lambda can increment it. A count of
        // zero proves that the denied email stopped the sign-in before any Volley request was
        // queued.
        int[] queued = {0};
        AppController.getInstance().requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                queued[0]++;
            }
        });
        activity.findViewById(R.id.btFacebookLogin).performClick();
        // Draining the main looper lets the dialog be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Permission Denied", ((TextView) dialog.findViewById(R.id.md_title)).getText().toString());
        assertEquals(0, queued[0]);
        assertNull(screen.getNextStartedActivity());
        assertFalse(AppController.isUserLoggedIn());
    }
}
