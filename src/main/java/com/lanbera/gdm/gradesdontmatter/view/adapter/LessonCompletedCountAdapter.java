/*
 * Draws lessonCount numbered lesson cells, where each completed lesson shows a tick in place of
 * its number. Completion comes from completedLessons, an array of zero-based positions scanned
 * from the start on every bind.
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

public class LessonCompletedCountAdapter extends RecyclerView.Adapter<LessonCompletedCountAdapter.Holder> {
    /**
     * The item count comes from here, not from completedLessons, so the array may hold fewer
     * entries than there are rows.
     */
    int lessonCount;
    int[] completedLessons;

    public LessonCompletedCountAdapter(Context context, int[] completedLessons, int lessonCount) {
        this.completedLessons = completedLessons;
        this.lessonCount = lessonCount;
    }

    @Override
    public void onBindViewHolder(@NonNull final LessonCompletedCountAdapter.Holder holder,
                                 final int position) {
        // Labels are one-based: position 0 shows "1".
        holder.tvLessonNumber.setText("" + (position + 1));
        // A lesson is completed when its index is in the completed list
        boolean isCompleted = false;
        // With completedLessons {0, 2}, rows 0 and 2 get the tick and row 1 shows "2". An entry at
        // or past lessonCount matches no row, and a duplicate entry changes nothing.
        for (int i = 0; i < completedLessons.length; i++) {
            if (position == completedLessons[i]) {
                isCompleted = true;
                break;
            }
        }
        // Both views are set in each branch because a recycled holder keeps the visibility of its
        // last row.
        if (isCompleted) {
            holder.ivTick.setVisibility(View.VISIBLE);
            holder.tvLessonlayout.setVisibility(View.GONE);
        } else {
            holder.ivTick.setVisibility(View.GONE);
            holder.tvLessonlayout.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public LessonCompletedCountAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.lesson_completed_row,
                        parent, false);
        return new LessonCompletedCountAdapter.Holder(view);
    }

    @Override
    public int getItemCount() {
        return lessonCount;
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_lesson_num)
        public TextView tvLessonNumber;
        @BindView(R.id.iv_lesson_tick)
        public ImageView ivTick;
        @BindView(R.id.layout_lesson_num)
        View tvLessonlayout;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
