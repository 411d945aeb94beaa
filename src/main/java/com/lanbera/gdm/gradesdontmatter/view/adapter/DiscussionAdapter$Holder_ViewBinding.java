/*
 * Assigns every view field of a DiscussionAdapter$Holder by finding the matching id in the row
 * view and casting it to the field's declared type. All seven lookups are required, so a row
 * layout lacking any of these ids, or holding a view of another type at one, throws during
 * construction before the holder is used. Nothing is cleared on unbind, so the holder keeps its
 * view references.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class DiscussionAdapter$Holder_ViewBinding implements Unbinder {
  public DiscussionAdapter$Holder_ViewBinding(DiscussionAdapter$Holder target, View source) {
    // The string argument only names the field in the exception message raised when the view is
    // missing or of the wrong type.
    target.rlDiscussionHolder = Utils.findRequiredViewAsType(source, R.id.discussion_holder, "field 'rlDiscussionHolder'", RelativeLayout.class);
    target.ivUserPic = Utils.findRequiredViewAsType(source, R.id.discussion_user_pic, "field 'ivUserPic'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.discussion_user_name, "field 'tvUserName'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.discussion_comment, "field 'tvComment'", TextView.class);
    target.tvRepliesCount = Utils.findRequiredViewAsType(source, R.id.replies_count, "field 'tvRepliesCount'", TextView.class);
    target.tvTimeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'tvTimeStamp'", TextView.class);
    target.ivVerified = Utils.findRequiredViewAsType(source, R.id.verified, "field 'ivVerified'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
