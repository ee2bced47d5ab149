/*
 * Shows a bottom-anchored picker with two wheels: the left wheel lists firstItems, and the right
 * wheel shows defaultItems or otherItems depending on the left selection. Callers set the
 * callback, call showWithSelection to build the dialog with starting indices, and then call
 * showDialog. The right wheel's adapter holds the cityItems list itself, so the change handlers
 * refill that list in place and reset the right index to its middle. Confirming passes the chosen
 * right-wheel text and both indices to the callback, and cancelling the dialog calls onCancel.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.commview.wheelview.view.WheelView;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.apcal.activity.OtherAPTypeActivity;
import com.huawei.wlanapp.commview.wheelview.service.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

public class ApCalPickerDialog
{
    /**
     * Host activity, used for inflating the layout, reading the display and launching the
     * other-type screen.
     */
    private Activity activity;

    // 上方标题相关
    private TextView titleText;

    private TextView cancelText;

    private TextView sureText;

    /**
     * Container of the left wheel, hidden by fillWheels when firstItems is empty.
     */
    private RelativeLayout leftLayout;

    private WheelView provinceWheel;

    private PickerAdapter provinceAdapter;

    private WheelView cityWheel;

    private PickerAdapter cityAdapter;

    private Dialog dialog;

    private String title;

    private PickerCallback callback;

    /**
     * Current left and right selections: set by showWithSelection, updated by the change handlers
     * and read on confirm.
     */
    private int provinceIndex;

    private int cityIndex;

    private List<String> firstItems = new ArrayList<>(16);

    /**
     * Backing list of the right wheel's adapter; it is only cleared and refilled, never replaced,
     * so the adapter always reads the current contents.
     */
    private List<String> cityItems = new ArrayList<>(16);

    private List<String> defaultItems = new ArrayList<>(16);

    /**
     * Right-wheel contents for left index 1; may be null, and then the right wheel keeps whatever
     * it held before.
     */
    private List<String> otherItems = new ArrayList<>(16);

    /**
     * Decides in bindViews whether the other-type entry is shown; it starts false.
     */
    private boolean showOtherType = false;

    /**
     * Keeps the caller's list references rather than copies; firstItems and defaultItems must be
     * non-null because bindViews and fillWheels read them.
     */
    public ApCalPickerDialog(Activity activity, String title, List<String> firstItems, List<String> defaultItems, List<String> items)
    {
        this.activity = activity;
        this.firstItems = firstItems;
        this.defaultItems = defaultItems;
        if (null != items)
        {
            this.otherItems = items;
        }
        else
        {
            this.otherItems = null;
        }
        this.title = title;
    }

    /**
     * 获取对象
     * @return ApCalPickerDialog
     */
    private ApCalPickerDialog buildDialog()
    {
        // 加载布局
        View cityPickerView = LayoutInflater.from(activity).inflate(R.layout.dialog_apcal_wheel, null);

        // 设置弹出窗口宽度
        WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // Stretches the content to the full display width so the sheet spans the bottom of the
        // screen.
        cityPickerView.setMinimumWidth(d.getWidth());

        // 定义弹出窗口
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);

        // 按边缘是否消失
        dialog.setCanceledOnTouchOutside(false);

        // 添加xml布局
        dialog.setContentView(cityPickerView);
        Window dialogWindow = dialog.getWindow();

        // 定义窗口位置
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        // Zero offsets combined with bottom-left gravity pin the window to the bottom-left corner.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.x = 0;
        dialogWindow.setAttributes(lp);
        // Order matters: bindViews fills the view fields that fillWheels and bindButtons
        // dereference.
        bindViews(cityPickerView);
        fillWheels();
        bindButtons();
        return this;
    }

    private void bindButtons()
    {
        // Fires on the back key or any cancel() call; callback must already be set, or this throws
        // a NullPointerException.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                callback.onCancel();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // dismiss() does not fire the OnCancelListener, so this button closes the dialog
                // without calling callback.onCancel.
                dialog.dismiss();
            }
        });
        sureText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // cityIndex must lie within cityItems; if the right list is empty, this get throws
                // IndexOutOfBoundsException.
                final String showAddress = cityItems.get(cityIndex);
                callback.onConfirm(showAddress, provinceIndex, cityIndex);
                dialog.dismiss();
            }
        });
    }

    private void bindViews(View cityPickerView)
    {
        titleText = cityPickerView.findViewById(R.id.dialog_title);
        cancelText = cityPickerView.findViewById(R.id.btn_cancel);
        sureText = cityPickerView.findViewById(R.id.btn_sure);
        provinceWheel = cityPickerView.findViewById(R.id.wv_province);
        cityWheel = cityPickerView.findViewById(R.id.city_province);
        leftLayout = cityPickerView.findViewById(R.id.rl_left);

        View otherApCal = cityPickerView.findViewById(R.id.other_ap_type);
        otherApCal.setVisibility(showOtherType ? View.VISIBLE : View.GONE);
        // Tapping the entry runs onOtherTypeClicked, which leaves the picker for
        // OtherAPTypeActivity.
        otherApCal.setOnClickListener(this::onOtherTypeClicked);

        // Puts the right wheel at the middle of defaultItems; fillWheels later moves it to
        // cityIndex.
        cityWheel.setCurrentItem(defaultItems.size() / 2);
    }

    private void bindProvinceWheel()
    {
        // When a scroll settles, marks the settled item as selected in the adapter and requests a
        // redraw so the highlight follows it.
        provinceWheel.addScrollingListener(new OnWheelScrollListener()
        {
            @Override
            public void onScrollingStarted(WheelView wheel)
            {
                // do nothing
            }

            @Override
            public void onScrollingFinished(WheelView wheel)
            {
                int n_wheel = wheel.getCurrentItem();
                provinceAdapter.setSelectedItem(n_wheel);
                provinceWheel.setNeedRedraw(true); // 刷新数据
            }
        });
        provinceWheel.addChangeListener((wheel, oldValue, newValue) -> onProvinceChanged(wheel, oldValue, newValue));
        // Ends by wiring the right wheel's listeners as well.
        bindCityWheel();
    }

    private void fillWheels()
    {
        // Picks the right wheel's starting contents: defaultItems when the left list is empty, has
        // one entry or sits at index 0; otherwise otherItems if non-null; if otherItems is null
        // the list keeps its previous contents, which are empty on the first build.
        if (firstItems.isEmpty())
        {
            leftLayout.setVisibility(View.GONE);
            cityItems.clear();
            cityItems.addAll(defaultItems);
        }
        else if (firstItems.size() == 1)
        {
            cityItems.clear();
            cityItems.addAll(defaultItems);
        }
        else if (provinceIndex == 0)
        {
            cityItems.clear();
            cityItems.addAll(defaultItems);
        }
        else if (null != otherItems)
        {
            cityItems.clear();
            cityItems.addAll(otherItems);
        }
        // 省级
        provinceAdapter = new PickerAdapter(activity, firstItems, provinceIndex, R.layout.item_pick);
        // 地市级
        cityAdapter = new PickerAdapter(activity, cityItems, cityIndex, R.layout.item_pick);

        // 设置滚轮可见项目的个数
        provinceWheel.setVisibleItems(4);
        provinceWheel.setWheelViewAdapter(provinceAdapter);
        provinceWheel.setCurrentItem(provinceIndex);
        cityWheel.setVisibleItems(4);
        // cityAdapter wraps the cityItems list itself, so later refills in onProvinceChanged show
        // up without building a new adapter.
        cityWheel.setWheelViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(cityIndex);
        titleText.setText(title);
        // Listeners are attached only after the starting positions are set above.
        bindWheels();
    }

    private void bindCityWheel()
    {
        cityWheel.addScrollingListener(new OnWheelScrollListener()
        {
            @Override
            public void onScrollingStarted(WheelView wheel)
            {
                // do nothing
            }

            @Override
            public void onScrollingFinished(WheelView wheel)
            {
                // Same settle handling as the left wheel, applied to the right wheel's adapter.
                int nWheel = wheel.getCurrentItem();
                cityAdapter.setSelectedItem(nWheel);
                cityWheel.setNeedRedraw(true); // 刷新数据
            }
        });
        cityWheel.addChangeListener((wheel, oldValue, newValue) -> onCityChanged(wheel, oldValue, newValue));
    }

    private void bindWheels()
    {
        bindProvinceWheel();
        bindCityWheel();
    }

    /**
     * Closes the picker, calls setUseOtherType with an empty string and opens OtherAPTypeActivity
     * from the host; the callback is not notified.
     */
    private void onOtherTypeClicked(View view)
    {
        dialog.dismiss();
        SingleApplication.getInstance().setUseOtherType("");
        Intent intent = new Intent(activity, OtherAPTypeActivity.class);
        activity.startActivity(intent);
    }

    private void onProvinceChanged(WheelView wheel, int oldValue, int newValue)
    {
        int n_wheel = wheel.getCurrentItem();
        provinceIndex = n_wheel;
        provinceAdapter.setSelectedItem(n_wheel);
        provinceWheel.setNeedRedraw(true); // 刷新数据
        // Index 0 loads defaultItems and index 1 loads otherItems when non-null; any other index
        // leaves the right list as it is.
        if (n_wheel == 0)
        {
            cityItems.clear();
            cityItems.addAll(defaultItems);
        }
        else if (n_wheel == 1)
        {
            if (null != otherItems)
            {
                cityItems.clear();
                cityItems.addAll(otherItems);
            }
        }
        // The right selection jumps to the middle: 5 items give 2, 4 items give 2, and an empty
        // list gives 0.
        cityIndex = cityItems.size() / 2;
        cityAdapter.setSelectedItem(cityIndex);
        cityWheel.setCurrentItem(cityIndex);
        cityWheel.setNeedRedraw(true); // 刷新数据
    }

    private void onCityChanged(WheelView wheelView, int oldValue, int newValue)
    {
        int n_wheel_city = wheelView.getCurrentItem();
        cityAdapter.setSelectedItem(n_wheel_city);
        cityWheel.setNeedRedraw(true); // 刷新数据
        // Keeps cityIndex in step with the wheel so the confirm button reads the visible entry.
        cityIndex = n_wheel_city;
    }

    /**
     * Only builds the dialog, creating a new Dialog and view on each call; showDialog must follow
     * to display it.
     */
    public void showWithSelection(int provinceIndex, int cityIndex)
    {
        this.provinceIndex = provinceIndex;
        this.cityIndex = cityIndex;
        buildDialog();
    }

    public void setCallback(PickerCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Needs showWithSelection to have run first, because dialog is created there.
     */
    public ApCalPickerDialog showDialog() {
        dialog.show();
        return this;
    }

    /**
     * Wheel adapter over a string list; the count and the texts are read from the list on every
     * call.
     */
    private static class PickerAdapter extends AbstractWheelAdapter
    {
        private List<String> items;

        PickerAdapter(Context context, List<String> items, int current, int current_res)
        {
            super(context, current_res, 0, current);
            this.items = items;
            setTextViewResourceId(R.id.tempValue);
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent)
        {
            return super.getItemView(index, cachedView, parent);
        }

        @Override
        public int getItemsCount()
        {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index)
        {
            // String concatenation turns a null entry into the text "null" instead of throwing.
            return "" + items.get(index);
        }
    }
}
