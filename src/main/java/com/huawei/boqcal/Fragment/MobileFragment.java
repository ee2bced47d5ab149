/*
 * Collects the sizing inputs for one WLAN scene, works out AP, switch and AC counts, saves them as
 * a history record and opens the result screen. The area, room-count and terminal-count boxes feed
 * the CalMethod singleton. Each chooser TextView opens an ApcalDialog wheel, shows the picked text
 * and keeps the left and right wheel positions in paired fields so the dialog reopens on the last
 * pick. The scene tag from DataSave, checked against the class-scene string, decides which
 * protocol list is loaded and which AP section is shown. Android calls onCreateView first;
 * onActivityCreated then runs findView, initData and addListener in that order.
 */
package com.huawei.boqcal.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.apcalculate.R;
import com.huawei.boqcal.BOQNewResultActivity;
import com.huawei.boqcal.calmethod.CalMethod;
import com.huawei.boqcal.datamanage.DataSave;
import com.huawei.boqcal.db.DatabaseManager;
import com.huawei.boqcal.db.HistoryResult;
import com.huawei.boqcal.utils.Constants;
import com.huawei.boqcal.wheelview.ApcalDialog;
import com.huawei.boqcal.wheelview.IWheelSelectListener;
import com.huawei.wlanapp.util.commonutil.EasyToast;
import com.huawei.wlanapp.util.eidttextutil.EditTextChangeCallBack;
import com.huawei.wlanapp.util.eidttextutil.EditTextChangeListener;
import com.huawei.wlanapp.util.mathutil.MathUtils;
import com.huawei.wlanapp.util.stringutil.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for every chooser and the calculate button, and as the callback
 * that EditTextChangeListener uses to report text changes in the three input boxes.
 */
public class MobileFragment extends Fragment implements View.OnClickListener, EditTextChangeCallBack {

    // 输入区域
    private EditText etArea;
    /**
     * Room and terminal counts are read as text and turned into int with Integer.parseInt only
     * when StringUtils.isAPcalEmpty says the text is not empty.
     */
    private EditText etRoomnb;
    private EditText etTerminalnb;

    // 带宽和协议选择框
    private TextView bwSpinner;
    private TextView proSpinner;

    // AP类型
    private TextView apNSpinner;
    private TextView apWave1Spinner;
    private TextView apWave2Spinner;

    // 网络规划
    private TextView switchSpinner;
    private TextView portalSpinner;
    private TextView acSpinner;

    private Button calButton;

    /**
     * Set from getActivity() in onCreateView and used for toasts and for reading the class-scene
     * string resource.
     */
    private Context mContext;

    /**
     * Working values that transform copies into the HistoryResult; any field that transform or
     * changAC does not assign is stored as its initial empty string.
     */
    private String sScene = "";
    private String sArea = "";
    private String sRoomnumber = "";
    private String sOpratetime = "";
    private String sBandwidth = "";
    private String sTerminalcount = "";
    /**
     * The chosen list index as a decimal string, the form in which CalMethod receives it; for
     * example, bwRightPos 3 becomes "3".
     */
    private String bandwidthPosition = "";
    private String sProtoltype = "";
    private String protolPosition = "";
    private String sPortaltype = "";
    private String portalPosition = "";
    private String sFloorNb = "";
    private String sFloorroomNb = "";
    private String sAdtype = "";
    private String sAdcount = "";
    private String sAntenna24type = "";
    private String sAntenna24count = "";
    private String sAntenna5type = "";
    private String sAntenna5count = "";
    private String sEnvmessageage = "";
    private String sLocaccuracy = "";
    private String sApType = "";
    private String sApCount = "";
    private String sSwitchType = "";
    private String sSwitchCount = "";
    private String sAcType = "";
    private String sAcCount = "";
    private String sCable = "";
    private String sLoad = "";

    /**
     * Both flags start true and are flipped by mChangeListener; transform computes switch or AC
     * results only while the matching flag is true.
     */
    private boolean blSwitch = true; // 交换机按钮的状态
    private boolean blAC = true; // AC按钮的状态
    private ToggleButton tbAc;
    private ToggleButton tbSwitch;

    /**
     * Taken in initData, so it is null until onActivityCreated has run.
     */
    private CalMethod calmethod;

    // 选择框的列表和选中位置
    private List<String> bandwidthLeftList = new ArrayList<>(16);
    /**
     * The 16-slot lists are replaced in initData by Arrays.asList views of resource arrays, which
     * are fixed in size, so items cannot be added to or removed from them later.
     */
    private List<String> bandwidthRightList = new ArrayList<>(16);
    /**
     * Left and right wheel positions handed back to ApcalDialog as its starting positions and
     * updated from the dialog's setFloor callback.
     */
    private int bwLeftPos;
    private int bwRightPos;

    private List<String> proLeftList = new ArrayList<>(16);
    private List<String> proRightList = new ArrayList<>(16);
    private int proLeftPos;
    private int proRightPos;

    private List<String> apWave2LeftList = new ArrayList<>(16);
    /**
     * Wave AP choosers keep two right-hand lists that both go to ApcalDialog; the spinner's
     * starting text comes from the first one.
     */
    private List<String> apWave2RightList1 = new ArrayList<>(16);
    private List<String> apWave2RightList2 = new ArrayList<>(16);
    private int apWave2LeftPos;
    private int apWave2RightPos;

    private List<String> apWave1LeftList = new ArrayList<>(16);
    private List<String> apWave1RightList1 = new ArrayList<>(16);
    private List<String> apWave1RightList2 = new ArrayList<>(16);
    private int apWave1LeftPos;
    private int apWave1RightPos;

    private List<String> apNLeftList = new ArrayList<>(16);
    private List<String> apNRightList = new ArrayList<>(16);
    private int apNLeftPos;
    private int apNRightPos;

    private List<String> switchLeftList = new ArrayList<>(16);
    private List<String> switchRightList = new ArrayList<>(16);
    private int switchLeftPos;
    private int switchRightPos;

    private List<String> portalLeftList = new ArrayList<>(16);
    private List<String> portalRightList = new ArrayList<>(16);
    private int portalLeftPos;
    private int portalRightPos;

    private List<String> acLeftList = new ArrayList<>(16);
    private List<String> acRightList = new ArrayList<>(16);
    /**
     * Also written by changAC, so the AC wheel reopens on the model that changAC picked.
     */
    private int acRightPos;
    private int acLeftPos;
    /**
     * Sections shown or hidden by scene, protocol choice and the two toggles; the calculation
     * reads only the spinner in whichever AP section matches the protocol position.
     */
    private LinearLayout mbLayoutApN;
    private LinearLayout mbLayoutApWave1;
    private LinearLayout mbLayoutApWave2;
    private LinearLayout mbLayoutSwitchType;
    private LinearLayout mbLayoutAcType;
    private LinearLayout mbLayoutPortalType;
    /**
     * Inflated view kept so findView can look up its children later in onActivityCreated.
     */
    private View mobileLayout;

    /**
     * Inflates without attaching (false), because the fragment manager adds the returned view to
     * the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached here because later handlers need a Context for toasts and resources.
        mContext = getActivity();
        mobileLayout = inflater.inflate(R.layout.boqmobileoffice, container, false);
        return mobileLayout;
    }

    /**
     * Runs after onCreateView, when mobileLayout and the host activity both exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findView must run first: initData writes text into the looked-up views, and addListener
        // attaches listeners to them and sets their visibility.
        findView();
        initData();
        addListener();
    }

    /**
     * Looks up each child of mobileLayout and registers this fragment as the click listener on the
     * seven chooser TextViews; the calculate button gets its listener later in addListener.
     */
    private void findView() {

        // 带宽计算
        bwSpinner = (TextView) mobileLayout.findViewById(R.id.mb_bandwith_spinner);
        bwSpinner.setOnClickListener(this);

        // 三种AP类型的布局
        mbLayoutApN = (LinearLayout) mobileLayout.findViewById(R.id.mb_layout6_1);
        mbLayoutApWave1 = (LinearLayout) mobileLayout.findViewById(R.id.mb_layout6_2);
        mbLayoutApWave2 = (LinearLayout) mobileLayout.findViewById(R.id.mb_layout6_3);

        // 网络规划部分是否显示
        mbLayoutSwitchType = (LinearLayout) mobileLayout.findViewById(R.id.mb_layout7);
        mbLayoutAcType = (LinearLayout) mobileLayout.findViewById(R.id.mb_layout8);
        mbLayoutPortalType = (LinearLayout) mobileLayout.findViewById(R.id.mb_layout9);

        // 输入
        etArea = (EditText) mobileLayout.findViewById(R.id.mbedit_area);
        // Marks the area box as focusable so it can be edited.
        etArea.setFocusable(true);//能够编辑
        etRoomnb = (EditText) mobileLayout.findViewById(R.id.mbedit_room);
        etTerminalnb = (EditText) mobileLayout.findViewById(R.id.mbedit_terminal);

        // 选择框
        proSpinner = (TextView) mobileLayout.findViewById(R.id.mb_protocol_spinner);
        proSpinner.setOnClickListener(this);
        apNSpinner = (TextView) mobileLayout.findViewById(R.id.mb_aptype1_spinner);
        apNSpinner.setOnClickListener(this);
        apWave1Spinner = (TextView) mobileLayout.findViewById(R.id.mb_aptype2_spinner);
        apWave1Spinner.setOnClickListener(this);
        apWave2Spinner = (TextView) mobileLayout.findViewById(R.id.mb_aptype3_spinner);
        apWave2Spinner.setOnClickListener(this);

        switchSpinner = (TextView) mobileLayout.findViewById(R.id.mb_switchtype_spinner);
        switchSpinner.setOnClickListener(this);
        portalSpinner = (TextView) mobileLayout.findViewById(R.id.mb_portaltype_spinner);
        portalSpinner.setOnClickListener(this);
        acSpinner = (TextView) mobileLayout.findViewById(R.id.mb_actype_spinner);
        acSpinner.setOnClickListener(this);

        // The toggles get no listener here; addListener attaches mChangeListener to them.
        tbAc = (ToggleButton) mobileLayout.findViewById(R.id.mb_ifac);
        tbSwitch = (ToggleButton) mobileLayout.findViewById(R.id.mb_ifswitch);
        calButton = (Button) mobileLayout.findViewById(R.id.mb_calculate);
    }

    /**
     * Loads each chooser's wheel lists from string-array resources, sets the default positions and
     * shows the default item's text; each default index must exist in its array, or get() throws
     * IndexOutOfBoundsException.
     */
    private void initData() {

        // 带宽
        String[] bwleftItems = getResources().getStringArray(R.array.bandwidth_choose);
        // Bandwidth defaults to right index 3, so the resource array needs at least four entries.
        bandwidthLeftList = Arrays.asList(bwleftItems);
        String[] bwrightItems1 = getResources().getStringArray(R.array.mb_boundwitch);
        bandwidthRightList = Arrays.asList(bwrightItems1);
        bwLeftPos = 0;
        bwRightPos = 3;
        bwSpinner.setText(bandwidthRightList.get(bwRightPos));

        // 协议
        String[] protoleftItems = getResources().getStringArray(R.array.protocol_choose);
        proLeftList = Arrays.asList(protoleftItems);
        // 判断场景，决定接入协议
        if (DataSave.getInstance().getSceneTag().equals(mContext.getResources().getString(R.string.sclass))) {
            String[] protoRightItems = getResources().getStringArray(R.array.class_protoltype);
            proRightList = Arrays.asList(protoRightItems);
            // The class scene starts the protocol wheel at index 1 and other scenes at 0; the AP
            // section shown in addListener and the AP spinner read in transform both follow this
            // index.
            proRightPos = 1;
        } else {
            String[] protoRightItems = getResources().getStringArray(R.array.mb_protoltype);
            proRightList = Arrays.asList(protoRightItems);
            proRightPos = 0;
        }
        proLeftPos = 0;
        // The spinner shows the text at the default right position; the protocol listener and
        // transform later use only the stored index.
        proSpinner.setText(proRightList.get(proRightPos));

        // 11n的AP
        String[] apNLeftItems = getResources().getStringArray(R.array.left_arr_1);
        apNLeftList = Arrays.asList(apNLeftItems);
        String[] apNRightItems = getResources().getStringArray(R.array.mobile_ap_11n);
        apNRightList = Arrays.asList(apNRightItems);
        apNLeftPos = 0;
        apNRightPos = 0;
        apNSpinner.setText(apNRightList.get(apNRightPos));

        // wave1的AP
        String[] apWave1LeftItems = getResources().getStringArray(R.array.left_arr_2);
        apWave1LeftList = Arrays.asList(apWave1LeftItems);
        // Same scene test as for the protocol list, so the wave AP lists come from the class
        // arrays or the mobile arrays to match the protocol list that was loaded.
        if (DataSave.getInstance().getSceneTag().equals(mContext.getResources().getString(R.string.sclass))) {
            String[] apWave1RightItems1 = getResources().getStringArray(R.array.class_ap_wave1_c);
            String[] apWave1RightItems2 = getResources().getStringArray(R.array.class_ap_wave1_uc);
            apWave1RightList1 = Arrays.asList(apWave1RightItems1);
            apWave1RightList2 = Arrays.asList(apWave1RightItems2);
        } else {
            String[] apWave1RightItems1 = getResources().getStringArray(R.array.mobile_ap_wave1_c);
            String[] apWave1RightItems2 = getResources().getStringArray(R.array.mobile_ap_wave1_uc);
            apWave1RightList1 = Arrays.asList(apWave1RightItems1);
            apWave1RightList2 = Arrays.asList(apWave1RightItems2);
        }
        apWave1LeftPos = 0;
        apWave1RightPos = 0;
        // Starts from the first right-hand list at position 0.
        apWave1Spinner.setText(apWave1RightList1.get(apWave1RightPos));

        // wave2的AP
        String[] apWave2LeftItems = getResources().getStringArray(R.array.left_arr_2);
        apWave2LeftList = Arrays.asList(apWave2LeftItems);
        if (DataSave.getInstance().getSceneTag().equals(mContext.getResources().getString(R.string.sclass))) {
            String[] apWave2RightItems1 = getResources().getStringArray(R.array.class_ap_wave2_c);
            String[] apWave2RightItems2 = getResources().getStringArray(R.array.class_ap_wave2_uc);
            apWave2RightList1 = Arrays.asList(apWave2RightItems1);
            apWave2RightList2 = Arrays.asList(apWave2RightItems2);
        } else {
            String[] apWave2RightItems1 = getResources().getStringArray(R.array.mobile_ap_wave2_c);
            String[] apWave2RightItems2 = getResources().getStringArray(R.array.mobile_ap_wave2_uc);
            apWave2RightList1 = Arrays.asList(apWave2RightItems1);
            apWave2RightList2 = Arrays.asList(apWave2RightItems2);
        }
        apWave2LeftPos = 0;
        apWave2RightPos = 0;
        // Wave2 uses the same left array as wave1 but its own right-hand lists.
        apWave2Spinner.setText(apWave2RightList1.get(apWave2RightPos));

        String[] switchLeftItems = getResources().getStringArray(R.array.switch_choose);
        switchLeftList = Arrays.asList(switchLeftItems);
        String[] switchRightItems = getResources().getStringArray(R.array.mb_switchtype);
        switchRightList = Arrays.asList(switchRightItems);
        switchLeftPos = 0;
        switchRightPos = 0;
        switchSpinner.setText(switchRightList.get(switchRightPos));

        String[] portalLeftItems = getResources().getStringArray(R.array.portal_choose);
        portalLeftList = Arrays.asList(portalLeftItems);
        String[] portalRightItems = getResources().getStringArray(R.array.class_portal);
        portalRightList = Arrays.asList(portalRightItems);
        portalLeftPos = 0;
        // The portal wheel starts at index 1; changAC receives the portal position only after the
        // user picks in the portal dialog, so the starting AC text comes from acRightPos 0.
        portalRightPos = 1;
        portalSpinner.setText(portalRightList.get(portalRightPos));


        String[] acLeftItems = getResources().getStringArray(R.array.ac_choose);
        acLeftList = Arrays.asList(acLeftItems);
        String[] acRightItems = getResources().getStringArray(R.array.mb_actype);
        acRightList = Arrays.asList(acRightItems);
        // The AC chooser starts at position 0 until changAC moves it.
        acRightPos = 0;
        acLeftPos = 0;
        acSpinner.setText(acRightList.get(acRightPos));

        // Fetched last; it is needed only once the user clicks calculate or picks a portal type.
        calmethod = CalMethod.getInstance();
    }

    /**
     * Attaches the toggle, button and text listeners, then sets the first visibility of the AP and
     * network sections.
     */
    private void addListener() {
        // One listener serves both toggles and tells them apart by view id.
        tbAc.setOnCheckedChangeListener(mChangeListener);
        tbSwitch.setOnCheckedChangeListener(mChangeListener);
        calButton.setOnClickListener(this);

        // The same resource string is passed to all three EditTextChangeListeners and comes back
        // to onTextChange as errorToast.
        String inputToast = getResources().getString(R.string.input);

        // 面积添加change输入监听器
        etArea.addTextChangedListener(new EditTextChangeListener(etArea, inputToast, this));

        // roomnumber添加change输入监听器
        etRoomnb.addTextChangedListener(new EditTextChangeListener(etRoomnb, inputToast, this));

        // 终端数添加change输入监听器
        etTerminalnb.addTextChangedListener(new EditTextChangeListener(etTerminalnb, inputToast, this));

        // 初始化时隐藏11n的AP布局
        mbLayoutApN.setVisibility(View.GONE);
        // 判断场景，显示接入类型，不同场景不同类型
        if (DataSave.getInstance().getSceneTag().equals(mContext.getResources().getString(R.string.sclass))) {
            // 教室场景显示wave1的AP
            mbLayoutApWave1.setVisibility(View.VISIBLE);
            // This first choice of section matches the initial protocol index from initData: index
            // 1 (wave1) in the class scene, index 0 (wave2) elsewhere.
            mbLayoutApWave2.setVisibility(View.GONE);
        } else {
            // 其余的使用wave2
            mbLayoutApWave1.setVisibility(View.GONE);
            mbLayoutApWave2.setVisibility(View.VISIBLE);
        }
        // Pushes blSwitch and blAC onto the toggles and shows or hides the switch, AC and portal
        // sections.
        showLayout();
    }

    // 按钮监听
    @Override
    public void onClick(View view) {
        // Dispatches by view id; every chooser case builds a fresh ApcalDialog with its lists and
        // stored positions, shows it, and sets a listener that copies the picked text and
        // positions back into fields.
        switch (view.getId()) {
            // Runs the whole calculation, save and navigation.
            case R.id.mb_calculate:
                transform();
                break;
            case R.id.mb_bandwith_spinner:
                String title = getString(R.string.bandwidth);
                // Passes null as the second right-hand list, as do the other single-list choosers.
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, bandwidthLeftList, bandwidthRightList, null, bwLeftPos, bwRightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        // The spinner's text is what transform later saves as the bandwidth; the
                        // right position is what CalMethod receives.
                        bwSpinner.setText(str);
                        bwLeftPos = leftPostion;
                        bwRightPos = rightPosition;
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
                break;
            case R.id.mb_protocol_spinner:
                String protoltitle = getString(R.string.protocoltype);
                ApcalDialog protolapcal = new ApcalDialog(getActivity(), protoltitle, proLeftList, proRightList, null, proLeftPos, proRightPos);
                protolapcal.show();
                protolapcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        proSpinner.setText(str);
                        // proRightPos decides in transform which AP spinner is read, so this
                        // visibility switch must keep the same index-to-section mapping.
                        proLeftPos = leftPostion;
                        proRightPos = rightPosition;
                        // 判断场景，接入类型的显示
                        if (DataSave.getInstance().getSceneTag().equals(mContext.getResources().getString(R.string.sclass))) {
                            // In the class scene only positions 0 and 1 change the layout, and the
                            // 11n section stays as it was.
                            if (rightPosition == 0) {
                                // wave2
                                mbLayoutApWave1.setVisibility(View.GONE);
                                mbLayoutApWave2.setVisibility(View.VISIBLE);
                            } else if (rightPosition == 1) {
                                // wave1
                                mbLayoutApWave1.setVisibility(View.VISIBLE);
                                mbLayoutApWave2.setVisibility(View.GONE);
                            }
                        } else {
                            // 其他场景
                            if (rightPosition == 0) {
                                // 选中wave2
                                mbLayoutApN.setVisibility(View.GONE);
                                // Position 0 outside the class scene shows only the wave2 section.
                                mbLayoutApWave1.setVisibility(View.GONE);
                                mbLayoutApWave2.setVisibility(View.VISIBLE);
                            } else if (rightPosition == 1) {
                                // 选中wave1
                                mbLayoutApN.setVisibility(View.GONE);
                                mbLayoutApWave1.setVisibility(View.VISIBLE);
                                mbLayoutApWave2.setVisibility(View.GONE);
                            } else if (rightPosition == 2) {
                                // 11n
                                mbLayoutApN.setVisibility(View.VISIBLE);
                                // Position 2 shows only the 11n section; any other position leaves
                                // visibility as it is.
                                mbLayoutApWave1.setVisibility(View.GONE);
                                mbLayoutApWave2.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
                break;
            case R.id.mb_aptype1_spinner:
                String ap1title = getString(R.string.aptype);
                ApcalDialog ap1apcal = new ApcalDialog(getActivity(), ap1title, apNLeftList, apNRightList, null, apNLeftPos, apNRightPos);
                ap1apcal.show();
                ap1apcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        apNSpinner.setText(str);
                        apNLeftPos = leftPostion;
                        apNRightPos = rightPosition;
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
                break;
            case R.id.mb_aptype2_spinner:
                String ap2title = getString(R.string.aptype);
                // The wave1 dialog receives both right-hand lists and the stored left and right
                // positions.
                ApcalDialog ap2apcal = new ApcalDialog(getActivity(), ap2title, apWave1LeftList, apWave1RightList1, apWave1RightList2, apWave1LeftPos, apWave1RightPos);
                ap2apcal.show();
                ap2apcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        apWave1Spinner.setText(str);
                        apWave1LeftPos = leftPostion;
                        apWave1RightPos = rightPosition;
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
                break;
            case R.id.mb_aptype3_spinner:
                String ap3title = getString(R.string.aptype);
                ApcalDialog ap3apcal = new ApcalDialog(getActivity(), ap3title, apWave2LeftList, apWave2RightList1, apWave2RightList2, apWave2LeftPos, apWave2RightPos);
                ap3apcal.show();
                ap3apcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        apWave2Spinner.setText(str);
                        apWave2LeftPos = leftPostion;
                        apWave2RightPos = rightPosition;
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
                break;
            case R.id.mb_switchtype_spinner:
                String swtitle = getString(R.string.switchtype);
                // The switch choice is saved only if blSwitch is still true when calculate is
                // pressed.
                ApcalDialog swapcal = new ApcalDialog(getActivity(), swtitle, switchLeftList, switchRightList, null, switchLeftPos, switchRightPos);
                swapcal.show();
                swapcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        switchSpinner.setText(str);
                        switchLeftPos = leftPostion;
                        switchRightPos = rightPosition;
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
                break;
            case R.id.mb_portaltype_spinner:
                String potitle = getString(R.string.verify);
                ApcalDialog poapcal = new ApcalDialog(getActivity(), potitle, portalLeftList, portalRightList, null, portalLeftPos, portalRightPos);
                poapcal.show();
                poapcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        portalSpinner.setText(str);
                        portalLeftPos = leftPostion;
                        portalRightPos = rightPosition;
                        // Picking an authentication type also re-selects the AC model from the
                        // current terminal, area and room inputs.
                        changAC(rightPosition);
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
                break;
            case R.id.mb_actype_spinner:
                String actitle = getString(R.string.actype);
                ApcalDialog acapcal = new ApcalDialog(getActivity(), actitle, acLeftList, acRightList, null, acLeftPos, acRightPos);
                acapcal.show();
                acapcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        acSpinner.setText(str);
                        acLeftPos = leftPostion;
                        // A manual AC pick here can later be overwritten by changAC when the
                        // portal type is picked again.
                        acRightPos = rightPosition;
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
                break;
            default:
                break;
        }
    }

    // 根据认证方式和终端数量选择AC型号
    private void changAC(int portalRightPos) {
        // Reads the inputs into the shared fields, so they hold the latest text even before
        // transform runs.
        sArea = etArea.getText().toString();
        sTerminalcount = etTerminalnb.getText().toString();
        sRoomnumber = etRoomnb.getText().toString();
        // Converts the stored positions to strings in the form calRoominApCount takes.
        bandwidthPosition = "" + bwRightPos;
        protolPosition = "" + proRightPos;
        int tempRes = 0;
        // 处理当终端数量为空的情况
        if (StringUtils.isAPcalEmpty(sTerminalcount)) {
            // With no terminal count, the number returned by calRoominApCount from area and rooms
            // stands in as the count for choosing the AC.
            tempRes = calmethod.calRoominApCount(sArea, sRoomnumber, sTerminalcount, bandwidthPosition, protolPosition);
        } else {
            // onTextChange clears any text of 8 or more characters, so up to 7 digits reach
            // parseInt and the value fits in an int.
            tempRes = Integer.parseInt(sTerminalcount);
        }
        // Nothing changes when all three inputs are empty; one filled input is enough to go on.
        if (!(StringUtils.isAPcalEmpty(sArea) && StringUtils.isAPcalEmpty(sTerminalcount) && StringUtils.isAPcalEmpty(sRoomnumber))) {
            // Each portal position has its own count thresholds; a band sets the label and the
            // matching acRightPos, which falls from 3 to 0 as the count rises. For position 0, 600
            // gives 500 < 600 <= 1000, so the position becomes 2.
            if (portalRightPos == 0) {
                //数量区间0—500，选择AC6003
                if (tempRes >= 0 && tempRes <= 500) {
                    acSpinner.setText("AC6003");
                    acRightPos = 3;
                }
                //数量区间500-1000，选择AC6005
                else if ((500 < tempRes) && (tempRes <= 1000)) {
                    acSpinner.setText("AC6005");
                    acRightPos = 2;
                } else if ((1000 < tempRes) && (tempRes < 10000)) {
                    acSpinner.setText("AC6605");
                    acRightPos = 1;
                } else {
                    acSpinner.setText("ACU2");
                    acRightPos = 0;
                }
            }
            else if (portalRightPos == 1) {
                // Position 1 uses lower bounds: 0–400 gives position 3, 401–800 gives 2, 801–7999
                // gives 1, and anything else gives 0. For example, 7999 gives 1 and 8000 gives 0.
                if (tempRes >= 0 && tempRes <= 400) {
                    acSpinner.setText("AC6003");
                    acRightPos = 3;
                }
                //数量区间400-800，选择AC6005
                else if ((400 < tempRes) && (tempRes <= 800)) {
                    acSpinner.setText("AC6005");
                    acRightPos = 2;
                }
                //数量大于800，小于8000，选择AC6605
                else if ((800 < tempRes) && (tempRes < 8000)) {
                    acSpinner.setText("AC6605");
                    acRightPos = 1;
                } else {
                    acSpinner.setText("ACU2");
                    acRightPos = 0;
                }
            }
            else if (portalRightPos == 2) {
                //数量区间0—200，选择AC6003
                if (tempRes >= 0 && tempRes <= 200) {
                    // Position 2 has the tightest bounds: 0–200 gives 3, 201–400 gives 2, and
                    // 401–3999 gives 1. Any position other than 0, 1 or 2 leaves the AC choice as
                    // it was.
                    acSpinner.setText("AC6003");
                    acRightPos = 3;
                }
                //数量区间200-400，选择AC6005
                else if ((200 < tempRes) && (tempRes <= 400)) {
                    acSpinner.setText("AC6005");
                    acRightPos = 2;
                } else if ((400 < tempRes) && (tempRes < 4000)) {
                    acSpinner.setText("AC6605");
                    acRightPos = 1;
                }
                else {
                    // Counts of 4000 or more, and negative counts, fall through to position 0.
                    acSpinner.setText("ACU2");
                    acRightPos = 0;
                }
            }
        }
    }

    // 提交计算
    private void transform() {

        // 判断AP类型，根据场景和协议判断，值为那个spinner
        if (DataSave.getInstance().getSceneTag().equals(mContext.getResources().getString(R.string.sclass))) {
            // The mapping from protocol index to AP spinner matches the protocol dialog's
            // visibility switch; if no branch matches, sApType keeps its previous value.
            if (proRightPos == 0) {
                // 选择wave2
                sApType = apWave2Spinner.getText().toString();
            } else if (proRightPos == 1) {
                // 选择wave1
                sApType = apWave1Spinner.getText().toString();
            }
        } else {
            // Outside the class scene, index 2 selects the 11n spinner.
            if (proRightPos == 0) {
                // 选择wave2
                sApType = apWave2Spinner.getText().toString();
            } else if (proRightPos == 1) {
                // 选择wave1
                sApType = apWave1Spinner.getText().toString();
            } else if (proRightPos == 2) {
                // 选择11n
                sApType = apNSpinner.getText().toString();
            }
        }

        // Logs the chosen AP type at error level under the "sym" tag.
        Log.e("sym", sApType);
        sProtoltype = proSpinner.getText().toString();
        protolPosition = "" + proRightPos;
        sArea = etArea.getText().toString();
        sRoomnumber = etRoomnb.getText().toString();
        sTerminalcount = etTerminalnb.getText().toString();


        // Stops with a toast if all three inputs are empty; otherwise each empty input counts as 0
        // below.
        if (StringUtils.isAPcalEmpty(sArea) && StringUtils.isAPcalEmpty(sRoomnumber) && StringUtils.isAPcalEmpty(sTerminalcount)) {
            EasyToast.getInstence().showShort(mContext, getResources().getString(R.string.joke_add));
            return;
        }

        int isArea = 0;
        int isroomnumber = 0;
        int isTerminalcount = 0;
        // Parsing happens only after the emptiness test, so empty text never reaches parseInt.
        if (!StringUtils.isAPcalEmpty(sArea)) {
            isArea = Integer.parseInt(sArea);
        }
        if (!StringUtils.isAPcalEmpty(sRoomnumber)) {
            isroomnumber = Integer.parseInt(sRoomnumber);
        }
        if (!StringUtils.isAPcalEmpty(sTerminalcount)) {
            isTerminalcount = Integer.parseInt(sTerminalcount);
        }

        // Rejects an area of at most half a unit per room; for example, area 40 with 100 rooms
        // gives 0.4 and stops here, while area 60 gives 0.6 and passes.
        if (!StringUtils.isAPcalEmpty(sArea) && !StringUtils.isAPcalEmpty(sRoomnumber) && isArea * 1.0 / isroomnumber <= 0.5) {
            EasyToast.getInstence().showShort(mContext, getResources().getString(R.string.errormsg1));
            return;
        }

        // The same half-unit test applies per terminal, so area 40 with 100 terminals is rejected
        // with a different message.
        if (!StringUtils.isAPcalEmpty(sArea) && !StringUtils.isAPcalEmpty(sTerminalcount) && isArea * 1.0 / isTerminalcount <= 0.5) {
            EasyToast.getInstence().showShort(mContext, getResources().getString(R.string.errormsg2));
            return;
        }

        // 带宽保存
        sBandwidth = bwSpinner.getText().toString();
        // Recomputed here rather than relying on changAC, which runs only after a portal pick.
        bandwidthPosition = "" + bwRightPos;

        // ap的数量计算
        sApCount = "" + calmethod.calRoominApCount(sArea, sRoomnumber, sTerminalcount, bandwidthPosition, protolPosition);

        // For these two AP types the count is scaled to two thirds and rounded up; for example, 10
        // becomes ceil(6.67) = 7. Integer.valueOf needs sApCount to be plain digits, which the int
        // concatenation above ensures.
        if (StringUtils.isEquals(sApType, "AP4051TN") || StringUtils.isEquals(sApType, "AP4030TN")) {
            int apcount = Integer.valueOf(sApCount);
            // Math.ceil yields a double, and MathUtils.double2Long turns it into a whole number
            // before it becomes text again.
            sApCount = "" + MathUtils.double2Long(Math.ceil(apcount * 2.0 / 3.0));
        }

        // 开关交换机
        if (blSwitch) {
            sSwitchType = switchSpinner.getText().toString();
            // The switch count is derived from the AP count after any two-thirds scaling, so that
            // scaling must come first.
            sSwitchCount = calmethod.calSwitchNb(sApCount);
        } else {
            sSwitchType = "";
            sSwitchCount = "";
        }

        // AC的计算
        if (blAC) {
            // The portal type and position are read only when the AC is enabled; when it is
            // disabled, all three AC-related fields are saved as empty.
            sPortaltype = portalSpinner.getText().toString();
            portalPosition = "" + portalRightPos;
            sAcType = acSpinner.getText().toString();
            // The AC count uses the scaled AP count, the raw terminal text, the portal position,
            // the AC type text and Constants.DEFAULT_FIFTY.
            sAcCount = calmethod.calACNb(sApCount, sTerminalcount, portalPosition, sAcType, Constants.DEFAULT_FIFTY);
        } else {
            sPortaltype = "";
            sAcType = "";
            sAcCount = "";
        }

        // The save time is formatted by getcurrentTime, and the scene tag comes from the shared
        // DataSave singleton.
        sOpratetime = getcurrentTime();
        sScene = DataSave.getInstance().getSceneTag();
        // 存入数据库
        HistoryResult hresult = new HistoryResult();
        // Each field of the record is set from the working values, including the ones transform
        // never assigns.
        hresult.setScene(sScene);
        hresult.setOpratetime(sOpratetime);
        hresult.setArea(sArea);
        hresult.setRoomnumber(sRoomnumber);
        hresult.setTerminalcount(sTerminalcount);
        hresult.setBandwidth(sBandwidth);
        hresult.setProtoltype(sProtoltype);
        hresult.setPortaltype(sPortaltype);
        hresult.setFloornb(sFloorNb);
        hresult.setFloorroomnb(sFloorroomNb);
        hresult.setAdtype(sAdtype);
        hresult.setAdcount(sAdcount);
        hresult.setAntenna24type(sAntenna24type);
        hresult.setAntenna24count(sAntenna24count);
        hresult.setAntenna5type(sAntenna5type);
        hresult.setAntenna5count(sAntenna5count);
        hresult.setEnvmessage(sEnvmessageage);
        hresult.setLocaccuracy(sLocaccuracy);
        hresult.setAptype(sApType);
        hresult.setApcount(sApCount);
        hresult.setSwitchtype(sSwitchType);
        hresult.setSwitchcount(sSwitchCount);
        hresult.setActype(sAcType);
        hresult.setAccount(sAcCount);
        hresult.setCable(sCable);
        hresult.setLoad(sLoad);
        // Concurrency is always saved as empty from this screen.
        hresult.setConcurrency("");
        // Counts the stored records before inserting; when the count is exactly 15, deletenew runs
        // first.
        Long num = DatabaseManager.getInstance(getActivity()).querynum();
        if (num == 15) {
            DatabaseManager.getInstance(getActivity()).deletenew();
        }
        // Insert comes before queryMaxId so the id read back is the new row's, assuming ids grow
        // with each insert.
        DatabaseManager.getInstance(getActivity()).insert(hresult);
        int id = DatabaseManager.getInstance(getActivity()).queryMaxId();
        Intent intent = new Intent(getActivity(), BOQNewResultActivity.class);
        // The id and counts travel as strings; the tag "mobile" tells BOQNewResultActivity which
        // screen sent them.
        intent.putExtra("id", "" + id);
        intent.putExtra("aptype", sApType);
        intent.putExtra("apcount", sApCount);
        intent.putExtra("switchtype", sSwitchType);
        intent.putExtra("switchcount", sSwitchCount);
        intent.putExtra("actype", sAcType);
        intent.putExtra("account", sAcCount);
        intent.putExtra("tag", "mobile");
        startActivity(intent);
    }

    /**
     * 输入框事件监听
     */
    @Override
    public void onTextChange(EditText editText, String errorToast, String s) {
        // Looks at the field views themselves rather than the passed text s, and clears a box
        // whose trimmed text has 8 or more characters.
        switch (editText.getId()) {
            case R.id.mbedit_area:
                // For example, "12345678" has 8 characters, so CheckLength returns false and the
                // box is cleared; "1234567" is kept.
                if (!CheckLength(etArea.getText().toString().trim())) {
                    EasyToast.getInstence().showShort(mContext, getResources().getString(R.string.reinput));
                    // Clearing the text changes it again, which calls this method with an empty
                    // string; that passes CheckLength, so the clearing does not repeat.
                    etArea.setText("");
                }
                break;
            case R.id.mbedit_room:
                if (!CheckLength(etRoomnb.getText().toString().trim())) {
                    EasyToast.getInstence().showShort(mContext, getResources().getString(R.string.reinput));
                    etRoomnb.setText("");
                }
                break;
            case R.id.mbedit_terminal:
                if (!CheckLength(etTerminalnb.getText().toString().trim())) {
                    EasyToast.getInstence().showShort(mContext, getResources().getString(R.string.reinput));
                    etTerminalnb.setText("");
                }
                break;
            default:
                break;
        }
    }

    // toggle事件处理
    private CompoundButton.OnCheckedChangeListener mChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Tells the two toggles apart by view id; any other button is ignored.
            int id = buttonView.getId();
            if (id == R.id.mb_ifswitch) {
                // Flips the flag rather than reading isChecked, so the flag and the toggle must
                // agree before each change; showLayout then writes the flag back to the toggle.
                blSwitch = blSwitch ? false : true;
                showLayout();
            } else if (id == R.id.mb_ifac) {
                // Same flip for the AC flag; it controls the AC and portal sections together.
                blAC = blAC ? false : true;
                showLayout();
            }
        }
    };

    //网络模式，交换机和AC按钮的处理
    public void showLayout() {
        // setChecked with the toggle's current state does not call the listener again, so calling
        // this from the listener does not loop.
        tbSwitch.setChecked(blSwitch);
        tbAc.setChecked(blAC);
        // The switch section follows blSwitch alone.
        if (blSwitch) {
            mbLayoutSwitchType.setVisibility(View.VISIBLE);
        } else {
            mbLayoutSwitchType.setVisibility(View.GONE);
        }
        // The AC and portal sections are shown and hidden together, because the portal choice
        // matters only for the AC calculation.
        if (blAC) {
            mbLayoutAcType.setVisibility(View.VISIBLE);
            mbLayoutPortalType.setVisibility(View.VISIBLE);
        } else {
            mbLayoutAcType.setVisibility(View.GONE);
            mbLayoutPortalType.setVisibility(View.GONE);
        }
    }

    //长度必须小于8位
    public Boolean CheckLength(String str) {
        // Works on the length of the string, not its numeric value; it returns a boxed Boolean
        // that callers unbox in their if tests.
        if (str.length() >= 8) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取当前时间并转化为字符串
     */
    @SuppressLint("SimpleDateFormat")
    private String getcurrentTime() {
        // A new formatter is built on each call with the default locale and time zone, giving a
        // 24-hour timestamp with seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        // The string is stored as the record's operation time.
        String str = sdf.format(curDate);
        return str;
    }
}
