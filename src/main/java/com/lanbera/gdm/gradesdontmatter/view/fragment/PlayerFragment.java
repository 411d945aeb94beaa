package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.ArrayList;

import com.lanbera.gdm.gradesdontmatter.controller.playback.PlaybackPlayer;
import com.lanbera.gdm.gradesdontmatter.model.Video2;

/**
 * Plays one video on the platform MediaPlayer, from the given second. A lesson's videos are that
 * lesson in several qualities (their labels); the first is played. When it ends, the listener is
 * asked to play next.
 */
public class PlayerFragment extends Fragment implements PlaybackPlayer, SurfaceHolder.Callback {

  /**
   * The player whose progress is tracked: set while a video is prepared, null otherwise.
   */
  public static PlaybackPlayer player;
  public static PlayerFragment activeInstance;

  private PlayerListener listener;
  private MediaPlayer mediaPlayer;
  private String url;
  private int startAtSec;

  public static PlayerFragment newInstance(String videoUrl, String account, int startAtSec) {
    PlayerFragment fragment = new PlayerFragment();
    Bundle args = new Bundle();
    args.putString("url", videoUrl);
    args.putInt("start_at_sec", startAtSec);
    fragment.setArguments(args);
    return fragment;
  }

  public static PlayerFragment newPlaylistInstance(ArrayList<Video2> videos, int startAtSec) {
    return newInstance(videos.get(0).url, "", startAtSec);
  }

  public void setPlayerListener(PlayerListener listener) {
    this.listener = listener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    url = getArguments().getString("url");
    startAtSec = getArguments().getInt("start_at_sec");
    SurfaceView surfaceView = new SurfaceView(getActivity());
    surfaceView.getHolder().addCallback(this);
    // A tap brings back the action bar over the video.
    surfaceView.setOnClickListener(v -> {
      if (listener != null) {
        listener.showActionBar();
      }
    });
    return surfaceView;
  }

  @Override
  public void onStart() {
    super.onStart();
    activeInstance = this;
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setOnPreparedListener(mp -> {
      if (startAtSec > 0) {
        mp.seekTo(startAtSec * 1000);
        startAtSec = 0;
      }
      mp.start();
      player = this;
      if (listener != null) {
        listener.hideSystemUi();
        listener.onPlaybackStarted();
      }
    });
    mediaPlayer.setOnCompletionListener(mp -> {
      if (listener != null) {
        listener.playNext();
      }
    });
    try {
      mediaPlayer.setDataSource(url);
      mediaPlayer.prepareAsync();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // The position is kept so that the video goes on from there when the fragment starts again.
    if (player != null) {
      startAtSec = mediaPlayer.getCurrentPosition() / 1000;
    }
    player = null;
    mediaPlayer.release();
    mediaPlayer = null;
    if (listener != null) {
      listener.onPlaybackStopped();
    }
  }

  @Override
  public long getDuration() {
    return mediaPlayer.getDuration();
  }

  @Override
  public long getCurrentPosition() {
    return mediaPlayer.getCurrentPosition();
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (mediaPlayer != null) {
      mediaPlayer.setDisplay(holder);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    if (mediaPlayer != null) {
      mediaPlayer.setDisplay(null);
    }
  }

  public interface PlayerListener {
    void playNext();

    void showActionBar();

    void hideSystemUi();

    void onPlaybackStarted();

    void onPlaybackStopped();
  }
}
