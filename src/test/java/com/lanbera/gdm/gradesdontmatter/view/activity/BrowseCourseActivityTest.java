/*
 * Tests of the course page against the test server. The helpers sign in through the app's provider
 * login, read the server's view of the signed-in user directly over HTTP, open a course and wait
 * for its lesson list, and collect the text of the window or of the latest dialog. The tests cover
 * opening a course from home, the share and trailer intents, bookmark and follow state that
 * changes only on server confirmation, errors for an unknown course, workbook and certificate
 * downloads with the permission prompt, and paging of lessons with locked ones opening the payment
 * fragment.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanbera.gdm.gradesdontmatter.TestHarness;
import com.lanbera.gdm.gradesdontmatter.R;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.controller.GDMError;
import com.lanbera.gdm.gradesdontmatter.view.fragment.GDMPaymentAllDialogWithSubscriptionFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BrowseCourseActivityTest {
    static {
        TestHarness.serverUp();
    }

    /** Signs into the app through the server's omniauth, as a new user unless the uid is known. */
    static void signIn(String uid) throws Exception {
        // A one-element array lets the callback lambda set the flag; the wait polls it while
        // idling the main looper, which is where the callback is delivered.
        boolean[] done = {false};
        // The image URL points at the test server, so the profile picture can load.
        AppController.getInstance().requestQueue.add(AppController.getInstance().sessionManager.loginWithProvider(
                RuntimeEnvironment.getApplication(), new JSONObject().put("provider", "google_oauth2").put("uid", uid)
                        .put("image", System.getProperty("gdm.baseUrl") + "/media/users/" + uid + ".png"),
                () -> done[0] = true, null));
        TestHarness.await(() -> done[0]);
    }

    /** What the server answers the signed-in user at the path. */
    static String server(String path) throws Exception {
        // Bypasses the app's request queue, so the check sees the server's state rather than what
        // the app shows.
        URL url = new URL(System.getProperty("gdm.baseUrl") + "/api/v1" + path + "?authentication_token="
                + AppController.getCurrentUserToken());
        return new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static BrowseCourseActivity open(Intent intent) {
        BrowseCourseActivity activity = Robolectric.buildActivity(BrowseCourseActivity.class, intent).setup().get();
        RecyclerView lessons = activity.findViewById(R.id.rv_lessons);
        // At least one laid-out lesson row means the course fetch has answered and the adapter is
        // filled.
        TestHarness.await(() -> lessons.getAdapter() != null && lessons.getChildCount() > 0);
        return activity;
    }

    static String screen(BrowseCourseActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return TestHarness.screenText(activity.getWindow().getDecorView());
    }

    static String dialogText() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns empty text when no dialog has been shown, so the string checks still work.
        return dialog == null ? "" : TestHarness.screenText(dialog.getWindow().getDecorView());
    }

    @Test
    public void theArrowOnHomeOpensTheCoursePage() throws Exception {
        signIn("seed-user-1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks the arrow on the current home page; the started intent is then replayed to open
        // the course page.
        MainActivityTest.currentPage(home).findViewById(R.id.iv_arrow).performClick();
        BrowseCourseActivity activity = open(shadowOf(home).getNextStartedActivity());

        String learn = screen(activity);
        // The check mark and Following show that the seeded user already follows this author;
        // LEARN and ABOUT are the two tabs.
        assertTrue(learn, learn.contains("Meera Kapoor\nPlayback singer\n✓\nFollowing\nLEARN\nABOUT\nSinging Basics"));
        assertTrue(learn, learn.contains("01\nBreathing") && learn.contains("03\nYour First Song"));
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The second tab shows the author's description.
        assertTrue(screen(activity).contains("Author\nMeera has sung in forty films and teaches voice."));

        activity.findViewById(R.id.iv_share).performClick();
        // lets ButterKnife take clicks again (it takes one @OnClick per main-looper turn)
        shadowOf(Looper.getMainLooper()).idle();
        // The share click starts a chooser, and the share intent itself travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/course/singing-basics"));

        // The play icon on the header starts VideoActivity with the course trailer's URL.
        activity.findViewById(R.id.iv_play).performClick();
        Intent trailer = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), trailer.getComponent().getClassName());
        assertTrue(trailer.getStringExtra("trailer_video_url").endsWith("/media/trailers/singing-basics.mp4"));
    }

    @Test
    public void bookmarkAndFollowChangeOnlyWhenTheServerConfirms() throws Exception {
        // a guest: the server refuses, and icon and label stay
        BrowseCourseActivity guest = open(new Intent().putExtra("id", "3"));
        // Counts finished bookmark and follow requests whatever their outcome, so the test can
        // wait for both refusals to arrive.
        int[] finished = {0};
        AppController.getInstance().requestQueue.addRequestFinishedListener(request -> {
            if (request.getUrl().contains("bookmark") || request.getUrl().contains("follow")) finished[0]++;
        });
        guest.findViewById(R.id.iv_bookmark).performClick();
        guest.findViewById(R.id.ll_follow).performClick();
        TestHarness.await(() -> finished[0] == 2);
        // The bookmark icon is still the unchecked border drawable because the server refused.
        assertEquals(R.drawable.ic_check_circle_border, drawableOf(guest.findViewById(R.id.iv_bookmark)));
        assertTrue(screen(guest).contains("+\nFollow\n"));
        assertEquals(View.GONE, guest.findViewById(R.id.progressBar).getVisibility());
        // Each refused request shows its own error dialog, so there are two.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals("Error\nPlease sign in\nOk\n", dialogText());

        // A uid used only by this test starts as a user with no bookmarks or follows.
        signIn("issue6-bookmarker");
        BrowseCourseActivity activity = open(new Intent().putExtra("id", "3"));
        activity.findViewById(R.id.iv_bookmark).performClick();
        activity.findViewById(R.id.ll_follow).performClick();
        // The text is polled because the change appears only after the server answers.
        TestHarness.await(() -> screen(activity).contains("✓\nFollowing\n"));
        TestHarness.await(() -> drawableOf(activity.findViewById(R.id.iv_bookmark)) == R.drawable.ic_check_circle_green);
        // The server itself must now list the bookmark and the follow, not only the screen.
        assertTrue(server("/users/bookmarked_contents").contains("\"name\":\"Street Photography\""));
        assertTrue(server("/users/followed_authors").contains("\"name\":\"Lena Brooks\""));

        // A second tap on follow unfollows, and the server's list becomes empty.
        activity.findViewById(R.id.ll_follow).performClick();
        TestHarness.await(() -> screen(activity).contains("+\nFollow\n"));
        assertEquals("{\"data\":[]}", server("/users/followed_authors"));
    }

    @Test
    public void aCourseTheServerDoesNotKnowShowsItsMessageUnlessThePageWasLeft() {
        // The server has no course 99, so the fetch ends in its error message.
        Robolectric.buildActivity(BrowseCourseActivity.class, new Intent().putExtra("id", "99")).setup();
        TestHarness.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Error\nContent not found\nOk\n", dialogText());

        // the page is left while its fetch is still waiting for the network
        RequestQueue queue = AppController.getInstance().requestQueue;
        int[] answered = {0};
        queue.addRequestFinishedListener(request -> {
            if (request.getUrl().contains("/contents/99")) answered[0]++;
        });
        // Stopping the queue holds back the fetch; the activity is finished before the queue
        // restarts, so the answer arrives for a page already left.
        queue.stop();
        Robolectric.buildActivity(BrowseCourseActivity.class, new Intent().putExtra("id", "99")).setup().get().finish();
        queue.start();
        TestHarness.await(() -> answered[0] == 1);
        // Still one dialog, the one from the first open; none is added for the page that was left.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // a 404 whose body carries no message is reported all the same
        GDMError[] reported = {null};
        // Calls the error path directly with a 404 whose body is plain text with no JSON message;
        // the callback must still receive a GDMError.
        AppController.getInstance().apiClient.fetchCourse("99", null, error -> reported[0] = error)
                .deliverError(new VolleyError(new NetworkResponse(404, "Not Found".getBytes(), false, 0, new ArrayList<>())));
        assertNotNull(reported[0]);
    }

    private static int drawableOf(View view) {
        // The resource id the drawable was created from tells the two bookmark icons apart.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void workbookAndCertificateGoToTheDownloadManagerWhenOwnedAndEarned() throws Exception {
        signIn("seed-user-1");
        BrowseCourseActivity activity = open(new Intent().putExtra("id", "1"));
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        // without the storage permission it is asked for first, then the download goes on
        activity.findViewById(R.id.download_workbook_holder).performClick();
        // A click without the permission requests it with code 909 and queues no download.
        assertEquals(909, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, shadowOf(downloads).getRequestCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reports the grant back to the activity as the system would, and the pending workbook
        // download then starts.
        activity.onRequestPermissionsResult(909, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().endsWith("/media/workbooks/singing-basics.pdf"));
        assertTrue(dialogText().contains("downloading."));

        // The certificate for a completed course downloads at once, since the permission is now
        // held.
        activity.findViewById(R.id.download_certificate_holder).performClick();
        assertTrue(shadowOf(shadowOf(downloads).getRequest(1)).getUri().toString().endsWith("/media/certificates/1.pdf"));

        activity.findViewById(R.id.download_workbook_holder).performClick();
        // With the permission held, a second workbook click is the third download and shows the
        // Workbook dialog from ConfirmDialog's third row.
        assertEquals(3, shadowOf(downloads).getRequestCount());
        assertTrue(dialogText().startsWith("Workbook\nYour workbook is downloading."));

        // course 2 is owned but not completed: no certificate yet
        BrowseCourseActivity unfinished = open(new Intent().putExtra("id", "2"));
        unfinished.findViewById(R.id.download_certificate_holder).performClick();
        // The certificate dialog, first row of ConfirmDialog's table, appears instead of a
        // download, and the download count stays at 3.
        assertTrue(dialogText().startsWith("Certificate\nComplete every lesson"));
        assertEquals(3, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void moreLessonsLoadAtTheBottomAndLockedOnesAskForPayment() throws Exception {
        signIn("issue6-learner");
        BrowseCourseActivity activity = open(new Intent().putExtra("id", "7"));
        // Course 7 has no trailer, so play shows a toast instead of starting a video.
        activity.findViewById(R.id.iv_play).performClick();
        assertEquals("Trailer not available", ShadowToast.getTextOfLatestToast());

        RecyclerView lessons = activity.findViewById(R.id.rv_lessons);
        // Only the first page of lessons, three rows, is loaded at first.
        assertEquals(3, lessons.getAdapter().getItemCount());
        NestedScrollView scroll = activity.findViewById(R.id.nsv_browse_course);
        // the session ends at the server: the next page fails once, and is asked for again later
        server("/users/logout");
        // Scrolling to the bottom of the scroll view asks for the next page of lessons.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // With the session ended, the page request fails and shows the server's error.
        TestHarness.await(() -> dialogText().equals("Error\nInvalid token\nOk\n"));
        signIn("issue6-learner");
        // Scrolling up and back down after signing in again makes the page request a second time.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // The retried page adds the fourth lesson.
        TestHarness.await(() -> lessons.getAdapter().getItemCount() == 4);
        assertTrue(screen(activity).contains("04\nGrowth"));

        // The fourth lesson is locked for this user, so its play icon opens the payment dialog
        // fragment tagged payment.
        lessons.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("payment")
                instanceof GDMPaymentAllDialogWithSubscriptionFragment);
    }
}
