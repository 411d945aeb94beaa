/*
 * Connects AccountActivity's view fields to its layout: the constructor looks up each id in the
 * given root view and assigns the matching field. The lookups are Butter Knife's required lookups,
 * so a missing view or one of the wrong type fails during binding instead of later. unbind leaves
 * all fields set.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class AccountActivity_ViewBinding implements Unbinder {

  /**
   * Each lookup passes a description naming the field, which appears in the error when the id is
   * absent or the type differs.
   */
  public AccountActivity_ViewBinding(AccountActivity accountActivity, View source) {
    accountActivity.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    accountActivity.tvEditTopics = Utils.findRequiredViewAsType(source, R.id.tvEditTopics, "field 'tvEditTopics'", TextView.class);
    accountActivity.tvEditInfluencers = Utils.findRequiredViewAsType(source, R.id.tvEditInfluencers, "field 'tvEditInfluencers'", TextView.class);
    accountActivity.rvTopics = Utils.findRequiredViewAsType(source, R.id.rvTopics, "field 'rvTopics'", RecyclerView.class);
    accountActivity.rvInfluencers = Utils.findRequiredViewAsType(source, R.id.rvInfluencers, "field 'rvInfluencers'", RecyclerView.class);
    accountActivity.rvBookmarked = Utils.findRequiredViewAsType(source, R.id.rvBookmarked, "field 'rvBookmarked'", RecyclerView.class);
    accountActivity.rvCertificates = Utils.findRequiredViewAsType(source, R.id.rvCertificates, "field 'rvCertificates'", RecyclerView.class);
    accountActivity.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
    accountActivity.ivAccountThumbnail = Utils.findRequiredViewAsType(source, R.id.ivAccountThumbnail, "field 'ivAccountThumbnail'", ImageView.class);
  }

  /**
   * Releases nothing; the activity keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
