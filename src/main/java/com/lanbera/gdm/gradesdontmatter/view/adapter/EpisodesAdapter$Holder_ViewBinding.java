/*
 * Assigns the views of an EpisodesAdapter.Holder from its row view: the play icon, a
 * CircleProgressView for watch progress, and text views for episode number, name, description and
 * duration. Every lookup is required, so a missing id or a mismatched type throws while the holder
 * is being built.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class EpisodesAdapter$Holder_ViewBinding implements Unbinder {
  public EpisodesAdapter$Holder_ViewBinding(EpisodesAdapter.Holder target, View source) {
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    // The layout must hold a CircleProgressView, or a subclass of it, at this id for the type
    // check to pass.
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleProgressView'", CircleProgressView.class);
    target.tvEpisodeNumber = Utils.findRequiredViewAsType(source, R.id.episode_number, "field 'tvEpisodeNumber'", TextView.class);
    target.tvEpisodeName = Utils.findRequiredViewAsType(source, R.id.episode_name, "field 'tvEpisodeName'", TextView.class);
    target.tvEpisodeDesc = Utils.findRequiredViewAsType(source, R.id.episode_desc, "field 'tvEpisodeDesc'", TextView.class);
    target.tvEpisodeDuration = Utils.findRequiredViewAsType(source, R.id.episode_duration, "field 'tvEpisodeDuration'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
