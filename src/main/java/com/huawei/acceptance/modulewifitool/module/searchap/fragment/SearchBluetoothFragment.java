/*
 * Lists nearby Bluetooth devices found by discovery, with text search, sorting by signal, name or
 * factory, a per-device peak RSSI, and sharing of the list as a screenshot or spreadsheet.
 * Lifecycle callbacks drive it: onActivityCreated builds the views and gets the Bluetooth adapter,
 * onResume registers the broadcast receiver and starts a one-second timer that restarts discovery
 * whenever it is idle, and onPause undoes both. The receiver feeds found devices into deviceMap
 * keyed by address; onDeviceFound or onDiscoveryFinished copy it into allDevices, filter by
 * searchStr into filteredDevices, and pass the result to renderDevices, which sorts it, updates
 * maxRssiMap and binds it to the list. Share results come back to the main thread as gHandler
 * messages 100 and 101.
 */
package com.huawei.acceptance.modulewifitool.module.searchap.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.searchap.activity.BluetoothInfoActivity;
import com.huawei.acceptance.modulewifitool.module.searchap.bean.BluetoothInfo;
import com.huawei.acceptance.modulewifitool.module.searchap.view.PopSpinnerView;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.BluetoothDeviceAdapter;
import unnamed.ExcelExporter;
import unnamed.LoadingDialog2;
import unnamed.MathUtils;
import unnamed.MonitorResultBuilder;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ScreenshotSaver;
import unnamed.ShareHelper2;
import unnamed.ToastUtil2;

/**
 * Implements Handler.Callback so that gHandler, created on the main thread in initViews, delivers
 * share results to handleMessage.
 */
public class SearchBluetoothFragment extends Fragment implements
        Handler.Callback {

    /**
     * The host activity, set in initViews; used for the Bluetooth service lookup, receiver
     * registration and the list adapter.
     */
    private Context context;

    private BluetoothAdapter bluetoothAdapter;

    private BluetoothDeviceAdapter adapter;

    private ListView listView;

    private RelativeLayout searchLayout;

    private EditText searchEdit;

    /**
     * Every device known at the last refresh, rebuilt from deviceSnapshot; shown when the search
     * box is empty, and reordered in place when rendered.
     */
    private List<BluetoothInfo> allDevices = new ArrayList<>(16);

    /**
     * Copy of deviceMap taken before allDevices is rebuilt, so the rebuild iterates a separate
     * map.
     */
    private Map<String, BluetoothInfo> deviceSnapshot = new HashMap<>(16);

    /**
     * Written both by onDeviceFound, which stores each new device here, and by item clicks, which
     * store the tapped entry before opening the detail screen.
     */
    private BluetoothInfo selectedInfo;

    private String deviceName;

    /**
     * Latest BluetoothInfo per address; a device seen again replaces its entry. Cleared on a
     * discovery start while scanning or FLAG is set.
     */
    private Map<String, BluetoothInfo> deviceMap = new HashMap<>(16);

    /**
     * Lower-cased query set by filterDevices; an empty value matches every device.
     */
    private String searchStr = "";

    /**
     * Devices whose name or address contains searchStr; filterDevices swaps in a new list object
     * rather than refilling this one.
     */
    private List<BluetoothInfo> filteredDevices = new ArrayList<>(16);

    /**
     * List currently bound to the adapter, already sorted; item click positions index into it, and
     * a new sort choice re-renders it.
     */
    private List<BluetoothInfo> displayedDevices = new ArrayList<>(16);

    /**
     * Gate for dismissProgressDialog: false while a share is being prepared, set back to true when
     * its result message arrives.
     */
    private boolean isDimss = true;

    private PopSpinnerView filterSpinner;

    /**
     * Index into sortTypeListState: 0 sorts by signal, 1 by name, 2 by factory.
     */
    private int sortType;

    private PopSpinnerView sortSpinner;

    /**
     * The two options of sortSpinner, refilled by updateSortOptions for the current sortType.
     */
    private List<String> sortTypeList = new ArrayList<>();

    private TextView notSupportView;

    private List<String> sortTypeListState;

    private View rootView;

    private PopupWindow sharePopupWindow;

    private LoadingDialog2 progressDialog;

    private Handler gHandler;

    /**
     * True until the first discovery finish handled by onDiscoveryFinished; while true each found
     * device refreshes the list at once, afterwards the list refreshes only when a discovery
     * finishes.
     */
    private boolean FLAG = true;

    /**
     * Set to false in onResume; the next discovery-finished broadcast only sets it back to true,
     * and later finishes call onDiscoveryFinished. Found devices are processed while this or FLAG
     * is true.
     */
    private boolean scanning = true;

    /**
     * Highest RSSI seen per address across refreshes; -32768 marks an address whose first RSSI did
     * not parse.
     */
    private Map<String, Short> maxRssiMap = new HashMap<>(16);

    /**
     * Runs the once-per-second discovery restart between onResume and onPause.
     */
    private ScheduledExecutorService newSingleThreadScheduledExecutor;

    /**
     * Starts discovery only when none is running, so the one-second timer can call this
     * repeatedly. With no adapter yet it runs initBluetooth instead, which may itself start
     * discovery.
     */
    private void startDiscovery() {
        if (bluetoothAdapter == null) {
            initBluetooth();
            return;
        }
        if (!bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.startDiscovery();
        }
    }

    /**
     * Dismisses only while isDimss is true, so the dialog stays up while a share is still being
     * prepared.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing() && isDimss) {
            progressDialog.dismiss();
        }
    }

    /**
     * BluetoothManager.getAdapter returns null on hardware without Bluetooth; initBluetooth shows
     * the not-supported view in that case.
     */
    private BluetoothAdapter getBluetoothAdapter(Context context1) {
        final BluetoothManager bluetoothManager = (BluetoothManager)
                context1.getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager.getAdapter();
    }

    /**
     * Picks the order from sortSpinner's current text and sortType. Weak-to-strong text sorts by
     * ascending RSSI; sortType 1 sorts by name and 2 by factory text, ascending when the text is A
     * to Z and descending otherwise; any other case sorts by descending RSSI, so -40 comes before
     * -70.
     */
    private Comparator getComparator() {
        Comparator<BluetoothInfo> comparator = null;
        if (sortSpinner.getContent().equals(getResources().getString(R.string.acceptance_sort_from_weak_tostrong))) {
            comparator = new Comparator<BluetoothInfo>() {
                @Override
                public int compare(BluetoothInfo o1, BluetoothInfo o2) {
                    return Integer.compare(MathUtils.stringToInt(o1.getRssi()), MathUtils.stringToInt(o2.getRssi()));
                }
            };
        } else if (sortType == 1) {
            final boolean asc = sortSpinner.getContent().equals(getResources().getString(R.string.acceptance_sort_from_a_to_z));
            comparator = new Comparator<BluetoothInfo>() {
                @Override
                public int compare(BluetoothInfo o1, BluetoothInfo o2) {
                    if (asc) {
                        return o1.getName().compareToIgnoreCase(o2.getName());
                    } else {
                        return o2.getName().compareToIgnoreCase(o1.getName());
                    }
                }
            };

        } else if (sortType == 2) {
            String unknownFactory = getResources().getString(R.string.acceptance_unknown_factory);
            final boolean asc = sortSpinner.getContent().equals(getResources().getString(R.string.acceptance_sort_from_a_to_z));
            comparator = new Comparator<BluetoothInfo>() {
                @Override
                public int compare(BluetoothInfo o1, BluetoothInfo o2) {
                    // Missing factory info compares as the unknown-factory label, and factory text
                    // is trimmed so leading spaces do not move entries.
                    String fact1 = o1.getFactoryInfo() == null ? unknownFactory : o1.getFactoryInfo().getFactoryInfo().trim();
                    String fact2 = o2.getFactoryInfo() == null ? unknownFactory : o2.getFactoryInfo().getFactoryInfo().trim();
                    if (asc) {
                        return fact1.compareToIgnoreCase(fact2);
                    } else {
                        return fact2.compareToIgnoreCase(fact1);
                    }
                }
            };
        } else {
            comparator = new Comparator<BluetoothInfo>() {
                @Override
                public int compare(BluetoothInfo o1, BluetoothInfo o2) {
                    return Integer.compare(MathUtils.stringToInt(o2.getRssi()), MathUtils.stringToInt(o1.getRssi()));
                }
            };

        }
        return comparator;
    }

    /**
     * Resets sortSpinner to the first option for the sort key and refills its two choices:
     * strong/weak for signal, A to Z and Z to A for name and factory. Any other value leaves the
     * choices empty.
     */
    private void updateSortOptions(int sortType) {
        sortTypeList.clear();
        if (sortType == 0) {
            sortSpinner.setContent(getResources().getString(R.string.acceptance_sort_from_strong_to_weak));
            sortTypeList.add(getResources().getString(R.string.acceptance_sort_from_strong_to_weak));
            sortTypeList.add(getResources().getString(R.string.acceptance_sort_from_weak_tostrong));
        } else if (sortType == 1 || sortType == 2) {
            sortSpinner.setContent(getResources().getString(R.string.acceptance_sort_from_a_to_z));
            sortTypeList.add(getResources().getString(R.string.acceptance_sort_from_a_to_z));
            sortTypeList.add(getResources().getString(R.string.acceptance_sort_from_z_to_a));
        }
    }

    /**
     * Builds a BluetoothInfo from an ACTION_FOUND intent and records it in deviceMap under its
     * address. Only while FLAG is true does it also rebuild allDevices, reapply the search and
     * render; after that the visible list waits for onDiscoveryFinished.
     */
    private void onDeviceFound(Intent intent) {
        BluetoothDevice device = intent
                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        selectedInfo = new BluetoothInfo();
        if (device == null) {
            return;
        }
        deviceName = device.getName();
        // A device with no name gets the unknown-device label, so name filtering and sorting
        // always have text.
        if (NetworkStrings.isNullOrEmpty(deviceName)) {
            deviceName = getActivity().getResources().getString(R.string.unknown_device);
        }
        selectedInfo.setName(deviceName);
        selectedInfo.setAddress(device.getAddress());
        selectedInfo.setDeviceType(device.getBluetoothClass().getDeviceClass());
        // RSSI comes from the EXTRA_RSSI short; Bundle.getShort yields 0 when that extra is
        // absent.
        selectedInfo.setRssi(String.valueOf(intent
                .getExtras()
                .getShort(
                        BluetoothDevice.EXTRA_RSSI)));
        selectedInfo.setFactoryInfo(lookupFactoryInfo(device.getAddress()));
        deviceMap.put(selectedInfo.getAddress(), selectedInfo);

        if (!FLAG) {
            return;
        }
        // Snapshot first, then rebuild allDevices from its values; HashMap iteration order is
        // unspecified, so renderDevices sorts afterwards.
        deviceSnapshot.clear();
        deviceSnapshot.putAll(deviceMap);
        allDevices.clear();
        Iterator<Map.Entry<String, BluetoothInfo>> iterator = deviceSnapshot.entrySet().iterator();
        while (iterator.hasNext()) {

            Map.Entry<String, BluetoothInfo> entry = iterator.next();
            BluetoothInfo entryValue = entry.getValue();
            allDevices.add(entryValue);
        }

        if (!TextUtils.isEmpty(searchEdit.getText())) {
            filteredDevices.clear();
            for (int i = 0; i < allDevices.size(); i++) {
                BluetoothInfo s = allDevices.get(i);
                // normalizedSearch holds the normalized address; a device matches when either its
                // address or its name contains searchStr.
                String normalizedSearch = NetworkUtil.normalize(s.getAddress().toLowerCase(Locale.ENGLISH));
                String normalizedName = NetworkUtil.normalize(s.getName().toLowerCase(Locale.ENGLISH));
                if (normalizedSearch.contains(searchStr) || normalizedName.contains(searchStr)) {
                    filteredDevices.add(s);
                }
            }
        }

        // Whichever list is chosen is sorted in place and bound by renderDevices.
        if (TextUtils.isEmpty(searchEdit.getText())) {
            renderDevices(allDevices);
        } else {
            renderDevices(filteredDevices);
        }
    }

    /**
     * Paired with unregisterDiscoveryReceiver: registered in onResume, removed in onPause.
     */
    private void registerDiscoveryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(bluetoothReceiver, filter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first, since initBluetooth reads context and the not-supported and
        // list views it sets.
        initViews();
        initBluetooth();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2561 is the request code used by requestEnableBluetooth; discovery starts only when the
        // user agreed to enable Bluetooth.
        if (requestCode == 2561) {
            if (resultCode == Activity.RESULT_OK) {
                startDiscovery();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_bluetooth, container,
                false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending share messages so handleMessage does not run after the fragment is
        // destroyed.
        if (gHandler != null) {
            gHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer stops before discovery is cancelled so it cannot start a new scan, then
        // broadcasts stop arriving.
        stopRssiExecutor();
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        unregisterDiscoveryReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerDiscoveryReceiver();
        // The first discovery-finished broadcast after resuming only restores scanning instead of
        // refreshing the list; the timer then restarts discovery each second from a pool thread.
        scanning = false;
        startRssiExecutor();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts discovery when the fragment becomes visible; the receiver is registered later, in
        // onResume.
        startDiscovery();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels discovery and closes any open spinner popup so none outlives the visible
        // fragment.
        stopDiscovery();
        if (sortSpinner != null) {
            sortSpinner.dismissPopup();
        }
        if (filterSpinner != null) {
            filterSpinner.dismissPopup();
        }
    }

    /**
     * Called with the anchor icon; with no devices it shows a hint instead, otherwise it toggles
     * the share menu below the icon.
     */
    public void toggleSharePopup(final ImageView mImageView) {
        if (allDevices == null || allDevices.isEmpty()) {
            ToastUtil2.getInstance().showToast(getActivity(),
                    R.string.ac_searchap_nonetip);
            return;
        }
        if (null != sharePopupWindow) {
            if (sharePopupWindow.isShowing()) {
                sharePopupWindow.dismiss();
            } else {
                sharePopupWindow.showAsDropDown(mImageView);
            }
        }
    }

    public void stopDiscovery() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Without an adapter the device lacks Bluetooth and the not-supported message replaces the
     * list and search bar; otherwise it asks to enable Bluetooth or starts discovery.
     */
    public void initBluetooth() {
        bluetoothAdapter = getBluetoothAdapter(context);
        if (bluetoothAdapter == null) {
            showEmptyState();
        } else {
            showListState();
            requestEnableBluetooth();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        ShareHelper2 shareHelper = ShareHelper2.getInstance();
        FragmentActivity activity = getActivity();
        if (shareHelper == null || activity == null) {
            return false;
        }

        switch (msg.what) {
            case 100: // picture ready to share
                shareHelper.shareInNewTask(
                        activity,
                        msg.getData().getString("REFRESH_SHARE_KEY"),
                        getResources().getString(R.string.acceptance_bluetooth_share_picture_title),
                        getResources().getString(R.string.acceptance_bluetooth_share_picture_contnet));
                isDimss = true;
                dismissProgressDialog();
                break;
            case 101: // excel file ready to share
                shareHelper.shareViaChooser(
                        activity,
                        msg.getData().getString("REFRESH_SHARE_KEY"),
                        getResources().getString(R.string.acceptance_bluetooth_share_excel_title),
                        getResources().getString(R.string.acceptance_bluetooth_share_excel_contnet));
                isDimss = true;
                dismissProgressDialog();
                break;
            default:
                break;
        }
        return false;
    }

    private void initViews() {
        // context, gHandler and the share menu are set before the rootView check, so they exist
        // even when no view was inflated.
        context = getActivity();
        gHandler = new Handler(this);
        initSharePopupWindow();

        if (rootView == null) {
            return;
        }
        notSupportView = rootView.findViewById(R.id.tv_not_support_bluetooth);
        listView = rootView.findViewById(R.id.list_bluetooth);
        searchLayout = rootView.findViewById(R.id.rl_search_bluetooth);
        searchEdit = rootView.findViewById(R.id.edt_search);
        searchEdit.addTextChangedListener(watcherSearch);
        rootView.findViewById(R.id.txt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only repeats the filter for a non-empty query; the text watcher
                // already filters on every edit.
                if (TextUtils.isEmpty(searchEdit.getText())) {
                    return;
                }
                filterDevices(searchEdit);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes displayedDevices, the same list the adapter was last given.
                selectedInfo = displayedDevices.get(position);
                Intent intent = new Intent(getActivity(), BluetoothInfoActivity.class);
                intent.putExtra("bluetoothInfoSelected", selectedInfo);
                startActivity(intent);
            }
        });
        initSpinners();
    }

    private void initSharePopupWindow() {
        // The share menu is two sevenths of the screen width, using integer division: 1080 px
        // gives 2160 / 7 = 308 px.
        int CAMERA_POPUP_WIDTH = ((WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth() * 2 / 7;
        final View view = getActivity().getLayoutInflater().inflate(
                R.layout.popview_sharepop, null);
        sharePopupWindow = new PopupWindow(view,
                CAMERA_POPUP_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow
                .setBackgroundDrawable(new BitmapDrawable());
        LinearLayout pictureShareLayout = view
                .findViewById(R.id.picture_share);
        LinearLayout excelShareLayout = view
                .findViewById(R.id.excel_share);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes outside touches only when the popup is not focusable; as it is
                // focusable here, outside touches get the default handling.
                if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)
                        && (!sharePopupWindow.isFocusable())) {
                    return true;
                }
                return false;
            }
        });
        pictureShareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // isDimss goes false before the dialog opens, so only the share result message can
                // dismiss it.
                isDimss = false;
                openProgressDialog();
                preparePictureShare();
                if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                    sharePopupWindow.dismiss();
                }
            }
        });
        excelShareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The spreadsheet path opens no progress dialog; isDimss is cleared the same way
                // as for pictures.
                isDimss = false;
                prepareExcelShare();
                if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                    sharePopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * The filter spinner chooses the sort key from three labels whose order matches sortType 0, 1
     * and 2; a different choice rebuilds the sort spinner and re-renders. Each spinner's dismiss
     * callback also dismisses the other's popup, and a filter selection resets the sort spinner's
     * selection.
     */
    private void initSpinners() {
        if (rootView == null) {
            return;
        }
        filterSpinner = rootView
                .findViewById(R.id.spinner_layout);
        sortSpinner = rootView
                .findViewById(R.id.spinner_layout_content);
        sortTypeListState = new ArrayList<>();
        sortTypeListState.add(getResources().getString(R.string.acceptance_sort_by_signal));
        sortTypeListState.add(getResources().getString(R.string.acceptance_sort_by_ssid));
        sortTypeListState.add(getResources().getString(R.string.acceptance_sort_by_factory));
        filterSpinner.setOptions(sortTypeListState.size(), new PopSpinnerView.SpinnerCallback() {
            @Override
            public String getItemText(int index) {
                return sortTypeListState.get(index);
            }

            @Override
            public void onItemSelected(int index) {
                if (sortType != index) {
                    sortType = index;
                    setupSortSpinner(true);
                }
            }

            @Override
            public void onPopupDismissed() {
                sortSpinner.dismissPopup();
            }
        }, new PopSpinnerView.OnItemSelectedListener() {
            @Override
            public void onSelected() {
                sortSpinner.resetSelection();
            }
        });

        // First setup renders nothing, as no devices are loaded yet.
        setupSortSpinner(false);
    }

    private void showEmptyState() {
        notSupportView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
    }

    /**
     * With Bluetooth off the system enable dialog opens and onActivityResult starts discovery on
     * success; with it on, discovery starts at once.
     */
    private void requestEnableBluetooth() {
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 2561);
        } else {
            startDiscovery();
        }
    }

    private void onDiscoveryFinished() {
        // Clearing FLAG makes later found devices only update deviceMap; the list is then rebuilt
        // from the snapshot, filtered and rendered as in onDeviceFound.
        FLAG = false;
        deviceSnapshot.clear();
        deviceSnapshot.putAll(deviceMap);
        allDevices.clear();
        for (Map.Entry<String, BluetoothInfo> entry : deviceSnapshot.entrySet()) {
            BluetoothInfo entryValue = entry.getValue();
            allDevices.add(entryValue);
        }

        if (!TextUtils.isEmpty(searchEdit.getText())) {
            filteredDevices.clear();
            for (int i = 0; i < allDevices.size(); i++) {
                BluetoothInfo exampleBean = allDevices.get(i);
                String name = NetworkUtil.normalize(exampleBean.getName().toLowerCase(Locale.ENGLISH));
                String address = NetworkUtil.normalize(exampleBean.getAddress().toLowerCase(Locale.ENGLISH));
                if (name.contains(searchStr) || address.contains(searchStr)) {
                    filteredDevices.add(exampleBean);
                }
            }
        }

        if (TextUtils.isEmpty(searchEdit.getText())) {
            renderDevices(allDevices);
        } else {
            renderDevices(filteredDevices);
        }
    }

    private void showListState() {
        notSupportView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Started clears deviceMap so a new scan begins empty, and Found is processed, only while
     * scanning or FLAG is set. Finished refreshes the list when scanning, otherwise it only sets
     * scanning.
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                if (scanning || FLAG) {
                    deviceMap.clear();
                }
            } else if (BluetoothDevice.ACTION_FOUND.equals(action) && (scanning || FLAG)) {
                onDeviceFound(safeIntent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                if (scanning) {
                    onDiscoveryFinished();
                } else {
                    scanning = true;
                }
            }
        }

    };

    private void unregisterDiscoveryReceiver() {
        if (bluetoothReceiver != null) {
            // Uses getActivity(), which is the same activity stored in context by initViews.
            getActivity().unregisterReceiver(bluetoothReceiver);
        }
    }

    private TextWatcher watcherSearch = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void afterTextChanged(Editable s) {
            // Clears the current result and re-filters on every edit; filterDevices returns early
            // when no devices exist, leaving the shown list as it was.
            filteredDevices.clear();
            filterDevices(searchEdit);
        }
    };

    private void startRssiExecutor() {
        // A new single-thread pool is created on each resume; the first run is immediate, then one
        // every 1000 ms.
        newSingleThreadScheduledExecutor = Executors.newScheduledThreadPool(1);
        Runnable command = new Runnable() {

            @Override
            public void run() {
                startDiscovery();
            }
        };
        newSingleThreadScheduledExecutor.scheduleAtFixedRate(
                command, 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void stopRssiExecutor() {
        if (newSingleThreadScheduledExecutor != null) {
            // shutdown stops further runs; the next onResume builds a fresh pool.
            newSingleThreadScheduledExecutor.shutdown();
        }
    }

    private List<BluetoothInfo> sortDevices(List<BluetoothInfo> dataList) {
        // Collections.sort reorders the caller's list itself, using the comparator for the current
        // spinner state.
        Collections.sort(dataList,
                getComparator());
        return dataList;
    }

    private void preparePictureShare() {
        // The capture callback posts message 100 with the image string under REFRESH_SHARE_KEY for
        // handleMessage to share.
        ScreenshotSaver.getInstance().captureListView(listView,
                new ScreenshotSaver.OnCaptureListener() {

                    @Override
                    public void onCaptured(String imageString) {
                        if (gHandler != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("REFRESH_SHARE_KEY", imageString);
                            Message msg = new Message();
                            msg.what = 100;
                            msg.setData(bundle);
                            gHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Rebuilds sortSpinner for the current sortType; choosing an option re-renders
     * displayedDevices, which re-sorts with the newly read spinner text. needRefresh is false only
     * for the first setup.
     */
    private void setupSortSpinner(boolean needRefresh) {
        updateSortOptions(sortType);
        sortSpinner.setOptions(sortTypeList.size(), new PopSpinnerView.SpinnerCallback() {
            @Override
            public String getItemText(int index) {
                return sortTypeList.get(index);
            }

            @Override
            public void onItemSelected(int index) {
                renderDevices(displayedDevices);
            }

            @Override
            public void onPopupDismissed() {
                filterSpinner.dismissPopup();
            }
        }, null);

        if (needRefresh) {
            renderDevices(displayedDevices);
        }
    }

    /**
     * Exports on a new thread and posts the result string as message 101 under REFRESH_SHARE_KEY.
     */
    private void prepareExcelShare() {

        // The export runs off the main thread. It reads copies of allDevices or filteredDevices,
        // taken here on the main thread, depending on whether a query is present, and the same
        // choice decides what the list shows.
        final boolean noQuery = TextUtils.isEmpty(searchEdit.getText());
        final List<BluetoothInfo> allCopy = new ArrayList<>(allDevices);
        final List<BluetoothInfo> filteredCopy = new ArrayList<>(filteredDevices);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String excelString = "";
                if (noQuery) {
                    excelString = ExcelExporter.getInstance().export(getActivity(), allCopy);
                } else {
                    excelString = ExcelExporter.getInstance().export(getActivity(), filteredCopy);
                }
                if (gHandler != null) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    msg.what = 101;
                    bundle.putString("REFRESH_SHARE_KEY", excelString);
                    msg.setData(bundle);
                    gHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    private void openProgressDialog() {
        // Created once and reused; a touch outside does not close it, while cancelling with the
        // back key does.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog2(getActivity(), null, R.style.dialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Updates searchStr from the box and renders the matches. Example: the query "AB" becomes "ab"
     * and is compared with each device's normalized, lower-cased name and address. With no devices
     * it returns before rendering, so filteredDevices keeps its previous list.
     */
    private void filterDevices(EditText edtSearch) {

        // search
        if (TextUtils.isEmpty(edtSearch.getText())) {
            searchStr = "";
        } else {
            searchStr = edtSearch.getText().toString().toLowerCase(Locale.ENGLISH);
        }
        List<BluetoothInfo> data = new ArrayList<>(16);
        int len = allDevices.size();
        if (allDevices.isEmpty()) {
            return;
        }

        for (int i = 0; i < len; i++) {
            BluetoothInfo exampleBean = allDevices.get(i);
            if (TextUtils.isEmpty(searchStr)) {
                data.add(exampleBean);
            } else {
                String name = NetworkUtil.normalize(exampleBean.getName().toLowerCase(Locale.ROOT));
                String address = NetworkUtil.normalize(exampleBean.getAddress().toLowerCase(Locale.ROOT));
                if (name.contains(searchStr) || address.contains(searchStr)) {
                    data.add(exampleBean);
                }
            }
        }

        // The new list becomes filteredDevices and is then bound by renderDevices, so
        // filteredDevices and displayedDevices refer to one object.
        filteredDevices = data;

        renderDevices(data);
    }

    private FactoryInfo lookupFactoryInfo(String address) {
        // Factory details are looked up by address; a null result sorts under the unknown-factory
        // label.
        return MonitorResultBuilder.getFactoryInfo(getActivity(), address);
    }

    /**
     * Sorts the given list in place, makes it displayedDevices, writes each device's peak RSSI
     * text and binds the list. The adapter is created once and later handed each new list.
     */
    private void renderDevices(List<BluetoothInfo> dataList) {
        displayedDevices = dataList;
        displayedDevices = sortDevices(displayedDevices);
        for (BluetoothInfo exampleBean : displayedDevices) {
            // Example: with -60 stored, a reading of -45 stores -45, while -80 keeps -60.
            if (maxRssiMap.containsKey(exampleBean.getAddress())) {
                updateMaxRssi(exampleBean, maxRssiMap.get(exampleBean.getAddress()));
            } else {
                try {
                    maxRssiMap.put(exampleBean.getAddress(), Short.valueOf(exampleBean.getRssi()));
                } catch (NumberFormatException e) {
                    // -32768 marks an RSSI that could not be parsed
                    maxRssiMap.put(exampleBean.getAddress(), (short) -32768);
                }
            }
            // The sentinel value shows an error label instead of a dBm figure.
            if (maxRssiMap.get(exampleBean.getAddress()) != -32768) {
                exampleBean.setMax(String.valueOf(maxRssiMap.get(exampleBean.getAddress())) + " dBm");
            } else {
                exampleBean.setMax(ResourceUtil.getString(R.string.search_blue_tooth_error_max_value, getActivity()));
            }
        }

        if (adapter == null) {
            adapter = new BluetoothDeviceAdapter(context, dataList);
            listView.setAdapter(adapter);
        } else {
            adapter.updateData(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the larger of the stored peak and the current RSSI. An unparsable current reading
     * writes the stored value back unchanged; a stored -32768 is replaced by the first reading
     * that parses.
     */
    private void updateMaxRssi(BluetoothInfo info, Short value) {
        try {
            Short rssi = Short.valueOf(info.getRssi());
            if (value.shortValue() < rssi.shortValue()) {
                maxRssiMap.put(info.getAddress(), rssi);
            }
        } catch (NumberFormatException e) {
            maxRssiMap.put(info.getAddress(), value);
        }
    }
}
