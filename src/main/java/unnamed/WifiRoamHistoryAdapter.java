/*
 * Feeds a list view with DriveFileItem rows. Each row shows a display name, a time string parsed
 * from the item name, and a selection icon whose picture follows the item's selected flag.
 * setShowSelection and setItems change state and then call notifyDataSetChanged so the visible
 * rows are rebuilt. Rows reuse their views through a ViewHolder stored as each view's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

import java.util.List;

public class WifiRoamHistoryAdapter extends BaseAdapter {

    private List<DriveFileItem> items;

    private Context context;

    private boolean showSelection = false;

    public WifiRoamHistoryAdapter(Context context, List<DriveFileItem> items) {
        this.context = context;
        this.items = items;
    }

    private String formatRoamTime(String key) {
        if (NetworkStrings.isNullOrEmpty(key)) {
            return "";
        }
        // Worked example: "abc12-30-45(12345678)@x" keeps "abc12-30-45(12345678)". Its last 18
        // characters become "12:30:45 12345678" and then "1234.56.78 12:30:45". Empty input, a
        // part before "@" shorter than 18 characters, or a date part under 8 characters gives an
        // empty string.
        String[] split = key.split("@");
        if (split[0].length() < 18) {
            return "";
        }
        String keyName = split[0];
        split = keyName.substring(keyName.length() - 18).replace(")", "")
            .replace("-", ":")
            .replace("(", " ").split(" ");
        if (split.length < 2 || split[1].length() < 8) {
            return "";
        }
        keyName = split[1].substring(0, 4) + "." + split[1].substring(4, 6)
            + "." + split[1].substring(6, 8) + " " + split[0];
        return keyName;
    }

    public void setShowSelection(boolean show) {
        showSelection = show;
        notifyDataSetChanged();
    }

    public void setItems(List<DriveFileItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view already holds its ViewHolder in its tag; only new views are inflated and
        // have their children looked up.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_roam_history_list, viewGroup, false);
            holder.setIcon((ImageView) view.findViewById(R.id.iv_selected));
            holder.setNameView((TextView) view.findViewById(R.id.tv_filename));
            holder.setTimeView((TextView) view.findViewById(R.id.tv_time));
            view.setTag(holder);
        }
        // GONE rather than INVISIBLE, so the icon takes no space while selection is off.
        if (showSelection) {
            holder.getIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getIcon().setVisibility(View.GONE);
        }
        DriveFileItem item = items.get(i);
        holder.getIcon().setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
            item.isSelected() ? R.mipmap.rember_select : R.mipmap.forget_select));
        // The name must be at least 20 characters long, because the last 20 characters are cut off
        // for display.
        holder.getNameView().setText(item.getName().substring(0, item.getName().length() - 20));
        holder.getTimeView().setText(formatRoamTime(item.getName()));
        return view;
    }

    private static class ViewHolder {

        private ImageView icon;

        private TextView nameView;

        private TextView timeView;

        private ViewHolder() {
        }

        private void setIcon(ImageView icon) {
            this.icon = icon;
        }

        private void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        private void setTimeView(TextView timeView) {
            this.timeView = timeView;
        }

        private ImageView getIcon() {
            return icon;
        }

        private TextView getNameView() {
            return nameView;
        }

        private TextView getTimeView() {
            return timeView;
        }
    }
}
