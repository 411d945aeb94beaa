/*
 * Shows Author rows in a RecyclerView, with name, tag line and a thumbnail loaded by Glide, and
 * reports taps to an InfluencerActionListener. One editMode flag, switched by enterEditMode and
 * exitEditMode, changes what every row does: it shows the remove icon and turns a thumbnail tap
 * into a remove request. The adapter works on the caller's own list. The listener only receives
 * the author and position, and the list shrinks only when removeItem is called, which then tells
 * the RecyclerView which rows moved.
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

import com.bumptech.glide.Glide;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.model.Author;

import java.util.ArrayList;

public class InfluencersAdapter extends RecyclerView.Adapter<InfluencersAdapter.Holder> {
    private final Context context;
    /**
     * The caller's list reference; removeItem changes it in place, so the caller sees each
     * removal.
     */
    private final ArrayList<Author> influencers;
    private final InfluencerActionListener listener;
    /**
     * Starts false. Click listeners read it at click time, not at bind time.
     */
    private boolean editMode;

    public InfluencersAdapter(Context context, ArrayList<Author> influencers,
                              InfluencerActionListener listener) {
        this.context = context;
        this.influencers = influencers;
        this.listener = listener;
    }

    /**
     * Both mode switches rebind every row so remove icons and click behavior follow the new mode.
     */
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
        final Author author = influencers.get(position);
        holder.tvAuthorName.setText(author.name);
        holder.tvAuthorDesc.setText(author.tagLine);

        Glide.with(context)
                .load(author.squareThumbnailUrl)
                .into(holder.ivInfluencerThumbnail);

        // In edit mode a tap on the thumbnail removes the item instead of opening it
        holder.ivInfluencerThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    if (listener != null) {
                        listener.onInfluencerRemove(author, position);
                    }
                } else {
                    if (listener != null) {
                        listener.onInfluencerClick(author);
                    }
                }
            }
        });

        // Visibility is set in both branches because a recycled holder keeps the state of the row
        // it showed before.
        if (editMode) {
            holder.ivRemoveItem.setVisibility(View.VISIBLE);
        } else {
            holder.ivRemoveItem.setVisibility(View.GONE);
        }

        holder.ivRemoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInfluencerRemove(author, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.influencer_row, parent,
                false);

        return new Holder(view);
    }

    @Override
    public int getItemCount() {
        return influencers.size();
    }

    /**
     * With five items, removeItem(1) drops index 1, animates that removal, then rebinds the rows
     * from 1 onward so rows that moved up get listeners holding their new positions.
     */
    public void removeItem(int position) {
        this.influencers.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through the matching
     * ViewBinding class.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_influencer_name)
        public TextView tvAuthorName;
        @BindView(R.id.tv_influencer_desc)
        public TextView tvAuthorDesc;
        @BindView(R.id.iv_influencer_thumbnail)
        public ImageView ivInfluencerThumbnail;
        @BindView(R.id.iv_remove_influencer)
        public ImageView ivRemoveItem;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A click carries only the author; a remove also carries the adapter position, which suits
     * removeItem.
     */
    public interface InfluencerActionListener {
        void onInfluencerClick(Author author);

        void onInfluencerRemove(Author author, int position);
    }
}
