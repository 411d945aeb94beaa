/*
 * Runs the screen for one course. onCreate shows any course passed in the savedState bundle at
 * once, then always fetches the course by id. The first course to arrive feeds bindCourseInfo,
 * which fills the header and, only on its first run, builds the tabs, fragments and listeners in
 * setupViews. loadCourse then chains into loadContent for the first page of lessons, and scrolling
 * to the bottom appends further pages through loadMoreLessons. The course, paging and
 * learnFragment fields are shared by these steps, so anything that reads course must run after it
 * is set. Bookmark, follow and file downloads are started from header clicks or from the learn
 * fragment's callbacks.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.lanbera.gdm.gradesdontmatter.R;
import com.google.android.material.tabs.TabLayout;
import com.lanbera.gdm.gradesdontmatter.AppUtils;
import com.lanbera.gdm.gradesdontmatter.model.Course;
import com.lanbera.gdm.gradesdontmatter.model.Pagination;
import com.lanbera.gdm.gradesdontmatter.model.Plan;
import com.lanbera.gdm.gradesdontmatter.model.Video;
import com.lanbera.gdm.gradesdontmatter.controller.ApiUrls;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.controller.CourseListener;
import com.lanbera.gdm.gradesdontmatter.controller.DoneCallback;
import com.lanbera.gdm.gradesdontmatter.controller.ErrorCallback;
import com.lanbera.gdm.gradesdontmatter.controller.GDMError;
import com.lanbera.gdm.gradesdontmatter.controller.Navigator;
import com.lanbera.gdm.gradesdontmatter.controller.ProfileListener;
import com.lanbera.gdm.gradesdontmatter.view.GDMActivity;
import com.lanbera.gdm.gradesdontmatter.view.fragment.BrowseCourseAboutFragment;
import com.lanbera.gdm.gradesdontmatter.view.fragment.BrowseCourseLearnFragment;
import com.lanbera.gdm.gradesdontmatter.view.fragment.ConfirmDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Handles clicks on the header views itself, and takes certificate, workbook and purchase events
 * from the learn fragment through its Callback.
 */
public class BrowseCourseActivity extends GDMActivity implements View.OnClickListener, BrowseCourseLearnFragment.Callback {

    public final static int CONTENT_SUBMISSION_CODE = 1200;
    /**
     * onActivityResult reloads the course only for this request code.
     */
    public final static int VIDEO_REQUEST_CODE = 1202;
    /**
     * Stays null until it comes from the savedState bundle or from the server. loadContent,
     * playTrailer and the fragment callbacks read it without a null check, so they rely on it
     * being set first.
     */
    public Course course = null;
    public String pendingDownloadUrl = "";
    boolean pendingDownloadIsWorkBook;
    /**
     * Network callbacks look up the activity through this reference and skip their work when get()
     * returns null. The pending request's listener holds the activity too, so the reference stays
     * set; the error callbacks also skip their dialog once the activity is finishing.
     */
    final WeakReference<BrowseCourseActivity> activityRef = new WeakReference<>(this);
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_bookmark)
    ImageView ivBookmark;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.nsv_browse_course)
    NestedScrollView nsvBrowseCourse;
    @BindView(R.id.iv_overlay)
    ImageView ivOverlay;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_author_desc)
    TextView tvAuthorDesc;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.tv_following_status)
    TextView tvFollowingStatus;
    @BindView(R.id.tv_follow_symbol)
    TextView tvFollowSymbol;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_discussion_poster_holder)
    RelativeLayout rlDiscussionPosterHolder;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.et_comment)
    EditText etComment;
    /**
     * Set in onCreate. enqueueDownload needs it and does not check it.
     */
    DownloadManager downloadManager;
    /**
     * Null until setupViews runs, which is why every network callback checks it before use.
     */
    BrowseCourseLearnFragment learnFragment = null;
    BrowseCourseAboutFragment aboutFragment = null;
    /**
     * Paging for the learn tab's lesson list. Each server reply replaces it, and its loading flag
     * keeps the scroll listener from sending a second request while one page is in flight.
     */
    Pagination paging = new Pagination();
    Pagination discussionPaging;
    /**
     * Set by setupViews so that fragments and listeners are created once. bindCourseInfo can run
     * twice, once for a passed course and once for the fetched one.
     */
    boolean uiInitialized;

    /**
     * Sends the opposite of the current flag. The local flag and icon change only after the server
     * confirms, so a failed request leaves them as they were and shows the error. Nothing happens
     * before a course is known.
     */
    private void toggleBookmark() {

        if (course != null) {
            progressBar.setVisibility(View.VISIBLE);

            Request request = AppController.getInstance().apiClient
                    .setBookmark(course.id, !course.bookmarkedFlag, new DoneCallback() {
                        @Override
                        public void onDone() {
                            progressBar.setVisibility(View.GONE);
                            // The flag is flipped locally rather than reread, so it assumes the
                            // server stored exactly the value that was sent.
                            course.bookmarkedFlag = !course.bookmarkedFlag;
                            if (learnFragment != null) {
                                learnFragment.setBookmarked(course.bookmarkedFlag);
                            }
                            updateBookmarkIcon(course.bookmarkedFlag);
                        }
                    }, new ErrorCallback() {
                        @Override
                        public void onError(GDMError error) {
                            progressBar.setVisibility(View.GONE);
                            if (!isFinishing()) {
                                new MaterialDialog.Builder(BrowseCourseActivity.this)
                                        .title("Error")
                                        .content(error.getDisplayMessage())
                                        .positiveText("Ok")
                                        .show();
                            }
                        }
                    });
            AppController.getInstance().requestQueue.add(request);

        }
    }

    /**
     * Fetches the course by id, then resets paging and loads the first lesson page. firstLoad
     * passes through to loadContent: onCreate passes true so the new fragment gets setCourse,
     * while a purchase or a finished video passes false so the existing fragment gets refresh.
     */
    private void loadCourse(String id, final boolean firstLoad) {
        progressBar.setVisibility(View.VISIBLE);
        Request request = AppController.getInstance().apiClient.fetchCourse(id, new CourseListener() {
            @Override
            public void onLessonsLoaded(ArrayList<Video> content, Pagination paging) {

            }

            @Override
            public void onCourseLoaded(Course course) {
                BrowseCourseActivity browseCourseActivity = activityRef.get();
                if (browseCourseActivity != null) {
                    // Only the first arrival binds the header. Later reloads skip this because
                    // course is already set, and they update only the follow label and the
                    // bookmark icon below.
                    if (browseCourseActivity.course == null) {
                        browseCourseActivity.course = course;
                        browseCourseActivity.bindCourseInfo();
                    }

                    // Replaces any course passed in, or loaded earlier, with the fresh server
                    // copy.
                    browseCourseActivity.course = course;
                    browseCourseActivity.updateFollowStatus(course.author.followed);
                    updateBookmarkIcon(browseCourseActivity.course.bookmarkedFlag);
                    progressBar.setVisibility(View.GONE);

                    // Fresh Pagination objects make loadContent ask again from the start, instead
                    // of continuing from where earlier scrolling left off.
                    browseCourseActivity.paging = new Pagination();
                    browseCourseActivity.discussionPaging = new Pagination();

                    loadContent(firstLoad);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(GDMError error) {
                final BrowseCourseActivity activity = activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    progressBar.setVisibility(View.GONE);
                    new MaterialDialog.Builder(activity)
                            .title("Error")
                            .content(error.getDisplayMessage())
                            .positiveText("Ok")
                            .show();
                }

            }
        });
        AppController.getInstance().requestQueue.add(request);
    }

    public void onContentLoaded(boolean firstFetch) {

    }

    /**
     * Requests a page with the current paging and replaces course.lessons with the result.
     * Appending pages is done by loadMoreLessons.
     */
    private void loadContent(final boolean firstLoad) {
        progressBar.setVisibility(View.VISIBLE);

        Request request = AppController.getInstance().apiClient
                .fetchLessons(course.id, paging, new CourseListener() {
                    @Override
                    public void onLessonsLoaded(ArrayList<Video> content, Pagination paging) {
                        BrowseCourseActivity browseCourseActivity = activityRef.get();
                        if (browseCourseActivity != null) {
                            // Replaces rather than appends, so a reload drops pages that scrolling
                            // had added.
                            browseCourseActivity.course.lessons = content;
                            browseCourseActivity.paging = paging;
                            // Clears the in-flight flag on the server's paging object, which now
                            // guards the scroll listener.
                            browseCourseActivity.paging.setLoading(false);
                            // A first load hands the fragment the course with the total count.
                            // Later loads only refresh what it shows.
                            if (firstLoad) {
                                if (learnFragment != null) {
                                    learnFragment.setCourse(browseCourseActivity.course,
                                            browseCourseActivity.paging.getTotalCount(),
                                            browseCourseActivity.paging);
                                }
                            } else {
                                if (learnFragment != null) {
                                    learnFragment.refresh(browseCourseActivity.course,
                                            browseCourseActivity.paging);
                                }
                            }
                            // Called on success here and on error below, so the hook runs once for
                            // each attempt whatever the outcome.
                            onContentLoaded(firstLoad);
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCourseLoaded(Course course) {

                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(GDMError error) {
                        final BrowseCourseActivity activity = activityRef.get();
                        if (activity != null && !activity.isFinishing()) {
                            progressBar.setVisibility(View.GONE);
                            new MaterialDialog.Builder(activity)
                                    .title("Error")
                                    .content(error.getDisplayMessage())
                                    .positiveText("Ok")
                                    .show();
                            onContentLoaded(firstLoad);
                        }
                    }
                });
        AppController.getInstance().requestQueue.add(request);
    }

    private void loadCurrentUser() {
        Request requestJsonObj = AppController.getInstance().apiClient.fetchCurrentUser(new ProfileListener() {
            @Override
            public void onProfileLoaded(Plan plan) {

            }
        }, new ErrorCallback() {
            @Override
            public void onError(GDMError error) {

            }
        });
        // fetchCurrentUser can return null, and then nothing is queued.
        if (requestJsonObj != null) {
            AppController.getInstance().requestQueue.add(requestJsonObj);
        }
    }

    /**
     * Works like toggleBookmark, but for the author: it sends the opposite of author.followed, and
     * the local flag and label change only once the request succeeds.
     */
    private void toggleFollow() {
        if (course != null) {
            progressBar.setVisibility(View.VISIBLE);

            Request request = AppController.getInstance().apiClient
                    .setAuthorFollow(course.author.id, !course.author.followed, new DoneCallback() {
                        @Override
                        public void onDone() {
                            progressBar.setVisibility(View.GONE);
                            course.author.followed = !course.author.followed;
                            updateFollowStatus(course.author.followed);
                        }
                    }, new ErrorCallback() {
                        @Override
                        public void onError(GDMError error) {
                            progressBar.setVisibility(View.GONE);
                            if (!isFinishing()) {
                                new MaterialDialog.Builder(BrowseCourseActivity.this)
                                        .title("Error")
                                        .content(error.getDisplayMessage())
                                        .positiveText("Ok")
                                        .show();
                            }
                        }
                    });
            AppController.getInstance().requestQueue.add(request);
        }
    }

    /**
     * Needs course to be non-null, because both fragments are built from it. The learn and about
     * fragments replace whatever sits in their frames in a single transaction.
     */
    private void setupViews() {
        uiInitialized = true;
        learnFragment = BrowseCourseLearnFragment.newInstance(course, course.name);
        aboutFragment = BrowseCourseAboutFragment.newInstance(course);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.tab_frame, learnFragment);
        fragmentTransaction.replace(R.id.about_frame, aboutFragment);
        fragmentTransaction.commit();

        ivBack.setOnClickListener(this);
        llFollow.setOnClickListener(this);
        ivBookmark.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        btSubmit.setOnClickListener(this);

        // Adds the LEARN and ABOUT tabs. Positions 0 and 1 choose which frame the listener below
        // shows.
        AppUtils.populateTabs(this, tabLayout, new String[]{"LEARN", "ABOUT"}, 0);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The discussion poster is shown only when the selected position is 2, and hidden
                // for every other tab.
                setDiscussionVisible(tab.getPosition() == 2);
                if (tab.getPosition() == 0) {
                    findViewById(R.id.tab_frame).setVisibility(View.VISIBLE);
                    findViewById(R.id.about_frame).setVisibility(View.GONE);
                    findViewById(R.id.discussion_frame).setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    findViewById(R.id.tab_frame).setVisibility(View.GONE);
                    findViewById(R.id.about_frame).setVisibility(View.VISIBLE);
                    findViewById(R.id.discussion_frame).setVisibility(View.GONE);
                } else if (tab.getPosition() == 2) {
                    findViewById(R.id.tab_frame).setVisibility(View.GONE);
                    findViewById(R.id.about_frame).setVisibility(View.GONE);
                    findViewById(R.id.discussion_frame).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Loads the next page of lessons once the scroll view reaches its bottom.
        nsvBrowseCourse.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // True only at the exact bottom. For example, with a child 2400 px tall in an 800
                // px view, it fires when scrollY equals 1600.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (tabLayout.getSelectedTabPosition() == 0) {
                        // Paging is triggered only from the LEARN tab, only when no page is
                        // loading, and only while the server reports more pages.
                        if (!paging.isLoading() && paging.getHasMore()) {
                            paging.setLoading(true);
                            loadMoreLessons();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the header from course, then builds the rest of the screen if that has not happened
     * yet.
     */
    private void bindCourseInfo() {
        rlDiscussionPosterHolder.setVisibility(View.GONE);


        String url = "";
        // The isTablet string resource decides the image. When it reads "true" the portrait
        // thumbnail is used, otherwise the mobile cover.
        if (getResources().getString(R.string.isTablet).equals("true")) {
            url = course.portraitThumbnailUrl;
        } else {
            url = course.mobileCoverImageUrl;
        }
        Glide.with(this)
                .load(url)
                .into(ivOverlay);

        tvAuthorName.setText(course.author.name);
        tvAuthorDesc.setText(course.author.tagLine);

        if (!uiInitialized) {
            setupViews();
        }
    }


    /**
     * Sends the current paging to get the next page, appends the result to course.lessons, and
     * replaces paging with the returned object. The loading flag is cleared last, after the
     * fragment has been updated.
     */
    private void loadMoreLessons() {
        Request request = AppController.getInstance().apiClient
                .fetchLessons(course.id, this.paging, new CourseListener() {
                    @Override
                    public void onLessonsLoaded(ArrayList<Video> content, Pagination paging) {
                        BrowseCourseActivity browseCourseActivity = activityRef.get();
                        if (browseCourseActivity != null) {
                            browseCourseActivity.paging = paging;
                            // Appends, unlike loadContent, so course.lessons must already hold the
                            // earlier pages.
                            browseCourseActivity.course.lessons.addAll(content);
                            if (browseCourseActivity.learnFragment != null) {
                                browseCourseActivity.learnFragment
                                        .updateEpisodes(browseCourseActivity.course,
                                                browseCourseActivity.paging);
                            }
                            browseCourseActivity.paging.setLoading(false);
                        }
                    }

                    @Override
                    public void onCourseLoaded(Course course) {

                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(GDMError error) {
                        BrowseCourseActivity activity = activityRef.get();
                        // Clears the in-flight flag so the next scroll asks for the page again.
                        paging.setLoading(false);
                        if (activity != null && !activity.isFinishing()) {
                            new MaterialDialog.Builder(activity)
                                    .title("Error")
                                    .content(error.getDisplayMessage())
                                    .positiveText("Ok")
                                    .show();
                        }
                    }
                });
        AppController.getInstance().requestQueue.add(request);

    }

    private void playTrailer() {
        // An empty trailer URL shows a toast instead of opening the player.
        if (!course.trailerVideoUrl.equals("")) {
            Navigator.playTrailer(this, course.trailerVideoUrl, course.name);
        } else {
            Toast.makeText(this, "Trailer not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The certificate path, with isWorkBook false, so enqueueDownload shows confirm dialog type 4.
     */
    private void requestDownload(String url) {
        startDownload(url, false);
    }

    /**
     * The url and isWorkBook are kept in pendingDownloadUrl and pendingDownloadIsWorkBook so the
     * download can resume after the permission prompt. From API 23 on, storage permission is
     * asked at runtime with request code 909, which is handled in onRequestPermissionsResult.
     * Earlier versions go straight to the download.
     */
    private void startDownload(String url, boolean isWorkBook) {
        pendingDownloadUrl = url;
        pendingDownloadIsWorkBook = isWorkBook;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                enqueueDownload(url, isWorkBook);
            } else {
                ActivityCompat
                        .requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                AccountActivity.REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            enqueueDownload(url, isWorkBook);
        }
    }

    /**
     * Hands the file to the system DownloadManager over Wi-Fi or mobile data but not while
     * roaming, and saves it in a subfolder of the public Downloads directory. For example, a URL
     * ending in "/files/book.pdf" gives the title "book.pdf". Any exception while building or
     * enqueuing the request shows a toast instead of the dialog.
     */
    private void enqueueDownload(String url, boolean isWorkBook) {
        try {
            // application/pdf is only the fallback type used when guessing the file name from the
            // URL.
            String title = URLUtil.guessFileName(url, null, "application/pdf");

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);

            request.setTitle("GDM Downloading " + title);
            request.setDescription("Downloading " + title);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/GDM/" + title);

            downloadManager.enqueue(request);
            // Dialog type 3 confirms a workbook download and type 4 confirms any other download.
            ConfirmDialog dialog = ConfirmDialog.newInstance(isWorkBook ? 3 : 4, null);
            dialog.show(getSupportFragmentManager(), "notify");
        } catch (Exception e) {
            Toast.makeText(this, "Error Downloading file. Try later!", Toast.LENGTH_SHORT).show();
        }

    }

    private void updateBookmarkIcon(boolean bookmarked) {
        int icon = bookmarked ? R.drawable.ic_check_circle_green : R.drawable.ic_check_circle_border;
        // From Lollipop on, the drawable is resolved against the app theme. Older versions use the
        // theme-less overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ivBookmark.setImageDrawable(getResources().getDrawable(icon, getApplicationContext().getTheme()));
        else
            ivBookmark.setImageDrawable(getResources().getDrawable(icon));
    }

    /**
     * The label and the symbol change together: "Following" with a check mark, or "Follow" with a
     * plus.
     */
    private void updateFollowStatus(boolean following) {
        if (following) {
            tvFollowingStatus.setText("Following");
            tvFollowSymbol.setText("✓");
        } else {
            tvFollowingStatus.setText("Follow");
            tvFollowSymbol.setText("+");

        }
    }

    /**
     * Shown when a certificate is asked for before the course is completed.
     */
    private void showInfoDialog() {
        ConfirmDialog dialog = ConfirmDialog.newInstance(1, null);
        dialog.show(getSupportFragmentManager(), "a");
    }

    public void setDiscussionVisible(boolean visible) {
        if (visible) {
            rlDiscussionPosterHolder.setVisibility(View.VISIBLE);
        } else {
            rlDiscussionPosterHolder.setVisibility(View.GONE);
        }
    }

    /**
     * A certificate needs a completed course and a non-empty URL. Without completion the info
     * dialog explains instead, and without a URL a toast asks the user to check back.
     */
    @Override
    public void onCertificateDownload() {
        if (course.courseCompleted) {
            if (!course.completionCertificateUrl.equals("")) {
                requestDownload(course.completionCertificateUrl);
            } else {
                Toast.makeText(this, "Certificate Not available.\nPlease Check back later.", Toast.LENGTH_SHORT).show();
            }
        } else {
            showInfoDialog();
        }
    }

    @Override
    public void onWorkbookDownload() {
        // An empty workbook field means none is offered, so a toast is shown instead of a
        // download.
        if (!course.downloadableWorkbook.equals("")) {
            startDownload(course.downloadableWorkbook, true);
        } else {
            Toast.makeText(this, "Workbook Not available", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onPurchaseComplete() {
        // firstLoad is false so the fragment already shown is refreshed rather than set up again.
        loadCourse(course.id, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONTENT_SUBMISSION_CODE) {

        } else if (requestCode == VIDEO_REQUEST_CODE) {
            // Reloads only when the player returns RESULT_OK. CONTENT_SUBMISSION_CODE results
            // are ignored.
            if (resultCode == RESULT_OK) {
                BrowseCourseActivity.this.loadCourse(course.id, false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks on btSubmit, which setupViews also registers, fall through to default and do
        // nothing.
        switch (view.getId()) {

            case R.id.iv_play:
                playTrailer();
                break;
            case R.id.iv_bookmark:
                toggleBookmark();
                break;
            case R.id.iv_back:
                BrowseCourseActivity.super.onBackPressed();
                break;
            case R.id.ll_follow:
                toggleFollow();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and bound before any bound view is touched below.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browse_course);
        ButterKnife.bind(this);

        // A course passed in lets the header show before the network replies. The fetch below runs
        // either way.
        if (savedState.containsKey("home_course")) {
            course = savedState.getParcelable("home_course");
        }

        // This id is what loadCourse fetches, even when a full course was passed in.
        final String id = savedState.getString("id");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        if (this.course != null) {
            bindCourseInfo();
        }

        // Passes true so the first lesson page sets up the learn fragment.
        loadCourse(id, true);
        loadCurrentUser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * On a grant, startDownload runs again with the stored values, now finds the permission held,
     * and enqueues. A denial is only logged, and the pending values stay in place.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {

        switch (requestCode) {
            case AccountActivity.REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the stored url with its stored isWorkBook.
                    startDownload(pendingDownloadUrl, pendingDownloadIsWorkBook);
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
            }
            break;
        }
    }

    @OnClick(R.id.iv_share)
    public void onShare(View v) {

        // Sharing does nothing until a course is known, since the message is built from its
        // fields.
        if (this.course == null) {
            return;
        }
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            // NEW_DOCUMENT opens the chooser as its own entry in recents, and
            // CLEAR_WHEN_TASK_RESET drops it when the task is reset.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, this.course.name + " by Mento");
            // The share text is built by ApiUrls from the course slug, the course name and the
            // author name.
            String shareTxt = ApiUrls.getShareCourseMessage(this.course.slug,
                    this.course.name, this.course.author.name);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareTxt);
            startActivity(Intent.createChooser(intent, "Sharing " + this.course.name));
        } catch (Exception e) {
            // Any failure while building or starting the share intent is only printed.
            e.printStackTrace();
        }

    }

}
