/*
 * Lists User entries as navigation menu rows that show each name, and passes the tapped User to a
 * NavMenuItemClickListener. A dotted line image separates the rows and is hidden on the last row.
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

public class NavMenuAdapter extends RecyclerView.Adapter<NavMenuAdapter.Holder> {
    /**
     * The caller's list, read live by getItemCount and by the click handlers.
     */
    ArrayList<User> items;
    private final NavMenuItemClickListener listener;

    public NavMenuAdapter(Context context, ArrayList<User> items, NavMenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull NavMenuAdapter.Holder holder, final int position) {
        holder.tvNavMenuTitle.setText(items.get(position).name);
        // Only the title is clickable, not the whole row. The User is fetched from the list again
        // at click time, using the bound position.
        holder.tvNavMenuTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(items.get(position));
                }
            }
        });
        // The last row has no dotted separator
        if(position==items.size()-1){
            // With three items, only position 2 hides the line. The else branch restores it when a
            // holder that last showed the final row is reused higher up.
            holder.ivDottedLine.setVisibility(View.GONE);
        }else{
            holder.ivDottedLine.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_menu_row,
                        parent, false);
        return new NavMenuAdapter.Holder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_nav_menu)
        public TextView tvNavMenuTitle;
        @BindView(R.id.iv_dotted_line)
        public ImageView ivDottedLine;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the User object itself, not its position.
     */
    public interface NavMenuItemClickListener {
        void onItemClick(User selectedValue);
    }
}
