/*
 * Looks up the three child views of a lesson row by id and assigns them to a
 * LessonCompletedCountAdapter.Holder. The number text and tick image are checked against their
 * classes, while the number container is fetched as a plain View.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class LessonCompletedCountAdapter$Holder_ViewBinding implements Unbinder {
  public LessonCompletedCountAdapter$Holder_ViewBinding(LessonCompletedCountAdapter.Holder target,
      View source) {
    target.tvLessonNumber = Utils.findRequiredViewAsType(source, R.id.tv_lesson_num, "field 'tvLessonNumber'", TextView.class);
    target.ivTick = Utils.findRequiredViewAsType(source, R.id.iv_lesson_tick, "field 'ivTick'", ImageView.class);
    target.tvLessonlayout = Utils.findRequiredView(source, R.id.layout_lesson_num, "field 'tvLessonlayout'");
  }

  @Override
  public void unbind() {
  }
}
