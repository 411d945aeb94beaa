/*
 * Drives the search screen under Robolectric. Each test opens SearchActivity with an activity_type
 * extra that picks free-text search, a category or an author. It then waits for the results list
 * to reach an expected size and compares the visible text. The helpers share no state: open builds
 * a fully set-up activity, results polls until the adapter and the laid-out rows agree, and screen
 * flushes the main looper before reading text.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbera.gdm.gradesdontmatter.TestHarness;
import com.lanbera.gdm.gradesdontmatter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    static {
        // Runs once when the class loads, ahead of every test in it.
        TestHarness.serverUp();
    }

    static SearchActivity open(Intent intent) {
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    static String screen(SearchActivity activity) {
        // Idling the main looper first runs posted UI work, so the text read below includes the
        // latest adapter and visibility changes.
        shadowOf(Looper.getMainLooper()).idle();
        return TestHarness.screenText(activity.getWindow().getDecorView());
    }

    static RecyclerView results(SearchActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.rvSearch);
        // Both counts must match because the adapter can already hold its items before the
        // RecyclerView has laid out that many child views, and the tests click into those
        // children.
        TestHarness.await(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    @Test
    public void typedTextSearchesTheServerAndAResultOpensItsCourse() {
        SearchActivity activity = open(new Intent().putExtra("activity_type", "search"));
        ((EditText) activity.findViewById(R.id.etSearch)).setText("song");
        RecyclerView list = results(activity, 2);
        String screen = screen(activity);
        assertTrue(screen, screen.contains("Search results\nSinging Basics\n") && screen.contains("\nSongwriting\n"));

        // Child 1 is the second result in the list, the row expected to open course id 5.
        list.getChildAt(1).findViewById(R.id.iv_arrow).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("5", course.getStringExtra("id"));
    }

    @Test
    public void theLastQueryComesBackAndTheListEmptiesOnClearOrNoMatch() {
        ((EditText) open(new Intent().putExtra("activity_type", "search")).findViewById(R.id.etSearch)).setText("thali");
        // A second, fresh activity is opened after the first one only typed the query, so what it
        // shows comes from the remembered last query, not from typing.
        SearchActivity activity = open(new Intent().putExtra("activity_type", "search"));
        results(activity, 1);
        assertTrue(screen(activity).startsWith("thali\nGDM\nRecent Searches\nHome Cooking\n"));

        activity.findViewById(R.id.ivClearSearch).performClick();
        // Waiting for 0 makes sure both the adapter and the laid-out rows are empty after clearing
        // before the text is read.
        results(activity, 0);
        assertEquals("GDM\n", screen(activity));

        ((EditText) activity.findViewById(R.id.etSearch)).setText("tango");
        // A query with no match leaves the count at 0 just as clearing does, so the wait keys on
        // the no-results view turning visible instead.
        TestHarness.await(() -> activity.findViewById(R.id.tvNoResultsFound).getVisibility() == View.VISIBLE);
        assertEquals("tango\nGDM\nNo results found\n", screen(activity));
    }

    @Test
    public void aTopicOrAnAuthorListsItsCoursesUnderItsName() {
        SearchActivity topic = open(new Intent().putExtra("activity_type", "category").putExtra("category_name", "Business"));
        results(topic, 2);
        String screen = screen(topic);
        assertTrue(screen, screen.startsWith("Business\nGDM\nRunning a Restaurant\n") && screen.contains("\nStart-up Stories\n"));

        SearchActivity author = open(new Intent().putExtra("activity_type", "author").putExtra("author_name", "Meera Kapoor"));
        results(author, 2);
        screen = screen(author);
        assertTrue(screen, screen.startsWith("Meera Kapoor\nGDM\nSinging Basics\n") && screen.contains("\nSongwriting\n"));
    }
}
