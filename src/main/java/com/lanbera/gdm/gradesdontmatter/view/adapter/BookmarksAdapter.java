/*
 * Lists bookmarked courses in a RecyclerView, each row showing the author's square thumbnail,
 * loaded with Glide, and the course name. A tap on the thumbnail passes that row's Course to the
 * OnBookmarkClickListener given to the constructor. A null listener makes taps do nothing. The
 * adapter reads the caller's list directly for both the item count and binding.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.model.Course;

import java.util.ArrayList;

public class BookmarksAdapter extends RecyclerView.Adapter<BookmarksAdapter.Holder> {

    private final Context context;
    private final ArrayList<Course> bookmarks;
    private final OnBookmarkClickListener listener;

    public BookmarksAdapter(Context context, ArrayList<Course> bookmarks, OnBookmarkClickListener listener) {
        this.context = context;
        this.bookmarks = bookmarks;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bookmark, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {

        final Course course = bookmarks.get(position);

        // The thumbnail URL comes from the course's author, so a course with a null author throws
        // here.
        String courseThumbnailUrl = course.author.squareThumbnailUrl;

        Glide.with(context)
                .load(courseThumbnailUrl)
                .into(holder.ivOverlay);

        // A new listener is set on every bind and replaces the one from the row's previous course,
        // so a recycled row reports the course it now shows.
        holder.ivOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBookmarkClick(course);
                }
            }
        });

        holder.tvCourseName.setText(course.name);

    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.overlay)
        ImageView ivOverlay;
        @BindView(R.id.course)
        TextView tvCourseName;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Receives the Course captured when the tapped row was last bound.
     */
    public interface OnBookmarkClickListener {
        void onBookmarkClick(Course course);
    }
}
