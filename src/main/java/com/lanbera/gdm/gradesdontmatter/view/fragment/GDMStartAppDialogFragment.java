/*
 * Shows a full-screen starter dialog whose only exit is a Continue button, which notifies an
 * optional listener and then dismisses. The caller creates it with newInstance and opens it with
 * showFragment, which removes any earlier dialog under the same tag and adds this one to the back
 * stack.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbera.gdm.gradesdontmatter.R;

public class GDMStartAppDialogFragment extends DialogFragment {
  /**
   * Kept only in a field, so a dialog recreated by the system has none and Continue just
   * dismisses.
   */
  private OnStartContinueListener listener;

  public static GDMStartAppDialogFragment newInstance(OnStartContinueListener listener) {
    GDMStartAppDialogFragment fragment = new GDMStartAppDialogFragment();
    fragment.listener = listener;
    return fragment;
  }

  public void showFragment(FragmentManager manager, String tag) {
    // Removal and show share one transaction, so the old and new dialogs never appear together.
    FragmentTransaction transaction = manager.beginTransaction();
    Fragment prev = manager.findFragmentByTag(tag);
    if (prev != null) {
      transaction.remove(prev);
    }
    transaction.addToBackStack(null);
    show(transaction, tag);
  }

  @OnClick
  public void onClickContinue() {
    if (listener != null) {
      listener.onContinue();
    }
    dismiss();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The window is styled before inflation, since requestFeature must come before content.
    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow().setBackgroundDrawableResource(R.drawable.base_dialog_shape);
      getDialog().getWindow().setDimAmount(0.45f);
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // Neither back nor an outside touch closes it, so only Continue ends it.
      getDialog().setCancelable(false);
      getDialog().setCanceledOnTouchOutside(false);
    }
    View view = inflater.inflate(R.layout.dialog_view_payment_starter, container);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  public interface OnStartContinueListener {
    void onContinue();
  }
}
