/*
 * Shows a full-screen, dimmed dialog with a Continue button that notifies its listener and then
 * closes. newInstance stores the listener, showFragment replaces any dialog under the same tag and
 * puts this one on the back stack, and onCreateView styles the window before inflating the layout.
 * Back or an outside touch also closes it, and then the listener is not called.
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

public class GDMPaymentAllOnlyDialogFragment extends DialogFragment {

  /**
   * Kept only in a field, so it is null after the system recreates the dialog.
   */
  private OnAllOnlyContinueListener listener;

  public static GDMPaymentAllOnlyDialogFragment newInstance(OnAllOnlyContinueListener listener) {
    GDMPaymentAllOnlyDialogFragment fragment = new GDMPaymentAllOnlyDialogFragment();
    fragment.listener = listener;
    return fragment;
  }

  public void showFragment(FragmentManager manager, String tag) {
    FragmentTransaction transaction = manager.beginTransaction();
    Fragment prev = manager.findFragmentByTag(tag);
    if (prev != null) {
      transaction.remove(prev);
    }
    transaction.addToBackStack(null);
    show(transaction, tag);
  }

  @OnClick
  public void onClickAllContinue() {
    // dismiss runs whether or not a listener is set.
    if (listener != null) {
      listener.onContinue();
    }
    dismiss();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The window is styled before inflation because requestFeature must come before content is
    // added.
    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow().setBackgroundDrawableResource(R.drawable.base_dialog_shape);
      getDialog().getWindow().setDimAmount(0.45f);
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      getDialog().setCancelable(true);
      getDialog().setCanceledOnTouchOutside(true);
    }
    View view = inflater.inflate(R.layout.dialog_view_payment_all_only, container);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Saves only the base state; the listener is not kept.
    super.onSaveInstanceState(outState);
  }

  public interface OnAllOnlyContinueListener {
    void onContinue();
  }
}
