/*
 * Robolectric tests for MainActivity's home screen. They cover course pages in a ViewPager filled
 * from the test server, an update dialog shown when the server's version is newer than the app's,
 * and the navigation entries that start the search, account, settings and topic screens.
 * currentPage finds the view of the resumed HomeCourseFragment, which is the page on screen. The
 * paging test uses it to read the last page and click its arrow. The page count grows by one
 * server page at a time as the pager moves toward the end.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanbera.gdm.gradesdontmatter.TestHarness;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.view.fragment.HomeCourseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static {
        TestHarness.serverUp();
    }

    @Test
    public void launcherShowsTheServersCourses() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The adapter count rises above zero only once the first page of courses has arrived.
        TestHarness.await(() -> pager.getAdapter().getCount() > 0);
        String screen = TestHarness.screenText(activity.getWindow().getDecorView());
        System.out.println("---- home ----\n" + screen);
        assertTrue(screen, screen.contains("Singing Basics"));
        // the server's version (1.10) is newer than the app's (1.0)
        TestHarness.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(TestHarness.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Update available"));
    }

    @Test
    public void version1Point9HearsOf1Point10() {
        Context app = RuntimeEnvironment.getApplication();
        // The installed versionName is set before the activity is built, so the check compares
        // "1.9" with the server's "1.10". Compared as strings, "1.9" would sort above "1.10", so
        // the dialog appearing shows the parts are compared as numbers.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        Robolectric.buildActivity(MainActivity.class).setup();
        TestHarness.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(TestHarness.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Update available"));
    }

    /** The view of the page the user sees, once it is there. */
    static View currentPage(MainActivity activity) {
        View[] page = {null};
        TestHarness.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only a resumed HomeCourseFragment is taken. Until one is found the condition
                // stays false.
                if (f instanceof HomeCourseFragment && f.isResumed()) page[0] = f.getView();
            }
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void swipingOnLoadsTheNextPagesAndTheHomeLeadsOn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The counts 3, 6 and 7 match pages of three with seven courses in all. Moving to item 1
        // loads the second page, and moving to item 4 loads the third page, which holds one
        // course.
        TestHarness.await(() -> pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(1);
        TestHarness.await(() -> pager.getAdapter().getCount() == 6);
        pager.setCurrentItem(4);
        TestHarness.await(() -> pager.getAdapter().getCount() == 7);
        // the last server page: nothing more is asked for
        pager.setCurrentItem(6);
        // The progress bar stays hidden on item 6, which shows that no further page was requested.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertTrue(TestHarness.screenText(currentPage(activity)).startsWith("Start-up Stories"));

        currentPage(activity).findViewById(R.id.iv_arrow).performClick();
        // The arrow on the seventh page starts a screen with id "7".
        assertEquals("7", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

        activity.findViewById(R.id.tv_topics).performClick();
        RecyclerView topics = activity.findViewById(R.id.rv_nav_menu);
        // Five rows are expected in the topics menu; the row at index 2 is Photography.
        TestHarness.await(() -> topics.getChildCount() == 5);
        topics.getChildAt(2).findViewById(R.id.tv_nav_menu).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("category", search.getStringExtra("activity_type"));
        assertEquals("Photography", search.getStringExtra("category_name"));

        // The two arrays are matched by index: each clicked entry must start the class at the same
        // position.
        int[] ids = {R.id.tv_search, R.id.tv_account, R.id.tv_settings};
        Class<?>[] screens = {SearchActivity.class, AccountActivity.class, SettingsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
