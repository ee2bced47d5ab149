package com.huawei.acceptance.moduleinsight.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.acceptance.moduleinsight.R;

import java.util.List;

/**
 * The ranking of the regions by one metric: one line a region, "1. name  value", best first as
 * the server ranked them.
 */
public class RankMetricPopup extends PopupWindow {
    private static final Gson GSON = new Gson();

    private final TextView title;

    private final TextView ranks;

    public RankMetricPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_insight_rank, null), 700,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        title = getContentView().findViewById(R.id.insight_rank_title);
        ranks = getContentView().findViewById(R.id.insight_rank_list);
    }

    /**
     * @param index the metric's name
     * @param list the server's rank rows; each names its region ("regionName" or "region") and
     *     its value ("value" or "quotaNum")
     */
    public void setRankData(String index, List<?> list) {
        title.setText(index);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            JsonObject row = GSON.toJsonTree(list.get(i)).getAsJsonObject();
            lines.append(i + 1).append(". ").append(first(row, "regionName", "region", "name"))
                .append("  ").append(first(row, "value", "quotaNum", "rankValue")).append('\n');
        }
        ranks.setText(lines.toString().trim());
    }

    private static String first(JsonObject row, String... fields) {
        for (String field : fields) {
            JsonElement value = row.get(field);
            if (value != null && !value.isJsonNull()) {
                return value.getAsString();
            }
        }
        return "";
    }
}
