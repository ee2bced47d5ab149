/*
 * Supplies the rows of the roaming test history list, one per HistoryItem, and shows or hides each
 * row's pick icon according to a selection flag shared by all rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

import java.util.List;

/**
 * The stored roaming tests: name and time of each, with a pick icon in selection mode. It keeps the
 * caller's list, so changes show after notifyDataSetChanged.
 */
public class HistoryTitleAdapter extends BaseAdapter {
    private final Context context;

    private final List<HistoryItem> items;

    /**
     * Applies to every row at once; rows read it in getView.
     */
    private boolean selectionMode;

    public HistoryTitleAdapter(Context context, List<HistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Redraws the visible rows so the icons appear or vanish immediately.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the caller's list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows its previous item's values, so each of them is set again
        // below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_roam_history_list, parent, false);
        HistoryItem item = items.get(position);
        ImageView icon = view.findViewById(R.id.iv_selected);
        // Visibility and image are set on every call, even when hidden, so a recycled row never
        // keeps the state of another item.
        icon.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        icon.setImageResource(item.isChecked() ? R.mipmap.rember_select : R.mipmap.forget_select);
        ((TextView) view.findViewById(R.id.tv_filename)).setText(item.getFileName());
        ((TextView) view.findViewById(R.id.tv_time)).setText(item.getTime());
        return view;
    }
}
