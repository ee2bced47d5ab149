/*
 * Renders a list of APInterferenceBean rows, each with a device image found at runtime by turning
 * the AP type into a drawable resource name, the AP name, and two interference descriptions. The
 * colour of each description is chosen by matching its text against localized rating strings. The
 * list starts empty and is replaced whole through setApList; nothing here triggers a redraw, so
 * the host must notify the adapter afterwards.
 */
package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.APInterferenceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class APInterfereAdapter extends RecyclerView.Adapter<APInterfereAdapter.ViewHolder> {
    private Context context;
    private List<APInterferenceBean> apList;

    public APInterfereAdapter(Context context) {
        this.context = context;
        this.apList = new ArrayList<>();
    }

    @NonNull
    @Override
    public APInterfereAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.optimiz_interfere_item_layout, viewGroup, false);
        return new APInterfereAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull APInterfereAdapter.ViewHolder viewHolder, int i) {
        APInterferenceBean apBean = apList.get(i);
        ApplicationInfo mApplicationInfo = context.getApplicationInfo();
        // The type is turned into a resource name: hyphens become underscores, spaces are dropped
        // and the result is lower-cased in the root locale so it does not depend on the device
        // language; for example "AB-12 C" becomes "ab_12c". getIdentifier returns 0 when no
        // drawable has that name.
        String apType = apBean.getApType().replaceAll("-", "_")
                .replaceAll(" ", "").toLowerCase(Locale.ROOT);
        int imgId = context.getResources().getIdentifier(apType, "drawable", mApplicationInfo.packageName);
        viewHolder.apImg.setImageResource(imgId);
        viewHolder.apName.setText(apBean.getApName());
        viewHolder.interfere24Desc.setText(apBean.getInterfere24Desc());
        viewHolder.interfere24Desc.setTextColor(getInterfereColor(apBean.getInterfere24Desc()));
        viewHolder.interfere5Desc.setText(apBean.getInterfere5Desc());
        viewHolder.interfere5Desc.setTextColor(getInterfereColor(apBean.getInterfere5Desc()));
    }

    /**
     * Maps a rating text to a colour by comparing it with the localized "excellent" and "good"
     * strings, so the bean must hold text in the app's current language. Excellent gives green,
     * good gives orange, and any other value, including null, falls through to red.
     */
    private int getInterfereColor(String desc) {
        if (context.getString(R.string.acceptance_ap_excellent).equals(desc)) {
            return context.getResources().getColor(R.color.aul_common_circle_green);
        } else if (context.getString(R.string.acceptance_ap_good).equals(desc)) {
            return context.getResources().getColor(R.color.aul_common_circle_orange);
        } else {
            return context.getResources().getColor(R.color.red);
        }
    }

    /**
     * Only swaps the list reference, without copying it or notifying observers; call a notify
     * method afterwards so rows are redrawn.
     */
    public void setApList(List<APInterferenceBean> apList) {
        this.apList = apList;
    }

    @Override
    public int getItemCount() {
        return apList.size();
    }

    /**
     * Caches the four views of one row so that each bind reuses the lookups instead of calling
     * findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView apImg;
        private TextView apName;
        private TextView interfere24Desc;
        private TextView interfere5Desc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            apImg = itemView.findViewById(R.id.ap_img);
            apName = itemView.findViewById(R.id.ap_name);
            interfere24Desc = itemView.findViewById(R.id.interfere24_desc);
            interfere5Desc = itemView.findViewById(R.id.interfere5_desc);
        }
    }
}
