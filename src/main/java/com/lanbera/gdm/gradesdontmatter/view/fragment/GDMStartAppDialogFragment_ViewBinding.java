/*
 * Routes taps on continue_btn to onClickContinue of the start dialog through a debouncing
 * listener, so a quick double tap fires once; the id is required in the starter layout.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class GDMStartAppDialogFragment_ViewBinding implements Unbinder {
  public GDMStartAppDialogFragment_ViewBinding(GDMStartAppDialogFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onClickContinue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContinue();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
