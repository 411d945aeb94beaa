/*
 * Assigns the overlay image and course-name text of a BookmarksAdapter.Holder by finding their ids
 * in the row view; both lookups are required, so a missing id or mismatched type throws during
 * holder construction.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class BookmarksAdapter$Holder_ViewBinding implements Unbinder {
  public BookmarksAdapter$Holder_ViewBinding(BookmarksAdapter.Holder target, View source) {
    target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.iv_overlay, "field 'ivOverlay'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.course, "field 'tvCourseName'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
