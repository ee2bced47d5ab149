/*
 * Builds an expandable list of an AP's radios from an ApInfoDetail. For each radio in
 * getApFrequencyDtos() order it inflates a row showing a title numbered from 0, the band, channel,
 * power and a channel-width label, then adds the row to the container. Each row's header carries
 * the row view as its tag, so the single onClick handler can find and toggle that row's detail
 * section and arrow icon.
 */
package com.huawei.acceptance.moduleu.wlanplanner.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleu.wlanplanner.bean.ApInfoDetail;
import com.huawei.acceptance.moduleu.wlanplanner.bean.ApInfoFrequency;

public class ApRadioFreView implements View.OnClickListener {

    private View view;
    private Context context;
    private LinearLayout llRadioFreParent;

    private ApInfoDetail apInfoDetail;

    public ApRadioFreView(Context context, ApInfoDetail apInfoDetail) {
        this.context = context;
        this.apInfoDetail = apInfoDetail;
        this.view = LayoutInflater.from(context).inflate(R.layout.module_export_report_background_image_view, null);
        // The container is the view with id device_map in the inflated layout; the radio rows are
        // added under it.
        llRadioFreParent = view.findViewById(R.id.device_map);
        initView();
    }

    private void initView() {
        int size = apInfoDetail.getData().getApFrequencyDtos().size();
        // The container is cleared first, so running this again replaces the rows instead of
        // adding duplicates.
        llRadioFreParent.removeAllViews();
        for (int i = 0; i < size; i++) {
            ApInfoFrequency apFre = (ApInfoFrequency) apInfoDetail.getData().getApFrequencyDtos().get(i);
            // This local row view shadows the view field; the tag and addView below refer to the
            // row, not to the outer layout.
            View view = LayoutInflater.from(context).inflate(R.layout.whole_net_work_accept_view_radio_frequency_info, null);

            LinearLayout llRadioFre = view.findViewById(R.id.ll_radio_frequency);
            TextView tvFreTitle = view.findViewById(R.id.tv_fre_title);
            tvFreTitle.setText(context.getString(R.string.acceptance_planner_rd) + i);
            TextView tvRadioFreType = view.findViewById(R.id.tv_radio_fre_type);
            // Only code "2" is shown as 5G; any other value, null included, is shown as 2.4G.
            if ("2".equals(apFre.getApFrequency())) {
                tvRadioFreType.setText("5G");
            } else {
                tvRadioFreType.setText("2.4G");
            }
            TextView tvRadioFreChannel = view.findViewById(R.id.tv_radio_fre_channel);
            tvRadioFreChannel.setText(apFre.getApChannel());
            TextView tvRadioFrePower = view.findViewById(R.id.tv_radio_fre_power);
            tvRadioFrePower.setText(String.valueOf(apFre.getApPower()));
            TextView tvRadioFreBrand = view.findViewById(R.id.tv_radio_fre_brand);
            String apFreBand = apFre.getFreband();
            // Codes "1" to "5" give HT20, HT40+, HT40-, HT80 and HT160; a null or unknown code
            // keeps the HT20 default.
            String fre = "HT20";
            if ("1".equals(apFreBand)) {
                fre = "HT20";
            } else if ("2".equals(apFreBand)) {
                fre = "HT40+";
            } else if ("3".equals(apFreBand)) {
                fre = "HT40-";
            } else if ("4".equals(apFreBand)) {
                fre = "HT80";
            } else if ("5".equals(apFreBand)) {
                fre = "HT160";
            }
            tvRadioFreBrand.setText(fre);
            // The header holds its own row as a tag, so onClick can reach that row's detail and
            // arrow views without keeping extra state.
            llRadioFre.setTag(view);
            llRadioFre.setOnClickListener(this);
            llRadioFreParent.addView(view);
        }
    }

    public View getView() {
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_radio_frequency) {
            View row = (View) v.getTag();
            LinearLayout llRadioFreDetail = row.findViewById(R.id.ll_radio_frequency_detail);
            ImageView ivRadioFre = row.findViewById(R.id.iv_radio_fre);
            // Each click flips the detail between VISIBLE and GONE and shows the matching up or
            // down arrow; the first state depends on the row layout's initial visibility.
            if (llRadioFreDetail.getVisibility() == View.VISIBLE) {
                llRadioFreDetail.setVisibility(View.GONE);
                ivRadioFre.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.arrow_down));
            } else {
                llRadioFreDetail.setVisibility(View.VISIBLE);
                ivRadioFre.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.arrow_up));
            }
        }
    }
}
