package com.huawei.acceptance.modulestation.devicemgr.ui.adapter;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.RfResult;

import java.util.List;

import unnamed.CommonAdapter;
import unnamed.ViewHolder;

/**
 * The radios of an AP: band, channel, power, users and a switch that turns the radio on or off
 * (through the listener, which asks first).
 */
public class FrequencyAdapter extends CommonAdapter<RfResult.DataBean> {
    private final List<RfResult.DataBean> radios;

    private OnRadioSwitchListener listener;

    public FrequencyAdapter(Context context, List<RfResult.DataBean> radios) {
        super(context, radios, R.layout.item_frequency);
        this.radios = radios;
    }

    public void setOnRadioSwitchListener(OnRadioSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, RfResult.DataBean radio) {
        // frequencyBand 1 is 2.4 GHz, any other 5 GHz
        ((TextView) holder.getView(R.id.tv_radio_band)).setText(radio.getFrequencyBand() == 1 ? "2.4G" : "5G");
        ((TextView) holder.getView(R.id.tv_radio_channel)).setText(String.valueOf(radio.getChannel()));
        ((TextView) holder.getView(R.id.tv_radio_power)).setText(radio.getPower() + "dBm");
        ((TextView) holder.getView(R.id.tv_radio_users)).setText(String.valueOf(radio.getUserNum()));
        CompoundButton state = holder.getView(R.id.sw_radio_state);
        state.setOnCheckedChangeListener(null);
        state.setChecked(radio.getState() == 1);
        state.setEnabled(listener != null);
        int position = radios.indexOf(radio);
        state.setOnCheckedChangeListener((button, isChecked) -> {
            // the switch shows the radio's state until the change is confirmed and made
            button.setChecked(!isChecked);
            listener.onRadioSwitch(position, isChecked, radio.getRadioId());
        });
    }

    /**
     * A radio's switch was tapped: its row, the state asked for and the radio's id.
     */
    public interface OnRadioSwitchListener {
        void onRadioSwitch(int position, boolean isChecked, int radioIndex);
    }
}
