/*
 * Binds history items to rows inflated from a layout, showing each file name and, only in edit
 * mode, an icon that shows whether the item is selected.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.libscan.R;

import java.util.List;

/**
 * Rows of the scan report history: the file name, and in edit mode its selection icon.
 */
public class ReportHistoryAdapter extends BaseAdapter {
    private final Context context;

    private List<HistoryItem3> items;

    /**
     * Set through setEditMode, which redraws every row; while false the selection icon is hidden.
     */
    private boolean editMode;

    public ReportHistoryAdapter(Context context, List<HistoryItem3> items) {
        this.context = context;
        this.items = items;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Swaps in the caller's list without copying it and redraws, so later changes to that list
     * appear on the next redraw.
     */
    public void updateData(List<HistoryItem3> items) {
        this.items = items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old state, so each view inside it is set again below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_excel_history_list, parent, false);
        ImageView selected = view.findViewById(R.id.iv_selected);
        selected.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Both branches set an image, so a recycled row never shows another item's selection.
        selected.setImageResource(items.get(position).isSelected() ? R.mipmap.rember_select : R.mipmap.forget_select);
        ((TextView) view.findViewById(R.id.tv_filename)).setText(items.get(position).getName());
        return view;
    }
}
