/*
 * A screen with two entries, both leading to PrivatePolicyWebActivity. The statement entry opens a
 * bundled HTML asset chosen by language. The policy entry is shown only while an account is set;
 * it fetches policy text from UrlConstants.PRIVACY_POLICY_URL and passes that text on. onCreate
 * stores the context, sets the title bar and wires both listeners. onResume checks again each time
 * the screen returns whether the policy entry should be visible.
 */
package com.huawei.acceptance.home.setting;

import com.huawei.acceptance.home.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.HttpCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.constant.UrlConstants;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.tools.http.HttpUtils;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.feature.AccountFeatureChecker;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivatePolicyShowActivity extends BaseActivity {
    /**
     * Set in onCreate before any listener can fire; the HTTP callbacks and the intents use it.
     */
    private Context context;

    private View privatePolicyView;

    private void setPrivatePolicyOnClickListener() {
        privatePolicyView = findViewById(R.id.ll_private_policy);
        privatePolicyView.setOnClickListener(view -> {
            boolean isChina = AccountFeatureChecker.getInstance().isChinese(PrivatePolicyShowActivity.this);
            // The language query is added to the base URL: zh_CN when AccountFeatureChecker
            // reports Chinese, en_US otherwise.
            String statement = UrlConstants.PRIVACY_POLICY_URL + (isChina
                    ? "?language=zh_CN" : "?language=en_US");
            HttpUtils.get(statement, new HttpCallback() {
                @Override
                public void success(String data) {
                    // The request may finish after the user has left; if the activity is
                    // finishing, both the launch and the toast are skipped.
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // optString gives an empty string when "policy" is missing, so the web
                        // screen still opens with empty data. Only JSON that cannot be parsed
                        // stops the launch, and that case is logged.
                        String privatePolicy = jsonObject.optString("policy");
                        Intent intent = new Intent(context, PrivatePolicyWebActivity.class);
                        intent.putExtra("type", getString(R.string.about_private));
                        intent.putExtra("data", privatePolicy);
                        // This launch sends the policy text under "data" plus type_show and
                        // policy_type. The statement entry instead sends an asset URL under
                        // "extra" along with the title.
                        intent.putExtra("type_show", false);
                        intent.putExtra("policy_type", 1);
                        startActivity(intent);
                    } catch (JSONException e) {
                        AppLogger.getInstance().log("error", "fail");
                    }
                }

                @Override
                public void fail(String error) {
                    if (isFinishing()) {
                        return;
                    }
                    ToastUtil2.getInstance().showToast(context,
                            getString(R.string.acceptance_disclaimer_download_statement));
                }
            });
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_private_policy_statement);
        TitleBar acceptanceTitleBar = findViewById(R.id.title_bar);
        acceptanceTitleBar.setTitleWithBack(ResourceUtil.getString(R.string.about_private, this),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        findViewById(R.id.ll_about_statement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PrivatePolicyWebActivity.class);
                // The Chinese asset is used when AccountFeatureChecker reports Chinese, and the
                // English one otherwise.
                if (AccountFeatureChecker.getInstance().isChinese(context)) {
                    intent.putExtra("extra", "file:///android_asset/privacy/cn/privacy_2.0.1_2023.03.03.htm");
                } else {
                    intent.putExtra("extra", "file:///android_asset/privacy/en/privacy_2.0.1_2023.03.03.htm");
                }
                intent.putExtra("type", getString(R.string.about_private));
                startActivity(intent);
            }
        });
        setPrivatePolicyOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // privatePolicyView is set in onCreate through setPrivatePolicyOnClickListener, which runs
        // before the first onResume.
        if (privatePolicyView == null) {
            return;
        }
        // INVISIBLE hides the entry whenever no account is stored but keeps its space in the
        // layout.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount())) {
            privatePolicyView.setVisibility(View.VISIBLE);
        } else {
            privatePolicyView.setVisibility(View.INVISIBLE);
        }
    }
}
