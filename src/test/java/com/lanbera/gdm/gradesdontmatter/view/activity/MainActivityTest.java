package com.lanbera.gdm.gradesdontmatter.view.activity;

import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.lanbera.gdm.gradesdontmatter.Jobs;
import com.lanbera.gdm.gradesdontmatter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static {
        Jobs.serverUp();
    }

    @Test
    public void launcherShowsTheServersCourses() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        Jobs.await(() -> pager.getAdapter().getCount() > 0);
        String screen = Jobs.screenText(activity.getWindow().getDecorView());
        System.out.println("---- home ----\n" + screen);
        assertTrue(screen, screen.contains("Singing Basics"));
    }
}
