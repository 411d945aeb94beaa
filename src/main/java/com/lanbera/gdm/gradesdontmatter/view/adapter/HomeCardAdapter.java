/*
 * Shows course cards in a RecyclerView: each card loads the course's landscape thumbnail with
 * Glide and fills author, title and count texts, and a tap on the arrow icon passes the Course to
 * OnCardClickListener. Each holder sizes its card from the display when it is created. When a row
 * is recycled its Glide request is cleared so an unfinished load cannot land in the reused row.
 * setCards replaces the list without notifying the RecyclerView.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mikepenz.iconics.view.IconicsImageView;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.model.Course;

import java.util.ArrayList;

public class HomeCardAdapter extends RecyclerView.Adapter<HomeCardAdapter.Holder> {

    public interface OnCardClickListener {
        void onCardClick(Course card);
    }

    private final Context context;
    private OnCardClickListener listener;
    private ArrayList<Course> cards;

    public HomeCardAdapter(Context context, ArrayList<Course> cards, OnCardClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.cards = cards;
    }

    @Override
    public HomeCardAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_card, parent, false);
        return new HomeCardAdapter.Holder(view);
    }

    private void bindOverlay(Holder holder, Course card) {
        // Clearing the bitmap first keeps the previous course's image from showing while Glide
        // loads the new one.
        holder.ivOverlay.setImageBitmap(null);
        Glide.with(context)
                .load(card.landscapeThumbnailUrl)
                .into(holder.ivOverlay);
    }

    private void bindDetails(Holder holder, Course card) {
        holder.tvAuthorName.setText(card.author.name);
        holder.tvAuthorDesc.setText(card.author.tagLine);
        holder.tvCourseTitle.setText(card.name);
        holder.tvFollowers.setText(card.author.followersCount);
        holder.tvLessons.setText(card.lessonsCount);
        holder.tvViews.setText(card.totalViews);
        holder.tvLessonTaken.setText(card.lessonsTaken);
    }

    @Override
    public void onBindViewHolder(final HomeCardAdapter.Holder holder, int position) {

        final Course card = cards.get(position);

        bindOverlay(holder, card);

        bindDetails(holder, card);

        // The listener is replaced on every bind so the captured card is the one the row now
        // shows.
        holder.ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCardClick(card);
                }
            }
        });

    }

    @Override
    public void onViewRecycled(HomeCardAdapter.Holder holder) {
        super.onViewRecycled(holder);
        // Cancels any pending load for this ImageView and releases its image, so a request that
        // finishes later cannot draw the old course into the reused row.
        Glide.with(context).clear(holder.ivOverlay);
    }

    public void setCards(ArrayList<Course> cards) {
        this.cards = cards;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.overlay)
        ImageView ivOverlay;
        @BindView(R.id.author_name)
        TextView tvAuthorName;
        @BindView(R.id.author_desc)
        TextView tvAuthorDesc;
        @BindView(R.id.course_title)
        TextView tvCourseTitle;
        @BindView(R.id.arrow)
        IconicsImageView ivArrow;
        @BindView(R.id.followers)
        TextView tvFollowers;
        @BindView(R.id.lessons)
        TextView tvLessons;
        @BindView(R.id.views)
        TextView tvViews;
        @BindView(R.id.lesson_taken)
        TextView tvLessonTaken;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Runs after binding because it reads cardView's layout params, which exist because
            // the row was inflated against its parent.
            adjustCardSize(cardView);
        }

    }

    /**
     * Height is always set to the display height divided by 1.8, and width only on tablet layouts,
     * to the display width divided by 2.8. On a 1080x1920 display the height becomes (int)(1920 /
     * 1.8) = 1066 px; on a 1920-pixel-wide tablet display the width becomes (int)(1920 / 2.8) =
     * 685 px. On other layouts the width stays as the layout set it.
     */
    public void adjustCardSize(View v) {
        // Adjust card's size based on device
        WindowManager windowManager = (WindowManager) v.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        v.getLayoutParams().height = (int) (height / 1.8);

        // The tablet resource string is compared as text, so only the exact value "true" widens
        // the card.
        if (context.getResources().getString(R.string.tablet).equals("true")) {
            v.getLayoutParams().width = (int) (width / 2.8);
        }

    }
}
