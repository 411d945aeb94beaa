/*
 * Declares the view fields of a discussion row: its container, user picture, user name, comment,
 * reply count, timestamp and verified badge. Each field is tagged with the layout id that
 * DiscussionAdapter$Holder_ViewBinding looks up. The fields are package-private so that class, in
 * the same package, can assign them directly.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanbera.gdm.gradesdontmatter.R;

public class DiscussionAdapter$Holder extends RecyclerView.ViewHolder {

    @BindView(R.id.discussion_holder)
    RelativeLayout rlDiscussionHolder;

    @BindView(R.id.discussion_user_pic)
    ImageView ivUserPic;

    @BindView(R.id.discussion_user_name)
    TextView tvUserName;

    @BindView(R.id.discussion_comment)
    TextView tvComment;

    @BindView(R.id.replies_count)
    TextView tvRepliesCount;

    @BindView(R.id.timestamp)
    TextView tvTimeStamp;

    @BindView(R.id.verified)
    ImageView ivVerified;

    protected DiscussionAdapter$Holder() {
        super(null);
    }
}
