/*
 * Search box built from an inflated layout whose content area is painted white. Its
 * ClearEditTextView reports clear, search and text events to this view, which passes them on to an
 * EquipmentSelectListener. The listener must be set before text changes or search clicks arrive.
 */
package com.huawei.acceptance.moduleoperation.localap.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.service.EquipmentSelectListener;
import com.huawei.acceptance.moduleoperation.localap.service.InputListener;

/**
 * 搜索控件
 *
 */
public class SearchView extends LinearLayout implements View.OnClickListener, InputListener
{
    private Context context;

    private LinearLayout contentLayout;

    private int backgroundColor;

    private ClearEditTextView searchInput;

    private EquipmentSelectListener searchViewListener;

    public SearchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_searchview, this);
        this.context = context;
        readAttributes(attrs);
        initViews();
    }

    /**
     * The styled attributes are obtained and recycled without reading any value, so the background
     * is always the white resource color.
     */
    private void readAttributes(AttributeSet attrs)
    {
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.SearchView);
        backgroundColor = ResourceUtil.getColor(R.color.white, context);
        typeArray.recycle();
    }

    private void initViews()
    {
        contentLayout = (LinearLayout) findViewById(R.id.content_linear);
        contentLayout.setBackgroundColor(backgroundColor);

        searchInput = (ClearEditTextView) findViewById(R.id.search_et_input);
        searchInput.setListener(this);
    }

    @Override
    public void onClick(View v)
    {
    }

    @Override
    public void onClearClick()
    {
        if (searchViewListener != null) {
            searchViewListener.onClearClick();
        }
    }

    /**
     * Takes a string resource id.
     */
    public void setHint(int hint)
    {
        searchInput.setHint(hint);
    }

    public void setSearchViewListener(EquipmentSelectListener searchViewListener)
    {
        this.searchViewListener = searchViewListener;
    }

    /**
     * Text that is blank after trimming is reported as an empty string. Anything else is passed on
     * untrimmed, so "  ab " arrives as "  ab ".
     */
    @Override
    public void onTextChanged(CharSequence name)
    {
        if (!NetworkStrings.isNullOrEmpty(name.toString().trim()))
        {
            if (searchViewListener != null)
            {
                searchViewListener.onTextChanged("" + name);
            }
        }
        else
        {
            searchViewListener.onTextChanged("");
        }
    }

    /**
     * A search click is reported to the listener as a clear click.
     */
    @Override
    public void onSearchClick()
    {
        searchViewListener.onClearClick();
    }
}
