/*
 * List adapter that shows one row per Signal: a selected or unselected icon, and the text
 * SSID(BSSID). Each row is inflated once and reused through a ViewHolder kept in the view's tag.
 * The list passed to the constructor is used as given, without copying.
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

import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.moduleplanner.R;

import java.util.ArrayList;
import java.util.List;

public class WifiSignalAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor argument; the count and rows read it on each call, so it must
     * not be null.
     */
    private List<Signal> signals = new ArrayList(16);

    public WifiSignalAdapter(Context context, List<Signal> signals) {
        this.context = context;
        this.signals = signals;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.signals.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.signals.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list shifts.
        return (long) position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A recycled row already carries its holder in the tag; a fresh row is inflated without a
        // parent and gets a new holder, so findViewById runs once per row view.
        if (convertView == null) {
            ViewHolder viewHolder2 = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.wifi_info_list_item, null);
            viewHolder2.setIcon((ImageView) view.findViewById(R.id.iv_selected));
            viewHolder2.setSsid((TextView) view.findViewById(R.id.tv_ssid_name));
            view.setTag(viewHolder2);
            viewHolder = viewHolder2;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Both branches set the bitmap, because a reused row may still show the previous item's
        // icon.
        if (this.signals.get(position).isSelected()) {
            viewHolder.getIcon().setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.rember_select));
        } else {
            viewHolder.getIcon().setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.forget_select));
        }
        // An SSID Lab with BSSID x reads Lab(x).
        viewHolder.getSsid().setText(this.signals.get(position).getSsid() + "(" + this.signals.get(position).getBssid() + ")");
        return view;
    }

    /**
     * Holds a row's two child views so binding skips repeated lookups.
     */
    private static class ViewHolder {
        private ImageView icon;
        private TextView ssid;

        private ViewHolder() {
        }

        public ImageView getIcon() {
            return this.icon;
        }

        public TextView getSsid() {
            return this.ssid;
        }

        public void setIcon(ImageView icon) {
            this.icon = icon;
        }

        public void setSsid(TextView ssid) {
            this.ssid = ssid;
        }
    }
}
