package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BrowseCourseAboutFragment_ViewBinding implements Unbinder {

    public BrowseCourseAboutFragment_ViewBinding(BrowseCourseAboutFragment target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131296649, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
