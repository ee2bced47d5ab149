/*
 * Lets the user pick at most one Wi-Fi signal per band, shown in 2.4G, 5G and 6G tabs. The
 * constructor sorts the incoming signals into three lists by spectrum value. onCreateDialog then
 * builds a ViewPager with one ListViewFragment per list, and each fragment holds that same list
 * object. So a tap that flips a Signal's selected flag is exactly what onConfirm later hands back.
 * The Cancel and OK labels only forward to the SelectionCallback; onClick does not dismiss the
 * dialog itself.
 */
package com.huawei.acceptance.moduleplanner.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.moduleplanner.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.WifiSignalAdapter;

public class ChooseWifiDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Each list holds the caller's own Signal objects rather than copies, so selection flags set
     * here are visible to the caller too.
     */
    private List<Signal> signals24G = new ArrayList<>();
    private List<Signal> signals5G = new ArrayList<>();
    private List<Signal> signals6G = new ArrayList<>();

    private SelectionCallback callback;

    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * No-argument form the fragment framework uses when it re-creates the dialog.
     */
    public ChooseWifiDialog() {
    }

    public ChooseWifiDialog(
            SelectionCallback callback,
            List<Signal> signals
    ){
        this.callback = callback;
        // Spectrum 1, 2 and 3 go to the 2.4G, 5G and 6G lists; a signal with any other value is
        // dropped and never shown.
        for (Signal signal : signals) {
            if (signal.getSpectrum() == 1) {
                signals24G.add(signal);
            } else if (signal.getSpectrum() == 2) {
                signals5G.add(signal);
            } else if (signal.getSpectrum() == 3) {
                signals6G.add(signal);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The confirm path passes all three full lists, selected or not, so the choice travels in
        // each Signal's selected flag.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            callback.onCancel();  // 取消操作
        } else if (id == R.id.tv_ok) {
            callback.onConfirm(
                    signals24G,
                    signals5G,
                    signals6G
            );
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the fragment manager, the dialog has neither the signals nor the callback,
        // so it closes.
        if (callback == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.popup_choose_wifi_info, null);

        // 获取TabLayout和ViewPager实例
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        ViewPager viewPager = view.findViewById(R.id.tab_viewpager);

        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_ok);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // The fragments are built once here and getItem returns them unchanged, so each tab keeps
        // its own list and the tab order is 2.4G, 5G, 6G.
        List<ListViewFragment> fragments = new ArrayList<>();
        fragments.add((new ListViewFragment("2.4G", signals24G)));
        fragments.add((new ListViewFragment("5G", signals5G)));
        fragments.add((new ListViewFragment("6G", signals6G)));

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // setupWithViewPager reads these titles to label the tabs.
                return fragments.get(position).getTitle();
            }
        };

        viewPager.setAdapter(fragmentPagerAdapter);
        // 将TabLayout与ViewPager绑定
        tabLayout.setupWithViewPager(viewPager);

        Dialog alertDialog = new Dialog(getActivity());
        //加载自定义的xml布局视图，此时的Fragment就变成了Dialog
        alertDialog.setContentView(view);
        //设置窗口布局
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        WindowManager wm = alertDialog.getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics(); //创建DisplayMetrics对象
        wm.getDefaultDisplay().getMetrics(dm);
        // The window is sized from the display: on a 1080 x 2340 screen it becomes 972 wide (0.9)
        // and 1404 high (0.6), centered.
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        params.height = (int) (screenHeight * 0.6);
        params.width = (int) (screenWidth * 0.9);
        params.gravity = Gravity.CENTER;
        alertDialog.getWindow().setAttributes(params);

        return alertDialog;
    }

    /**
     * Receives the dialog's outcome: onConfirm gets the three band lists with their flags as the
     * taps left them, onCancel gets nothing.
     */
    public interface SelectionCallback {
        void onConfirm(
                List<Signal> signals24G,
                List<Signal> signals5G,
                List<Signal> signals6G);
        void onCancel();
    }

    /**
     * One tab's page: it shows its list through WifiSignalAdapter and applies single selection to
     * that list on tap. The list is the dialog's own object, so changes reach onConfirm.
     */
    public static class ListViewFragment extends Fragment {

        private String title;
        private List<Signal> signals = new ArrayList<>();

        private ListView listView;

        public ListViewFragment() {
        }

        public ListViewFragment(
                String title,
                List<Signal> signals
        ){
            this.title = title;
            this.signals = signals;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_listview, container, false);

            // 初始化 ListView
            listView = view.findViewById(R.id.dialog_list);
            WifiSignalAdapter adapter = new WifiSignalAdapter(getContext(), signals);
            listView.setAdapter(adapter);
            // The tap changes flags in the list first, then notifyDataSetChanged redraws the rows
            // so the new selection shows.
            listView.setOnItemClickListener((parent, view1, position, id) -> {
                ChooseWifiDialog.selectSignal(position, signals);
                adapter.notifyDataSetChanged();
            });

            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    /**
     * 选中操作
     */
    static void selectSignal(int position, List<Signal> signals) {
        applySelection(position, signals);
    }

    /**
     * Selecting clears every other selected signal in the list. Example with A selected and B, C
     * not: tapping C clears A and selects C. Tapping C again takes the else branch and clears it,
     * leaving none. Entries equal to the tapped one by equals() keep their flag.
     */
    private static void applySelection(int position, List<Signal> signals) {
        if (signals.contains(signals.get(position)) && !signals.get(position).isSelected()) {
            for (Signal signal : signals) {
                if (!signal.equals(signals.get(position)) && signal.isSelected()) {
                    signal.setSelected(false);
                }
            }
            signals.get(position).setSelected(true);
        } else {
            signals.get(position).setSelected(!signals.get(position).isSelected());
        }
    }
}
