/*
 * Lists Video episodes in a RecyclerView, each row showing a zero-padded episode number, the name,
 * the trimmed synopsis, the duration in minutes and a circular progress ring. Purchased episodes
 * get a play icon and a visible, clickable ring; others get a lock icon and no ring. Taps go to
 * OnEpisodeClickListener with the episode and the position it was bound at. The ring's progress
 * comes from the episode's Heartbeat: none means empty, complete means full, otherwise resumeAt
 * against the parsed duration. setEpisodes swaps the list without notifying the RecyclerView.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbera.gdm.gradesdontmatter.AppUtils;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.model.Heartbeat;
import com.lanbera.gdm.gradesdontmatter.model.Video;

import java.util.ArrayList;

public class EpisodesAdapter extends RecyclerView.Adapter<EpisodesAdapter.Holder> {

    public interface OnEpisodeClickListener {
        void onEpisodeClick(Video episode, int position);
    }

    private final Context context;
    private OnEpisodeClickListener listener;
    private ArrayList<Video> episodes;

    public EpisodesAdapter(Context context, ArrayList<Video> episodes, OnEpisodeClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.episodes = episodes;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_episode, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {

        final Video episode = episodes.get(position);

        final int drawableId;
        // Only purchased episodes set a listener on the ring; unpurchased rows hide it, so a
        // listener left over from a recycled purchased row cannot be tapped.
        if (episode.purchased) {
            drawableId = R.drawable.play_black;
            holder.circleProgressView.setVisibility(View.VISIBLE);

            holder.circleProgressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEpisodeClick(episode, position);
                    }
                }
            });

        } else {
            drawableId = R.drawable.lock_black;
            holder.circleProgressView.setVisibility(View.GONE);
        }

        // From Lollipop on, getDrawable takes a theme so themed attributes inside the drawable
        // resolve; older releases only offer the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.ivPlay.setImageDrawable(context.getResources().getDrawable(drawableId, context.getApplicationContext().getTheme()));
        } else {
            holder.ivPlay.setImageDrawable(context.getResources().getDrawable(drawableId));
        }

        // The icon listener is set for every episode, so a tap on a locked episode's lock icon
        // also reaches the listener.
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEpisodeClick(episode, position);
                }
            }
        });

        // Positions start at 0, so position 0 shows 01 and position 11 shows 12; numbers from 10
        // up get no padding.
        int episodeNumber = position + 1;
        holder.tvEpisodeNumber.setText(episodeNumber < 10 ? "0" + episodeNumber : episodeNumber + "");
        holder.tvEpisodeName.setText(episode.name);

        holder.tvEpisodeDesc.setText(episode.synopsis.trim());

        int durationInSeconds;

        try {
            // duration is parsed as seconds: 125 gives seconds 5, fraction ".05" and 2 whole
            // minutes, so "2.05 MINS"; 120 gives no fraction and "2 MINS". The digits after the
            // dot are seconds, not a decimal part of a minute.
            durationInSeconds = Integer.parseInt(episode.duration);
            int seconds = durationInSeconds % 60;
            String fraction = seconds > 0 ? (seconds < 10 ? "." + "0" : ".") + seconds : "";

            int videoDuration = durationInSeconds / 60;

            holder.tvEpisodeDuration.setText(videoDuration + fraction + " MINS");

        } catch (Exception e) {
            e.printStackTrace();
            // A non-numeric or null duration makes parseInt throw, and the row falls back to a
            // zero label.
            holder.tvEpisodeDuration.setText("0 MIN");
        }


        /*
        * Populate circle progress view based on
        * episode's heartbeat
        * */
        Heartbeat heartbeat = episode.heartbeat;
        if (heartbeat == null) {
            holder.circleProgressView.setMaxValue(100);
            holder.circleProgressView.setValue(0);
        } else if (heartbeat.isComplete) {   // Episode has been completed
            holder.circleProgressView.setMaxValue(100);
            holder.circleProgressView.setValue(100);
        } else { // Episode not complete, progress taken from heartbeat
            // Only a positive parsed duration becomes the ring's maximum, and resumeAt is measured
            // on that same scale; with duration 300 and resumeAt "150" the ring is half full.
            final long maxDuration = AppUtils.parseLong(episode.duration);
            if (maxDuration > 0) {
                holder.circleProgressView.setMaxValue(maxDuration);
                try {
                    // Position up to which the video has been watched
                    final float resumeAt = Float.parseFloat(episode.heartbeat.resumeAt);
                    holder.circleProgressView.setValue(resumeAt);
                } catch (Exception e) {
                    // NumberFormatException OR NullPointerException
                    holder.circleProgressView.setValue(0);
                }
            } else {
                // A duration that does not parse above zero leaves an empty ring out of 100.
                holder.circleProgressView.setMaxValue(100);
                holder.circleProgressView.setValue(0);
            }
        }

    }

    /**
     * Only the reference is replaced; the caller has to call a notify method for the RecyclerView
     * to redraw with the new list.
     */
    public void setEpisodes(ArrayList<Video> episodes) {
        this.episodes = episodes;
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.play)
        ImageView ivPlay;
        @BindView(R.id.circleView)
        CircleProgressView circleProgressView;
        @BindView(R.id.episode_number)
        TextView tvEpisodeNumber;
        @BindView(R.id.episode_name)
        TextView tvEpisodeName;
        @BindView(R.id.episode_desc)
        TextView tvEpisodeDesc;
        @BindView(R.id.episode_duration)
        TextView tvEpisodeDuration;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
