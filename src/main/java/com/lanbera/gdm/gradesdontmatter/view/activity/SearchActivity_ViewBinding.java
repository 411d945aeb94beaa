/*
 * Fills every @BindView field of SearchActivity by looking up each resource id in the root view
 * passed in. Utils.findRequiredViewAsType throws when a view is missing or of the wrong class,
 * naming the field in its message. unbind is empty, so the references are never cleared.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * All eleven lookups run in the constructor, so SearchActivity can use any bound view right
     * after ButterKnife.bind returns. The layout must contain every one of these ids with matching
     * types, or binding fails before onCreate continues.
     */
    public SearchActivity_ViewBinding(SearchActivity searchActivity, View view) {
        searchActivity.rlSearchHolder = Utils.findRequiredViewAsType(view, R.id.rlSearchHolder, "field 'rlSearchHolder'", RelativeLayout.class);
        searchActivity.rlCategoryHolder = Utils.findRequiredViewAsType(view, R.id.rlCategoryHolder, "field 'rlCategoryHolder'", RelativeLayout.class);
        searchActivity.ivBack = Utils.findRequiredViewAsType(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        searchActivity.ivBackWhite = Utils.findRequiredViewAsType(view, R.id.ivBackWhite, "field 'ivBackWhite'", ImageView.class);
        searchActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        searchActivity.tvResultLabel = Utils.findRequiredViewAsType(view, R.id.tvResultLabel, "field 'tvResultLabel'", TextView.class);
        searchActivity.rvSearch = Utils.findRequiredViewAsType(view, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
        searchActivity.etSearch = Utils.findRequiredViewAsType(view, R.id.etSearch, "field 'etSearch'", EditText.class);
        searchActivity.ivClearSearch = Utils.findRequiredViewAsType(view, R.id.ivClearSearch, "field 'ivClearSearch'", ImageView.class);
        searchActivity.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        searchActivity.tvNoResultsFound = Utils.findRequiredViewAsType(view, R.id.tvNoResultsFound, "field 'tvNoResultsFound'", TextView.class);
    }

    /**
     * Does nothing. The views stay referenced by the activity until it is garbage collected.
     */
    @Override
    public void unbind() {
    }
}
