/*
 * Each test prepares server state over plain HTTP and then drives the app as a user would. signIn
 * creates a user, buying a course when given its id, and seeds the saved session. openCourse
 * registers playable media for each listed lesson and opens BrowseCourseActivity, and tap or start
 * launch VideoActivity from the intent the course page started. The course, started, player and
 * video fields carry that chain between helpers and into the @After hook. Playback time advances
 * by idling the main looper for simulated seconds, while heartbeats and view counts are polled
 * with TestHarness.await.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanbera.gdm.gradesdontmatter.TestHarness;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.ApiUrls;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.view.fragment.PlayerFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Lesson playback from the course page: start second, progress sent to the server, the dialogs
 * after a lesson, the multiple-devices stop, the player's bookmark and share, and the trailer.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    static {
        // Runs once at class load, before any test.
        TestHarness.serverUp();
    }

    /**
     * Set by openCourse or the trailer test and read by tap and by the steps that hand results
     * back to the course page.
     */
    private BrowseCourseActivity course;
    /**
     * The intent and request code of the last lesson launch, kept so the video screen's result can
     * be delivered to the course page later.
     */
    private ShadowActivity.IntentForResult started;
    private ActivityController<VideoActivity> player;
    private VideoActivity video;

    @After
    public void leave() {
        if (player != null) {
            // The player is released before the activity goes through pause, stop and destroy, so
            // playback is ended first.
            video.releasePlayer();
            player.pause().stop().destroy();
        }
    }

    @Test
    public void tappedLessonPlaysFromItsResumePointSendsProgressAndTheCoursePageReloads() throws Exception {
        String token = signIn("2");
        // Seeding a heartbeat with resume_at 100 gives the played lesson a resume point, which the
        // player is expected to honour.
        call("POST", "/heartbeats?lesson_id=202&resume_at=100&authentication_token=" + token);
        // Read before playing so the check below can expect exactly one more view.
        int views = lesson(token, "2", 1).getInt("total_views");
        play("2", 1);
        assertEquals(views + 1, lesson(token, "2", 1).getInt("total_views"));
        assertEquals("LESSON 2", text(R.id.tv_lesson_no));
        assertEquals("Spices", text(R.id.tv_lesson_name));
        // getCurrentPosition is in milliseconds; dividing by 1000 compares whole seconds.
        assertEquals(100, PlayerFragment.player.getCurrentPosition() / 1000);

        // Five simulated seconds move playback from 100 to 105, and the heartbeat sent then makes
        // the server record resume_at 105.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestHarness.await(() -> heartbeat(token, "2", 1).optLong("resume_at") == 105);
        assertFalse(heartbeat(token, "2", 1).getBoolean("is_complete"));
        // Another 295 seconds, 400 in all since the resume point, are idled before waiting for the
        // server to mark the lesson complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(295));
        TestHarness.await(() -> heartbeat(token, "2", 1).optBoolean("is_complete"));

        video.findViewById(R.id.closeDetails).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        // The video screen's result is handed to the course page by hand with the saved launch
        // intent; the page then reloads its lessons, which the wait below observes.
        shadowOf(course).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(video).getResultIntent());
        TestHarness.await(() -> course.course.lessons.size() == 3 && course.course.lessons.get(1).heartbeat.isComplete);
    }

    @Test
    public void afterEachLessonTheCourseDialogContinuesAndTheLastOneFinishesTheCourse() throws Exception {
        String token = signIn("1");
        call("POST", "/heartbeats?lesson_id=101&resume_at=300&authentication_token=" + token);
        play("1", 0);
        // a completed lesson starts from the beginning
        assertEquals(0, PlayerFragment.player.getCurrentPosition() / 1000);

        // endOfLesson idles for the lesson's length in seconds; the dialog lists the numbers of
        // the other lessons before Continue.
        assertEquals("You finished the first lesson!\n2\n3\nContinue\n", endOfLesson(300));
        // A non-cancelable dialog cannot be dismissed by back or an outside touch, so playback
        // continues only through its buttons.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        continueToNextLesson();
        assertEquals("LESSON 2", text(R.id.tv_lesson_no));
        assertEquals("Pitch", text(R.id.tv_lesson_name));

        assertEquals("You finished the second lesson!\n3\nContinue\n", endOfLesson(420));
        continueToNextLesson();
        assertEquals("LESSON 3", text(R.id.tv_lesson_no));

        // After the third lesson there is no next one, so the dialog takes the course-completed
        // form with a single Ok button.
        assertEquals("Course completed!\nYou have finished every lesson of this course.\nOk\n", endOfLesson(480));
        dialogButton(DialogAction.POSITIVE);
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
    }

    @Test
    public void lessonsOfLaterPagesJoinThePlaylistWhileItPlays() throws Exception {
        signIn("7");
        // The fourth lesson is not in the first page of three that openCourse registers, so its
        // 360-second media is added here for it to play after Continue.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApiUrls.baseUrl + "/media/videos/704-720p.mp4"),
                new ShadowMediaPlayer.MediaInfo(360000, 0));
        play("7", 2);
        // A total of 4 shows the later page was fetched and joined the playlist while the third
        // lesson played.
        TestHarness.await(() -> video.controller.getTotal() == 4);
        assertEquals("You finished the third lesson!\n1\n2\n4\nContinue\n", endOfLesson(340));
        continueToNextLesson();
        assertEquals("LESSON 4", text(R.id.tv_lesson_no));
        assertEquals("Growth", text(R.id.tv_lesson_name));
    }

    @Test
    public void afterTheCoursePageReloadsLaterLessonsStillJoinThePlaylist() throws Exception {
        signIn("7");
        openCourse("7");
        RecyclerView lessons = course.findViewById(R.id.rv_lessons);
        NestedScrollView scroll = course.findViewById(R.id.nsv_browse_course);
        // Scrolling to the bottom of the nested scroll view makes the course page load its next
        // page, taking the adapter from 3 to 4 items.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        TestHarness.await(() -> lessons.getAdapter().getItemCount() == 4);
        tap(0);
        // back from the lesson: the course page reloads its first page of lessons
        video.findViewById(R.id.closeDetails).performClick();
        shadowOf(course).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(video).getResultIntent());
        // Back to 3 items shows the reload started paging over, which is the case the final wait
        // then checks.
        TestHarness.await(() -> lessons.getAdapter().getItemCount() == 3);

        tap(0);
        TestHarness.await(() -> video.controller.getTotal() == 4);
    }

    @Test
    public void theNextLessonUnboughtShowsOops() throws Exception {
        signIn(null);
        play("3", 0);
        // Only the wait for the end-of-lesson dialog matters here; its text is not checked.
        endOfLesson(320);
        dialogButton(DialogAction.POSITIVE);
        // The latest dialog must be a MaterialDialog before its text is read and its button
        // clicked below.
        TestHarness.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && dialogText().startsWith("OOPS!\nYou haven't bought this course"));
        dialogButton(DialogAction.POSITIVE);
        assertTrue(video.isFinishing());
    }

    @Test
    public void anotherDevicePlayingStopsPlaybackWithADialog() throws Exception {
        String token = signIn(null);
        play("5", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestHarness.await(() -> heartbeat(token, "5", 0).optLong("resume_at") == 5);

        // A heartbeat sent over plain HTTP with the same token, as another device would send, is
        // expected to stop playback with the Multiple devices dialog.
        call("POST", "/heartbeats?lesson_id=101&resume_at=10&authentication_token=" + token);
        TestHarness.await(() -> ShadowDialog.getLatestDialog() != null && dialogText().startsWith("Multiple devices!"));
        dialogButton(DialogAction.POSITIVE);
        assertTrue(video.isFinishing());
    }

    @Test
    public void bookmarkAndShareInThePlayer() throws Exception {
        String token = signIn(null);
        play("6", 0);
        video.findViewById(R.id.iv_bookmark).performClick();
        // Bookmark success is checked at the server and again through the icon switching to the
        // filled drawable.
        TestHarness.await(() -> call("GET", "/users/bookmarked_contents?authentication_token=" + token).contains("Running a Restaurant"));
        TestHarness.await(() -> shadowOf(((ImageView) video.findViewById(R.id.iv_bookmark)).getDrawable()).getCreatedFromResId()
                == R.drawable.ic_bookmark_black_24dp);

        video.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(video).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Running a Restaurant by Lumora", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String message = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.contains("from Arjun Shah") && message.endsWith("/course/restaurant-business"));

        // the session ends at the server: the next bookmark is refused with its message
        call("GET", "/users/logout?authentication_token=" + token);
        // Clicked after the server logout, so the app still sends the now-invalid token and gets
        // the error back.
        video.findViewById(R.id.iv_bookmark).performClick();
        TestHarness.await(() -> ShadowDialog.getLatestDialog() != null && dialogText().equals("Error\nInvalid token\nOk\n"));
        // The progress bar must be hidden again once the failed request returns.
        assertEquals(View.GONE, video.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void trailerPlaysTitledTrailer() {
        String url = ApiUrls.baseUrl + "/media/trailers/street-photography.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(90000, 0));
        // No sign-in here: the trailer is reached from the course page's play icon, with its
        // 90-second media registered just above.
        course = Robolectric.buildActivity(BrowseCourseActivity.class, new Intent().putExtra("id", "3")).setup().get();
        TestHarness.await(() -> course.course != null);
        course.findViewById(R.id.iv_play).performClick();

        start(shadowOf(course).getNextStartedActivity());
        assertEquals("TRAILER", text(R.id.tv_lesson_no));
        assertEquals("Street Photography", text(R.id.tv_lesson_name));
        // getDuration is in milliseconds, so 90000 matches the 90-second media registered above.
        assertEquals(90000, PlayerFragment.player.getDuration());
        video.onBackPressed();
        // Leaving a trailer with back gives RESULT_CANCELED, unlike closing a lesson, which gives
        // RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(video).getResultCode());
    }

    /**
     * Opens the course page, taps the lesson's play button and starts the player it asks for. The
     * first video of each lesson (720p) is playable media of the lesson's length.
     */
    private void play(String courseId, int index) throws Exception {
        openCourse(courseId);
        tap(index);
    }

    private void openCourse(String courseId) throws Exception {
        // Each lesson the server lists here gets playable media at a URL built from its id,
        // lasting its duration in seconds times 1000.
        JSONArray list = new JSONObject(call("GET", "/contents/" + courseId + "/lessons?per_page=30")).getJSONArray("data");
        for (int i = 0; i < list.length(); i++) {
            String url = ApiUrls.baseUrl + "/media/videos/" + list.getJSONObject(i).getString("id") + "-720p.mp4";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url),
                    new ShadowMediaPlayer.MediaInfo(list.getJSONObject(i).getInt("duration") * 1000, 0));
        }
        course = Robolectric.buildActivity(BrowseCourseActivity.class, new Intent().putExtra("id", courseId)).setup().get();
        RecyclerView lessons = course.findViewById(R.id.rv_lessons);
        // The adapter is null until the first page arrives, so it is checked before its count; the
        // wait expects a first page of exactly 3 lessons.
        TestHarness.await(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 3);
    }

    private void tap(int index) {
        RecyclerView lessons = course.findViewById(R.id.rv_lessons);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so index must point
        // at a visible lesson.
        lessons.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.iv_play).performClick();
        // The lesson is launched for a result, and the request code must be 1202 for the result to
        // be matched later.
        started = shadowOf(course).getNextStartedActivityForResult();
        assertEquals(1202, started.requestCode);
        start(started.intent);
    }

    private void start(Intent intent) {
        player = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        video = player.get();
        // Waiting for the static PlayerFragment.player keeps the tests from acting before a player
        // exists.
        TestHarness.await(() -> PlayerFragment.player != null);
    }

    /** Plays the lesson to its end and gives the text of the dialog that follows. */
    private String endOfLesson(int seconds) {
        // The previous dialog is remembered so the wait ends only on a new one that is showing.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        TestHarness.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return dialogText();
    }

    /** Presses Continue and waits until the next lesson plays. */
    private void continueToNextLesson() {
        // The current player is kept so the wait ends only once a different instance plays the
        // next lesson.
        Object ended = PlayerFragment.player;
        dialogButton(DialogAction.POSITIVE);
        TestHarness.await(() -> PlayerFragment.player != null && PlayerFragment.player != ended);
    }

    private static String dialogText() {
        return TestHarness.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void dialogButton(DialogAction action) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) video.findViewById(id)).getText().toString();
    }

    /** The lesson at index in the course, as the server lists it to this user. */
    private static JSONObject lesson(String token, String courseId, int index) {
        // Checked exceptions are wrapped so this helper can run inside await lambdas.
        try {
            return new JSONObject(call("GET", "/contents/" + courseId + "/lessons?authentication_token=" + token))
                    .getJSONArray("data").getJSONObject(index);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The heartbeat the server keeps for this user and the lesson (empty before the first). */
    private static JSONObject heartbeat(String token, String courseId, int index) {
        JSONObject beat = lesson(token, courseId, index).optJSONObject("heartbeat");
        // An empty object lets callers use optLong and optBoolean with no null check; they then
        // give 0 and false.
        return beat != null ? beat : new JSONObject();
    }

    /**
     * Signs a new user in at the server and stores the session the way UserSession does; with a
     * course id it also buys that course, the payment signed with the stand-in's key as a paid
     * checkout would be.
     */
    static String signIn(String courseId) throws Exception {
        // A random uid creates a new user on every call.
        JSONObject user = new JSONObject(call("POST", "/users/omniauth", new JSONObject().put("provider", "google_oauth2")
                .put("uid", UUID.randomUUID().toString()).put("name", "Player"))).getJSONObject("data");
        String token = user.getString("authentication_token");
        if (courseId != null) {
            String order = new JSONObject(call("POST", "/orders?content_id=" + courseId + "&authentication_token=" + token))
                    .getJSONObject("data").getString("razorpay_order_id");
            // The payment signature is the HMAC-SHA256 of the order id, a bar and the payment id,
            // computed with the key in this test and sent with the transaction.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("stand-in-razorpay-secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder signature = new StringBuilder();
            for (byte b : mac.doFinal((order + "|pay_1").getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros, so every byte gives two lowercase hex digits; for
                // example 0x0a becomes 0a.
                signature.append(String.format("%02x", b));
            }
            call("POST", "/orders/transactions?razorpay_order_id=" + order + "&razorpay_payment_id=pay_1&razorpay_signature="
                    + signature + "&authentication_token=" + token);
        }
        Application app = RuntimeEnvironment.getApplication();
        // The session is written to gdm_session and AppController is re-initialized, so activities
        // opened next use this user's token.
        app.getSharedPreferences("gdm_session", 0).edit().putString("id", user.getString("id"))
                .putString("name", "Player").putString("token", token).commit();
        AppController.initialize(new AppController.Configuration.Builder(app).build());
        return token;
    }

    static String call(String method, String path) {
        return call(method, path, null);
    }

    static String call(String method, String path, JSONObject body) {
        try {
            // Paths here are relative to ApiUrls.apiUrl, while media URLs elsewhere are built on
            // baseUrl.
            HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.apiUrl + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // For status 400 and above, HttpURLConnection throws from getInputStream, so the error
            // stream is read instead and callers also get the body of a refused request.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
