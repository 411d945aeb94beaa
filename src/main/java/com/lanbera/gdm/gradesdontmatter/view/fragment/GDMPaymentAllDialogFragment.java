package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Payment dialog whose title, description and four click targets are bound through
 * GDMPaymentAllDialogFragment_ViewBinding.
 */
public class GDMPaymentAllDialogFragment extends DialogFragment {

    @BindView(2131296757)
    TextView titleVIew;

    @BindView(2131296400)
    TextView descriptionText;

    @OnClick(2131296535)
    public void onClickContinue() {
        throw null;
    }

    @OnClick(2131296534)
    public void onClickAllContinue() {
        throw null;
    }

    @OnClick(2131296548)
    public void onOuterClick() {
        throw null;
    }

    @OnClick(2131296711)
    public void onInnerClick() {
        throw null;
    }
}
