/*
 * Fills BrowseCourseAboutFragment.recyclerView from the inflated view when ButterKnife binds it;
 * the lookup fails with a message naming the field if rv_about is absent or isn't a RecyclerView,
 * and unbind leaves the field set.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class BrowseCourseAboutFragment_ViewBinding implements Unbinder {

    public BrowseCourseAboutFragment_ViewBinding(BrowseCourseAboutFragment target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_about, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
