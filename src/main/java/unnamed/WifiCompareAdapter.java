/*
 * List adapter showing CompareItem entries as rows with a name and a selection mark that is
 * visible only for selected items. It reads from the list it was given, which setItems replaces
 * before refreshing. Row views are reused through a ViewHolder kept in each row's tag.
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

import java.util.ArrayList;
import java.util.List;

public class WifiCompareAdapter extends BaseAdapter {

    private List<CompareItem> items;

    private Context context;

    public WifiCompareAdapter(Context context, List<CompareItem> items) {
        super();
        new ArrayList<>(16);
        this.context = context;
        this.items = items;
    }

    /**
     * The list reference is stored, not copied; notifyDataSetChanged makes the view redraw from
     * the new list.
     */
    public void setItems(List<CompareItem> items) {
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
        // The item id is the item's type, so two items of the same type report the same id.
        return items.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_wifi_compare_item, null);
            viewHolder.nameView = convertView.findViewById(R.id.item_name);
            viewHolder.selectView = convertView.findViewById(R.id.item_select);
            // The holder is kept in the tag so that recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(items.get(position).getName());
        viewHolder.id = items.get(position).getType();
        // Visibility is set in both branches because a recycled row may still show the previous
        // item's state.
        if (items.get(position).isSelected()) {
            viewHolder.selectView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        /**
         * id records the type of the item this row was last bound to.
         */
        int id;
        TextView nameView;
        ImageView selectView;
    }

}
