package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanbera.gdm.gradesdontmatter.view.activity.VideoActivity;
import com.lanbera.gdm.gradesdontmatter.view.adapter.LessonCompletedCountAdapter;
import com.lanbera.gdm.gradesdontmatter.view.util.NumberToWords;

/**
 * Shown after a lesson ends: which lessons of the course are done, and a button that goes on to
 * the next lesson through the callback.
 */
public class CourseDialog extends DialogFragment {

  private VideoActivity.Callback callback;

  public static CourseDialog newInstance(int type, int lessonNumber, int[] completedLessons, int totalLessons,
      VideoActivity.Callback callback) {
    CourseDialog dialog = new CourseDialog();
    dialog.callback = callback;
    Bundle args = new Bundle();
    args.putInt("lesson_number", lessonNumber);
    args.putIntArray("completed_lessons", completedLessons);
    args.putInt("total_lessons", totalLessons);
    dialog.setArguments(args);
    // The fragment sets its dialog's cancelable flag itself, over the builder's.
    dialog.setCancelable(false);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = getArguments();
    return new MaterialDialog.Builder(getActivity())
        .title("You finished the " + NumberToWords.convert(args.getInt("lesson_number")) + " lesson!")
        .adapter(new LessonCompletedCountAdapter(getActivity(), args.getIntArray("completed_lessons"),
            args.getInt("total_lessons")), new GridLayoutManager(getActivity(), 5))
        .positiveText("Continue")
        .onPositive((dialog, which) -> {
          if (callback != null) {
            callback.onComplete();
          }
        })
        .build();
  }
}
