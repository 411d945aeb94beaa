/*
 * Connects continue_btn in the layout to onClickAllContinue on the target through a debouncing
 * listener, so rapid repeat taps call it once; the id must exist in the inflated layout or the
 * lookup fails.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class GDMPaymentAllOnlyDialogFragment_ViewBinding implements Unbinder {
  public GDMPaymentAllOnlyDialogFragment_ViewBinding(
      GDMPaymentAllOnlyDialogFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onClickAllContinue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAllContinue();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
