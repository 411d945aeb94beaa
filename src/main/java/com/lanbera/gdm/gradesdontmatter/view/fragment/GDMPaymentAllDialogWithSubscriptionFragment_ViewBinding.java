/*
 * Connects the payment-with-subscription layout to its fragment. The constructor looks up each
 * required view by id, stores it in the matching field of the target and attaches click listeners
 * that call the fragment's handlers. It has to run on the inflated dialog view before any update
 * method touches those fields, and ButterKnife.bind in onCreateView does that.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class GDMPaymentAllDialogWithSubscriptionFragment_ViewBinding implements Unbinder {
  public GDMPaymentAllDialogWithSubscriptionFragment_ViewBinding(
      GDMPaymentAllDialogWithSubscriptionFragment target, View source) {
    // Each lookup fails if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.coupon_entered_group = Utils.findRequiredViewAsType(source, R.id.coupon_entered_group, "field 'coupon_entered_group'", Group.class);
    target.coupon_not_entered_group = Utils.findRequiredViewAsType(source, R.id.coupon_not_entered_group, "field 'coupon_not_entered_group'", Group.class);
    target.subscribe_group = Utils.findRequiredViewAsType(source, R.id.subscribe_group, "field 'subscribe_group'", Group.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.rangeTitle = Utils.findRequiredViewAsType(source, R.id.range_title, "field 'rangeTitle'", TextView.class);
    target.message1 = Utils.findRequiredViewAsType(source, R.id.message1, "field 'message1'", TextView.class);
    target.message2 = Utils.findRequiredViewAsType(source, R.id.message2, "field 'message2'", TextView.class);
    target.message3 = Utils.findRequiredViewAsType(source, R.id.message3, "field 'message3'", TextView.class);
    target.subscriptionMessage = Utils.findRequiredViewAsType(source, R.id.subscription_message, "field 'subscriptionMessage'", TextView.class);
    target.couponNameDisplay = Utils.findRequiredViewAsType(source, R.id.coupon_name_display, "field 'couponNameDisplay'", TextView.class);
    target.couponEdt = Utils.findRequiredViewAsType(source, R.id.coupon_edt, "field 'couponEdt'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    // One local is reused for each clickable view.
    View view;
    view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onClickAllContinue'");
    // DebouncingOnClickListener ignores a second tap in quick succession, so a double tap on
    // Continue confirms only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAllContinue();
      }
    });
    // Clear resets the discount, apply sends the entered code, and add_subscription toggles the
    // pricing mode.
    view = Utils.findRequiredView(source, R.id.clear_coupon_btn, "method 'onClearCouponClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearCouponClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_btn, "method 'onApplyCouponClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyCouponClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_subscription, "method 'onAddSubscriptionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddSubscriptionClick();
      }
    });
  }

  /**
   * Releases nothing, so the fields keep their view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
