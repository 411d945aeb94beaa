/*
 * Holds the discussion tab's list, progress bar, comment-count row and comment-count text;
 * BrowseCourseDiscussionFragment_ViewBinding assigns them from the ids in their @BindView
 * annotations, and no code here reads them.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanbera.gdm.gradesdontmatter.R;

public class BrowseCourseDiscussionFragment extends Fragment {
    @BindView(R.id.rv_discussion)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ll_comments_count)
    LinearLayout llCommentsCount;
    @BindView(R.id.tv_comments_count)
    TextView tvCommentsCount;
}
