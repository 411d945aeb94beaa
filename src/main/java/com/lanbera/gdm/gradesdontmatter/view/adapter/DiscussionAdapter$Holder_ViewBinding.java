package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds all seven discussion row views in one pass. The first missing or mistyped view throws and
 * leaves the later fields unset.
 */
public class DiscussionAdapter$Holder_ViewBinding implements Unbinder {
  public DiscussionAdapter$Holder_ViewBinding(DiscussionAdapter$Holder target, View source) {
    target.rlDiscussionHolder = Utils.findRequiredViewAsType(source, 2131296640, "field 'rlDiscussionHolder'", RelativeLayout.class);
    target.ivUserPic = Utils.findRequiredViewAsType(source, 2131296508, "field 'ivUserPic'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, 2131296821, "field 'tvUserName'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, 2131296776, "field 'tvComment'", TextView.class);
    target.tvRepliesCount = Utils.findRequiredViewAsType(source, 2131296812, "field 'tvRepliesCount'", TextView.class);
    target.tvTimeStamp = Utils.findRequiredViewAsType(source, 2131296815, "field 'tvTimeStamp'", TextView.class);
    target.ivVerified = Utils.findRequiredViewAsType(source, 2131296509, "field 'ivVerified'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
