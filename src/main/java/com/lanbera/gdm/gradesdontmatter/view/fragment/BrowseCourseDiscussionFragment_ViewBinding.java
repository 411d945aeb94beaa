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
        // Each id must stay in step with the matching @BindView. progressBar resolves through the
        // R class from com.google.android.gms, not the app's own.
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131296652, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.llCommentsCount = Utils.findRequiredViewAsType(source, 2131296532, "field 'llCommentsCount'", LinearLayout.class);
        target.tvCommentsCount = Utils.findRequiredViewAsType(source, 2131296777, "field 'tvCommentsCount'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
