/*
 * Lists the published versions of the privacy statement, one row per entry of a fixed list, each
 * showing its version number and date. Tapping a row builds a language-specific policy URL for
 * that version and opens it in PrivatePolicyWebActivity with the overflow menu turned off. The
 * adapter and the click handler both read the same versions list by position, so the list order is
 * also the row order.
 */
package com.huawei.acceptance.home.setting;

import com.huawei.acceptance.home.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.AppConstants;
import unnamed.CommonAdapter;
import unnamed.LanguageUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ViewHolder;

/**
 * 隐私声明历史版本展示
 *
 */
public class PolicyHistoryActivity extends BaseActivity {

    /**
     * Each entry has the form "version_date" with exactly one underscore. For example,
     * "2.0.1_2023.03.03" splits into "2.0.1", which is shown after the version label and inserted
     * into the URL, and "2023.03.03", which is shown as the date.
     */
    private List<String> versions = Arrays.asList("1.0.0_2020.08.26",
        "2.0.0_2022.09.27","2.0.1_2023.03.03","2.0.2_2023.08.28","2.0.3_2023.11.21");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);
        initView();
    }

    private void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.acceptance_policy_history, this),
            view -> finish());

        // The shared history list layout has a top area that this screen does not use, so it is
        // removed from the layout entirely.
        findViewById(R.id.ll_top).setVisibility(View.GONE);

        ListView listView = findViewById(R.id.listview);
        initList(listView);
    }

    private void initList(ListView listView) {
        listView.setAdapter(new CommonAdapter<String>(this, versions, R.layout.layout_policy_history_item) {
            @Override
            public void convert(ViewHolder holder, final String version) {
                TextView tvInformation = (TextView) holder.getView(R.id.tv_inform_name);
                TextView tvDate = (TextView) holder.getView(R.id.tv_inform_time);

                String[] split = version.split("_");
                // An entry without exactly one underscore returns early and sets neither text view
                // for that row.
                if (split.length != 2) {
                    return;
                }
                tvInformation.setText(getString(R.string.acceptance_policy_history_version_name, PolicyHistoryActivity.this)
                    + split[0]);
                // The trailing " >" is appended to the date text itself, so it shows as part of
                // the date on each row.
                tvDate.setText(split[1] + " >");
            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this, PrivatePolicyWebActivity.class);
        // The language check chooses between the Chinese and the English URL template. Both
        // templates are then filled with the same version string.
        String urlFormat = LanguageUtil.getInstance().isChinese(this) ? AppConstants.privacyCn : AppConstants.privacyEn;
        // Only the version part is substituted. For example, "2.0.3_2023.11.21" fills the template
        // with "2.0.3". Locale.ENGLISH keeps the formatting independent of the device locale.
        String url = String.format(Locale.ENGLISH, urlFormat, versions.get(position).split("_")[0]);
        intent.putExtra("extra", url);
        intent.putExtra("type", getString(R.string.acceptance_private_policy));
        // Sending false for type_show, and no policy_type (which reads as 0), means
        // PrivatePolicyWebActivity shows no overflow menu for these old versions.
        intent.putExtra("type_show", false);
        startActivity(intent);
    }

}
