/*
 * Tests the topic picker shown after sign-up and its update mode, checking both what the screen
 * shows and what the server ends up recording. signInNewUser logs a fresh user in through the
 * app's own session manager and request queue, so AppController holds the session the activity
 * uses. followedOnServer reads the followed topic ids back through the same API client and queue.
 * loadedTags waits for the five topic tags before any tap. Selected tags have white text and
 * unselected ones black, which the tests use as the visible sign of selection.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.lanbera.gdm.gradesdontmatter.TestHarness;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.model.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserOnBoardingActivityTest {
    static {
        // Runs once at class load, before any test.
        TestHarness.serverUp();
    }

    private static void signInNewUser() throws Exception {
        // nanoTime makes the uid differ on each call, so every test starts from a user the server
        // has not seen.
        String uid = "onb-" + System.nanoTime();
        AppController app = AppController.getInstance();
        app.requestQueue.add(app.sessionManager.loginWithProvider(RuntimeEnvironment.getApplication(),
                new JSONObject().put("provider", "google_oauth2").put("uid", uid).put("name", "Noor Ali"), null, null));
        TestHarness.await(AppController::isUserLoggedIn);
    }

    /** The topic ids the server says the user follows, read through the app's own request. */
    private static List<Integer> followedOnServer() {
        List<Integer> ids = new ArrayList<>();
        // A one-element array lets the callback set a flag that the waiting lambda can read, since
        // captured locals must be effectively final.
        boolean[] done = {false};
        AppController.getInstance().requestQueue.add(AppController.getInstance().apiClient.fetchCategories(true, categories -> {
            for (User c : categories) {
                ids.add(c.id);
            }
            // Set only after every id has been added, so the list is complete when the wait below
            // ends.
            done[0] = true;
        }, null));
        TestHarness.await(() -> done[0]);
        return ids;
    }

    private static TagContainerLayout loadedTags(Activity activity) {
        TagContainerLayout tags = activity.findViewById(R.id.tag_layout);
        TestHarness.await(() -> tags.getChildCount() == 5);
        return tags;
    }

    @Test
    public void tappedTopicsAreFollowedAtTheServerThenHomeOpens() throws Exception {
        signInNewUser();
        UserOnBoardingActivity activity = Robolectric.buildActivity(UserOnBoardingActivity.class).setup().get();
        TagContainerLayout tags = loadedTags(activity);
        // Tag indexes are zero-based, so tapping 1 and 3 selects the second and fourth topics,
        // which the server later reports as ids 2 and 4.
        tags.getTagView(1).performClick();
        tags.getTagView(3).performClick();
        assertEquals(Color.WHITE, tags.getTagView(1).getCurrentTextColor());
        assertEquals(Color.BLACK, tags.getTagView(0).getCurrentTextColor());
        // Submitting follows the selection at the server and then opens MainActivity; the started
        // activity is polled for because it comes after the network reply.
        activity.findViewById(R.id.bt_submit).performClick();
        ShadowActivity screen = shadowOf(activity);
        TestHarness.await(() -> screen.peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        assertEquals("[2, 4]", followedOnServer().toString());
    }

    @Test
    public void updateShowsFollowedTopicsDarkAndReturnsTheSelection() throws Exception {
        signInNewUser();
        // Following topic 1 at the server before the screen opens gives update mode a tag that
        // must already show as selected.
        boolean[] followed = {false};
        AppController.getInstance().requestQueue.add(
                AppController.getInstance().apiClient.setTopicFollow("1", true, () -> followed[0] = true, null));
        TestHarness.await(() -> followed[0]);
        // The update extra switches the screen to editing existing follows: the button reads
        // UPDATE and the screen finishes with a result instead of opening home.
        ActivityController<UserOnBoardingActivity> controller = Robolectric.buildActivity(UserOnBoardingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserOnBoardingActivity.class).putExtra("update", true)).setup();
        UserOnBoardingActivity activity = controller.get();
        TagContainerLayout tags = loadedTags(activity);
        assertEquals(Color.WHITE, tags.getTagView(0).getCurrentTextColor());
        // Tapping tag 0 again deselects the preselected topic and tag 4 selects the fifth, so only
        // the last topic stays followed, matching the server's [5] below.
        tags.getTagView(0).performClick();
        tags.getTagView(4).performClick();
        Button update = activity.findViewById(R.id.bt_submit);
        assertEquals("UPDATE", update.getText().toString());
        update.performClick();
        TestHarness.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> chosen = new ArrayList<>();
        // The result carries every topic with its followed flag, not only the chosen ones, in the
        // order the tags were shown.
        for (User c : shadowOf(activity).getResultIntent().<User>getParcelableArrayListExtra("categories")) {
            chosen.add(c.name + "=" + c.followed);
        }
        assertEquals("[Music=false, Cooking=false, Photography=false, Writing=false, Business=true]", chosen.toString());
        assertEquals("[5]", followedOnServer().toString());
    }

    @Test
    public void serverErrorShowsTheDialogOnLoadingAndStillFinishesOnSubmit() {
        // An unknown token in the saved session makes the category request fail, which the screen
        // reports in a dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("gdm_session", 0).edit()
                .putString("id", "0").putString("token", "no-such-token").commit();
        AppController.initialize(new AppController.Configuration.Builder(RuntimeEnvironment.getApplication()).build());
        UserOnBoardingActivity activity = Robolectric.buildActivity(UserOnBoardingActivity.class).setup().get();
        TestHarness.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Error Fetching Categories...",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.md_content)).getText().toString());
        // Even with no topics loaded, submitting moves on to MainActivity, so the error never
        // leaves the user stuck on this screen.
        activity.findViewById(R.id.bt_submit).performClick();
        ShadowActivity screen = shadowOf(activity);
        TestHarness.await(() -> screen.peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }
}
