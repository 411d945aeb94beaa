/*
 * Robolectric tests that open DeepLinkingActivity with a view intent, or with a plain intent, and
 * read from its shadow which activities it started before finishing. The query parameters pick the
 * route: a content id starts a course screen and then home, an author name starts an author search
 * and then home, and anything else starts home alone. The course intent is passed to
 * BrowseCourseActivityTest.open so the test can check the screen the link leads to.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.lanbera.gdm.gradesdontmatter.TestHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkingActivityTest {
    static {
        // The static block runs once when the class loads, so the server is up before the first
        // activity is built.
        TestHarness.serverUp();
    }

    /** Follows the link; the activity routes and finishes. */
    static ShadowActivity follow(String query) {
        // The query is appended to a fixed https base, so callers pass it with its leading
        // question mark, for example "?content_id=4".
        DeepLinkingActivity activity = Robolectric.buildActivity(DeepLinkingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.courses-app.example/open" + query))).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity);
    }

    static void assertHome(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aCourseLinkOpensHomeAndTheCourse() {
        ShadowActivity link = follow("?content_id=4");
        // Started intents come back in start order, and the course screen is started before home,
        // so the first intent taken is the course.
        Intent course = link.getNextStartedActivity();
        assertHome(link.getNextStartedActivity());
        BrowseCourseActivity activity = BrowseCourseActivityTest.open(course);
        assertTrue(BrowseCourseActivityTest.screen(activity).contains("Vikram Rao\nNovelist and founder\n"));
        assertTrue(BrowseCourseActivityTest.screen(activity).contains("Fiction Writing\n"));
    }

    @Test
    public void anAuthorLinkOpensTheAuthorsSearchAndOtherLinksHome() {
        ShadowActivity link = follow("?author_name=Lena%20Brooks");
        Intent search = link.getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("author", search.getStringExtra("activity_type"));
        assertEquals("Lena Brooks", search.getStringExtra("author_name"));
        assertHome(link.getNextStartedActivity());

        // A link carrying only an unrelated parameter starts home and nothing else; the null check
        // below proves there was no second start.
        link = follow("?utm_source=mail");
        assertHome(link.getNextStartedActivity());
        assertNull(link.getNextStartedActivity());

        // an open without a link, as from a campaign, goes home
        DeepLinkingActivity campaign = Robolectric.buildActivity(DeepLinkingActivity.class,
                new Intent().putExtra("campaignId", 12)).setup().get();
        assertHome(shadowOf(campaign).getNextStartedActivity());
    }
}
