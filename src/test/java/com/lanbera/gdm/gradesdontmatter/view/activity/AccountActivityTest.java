/*
 * Opens the account screen for a signed-in user and checks what it lists from the server: followed
 * topics and authors, bookmarked courses, earned certificates and the profile picture. It then
 * drives the rows: a bookmark opens its course, a certificate goes to DownloadManager and shows a
 * dialog, and removing rows in edit mode unfollows them at the server. Sign-in and direct server
 * reads come from the helpers in BrowseCourseActivityTest.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbera.gdm.gradesdontmatter.TestHarness;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    static {
        TestHarness.serverUp();
    }

    /**
     * Waits until the adapter reports the count and the list has laid out as many child views, so
     * getChildAt works right after; a count of 0 waits for an emptied list.
     */
    static RecyclerView rows(AccountActivity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        TestHarness.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getChildCount() == count);
        return list;
    }

    static String screen(AccountActivity activity) {
        // Idling first lets posted UI updates land before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return TestHarness.screenText(activity.getWindow().getDecorView());
    }

    @Test
    public void theAccountShowsWhatTheUserFollowsKeepsAndEarned() throws Exception {
        BrowseCourseActivityTest.signIn("seed-user-1");
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        rows(activity, R.id.rvTopics, 2);
        rows(activity, R.id.rvInfluencers, 2);
        RecyclerView bookmarks = rows(activity, R.id.rvBookmarked, 2);
        RecyclerView certificates = rows(activity, R.id.rvCertificates, 2);
        String screen = screen(activity);
        System.out.println("---- account ----\n" + screen);
        // The expected text follows the screen's order: the user's name, then topics, then authors
        // with their titles, then bookmarks, then the first certificate with its completion date.
        assertTrue(screen, screen.startsWith("Asha Rao\nTopics\nEdit\nMusic\nPhotography\nAuthors\nEdit\n"
                + "Meera Kapoor\nPlayback singer\nLena Brooks\nPhotojournalist\nBookmarks\nStreet Photography\nSongwriting\n"
                + "Certificates\nMeera Kapoor\nPlayback singer\nSinging Basics\nCompleted on: 02-May-2024\n"));
        ImageView picture = activity.findViewById(R.id.ivAccountThumbnail);
        // The picture loads asynchronously from the server, so the test waits for it.
        TestHarness.await(() -> picture.getDrawable() != null);

        bookmarks.getChildAt(0).findViewById(R.id.iv_overlay).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("3", course.getStringExtra("id"));

        // Granting the write permission beforehand lets the certificate click go straight to
        // DownloadManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        certificates.getChildAt(1).findViewById(R.id.download_certificate_holder).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The second certificate row points at certificate 2's file.
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().endsWith("/media/certificates/2.pdf"));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's title matches the fourth row of ConfirmDialog's table.
        assertTrue(TestHarness.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Download\n"));
    }

    @Test
    public void removingATopicOrAnAuthorInEditUnfollowsItAtTheServer() throws Exception {
        BrowseCourseActivityTest.signIn("issue6-unfollower");
        // The flags are set from the success callbacks, and the wait below needs both follows
        // confirmed before the screen opens, so the screen loads them.
        boolean[] followed = {false, false};
        AppController.getInstance().requestQueue.add(AppController.getInstance().apiClient
                .setTopicFollow("2", true, () -> followed[0] = true, null));
        AppController.getInstance().requestQueue.add(AppController.getInstance().apiClient
                .setAuthorFollow("2", true, () -> followed[1] = true, null));
        TestHarness.await(() -> followed[0] && followed[1]);

        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // A fresh user who follows topic 2 and author 2 sees exactly one row in each list.
        RecyclerView topics = rows(activity, R.id.rvTopics, 1);
        RecyclerView authors = rows(activity, R.id.rvInfluencers, 1);
        assertTrue(screen(activity).contains("Topics\nEdit\nCooking\nAuthors\nEdit\nArjun Shah\n"));
        // Both lists are put in edit mode before their remove icons are tapped.
        activity.findViewById(R.id.tvEditTopics).performClick();
        activity.findViewById(R.id.tvEditInfluencers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        topics.getChildAt(0).findViewById(R.id.iv_remove_influencer).performClick();
        authors.getChildAt(0).findViewById(R.id.iv_remove_influencer).performClick();
        rows(activity, R.id.rvTopics, 0);
        rows(activity, R.id.rvInfluencers, 0);
        // In edit mode, both Edit labels read Save.
        assertTrue(screen(activity).contains("Topics\nSave\nAuthors\nSave\nBookmarks\n"));
        // Empty data at the server shows the unfollow reached the server and was not only a local
        // removal.
        assertEquals("{\"data\":[]}", BrowseCourseActivityTest.server("/users/followed_categories"));
        assertEquals("{\"data\":[]}", BrowseCourseActivityTest.server("/users/followed_authors"));
    }
}
