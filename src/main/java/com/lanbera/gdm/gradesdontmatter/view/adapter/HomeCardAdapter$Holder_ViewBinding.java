package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Assigns all ten home card views, including the IconicsImageView arrow. An absent or mistyped
 * view throws here, before the holder calls adjustCardSize.
 */
public class HomeCardAdapter$Holder_ViewBinding implements Unbinder {
  public HomeCardAdapter$Holder_ViewBinding(HomeCardAdapter.Holder target, View source) {
    // cardView must resolve, since adjustCardSize reads its layout params right after binding.
    target.cardView = Utils.findRequiredViewAsType(source, 2131296342, "field 'cardView'", CardView.class);
    target.ivOverlay = Utils.findRequiredViewAsType(source, 2131296499, "field 'ivOverlay'", ImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, 2131296773, "field 'tvAuthorName'", TextView.class);
    target.tvAuthorDesc = Utils.findRequiredViewAsType(source, 2131296772, "field 'tvAuthorDesc'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, 2131296781, "field 'tvCourseTitle'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, 2131296483, "field 'ivArrow'", IconicsImageView.class);
    target.tvFollowers = Utils.findRequiredViewAsType(source, 2131296795, "field 'tvFollowers'", TextView.class);
    target.tvLessons = Utils.findRequiredViewAsType(source, 2131296806, "field 'tvLessons'", TextView.class);
    target.tvViews = Utils.findRequiredViewAsType(source, 2131296824, "field 'tvViews'", TextView.class);
    target.tvLessonTaken = Utils.findRequiredViewAsType(source, 2131296804, "field 'tvLessonTaken'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
