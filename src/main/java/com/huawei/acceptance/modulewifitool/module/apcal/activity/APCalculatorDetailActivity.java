/*
 * Shows and edits the priced equipment lists of an AP planning result, with one tab per pricing
 * package, and exports every package to a CSV file that is then shared. onCreate runs
 * calculatePlan for each package that applies. That call fills five shared price lists and stores
 * them in the plan being calculated, and the five list views always display those same list
 * objects. Switching tabs writes the shown lists back into selectedPlan, swaps selectedPlan for
 * the chosen plan and refills the lists from it. Row edits change PriceBean objects in place
 * through text watchers, and export syncs the current tab before writing each plan.
 */
package com.huawei.acceptance.modulewifitool.module.apcal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.model.CalDetail;
import com.huawei.acceptance.modulewifitool.model.PriceBean;
import com.huawei.acceptance.modulewifitool.model.RoomScene;
import com.huawei.acceptance.modulewifitool.model.SwitchScene;
import com.huawei.acceptance.modulewifitool.model.SwitchPriceCalculator;
import com.huawei.acceptance.modulewifitool.model.PriceCalculator;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import unnamed.ApCalPickerDialog;
import unnamed.AppConstants;
import unnamed.AsteroidEconomyPriceCalculator;
import unnamed.AsteroidQualityPriceCalculator;
import unnamed.CollectionUtils2;
import unnamed.CsvUtils;
import unnamed.FileLogger;
import unnamed.FileUtils2;
import unnamed.MathUtils;
import unnamed.PickerCallback;
import unnamed.CommonAdapter;
import unnamed.PriceSummary;
import unnamed.ShareHelper2;
import unnamed.ViewHolder;
import unnamed.ApCapacityHelper;

public class APCalculatorDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Formats the export timestamp as hour-minute-second followed by the date in parentheses; the
     * result becomes part of the CSV file name.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH-mm-ss(yyyyMMdd)");
    // 选中方案
    private PriceCalculator selectedPlan = new PriceCalculator(this);
    // 优享方案
    private PriceCalculator qualityPlan = new PriceCalculator(this);
    // 普惠方案
    private PriceCalculator economyPlan = new SwitchPriceCalculator(this);
    //室分星际优享方案
    private PriceCalculator asteroidQualityPlan = new AsteroidQualityPriceCalculator(this);
    //室分星际普惠方案
    private PriceCalculator asteroidEconomyPlan = new AsteroidEconomyPriceCalculator(this);
    /**
     * Planning input read from the intent; sections, tabs and CSV content all branch on its isEBG
     * flag.
     */
    private CalDetail detail = null;
    /**
     * Working lists shown in the list views, each paired with one plan accessor: apPrices with
     * service fee prices, switchPrices with engineering prices, acPrices with room prices,
     * arPrices with switch prices and fwPrices with hardware prices. That pairing must match in
     * calculatePlan, syncPlanLists, the tab listener and appendPlanToCsv.
     */
    private List<PriceBean> apPrices = new ArrayList<>();
    private List<PriceBean> switchPrices = new ArrayList<>();
    private List<PriceBean> arPrices = new ArrayList<>();
    private List<PriceBean> fwPrices = new ArrayList<>();
    private List<PriceBean> acPrices = new ArrayList<>();
    private CommonAdapter<PriceBean> apAdapter;
    private CommonAdapter<PriceBean> switchAdapter;
    private CommonAdapter<PriceBean> arAdapter;
    private CommonAdapter<PriceBean> fwAdapter;
    private CommonAdapter<PriceBean> acAdapter;
    /**
     * AP count from the most recent room quote; calculatePlan uses it to size the switch scene and
     * the AC count.
     */
    private int apCount;
    /**
     * Tab now selected; it also decides which switch models the picker offers.
     */
    private CalDetail.Package currentPackage = CalDetail.Package.EXPERIENCE_PRICEE;
    /**
     * Names the plan variable the shown lists belong to, so the tab listener knows where to store
     * them before loading another plan.
     */
    private CalDetail.Package previousPackage = CalDetail.Package.EXPERIENCE_PRICEE;
    private Context context;

    /**
     * Switch models offered for the quality and economy packages.
     */
    private static final List<String> switchTypesStandard = Arrays.asList(
            "S5335-L8P2T4X-A-V2",
            "S5335-L24P4XE-A-V2",
            "S5335-S48P4XE-V2",
            "S3510-L16P2SR-A",
            "S6330-H48X6C-A",
            "S5531-H48HB4XZ",
            "S5531-S32ST4X",
            "S9300X-04"
    );

    /**
     * Models offered by the picker whose choice is added to the AC list.
     */
    private static final List<String> apTypes = Arrays.asList(
            "AirEngine 9700-M1",
            "AC6805",
            "AC6508"
    );

    /**
     * Switch models offered for the two asteroid packages.
     */
    private static final List<String> switchTypesOther = Arrays.asList(
            "S5531-L8P2HT-RUA ",
            "S5531-L16P2SR-RUA",
            "S5531-H48HB4XZ",
            "S5531-S32ST4X",
            "S9300X-04"
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_calculator_detail);
        context = this;
        TitleBar titleBar = findViewById(R.id.title);
        titleBar.setTitleWithBack(getString(R.string.planning_details), this::onBackClick);
        ListView lvApList = findViewById(R.id.ap_list_view);
        ListView lvSwitchList = findViewById(R.id.switch_listview);
        TextView tvTitle = findViewById(R.id.txt_title);
        // A missing "extra" value, or one that is not a CalDetail, falls back to an empty
        // CalDetail, so later calls on detail never meet null.
        Object detailObj = getIntent().d().get("extra");
        detail = detailObj instanceof CalDetail ? (CalDetail) detailObj : new CalDetail();
        tvTitle.setText(detail.getName());
        // Only these three calculators get the EBG high-end flag; the asteroid calculators keep
        // their default.
        selectedPlan.setHighEnd(detail.isEBG());
        qualityPlan.setHighEnd(detail.isEBG());
        economyPlan.setHighEnd(detail.isEBG());
        // Each calculatePlan call clears and refills the shared lists, so qualityPlan runs last.
        // The lists then still hold its results when the first tab's selection hands them to
        // selectedPlan.
        calculatePlan(economyPlan);
        if (!detail.isEBG()) {
            calculatePlan(asteroidQualityPlan);
            calculatePlan(asteroidEconomyPlan);
        }
        calculatePlan(qualityPlan);
        TabLayout tabs = findViewById(R.id.tab_layout_first_title);
        // All five adapters must exist before any tab is added, because the tab listener notifies
        // every one of them.
        setupApSection(lvApList);
        setupSwitchSection(lvSwitchList);
        setupArSection(detail);
        setupFwSection(detail);
        setupAcSection(detail);
        // The listener is attached before the tabs are added. Adding the first tab to an empty
        // TabLayout selects it, which fires onTabSelected for the quality package.
        setupTabListener(tabs);
        tabs.addTab(createTab(tabs, CalDetail.Package.EXPERIENCE_PRICEE));
        // The economy tab is left out when an EBG plan has an indoor distributed scene; the same
        // check decides whether export writes the economy plan.
        if (hasNoIndoorDistributedScene()) {
            tabs.addTab(createTab(tabs, CalDetail.Package.ECONOMY_PRICE));
        }
        if (!detail.isEBG()) {
            tabs.addTab(createTab(tabs, CalDetail.Package.ASTEROID_EXPERIENCE_PRICEE));
            tabs.addTab(createTab(tabs, CalDetail.Package.ASTEROID_ECONOMY_PRICEE));
        }
        setupExportButton();
    }

    /**
     * 创建价格列表适配器
     * @param prices priceList
     * @return CommonAdapter
     */
    private CommonAdapter<PriceBean> createPriceAdapter(List<PriceBean> prices) {
        // The delete button removes the row's item from the very list this adapter shows, which is
        // one of the activity's five lists, so syncPlanLists and export see the removal.
        return new CommonAdapter<PriceBean>(this, prices,
                R.layout.item_room_scene_layout_detail) {
            @Override
            public void convert(ViewHolder helper, PriceBean item) {
                bindPriceItem(helper, item, view -> {
                    prices.remove(item);
                    notifyDataSetChanged();
                });
            }
        };
    }

    private void setupTabListener(TabLayout tabs) {
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the Package that createTab attached to the tab.
                currentPackage = (CalDetail.Package) tab.getTag();
                // 保存上一个方案的编辑结果，再切换到新选中的方案
                syncPlanLists();
                // Any package other than the three named here, that is EXPERIENCE_PRICEE, maps to
                // qualityPlan, both when storing and when loading.
                if (previousPackage == CalDetail.Package.ECONOMY_PRICE) {
                    economyPlan = selectedPlan;
                } else if (previousPackage == CalDetail.Package.ASTEROID_EXPERIENCE_PRICEE) {
                    asteroidQualityPlan = selectedPlan;
                } else if (previousPackage == CalDetail.Package.ASTEROID_ECONOMY_PRICEE) {
                    asteroidEconomyPlan = selectedPlan;
                } else {
                    qualityPlan = selectedPlan;
                }
                if (currentPackage == CalDetail.Package.ECONOMY_PRICE) {
                    selectedPlan = economyPlan;
                } else if (currentPackage == CalDetail.Package.ASTEROID_EXPERIENCE_PRICEE) {
                    selectedPlan = asteroidQualityPlan;
                } else if (currentPackage == CalDetail.Package.ASTEROID_ECONOMY_PRICEE) {
                    selectedPlan = asteroidEconomyPlan;
                } else {
                    selectedPlan = qualityPlan;
                }
                // Recorded before the lists are refilled, so the next switch stores them under
                // this package.
                previousPackage = currentPackage;
                // The lists are cleared and refilled in place rather than replaced, because the
                // adapters hold references to these exact list objects.
                clearPriceLists();
                apPrices.addAll(selectedPlan.getServiceFeePrices());
                switchPrices.addAll(selectedPlan.getEngineeringPrices());
                acPrices.addAll(selectedPlan.getRoomPrices());
                arPrices.addAll(selectedPlan.getSwitchPrices());
                fwPrices.addAll(selectedPlan.getHardwarePrices());
                apAdapter.notifyDataSetChanged();
                switchAdapter.notifyDataSetChanged();
                acAdapter.notifyDataSetChanged();
                arAdapter.notifyDataSetChanged();
                fwAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private TabLayout.Tab createTab(TabLayout tabs, CalDetail.Package price) {
        return tabs.newTab().setText(price.getTitle(this)).setTag(price);
    }

    private void setupApSection(ListView lvApList) {
        apAdapter = createPriceAdapter(apPrices);
        lvApList.setAdapter(apAdapter);
        findViewById(R.id.add_ap).setOnClickListener(this::onAddApClick);
    }

    private void setupSwitchSection(ListView lvSwitchList) {
        if (detail.isEBG()) {
            findViewById(R.id.layout_switch).setVisibility(View.GONE);
        }
        switchAdapter = createPriceAdapter(switchPrices);
        lvSwitchList.setAdapter(switchAdapter);
        findViewById(R.id.add_switch).setOnClickListener(this::onAddSwitchClick);
    }

    private void setupArSection(CalDetail detail) {
        if (detail.isEBG() || !detail.isHasAR()) {
            findViewById(R.id.layout_ar).setVisibility(View.GONE);
        }
        ListView lvArList = findViewById(R.id.ar_listview);
        arAdapter = createPriceAdapter(arPrices);
        lvArList.setAdapter(arAdapter);
    }

    private void setupFwSection(CalDetail detail) {
        if (detail.isEBG() || !detail.hasFW()) {
            findViewById(R.id.layout_fw).setVisibility(View.GONE);
        }
        ListView lvFwList = findViewById(R.id.fw_listview);
        fwAdapter = createPriceAdapter(fwPrices);
        lvFwList.setAdapter(fwAdapter);
    }

    private void setupAcSection(CalDetail detail) {
        if (!detail.isEBG()) {
            findViewById(R.id.layout_ac).setVisibility(View.GONE);
        }
        ListView lvAcList = findViewById(R.id.ac_listview);
        acAdapter = createPriceAdapter(acPrices);
        lvAcList.setAdapter(acAdapter);
        findViewById(R.id.add_ac).setOnClickListener(this::onAddAcClick);
    }

    private void setupExportButton() {
        findViewById(R.id.txt_export).setOnClickListener(this::onExportClick);
    }

    private void bindPriceItem(ViewHolder helper, PriceBean item, View.OnClickListener deleteListener) {
        TextView tvName = (TextView) helper.getView(R.id.txt_name);
        tvName.setText(item.getName());
        EditText edtNum = (EditText) helper.getView(R.id.edt_num);
        ApCapacityHelper.getInstance().bindCountInput(edtNum, item.getCount(),
                createTextWatcher(text -> applyCountText(item, text)));
        EditText edtPrice = (EditText) helper.getView(R.id.edt_price);
        ApCapacityHelper.getInstance().bindPriceInput(edtPrice, createTextWatcher(text -> applyPriceText(item, text)));
        // A price of zero or less is shown as an empty field instead of a number.
        edtPrice.setText(item.getPrice() > 0 ? String.valueOf(item.getPrice()) : "");
        // The filter is set after the stored value is written, so it checks only later input.
        edtPrice.setFilters(new InputFilter[]{APCalculatorDetailActivity::filterPriceInput});
        helper.getView(R.id.img_delete).setOnClickListener(deleteListener);
    }

    private static void applyCountText(PriceBean item, String text) {
        // Runs on every change to the quantity field and writes straight into the row's PriceBean.
        item.setCount(MathUtils.stringToIntOrZero(text));
    }

    private static void applyPriceText(PriceBean item, String text) {
        // Rounds the typed value to at most two decimals with DecimalFormat "#.##", so "3.456" is
        // formatted as "3.46" before conversion. Empty or non-numeric text, such as a cleared
        // field, throws NumberFormatException, which is logged and leaves the previous price in
        // place.
        try {
            item.setPrice(MathUtils.stringToDouble(new DecimalFormat("#.##").format(Double.parseDouble(text))));
        } catch (NumberFormatException exception) {
            FileLogger.getInstance().log("error", "get price fail");
        }
    }

    // 价格最多保留两位小数，总长度不超过9位
    private static CharSequence filterPriceInput(CharSequence source, int start,
                                                 int end, Spanned dest, int dstart, int dend) {
        // The check uses the existing text with the new input appended at its end; dstart and dend
        // are not consulted. Returning "" rejects the input and returning null accepts it.
        // Example: "12.34" plus "5" gives "12.345", with the point at index 2, and 6 - 2 = 4 > 3,
        // so the input is rejected.
        String dValue = dest.toString();
        String fullText = new StringBuilder(dValue).append(source.toString()).toString();
        if (fullText.contains(".")) {
            int pointPos = fullText.indexOf(".");
            if (fullText.length() - pointPos > 3) {
                return "";
            }
        }
        // Caps the combined text at nine characters, so "123456789" plus "0" is rejected.
        if (fullText.length() > 9) {
            return "";
        }
        return null;
    }

    private TextWatcher createTextWatcher(final TextInputListener listener) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged forwards anything, handing the listener the field's whole
                // text after each edit.
                String newTxt = s.toString();
                listener.onTextEntered(newTxt);
            }
        };
    }

    private void onAddAcClick(View v) {
        showApTypeDialog();
    }

    private void onAddSwitchClick(View v) {
        showSwitchTypeDialog();
    }

    private void showApTypeDialog() {
        String actype = getString(R.string.actype);
        ApCalPickerDialog apCalPickerDialog = new ApCalPickerDialog(this, actype,
                new ArrayList<>(), apTypes, null);
        apCalPickerDialog.showWithSelection(0, 0);
        apCalPickerDialog.showDialog();
        apCalPickerDialog.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String txt, int selectedFlag, int select) {
                // The chosen model becomes a new AC row with count 0; cancelling adds nothing.
                PriceBean priceBean = new PriceBean(txt, 0);
                acPrices.add(priceBean);
                acAdapter.notifyDataSetChanged();
            }
            @Override
            public void onCancel() {
            }
        });
    }

    private void showSwitchTypeDialog() {
        String switchType = getString(R.string.switchtype);
        // The quality and economy packages choose from switchTypesStandard, and the asteroid
        // packages choose from switchTypesOther.
        List<String> switchList = (currentPackage == CalDetail.Package.ECONOMY_PRICE
                || currentPackage == CalDetail.Package.EXPERIENCE_PRICEE)
                ? switchTypesStandard
                : switchTypesOther;
        ApCalPickerDialog apCalPickerDialog = new ApCalPickerDialog(this, switchType,
                new ArrayList<>(), switchList, null);
        apCalPickerDialog.showWithSelection(0, 0);
        apCalPickerDialog.showDialog();
        apCalPickerDialog.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String txt, int selectedFlag, int select) {
                // Each confirmed switch adds four rows, all with count 0: the chosen model, then a
                // gigabit optical module, a 10GE optical module and a 10GE board.
                PriceBean priceBean = new PriceBean(txt, 0);
                switchPrices.add(priceBean);
                switchPrices.add(new PriceBean(
                        getString(R.string.gigabit_optical_module), 0));
                switchPrices.add(new PriceBean(
                        getString(R.string.optical_10GE_module), 0));
                switchPrices.add(new PriceBean(
                        getString(R.string.board_10GE), 0));
                switchAdapter.notifyDataSetChanged();
            }
            @Override
            public void onCancel() {
            }
        });
    }

    private void onAddApClick(View v) {
        Intent intent = new Intent(context, OtherAPTypeActivity.class);
        // onActivityResult matches request code 100.
        startActivityForResult(intent, 100);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onExportClick(View v) {
        // Export needs at least one row in the AP list, and that list holds only the current tab's
        // content.
        if (CollectionUtils2.isEmpty(apPrices)) {
            Toast.makeText(context, getString(R.string.the_ap_plan_cannot_be_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // Pushes the current tab's edits into selectedPlan, which is the same object as that tab's
        // plan variable written below.
        syncPlanLists();
        String deviceName = detail.getName();
        Date date = new Date();
        String format = timeFormat.format(date);
        // The file name is the plan name plus a timestamp at one-second resolution, so two exports
        // of one plan within the same second target the same path.
        String fileName = AppConstants.xlsDir + deviceName + "_" + format + ".csv";
        FileUtils2.createFile(fileName);
        File csvFile = new File(fileName);
        List<String[]> data = new ArrayList<>();
        // Plans appear in tab order: quality first, then economy when its tab exists, then both
        // asteroid plans for non-EBG input.
        data.add(new String[]{getString(R.string.quality_edition)});
        appendPlanToCsv(data, qualityPlan);
        if (hasNoIndoorDistributedScene()) {
            data.add(new String[]{getString(R.string.economy_edition)});
            appendPlanToCsv(data, economyPlan);
        }
        if (!detail.isEBG()) {
            data.add(new String[]{getString(R.string.asteroid_quality_edition)});
            appendPlanToCsv(data, asteroidQualityPlan);
            data.add(new String[]{getString(R.string.asteroid_economy_edition)});
            appendPlanToCsv(data, asteroidEconomyPlan);
        }
        // If writing fails, the method returns without opening the share chooser.
        if (!CsvUtils.exportCsv(data, csvFile)) {
            return;
        }
        ShareHelper2.getInstance().shareViaChooser(this, fileName, "", "");
    }

    private boolean hasNoIndoorDistributedScene() {
        // Only EBG plans can exclude the economy package. Non-EBG input or an empty AP scene list
        // gives true, and a single INDOOR_DISTRIBUTED room scene gives false.
        if (!detail.isEBG()) {
            return true;
        }
        if (CollectionUtils2.isEmpty(detail.getApList())) {
            return true;
        }
        for (RoomScene scene : detail.getApList()) {
            if (scene.getType() == RoomScene.Type.INDOOR_DISTRIBUTED) {
                return false;
            }
        }
        return true;
    }

    private void clearPriceLists() {
        apPrices.clear();
        switchPrices.clear();
        acPrices.clear();
        arPrices.clear();
        fwPrices.clear();
    }

    private void syncPlanLists() {
        // Hands the five shown lists to selectedPlan using the same accessor pairing as
        // calculatePlan.
        selectedPlan.setServiceFeePrices(apPrices);
        selectedPlan.setEngineeringPrices(switchPrices);
        selectedPlan.setRoomPrices(acPrices);
        selectedPlan.setSwitchPrices(arPrices);
        selectedPlan.setHardwarePrices(fwPrices);
    }

    private void calculatePlan(PriceCalculator pkg) {
        // Uses the shared lists as scratch space and overwrites whatever they held; it runs only
        // from onCreate, before any tab exists.
        clearPriceLists();
        PriceSummary res = pkg.buildRoomQuote(detail.getApList());
        if (!CollectionUtils2.isEmpty(res.getPrices())) {
            apPrices.addAll(res.getPrices());
        }
        // Stored before the switch step, because the switch scene is sized from this count.
        apCount = res.getCount();
        if (!detail.isEBG()) {
            SwitchScene switchScene = detail.getSwitchList();
            if (switchScene != null) {
                switchScene.setAPCount(apCount);
                // Switch models are chosen from the scene only after its AP count is set, and then
                // they are priced.
                List<PriceBean> prices = pkg.buildSwitchPrices(pkg.selectSwitchModels(switchScene));
                switchPrices.addAll(prices);
            }
        }
        // The 5G AR row is added only when the main AR count is also positive.
        if (detail.getArCount() > 0) {
            arPrices.add(new PriceBean(detail.getArType(), detail.getArCount()));
            if (detail.getAr5gCount() > 0) {
                arPrices.add(new PriceBean(detail.getAr5gType(), detail.getAr5gCount()));
            }
        }
        if (detail.getFwCount() > 0) {
            fwPrices.add(new PriceBean(detail.getFwType(), detail.getFwCount()));
        }
        if (detail.isEBG()) {
            String acType = detail.getAcType();
            // The AC count is the larger of what the terminals and the APs need, each rounded up;
            // the double casts keep integer division from truncating. For example, 500 terminals
            // at 200 per AC gives ceil(2.5) = 3, and 10 APs at 64 per AC gives 1, so 3 ACs are
            // priced.
            int countByUser = (int) Math.ceil((double) detail.getAcTerminals()
                    / ApCapacityHelper.getInstance().getTerminalsPerAc(acType));
            int countByAp = (int) Math.ceil((double) apCount / ApCapacityHelper.getInstance().getApsPerAc(acType));
            int acCount = Math.max(countByUser, countByAp);
            acPrices.add(new PriceBean(acType, acCount));
        }
        // Stores the filled lists into the plan being calculated.
        pkg.setServiceFeePrices(apPrices);
        pkg.setEngineeringPrices(switchPrices);
        pkg.setRoomPrices(acPrices);
        pkg.setSwitchPrices(arPrices);
        pkg.setHardwarePrices(fwPrices);
    }

    private void appendPlanToCsv(List<String[]> data, PriceCalculator pkg) {
        // EBG plans write only the AP and AC sections; other plans write the AP, switch, AR and
        // firewall sections. This matches the layouts onCreate hides.
        appendPlanSection(getString(R.string.ap_planning), pkg.getServiceFeePrices(), data);
        if (detail.isEBG()) {
            appendPlanSection(getString(R.string.ac_planning), pkg.getRoomPrices(), data);
        } else {
            appendPlanSection(getString(R.string.switch_planning), pkg.getEngineeringPrices(), data);
            appendPlanSection(getString(R.string.ar_planning), pkg.getSwitchPrices(), data);
            appendPlanSection(getString(R.string.firewall_planning), pkg.getHardwarePrices(), data);
        }
        data.add(new String[]{""});
        // The total row puts its label in the third column and pkg.totalPrice() in the fourth,
        // with blank rows before and after it.
        data.add(new String[]{"", "", getString(R.string.ap_total_price), pkg.totalPrice() + ""});
        data.add(new String[]{""});
    }

    private void appendPlanSection(String title, List<PriceBean> pkg, List<String[]> data) {
        // The header row carries the section title in the first column; item rows leave that
        // column empty and list name, count and unit price.
        data.add(new String[]{title, getString(R.string.product_name),
                getString(R.string.quantity), getString(R.string.ap_unit_price_excel)});
        for (PriceBean price : pkg) {
            data.add(new String[]{"", price.getName(), price.getCount() + "", price.getPrice() + ""});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data for request 100 adds an AP row named by the type stored in
        // SingleApplication.
        if (requestCode == 100 && data != null) {
            String useOtherType = SingleApplication.getInstance().getUseOtherType();
            PriceBean priceBean = new PriceBean(useOtherType);
            apPrices.add(priceBean);
            apAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up an AP type left in SingleApplication and adds it as an AP row, then clears the
        // stored value so later resumes do not add it again.
        String useOtherType = SingleApplication.getInstance().getUseOtherType();
        if (TextUtils.isEmpty(useOtherType)) {
            return;
        }
        PriceBean priceBean = new PriceBean(useOtherType);
        apPrices.add(priceBean);
        apAdapter.notifyDataSetChanged();
        SingleApplication.getInstance().setUseOtherType("");
    }

    /**
     * Callback used by createTextWatcher to pass on the field's full text after each change.
     */
    interface TextInputListener {
        void onTextEntered(String text);
    }
}
