/*
 * Shows a list of label and content string pairs in a RecyclerView, one row per StringPair,
 * inflated from adapter_about_course. The constructor keeps the caller's list, and getItemCount
 * and onBindViewHolder both read that same list. The context and listener arguments are accepted
 * but not stored.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.model.StringPair;

import java.util.ArrayList;

public class AboutCourseAdapter extends RecyclerView.Adapter<AboutCourseAdapter.Holder> {

    public interface Listener {
    }

    private ArrayList<StringPair> items = new ArrayList<>();

    public AboutCourseAdapter(Context context, ArrayList<StringPair> items, Listener listener) {
        // The field holds the caller's list itself, not a copy, replacing the empty default list.
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_about_course, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {

        final StringPair item = items.get(position);

        holder.tvFieldName.setText(item.first);
        // Only the content is trimmed, so leading or trailing spaces and newlines in it add no
        // blank space to the row; the label is shown as given, and a null second throws here.
        holder.tvFieldContent.setText(item.second.trim());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.field)
        TextView tvFieldName;
        @BindView(R.id.field_content)
        TextView tvFieldContent;

        public Holder(View itemView) {
            super(itemView);
            // Assigns tvFieldName and tvFieldContent before onBindViewHolder can use them.
            ButterKnife.bind(this, itemView);
        }

    }
}
