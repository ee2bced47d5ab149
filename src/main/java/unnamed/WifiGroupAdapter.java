/*
 * Feeds an expandable Wi-Fi list in which each group row is a WifiItem from groups, and its child
 * rows are the list that childrenByKey maps to that group's getName(). getGroupView and
 * getChildView inflate a row once, keep a holder of its views in the tag, and then bind the item.
 * Group rows go through bindGroupView and then bindGroupDetails; child rows are bound partly
 * inline and then through bindChildView. The binders set or clear drawables and visibility in each
 * branch, so a reused row does not keep the previous item's state.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

public class WifiGroupAdapter extends BaseExpandableListAdapter {
    /**
     * Used for inflation, resources, dp-to-pixel conversion and logo lookup.
     */
    private Context context;
    /**
     * Stored after WifiUtil.removeQuotes and compared with group names in bindGroupDetails.
     */
    private String currentSsid;
    private List<WifiItem> groups = new ArrayList(16);
    /**
     * Keyed by group name. A group without an entry counts as having no children in
     * getChildrenCount and bindGroupView, while getChild and getChildView expect the entry to
     * exist.
     */
    private Map<String, List<WifiItem>> childrenByKey = new HashMap(16);

    /**
     * Keeps the caller's list and map by reference, so the adapter reads whatever they hold when
     * it binds.
     */
    public WifiGroupAdapter(Context context, String currentSsid, List<WifiItem> groups, Map<String, List<WifiItem>> children) {
        this.context = context;
        this.currentSsid = WifiUtil.removeQuotes(currentSsid);
        this.groups = groups;
        this.childrenByKey = children;
    }

    /**
     * Fills the child-row parts shared with the group layout: standard, band, channel, frequency
     * icon and vendor logo. It also puts a check mark on the security text when the item is
     * connected.
     */
    private void bindChildView(WifiItem item, ChildViewHolder holder) {
        holder.getStandardText().setText("WiFi " + item.getRssi());
        if (item.isConnected()) {
            // The mark is 15 dp square with 10 dp padding, converted to pixels for this context;
            // setBounds is required because setCompoundDrawables draws with the bounds as given.
            int size = DensityUtil.dpToPx(this.context, 15.0f);
            Drawable drawablse = this.context.getResources().getDrawable(R.mipmap.ap_selected_wifi);
            drawablse.setBounds(0, 0, size, size);
            holder.getSecurityText().setCompoundDrawables(null, null, drawablse, null);
            int dip2px = DensityUtil.dpToPx(this.context, 10.0f);
            holder.getSecurityText().setCompoundDrawablePadding(dip2px);
        } else {
            holder.getSecurityText().setCompoundDrawables(null, null, null, null);
        }
        // The band text is the channel value followed by Mhz, so a value of 5180 shows as 5180Mhz.
        StringBuilder append = new StringBuilder().append(item.getChannel());
        holder.getBandText().setText(append.append("Mhz"));
        holder.getIs245Image().setVisibility(View.VISIBLE);
        // 5G and 6G each pick their icon; any other value, null included, hides the icon while
        // keeping its space.
        if ("5G".equals(item.getAddress())) {
            holder.getIs245Image().setImageResource(R.drawable.fre_5g);
        } else if ("6G".equals(item.getAddress())) {
            holder.getIs245Image().setImageResource(R.drawable.fre_6g);
        } else {
            holder.getIs245Image().setVisibility(View.INVISIBLE);
        }
        holder.getChannelText().setText("CH " + item.getLevel());
        FactoryInfo factoryInfo = item.getFactoryInfo();
        if (factoryInfo != null) {
            // A vendor string containing the fixed keyword gets a fixed logo, any other vendor
            // uses its own logo name, and an item with no factory info falls back to logo_other.
            if (NetworkUtil.normalize(factoryInfo.getFactoryInfo()).contains("Cambridge")) {
                holder.getFactoryImage().setBackgroundResource(getLogoResId("logo_huawei"));
                return;
            } else {
                holder.getFactoryImage().setBackgroundResource(getLogoResId(factoryInfo.getLogo()));
                return;
            }
        }
        holder.getFactoryImage().setBackgroundResource(getLogoResId("logo_other"));
    }

    /**
     * Maps a capability string to one of three labels after NetworkUtil.normalize, and WPA wins
     * over WEP. For example, [WPA2-PSK][WEP] gives the WPA label. A null or empty string, or one
     * with neither keyword, gives the no-encryption label. Only the all-upper and all-lower
     * spellings match, so Wpa counts as none.
     */
    private String getEncryptionText(String vendor) {
        String description = NetworkUtil.normalize(vendor);
        if (NetworkStrings.isNullOrEmpty(description)) {
            return this.context.getResources().getString(R.string.acceptance_encryption_no);
        }
        if (!description.contains("WPA") && !description.contains("wpa")) {
            if (!description.contains("WEP") && !description.contains("wep")) {
                return this.context.getResources().getString(R.string.acceptance_encryption_no);
            }
            return this.context.getResources().getString(R.string.acceptance_encryption_wep);
        }
        return this.context.getResources().getString(R.string.acceptance_encryption_wap);
    }

    /**
     * Binds the group row's frequency icon, band, standard, channel, SSID, child count, expand
     * arrow and level text from the group item.
     */
    private void bindGroupView(int groupPosition, boolean isExpanded, GroupViewHolder holder) {
        holder.getIs245Image().setVisibility(View.VISIBLE);
        if ("5G".equals(this.groups.get(groupPosition).getAddress())) {
            holder.getIs245Image().setImageResource(R.drawable.fre_5g);
        } else if ("6G".equals(this.groups.get(groupPosition).getAddress())) {
            holder.getIs245Image().setImageResource(R.drawable.fre_6g);
        } else {
            holder.getIs245Image().setVisibility(View.INVISIBLE);
        }
        StringBuilder append = new StringBuilder().append(this.groups.get(groupPosition).getChannel());
        holder.getBandText().setText(append.append("Mhz"));
        holder.getStandardText().setText("WiFi" + this.groups.get(groupPosition).getRssi());
        holder.getChannelText().setText("CH " + this.groups.get(groupPosition).getLevel());
        holder.getSsidText().setText(this.groups.get(groupPosition).getName());
        // getOrDefault makes a group with no map entry show (0) instead of failing.
        List<WifiItem> children = this.childrenByKey.getOrDefault(this.groups.get(groupPosition).getName(), new ArrayList<>());
        holder.getCountText().setText("(" + children.size() + ")");
        // The arrow image follows the expanded state, and the arrow is visible only for a group
        // whose isSelected is true.
        if (isExpanded) {
            holder.getExpandImage().setBackgroundResource(R.mipmap.icon_con_n);
        } else {
            holder.getExpandImage().setBackgroundResource(R.mipmap.icon_exp_n);
        }
        if (this.groups.get(groupPosition).isSelected()) {
            holder.getExpandImage().setVisibility(View.VISIBLE);
        } else {
            holder.getExpandImage().setVisibility(View.INVISIBLE);
        }
        // Shows the group's priority followed by dBm, for example -62 dBm.
        holder.getRssiText().setText(this.groups.get(groupPosition).getPriority() + " dBm");
        holder.getIs245Image().setBackgroundResource(R.mipmap.rate_1);
    }

    /**
     * Sets the SSID check mark and the vendor text and logo for a group row.
     */
    private void bindGroupDetails(int groupPosition, boolean isExpanded, GroupViewHolder holder) {
        if (this.groups.get(groupPosition).isSelected()) {
            // For a selected group, the mark shows only if the current SSID is non-empty, equals
            // the group name and the group is collapsed. With current SSID Lab and group Lab, a
            // collapsed row shows it and expanding the group hides it.
            if (!NetworkStrings.isNullOrEmpty(this.currentSsid) && this.currentSsid.equals(this.groups.get(groupPosition).getName()) && !isExpanded) {
                int size = DensityUtil.dpToPx(this.context, 15.0f);
                Drawable drawablse = this.context.getResources().getDrawable(R.mipmap.ap_selected_wifi);
                drawablse.setBounds(0, 0, size, size);
                holder.getSsidText().setCompoundDrawables(null, null, drawablse, null);
                int dip2px = DensityUtil.dpToPx(this.context, 10.0f);
                holder.getSsidText().setCompoundDrawablePadding(dip2px);
            } else {
                holder.getSsidText().setCompoundDrawables(null, null, null, null);
            }
        } else if (this.groups.get(groupPosition).isConnected() && !isExpanded) {
            int size2 = DensityUtil.dpToPx(this.context, 15.0f);
            Drawable drawablse2 = this.context.getResources().getDrawable(R.mipmap.ap_selected_wifi);
            drawablse2.setBounds(0, 0, size2, size2);
            holder.getSsidText().setCompoundDrawables(null, null, drawablse2, null);
            int dip2px2 = DensityUtil.dpToPx(this.context, 10.0f);
            holder.getSsidText().setCompoundDrawablePadding(dip2px2);
        } else {
            holder.getSsidText().setCompoundDrawables(null, null, null, null);
        }
        FactoryInfo factoryInfo = this.groups.get(groupPosition).getFactoryInfo();
        if (factoryInfo != null) {
            // Same keyword rule as in bindChildView, but here it also replaces the vendor text
            // with a fixed name; other vendors show their trimmed text.
            if (NetworkUtil.normalize(factoryInfo.getFactoryInfo()).contains("Cambridge")) {
                holder.getFactoryInfoText().setText("Example Networks Co.,Ltd");
                holder.getFactoryImage().setBackgroundResource(getLogoResId("logo_huawei"));
                return;
            }
            holder.getFactoryInfoText().setText(factoryInfo.getFactoryInfo().trim());
            holder.getFactoryImage().setBackgroundResource(getLogoResId(factoryInfo.getLogo()));
            return;
        }
        // A group without factory info shows the unknown-vendor string and the logo_other image.
        holder.getFactoryInfoText().setText(this.context.getResources().getString(R.string.acceptance_unknown_factory));
        holder.getFactoryImage().setBackgroundResource(getLogoResId("logo_other"));
    }

    /**
     * Resolves a mipmap by name in this app's package; getIdentifier returns 0 when no such name
     * exists.
     */
    public int getLogoResId(String resName) {
        return this.context.getResources().getIdentifier(resName, "mipmap", this.context.getPackageName());
    }

    /**
     * Swaps in new data and a quote-stripped SSID; it does not call notifyDataSetChanged itself.
     */
    public void refresh(String currentSsid, List<WifiItem> groups, Map<String, List<WifiItem>> children) {
        this.currentSsid = WifiUtil.removeQuotes(currentSsid);
        this.groups = groups;
        this.childrenByKey = children;
    }

    /**
     * Finds the child list by the group's name and expects the map to hold a list for it.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.childrenByKey.get(this.groups.get(groupPosition).getName()).get(childPosition);
    }

    /**
     * Child ids are only child positions, so they are unique only within one group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    /**
     * Reuses convertView when one is given. Otherwise it inflates the child layout without a
     * parent, stores each view in a new holder and tags the row with it.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.expendlist_item, null);
            holder = new ChildViewHolder();
            holder.setBssidText((TextView) view.findViewById(R.id.bssid_txt));
            holder.setRssiText((TextView) view.findViewById(R.id.brssi_txt));
            holder.setSecurityText((TextView) view.findViewById(R.id.securityInfo));
            holder.setFactoryImage((ImageView) view.findViewById(R.id.factoryImg1));
            holder.setLevelImage((ImageView) view.findViewById(R.id.brslevel));
            holder.setChannelText((TextView) view.findViewById(R.id.bchannel_txt));
            holder.setIs245Image((ImageView) view.findViewById(R.id.bis245));
            holder.setStandardText((TextView) view.findViewById(R.id.txtStandard));
            holder.setBandText((TextView) view.findViewById(R.id.band));
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        // Same lookup as getChild, so the group name must map to a list.
        WifiItem wifiInfo = this.childrenByKey.get(this.groups.get(groupPosition).getName()).get(childPosition);
        holder.getBssidText().setText(wifiInfo.getMac());
        // The security text comes from getEncryptionText; the connected mark on it is added or
        // cleared later in bindChildView.
        holder.getSecurityText().setText(getEncryptionText(wifiInfo.getVendor()));
        holder.getRssiText().setText(wifiInfo.getPriority() + " dBm");
        // A priority above -65 gets the strongest image, above -75 the middle one, and anything
        // lower the weakest; -70 fails the first test and passes the second.
        if (wifiInfo.getPriority() > -65) {
            holder.getLevelImage().setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.wifil_1s));
        } else if (wifiInfo.getPriority() > -75) {
            holder.getLevelImage().setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.wifi_2s));
        } else {
            holder.getLevelImage().setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.wifi_4s));
        }
        bindChildView(wifiInfo, holder);
        return view;
    }

    /**
     * Unlike getChild, a name with no entry gives 0 here, so such a group expands to nothing.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<WifiItem> items = this.childrenByKey.get(this.groups.get(groupPosition).getName());
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    /**
     * Group ids are positions, so an id moves with its group when the list is reordered.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    /**
     * Inflates the group layout on first use and keeps its holder in the tag. Binding then runs
     * bindGroupView, followed by bindGroupDetails for the SSID mark, vendor text and logo.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        View view = convertView;
        if (view == null) {
            View view2 = LayoutInflater.from(this.context).inflate(R.layout.expendlist_group, null);
            holder = new GroupViewHolder();
            holder.setSsidText((TextView) view2.findViewById(R.id.ssid_txt));
            holder.setStandardText((TextView) view2.findViewById(R.id.txtStandard));
            holder.setCountText((TextView) view2.findViewById(R.id.bssid_txt_count));
            holder.setFactoryInfoText((TextView) view2.findViewById(R.id.factoryInfo));
            holder.setExpandImage((ImageView) view2.findViewById(R.id.expandImg));
            holder.setFactoryImage((ImageView) view2.findViewById(R.id.factoryImg));
            holder.setIs245Image((ImageView) view2.findViewById(R.id.is245));
            holder.setChannelText((TextView) view2.findViewById(R.id.channel_5g));
            holder.setRssiText((TextView) view2.findViewById(R.id.rssi_txt));
            holder.setBandText((TextView) view2.findViewById(R.id.band));
            view2.setTag(holder);
            view = view2;
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        bindGroupView(groupPosition, isExpanded, holder);
        bindGroupDetails(groupPosition, isExpanded, holder);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The views of a group row (one SSID), kept in the row's tag.
     */
    @Getter
    @Setter
    private static final class GroupViewHolder {
        private TextView ssidText;

        private TextView standardText;

        private TextView countText;

        private TextView factoryInfoText;

        private ImageView expandImage;

        private ImageView factoryImage;

        private ImageView is245Image;

        private TextView channelText;

        private TextView rssiText;

        private TextView bandText;
    }

    /**
     * The views of a child row (one BSSID), kept in the row's tag.
     */
    @Getter
    @Setter
    private static final class ChildViewHolder {
        private TextView bssidText;

        private TextView rssiText;

        private TextView securityText;

        private ImageView factoryImage;

        private ImageView levelImage;

        private TextView channelText;

        private ImageView is245Image;

        private TextView standardText;

        private TextView bandText;
    }
}
