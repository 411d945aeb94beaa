/*
 * Shows the replies of one discussion, loads more as the list scrolls, and posts new replies.
 * onCreate reads the discussion from saved state, connects the adapter to its replies list and
 * starts loadReplies. The first successful page adds the endless scroll listener, which calls
 * loadMoreReplies while the shared Pagination says more pages exist and none is loading.
 * postComment replaces the replies with those the server returns and sets commentPosted, so
 * onBackPressed hands the updated discussion back to the caller. Every request goes through the
 * AppController request queue, and every failure shows the server's message in a dialog.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.model.Comment;
import com.lanbera.gdm.gradesdontmatter.model.Pagination;
import com.lanbera.gdm.gradesdontmatter.model.Reply;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.controller.ErrorCallback;
import com.lanbera.gdm.gradesdontmatter.controller.GDMError;
import com.lanbera.gdm.gradesdontmatter.controller.ItemsWithPlanListener;
import com.lanbera.gdm.gradesdontmatter.controller.TrailerListener;
import com.lanbera.gdm.gradesdontmatter.view.GDMActivity;
import com.lanbera.gdm.gradesdontmatter.view.adapter.RepliesDiscussionAdapter;
import com.lanbera.gdm.gradesdontmatter.view.listener.EndlessScrollListener;

import java.util.ArrayList;

/**
 * @class DiscussionsActivity
 * This class shows the replies of a discussion and lets the user post a reply
 */
public class DiscussionsActivity extends GDMActivity implements View.OnClickListener {

    @BindView(R.id.etComment)
    EditText etComment;

    @BindView(R.id.btSubmit)
    Button btSubmit;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvDone)
    TextView tvDone;

    /**
     * Created in onCreate. Each success callback passes it the current replies list and then calls
     * notifyDataSetChanged, so the list and the screen stay in step.
     */
    RepliesDiscussionAdapter repliesAdapter;
    /**
     * Paging state sent with every fetch. Each success replaces it with the Pagination from the
     * response, and its loading flag keeps onLoadMore from starting a second fetch while one is
     * pending.
     */
    Pagination pagination = new Pagination();
    /**
     * Read from saved state in onCreate. Its replies list is what the adapter shows and what
     * onBackPressed returns to the caller.
     */
    Comment discussion;

    /**
     * Kept in a field because the same manager is given to the RecyclerView and to the
     * EndlessScrollListener, which reads the scroll position from it.
     */
    final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);


    /**
     * Set only after the server accepts a reply. onBackPressed sets a result only when this is
     * true.
     */
    public boolean commentPosted = false;

    /**
     * @method postComment
     * This method will post a reply to the discussion
     */
    private void postComment() {
        // Empty input sends nothing. The text is not trimmed, so input made only of spaces is
        // still posted.
        if (!etComment.getText().toString().isEmpty()) {

            // The text is copied before clearCommentInput empties the field, so both the request
            // and the error path still have it.
            final String comment = etComment.getText().toString();
            progressBar.setVisibility(View.VISIBLE);
            clearCommentInput();

            Request postReplyRequest = AppController.getInstance()
                    .apiClient.postReply(this.discussion.id, comment, new TrailerListener() {
                        @Override
                        public void onSuccess(Comment discussion) {
                            commentPosted = true;
                            progressBar.setVisibility(View.GONE);
                            // The response carries the discussion's full replies list, so it
                            // replaces the local list instead of being appended to it. The title
                            // is derived from its size: for example, 12 replies gives "12
                            // Replies".
                            DiscussionsActivity.this.discussion.replies = discussion.replies;
                            DiscussionsActivity.this.tvTitle.setText(DiscussionsActivity.this.discussion.replies.size() + " Replies");
                            repliesAdapter.setReplies(discussion.replies);
                            repliesAdapter.notifyDataSetChanged();
                        }
                    }, new ErrorCallback() {
                        @Override
                        public void onError(GDMError error) {
                            progressBar.setVisibility(View.GONE);
                            // The reply goes back into the input, so it can be sent again.
                            etComment.setText(comment);
                            new MaterialDialog.Builder(DiscussionsActivity.this)
                                    .title("Error")
                                    .content(error.getDisplayMessage())
                                    .positiveText("Ok")
                                    .show();
                        }
                    });
            // Nothing is sent until the request is added to the queue here.
            AppController.getInstance().requestQueue.add(postReplyRequest);
        }
    }


    /**
     * @method clearCommentInput
     * This method will hide the keyboard and clear the comment input once the comment has been submitted
     */
    private void clearCommentInput() {
        // Only the focused view's window token can close the keyboard. With nothing focused, the
        // keyboard step is skipped but the text is still cleared.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        this.etComment.setText("");
    }


    /**
     * @method loadReplies
     * This method will load the replies for the given discussion
     */
    private void loadReplies() {

        progressBar.setVisibility(View.VISIBLE);

        // Fetches the page described by the current pagination, which on the first call is the
        // freshly created Pagination.
        Request discussionRequest = AppController.getInstance()
                .apiClient.fetchDiscussionReplies(this.discussion.id, this.pagination,
                        new ItemsWithPlanListener() {
                            @Override
                            public void onSuccess(ArrayList<Reply> items, Pagination pagination) {
                                progressBar.setVisibility(View.GONE);
                                DiscussionsActivity.this.pagination = pagination;
                                // The first page replaces the replies that arrived with the
                                // discussion, and the adapter is pointed at the new list.
                                DiscussionsActivity.this.discussion.replies = items;
                                repliesAdapter.setReplies(
                                        DiscussionsActivity.this.discussion.replies);
                                repliesAdapter.notifyDataSetChanged();

                                // The scroll listener is added only after a successful first page,
                                // so later pages always have a list to be appended to.
                                recyclerView.addOnScrollListener(
                                        new EndlessScrollListener(layoutManager, 5) {
                                            @Override
                                            public void onLoadMore(final int page, final int totalItemsCount) {
                                                // Both checks read the field, not the callback's
                                                // parameter, so they see the Pagination stored by
                                                // the latest response. Setting loading before the
                                                // fetch stops repeated scroll events from requesting
                                                // the same page again.
                                                if (!DiscussionsActivity.this.pagination.isLoading() && DiscussionsActivity.this.pagination.getHasMore()) {
                                                    DiscussionsActivity.this.pagination.setLoading(true);
                                                    loadMoreReplies();
                                                }
                                            }
                                        });
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(GDMError error) {
                                progressBar.setVisibility(View.GONE);
                                new MaterialDialog.Builder(DiscussionsActivity.this)
                                        .title("Error")
                                        .content(error.getDisplayMessage())
                                        .positiveText("Ok")
                                        .show();
                            }
                        });
        AppController.getInstance().requestQueue.add(discussionRequest);
    }


    /**
     * @method loadMoreReplies
     * This method will load more replies to the discussions post
     */
    private void loadMoreReplies() {

        progressBar.setVisibility(View.VISIBLE);

        Request discussionRequest = AppController.getInstance()
                .apiClient.fetchDiscussionReplies(this.discussion.id, this.pagination,
                        new ItemsWithPlanListener() {
                            @Override
                            public void onSuccess(ArrayList<Reply> items, Pagination pagination) {
                                progressBar.setVisibility(View.GONE);
                                DiscussionsActivity.this.pagination = pagination;
                                // Later pages are appended to the existing list: for example, 20
                                // replies plus a page of 10 gives 30. The adapter is then given
                                // that same list again.
                                DiscussionsActivity.this.discussion.replies.addAll(items);
                                repliesAdapter.setReplies(
                                        DiscussionsActivity.this.discussion.replies);
                                repliesAdapter.notifyDataSetChanged();
                                // This parameter is the object just stored in the field, so
                                // clearing its flag undoes what onLoadMore set and lets the next
                                // scroll fetch again.
                                pagination.setLoading(false);

                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(GDMError error) {
                                progressBar.setVisibility(View.GONE);
                                // Clears the in-flight flag so the next scroll asks again.
                                DiscussionsActivity.this.pagination.setLoading(false);
                                new MaterialDialog.Builder(DiscussionsActivity.this)
                                        .title("Error")
                                        .content(error.getDisplayMessage())
                                        .positiveText("Ok")
                                        .show();
                            }
                        });
        AppController.getInstance().requestQueue.add(discussionRequest);
    }


    @Override
    public void onBackPressed() {
        // A caller receives RESULT_OK with the updated discussion under "discussion" only when a
        // reply was posted. Otherwise no result is set before finishing.
        if (this.commentPosted) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("discussion", this.discussion);
            setResult(Activity.RESULT_OK, returnIntent);
        }
        // finish is called directly, so the superclass back handling does not run.
        super.finish();
    }


    @Override
    public void onClick(View v) {
        // The Done and back views both go through onBackPressed, so they return the same result as
        // the system back key.
        switch (v.getId()) {
            case R.id.btSubmit:
                this.postComment();
                break;
            case R.id.tvDone:
                this.onBackPressed();
                break;
            case R.id.ivBack:
                this.onBackPressed();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion);
        // Binding has to happen before any view field is used below.
        ButterKnife.bind(this);
        this.ivBack.setOnClickListener(this);
        this.btSubmit.setOnClickListener(this);
        this.tvDone.setOnClickListener(this);
        // The discussion must be stored under "discussion", because the title and the adapter both
        // read its replies list right away.
        this.discussion = this.savedState.getParcelable("discussion");

        // The title shows the count that arrived with the discussion. Only a successful post
        // changes it later.
        this.tvTitle.setText(this.discussion.replies.size() + " Replies");
        recyclerView.setLayoutManager(layoutManager);
        repliesAdapter = new RepliesDiscussionAdapter(this, this.discussion.replies, new RepliesDiscussionAdapter.ReplyClickListener() {
            @Override
            public void onReplyClick(Reply reply) {

            }
        });
        recyclerView.setAdapter(repliesAdapter);
        // Loading starts after the adapter is attached, so the success callback can refresh it.
        this.loadReplies();
    }
}
