/*
 * Lets the user set device counts and service years for one catalogue package, keeps a live price
 * total, and passes the result to PackageSaveActivity. onCreate runs initView, which binds the
 * adapter to the packageDevices list, and then initData, which fills that list from the catalogue
 * entry found by DealerUtils. When an already saved package is edited, initData also overlays that
 * package's stored details. Every adapter callback (minus, plus, typed number, year) changes a
 * bean in that same list, notifies the adapter and recomputes the total, so the list, the screen
 * and the total stay in step. The confirm button forwards the list as it stands.
 */
package com.huawei.acceptance.modulestation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.datacommon.database.bean.DevicesPackageDetails;
import com.huawei.acceptance.datacommon.database.bean.DevicesPackageInfo;
import com.huawei.acceptance.libcommon.BaseActivity;
import unnamed.ConfirmCallback;
import unnamed.TextChangeListener;
import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.EditTextWatcher;
import unnamed.NumberParser;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.PackageDevicesBean;
import com.huawei.acceptance.modulestation.bean.PackageStoreInfo;
import com.huawei.acceptance.modulestation.adapter.PackageDevicesAdapter;
import com.huawei.acceptance.modulestation.dao.DevicesPackageDetailsDao;
import com.huawei.acceptance.modulestation.util.DealerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditPackageInfoActivity extends BaseActivity implements PackageDevicesAdapter.PackageItemListener {
    private ListView listView;

    private TitleBar titleBar;

    private Button btnConfirm;

    private TextView tvTotal;

    private PackageDevicesAdapter adapter;

    /**
     * Set to this activity in onCreate before initView runs, because the adapter and the DAO are
     * built with it.
     */
    private Context context;

    /**
     * Shared with the adapter: both read and write the same beans, so a change made here shows
     * after notifyDataSetChanged.
     */
    private List<PackageDevicesBean> packageDevices;

    private DevicesPackageDetailsDao packageDetailsDao;

    /**
     * The saved package being edited; it is only read from the intent when IsEdit is true.
     */
    private DevicesPackageInfo packageInfo;

    /**
     * Catalogue key of the package, taken from the saved bean when editing or from the pkID extra
     * otherwise.
     */
    private String packageID;

    private String packageStoreName;

    /**
     * Decides where packageID comes from, whether saved details are overlaid, and whether
     * packageBean is forwarded on confirm.
     */
    private boolean isEdit;

    /**
     * Error icon of the number dialog that is currently open; onNumClick reassigns it for each
     * dialog it inflates, and checkNumRange shows or hides it.
     */
    private ImageView image_error;

    /**
     * Result of the last range check in the open number dialog; onConfirm applies the typed value
     * only when it is true.
     */
    private boolean isCanCommit;

    private void initView() {
        packageDevices = new ArrayList<>();
        titleBar = findViewById(R.id.ll_title);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnConfirm = findViewById(R.id.btn_confirm);
        listView = findViewById(R.id.listview);
        btnConfirm.setOnClickListener(this);
        // The adapter gets this activity as its PackageItemListener, so its row controls call
        // onMinusClick, onPlusClick, onNumClick and onYearChanged.
        adapter = new PackageDevicesAdapter(context, packageDevices, this);
        listView.setAdapter(adapter);
        tvTotal = findViewById(R.id.tv_total);
    }

    private void initData() {
        packageDevices.clear();
        Intent intent = getIntent();
        if (intent != null) {
            isEdit = intent.getBooleanExtra("IsEdit", false);
            if (isEdit) {
                packageInfo = (DevicesPackageInfo) intent.getSerializableExtra("packageBean");
                packageID = packageInfo.getPkID();
            } else {
                packageID = intent.getStringExtra("pkID");
            }
            // Inside this block the local shadows the field of the same name, and the field still
            // holds the saved DevicesPackageInfo used further down. If no catalogue entry is
            // found, the page closes.
            PackageStoreInfo.PackageTypeInfo.PackageInfo packageInfo = DealerUtils.getPackageInfo(context, packageID);
            if (packageInfo == null) {
                finish();
                return;
            }
            packageStoreName = packageInfo.getTitle1();
            // The catalogue beans start with the catalogue's own counts and years; only in edit
            // mode are these replaced below.
            packageDevices.addAll(packageInfo.getList());
        }
        titleBar.setTitle(packageStoreName);
        if (isEdit) {
            packageDetailsDao = new DevicesPackageDetailsDao(context);
            // Refers to the field again, the saved package, whose id keys the stored details.
            if (packageInfo == null) {
                return;
            }
            List<DevicesPackageDetails> detailInfo = packageDetailsDao.queryByPackageId(packageInfo.getId());
            // Apply the saved counts and years to the matching devices of the package
            for (PackageDevicesBean packageDevicesBean : packageDevices) {
                for (DevicesPackageDetails details : detailInfo) {
                    // Details are matched to catalogue devices by name and the first match wins; a
                    // device with no saved row keeps its catalogue values.
                    if (details.getDevicesName().equals(packageDevicesBean.getName())) {
                        packageDevicesBean.setId(details.getDetailsId());
                        packageDevicesBean.setSettingNum(details.getDevicesNum());
                        packageDevicesBean.setYearNum(details.getUserYear());
                        break;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        calculateTotal();
    }

    /**
     * Adds price times count plus the yearly fee times count for every device. A yearNum of 1
     * picks onePrice and any other value picks threePrice. Example: price 100, count 2, year 1 and
     * onePrice 20 give 200 + 40 = 240.
     */
    private void calculateTotal() {
        int totalPrice = 0;
        for (PackageDevicesBean packageInfo :packageDevices) {
            totalPrice += packageInfo.getPrice() * packageInfo.getSettingNum() +
                (packageInfo.getYearNum() == 1 ? packageInfo.getOnePrice() : packageInfo.getThreePrice())
                    * packageInfo.getSettingNum();
        }
        // Example: a total of 1200 gives an 8-character string, so the span below runs from index
        // 3 up to 7 and colours only the four digits.
        String string = "\u603b\u4ef7\uff1a" + totalPrice + "\u5143";
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        // Highlight only the amount between the 3-character prefix and the trailing unit
        builder.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.status_alarm_txt_color)),
                3, (string.length() - 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTotal.setText(builder);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_confirm) {
            Intent packageIntent = new Intent(this, PackageSaveActivity.class);
            // The list is sent as it stands, with every device whatever its count, together with
            // the key and title needed to save it.
            packageIntent.putExtra("packageList", (Serializable)packageDevices);
            packageIntent.putExtra("pkID", packageID);
            packageIntent.putExtra("packageStoreName", packageStoreName);
            packageIntent.putExtra("IsEdit", isEdit);
            if (isEdit) {
                // Only the edit path has a saved bean to hand on.
                packageIntent.putExtra("packageBean", packageInfo);
            }
            startActivity(packageIntent);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_package_info);
        SingleApplication.getInstance().addActivity(this);
        // Context is set before initView because the adapter is built with it, and initView runs
        // before initData because initData fills the list and views that initView creates.
        context = this;
        initView();
        initData();
    }

    @Override
    public void onMinusClick(View v, int position) {
        // Changes the count of the tapped row by one in the shared list; the adapter then re-reads
        // the list and the total is recomputed.
        packageDevices.get(position).setSettingNum(packageDevices.get(position).getSettingNum() - 1);
        adapter.notifyDataSetChanged();
        calculateTotal();
    }

    @Override
    public void onPlusClick(View v, int position) {
        // Same as onMinusClick, one step up.
        packageDevices.get(position).setSettingNum(packageDevices.get(position).getSettingNum() + 1);
        adapter.notifyDataSetChanged();
        calculateTotal();
    }

    @Override
    public void onNumClick(int position) {
        PackageDevicesBean packageDevicesBean = packageDevices.get(position);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_input_num, null);
        // The field now points at this dialog's icon, which checkNumRange shows or hides.
        image_error = contentView.findViewById(R.id.image_error);
        LastInputEditText lastInputEditText = contentView.findViewById(R.id.et_internet_num);
        lastInputEditText.setText("" + packageDevicesBean.getSettingNum());
        // Example: with min 1, max 10 and a current count of 0 this is false, so confirming
        // without typing shows the range toast.
        isCanCommit = checkNumRange(packageDevicesBean.getSettingNum(), packageDevicesBean);
        // isCanCommit is set for the initial value and recomputed when the text changes, so it
        // reflects the last validated input.
        lastInputEditText.addTextChangedListener(new EditTextWatcher(lastInputEditText, "", new TextChangeListener() {
            @Override
            public void onTextChange(EditText inputView, String errorMessage, String input) {
                // The typed text is parsed on every change and checked again against this device's
                // range.
                int internetNum = NumberParser.toInt(input);
                isCanCommit = checkNumRange(internetNum, packageDevicesBean);
            }
        }));
        // Tapping the error icon shows the allowed min-max range as a toast.
        image_error.setOnClickListener(view -> Toast.makeText(context, "当前设备数量范围为" + packageDevicesBean.getMinNum() + "-" + packageDevicesBean.getMaxMum(), Toast.LENGTH_SHORT).show());
        // The icon is hidden when the dialog opens, even if the check above failed; it first
        // appears once the text changes to a value out of range.
        image_error.setVisibility(View.INVISIBLE);
        // Same view as lastInputEditText, looked up again for use in the confirm callback.
        LastInputEditText lastInputEdit = contentView.findViewById(R.id.et_internet_num);
        ConfirmDialog dialog = new ConfirmDialog(this, contentView, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (isCanCommit) {
                    // Empty text is ignored; otherwise the value is parsed and written to the bean
                    // at this position, and then the list and total are refreshed.
                    String inputNum = lastInputEdit.getText().toString();
                    if (TextUtils.isEmpty(inputNum)) {
                        return;
                    }
                    packageDevices.get(position).setSettingNum(Integer.parseInt(inputNum));
                    adapter.notifyDataSetChanged();
                    calculateTotal();
                } else {
                    Toast.makeText(context, "当前设备数量范围为" + packageDevicesBean.getMinNum() + "-" + packageDevicesBean.getMaxMum(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onYearChanged(int position, int year) {
        // The year decides whether calculateTotal uses onePrice or threePrice for this device.
        packageDevices.get(position).setYearNum(year);
        adapter.notifyDataSetChanged();
        calculateTotal();
    }

    /**
     * Bounds are inclusive: with min 1 and max 10, the values 1 and 10 pass while 0 and 11 fail.
     * It needs image_error to be set, which onNumClick does before the first call.
     */
    private boolean checkNumRange(int internetNum, PackageDevicesBean packageDevicesBean) {
        if (internetNum < packageDevicesBean.getMinNum() || internetNum > packageDevicesBean.getMaxMum()) {
            image_error.setVisibility(View.VISIBLE);
            return false;
        } else {
            image_error.setVisibility(View.INVISIBLE);
            return true;
        }
    }
}
