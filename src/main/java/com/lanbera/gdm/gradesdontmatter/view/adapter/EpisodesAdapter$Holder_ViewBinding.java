package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Assigns the six episode row views. Any absent view, or one not of the declared type such as
 * CircleProgressView, throws during binding.
 */
public class EpisodesAdapter$Holder_ViewBinding implements Unbinder {
  public EpisodesAdapter$Holder_ViewBinding(EpisodesAdapter.Holder target, View source) {
    target.ivPlay = Utils.findRequiredViewAsType(source, 2131296500, "field 'ivPlay'", ImageView.class);
    target.circleProgressView = Utils.findRequiredViewAsType(source, 2131296351, "field 'circleProgressView'", CircleProgressView.class);
    target.tvEpisodeNumber = Utils.findRequiredViewAsType(source, 2131296788, "field 'tvEpisodeNumber'", TextView.class);
    target.tvEpisodeName = Utils.findRequiredViewAsType(source, 2131296787, "field 'tvEpisodeName'", TextView.class);
    target.tvEpisodeDesc = Utils.findRequiredViewAsType(source, 2131296785, "field 'tvEpisodeDesc'", TextView.class);
    target.tvEpisodeDuration = Utils.findRequiredViewAsType(source, 2131296786, "field 'tvEpisodeDuration'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
