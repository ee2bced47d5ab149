/*
 * Shows the delivery state of each configuration item for a device as a list of up to twenty fixed
 * rows. onCreate reads the item list from the launching Intent, then binds the twenty rows from
 * the layout into four parallel lists: row container, item name, status circle and status text. It
 * hides every row past the list size and fills the rest. Row i always shows configStates element
 * i, so the four lists must stay in the same order and be filled before changeViewVisibility and
 * setConfigInfo index into them.
 */
package com.huawei.acceptance.modulestation.tenant.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.ResourceUtils;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.tenant.bean.ConfigDetailBean;
import com.huawei.acceptance.modulestation.tenant.bean.ShowStatusBean;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationStatusActivity extends AppCompatActivity {

    private Context context;

    /**
     * Items to show, in display order. The list built here is replaced by the Intent extra in
     * loadConfigInfo, so its initial capacity plays no part once the screen is shown.
     */
    private List<ConfigDetailBean.DeviceConfig.ConfigState> configStates = new ArrayList<>(16);

    /**
     * Row containers in display order, filled by addRows; its size of twenty caps how many items
     * can be shown and is the fixed bound in changeViewVisibility.
     */
    private List<RelativeLayout> rowViews = new ArrayList<>(16);

    /**
     * Name labels, filled by addItems; the entry at index i receives the name of configStates
     * element i.
     */
    private List<TextView> itemTexts = new ArrayList<>(16);

    /**
     * Status circles, filled by addCircles; each gets a coloured drawable chosen from the item's
     * state.
     */
    private List<ImageView> circleViews = new ArrayList<>(16);

    /**
     * Status labels, filled by addStatus; each gets both the state text and its colour.
     */
    private List<TextView> statusTexts = new ArrayList<>(16);

    /**
     * The twenty name labels below exist only to be looked up in initView and copied into
     * itemTexts in row order; after that all access goes through the list.
     */
    private TextView firstTxt;

    private TextView secondTxt;

    private TextView thirdTxt;

    private TextView forthTxt;

    private TextView fiveTxt;

    private TextView sixTxt;

    private TextView sevenTxt;

    private TextView eightTxt;

    private TextView nineTxt;

    private TextView tenTxt;

    private TextView elevenTxt;

    private TextView twelveTxt;

    private TextView thirteenTxt;

    private TextView fourteenTxt;

    private TextView fifteenTxt;

    private TextView sixteenTxt;

    private TextView seventeenTxt;

    private TextView eighteenTxt;

    private TextView nineteenTxt;

    private TextView twentyTxt;

    /**
     * The twenty status circles, looked up in initView and copied into circleViews in the same row
     * order as the name labels.
     */
    private ImageView firstCircle;

    private ImageView secondCircle;

    private ImageView thirdCircle;

    private ImageView forthCircle;

    private ImageView fiveCircle;

    private ImageView sixCircle;

    private ImageView sevenCircle;

    private ImageView eightCircle;

    private ImageView nineCircle;

    private ImageView tenCircle;

    private ImageView elevenCircle;

    private ImageView twelveCircle;

    private ImageView thirteenCircle;

    private ImageView fourteenCircle;

    private ImageView fifteenCircle;

    private ImageView sixteenCircle;

    private ImageView seventeenCircle;

    private ImageView eighteenCircle;

    private ImageView nineteenCircle;

    private ImageView twentyCircle;

    /**
     * The twenty status labels, looked up in initView and copied into statusTexts in the same row
     * order.
     */
    private TextView firstStatus;

    private TextView secondStatus;

    private TextView thirdStatus;

    private TextView forthStatus;

    private TextView fiveStatus;

    private TextView sixStatus;

    private TextView sevenStatus;

    private TextView eightStatus;

    private TextView nineStatus;

    private TextView tenStatus;

    private TextView elevenStatus;

    private TextView twelveStatus;

    private TextView thirteenStatus;

    private TextView fourteenStatus;

    private TextView fifteenStatus;

    private TextView sixteenStatus;

    private TextView seventeenStatus;

    private TextView eighteenStatus;

    private TextView nineteenStatus;

    private TextView twentyStatus;

    /**
     * The twenty row containers whose visibility changeViewVisibility sets; they are copied into
     * rowViews in the same order as the other lists.
     */
    private RelativeLayout firstView;

    private RelativeLayout secondView;

    private RelativeLayout thirdView;

    private RelativeLayout forthView;

    private RelativeLayout fiveView;

    private RelativeLayout sixView;

    private RelativeLayout sevenView;

    private RelativeLayout eightView;

    private RelativeLayout nineView;

    private RelativeLayout tenView;

    private RelativeLayout elevenView;

    private RelativeLayout twelveView;

    private RelativeLayout thirteenView;

    private RelativeLayout fourteenView;

    private RelativeLayout fifteenView;

    private RelativeLayout sixteenView;

    private RelativeLayout seventeenView;

    private RelativeLayout eighteenView;

    private RelativeLayout nineteenView;

    private RelativeLayout twentyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration_status);
        // Kept in a field because the string and colour lookups in setShowInformation and
        // setImageColor need a Context.
        context = ConfigurationStatusActivity.this;
        // Must run first, because changeViewVisibility and setConfigInfo both read
        // configStates.size().
        loadConfigInfo();
        // Binds the views and fills the four row lists; both calls below index those lists, so
        // they cannot come before this one.
        initView();
        // Hides the unused rows before any text is set, so rows past the list size never show
        // layout defaults.
        changeViewVisibility();
        setConfigInfo();
    }

    /**
     * 获取下发配置信息
     */
    private void loadConfigInfo() {
        // The Intent must carry a list under "configInfo" with at most twenty elements. If the
        // extra is absent, configStates becomes null and the size() call in changeViewVisibility
        // throws. The cast is unchecked, so an element of the wrong type only fails when
        // setConfigInfo calls getFeatureIdentify on it.
        configStates = (List<ConfigDetailBean.DeviceConfig.ConfigState>) getIntent().getSerializableExtra("configInfo");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        TitleBar titleBar = findViewById(R.id.device_config_title);
        // The title bar's back control does the same as the system back action.
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setTitle(ResourceUtils.getString(R.string.config_status_txt, context));
        firstView = (RelativeLayout) findViewById(R.id.first_view);
        firstTxt = (TextView) findViewById(R.id.first_txt);
        firstCircle = (ImageView) findViewById(R.id.first_circle);
        firstStatus = (TextView) findViewById(R.id.first_status);
        secondView = (RelativeLayout) findViewById(R.id.second_view);
        secondTxt = (TextView) findViewById(R.id.second_txt);
        secondCircle = (ImageView) findViewById(R.id.second_circle);
        secondStatus = (TextView) findViewById(R.id.second_status);
        thirdView = (RelativeLayout) findViewById(R.id.third_view);
        thirdTxt = (TextView) findViewById(R.id.third_txt);
        thirdCircle = (ImageView) findViewById(R.id.third_circle);
        thirdStatus = (TextView) findViewById(R.id.third_status);
        forthView = (RelativeLayout) findViewById(R.id.forth_view);
        forthTxt = (TextView) findViewById(R.id.forth_txt);
        forthCircle = (ImageView) findViewById(R.id.forth_circle);
        forthStatus = (TextView) findViewById(R.id.forth_status);
        fiveView = (RelativeLayout) findViewById(R.id.five_view);
        fiveTxt = (TextView) findViewById(R.id.five_txt);
        fiveCircle = (ImageView) findViewById(R.id.five_circle);
        fiveStatus = (TextView) findViewById(R.id.five_status);
        sixView = (RelativeLayout) findViewById(R.id.six_view);
        sixTxt = (TextView) findViewById(R.id.six_txt);
        sixCircle = (ImageView) findViewById(R.id.six_circle);
        sixStatus = (TextView) findViewById(R.id.six_status);
        sevenView = (RelativeLayout) findViewById(R.id.seven_view);
        sevenTxt = (TextView) findViewById(R.id.seven_txt);
        sevenCircle = (ImageView) findViewById(R.id.seven_circle);
        sevenStatus = (TextView) findViewById(R.id.seven_status);
        eightView = (RelativeLayout) findViewById(R.id.eight_view);
        eightTxt = (TextView) findViewById(R.id.eight_txt);
        eightCircle = (ImageView) findViewById(R.id.eight_circle);
        eightStatus = (TextView) findViewById(R.id.eight_status);
        nineView = (RelativeLayout) findViewById(R.id.nine_view);
        nineTxt = (TextView) findViewById(R.id.nine_txt);
        nineCircle = (ImageView) findViewById(R.id.nine_circle);
        nineStatus = (TextView) findViewById(R.id.nine_status);
        tenView = (RelativeLayout) findViewById(R.id.ten_view);
        tenTxt = (TextView) findViewById(R.id.ten_txt);
        tenCircle = (ImageView) findViewById(R.id.ten_circle);
        tenStatus = (TextView) findViewById(R.id.ten_status);
        elevenView = (RelativeLayout) findViewById(R.id.eleven_view);
        elevenTxt = (TextView) findViewById(R.id.eleven_txt);
        elevenCircle = (ImageView) findViewById(R.id.eleven_circle);
        elevenStatus = (TextView) findViewById(R.id.eleven_status);
        twelveView = (RelativeLayout) findViewById(R.id.twelve_view);
        twelveTxt = (TextView) findViewById(R.id.twelve_txt);
        twelveCircle = (ImageView) findViewById(R.id.twelve_circle);
        twelveStatus = (TextView) findViewById(R.id.twelve_status);
        thirteenView = (RelativeLayout) findViewById(R.id.thirteen_view);
        thirteenTxt = (TextView) findViewById(R.id.thirteen_txt);
        thirteenCircle = (ImageView) findViewById(R.id.thirteen_circle);
        thirteenStatus = (TextView) findViewById(R.id.thirteen_status);
        fourteenView = (RelativeLayout) findViewById(R.id.fourteen_view);
        fourteenTxt = (TextView) findViewById(R.id.fourteen_txt);
        fourteenCircle = (ImageView) findViewById(R.id.fourteen_circle);
        fourteenStatus = (TextView) findViewById(R.id.fourteen_status);
        fifteenView = (RelativeLayout) findViewById(R.id.fifteen_view);
        fifteenTxt = (TextView) findViewById(R.id.fifteen_txt);
        fifteenCircle = (ImageView) findViewById(R.id.fifteen_circle);
        fifteenStatus = (TextView) findViewById(R.id.fifteen_status);
        sixteenView = (RelativeLayout) findViewById(R.id.sixteen_view);
        sixteenTxt = (TextView) findViewById(R.id.sixteen_txt);
        sixteenCircle = (ImageView) findViewById(R.id.sixteen_circle);
        sixteenStatus = (TextView) findViewById(R.id.sixteen_status);
        seventeenView = (RelativeLayout) findViewById(R.id.seventeen_view);
        seventeenTxt = (TextView) findViewById(R.id.seventeen_txt);
        seventeenCircle = (ImageView) findViewById(R.id.seventeen_circle);
        seventeenStatus = (TextView) findViewById(R.id.seventeen_status);
        eighteenView = (RelativeLayout) findViewById(R.id.eighteen_view);
        eighteenTxt = (TextView) findViewById(R.id.eighteen_txt);
        eighteenCircle = (ImageView) findViewById(R.id.eighteen_circle);
        eighteenStatus = (TextView) findViewById(R.id.eighteen_status);
        nineteenView = (RelativeLayout) findViewById(R.id.nineteen_view);
        nineteenTxt = (TextView) findViewById(R.id.nineteen_txt);
        nineteenCircle = (ImageView) findViewById(R.id.nineteen_circle);
        nineteenStatus = (TextView) findViewById(R.id.nineteen_status);
        twentyView = (RelativeLayout) findViewById(R.id.twenty_view);
        twentyTxt = (TextView) findViewById(R.id.twenty_txt);
        twentyCircle = (ImageView) findViewById(R.id.twenty_circle);
        twentyStatus = (TextView) findViewById(R.id.twenty_status);
        // These four calls fill the lists in the same row order, first to twentieth, which keeps
        // index i pointing at one row in all of them. Each list is only appended to, so calling
        // initView twice would double them to forty entries.
        addRows();
        addItems();
        addCircles();
        addStatus();
    }

    /**
     * 设置配置页显示信息
     */
    private void setConfigInfo() {
        // Walks configStates by index and writes element i into the i-th row's three views.
        // changeViewVisibility has already made exactly these rows visible. With an empty list
        // nothing is written and every row stays hidden.
        for (int i = 0; i < configStates.size(); i++) {
            // The name and state for one row are worked out together into a ShowStatusBean, so
            // that all four visual properties below come from one source.
            ShowStatusBean showStatusBean = setShowInformation(configStates.get(i).getFeatureIdentify(),
                    configStates.get(i).getState());
            itemTexts.get(i).setText(showStatusBean.getItemContent());
            circleViews.get(i).setBackgroundResource(showStatusBean.getImageId());
            statusTexts.get(i).setText(showStatusBean.getStateText());
            // The colour is a resolved colour int, not a resource id, because setImageColor has
            // already turned it into a colour value.
            statusTexts.get(i).setTextColor(showStatusBean.getStateTextColor());
        }
    }

    /**
     * 获取每一项的内容及状态
     *
     * @param featureIdentify 配置项字段
     * @param state 配置项状态
     * @return 每一项的显示内容
     */
    private ShowStatusBean setShowInformation(String featureIdentify, int state) {
        // Maps the item's identifier to a display name and then adds the state visuals.
        // featureIdentify must be non-null, since contains() and equals() are called on it.
        ShowStatusBean item = new ShowStatusBean();
        String itemName = "";
        // The checks run in this order and the first match wins, so a broader substring placed
        // earlier takes over any identifier that also holds a later one. Most tests use
        // contains(). Only "time" and "radio" need an exact match, so "timesynch" falls past the
        // clock check to the time-sync name and "groupradiodca" falls past the radio check to the
        // DCA name.
        if (featureIdentify.contains("datamonitor")) {
            itemName = ResourceUtils.getString(R.string.data_monitor_txt, context);
        } else if (featureIdentify.contains("lldp")) {
            // The LLDP name is built from the identifier itself in upper case, so "lldp" is shown
            // as "LLDP" and any suffix is kept in capitals.
            itemName = featureIdentify.toUpperCase();
        } else if ("time".equals(featureIdentify)) {
            itemName = ResourceUtils.getString(R.string.clock_config_txt, context);
        } else if (featureIdentify.contains("sysname")) {
            itemName = ResourceUtils.getString(R.string.device_name, context);
        } else if (featureIdentify.contains("domainname")) {
            itemName = ResourceUtils.getString(R.string.domine_name_txt, context);
        } else if (featureIdentify.contains("dhcp")) {
            itemName = "DHCP";
        } else if (featureIdentify.contains("stormsuppression")) {
            itemName = ResourceUtils.getString(R.string.storm_suppress_txt, context);
        } else if (featureIdentify.contains("ssid")) {
            itemName = "SSID";
        } else if (featureIdentify.contains("enablehttp")) {
            itemName = "HTTP";
        } else if ("radio".equals(featureIdentify)) {
            itemName = ResourceUtils.getString(R.string.general_radio_frequency, context);
        } else if (featureIdentify.contains("bootrom")) {
            itemName = "BootROM";
        } else if (featureIdentify.contains("roamingGroup")) {
            itemName = ResourceUtils.getString(R.string.roam_group_txt, context);
        } else if (featureIdentify.contains("initloginuser")) {
            itemName = ResourceUtils.getString(R.string.login_user_txt, context);
        } else if (featureIdentify.contains("vty")) {
            itemName = ResourceUtils.getString(R.string.login_limit_txt, context);
        } else if (featureIdentify.contains("devicevlan")) {
            itemName = ResourceUtils.getString(R.string.device_vlan_txt, context);
        } else if (featureIdentify.contains("dns")) {
            itemName = "DNS";
        } else if (featureIdentify.contains("aspf")) {
            itemName = "ASPF";
        } else if (featureIdentify.contains("nat")) {
            itemName = "NAT";
        } else if (featureIdentify.contains("securitypolicy")) {
            itemName = ResourceUtils.getString(R.string.security_policy_txt, context);
        } else if (featureIdentify.contains("centralapinterface")) {
            itemName = ResourceUtils.getString(R.string.manage_interface_txt, context);
        } else if (featureIdentify.contains("iot")) {
            itemName = "IoT";
        } else if (featureIdentify.contains("timesynch")) {
            itemName = ResourceUtils.getString(R.string.time_sync_txt, context);
        } else if (featureIdentify.contains("groupradiodca")) {
            itemName = ResourceUtils.getString(R.string.radio_dca_txt, context);
        } else {
            // Identifiers that match nothing above are shown upper-cased as they are; for example
            // "snmp" becomes "SNMP".
            itemName = featureIdentify.toUpperCase();
        }
        item.setItemContent(itemName);
        // setImageColor changes the same bean and returns it, so reassigning item here leaves it
        // pointing at the same object.
        item = setImageColor(item, state);
        return item;
    }

    /**
     * 设置每一项状态，并返回显示文案及图片背景
     *
     * @param item 一项信息
     * @param state 当前状态
     * @return 每一项显示状态
     */
    private ShowStatusBean setImageColor(ShowStatusBean item, int state) {
        // These defaults stay in effect for any state outside 0 to 4. In that case the circle's
        // background resource is 0, which removes its background, the status text is empty, and
        // the colour is 0, which is fully transparent.
        int backgroundImage = 0;
        String content = "";
        int color = 0;
        // State codes map as follows: 0 gives green and the success text, 1 orange and the alarm
        // text, 2 grey and the prepare text, 3 red and the failure text, and 4 grey and the
        // sending text. States 2 and 4 share the same drawable and colour, so only their text
        // tells them apart.
        if (state == 0) {
            backgroundImage = R.drawable.circle_green;
            content = ResourceUtils.getString(R.string.success_status, context);
            color = ResourceUtils.getColor(R.color.status_success_txt_color, context);
        } else if (state == 1) {
            backgroundImage = R.drawable.circle_orange;
            content = ResourceUtils.getString(R.string.alarm_status, context);
            color = ResourceUtils.getColor(R.color.status_alarm_txt_color, context);
        } else if (state == 2) {
            backgroundImage = R.drawable.circle_grey;
            content = ResourceUtils.getString(R.string.prepare_status, context);
            color = ResourceUtils.getColor(R.color.word_gray, context);
        } else if (state == 3) {
            backgroundImage = R.drawable.circle_red;
            content = ResourceUtils.getString(R.string.fail_status, context);
            color = ResourceUtils.getColor(R.color.status_fail_txt_color, context);
        } else if (state == 4) {
            backgroundImage = R.drawable.circle_grey;
            content = ResourceUtils.getString(R.string.sending_status, context);
            color = ResourceUtils.getColor(R.color.word_gray, context);
        }
        // All three fields are written on every path, including unknown states, so a bean from
        // this method never carries state visuals left over from earlier use.
        item.setStateText(content);
        item.setImageId(backgroundImage);
        item.setStateTextColor(color);
        return item;
    }

    /**
     * 根据配置的个数来改变控件显示
     */
    private void changeViewVisibility() {
        // Sets every row both ways rather than relying on the layout's default visibility. For
        // example, with three items rows 0 to 2 become VISIBLE and rows 3 to 19 become GONE. More
        // than twenty items makes rowViews.get(20) throw in the first loop.
        int configNum = configStates.size();
        for (int i = 0; i < configNum; i++) {
            rowViews.get(i).setVisibility(View.VISIBLE);
        }
        // The literal 20 must equal the number of rows addRows appends; if a row is added to or
        // removed from the layout, this bound and the add methods must change with it.
        for (int i = configNum; i < 20; i++) {
            rowViews.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * 往集合中加每行控件view
     */
    private void addRows() {
        // The order of these calls decides which layout row shows which list index, so it has to
        // match addItems, addCircles and addStatus position for position.
        rowViews.add(firstView);
        rowViews.add(secondView);
        rowViews.add(thirdView);
        rowViews.add(forthView);
        rowViews.add(fiveView);
        rowViews.add(sixView);
        rowViews.add(sevenView);
        rowViews.add(eightView);
        rowViews.add(nineView);
        rowViews.add(tenView);
        rowViews.add(elevenView);
        rowViews.add(twelveView);
        rowViews.add(thirteenView);
        rowViews.add(fourteenView);
        rowViews.add(fifteenView);
        rowViews.add(sixteenView);
        rowViews.add(seventeenView);
        rowViews.add(eighteenView);
        rowViews.add(nineteenView);
        rowViews.add(twentyView);
    }

    /**
     * 往集合中加每项
     */
    private void addItems() {
        // Same first-to-twentieth order as addRows, so a row's name label shares its container's
        // index.
        itemTexts.add(firstTxt);
        itemTexts.add(secondTxt);
        itemTexts.add(thirdTxt);
        itemTexts.add(forthTxt);
        itemTexts.add(fiveTxt);
        itemTexts.add(sixTxt);
        itemTexts.add(sevenTxt);
        itemTexts.add(eightTxt);
        itemTexts.add(nineTxt);
        itemTexts.add(tenTxt);
        itemTexts.add(elevenTxt);
        itemTexts.add(twelveTxt);
        itemTexts.add(thirteenTxt);
        itemTexts.add(fourteenTxt);
        itemTexts.add(fifteenTxt);
        itemTexts.add(sixteenTxt);
        itemTexts.add(seventeenTxt);
        itemTexts.add(eighteenTxt);
        itemTexts.add(nineteenTxt);
        itemTexts.add(twentyTxt);
    }

    /**
     * 往集合中加小圆形
     */
    private void addCircles() {
        // Same row order as addRows; setConfigInfo sets each circle's background drawable by
        // index.
        circleViews.add(firstCircle);
        circleViews.add(secondCircle);
        circleViews.add(thirdCircle);
        circleViews.add(forthCircle);
        circleViews.add(fiveCircle);
        circleViews.add(sixCircle);
        circleViews.add(sevenCircle);
        circleViews.add(eightCircle);
        circleViews.add(nineCircle);
        circleViews.add(tenCircle);
        circleViews.add(elevenCircle);
        circleViews.add(twelveCircle);
        circleViews.add(thirteenCircle);
        circleViews.add(fourteenCircle);
        circleViews.add(fifteenCircle);
        circleViews.add(sixteenCircle);
        circleViews.add(seventeenCircle);
        circleViews.add(eighteenCircle);
        circleViews.add(nineteenCircle);
        circleViews.add(twentyCircle);
    }

    /**
     * 往集合中加状态
     */
    private void addStatus() {
        // Same row order as addRows; setConfigInfo writes both the text and the colour of each
        // label by index.
        statusTexts.add(firstStatus);
        statusTexts.add(secondStatus);
        statusTexts.add(thirdStatus);
        statusTexts.add(forthStatus);
        statusTexts.add(fiveStatus);
        statusTexts.add(sixStatus);
        statusTexts.add(sevenStatus);
        statusTexts.add(eightStatus);
        statusTexts.add(nineStatus);
        statusTexts.add(tenStatus);
        statusTexts.add(elevenStatus);
        statusTexts.add(twelveStatus);
        statusTexts.add(thirteenStatus);
        statusTexts.add(fourteenStatus);
        statusTexts.add(fifteenStatus);
        statusTexts.add(sixteenStatus);
        statusTexts.add(seventeenStatus);
        statusTexts.add(eighteenStatus);
        statusTexts.add(nineteenStatus);
        statusTexts.add(twentyStatus);
    }
}
