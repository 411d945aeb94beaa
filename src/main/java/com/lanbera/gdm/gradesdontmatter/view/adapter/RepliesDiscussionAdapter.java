/*
 * Renders Reply objects as discussion rows: an avatar loaded with Glide, the user name, the
 * message, a badge for replies by the author, and a relative time from DateFormatter.timeAgo. One
 * click listener per row forwards the bound Reply to a ReplyClickListener. Glide requests are
 * cleared when a row is recycled, so an earlier avatar does not land on a reused image view.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.model.Reply;
import com.lanbera.gdm.gradesdontmatter.view.util.DateFormatter;

import java.util.ArrayList;

public class RepliesDiscussionAdapter extends RecyclerView.Adapter<RepliesDiscussionAdapter.Holder> {
    private final Context context;
    private ArrayList<Reply> replies;
    private ReplyClickListener listener;

    public RepliesDiscussionAdapter(Context context, ArrayList<Reply> replies,
                                    ReplyClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.replies = replies;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        final Reply reply = replies.get(i);
        Glide.with(context)
                .load(reply.userImage)
                .into(holder.ivUserPic);
        holder.tvUserName.setText(reply.userName);
        holder.tvComment.setText(reply.message);

        // byAuthor sets the badge both ways, since a recycled holder may still show it from an
        // earlier reply.
        holder.ivVerified.setVisibility(reply.byAuthor ? View.VISIBLE : View.GONE);

        holder.tvTimeStamp.setText(DateFormatter.timeAgo(reply.createdAt));

        // The same listener goes on the row and on the name and comment views, so a tap on any of
        // them reports this reply.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplyClick(reply);
                }
            }
        };

        holder.itemView.setOnClickListener(clickListener);
        holder.tvUserName.setOnClickListener(clickListener);
        holder.tvComment.setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.discussion_row,
                        parent, false);
        return new Holder(view);
    }

    @Override
    public void onViewRecycled(Holder holder) {
        super.onViewRecycled(holder);
        Glide.with(context)
                .clear(holder.ivUserPic);
    }

    /**
     * Only the reference is replaced. Rows on screen change when the adapter is next notified or
     * rebinds them.
     */
    public void setReplies(ArrayList<Reply> replies) {
        this.replies = replies;
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_discussion_holder)
        RelativeLayout rlDiscussionHolder;
        @BindView(R.id.iv_user_pic_row)
        ImageView ivUserPic;
        @BindView(R.id.tv_user_name_row)
        TextView tvUserName;
        @BindView(R.id.iv_user_verified)
        ImageView ivVerified;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_time_ago)
        TextView tvTimeStamp;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Runs after binding so the container field is already set; clicks are then left to
            // itemView and the two text views that get listeners.
            rlDiscussionHolder.setClickable(false);
        }
    }

    public interface ReplyClickListener {
        void onReplyClick(Reply reply);
    }
}
