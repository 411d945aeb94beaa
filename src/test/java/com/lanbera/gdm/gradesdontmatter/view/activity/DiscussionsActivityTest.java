/*
 * Robolectric tests for DiscussionsActivity against the test server. Replies are seeded through
 * direct HTTP calls made with VideoActivityTest's helpers, and the activity is opened on a Comment
 * that holds only a discussion id. What the list and the title show is then compared with the
 * server's reply count. The first test covers paging, a posted reply, a reply refused after logout
 * and the result intent sent on back. The second checks that an empty input posts nothing and
 * leaves no result. Counts are read from the server instead of being fixed, because the first test
 * adds replies on every run.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbera.gdm.gradesdontmatter.TestHarness;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.model.Comment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The replies of a discussion: loaded page by page as the list scrolls, a reply posted, the
 * updated discussion returned.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionsActivityTest {
    static {
        TestHarness.serverUp();
    }

    @Test
    public void repliesLoadPageByPageAndAPostedReplyComesBack() throws Exception {
        String token = VideoActivityTest.signIn(null);
        // three pages of replies at the server's three a page
        while (replies("1") < 7) {
            VideoActivityTest.call("POST", "/contents/reply/new?discussion_id=1&authentication_token=" + token,
                    new JSONObject().put("message", "Me too."));
        }
        int total = replies("1");
        DiscussionsActivity activity = open("1");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestHarness.await(() -> {
            // Each time the condition is evaluated it scrolls to the last item, which makes the
            // activity fetch the next page. It holds once every reply the server has is in the
            // adapter.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == total;
        });

        ((EditText) activity.findViewById(R.id.etComment)).setText("Five minutes works for me.");
        activity.findViewById(R.id.btSubmit).performClick();
        TestHarness.await(() -> list.getAdapter().getItemCount() == total + 1);
        // The title counts the new reply, so seven loaded replies become "8 Replies".
        assertEquals((total + 1) + " Replies", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(total + 1, replies("1"));

        // a reply the server refuses goes back into the input, with the server's message
        VideoActivityTest.call("GET", "/users/logout?authentication_token=" + token);
        ((EditText) activity.findViewById(R.id.etComment)).setText("See you there.");
        activity.findViewById(R.id.btSubmit).performClick();
        TestHarness.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Error\nInvalid token\nOk\n", TestHarness.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertEquals("See you there.", ((EditText) activity.findViewById(R.id.etComment)).getText().toString());

        activity.findViewById(R.id.ivBack).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned discussion holds the posted reply at index total, just after the replies
        // that were loaded.
        Comment back = shadowOf(activity).getResultIntent().getParcelableExtra("discussion");
        assertEquals("Five minutes works for me.", back.replies.get(total).message);
    }

    @Test
    public void anEmptyReplySendsNothing() throws Exception {
        VideoActivityTest.signIn(null);
        int before = replies("2");
        DiscussionsActivity activity = open("2");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestHarness.await(() -> list.getAdapter().getItemCount() == before);

        activity.findViewById(R.id.btSubmit).performClick();
        // The progress bar staying hidden shows that no request was started for the empty input.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(before, replies("2"));
        activity.findViewById(R.id.tvDone).performClick();
        // Leaving with Done when nothing was posted sets no result intent.
        assertNull(shadowOf(activity).getResultIntent());
    }

    private static DiscussionsActivity open(String id) {
        Comment discussion = new Comment();
        discussion.id = id;
        return Robolectric.buildActivity(DiscussionsActivity.class, new Intent().putExtra("discussion", discussion)).setup().get();
    }

    /**
     * per_page=100 asks for every reply in one page, so the array length is the full count as long
     * as there are no more than 100 replies.
     */
    private static int replies(String id) throws Exception {
        return new JSONObject(VideoActivityTest.call("GET", "/contents/discussion/" + id + "/reply?per_page=100", null))
                .getJSONArray("data").length();
    }
}
