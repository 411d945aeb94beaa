/*
 * Binds title_view into the thank-you fragment's title field and routes taps on continue_thank_btn
 * to onClickContinue through a debouncing listener. Both ids are required in whichever layout the
 * fragment inflated.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class GDMPaymentThankDialogFragment_ViewBinding implements Unbinder {
  public GDMPaymentThankDialogFragment_ViewBinding(
      GDMPaymentThankDialogFragment target, View source) {
    target.titleVIew = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleVIew'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.continue_thank_btn, "method 'onClickContinue'");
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
