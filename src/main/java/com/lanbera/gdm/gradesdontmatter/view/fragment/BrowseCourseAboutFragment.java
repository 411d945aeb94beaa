/*
 * Shows a course's attributes as a vertical list. newInstance stores the Course as a parcelable
 * argument. onCreateView inflates the layout, binds recyclerView through ButterKnife, reads the
 * course back and hands its attributes to an AboutCourseAdapter whose listener overrides nothing.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.model.Course;
import com.lanbera.gdm.gradesdontmatter.view.adapter.AboutCourseAdapter;

public class BrowseCourseAboutFragment extends Fragment {

    @BindView(R.id.rv_about)
    RecyclerView recyclerView;

    Course course;

    public static BrowseCourseAboutFragment newInstance(Course course) {

        BrowseCourseAboutFragment fragment = new BrowseCourseAboutFragment();
        Bundle args = new Bundle();
        // The fragment system keeps arguments across recreation, so the course is read back from
        // them rather than taken through a constructor.
        args.putParcelable("course", course);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse_course_about, container, false);
        ButterKnife.bind(this, view);

        course = getArguments().getParcelable("course");
        // setupRecyclerView reads both course.attributes and recyclerView, so the argument must be
        // read and the views bound before it runs.
        setupRecyclerView();
        onViewsReady();

        return view;
    }

    private void onViewsReady() {
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        AboutCourseAdapter adapter = new AboutCourseAdapter(getActivity(), course.attributes,
                new AboutCourseAdapter.Listener() {
                });
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list does not take part in nested scrolling, so a
        // scrolling parent that holds it handles the gestures.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    }
}
