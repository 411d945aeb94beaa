/*
 * Binds the six views of a discussion row into a RepliesDiscussionAdapter.Holder: the
 * RelativeLayout container, user picture, name, verified badge, comment text and time label. Each
 * is found by id under the row view and checked against its expected class. A layout missing one
 * of these ids fails when the holder is built, with an error that names the field.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class RepliesDiscussionAdapter$Holder_ViewBinding implements Unbinder {
  public RepliesDiscussionAdapter$Holder_ViewBinding(RepliesDiscussionAdapter.Holder target,
      View source) {
    target.rlDiscussionHolder = Utils.findRequiredViewAsType(source, R.id.rl_discussion_holder, "field 'rlDiscussionHolder'", RelativeLayout.class);
    target.ivUserPic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic_row, "field 'ivUserPic'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_row, "field 'tvUserName'", TextView.class);
    target.ivVerified = Utils.findRequiredViewAsType(source, R.id.iv_user_verified, "field 'ivVerified'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvTimeStamp = Utils.findRequiredViewAsType(source, R.id.tv_time_ago, "field 'tvTimeStamp'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
