/*
 * Reports video playback progress to the server every three seconds while a timer runs. startTimer
 * schedules a task that asks the subclass's getPlayer for position and duration, turns
 * milliseconds into whole seconds, stores them as strings on the lesson and calls sendProgress.
 * sendProgress cancels any queued log request by its tag and enqueues a new updateLearningLog
 * request. Server replies are forwarded to the caller's ActionListener. stopTimer cancels the
 * timer held in the field and any request still queued, so each startTimer should be followed by a
 * stopTimer before the next start.
 */
package com.lanbera.gdm.gradesdontmatter.controller.playback;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.lanbera.gdm.gradesdontmatter.controller.ActionListener;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.controller.CourseVideos;
import com.lanbera.gdm.gradesdontmatter.controller.ErrorCallback;
import com.lanbera.gdm.gradesdontmatter.controller.GDMError;

import java.util.Timer;
import java.util.TimerTask;

public abstract class PlaybackTracker {

  public final ActionListener callback;
  /**
   * Reset to 0 each time the server accepts a log; nothing else here writes it.
   */
  public int resumeAt;

  /**
   * The timer writes resumeAt and duration onto this lesson before each send, so the lesson passed
   * to updateLearningLog carries the latest values.
   */
  CourseVideos lesson;
  private Timer progressTimer = null;

  public PlaybackTracker(Context context, CourseVideos lesson, ActionListener callback) {
    this.lesson = lesson;
    this.callback = callback;
  }

  /**
   * Sends only when the current user's token is non-empty, and returns true whenever that
   * check passes, even if no request was built.
   */
  private boolean sendProgress(String elapsed) {

    if (!TextUtils.isEmpty(
        AppController.getCurrentUser().token)) {
      // Cancelling by tag first keeps at most one progress request waiting in the queue; a slow
      // earlier one gives way to the newest position.
      AppController.getInstance().requestQueue.cancelAll("performLogsUpdate");

      timber.log.Timber.d("performLogsUpdate request " + elapsed);

      Request request = AppController.getInstance().apiClient.updateLearningLog(lesson, new ActionListener() {
        @Override
        public void onLogged(String resumeAt) {
          timber.log.Timber.d("onSuccess resume_at:" + resumeAt);

          // The server's resume value goes to the callback; the tracker's own field is cleared.
          PlaybackTracker.this.resumeAt = 0;
          if (callback != null) {
            callback.onLogged(resumeAt);
          }
        }

        @Override
        public void onPlayingElsewhere() {
          timber.log.Timber.d("playingOnAnoterDevice");
          if (callback != null) {
            callback.onPlayingElsewhere();
          }
        }

        @Override
        public void onServerError() {
          if (callback != null) {
            callback.onServerError();
          }
        }
      }, new ErrorCallback() {
        @Override
        public void onError(GDMError error) {
        }
      });
      // The tag lets the next send or stopTimer cancel this request.
      if (request != null) {
        request.setTag("performLogsUpdate");
        AppController.getInstance().requestQueue.add(request);
      }
      return true;
    }
    return false;
  }

  public abstract PlaybackPlayer getPlayer();

  /**
   * Calling this when no timer is running does nothing.
   */
  public void stopTimer() {
    if (progressTimer != null) {
      AppController.getInstance().requestQueue.cancelAll("performLogsUpdate");
      progressTimer.cancel();
      progressTimer = null;
      timber.log.Timber.d("******************* Timer cancelled ***********");
    }
  }

  public void startTimer() {
    // Interval in milliseconds; with a start delay of 0 the first tick runs at once.
    int progressInterval = 3000;
    timber.log.Timber.d(
        "******************* Starting Timer at interval " + progressInterval + " ***********");
    //timer for firing progress events
    progressTimer = new Timer();
    // java.util.Timer runs this task on its own background thread, not the main thread.
    progressTimer.schedule(new TimerTask() {
      @Override
      public void run() {

        long position = 0;
        long duration = 0;
        // Position stays 0 when no player is available, so the tick sends nothing.
        if (getPlayer() != null) {
          // position and duration in seconds
          position = getPlayer().getCurrentPosition()
              / 1000;
          duration = getPlayer().getDuration() / 1000;
        }
        // Under one second truncates to 0 and is skipped; for example 2500 ms gives 2, stored and
        // sent as "2".
        if (position > 0) {
          lesson.resumeAt = "" + position;
          lesson.duration = "" + duration;

          sendProgress("" + position);
        }
      }

    }, 0, progressInterval);
  }
}
