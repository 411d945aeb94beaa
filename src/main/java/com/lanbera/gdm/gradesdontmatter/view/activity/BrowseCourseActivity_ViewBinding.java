package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;
import com.google.android.material.tabs.TabLayout;

public class BrowseCourseActivity_ViewBinding implements Unbinder {
    public BrowseCourseActivity_ViewBinding(BrowseCourseActivity target, View source) {
        target.ivBack = Utils.findRequiredViewAsType(source, 2131296485, "field 'ivBack'", ImageView.class);
        target.ivBookmark = Utils.findRequiredViewAsType(source, 2131296487, "field 'ivBookmark'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, 2131296719, "field 'tabLayout'", TabLayout.class);
        target.nsvBrowseCourse = Utils.findRequiredViewAsType(source, 2131296590, "field 'nsvBrowseCourse'", NestedScrollView.class);
        target.ivOverlay = Utils.findRequiredViewAsType(source, 2131296499, "field 'ivOverlay'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, 2131296500, "field 'ivPlay'", ImageView.class);
        target.tvAuthorName = Utils.findRequiredViewAsType(source, 2131296773, "field 'tvAuthorName'", TextView.class);
        target.tvAuthorDesc = Utils.findRequiredViewAsType(source, 2131296772, "field 'tvAuthorDesc'", TextView.class);
        target.llFollow = Utils.findRequiredViewAsType(source, 2131296538, "field 'llFollow'", LinearLayout.class);
        target.tvFollowingStatus = Utils.findRequiredViewAsType(source, 2131296796, "field 'tvFollowingStatus'", TextView.class);
        target.tvFollowSymbol = Utils.findRequiredViewAsType(source, 2131296794, "field 'tvFollowSymbol'", TextView.class);
        // This id is referenced through R and the others by numeric value. All of them must match
        // the ids in the activity's @BindView and @OnClick annotations.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.rlDiscussionPosterHolder = Utils.findRequiredViewAsType(source, 2131296641, "field 'rlDiscussionPosterHolder'", RelativeLayout.class);
        target.btSubmit = Utils.findRequiredViewAsType(source, 2131296330, "field 'btSubmit'", Button.class);
        target.etComment = Utils.findRequiredViewAsType(source, 2131296420, "field 'etComment'", EditText.class);
        View view = Utils.findRequiredView(source, 2131296504, "method 'onShare'");
        // Clicks on the share view go through a debouncing listener and are forwarded to onShare,
        // matching that method's @OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShare(p0);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
