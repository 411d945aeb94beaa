/*
 * Assigns the two text views of an AboutCourseAdapter.Holder by finding their ids in the row view;
 * each lookup is required, so a missing id or a view of another type throws while the holder is
 * built.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class AboutCourseAdapter$Holder_ViewBinding implements Unbinder {
  public AboutCourseAdapter$Holder_ViewBinding(AboutCourseAdapter.Holder target, View source) {
    target.tvFieldName = Utils.findRequiredViewAsType(source, R.id.field, "field 'tvFieldName'", TextView.class);
    target.tvFieldContent = Utils.findRequiredViewAsType(source, R.id.field_content, "field 'tvFieldContent'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
