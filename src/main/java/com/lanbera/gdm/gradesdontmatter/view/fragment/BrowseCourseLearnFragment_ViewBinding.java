package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BrowseCourseLearnFragment_ViewBinding implements Unbinder {

    public BrowseCourseLearnFragment_ViewBinding(BrowseCourseLearnFragment target, View source) {
        target.tvCourseTitle = Utils.findRequiredViewAsType(source, 2131296781, "field 'tvCourseTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131296653, "field 'recyclerView'", RecyclerView.class);
        target.llDownloadWorkbook = Utils.findRequiredViewAsType(source, 2131296537, "field 'llDownloadWorkbook'", LinearLayout.class);
        target.llDownloadCertificate = Utils.findRequiredViewAsType(source, 2131296536, "field 'llDownloadCertificate'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
