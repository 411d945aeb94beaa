/*
 * Binds the BrowseCourseActivity view fields to their layout views by id, and routes taps on the
 * share icon to onShare. Each lookup is required, and its message string names the field or method
 * it serves if the view is absent or has the wrong type.
 */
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
    /**
     * Binding is assignment only, so every field named here must exist in the activity's layout
     * before this runs.
     */
    public BrowseCourseActivity_ViewBinding(BrowseCourseActivity target, View source) {
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivBookmark = Utils.findRequiredViewAsType(source, R.id.iv_bookmark, "field 'ivBookmark'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.nsvBrowseCourse = Utils.findRequiredViewAsType(source, R.id.nsv_browse_course, "field 'nsvBrowseCourse'", NestedScrollView.class);
        target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.iv_overlay, "field 'ivOverlay'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
        target.tvAuthorDesc = Utils.findRequiredViewAsType(source, R.id.tv_author_desc, "field 'tvAuthorDesc'", TextView.class);
        target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
        target.tvFollowingStatus = Utils.findRequiredViewAsType(source, R.id.tv_following_status, "field 'tvFollowingStatus'", TextView.class);
        target.tvFollowSymbol = Utils.findRequiredViewAsType(source, R.id.tv_follow_symbol, "field 'tvFollowSymbol'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.rlDiscussionPosterHolder = Utils.findRequiredViewAsType(source, R.id.rl_discussion_poster_holder, "field 'rlDiscussionPosterHolder'", RelativeLayout.class);
        target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.iv_share, "method 'onShare'");
        // The debouncing listener drops further taps until the current one has been handled, so a
        // quick double tap opens one chooser.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShare(p0);
            }
        });
    }

    /**
     * Nothing is cleared here, so the activity keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
