/*
 * Builds a one-button MaterialDialog whose title and message come from a fixed table, picked by a
 * 1-based type stored in the arguments bundle. Pressing Ok calls the optional listener.
 * newInstance must be used so that the type is in the arguments before onCreateDialog reads it.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Information dialog with one button. Type 1: the certificate needs the course completed; 2: the
 * course is finished; 3: the workbook download started; 4: a download started.
 */
public class ConfirmDialog extends DialogFragment {

  /**
   * Rows are indexed by type minus one: type 3 picks the third row, titled Workbook. A type
   * outside 1 to 4 makes the lookup throw ArrayIndexOutOfBoundsException.
   */
  private static final String[][] TEXTS = {
      {"Certificate", "Complete every lesson of this course to get its certificate."},
      {"Course completed!", "You have finished every lesson of this course."},
      {"Workbook", "Your workbook is downloading. You will find it in Downloads."},
      {"Download", "Your file is downloading. You will find it in Downloads."}};

  /**
   * Kept only in this field and not in the arguments, so a dialog the framework recreates through
   * the no-argument constructor has a null listener, and Ok then only closes it.
   */
  private ConfirmListener listener;

  public static ConfirmDialog newInstance(int type, ConfirmListener listener) {
    ConfirmDialog dialog = new ConfirmDialog();
    dialog.listener = listener;
    Bundle args = new Bundle();
    args.putInt("type", type);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    String[] text = TEXTS[getArguments().getInt("type") - 1];
    return new MaterialDialog.Builder(getActivity())
        .title(text[0])
        .content(text[1])
        .positiveText("Ok")
        .onPositive((dialog, which) -> {
          if (listener != null) {
            listener.onConfirm();
          }
        })
        .build();
  }

  public interface ConfirmListener {
    void onConfirm();
  }
}
