/*
 * Lists topics, held as User objects, by name and reports taps to a TopicActionListener. While
 * editMode is on, every row shows its remove icon, and a tap on the name asks the listener to
 * remove that topic instead of opening it. enterEditMode and exitEditMode flip the flag and rebind
 * all rows. The listener receives the position, and the list shrinks only when removeItem is
 * called.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.model.User;

import java.util.ArrayList;

public class TopicsAdapter extends RecyclerView.Adapter<TopicsAdapter.Holder> {
    /**
     * The caller's list itself; removeItem changes it in place.
     */
    ArrayList<User> topics;
    private final TopicActionListener listener;
    private boolean editMode;

    public TopicsAdapter(Context context, ArrayList<User> topics,
                         TopicActionListener listener) {
        this.topics = topics;
        this.listener = listener;
    }

    public void exitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    public void enterEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        holder.tvTopicName.setText(topics.get(position).name);
        // In edit mode a tap on the name removes the topic instead of opening it
        holder.tvTopicName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read when the tap happens, not when the row was bound.
                if (editMode) {
                    if (listener != null) {
                        // The topic is fetched from the list at click time by the bound position;
                        // the remove icon instead uses the topic captured at bind time.
                        listener.onTopicRemove(topics.get(position), position);
                    }
                } else {
                    if (listener != null) {
                        listener.onTopicClick(topics.get(position));
                    }
                }
            }
        });
        // Set both ways because a recycled holder keeps the previous row's visibility.
        if (editMode) {
            holder.ivRemoveItem.setVisibility(View.VISIBLE);
        } else {
            holder.ivRemoveItem.setVisibility(View.GONE);
        }

        final User topic = topics.get(position);
        holder.ivRemoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTopicRemove(topic, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_row, parent, false);

        return new Holder(view);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * With four topics, removeItem(0) removes the first, animates its removal and rebinds
     * positions 0 onward, so each remaining row's listeners hold its new index.
     */
    public void removeItem(int position) {
        this.topics.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_topic)
        public TextView tvTopicName;
        @BindView(R.id.iv_remove_influencer)
        public ImageView ivRemoveItem;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface TopicActionListener {
        void onTopicClick(User topic);

        void onTopicRemove(User topic, int position);
    }
}
