/*
 * Fills a Holder's four view fields with the matching child views of an influencer row, each found
 * by id and checked against its class. A missing or wrong-typed view makes the lookup fail with a
 * message that names the field.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class InfluencersAdapter$Holder_ViewBinding implements Unbinder {
  public InfluencersAdapter$Holder_ViewBinding(InfluencersAdapter.Holder target, View source) {
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_influencer_name, "field 'tvAuthorName'", TextView.class);
    target.tvAuthorDesc = Utils.findRequiredViewAsType(source, R.id.tv_influencer_desc, "field 'tvAuthorDesc'", TextView.class);
    target.ivInfluencerThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_influencer_thumbnail, "field 'ivInfluencerThumbnail'", ImageView.class);
    target.ivRemoveItem = Utils.findRequiredViewAsType(source, R.id.iv_remove_influencer, "field 'ivRemoveItem'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
