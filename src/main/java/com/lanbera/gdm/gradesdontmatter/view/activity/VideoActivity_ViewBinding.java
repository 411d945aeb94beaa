/*
 * Connects VideoActivity's fields to its layout. The constructor looks up each view by id, casts
 * it to the field's type and assigns it to the target; a missing or wrongly typed view makes the
 * lookup throw, with the given description naming the field or method. The share icon, bookmark
 * icon and close button get debouncing click listeners that call share_course, bookmark_course and
 * close_activity. Any listener the activity sets later on the same view replaces these. unbind
 * does nothing, so the fields stay set after it runs.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class VideoActivity_ViewBinding implements Unbinder {
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    target.rlPlayerActionBar = Utils.findRequiredViewAsType(source, R.id.rl_player_action_bar, "field 'rlPlayerActionBar'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'share_course'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.share_course(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bookmark, "field 'ivBookmark' and method 'bookmark_course'");
    target.ivBookmark = Utils.castView(view, R.id.iv_bookmark, "field 'ivBookmark'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bookmark_course(clickedView);
      }
    });
    target.tvLessonNumber = Utils.findRequiredViewAsType(source, R.id.tv_lesson_no, "field 'tvLessonNumber'", TextView.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The close button is looked up only to attach its listener; no field keeps it.
    view = Utils.findRequiredView(source, R.id.closeDetails, "method 'close_activity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close_activity(clickedView);
      }
    });
  }

  public void unbind() {
  }
}
