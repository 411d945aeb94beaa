/*
 * Assigns the views of a HomeCardAdapter.Holder from its card layout: the CardView itself, the
 * overlay image, the arrow icon and the text views for author, course title and counts. Each
 * lookup is required, so a missing id or a wrong type throws while the holder is built. cardView
 * has to be assigned here before the holder's constructor passes it to adjustCardSize.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;
import com.mikepenz.iconics.view.IconicsImageView;

public class HomeCardAdapter$Holder_ViewBinding implements Unbinder {
  public HomeCardAdapter$Holder_ViewBinding(HomeCardAdapter.Holder target, View source) {
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.iv_overlay, "field 'ivOverlay'", ImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvAuthorDesc = Utils.findRequiredViewAsType(source, R.id.tv_author_desc, "field 'tvAuthorDesc'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    // The arrow must be an IconicsImageView at this id; a plain ImageView there fails the type
    // check.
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
