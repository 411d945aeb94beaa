/*
 * Looks up each course-card view by id in the inflated fragment layout, checks its type and stores
 * it in the matching HomeCourseFragment field. A missing id or a wrong type fails at bind time,
 * with the quoted field name in the error. No click handlers are wired here, because the fragment
 * sets the arrow listener itself, and unbind releases nothing.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikepenz.iconics.view.IconicsImageView;
import com.lanbera.gdm.gradesdontmatter.R;

public class HomeCourseFragment_ViewBinding implements Unbinder {
  public HomeCourseFragment_ViewBinding(HomeCourseFragment target, View source) {
    target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.iv_overlay, "field 'ivOverlay'", ImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvAuthorDesc = Utils.findRequiredViewAsType(source, R.id.tv_author_desc, "field 'tvAuthorDesc'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", IconicsImageView.class);
    target.tvFollowers = Utils.findRequiredViewAsType(source, R.id.tv_followers, "field 'tvFollowers'", TextView.class);
    target.tvLessons = Utils.findRequiredViewAsType(source, R.id.tv_lessons, "field 'tvLessons'", TextView.class);
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", TextView.class);
    target.tvLessonTaken = Utils.findRequiredViewAsType(source, R.id.tv_lessons_taken, "field 'tvLessonTaken'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
