package com.lanbera.gdm.gradesdontmatter.controller.playback;

/**
 * Player whose progress the PlaybackTracker reports.
 */
public interface PlaybackPlayer {

  /**
   * Both values are in milliseconds; the tracker divides them by 1000 to get seconds.
   */
  long getDuration(); // get duration of the complete video

  long getCurrentPosition(); // current playback position

}
