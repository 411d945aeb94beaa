/*
 * Lists courses either from a free-text search or for one category or author, depending on the
 * "activity_type" value in the inherited savedState bundle. Typing, or pressing Done, URL-encodes
 * the text, starts a search through performSearch and stores the raw text as the last query. In
 * search mode the screen reopens with that last query. performSearch keeps at most one request in
 * pendingRequest, cancelling the previous one before starting the next. clearSearch, onBackPressed
 * and the callbacks all reset pendingRequest, and the callbacks feed results into the shared
 * HomeCardAdapter.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.controller.CoursesWithPlanListener;
import com.lanbera.gdm.gradesdontmatter.controller.ErrorCallback;
import com.lanbera.gdm.gradesdontmatter.controller.GDMError;
import com.lanbera.gdm.gradesdontmatter.controller.Navigator;
import com.lanbera.gdm.gradesdontmatter.model.Course;
import com.lanbera.gdm.gradesdontmatter.model.Pagination;
import com.lanbera.gdm.gradesdontmatter.view.GDMActivity;
import com.lanbera.gdm.gradesdontmatter.view.adapter.HomeCardAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SearchActivity extends GDMActivity implements View.OnClickListener {

    @BindView(R.id.rlSearchHolder) RelativeLayout rlSearchHolder;
    @BindView(R.id.rlCategoryHolder) RelativeLayout rlCategoryHolder;
    @BindView(R.id.ivBack) ImageView ivBack;
    @BindView(R.id.ivBackWhite) ImageView ivBackWhite;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvResultLabel) TextView tvResultLabel;
    @BindView(R.id.rvSearch) RecyclerView rvSearch;
    @BindView(R.id.etSearch) EditText etSearch;
    @BindView(R.id.ivClearSearch) ImageView ivClearSearch;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.tvNoResultsFound) TextView tvNoResultsFound;

    /**
     * Shared by every search. Each response replaces its whole card list rather than appending to
     * it.
     */
    HomeCardAdapter resultsAdapter;
    /**
     * The in-flight search request, or null. performSearch, clearSearch and onBackPressed cancel
     * it; success and failure set it back to null.
     */
    private Request pendingRequest;

    /**
     * Initiates a search request.
     *
     * @param query:  Search query.
     * @param filter: Filter for category or author. Contains key=value pairs. Else this should be an empty string.
     */
    private void performSearch(final String query, String filter) {
        // Cancelling the older request keeps a slow earlier response from overwriting results for
        // newer text typed after it.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        tvNoResultsFound.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // query must already be URL-encoded by the caller; every caller passes URLEncoder output
        // or "".
        pendingRequest = AppController.getInstance().apiClient.fetchCoursesByQuery(query, filter, new CoursesWithPlanListener() {
            @Override
            public void onSuccess(ArrayList<Course> courses, Pagination pagination) {
                pendingRequest = null;
                resultsAdapter.setCards(courses);
                resultsAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                // Category and author listings pass "" as the query, so the result label stays
                // hidden for them.
                if (!query.equals("")) {
                    tvResultLabel.setVisibility(View.VISIBLE);
                }
                tvNoResultsFound.setVisibility(View.GONE);
            }

            @Override
            public void onFailed() {
                pendingRequest = null;
                resultsAdapter.setCards(new ArrayList<Course>());
                resultsAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                tvResultLabel.setVisibility(View.GONE);
                tvNoResultsFound.setVisibility(View.VISIBLE);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(GDMError error) {
                // Only the spinner is hidden. The previous cards and pendingRequest are left as
                // they were.
                progressBar.setVisibility(View.GONE);
            }
        });

        AppController.getInstance().requestQueue.add(pendingRequest);
    }

    private void hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void clearSearch() {
        // Setting "" fires afterTextChanged with empty text, which only swaps the clear icon to
        // black and starts no search.
        etSearch.setText("");
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        pendingRequest = null;
        tvResultLabel.setText("");
        resultsAdapter.setCards(new ArrayList<Course>());
        resultsAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        tvNoResultsFound.setVisibility(View.GONE);
    }

    public String getLastQuery() {
        // Returns "" when nothing has been saved yet, and onCreate treats that as having no recent
        // search.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("last_query", "");
    }

    public void saveLastQuery(String query) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("last_query", query);
        // apply writes asynchronously. A later getLastQuery in the same process still sees the new
        // value.
        editor.apply();
    }

    public void openItem(Course course) {
        Navigator.startBrowseCourse(this, course);
    }

    @Override
    public void onBackPressed() {
        // The request is cancelled after the superclass handles back, so its callbacks should not
        // update this closing screen.
        super.onBackPressed();
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackWhite:
            case R.id.ivBack:
                // Calls the superclass handler directly, so the override's request cancel does not
                // run for these clicks.
                super.onBackPressed();
                break;
            case R.id.ivClearSearch:
                clearSearch();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // Assumes the layout's toolbar view is an androidx Toolbar, as setSupportActionBar
        // requires.
        setSupportActionBar(findViewById(R.id.toolbar));
        ivBack.setOnClickListener(this);
        ivBackWhite.setOnClickListener(this);
        ivClearSearch.setOnClickListener(this);
        tvNoResultsFound.setVisibility(View.GONE);
        // A missing activity_type leaves this null, and the equalsIgnoreCase call below would then
        // throw. Callers must supply it.
        final String activityType = savedState.getString("activity_type");

        LinearLayoutManager layoutManager;
        // Tablets show a two-row horizontal grid; GridLayoutManager extends LinearLayoutManager,
        // so one variable holds either choice.
        if (getResources().getString(R.string.isTablet).equals("true")) {
            layoutManager = new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false);
        }
        else {
            layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        }
        rvSearch.setLayoutManager(layoutManager);
        resultsAdapter = new HomeCardAdapter(this, new ArrayList<Course>(), new HomeCardAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(Course card) {
                openItem(card);
            }
        });
        rvSearch.setAdapter(resultsAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!etSearch.getText().toString().isEmpty()) {
                    ivClearSearch.setImageDrawable(getResources().getDrawable(R.drawable.x_red));

                    String query = etSearch.getText().toString();
                    String encodedQuery;
                    try {
                        // UTF-8 support is guaranteed on Java, so this catch is not expected to
                        // run.
                        encodedQuery = URLEncoder.encode(query, "utf-8");
                        performSearch(encodedQuery, "");
                        saveLastQuery(query);
                        tvResultLabel.setText("Search results");
                    }
                    catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    ivClearSearch.setImageDrawable(getResources().getDrawable(R.drawable.x_black));
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed. Returning false for other actions lets the
                // system handle them.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!etSearch.getText().toString().isEmpty()) {
                        ivClearSearch.setImageDrawable(getResources().getDrawable(R.drawable.x_red));

                        String query = etSearch.getText().toString();
                        String encodedQuery;
                        try {
                            encodedQuery = URLEncoder.encode(query, "utf-8");
                            performSearch(encodedQuery, "");
                            saveLastQuery(query);
                            tvResultLabel.setText("Search results");
                        }
                        catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        ivClearSearch.setImageDrawable(getResources().getDrawable(R.drawable.x_black));
                    }

                    return true;
                }
                return false;
            }
        });

        if (activityType.equalsIgnoreCase("search")) {
            String lastQuery = getLastQuery();
            if (!lastQuery.equals("")) {
                try {
                    String encodedQuery;
                    // The append itself fires afterTextChanged, which already searches and sets
                    // "Search results". The lines below cancel that search, start an identical one
                    // and change the label to "Recent Searches".
                    etSearch.append(lastQuery);
                    ivClearSearch.setImageDrawable(getResources().getDrawable(R.drawable.x_red));
                    encodedQuery = URLEncoder.encode(lastQuery, "utf-8");
                    performSearch(encodedQuery, "");
                    tvResultLabel.setText("Recent Searches");
                }
                catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            hideKeyboard();
            tvResultLabel.setVisibility(View.GONE);
            rlSearchHolder.setVisibility(View.GONE);
            rlCategoryHolder.setVisibility(View.VISIBLE);
            tvResultLabel.setVisibility(View.GONE);
            // Context.getDrawable exists from API 21; older devices use the Resources overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivBack.setImageDrawable(getDrawable(R.drawable.back));
            }
            else {
                ivBack.setImageDrawable(getResources().getDrawable(R.drawable.back));
            }

            String title = "";
            String value;
            // Stays null if neither branch matches. In that case no search runs and the title
            // stays "".
            String filter = null;

            if (activityType.equalsIgnoreCase("category") && savedState.containsKey("category_name")) {
                value = savedState.getString("category_name");
                title = value;
                try {
                    // Builds a key=value filter, so a category named "Web Design" gives
                    // "category=Web+Design".
                    filter = "category" + "=" + URLEncoder.encode(value, "utf-8");
                }
                catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                tvResultLabel.setVisibility(View.GONE);
                performSearch("", filter);
            }
            else if (activityType.equalsIgnoreCase("author") && savedState.containsKey("author_name")) {
                value = savedState.getString("author_name");
                title = value;
                try {
                    filter = "author" + "=" + URLEncoder.encode(value, "utf-8");
                }
                catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                tvResultLabel.setVisibility(View.GONE);
                // An empty query with an author filter lists that author's courses, mirroring the
                // category branch.
                performSearch("", filter);
            }

            // Shows the category or author name, or "" when neither key was present.
            tvTitle.setText(title);
        }
    }
}
