/*
 * A compound button view that inflates the bottom_button layout into itself and routes all text
 * changes to the one TextView found there. Every constructor stores the context before calling
 * initView, because initView inflates and reads attributes with it. The XML constructors pass
 * their attributes so that the text attribute sets the initial label. The code-only constructor
 * passes none and keeps the layout's own text.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.libcommon.R;

public class BottomButton extends LinearLayout {
    private TextView textView;
    private Context context;

    public BottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    public BottomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }

    public BottomButton(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(attrs);
    }

    public BottomButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        initView(null);
    }

    /**
     * set button text by id
     */
    public void setText(int id) {
        textView.setText(id);
    }

    /**
     * set button text color by color
     */
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }


    /**
     * init button
     */
    private void initView(AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children to this LinearLayout, so
        // findViewById on the next line can find the text view; if R.id.text were absent, textView
        // would stay null and every setter would throw.
        LayoutInflater.from(context).inflate(R.layout.bottom_button, this);
        textView = findViewById(R.id.text);


        // When the text attribute is missing, getString returns null and that null is passed to
        // setText.
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomButton);
            String text = typedArray.getString(R.styleable.BottomButton_text);
            textView.setText(text);
            // The TypedArray is recycled once it has been read, so it must not be touched after
            // this line.
            typedArray.recycle();
        }
    }

    /**
     * set bottom button text
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
