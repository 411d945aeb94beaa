/*
 * Assigns a TopicsAdapter.Holder its topic name text and remove icon, each found by id under the
 * row view and type-checked. A row layout lacking either view fails when the holder is built.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class TopicsAdapter$Holder_ViewBinding implements Unbinder {
  public TopicsAdapter$Holder_ViewBinding(TopicsAdapter.Holder target, View source) {
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopicName'", TextView.class);
    target.ivRemoveItem = Utils.findRequiredViewAsType(source, R.id.iv_remove_influencer, "field 'ivRemoveItem'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
