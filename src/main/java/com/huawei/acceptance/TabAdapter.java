/*
 * Binds a list of TabItem objects to a RecyclerView and shows each item's title in the tv text
 * view of a tab_view row. RecyclerView calls getItemCount to size the list, onCreateViewHolder to
 * inflate a row, then onBindViewHolder to fill that row for a position.
 */
package com.huawei.acceptance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.modulewifitool.model.TabItem;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

    /**
     * Backing data: getItemCount reports its size, and each bound position indexes into it.
     */
    private List<TabItem> items = new ArrayList<>();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so binding a recycled row does not
            // search the view tree again.
            title = itemView.findViewById(R.id.tv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TabItem item = items.get(position);
        holder.title.setText(item.getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout params declared in tab_view are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_view, parent, false);
        return new ViewHolder(view);
    }
}
