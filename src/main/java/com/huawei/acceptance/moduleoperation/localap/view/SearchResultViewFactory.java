/*
 * Builds the rows of AP search results from the shared item_search_result layout. Both public
 * creators go through the static row helper, which EquipmentResultViewFactory also uses, and give
 * each row a tap handler. The handler reads resultListener when the row is tapped, not when it is
 * made, so the listener set last gets taps even on rows made earlier. This works because the
 * factory is a single shared instance with one listener.
 */
package com.huawei.acceptance.moduleoperation.localap.view;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.model.host.SearchPlanAPEntity;
import com.huawei.acceptance.libcommon.model.host.SearchRealAPEntity;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.service.SearchResultClickListener;

/**
 * Makes the rows of an AP search's results: a planned point or a surveyed AP, its name with the
 * text searched for marked, its ESN and type below; a tap tells the listener.
 */
public final class SearchResultViewFactory {
    private static final SearchResultViewFactory INSTANCE = new SearchResultViewFactory();

    private SearchResultClickListener resultListener;

    private SearchResultViewFactory() {
    }

    public static SearchResultViewFactory getInstance() {
        return INSTANCE;
    }

    public void setResultListener(SearchResultClickListener listener) {
        resultListener = listener;
    }

    public LinearLayout createPlanApView(SearchPlanAPEntity planAp, LayoutInflater inflater, String key) {
        LinearLayout row = row(inflater, planAp.getPlanPointName(), key,
            detail(planAp.getPlanPointEsn(), planAp.getPlanPointStyle()));
        // The lambda keeps this row's entity, so a tap reports the planned point the row was made
        // for.
        row.setOnClickListener(v -> resultListener.onPlanApSelected(planAp));
        return row;
    }

    public LinearLayout createRealApView(SearchRealAPEntity realAp, LayoutInflater inflater, String key) {
        LinearLayout row = row(inflater, realAp.getApName(), key, detail(realAp.getApEsn(), realAp.getApStyle()));
        row.setOnClickListener(v -> resultListener.onRealApSelected(realAp));
        return row;
    }

    /**
     * A result row: the title with the searched text marked, and the detail below.
     */
    static LinearLayout row(LayoutInflater inflater, String title, String key, String detail) {
        // Inflating with a null parent means the layout's own root layout parameters are not
        // applied; the caller sizes the row when adding it.
        LinearLayout row = (LinearLayout) inflater.inflate(R.layout.item_search_result, null);
        // A null title becomes empty text, so the SpannableString and indexOf below always have a
        // string to work on.
        String text = title == null ? "" : title;
        SpannableString marked = new SpannableString(text);
        // Only the first, case-sensitive match is marked. For example, title "AP-12-AP" with key
        // "AP" gives start 0 and marks characters 0 to 2. A null or empty key, or a key not found,
        // gives -1 and marks nothing.
        int start = key == null || key.isEmpty() ? -1 : text.indexOf(key);
        if (start >= 0) {
            marked.setSpan(new ForegroundColorSpan(Color.BLUE), start, start + key.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) row.findViewById(R.id.search_result_title)).setText(marked);
        ((TextView) row.findViewById(R.id.search_result_detail)).setText(detail);
        return row;
    }

    private static String detail(String esn, String style) {
        // Null parts become empty, and two spaces always separate them: ESN "ABC" with a null type
        // gives "ABC  ".
        return (esn == null ? "" : esn) + "  " + (style == null ? "" : style);
    }
}
