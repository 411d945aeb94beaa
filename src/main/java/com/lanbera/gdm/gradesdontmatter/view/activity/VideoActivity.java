/*
 * Runs a full-screen, landscape video player for a course lesson or a trailer. onCreate reads a
 * parcelled controller or a trailer URL from saved state or intent extras. For a lesson it checks
 * the purchase, loads the episode's videos and marks the lesson viewed on the server. Only after
 * that does it place a playlist PlayerFragment and start a playback tracker. When the fragment
 * calls playNext, the lesson is marked completed and a finish dialog or a course dialog repeats
 * the same load, mark and play sequence for the next lesson. releasePlayer stops the tracker and
 * audio focus on back and on destroy.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.android.volley.Request;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.ActionListener;
import com.lanbera.gdm.gradesdontmatter.controller.ApiUrls;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.controller.DoneCallback;
import com.lanbera.gdm.gradesdontmatter.controller.ErrorCallback;
import com.lanbera.gdm.gradesdontmatter.controller.GDMError;
import com.lanbera.gdm.gradesdontmatter.controller.NotificationsListener;
import com.lanbera.gdm.gradesdontmatter.controller.RetryCallback;
import com.lanbera.gdm.gradesdontmatter.controller.VideoController;
import com.lanbera.gdm.gradesdontmatter.controller.playback.FragmentPlaybackTracker;
import com.lanbera.gdm.gradesdontmatter.model.Video2;
import com.lanbera.gdm.gradesdontmatter.view.GDMActivity;
import com.lanbera.gdm.gradesdontmatter.view.fragment.ConfirmDialog;
import com.lanbera.gdm.gradesdontmatter.view.fragment.CourseDialog;
import com.lanbera.gdm.gradesdontmatter.view.fragment.PlayerFragment;

import java.util.ArrayList;

public class VideoActivity extends GDMActivity implements PlayerFragment.PlayerListener {

	/**
	 * These views are filled by ButterKnife.bind in onCreate. The action bar row is hidden by
	 * hideSystemUi and shown again by showActionBar.
	 */
	@BindView(R.id.rl_player_action_bar) RelativeLayout rlPlayerActionBar;
	@BindView(R.id.iv_share) ImageView ivShare;
	@BindView(R.id.iv_bookmark) ImageView ivBookmark;
	@BindView(R.id.tv_lesson_no) TextView tvLessonNumber;
	@BindView(R.id.tv_lesson_name) TextView tvLessonName;
	@BindView(R.id.progressBar) ProgressBar progressBar;


	/**
	 * Holds the saved state when restoring, else the intent extras, else an empty bundle, so it is
	 * never null after onCreate. onBackPressed depends on that.
	 */
	protected Bundle extras;

	/**
	 * Replaced by each show call. The playNext path starts the new lesson only while this is
	 * non-null.
	 */
	private PlayerFragment videoFragment;
	private AudioManager.OnAudioFocusChangeListener audioFocusListener;

	/**
	 * Read from the "controller" extra and null in trailer mode, which is why playNext, share and
	 * bookmark all check it.
	 */
	VideoController controller;
	/**
	 * At most one tracker exists at a time, because startPlayer and releasePlayer stop and null
	 * the previous one first.
	 */
	FragmentPlaybackTracker tracker;

	/**
	 * True from onStop until the next onResume. While it is true, both show methods skip creating
	 * and committing a fragment.
	 */
	private boolean paused = false;

	/**
	 * Marks the current lesson completed. If every lesson is now completed, the finish dialog is
	 * shown; otherwise the course dialog opens, and its completion advances to the next lesson.
	 */
	@Override
	public void playNext() {
		if (controller != null) {
			// The completion is recorded before the check, so finishing the last open lesson goes
			// straight to the finish dialog.
			controller.markCompleted(controller.getCurrentIndex());
			if (controller.allCompleted()) {
				// Show Finish Dialog
				ConfirmDialog.newInstance(2, new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirm() {
						// Confirming leaves through onBackPressed, which also releases the player
						// and sets the result.
						onBackPressed();
					}
				}).show(getSupportFragmentManager(), "a");
				return;
			}

			// The lesson number is one-based, so index 0 is shown as lesson 1.
			showCourseDialog(controller.getCurrentIndex() + 1, controller.getCompletedIndices(), controller.getTotal(), new Callback() {
				@Override
				public void onComplete() {
					// Play Next
					if (hasNextLesson()) {
						controller.advance();
						tvLessonNumber.setText("LESSON "+(controller.getCurrentIndex()+1));
						tvLessonName.setText(controller.getCurrentEpisode().title);

						// Loads only when the new index lies inside the course. With 5 lessons,
						// indices 0 to 4 pass; a total of 0 never loads.
						if (controller.getTotal()!=0 && (controller.getTotal() - 1) >= controller.getCurrentIndex()){
							progressBar.setVisibility(View.VISIBLE);
							loadVideos(new NotificationsListener() {
								@Override
								public void onNotifications(ArrayList<Video2> videos) {
									// The server's confirmation of the view arrives through
									// onRetry, and only then does the new lesson start playing.
									markLessonViewed(controller.getCurrentEpisode().contentId,new RetryCallback() {
										@Override
										public void onRetry() {
											if(videoFragment != null) {
												// Starts at 0 unless the episode asks not to start
												// at the beginning. A resume value that does
												// not parse also leaves 0.
												int startAtSec = 0;
												if (!(controller.getCurrentEpisode().completed)) {
													try {
														startAtSec = Integer.parseInt(controller.getCurrentEpisode().resumeAt);
													} catch (NumberFormatException e) {
														e.printStackTrace();
													}
												}

												showVideoList(videos, startAtSec);
												// startPlayer runs after advance, so the new tracker
												// follows the episode that is now current.
												startPlayer();
												progressBar.setVisibility(View.GONE);
												refreshProgress();
											}
										}
									});
								}
							});
						}
					} else {
						// No lesson follows the current one, so the player closes.
						onBackPressed();
					}
				}
			});
		}
	}

	/**
	 * Handed to CourseDialog. Its onComplete is where playNext continues to the next lesson.
	 */
	public interface Callback {
		void onComplete();
	}
	/**
	 * Only purchased episodes load, and the listener receives their video list. A load error and
	 * an unpurchased episode both end in a dialog whose Ok button leaves the player. The
	 * unpurchased dialog cannot be cancelled, so Ok is its only way out.
	 */
	private void loadVideos(NotificationsListener listener) {
		if (controller.getCurrentEpisode().purchased) {
			progressBar.setVisibility(View.VISIBLE);
			controller.getCurrentEpisode().loadVideos(listener, new ErrorCallback() {
				@Override
				public void onError(GDMError error) {
					progressBar.setVisibility(View.GONE);
					new MaterialDialog.Builder(VideoActivity.this)
							.title("Error")
							.content(error.getDisplayMessage())
							.positiveText("Ok")
							.onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(MaterialDialog dialog, DialogAction which) {
									onBackPressed();
								}
							})
							.show();
				}
			});
		} else {
			new MaterialDialog.Builder(VideoActivity.this)
					.title("OOPS!")
					.content("You haven't bought this course, yet. Please go back and buy this course :)")
					.positiveText("Ok")
					.theme(Theme.LIGHT)
					.contentColor(Color.BLACK)
					.cancelable(false)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							onBackPressed();
						}
					})
					.show();
		}
	}

	private boolean hasNextLesson() {
		// With 5 lessons, index 3 gives 3 < 4 and returns true, while index 4 returns false. A
		// null controller also returns false.
		return controller != null && controller.getCurrentIndex() < (controller.getTotal() - 1);
	}

	private void refreshProgress() {
		// Returns at once when the controller reports no access. Otherwise it requests access and
		// calls itself again on each true answer, so it stops on a false answer, on an ignored
		// error, or once hasAccess turns false.
		if (!controller.hasAccess()) return;

		controller.requestAccess(new VideoController.PlaybackListener() {
			@Override
			public void onResult(boolean access) {
				if(access) refreshProgress();
			}
		}, new ErrorCallback() {
			@Override
			public void onError(GDMError error) {

			}
		});
	}

	/**
	 * Sends the viewed mark as a Volley request on the shared queue. Success comes back through
	 * the RetryCallback and is passed on to callback when one is given. A failure only shows an
	 * error dialog, so playback does not start from this path.
	 */
	private void markLessonViewed(final String contentId, RetryCallback callback) {
		Request request = AppController.getInstance().apiClient.markLessonViewed(contentId, new RetryCallback() {
			@Override
			public void onRetry() {
				if (callback != null) callback.onRetry();
			}
		}, new ErrorCallback() {
			@Override
			public void onError(GDMError error) {
				new MaterialDialog.Builder(VideoActivity.this)
						.title("Error")
						.content(error.getDisplayMessage())
						.positiveText("Ok")
						.show();
			}
		});
		AppController.getInstance().requestQueue.add(request);
	}

	/**
	 * Picks the filled icon for a bookmarked course and the outline icon otherwise.
	 */
	private void updateBookmarkIcon(boolean bookmarked) {
		int iconId;
		if (bookmarked)
			iconId = R.drawable.ic_bookmark_black_24dp;
		else
			iconId = R.drawable.ic_bookmark_border_black_24dp;

		// From Lollipop on, the theme-aware getDrawable overload is used; older versions have only
		// the one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ivBookmark.setImageDrawable(getResources().getDrawable(iconId, getApplicationContext().getTheme()));
		} else {
			ivBookmark.setImageDrawable(getResources().getDrawable(iconId));
		}
	}

	/**
	 * Any previous tracker is stopped and dropped first, so only one timer runs. A server error
	 * stops the new timer, and playing elsewhere shows the multiple-devices dialog.
	 */
	private void startPlayer() {
		if (tracker != null) {
			tracker.stopTimer();
			tracker = null;
		}

		// The tracker is bound to the episode that is current at this moment. Logged resume
		// positions are ignored here.
		tracker = new FragmentPlaybackTracker(this, controller.getCurrentEpisode(), new ActionListener() {
			@Override
			public void onServerError() {
				tracker.stopTimer();
			}

			@Override
			public void onPlayingElsewhere() {
				showMultipleDevicesDialog();
			}

			@Override
			public void onLogged(String resumeAt) {
			}
		});

		tracker.startTimer();
	}

	/**
	 * Single-video mode, used for trailers. Because commit is scheduled rather than run at once,
	 * the listener is set on the new instance before it attaches.
	 */
	private void showVideoFragment(String videoId, String brightcoveAccount, int startAtSec) {
		if(!paused) {
			videoFragment = PlayerFragment.newInstance(videoId, brightcoveAccount, startAtSec);
			getFragmentManager().beginTransaction()
					.replace(R.id.brightcoveVideoContainer, videoFragment, "brightcoveVideoFragment")
					.commit();
			videoFragment.setPlayerListener(this);
		}
	}

	/**
	 * Playlist mode, used for lessons. It uses the same container and tag as single-video mode, so
	 * either one replaces the other.
	 */
	private void showVideoList(ArrayList<Video2> videos, int startAtSec) {
		if(!paused) {
			videoFragment = PlayerFragment.newPlaylistInstance(videos, startAtSec);
			getFragmentManager().beginTransaction()
					.replace(R.id.brightcoveVideoContainer, videoFragment, "brightcoveVideoFragment")
					.commit();
			videoFragment.setPlayerListener(this);
		}
	}

	private void showMultipleDevicesDialog() {
		new MaterialDialog.Builder(this)
				.title("Multiple devices!")
				.content("Please stop other devices to watch this video!")
				.positiveText("Ok")
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						// Dismissing this dialog closes the player.
						onBackPressed();
					}
				})
				.show();
	}

	private void showCourseDialog(int lessonNumber, int[] completedLessons, int totalLessons, Callback onCompleteCallback) {
		// The dialog receives the one-based lesson number, the completed indices and the total,
		// and calls onCompleteCallback when it is done.
		CourseDialog courseDialog = CourseDialog.newInstance(1, lessonNumber, completedLessons, totalLessons, onCompleteCallback);
		courseDialog.show(getSupportFragmentManager(), "course_c");
	}

	/**
	 * Clears the static active PlayerFragment, gives up audio focus if a listener holds it, and
	 * stops the tracker. Both fields are nulled, so the call from onDestroy after onBackPressed
	 * finds nothing left to stop.
	 */
	public void releasePlayer() {
		PlayerFragment.activeInstance = null;

		// Stop Audio
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audioFocusListener != null) {
			audioManager.abandonAudioFocus(audioFocusListener);
			audioFocusListener = null;
		}

		if (tracker != null) {
			tracker.stopTimer();
			tracker = null;
		}
	}

	/**
	 * The binder attaches this to the share icon, but onCreate sets a later listener on that icon,
	 * which replaces it; the bookmark handler below is replaced the same way.
	 */
	@OnClick
	public void share_course(View v){
	}

	@OnClick
	public void bookmark_course(View v){
	}

	@OnClick
	public void close_activity(View view) {
		onBackPressed();
	}

	@Override
	public void showActionBar() {
		rlPlayerActionBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideSystemUi() {
		rlPlayerActionBar.setVisibility(View.GONE);
		// From KitKat on, the window is laid out edge to edge and enters immersive full screen,
		// hiding the status and navigation bars. Older versions only hide the custom bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	@Override
	public void onPlaybackStarted() {
	}

	@Override
	public void onPlaybackStopped() {
	}


	@Override
	public void onBackPressed() {
		// The tracker and audio focus are let go before the activity finishes.
		releasePlayer();
		// Trailers return with no result; lessons report RESULT_OK to the caller.
		if (!extras.containsKey("trailer_video_url")) {
			setResult(RESULT_OK, new Intent());
		}
		finish();
		super.onBackPressed();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The orientation is requested before super.onCreate so the activity starts in landscape,
		// following the sensor between the two landscape directions.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window w = getWindow();
			// FLAG_SECURE blocks screenshots and showing the window on non-secure displays. Both
			// API branches set it; KitKat and above also add the full-screen layout flags.
			w.setFlags(WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
					WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}
		setContentView(R.layout.activity_video);
		ButterKnife.bind(this);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Saved state takes priority over intent extras, and an empty bundle stands in when both
		// are absent.
		Bundle savedState = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
		if (savedState == null) savedState = new Bundle();
		extras = savedState;

		int startSeconds = 0;
		if (extras.containsKey("resume_at_sec")) {
			startSeconds = extras.getInt("resume_at_sec");
		}

		// In lesson mode, the controller fills the header and drives the same purchase check,
		// load, mark-viewed and play sequence used by playNext.
		if(extras.containsKey("controller")){
			controller = extras.getParcelable("controller");

			tvLessonNumber.setText("LESSON "+(controller.getCurrentIndex()+1));
			tvLessonName.setText(controller.getCurrentEpisode().title);
			loadVideos(new NotificationsListener() {
				@Override
				public void onNotifications(ArrayList<Video2> videos) {
					markLessonViewed(controller.getCurrentEpisode().contentId,new RetryCallback() {
						@Override
						public void onRetry() {
							// Same start rule as in playNext: a completed episode restarts from
							// second 0.
							int startAtSec = 0;
							if (!(controller.getCurrentEpisode().completed)){
								try {
									startAtSec = Integer.parseInt(controller.getCurrentEpisode().resumeAt);
								}catch (NumberFormatException e){
									e.printStackTrace();
								}
							}
							showVideoList(videos, startAtSec);
							startPlayer();
							progressBar.setVisibility(View.GONE);
							refreshProgress();
						}
					});

				}
			});

		}
		else if(extras.containsKey("trailer_video_url")) {
			// In trailer mode, the URL plays as a single video from second 0. There is no loading
			// step, so the progress bar is hidden at once.
			String url=extras.getString("trailer_video_url");
			String name=extras.getString("course_name");
			showVideoFragment(url, "", 0);
			tvLessonNumber.setText("TRAILER");
			tvLessonName.setText(name);
			progressBar.setVisibility(View.GONE);
		}

		// bind has already run, so this listener replaces the binder's. It shares a course message
		// when there is a controller, or a general app message otherwise.
		ivShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");

					sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

					if(controller!=null){
						sendIntent.putExtra(Intent.EXTRA_SUBJECT,controller.courseName+" by Lumora");
						sendIntent.putExtra(Intent.EXTRA_TEXT, ApiUrls.getShareCourseMessage(controller.courseSlug,controller.courseName,
								controller.authorName));
					}
					else {
						sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Lumora App");
						sendIntent.putExtra(Intent.EXTRA_TEXT, ApiUrls.getShareAppMessage());
					}

					startActivity(Intent.createChooser(sendIntent, "Sharing "+(controller!=null? controller.courseName : "trailer")));

				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Trailer mode has no controller, so the icon keeps its layout default.
		if(controller!=null){
			updateBookmarkIcon(controller.bookmarked);
		}

		ivBookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(controller!=null) {
					progressBar.setVisibility(View.VISIBLE);

					// Requests the opposite of the current state. The local flag and icon flip
					// only in onDone, so a failed request leaves both unchanged.
					Request request = AppController.getInstance().apiClient.setBookmark(controller.contentId,!controller.bookmarked, new DoneCallback() {
						@Override
						public void onDone() {
							progressBar.setVisibility(View.GONE);
							controller.bookmarked = !controller.bookmarked;
							updateBookmarkIcon(controller.bookmarked);
						}
					}, new ErrorCallback() {
						@Override
						public void onError(GDMError error) {
							progressBar.setVisibility(View.GONE);
							new MaterialDialog.Builder(VideoActivity.this)
									.title("Error")
									.content(error.getDisplayMessage())
									.positiveText("Ok")
									.show();
						}
					});

					AppController.getInstance().requestQueue.add(request);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		releasePlayer();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button acts like back, but the superclass result is still returned.
		if(item.getItemId()==android.R.id.home){
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag lets the show methods place fragments again.
		paused = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		paused = true;
	}
}
