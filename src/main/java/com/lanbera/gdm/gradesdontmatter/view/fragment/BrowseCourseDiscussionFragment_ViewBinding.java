/*
 * Looks up the four views of BrowseCourseDiscussionFragment in the inflated source view and
 * assigns them straight to its fields, which is why those fields can't be private. unbind does
 * nothing, so the fields keep their views.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class BrowseCourseDiscussionFragment_ViewBinding implements Unbinder {

    public BrowseCourseDiscussionFragment_ViewBinding(BrowseCourseDiscussionFragment target, View source) {
        // Each id must stay in step with the matching @BindView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_discussion, "field 'recyclerView'", RecyclerView.class);
        // findRequiredViewAsType throws with the quoted field name in its message when the id is
        // absent or the view has another type.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.llCommentsCount = Utils.findRequiredViewAsType(source, R.id.ll_comments_count, "field 'llCommentsCount'", LinearLayout.class);
        target.tvCommentsCount = Utils.findRequiredViewAsType(source, R.id.tv_comments_count, "field 'tvCommentsCount'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
