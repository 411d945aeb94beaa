/*
 * Shows a course's lessons and its workbook and certificate buttons, and sends actions on unpaid
 * content into a payment flow. newInstance puts the course and its display name in the arguments,
 * and onCreateView binds the views and wires both buttons. The host must then call setCourse,
 * which uses the bound list and creates the adapter that refresh and updateEpisodes depend on.
 * Events reach the host through Callback, held between onAttach and onDetach, and payment results
 * with request codes 12 and 13 come back through onActivityResult.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.AppFlags;
import com.lanbera.gdm.gradesdontmatter.controller.CourseVideos;
import com.lanbera.gdm.gradesdontmatter.controller.Navigator;
import com.lanbera.gdm.gradesdontmatter.controller.VideoController;
import com.lanbera.gdm.gradesdontmatter.model.Coupon;
import com.lanbera.gdm.gradesdontmatter.model.Course;
import com.lanbera.gdm.gradesdontmatter.model.Pagination;
import com.lanbera.gdm.gradesdontmatter.model.Video;
import com.lanbera.gdm.gradesdontmatter.view.activity.BrowseCourseActivity;
import com.lanbera.gdm.gradesdontmatter.view.adapter.EpisodesAdapter;

import java.util.ArrayList;

public class BrowseCourseLearnFragment extends Fragment {

    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.rv_lessons)
    RecyclerView recyclerView;
    @BindView(R.id.download_workbook_holder)
    LinearLayout llDownloadWorkbook;
    @BindView(R.id.download_certificate_holder)
    LinearLayout llDownloadCertificate;

    /**
     * setCourse and refresh replace this, but updateEpisodes does not; the click handlers and
     * startEpisode read this field at the moment of the click.
     */
    Course course;
    EpisodesAdapter episodesAdapter;
    /**
     * Handed to VideoController when a lesson starts; null until setCourse, refresh or
     * updateEpisodes sets it.
     */
    Pagination courseProgress;
    private String courseName;

    /**
     * Null while the fragment is detached or when the host doesn't implement Callback; each use
     * checks for null first.
     */
    Callback callback;

    public static BrowseCourseLearnFragment newInstance(Course course, String courseName) {

        BrowseCourseLearnFragment fragment = new BrowseCourseLearnFragment();
        Bundle args = new Bundle();
        args.putParcelable("course", course);
        args.putString("course_name", courseName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse_course_learn, container, false);
        ButterKnife.bind(this, view);

        course = getArguments().getParcelable("course");
        courseName = getArguments().getString("course_name");
        setupClickListeners();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that doesn't implement Callback is not an error: the failed cast is caught,
            // and workbook, certificate and purchase events are then dropped.
            callback = (BrowseCourseLearnFragment.Callback) getActivity();
        } catch (ClassCastException e) {
            callback = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        callback = null;
    }

    private void setupClickListeners() {
        tvCourseTitle.setText(courseName);
        // There are three outcomes. A purchased course with a non-empty downloadableWorkbook goes
        // to the callback, a purchased course with an empty string shows a toast, and an
        // unpurchased course opens the payment dialog.
        llDownloadWorkbook.setOnClickListener(v -> {
            if (course.purchased) {
                if (!course.downloadableWorkbook.equals("")) {
                    if (callback != null) {
                        callback.onWorkbookDownload();
                    }
                } else {
                    Toast.makeText(getActivity(), "Workbook Not available", Toast.LENGTH_SHORT).show();
                }
            } else {
                showPaymentDialog();
            }
        });

        // Unlike the workbook button, this checks neither purchase nor completion;
        // updateCertificateAlpha only dims the button.
        llDownloadCertificate.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCertificateDownload();
            }
        });
    }

    private void startEpisode(Video ep, int position) {

        // Builds one CourseVideos per lesson, in course order, so the adapter position given to
        // VideoController points at the same lesson in allLessons.
        ArrayList<CourseVideos> allLessons = new ArrayList<>();
        for (int i = 0; i < course.lessons.size(); i++) {
            allLessons.add(new CourseVideos(course.lessons.get(i)));
        }

        VideoController controller = VideoController.create(course, position, courseProgress, allLessons);
        Intent videoIntent = Navigator.videoIntent(getActivity(), controller);
        // Launched from the activity, so the result goes to the activity, not to this
        // fragment's onActivityResult.
        getActivity().startActivityForResult(videoIntent, BrowseCourseActivity.VIDEO_REQUEST_CODE);

    }

    private void updateCertificateAlpha() {
        // Full opacity for a completed course and 0.3 otherwise; setCourse and refresh both call
        // this so the button follows the latest course.
        if (course.courseCompleted) {
            llDownloadCertificate.setAlpha(1.0f);
        } else {
            llDownloadCertificate.setAlpha(0.3f);
        }
    }

    private void showPaymentDialog() {

        // AppFlags.analyticsEnabled picks the dialog. One has a listener that receives a coupon, a
        // check flag and a plan; the other has a listener that takes no arguments.
        if (AppFlags.analyticsEnabled) {
            GDMPaymentAllDialogWithSubscriptionFragment.newInstance(course, new GDMPaymentAllDialogWithSubscriptionFragment.PaymentListener() {
                @Override
                public void onConfirm(String coupon, boolean check, Coupon couponModel, String plan) {
                    // With check set, this starts a plan purchase with this course's id as the
                    // item, under request 13. Otherwise it starts a purchase of this course alone
                    // with the chosen coupon, under request 12.
                    if (check) {
                        startPaymentFlow(couponModel, plan, course.id);
                    } else {
                        startPurchaseRequest(couponModel);
                    }
                }
            }).showFragment(getFragmentManager(), "payment");
        } else {
            // This path always passes plan "7" with no coupon and no item id, so its result
            // arrives under request 13.
            GDMPaymentAllOnlyDialogFragment.newInstance(() -> startPaymentFlow(null, "7", null)).showFragment(getFragmentManager(), "payment");
        }
    }

    private void startPurchaseRequest(Coupon coupon) {
        // Request code 12 is matched in onActivityResult, where success shows the thank-you dialog
        // for this course.
        Navigator.startPayment(this, course.id, course.name, coupon, 12);
    }

    private void startPaymentFlow(Coupon couponModel, String plan, String itemId) {
        // Request code 13 is matched in onActivityResult, where success shows the thank-you dialog
        // with no course.
        Navigator.startPaymentAllWithPlan(this, couponModel, plan, itemId, 13);
    }

    /**
     * Only the in-memory course flag changes; no view is updated.
     */
    public void setBookmarked(boolean bookmarked) {
        course.bookmarkedFlag = bookmarked;
    }

    /**
     * Must run after onCreateView, because it uses the bound recyclerView, and before refresh or
     * updateEpisodes, which use episodesAdapter. Each call builds a new adapter over
     * this.course.lessons. Clicking a purchased lesson starts playback at that position; clicking
     * any other lesson opens the payment dialog.
     */
    public void setCourse(Course course, int index, Pagination progress) {
        this.course = course;
        updateCertificateAlpha();
        courseProgress = progress;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        episodesAdapter = new EpisodesAdapter(getActivity(), this.course.lessons, new EpisodesAdapter.OnEpisodeClickListener() {
            @Override
            public void onEpisodeClick(Video item, int position) {
                if (item.purchased) {
                    startEpisode(item, position);
                } else {
                    showPaymentDialog();
                }
            }
        });
        recyclerView.setAdapter(episodesAdapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    }

    /**
     * Swaps in a new course and progress, re-dims the certificate and reloads the existing
     * adapter's list; setCourse must have run first.
     */
    public void refresh(Course course, Pagination progress) {
        this.course = course;
        courseProgress = progress;
        updateCertificateAlpha();
        episodesAdapter.setEpisodes(course.lessons);
        episodesAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike refresh, this keeps this.course and the certificate alpha; only the progress and the
     * adapter's list change.
     */
    public void updateEpisodes(Course course, Pagination courseProgress) {
        this.courseProgress = courseProgress;
        episodesAdapter.setEpisodes(course.lessons);
        episodesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK and any other request codes are ignored. For both codes the
        // host is notified before the thank-you dialog appears.
        if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                if (callback != null) {
                    callback.onPurchaseComplete();
                }
                GDMPaymentThankDialogFragment.newInstance(course).showFragment(getFragmentManager(), "thank");
            }
        } else if (requestCode == 13) {
            if (resultCode == Activity.RESULT_OK) {
                if (callback != null) {
                    callback.onPurchaseComplete();
                }
                GDMPaymentThankDialogFragment.newInstance(null).showFragment(getFragmentManager(), "thank");
            }
        }
    }

    /**
     * The host activity implements this to receive certificate and workbook clicks and completed
     * purchases; onAttach gets it by casting the activity.
     */
    public interface Callback {

        void onCertificateDownload();

        void onWorkbookDownload();

        void onPurchaseComplete();
    }
}
