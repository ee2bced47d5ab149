package com.huawei.wlanapp.commview.wheelview.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的具体实现
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /**
     * 默认字体颜色
     */
    public static final int DEFAULT_TEXT_COLOR = 0xFF101010;

    /**
     * 标签字体颜色
     */
    public static final int LABEL_COLOR = 0xFF700070;

    /**
     * 默认字体大小
     */
    public static final int DEFAULT_TEXT_SIZE = 18;

    /**
     * 没有资源默认值
     */
    protected static final int NO_RESOURCE = 0;

    /**
     * 文本视图项目资源
     * ConstantValue: -1
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    private static final AcceptanceLogger LOGGER = AcceptanceLogger.getInstence();

    private int maxsize;

    private int minsize;

    // Text settings
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;
    private int currentIndex = 0;

    /**
     * Holds every distinct text view handed out by getItem, for getTestViews. Recycled views are
     * not added again.
     */
    private List<View> arrayList = null;

    // Current context
    protected Context context;
    // Layout inflater
    protected LayoutInflater inflater;

    // Items resources
    protected int itemResourceId;
    protected int itemTextResourceId;
    protected int itemImageResourceId;

    // Empty items resources
    protected int emptyItemResourceId;

    /**
     * 滚轮的具体实现
     *
     * @param context        上下文
     * @param itemResource   item id
     * @param itemTextResource item text id
     * @param currentIndex int
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex) {

        super(context, itemResource, itemTextResource, currentIndex);
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        // The current item is drawn at maxsize 18 and all others at minsize 14 (18 - 4).
        this.maxsize = DEFAULT_TEXT_SIZE;
        this.minsize = DEFAULT_TEXT_SIZE - 4;
        this.arrayList = new ArrayList<View>(16);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /*
    * getTestViews
    */
    public List<View> getTestViews() {
        // Returns the live list, not a copy.
        return arrayList;
    }

    /**
     * Gets text color
     *
     * @return the text color
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * Sets text color
     *
     * @param textColor the text color to set
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Gets text size
     *
     * @return the text size
     */
    public int getTextSize() {
        return textSize;
    }

    /**
     * Sets text size
     *
     * @param textSize the text size to set
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Gets resource Id for text view item
     *
     * @return the item resource Id
     */
    public int getItemResource() {
        return itemResourceId;
    }

    /**
     * Sets resource Id for text view item
     *
     * @param itemId the resource Id to set
     */
    public void setItemResource(int itemId) {
        this.itemResourceId = itemId;
    }

    /**
     * Gets resource Id for text view item text
     *
     * @return the item text resource Id
     */
    public int getItemTextResource() {
        return itemTextResourceId;
    }

    /**
     * Sets resource Id for text view item text
     *
     * @param itemTextId the item text resource Id to set
     */
    public void setItemTextResource(int itemTextId) {
        this.itemTextResourceId = itemTextId;
    }

    /**
     *  Gets empty item resource
     *
     * @return the empty item resource
     */
    public int getEmptyItemResource() {
        return emptyItemResourceId;
    }

    /**
     * 获取itemImageResource
     *
     * @return the item image resource
     */
    public int getItemImageResourceId() {
        return itemImageResourceId;
    }

    /**
     * Sets item image resource
     *
     * @param itemImageResourceId the item image resource to set
     */
    public void setItemImageResourceId(int itemImageResourceId) {
        this.itemImageResourceId = itemImageResourceId;
    }

    /**
     * 设置, empty item resource
     *
     * @param emptyItemId the empty item resource Id to set
     */
    public void setEmptyItemResource(int emptyItemId) {
        this.emptyItemResourceId = emptyItemId;
    }

    /**
     * A given convertView must carry the holder tag set here. With itemResourceId NO_RESOURCE no
     * view is built and null is returned.
     */
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = null;
        AbstractWheelTextViewHolder holder;
        if (convertView == null) {
            holder = new AbstractWheelTextViewHolder();
            convertView = getView(itemResourceId, parent);
            if (null != convertView) {
                holder.setTextView(getTextView(convertView, itemTextResourceId));
                convertView.setTag(holder);
            }
        } else {
            holder = (AbstractWheelTextViewHolder) convertView.getTag();
        }
        // contains is a linear scan, so the list grows by one entry per new text view.
        if (!arrayList.contains(holder.getTextView())) {
            arrayList.add(holder.getTextView());
        }
        if (null != holder.getTextView()) {
            CharSequence text = getItemText(index);
            if (text == null) {
                text = "";
            }
            holder.getTextView().setText(text);
            // Sizes are in sp. For example, with currentIndex 2 only item 2 gets 18 and the rest
            // get 14.
            if (index == currentIndex) {
                holder.getTextView().setTextSize(maxsize);
            } else {
                holder.getTextView().setTextSize(minsize);
            }
            // This runs after the size step, so for plain TextView items textSize replaces the
            // 18/14 split.
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                configureTextView(holder.getTextView());
            }
        }
        view = convertView;
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(emptyItemResourceId, parent);
        }
        // A view created here for TEXT_VIEW_ITEM_RESOURCE is a TextView, so the image branch only
        // affects an ImageView passed in as convertView.
        if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }
        if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof ImageView) {
            configureImageView((ImageView) convertView);
        }
        return convertView;
    }

    /**
     * 配置文本视图
     *
     * @param view text view
     */
    protected void configureTextView(TextView view) {
        view.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    /**
     * 配置imageView
     *
     * @param view image view
     */
    protected void configureImageView(ImageView view) {
        // The image is set but hidden with GONE, so it takes no space in the layout.
        view.setImageResource(R.mipmap.notcomplete);
        view.setVisibility(View.GONE);
    }

    /**
     * 是否把imageView设置为可见的
     *
     * @param position int
     * @return true: 可见，false: 不可见
     */
    protected abstract boolean setImgVisiable(int position);

    /**
     * 获取item text
     *
     * @param index int
     * @return the CharSequence of item
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * getTextView
     *
     * @param view             view
     * @param textResourceId textResourceId
     * @return text view with text graphic element
     */
    private TextView getTextView(View view, int textResourceId) {
        TextView text = null;
        try {
            // NO_RESOURCE means the item view itself is the text. Any other id is looked up inside
            // the item view.
            if (textResourceId == NO_RESOURCE && view instanceof TextView) {
                text = (TextView) view;
            } else if (textResourceId != NO_RESOURCE) {
                text = (TextView) view.findViewById(textResourceId);
            }
        } catch (ClassCastException e) {
            LOGGER.log("error", "AbstractWheelTextAdapter",
                    "AbstractWheelAdapter requires the resource ID to be a TextView");
        }

        return text;
    }

    /**
     * -1 builds a bare TextView, 0 builds nothing (null), and any other id is inflated without
     * attaching to parent.
     */
    private View getView(int id, ViewGroup parent) {
        View view = null;
        switch (id) {
            case TEXT_VIEW_ITEM_RESOURCE:
                view = new TextView(context);
                break;
            case NO_RESOURCE:
                view = null;
                break;
            default:
                view = inflater.inflate(id, parent, false);
                break;
        }
        return view;
    }
}
