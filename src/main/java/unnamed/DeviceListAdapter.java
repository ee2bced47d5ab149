/*
 * Binds a list of DeviceEntry objects to recycled row views, showing each entry's name, address,
 * signal strength and a connect label that reads connecting while the entry is connecting. getView
 * does the work: it reuses a ViewHolder kept in the row's tag, hides the row's layout when the
 * name does not contain the name filter, and colors the row blue when the address ends with the
 * address filter. A touch-down on the connect label passes the entry to the OnDeviceClickListener
 * unless clicks are disabled. setClickEnabled and setNameFilter refresh the rows at once, while
 * setDevices and setAddressFilter take effect at the next rebind.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceListAdapter extends BaseAdapter {
    /**
     * This is the caller's list itself, not a copy, so clearDevices also empties the list the
     * caller passed in.
     */
    private List<DeviceEntry> devices;
    private List<DeviceEntry> backupDevices = new ArrayList<>();

    /**
     * Empty means every row is shown; otherwise it is matched case-insensitively as a substring of
     * the displayed name.
     */
    private String nameFilter = "";
    /**
     * Compared as a suffix of the address with colons removed and lowercased, while the filter
     * itself is not lowercased, so uppercase letters in it never match. Example:
     * "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff", which ends with "eeff" but not with "EEFF".
     */
    private String addressFilter = "";
    private OnDeviceClickListener listener;
    private boolean clickEnabled = true;

    private Context context;
    private LayoutInflater inflater = null;

    public DeviceListAdapter(Context context, OnDeviceClickListener listener, List<DeviceEntry> device) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.devices = device;
        this.listener = listener;
    }

    public void clearDevices() {
        devices.clear();
        backupDevices.clear();
        notifyDataSetChanged();
    }

    public List<DeviceEntry> getDevices() {
        return devices;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
        notifyDataSetChanged();
    }

    public void setNameFilter(String filter) {
        this.nameFilter = filter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Hidden rows are counted too, since the name filter only sets a row's layout to GONE.
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, which is why the InflateParams lint warning is
            // suppressed.
            convertView = inflater.inflate(R.layout.item_devicelist_new, null);

            holder = new ViewHolder();
            holder.setNameView(convertView.findViewById(R.id.tv_ap_name));
            holder.setAddressView(convertView.findViewById(R.id.tv_ap_type));
            holder.setRssiView(convertView.findViewById(R.id.tv_single_strength));
            holder.setConnectView(convertView.findViewById(R.id.tv_connect));

            holder.setLayoutView(convertView.findViewById(R.id.layoutBle));

            // Storing the holder as the tag lets recycled views skip the findViewById lookups in
            // the branch above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 如果元素位置正在连接中，则将该位置元素的字段设为连接中
        if (devices.get(position).isConnecting()) {
            holder.getConnectView().setText(context.getResources().getText(R.string.connecting));
        } else { // 否则将字段设为连接
            holder.getConnectView().setText(context.getResources().getText(R.string.connect));
        }
        String name = devices.get(position).getDevice().getName();
        if (TextUtils.isEmpty(name)) {
            // The fallback name is both shown and tested against the name filter.
            name = "Unknow Device";
        }
        if (!TextUtils.isEmpty(nameFilter)) {
            // Both sides are uppercased with Locale.ROOT, so the filter "ap" shows a device named
            // "MyAP-1"; a row that does not match keeps its slot in the list, but its layout is
            // GONE.
            holder.getLayoutView().setVisibility(
                    name.toUpperCase(Locale.ROOT).contains(nameFilter.toUpperCase(Locale.ROOT)) ? View.VISIBLE : View.GONE);
        } else {
            holder.getLayoutView().setVisibility(View.VISIBLE);
        }
        holder.getNameView().setText(name);
        String address = devices.get(position).getDevice().getAddress();
        holder.getAddressView().setText(address);
        boolean highlight = !TextUtils.isEmpty(addressFilter) && address.replace(":", "")
                .toLowerCase(Locale.ROOT).endsWith(addressFilter);
        holder.getNameView().setTextColor(context.getColor(highlight ? R.color.blue : R.color.black));
        holder.getAddressView().setTextColor(context.getColor(highlight ? R.color.blue : R.color.word_gray));
        holder.getRssiView().setTextColor(context.getColor(highlight ? R.color.blue : R.color.word_gray));
        // Example: an RSSI of -60 is shown as "-60dBm".
        holder.getRssiView().setText(devices.get(position).getRssi() + "dBm");
        // 将连接元素设为接受触摸的状态
        holder.getConnectView().setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs once per gesture, on the down event, and returning false lets the view
                // keep handling the event. position is the one this view was last bound to.
                if (clickEnabled && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    listener.click(v, devices.get(position));
                }
                return false;
            }
        });
        return convertView;
    }

    public void setDevices(List<DeviceEntry> devices) {
        // Does not call notifyDataSetChanged, so the caller must refresh the view after replacing
        // the list.
        this.devices = devices;
    }

    public void setAddressFilter(String filter) {
        // There is no refresh here either, so the new highlight appears only once rows are bound
        // again.
        this.addressFilter = filter;
    }

    public interface OnDeviceClickListener {

        // 表示连接元素的回调类
        void click(View v, DeviceEntry device);
    }

    /**
     * Caches one row's subviews so getView can rebind a recycled row without searching the view
     * tree.
     */
    private static class ViewHolder {
        // 所有的holder
        private TextView nameView;
        private TextView addressView;
        private TextView connectView;
        private TextView rssiView;
        private View layoutView; //for filter

        public View getLayoutView() {
            return layoutView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getAddressView() {
            return addressView;
        }

        public TextView getConnectView() {
            return connectView;
        }

        public TextView getRssiView() {
            return rssiView;
        }

        public void setLayoutView(View layoutView) {
            this.layoutView = layoutView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public void setAddressView(TextView addressView) {
            this.addressView = addressView;
        }

        public void setConnectView(TextView connectView) {
            this.connectView = connectView;
        }

        public void setRssiView(TextView rssiView) {
            this.rssiView = rssiView;
        }
    }
}
