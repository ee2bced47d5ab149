/*
 * Lists a leader AP's time-range records, combining ranges queried from the device with inactive
 * ones kept in a local database, and lets the user add, edit, switch on or off, and delete them.
 * onCreate takes the LeaderApBean from the intent and picks lite or non-lite configurator and
 * range-service implementations; each onResume configures the NTP server, saves the bean and only
 * then reloads the list. Switching a record on pushes it to the device and drops its local copy,
 * while switching it off removes it from the device and stores it locally. The adapter's row
 * positions index straight into the shared records list, and each operation shows the blocking
 * progress dialog, which its callback or handleError dismisses.
 */
package com.huawei.acceptance.moduleoperation.leaderap.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.datacommon.database.bean.TimeManageRecordBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.adapter.LeaderApTimeManageAdapter;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApTimeRangeService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderApTimeRangeService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.TimeLeaderAPService;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

import unnamed.TimeRangeTask;
import unnamed.CollectionUtils2;
import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.LeaderApConfigService;
import unnamed.LeaderApDao;
import unnamed.LeaderApWifiConfigurator;
import unnamed.LoadingDialog;
import unnamed.ResultListener2;

public class LeaderApTimeManageActivity extends BaseActivity {
    private NavigationBar navigationBar;

    private CheckBox selectAllCheckBox;

    private TextView confirmButton;

    private LinearLayout selectAllLayout;

    private RecyclerView recyclerView;

    /**
     * True while rows show selection checkboxes for deletion; toggleEditMode is its only writer.
     */
    private boolean editMode = false;

    /**
     * The list the adapter shows, so adapter positions index into it; loadRecords replaces it and
     * deleteRecords removes from it.
     */
    private List<TimeManageRecordBean> records = new ArrayList<>();

    private Context context;

    private LeaderApTimeManageAdapter adapter;

    private LoadingDialog progressDialog;

    /**
     * Queries and removes time ranges on the device; used for loading, switching off and deleting.
     */
    private TimeLeaderAPService service;

    /**
     * Pushes a time range to the device when a record is switched on, and configures NTP before
     * each load.
     */
    private LeaderApConfigService timeManager;

    /**
     * Local store of switched-off records: switching off inserts a record and switching on deletes
     * it by id.
     */
    private LeaderApDao<TimeManageRecordBean> recordDao;

    /**
     * Taken from the "From" extra; it picks the title, which stored records are listed, and
     * whether a TimeRangeTask runs before a device call.
     */
    private String from;

    private LeaderApBean leaderApBean;

    private HttpUtil httpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_ap_time_manage);
        context = LeaderApTimeManageActivity.this;
        SafeIntent intent = getIntent();
        Object dataObject = intent.d().get("data");
        // Without a bean the method returns before any view is bound, and syncTimeAndLoad then
        // does nothing because leaderApBean stays null.
        if (!(dataObject instanceof LeaderApBean)) {
            return;
        }
        leaderApBean = (LeaderApBean) dataObject;
        httpUtil = new HttpUtil(ConfigManager2.getInstance().getValue("DEVICE_FAT_IP"),
                LeaderApTimeManageActivity.this, leaderApBean, false);
        // The lite flag picks the configurator from the opening.ui.service package; otherwise the
        // imported one is used.
        timeManager = leaderApBean.getLite() ? new com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApWifiConfigurator(httpUtil) :
                new LeaderApWifiConfigurator(httpUtil);
        from = intent.e("From");
        recordDao = new LeaderApDao<>(this, TimeManageRecordBean.class);
        service = leaderApBean.getLite() ? new LiteLeaderApTimeRangeService(httpUtil, leaderApBean) : new LeaderApTimeRangeService(httpUtil, leaderApBean);
        // initView must run first, because initListeners attaches handlers to the views it finds.
        initView();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so records added or edited in AddRepeatTimeActivity
        // appear without extra signalling.
        syncTimeAndLoad();
    }

    private void initView() {
        navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setTitle("LeaderApWifi".equals(from) ? getResources().getText(R.string.aum_opera_wifi_health).toString() :
            getResources().getText(R.string.aum_opera_ap_time_manage_light_title).toString());
        recyclerView = findViewById(R.id.recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllCheckBox = findViewById(R.id.cb_select_all);
        confirmButton = findViewById(R.id.confirm_button);
        // The dialog cannot be dismissed by the user, so it stays up until a request callback or
        // handleError closes it.
        progressDialog = new LoadingDialog(context, R.style.dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    private void initListeners() {
        navigationBar.setBackClickListener(view -> onBackPressed());
        navigationBar.setRightTextBtnClickListener(v -> toggleEditMode());
        // Row clicks open the editor with that record, switch toggles are moved onto the UI
        // thread, and checkbox changes recompute the select-all box.
        adapter = new LeaderApTimeManageAdapter(context, new LeaderApTimeManageAdapter.TimeRecordListener() {
            @Override
            public void onRecordClick(TimeManageRecordBean timeManageRecordBean) {
                Intent intent1 = new Intent(context, AddRepeatTimeActivity.class);
                intent1.putExtra("from", from);
                intent1.putExtra("timeManageRecordBean", timeManageRecordBean);
                intent1.putExtra("data", leaderApBean);
                startActivity(intent1);
            }

            @Override
            public void onStatusChange(int position, boolean checked) {
                runOnUiThread(() -> onSwitchChanged(position, checked));
            }

            @Override
            public void onSelectionChanged(List<TimeManageRecordBean> records) {
                updateSelectAllState(records);
            }
        }, leaderApBean.getLite());
        recyclerView.setAdapter(adapter);
        // Opens the same editor as a row click but without a record, which adds a new range.
        confirmButton.setOnClickListener(view -> {
            Intent intent = new Intent(context, AddRepeatTimeActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("data", leaderApBean);
            startActivity(intent);
        });
        selectAllCheckBox.setOnClickListener(view -> selectAll());
        findViewById(R.id.delete_btn).setOnClickListener(v -> deleteSelected());
    }

    private void toggleEditMode() {
        editMode = !editMode;
        // In edit mode the right button reads cancel, the select-all row shows and the add button
        // hides; leaving edit mode reverses this.
        navigationBar.setRightText(getString(editMode ? R.string.cancel : R.string.aul_common_del));
        selectAllLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        adapter.setEditMode(editMode);
        // Entering edit mode clears every record's checkbox and the select-all box, so no stale
        // selection carries over; leaving does not touch them.
        if (editMode) {
            selectAllCheckBox.setChecked(false);
            for (TimeManageRecordBean record : records) {
                record.setChechked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void selectAll() {
        // The click has already flipped the checkbox, so its new state is copied to every record.
        for (TimeManageRecordBean timeManageRecordBean : records) {
            timeManageRecordBean.setChechked(selectAllCheckBox.isChecked());
        }
        adapter.setRecords(records);
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        List<TimeManageRecordBean> selectedItems = adapter.getCheckedRecords();
        // An empty selection only shows a toast; otherwise deletion waits for the user's
        // confirmation.
        if (CollectionUtils2.isEmpty(selectedItems)) {
            Toast.makeText(context, getString(R.string.wlan_history_select_null_delete_toast), Toast.LENGTH_LONG).show();
            return;
        }
        new ConfirmDialog2(context, getString(R.string.acceptance_history_delete_dialog_message), new ConfirmCancelListener() {
            @Override
            public void confirm(int position) {
                progressDialog.show();
                deleteRecords(selectedItems);
            }

            @Override
            public void cancel(int position) {

            }
        }, 0).show();
    }

    /**
     * Records leave the in-memory list at once and are split by state: active ones live on the
     * device, inactive ones only in the database by id. For example, three selected with one
     * active give one device removal and two ids, deleted after the device confirms.
     */
    private void deleteRecords(List<TimeManageRecordBean> records) {
        List<TimeManageRecordBean> toDeactivate = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (TimeManageRecordBean record : records) {
            this.records.remove(record);
            if (record.isIsActive()) {
                toDeactivate.add(record);
            } else {
                ids.add(record.getId());
            }
        }
        // With nothing active the local ids are deleted at once, with no device call.
        if (CollectionUtils2.isEmpty(toDeactivate)) {
            removeRecordsByIds(ids);
        } else {
            removeActiveRecords(toDeactivate, ids);
        }
    }

    // Active records are removed from the device first, then the stored ones are deleted locally
    private void removeActiveRecords(List<TimeManageRecordBean> toDeactivate, List<Integer> ids) {
        service.removeTimeRanges(from, toDeactivate, new ResultListener2() {

            @Override
            public void onError(Exception exception) {
                handleError(exception);
            }

            @Override
            public void onMessage(String result) {
                super.onMessage(result);
                removeRecordsByIds(ids);
            }
        });
    }

    /**
     * The database call is skipped when every deleted record was active, and the refresh is posted
     * to the UI thread because this can run in a service callback.
     */
    private void removeRecordsByIds(List<Integer> ids) {
        if (!CollectionUtils2.isEmpty(ids)) {
            recordDao.deleteByIds(ids);
        }
        runOnUiThread(this::refreshList);
    }

    private void refreshList() {
        // Flipping edit mode off again also resets the right button and the select-all row before
        // the shortened list is bound; it then closes the dialog shown when deletion was
        // confirmed.
        toggleEditMode();
        adapter.setRecords(records);
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
        progressDialog.dismiss();
    }

    /**
     * Checked only when every record is checked, so an empty list gives a checked box.
     */
    private void updateSelectAllState(List<TimeManageRecordBean> records) {
        boolean allSelected = true;
        for (TimeManageRecordBean record : records) {
            if (!record.isChechked()) {
                allSelected = false;
                break;
            }
        }
        selectAllCheckBox.setChecked(allSelected);
    }

    private void onSwitchChanged(int position, boolean checked) {
        // Switching a record on in the WiFi-health flow needs confirmation; every other change
        // goes straight through.
        if ("LeaderApWifi".equals(from) && checked) {
            ConfirmDialog2 dialog = new ConfirmDialog2(LeaderApTimeManageActivity.this, getResources().getString(R.string.aum_opera_wifi_health_tip), new ConfirmCancelListener() {
                @Override
                public void confirm(int i) {
                    setRecordActive(position, checked);
                }

                @Override
                public void cancel(int i) {
                    // Cancelling re-binds the row from its unchanged record, which puts the switch
                    // back.
                    runOnUiThread(() -> {
                        adapter.notifyItemChanged(position);
                    });
                }
            }, 0);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            setRecordActive(position, checked);
        }
    }

    private void setRecordActive(int position, boolean active) {
        if (active) {
            activateRecordAt(position);
        } else {
            progressDialog.show();
            // Light records go straight to the service. Other sources first run a TimeRangeTask
            // and continue in its callback. "from" must be non-null here, as also in
            // activateRecordAt and loadRecords.
            if (from.equals("LeaderApLight")) {
                deactivateRecord(position);
            } else {
                // Non-light sources run a TimeRangeTask first; its boolean is true here for
                // switching off and false in activateRecordAt for switching on.
                TimeManageRecordBean record = records.get(position);
                new TimeRangeTask(httpUtil, record, true, () -> {
                    deactivateRecordAt(position);
                }).execute();
            }
        }
    }

    /**
     * Shows the dialog itself, because the switch-off branch in setRecordActive shows it before
     * dispatching.
     */
    private void activateRecordAt(int position) {
        progressDialog.show();
        TimeManageRecordBean record = records.get(position);
        if (from.equals("LeaderApLight")) {
            activateRecord(record, position);
        } else {
            new TimeRangeTask(httpUtil, record, false, () -> {
                activateRecord(record, position);
            }).execute();
        }
    }


    private void activateRecord(TimeManageRecordBean record, int position) {
        // The device acknowledges this call through onStart; only then is the local copy removed
        // by id, the record marked active and its row redrawn.
        timeManager.setTimeRange(false, record, new ResultListener2() {
            @Override
            public void onError(Exception exception) {
                handleError(exception);
            }

            @Override
            public void onStart() {
                recordDao.deleteById(record.getId());
                record.setActive(true);
                runOnUiThread(() -> refreshItem(position));
            }

            private void refreshItem(int position) {
                adapter.notifyItemChanged(position);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Only delegates, so the TimeRangeTask callback and the light path end in the same removal.
     */
    private void deactivateRecordAt(int position) {
        deactivateRecord(position);
    }

    private void deactivateRecord(int position) {
        // The record is read by position when the call starts, so the list must not be replaced
        // while the request is in flight.
        TimeManageRecordBean record = records.get(position);
        service.removeTimeRange(from, record, new ResultListener2() {

            @Override
            public void onError(Exception exception) {
                // After an error the row is re-bound so its switch shows the record's unchanged
                // active state.
                handleError(exception);
                runOnUiThread(() -> adapter.notifyItemChanged(position));
            }

            @Override
            public void onMessage(String result) {
                // After the device confirms, the record is marked inactive and saved locally so
                // the next load still lists it, then written back at the same position.
                record.setActive(false);
                recordDao.insert(record);
                LeaderApTimeManageActivity.this.records.set(position, record);
                runOnUiThread(() -> refreshItem(position));
            }

            private void refreshItem(int position) {
                adapter.notifyItemChanged(position);
                progressDialog.dismiss();
            }
        });
    }

    private void loadRecords() {
        // Device ranges come first in the list, followed by stored records whose source equals
        // from.
        service.queryTimeRange(from, new ResultListener2() {
            @Override
            public void onError(Exception exception) {
                handleError(exception);
            }


            @Override
            public <T> void onItems(List<T> list) {
                // Records from the device plus the locally stored ones of the same source
                List<TimeManageRecordBean> loaded = new ArrayList<>();
                // The unchecked cast relies on the service delivering TimeManageRecordBean items.
                loaded.addAll((List<? extends TimeManageRecordBean>) list);
                for (TimeManageRecordBean recordBean : recordDao.queryAll()) {
                    if (from.equals(recordBean.getFrom())) {
                        loaded.add(recordBean);
                    }
                }
                // The list is swapped and bound on the UI thread, so the adapter and records
                // change together.
                runOnUiThread(() -> {
                    records = loaded;
                    adapter.setRecords(records);
                    notifyListChanged();
                });
            }

            private void notifyListChanged() {
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
            }
        });
    }

    private void syncTimeAndLoad() {
        // Null only when onCreate found no bean in the intent.
        if (leaderApBean == null) {
            return;
        }
        progressDialog.show();
        String ntpServer = ConfigManager2.getInstance().getValue("NTP_SERVER_ALI");
        String ntpServerUrl = ConfigManager2.getInstance().getValue("NTP_SERVER_URL_ALI");
        // Records load only from onStart, after the NTP setup succeeds and the bean is saved; on
        // error the dialog closes and the old list stays.
        timeManager.configureNtpServer(leaderApBean.getBusinessVapProfile().trim(), ntpServer, ntpServerUrl, new ResultListener2() {
            @Override
            public void onError(Exception exception) {
                handleError(exception);
            }

            @Override
            public void onStart() {
                // A new DAO for LeaderApBean is used because recordDao is bound to
                // TimeManageRecordBean.
                new LeaderApDao<>(context, LeaderApBean.class).save(leaderApBean);
                loadRecords();
            }
        });
    }

    private void handleError(Exception exception) {
        // Connection failures go to HttpUtil's handling, whose callback closes the progress dialog
        // on the UI thread, so every failed request ends the blocking state.
        httpUtil.handleConnectFailure(exception, new HttpUtil.ActionCallback() {
            @Override
            public void onStart() {
                runOnUiThread(() -> progressDialog.dismiss());
            }
        }, "");
    }
}
