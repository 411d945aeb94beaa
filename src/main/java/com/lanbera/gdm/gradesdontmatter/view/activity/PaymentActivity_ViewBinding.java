/*
 * Fills PaymentActivity's two @BindView fields by looking each id up in the given root view. It
 * throws if a view is missing or has the wrong type. unbind does nothing, so the fields stay set.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class PaymentActivity_ViewBinding implements Unbinder {
    public PaymentActivity_ViewBinding(PaymentActivity paymentActivity, View view) {
        paymentActivity.ivBack = Utils.findRequiredViewAsType(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        paymentActivity.textView = Utils.findRequiredViewAsType(view, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
