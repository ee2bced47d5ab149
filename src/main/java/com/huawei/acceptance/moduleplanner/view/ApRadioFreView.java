/*
 * Builds a view that lists an AP's radios as expandable rows, one per frequency entry of the given
 * ApInfoRadio. The constructor does all the work: it inflates the root, then makes two passes over
 * the entries. The first pass adds 2.4G rows and the second adds 5G and 6G rows, so 2.4G always
 * comes first whatever the list order. Each row shows channel, power and a bandwidth label built
 * from the protocol code and getBandValue, and tapping its header toggles the detail section.
 * getRootView hands out the finished view.
 */
package com.huawei.acceptance.moduleplanner.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.ApInfoFrequency;
import com.huawei.acceptance.moduleplanner.bean.ApInfoRadio;

/**
 * AP射频信息视图
 */
public class ApRadioFreView {
    private LinearLayout deviceMapLayout;
    private ApInfoRadio apInfo;

    private View mRootView;
    private Context context;

    /**
     * Signal-type codes that select the HE prefix on the bandwidth label; any other code gets HT.
     */
    public enum ProtocolType {
        TYPE_AX("12"), TYPE_BE("13");

        ProtocolType(String type) {
            this.type = type;
        }

        String type;
    }

    public ApRadioFreView(Context context, ApInfoRadio apInfo) {
        this.context = context;
        this.apInfo = apInfo;
        // Inflated without a parent, so the root carries no layout params until a caller attaches
        // it.
        mRootView = LayoutInflater.from(context)
                .inflate(R.layout.module_export_report_background_image_view, null);
        deviceMapLayout = mRootView.findViewById(R.id.device_map);
        // With no AP info, no rows are added and the root view is left as inflated.
        if (apInfo == null) {
            return;
        }
        // Frequency code 1 is a 2.4G radio; codes 2 and 3 are handled in the second pass, and any
        // other code adds no row.
        int num = apInfo.getApFrequencyDtos().size();
        // Cleared before the passes so that only rows built here remain.
        deviceMapLayout.removeAllViews();
        int radNum = 0;
        for (int i = 0; i < num; i++) {
            if ("1".equals(apInfo.getApFrequencyDtos().get(i).getApFrequency())) {

                radNum++;
                View fbmView = LayoutInflater.from(context)
                        .inflate(R.layout.whole_net_work_accept_view_radio_frequency_info, null);
                TextView fbnumtxt = fbmView.findViewById(R.id.tv_fre_title);
                // 2.4G射频的标题序号固定为0
                String fbChars = context.getString(R.string.acceptance_planner_rd) + "0";
                fbnumtxt.setText(fbChars);
                TextView tvRadioFreType = (TextView) fbmView.findViewById(R.id.tv_radio_fre_type);
                tvRadioFreType.setText("2.4G");
                TextView tvRadioFreChannel = (TextView) fbmView.findViewById(R.id.tv_radio_fre_channel);
                tvRadioFreChannel.setText(apInfo.getApFrequencyDtos().get(i).getApChannel());
                TextView tvRadioFrePower = (TextView) fbmView.findViewById(R.id.tv_radio_fre_power);
                tvRadioFrePower.setText(String.valueOf(apInfo.getApFrequencyDtos().get(i).getApPower()));

                String ap = apInfo.getApFrequencyDtos().get(i).getApSignalType();
                String band = apInfo.getApFrequencyDtos().get(i).getFreband();
                String bandValue;

                // Example: signal type 12 with freband 4 gives HE80; type 11 with freband 2 gives
                // HT40+.
                if (ap.equals(ProtocolType.TYPE_AX.type) || ap.equals(ProtocolType.TYPE_BE.type)) {
                    bandValue = "HE" + getBandValue(band);
                } else {
                    bandValue = "HT" + getBandValue(band);
                }
                TextView tvRadioFreBrand = (TextView) fbmView.findViewById(R.id.tv_radio_fre_brand);
                tvRadioFreBrand.setText(bandValue);

                LinearLayout frequencyDetail = (LinearLayout) fbmView.findViewById(R.id.ll_radio_frequency_detail);
                ImageView arrow = (ImageView) fbmView.findViewById(R.id.iv_radio_fre);
                LinearLayout frequency = (LinearLayout) fbmView.findViewById(R.id.ll_radio_frequency);
                frequency.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the header flips the detail section; the arrow is chosen after
                        // the flip, arrow_down while shown and arrow_up while hidden.
                        frequencyDetail.setVisibility(frequencyDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        arrow.setImageBitmap(frequencyDetail.getVisibility() == View.VISIBLE ? BitmapFactory.decodeResource(context.getResources(), R.mipmap.arrow_down) : BitmapFactory.decodeResource(context.getResources(), R.mipmap.arrow_up));
                    }
                });
                deviceMapLayout.addView(fbmView);
            }
        }
        // 5G/6G numbering starts at 1 when any 2.4G row exists and at 0 otherwise, however many
        // 2.4G rows there are. Example: entries 2.4G, 5G, 6G give titles 0, 1, 2; entries 5G, 6G
        // give 0, 1.
        if (radNum > 0) {
            radNum = 1;
        }
        for (int i = 0; i < num; i++) {
            if (String.valueOf(2).equals(apInfo.getApFrequencyDtos().get(i).getApFrequency())
                    || String.valueOf(3).equals(apInfo.getApFrequencyDtos().get(i).getApFrequency())) {
                View fbmView = LayoutInflater.from(context)
                        .inflate(R.layout.whole_net_work_accept_view_radio_frequency_info, null);
                TextView fbnumtxt = fbmView.findViewById(R.id.tv_fre_title);
                String fbChars = context.getString(R.string.acceptance_planner_rd) + radNum;
                fbnumtxt.setText(fbChars);
                TextView tvRadioFreType = (TextView) fbmView.findViewById(R.id.tv_radio_fre_type);
                tvRadioFreType.setText(
                        String.valueOf(2).equals(apInfo.getApFrequencyDtos().get(i).getApFrequency()) ? "5G" : "6G");
                TextView tvRadioFreChannel = (TextView) fbmView.findViewById(R.id.tv_radio_fre_channel);
                tvRadioFreChannel.setText(apInfo.getApFrequencyDtos().get(i).getApChannel());
                TextView tvRadioFrePower = (TextView) fbmView.findViewById(R.id.tv_radio_fre_power);
                tvRadioFrePower.setText(String.valueOf(apInfo.getApFrequencyDtos().get(i).getApPower()));

                String ap = apInfo.getApFrequencyDtos().get(i).getApSignalType();
                String band = apInfo.getApFrequencyDtos().get(i).getFreband();
                String fb = "";
                if (ap.equals(ProtocolType.TYPE_AX.type) || ap.equals(ProtocolType.TYPE_BE.type)) {
                    fb = "HE" + getBandValue(band);
                } else {
                    fb = "HT" + getBandValue(band);
                }
                TextView tvRadioFreBrand = (TextView) fbmView.findViewById(R.id.tv_radio_fre_brand);
                tvRadioFreBrand.setText(fb);

                LinearLayout frequencyDetail = (LinearLayout) fbmView.findViewById(R.id.ll_radio_frequency_detail);
                ImageView arrow = (ImageView) fbmView.findViewById(R.id.iv_radio_fre);
                LinearLayout frequency = (LinearLayout) fbmView.findViewById(R.id.ll_radio_frequency);
                frequency.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        frequencyDetail.setVisibility(frequencyDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        arrow.setImageBitmap(frequencyDetail.getVisibility() == View.VISIBLE ? BitmapFactory.decodeResource(context.getResources(), R.mipmap.arrow_down) : BitmapFactory.decodeResource(context.getResources(), R.mipmap.arrow_up));
                    }
                });
                deviceMapLayout.addView(fbmView);
                // Counted after the title is set, so the next 5G/6G row gets the next number.
                radNum++;
            }
        }
    }

    /**
     * Linear search of FreBand by code; an unmatched or null code falls back to the 20 label, so
     * the label is never empty.
     */
    public String getBandValue(String type) {
        for (FreBand freBand : FreBand.values()) {
            if (freBand.getType().equals(type)) {
                return freBand.getVal();
            }
        }
        return FreBand.BAND_20.getVal();
    }

    /**
     * Maps the freband codes in the entries to the bandwidth text appended after HE or HT.
     */
    public enum FreBand {
        BAND_20("1", "20"),
        BAND_40_PLUS("2", "40+"), BAND_40_MIN(
            "3", "40-"), BAND_80("4", "80"), BAND_160("8", "160"), BAND_240("12",
            "240"), BAND_320("16", "320");

        String type;
        String val;

        FreBand(String type, String val) {
            this.type = type;
            this.val = val;
        }

        public String getType() {
            return this.type;
        }

        public String getVal() {
            return this.val;
        }
    }

    /**
     * Returns the view filled in by the constructor; every call returns the same object.
     */
    public View getRootView() {
        return mRootView;
    }
}
