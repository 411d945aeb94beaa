/*
 * Fills PaymentAllActivity's ivBack and textView fields by id from the given root view. It throws
 * if either is missing or mistyped. unbind is empty, so the references remain.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class PaymentAllActivity_ViewBinding implements Unbinder {
    public PaymentAllActivity_ViewBinding(PaymentAllActivity paymentAllActivity, View view) {
        paymentAllActivity.ivBack = Utils.findRequiredViewAsType(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        paymentAllActivity.textView = Utils.findRequiredViewAsType(view, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
