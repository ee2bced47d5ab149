/*
 * Lists stored calculation records, newest first, and opens one in BOQNewResultActivity on tap.
 * onCreate reads the locale language, then runs loadRecords, initViews, refreshList and
 * setListeners. This order matters because initViews checks the loaded records and refreshList
 * binds displayRecords. The delete icon opens ClearHistoryDialog, which calls onClearConfirmed to
 * wipe both the database and the shown list.
 */
package com.huawei.boqcal;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.apcalculate.R;
import com.huawei.boqcal.constants.BOQConstants;
import com.huawei.boqcal.dialog.ClearHistoryDialog;
import com.huawei.boqcal.dialog.ClearHistoryListener;
import com.huawei.boqcal.history.HistoryAdapter;
import com.huawei.boqcal.history.HistoryDatabase;
import com.huawei.boqcal.history.HistoryRecord;
import com.huawei.boqcal.view.SliderListView;
import com.huawei.wlanapp.BaseActivity;
import com.huawei.wlanapp.util.click.FastClickUtil;
import com.huawei.wlanapp.util.text.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the history of calculation records and lets the user clear them.
 */
public class BOQHistoryActivity extends BaseActivity
        implements View.OnClickListener, ClearHistoryListener {
    /**
     * All records loaded from the database.
     */
    private List<HistoryRecord> records;
    /**
     * Records to be shown, newest first, with scenario names in the
     * current language.
     */
    private List<HistoryRecord> displayRecords;
    /**
     * List view showing the history records.
     */
    private SliderListView listView;
    /**
     * Delete icons on the TitleBar to clear all history records.
     */
    private ImageView deleteButton;
    /**
     * History record list adapter.
     */
    private HistoryAdapter adapter;
    /**
     * Dialog to confirm whether to clear history.
     */
    private ClearHistoryDialog clearDialog;
    /**
     * Language now selected by user.
     */
    private String language;
    /**
     * Layout shown when there are no records.
     */
    private RelativeLayout noDataLayout;
    /**
     * Layout shown when there are records.
     */
    private RelativeLayout normalLayout;
    /**
     * Title text of the TitleBar.
     */
    private TextView titleText;
    /**
     * Back arrow in the TitleBar; tapping it closes the activity.
     */
    private ImageView backButton;
    /**
     * Class constructor.
     */
    public BOQHistoryActivity() {
        listView = null;
        deleteButton = null;
        // loadRecords replaces records but only appends to displayRecords, so displayRecords must
        // start empty.
        records = new ArrayList<HistoryRecord>(BOQConstants.LIST_CAPACITY);
        displayRecords = new ArrayList<HistoryRecord>(BOQConstants.LIST_CAPACITY);
        adapter = null;
        // Stays empty until onCreate reads the locale, so neither "en" nor "zh" matches before
        // that.
        language = "";
    }

    /**
     * Load records from the database(SQLite) in reverse order and translate
     * the scenario names into the current language.
     */
    private void loadRecords() {
        // The size is read right away, so this relies on queryRecords returning a list rather than
        // null.
        records = HistoryDatabase.getInstance(this).queryRecords((String)null);
        // With no records, displayRecords stays empty and initViews then shows the no-data layout.
        if (records.size() == 0) {
            return;
        }
        // Walking from the last index reverses the stored order: [A, B, C] becomes [C, B, A]. Each
        // entry is a new HistoryRecord, so translating a name leaves the queried records
        // unchanged.
        for (int i = records.size() - 1; i >= 0; --i) {
            HistoryRecord record = new HistoryRecord();
            // The language match ignores case. Each of the five known escaped names maps to a
            // fixed English name, and any other name is copied as is. The English strings must
            // match the "zh" branch exactly, including the full-width comma in the hotel name, so
            // that a name converts in both directions.
            if (StringUtil.isEqualIgnoreCase(language, "en")) {
                String str = records.get(i).getScenarioName();
                if (StringUtil.isEqual(str, "\u79fb\u52a8\u529e\u516c\u3001\u666e\u901a\u5546\u8d85")) {
                    record.setScenarioName("Mobile Office, Shopping Mall");
                } else if (StringUtil.isEqual(str,
                        "\u9152\u5e97\u5bbf\u820d\u3001\u65e0\u7ebf\u533b\u7597")) {
                    record.setScenarioName("Hotel\uff0cDormitory, Wireless medical care");
                } else if (StringUtil.isEqual(str,
                        "\u666e\u901a\u7535\u5b50\u6559\u5ba4\u3001\u5546\u8d85\u5bc6\u96c6\u533a")) {
                    record.setScenarioName("Electronic Classroom");
                } else if (StringUtil.isEqual(str, "\u9ad8\u5bc6\u8986\u76d6")) {
                    record.setScenarioName("High-density coverage");
                } else if (StringUtil.isEqual(str, "\u65e0\u7ebf\u5b9a\u4f4d")) {
                    record.setScenarioName("Wireless positioning");
                } else {
                    record.setScenarioName(records.get(i).getScenarioName());
                }
            } else {
                // The reverse mapping applies for "zh"; any other language keeps the stored name
                // unchanged.
                if (StringUtil.isEqualIgnoreCase(language, "zh")) {
                    String str = records.get(i).getScenarioName();
                    if (StringUtil.isEqual(str, "Mobile Office, Shopping Mall")) {
                        record.setScenarioName("\u79fb\u52a8\u529e\u516c\u3001\u666e\u901a\u5546\u8d85");
                    } else if (StringUtil.isEqual(str, "Hotel\uff0cDormitory, Wireless medical care")) {
                        record.setScenarioName("\u9152\u5e97\u5bbf\u820d\u3001\u65e0\u7ebf\u533b\u7597");
                    } else if (StringUtil.isEqual(str, "Electronic Classroom")) {
                        record.setScenarioName("\u666e\u901a\u7535\u5b50\u6559\u5ba4\u3001\u5546\u8d85\u5bc6\u96c6\u533a");
                    } else if (StringUtil.isEqual(str, "High-density coverage")) {
                        record.setScenarioName("\u9ad8\u5bc6\u8986\u76d6");
                    } else if (StringUtil.isEqual(str, "Wireless positioning")) {
                        record.setScenarioName("\u65e0\u7ebf\u5b9a\u4f4d");
                    } else {
                        record.setScenarioName(records.get(i).getScenarioName());
                    }
                } else {
                    record.setScenarioName(records.get(i).getScenarioName());
                }
            }
            // Only the name, detail and id are carried into the display record.
            record.setDetail(records.get(i).getDetail());
            record.setId(records.get(i).getId());
            displayRecords.add(record);
        }
    }

    private void initViews() {
        noDataLayout = (RelativeLayout)findViewById(R.id.nodata);
        normalLayout = (RelativeLayout)findViewById(R.id.normal);
        deleteButton = (ImageView)findViewById(R.id.title_right_img);
        deleteButton.setImageResource(R.mipmap.title_delete_icon);
        deleteButton.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.tv_title_message);
        titleText.setText(getResources().getString(R.string.historyrecord));
        backButton=(ImageView)findViewById(R.id.tv_title);
        backButton.setOnClickListener(this);
        listView = (SliderListView)findViewById(R.id.h_listview);
        // The layouts are switched only when there are no records; otherwise their visibility is
        // left as it is.
        if (records.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
                // position indexes displayRecords, the same list refreshList hands to the adapter.
                // The id is sent as a String extra, so 7 becomes "7".
                int mID = displayRecords.get(position).getId();
                Intent intent = new Intent(BOQHistoryActivity.this,
                        BOQNewResultActivity.class);
                intent.putExtra("id", "" + mID);
                startActivity(intent);
            }
        });
    }

    private void showClearDialog() {
        // A new dialog is built on each open and kept so that onClearConfirmed can dismiss it.
        clearDialog = new ClearHistoryDialog(this,R.style.dialog,this);
        clearDialog.show();
    }


    public void refreshList() {
        // A fresh adapter is built each call, so a replaced displayRecords list, as in
        // onClearConfirmed, is picked up.
        adapter = new HistoryAdapter(displayRecords, this, language);
        listView.setAdapter(adapter);
    }

    /**
     * Clear history calculation results.
     */
    @Override
    public void onClearConfirmed() {
        // The database is cleared first, then the shown list is emptied, the no-data layout shown,
        // the adapter rebuilt and the dialog closed.
        HistoryDatabase.getInstance(this).clearRecords();
        displayRecords = new ArrayList<HistoryRecord>();
        noDataLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);
        refreshList();
        clearDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_title) {
            this.finish();
        }
        if (id == R.id.title_right_img) {
            // The database is queried again instead of using displayRecords, so the dialog opens
            // only when stored records exist.
            List<HistoryRecord> records = HistoryDatabase.getInstance(this).queryRecords((String)null);
            if ((records != null) && (records.size() != 0)) {
                showClearDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boqactivity_history);
        if (Build.VERSION.SDK_INT >= 21) {
        }
        // The locale's language code, such as "en" or "zh", drives the name translation in
        // loadRecords and is also passed to HistoryAdapter.
        language = getResources().getConfiguration().locale.getLanguage();
        loadRecords();
        initViews();
        refreshList();
        setListeners();
    }

}
