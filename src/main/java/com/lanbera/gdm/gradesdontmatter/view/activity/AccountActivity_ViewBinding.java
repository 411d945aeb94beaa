package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.lanbera.gdm.gradesdontmatter.R;

/**
 * Assigns each bound view of AccountActivity by id; the ids and field names must match the
 * BindView annotations.
 */
public class AccountActivity_ViewBinding implements Unbinder {

  public AccountActivity_ViewBinding(AccountActivity accountActivity, View source) {
    accountActivity.ivBack = c_2.c(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    accountActivity.tvEditTopics = c_2.c(source, R.id.tvEditTopics, "field 'tvEditTopics'", TextView.class);
    accountActivity.tvEditInfluencers = c_2.c(source, R.id.tvEditInfluencers, "field 'tvEditInfluencers'", TextView.class);
    accountActivity.rvTopics = c_2.c(source, R.id.rvTopics, "field 'rvTopics'", RecyclerView.class);
    accountActivity.rvInfluencers = c_2.c(source, R.id.rvInfluencers, "field 'rvInfluencers'", RecyclerView.class);
    accountActivity.rvBookmarked = c_2.c(source, R.id.rvBookmarked, "field 'rvBookmarked'", RecyclerView.class);
    accountActivity.rvCertificates = c_2.c(source, R.id.rvCertificates, "field 'rvCertificates'", RecyclerView.class);
    accountActivity.tvAuthorName = c_2.c(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
    accountActivity.ivAccountThumbnail = c_2.c(source, R.id.ivAccountThumbnail, "field 'ivAccountThumbnail'", ImageView.class);
  }

  /**
   * Leaves the bound fields set; nothing is released.
   */
  @Override
  public void unbind() {
  }
}
