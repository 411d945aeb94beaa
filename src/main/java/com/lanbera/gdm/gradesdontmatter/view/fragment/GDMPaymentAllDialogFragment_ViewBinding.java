/*
 * Binds GDMPaymentAllDialogFragment. It assigns the two text views, then gives each of four views
 * a click listener that calls the fragment method named in the lookup message. The single local
 * view is reused for each lookup, so each listener is set right after its own lookup.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class GDMPaymentAllDialogFragment_ViewBinding implements Unbinder {


    public GDMPaymentAllDialogFragment_ViewBinding(GDMPaymentAllDialogFragment target, View source) {
        target.titleVIew = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleVIew'", TextView.class);
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'descriptionText'", TextView.class);
        View view;
        // findRequiredView only needs the view to exist, because the listener goes on a plain
        // View; the message names the method, so a missing id points to its handler.
        view = Utils.findRequiredView(source, R.id.continue_thank_btn, "method 'onClickContinue'");
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances
        // and resets it with a posted runnable, so a second tap on any of these views before the
        // reset runs is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickContinue();
                throw null;
            }
        });
        view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onClickAllContinue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAllContinue();
                throw null;
            }
        });
        view = Utils.findRequiredView(source, R.id.outer_layout, "method 'onOuterClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOuterClick();
                throw null;
            }
        });
        view = Utils.findRequiredView(source, R.id.inner_layout, "method 'onInnerClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInnerClick();
                throw null;
            }
        });
    }

    @Override
    public void unbind() {
    }
}
