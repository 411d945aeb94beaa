/*
 * Hands PlaybackTracker the player held in PlayerFragment's static player field, so the base
 * class's timer reads position and duration from whatever player that fragment currently has.
 */
package com.lanbera.gdm.gradesdontmatter.controller.playback;

import android.content.Context;

import com.lanbera.gdm.gradesdontmatter.controller.ActionListener;
import com.lanbera.gdm.gradesdontmatter.controller.CourseVideos;
import com.lanbera.gdm.gradesdontmatter.view.fragment.PlayerFragment;

/**
 * Tracks playback of the player held by PlayerFragment
 */
public class FragmentPlaybackTracker extends PlaybackTracker {

  public FragmentPlaybackTracker(Context context, CourseVideos lesson,
      ActionListener callback) {
    super(context, lesson, callback);
  }

  @Override
  public PlaybackPlayer getPlayer() {
    // A null result makes the timer tick send nothing.
    if (PlayerFragment.player != null) {
      return PlayerFragment.player;
    }
    return null;
  }
}
