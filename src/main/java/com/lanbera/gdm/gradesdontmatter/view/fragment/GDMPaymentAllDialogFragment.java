/*
 * Dialog fragment with title and description text views and click handlers for two continue
 * buttons and for the outer and inner layouts. ButterKnife connects them through
 * GDMPaymentAllDialogFragment_ViewBinding, which looks up each id and calls the matching method.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbera.gdm.gradesdontmatter.R;

public class GDMPaymentAllDialogFragment extends DialogFragment {

    @BindView(R.id.title_view)
    TextView titleVIew;

    @BindView(R.id.description_text)
    TextView descriptionText;

    @OnClick(R.id.continue_thank_btn)
    public void onClickContinue() {
        throw null;
    }

    @OnClick(R.id.continue_btn)
    public void onClickAllContinue() {
        throw null;
    }

    @OnClick(R.id.outer_layout)
    public void onOuterClick() {
        throw null;
    }

    @OnClick(R.id.inner_layout)
    public void onInnerClick() {
        throw null;
    }
}
