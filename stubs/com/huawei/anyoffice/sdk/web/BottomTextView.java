/*
 * Stand-in for the AnyOffice SDK's text-size bar (com.huawei.anyoffice.sdk.web.BottomTextView,
 * not in the tree): a row of text sizes for the page; a tap hands the chosen size (a percentage
 * of the default) to the screen and keeps it, and the kept size is handed again when the next
 * page screen opens.
 */
package com.huawei.anyoffice.sdk.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomTextView extends LinearLayout {
    private static final String[] LABELS = {"Small", "Normal", "Large", "Largest"};

    private static final int[] ZOOMS = {80, 100, 120, 150};

    private SDKWebViewCallback callback;

    public interface SDKWebViewCallback {
        void onItemClick(ItemObject object);

        void onWebTextSizeInit(int textZoom);
    }

    /** One size of the bar. */
    public static class ItemObject {
        private final int textZoom;

        ItemObject(int textZoom) {
            this.textZoom = textZoom;
        }

        public int getTextZoom() {
            return textZoom;
        }
    }

    public BottomTextView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < ZOOMS.length; i++) {
            final ItemObject item = new ItemObject(ZOOMS[i]);
            TextView size = new TextView(context);
            size.setText(LABELS[i]);
            size.setTextColor(Color.parseColor("#333333"));
            size.setTextSize(12 + 2 * i);
            size.setGravity(Gravity.CENTER);
            size.setMinWidth((int) (64 * density));
            size.setMinHeight((int) (40 * density));
            size.setOnClickListener(v -> choose(item));
            addView(size);
        }
    }

    private SharedPreferences store() {
        return getContext().getSharedPreferences("anyoffice_web", Context.MODE_PRIVATE);
    }

    private void choose(ItemObject item) {
        store().edit().putInt("textZoom", item.getTextZoom()).apply();
        if (callback != null) {
            callback.onItemClick(item);
        }
    }

    public void setSDKWebViewCallback(SDKWebViewCallback callback) {
        this.callback = callback;
    }

    public void initWebTextZoom() {
        if (callback != null) {
            callback.onWebTextSizeInit(store().getInt("textZoom", 100));
        }
    }
}
