/*
 * The home screen shows courses in a ViewPager, one HomeCourseFragment per Course, with courses as
 * the adapter's only data. loadCourses appends each page the server returns and notifies the
 * adapter, and the page-change listener calls it again near the end while the shared Pagination
 * reports more. loadCourses returns early while Pagination's loading flag is set, sets the flag
 * before each request, and clears it on success, failure and error alike. The topic menu and the
 * update check are separate one-off requests started from onCreate.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.ApiRequests;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.controller.CategoriesListener;
import com.lanbera.gdm.gradesdontmatter.controller.CoursesWithPlanListener;
import com.lanbera.gdm.gradesdontmatter.controller.ErrorCallback;
import com.lanbera.gdm.gradesdontmatter.controller.GDMError;
import com.lanbera.gdm.gradesdontmatter.controller.Navigator;
import com.lanbera.gdm.gradesdontmatter.model.Course;
import com.lanbera.gdm.gradesdontmatter.model.Pagination;
import com.lanbera.gdm.gradesdontmatter.model.User;
import com.lanbera.gdm.gradesdontmatter.view.GDMActivity;
import com.lanbera.gdm.gradesdontmatter.view.adapter.NavMenuAdapter;
import com.lanbera.gdm.gradesdontmatter.view.fragment.HomeCourseFragment;

import java.util.ArrayList;

/**
 * Home: one page per course, loaded page by page from the server as the user swipes on, with a
 * menu of topics and the ways to Search, Account and Settings.
 */
public class MainActivity extends GDMActivity implements HomeCourseFragment.OnCourseArrowListener {

    ViewPager viewPager;
    RecyclerView rvNavMenu;
    ProgressBar progressBar;
    /**
     * Only ever grows; a position in the pager is an index here.
     */
    ArrayList<Course> courses = new ArrayList<>();
    /**
     * The same object is passed to every fetchCoursePage call, and its loading flag guards against
     * overlapping requests.
     */
    Pagination pagination = new Pagination();
    FragmentStatePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.view_pager);
        rvNavMenu = findViewById(R.id.rv_nav_menu);
        progressBar = findViewById(R.id.progressBar);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible course page reaches the
        // resumed state, and the state adapter drops fragments that go off screen and keeps their
        // saved state.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Creates a fresh fragment from the course at that position whenever the adapter
                // needs one.
                return HomeCourseFragment.newInstance(courses.get(position));
            }

            @Override
            public int getCount() {
                return courses.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The next page of courses is asked for when the user reaches the second to last one.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 10 courses loaded, selecting page 8 or 9 asks for more, while page 7 does
                // not; the loading flag in loadCourses stops repeats while a page is in flight.
                if (position >= courses.size() - 2 && pagination.getHasMore()) {
                    loadCourses();
                }
            }
        });

        rvNavMenu.setLayoutManager(new LinearLayoutManager(this));
        // The Topics label shows or hides the topic menu by switching its visibility between
        // VISIBLE and GONE.
        findViewById(R.id.tv_topics).setOnClickListener(v ->
                rvNavMenu.setVisibility(rvNavMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.tv_search).setOnClickListener(v -> Navigator.openSearch(this));
        findViewById(R.id.tv_account).setOnClickListener(v -> Navigator.openAccount(this));
        findViewById(R.id.tv_settings).setOnClickListener(v -> Navigator.openSettings(this));

        // All three requests go out at once, and none waits for another.
        loadCourses();
        loadTopics();
        checkForUpdate();
    }

    private void loadCourses() {
        if (pagination.isLoading()) {
            return;
        }
        pagination.setLoading(true);
        // The progress bar stays visible until the request succeeds, fails or errors.
        progressBar.setVisibility(View.VISIBLE);
        Request request = ApiRequests.fetchCoursePage(pagination, new CoursesWithPlanListener() {
            @Override
            public void onSuccess(ArrayList<Course> page, Pagination paging) {
                pagination.setLoading(false);
                progressBar.setVisibility(View.GONE);
                // New courses are appended and the adapter is notified; getItemPosition is not
                // overridden, so existing pages keep their fragments.
                courses.addAll(page);
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed() {
                // A failure shows nothing but clears the flag, so the next swipe near the end
                // tries again.
                pagination.setLoading(false);
                progressBar.setVisibility(View.GONE);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(GDMError error) {
                // Clears the flag before showing the dialog, so a later swipe can retry.
                pagination.setLoading(false);
                progressBar.setVisibility(View.GONE);
                new MaterialDialog.Builder(MainActivity.this)
                        .title("Error")
                        .content(error.getDisplayMessage())
                        .positiveText("Ok")
                        .show();
            }
        });
        AppController.getInstance().requestQueue.add(request);
    }

    private void loadTopics() {
        // The adapter is set only inside onCategories, and the null ErrorCallback means a failed
        // topic load shows no message here.
        Request request = AppController.getInstance().apiClient.fetchCategories(false, new CategoriesListener() {
            @Override
            public void onCategories(ArrayList<User> categories) {
                rvNavMenu.setAdapter(new NavMenuAdapter(MainActivity.this, categories,
                        topic -> Navigator.searchByCategory(MainActivity.this, topic)));
            }
        }, null);
        AppController.getInstance().requestQueue.add(request);
    }

    private void checkForUpdate() {
        // The dialog appears only when the result is true; no error callback is passed for this
        // check.
        Request request = AppController.getInstance().apiClient.checkForUpdate(this, newer -> {
            if (newer) {
                new MaterialDialog.Builder(this)
                        .title("Update available")
                        .content("A new version of the app is available.")
                        .positiveText("Ok")
                        .show();
            }
        }, null);
        AppController.getInstance().requestQueue.add(request);
    }

    @Override
    public void onArrowClick(Course homeCourse) {
        Navigator.startBrowseCourse(this, homeCourse);
    }
}
