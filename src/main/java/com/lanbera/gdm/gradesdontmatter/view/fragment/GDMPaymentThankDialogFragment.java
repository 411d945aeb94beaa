/*
 * Shows a thank-you dialog after payment in one of two layouts: a course layout whose title shows
 * the course name, or a general layout when no course is given. The dialog ignores Back and
 * outside touches, so only Continue dismisses it. Both layouts must contain title_view and
 * continue_thank_btn, because binding requires both.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.model.Course;

public class GDMPaymentThankDialogFragment extends DialogFragment {
  /**
   * Null selects the general layout and skips the title. It is not saved, so a dialog recreated by
   * the system has null here.
   */
  private Course course;
  @BindView(R.id.title_view)
  TextView titleVIew;

  public static GDMPaymentThankDialogFragment newInstance(Course course) {
    GDMPaymentThankDialogFragment fragment = new GDMPaymentThankDialogFragment();
    fragment.course = course;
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
  public void onClickContinue() {
    dismiss();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow().setBackgroundDrawableResource(R.drawable.base_dialog_shape);
      getDialog().getWindow().setDimAmount(0.45f);
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // Not cancelable, so the Continue button is the only way out.
      getDialog().setCancelable(false);
      getDialog().setCanceledOnTouchOutside(false);
    }
    // The layout is chosen by whether a course was passed.
    View view = inflater.inflate(course == null ? R.layout.dialog_view_payment_thank_for_all
        : R.layout.dialog_view_payment_thank, container);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The title is set here, after onCreateView has bound the views.
    if (course != null) {
      titleVIew.setText(course.name);
    }
  }
}
