/*
 * Runs the account page of the app: a login or logout control, the user name, entries that open
 * the support, about, settings and policy screens, sharing of a bundled image, and a version
 * check. Login state is read from the AppSettings token by refreshLoginState, which runs on
 * resume, when the fragment is unhidden, on focus change, and after the IdaasLogin callbacks. An
 * update check starts in onCheckUpdateClicked and runs on a new thread through requestVersionInfo,
 * the HTTP callback, onVersionResponse, parseUpdateInfo and applyUpdateInfo. applyUpdateInfo
 * caches the outcome in SettingsStore and posts its dialog or toast to the UI thread. The
 * preferences field is assigned only in onCheckUpdateClicked, so showUpdateDialog and
 * applyUpdateInfo depend on that method having run first.
 */
package com.huawei.acceptance.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.huawei.acceptance.home.setting.AboutActivity;
import com.huawei.acceptance.home.setting.PrivatePolicyWebActivity;
import com.huawei.acceptance.home.setting.SupportActivity;
import com.huawei.acceptance.home.setting.SystemSettingActivity;
import com.huawei.his.idaas.sso.sdk.android.IdaasCallback;
import com.huawei.his.idaas.sso.sdk.android.IdaasLogin;
import com.huawei.his.idaas.sso.sdk.android.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileLogger;
import unnamed.NetworkUtil;
import unnamed.NetworkStrings;
import unnamed.BitmapFileSaver;
import unnamed.ChannelUtils;
import unnamed.UpdateDialog;
import unnamed.ImagePreviewDialog;
import unnamed.TipDialogs;
import unnamed.ConfirmDialog;
import unnamed.UpdateInfo;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.VisibilityListener;
import unnamed.SettingsStore;
import unnamed.ToastUtil2;
import unnamed.ImageUtils;
import unnamed.AppSettings;
import unnamed.IdaasAuthenticator;
import unnamed.FileUtils2;
import unnamed.ServiceUrls;
import unnamed.HttpCallback;
import unnamed.ConfirmCallback;

public class MineFragment extends Fragment implements View.OnClickListener, TipDialogs.TipDialogListener, VisibilityListener {
    private View rootView;

    private Context context;

    private TextView loginText;

    private TextView userNameText;

    private RelativeLayout rlAccount;

    private RelativeLayout rlSettings;

    private RelativeLayout rlShare;

    private RelativeLayout rlSupport;

    private RelativeLayout rlAbout;

    private RelativeLayout rlCheckUpdate;

    private boolean isChecking;

    private ImageView qrCodeView;

    private SettingsStore preferences;

    private boolean loggedIn = false;

    private boolean isLoginInProgress;

    /**
     * These static helpers let the anonymous login, logout and HTTP callbacks reach this
     * fragment's private members through an explicit instance.
     */
    static Context contextOf(MineFragment instance) { return instance.context; }

    static void setCheckingFlag(MineFragment instance, boolean checking) { instance.isChecking = checking; }

    static void handleVersionResult(MineFragment instance, String resp) { instance.onVersionResponse(resp); }

    static void refreshLoginStatic(MineFragment instance) { instance.refreshLoginState(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initViews();
    }

    /**
     * Relies on onCreateView having set rootView, which is why onActivityCreated calls it.
     */
    private void initViews() {
        loginText = (TextView) rootView.findViewById(R.id.login_text);
        rlAccount = (RelativeLayout) rootView.findViewById(R.id.rl_account);
        rlSupport = (RelativeLayout) rootView.findViewById(R.id.rl_support);
        rlAbout = (RelativeLayout) rootView.findViewById(R.id.rl_about);
        rlCheckUpdate = (RelativeLayout) rootView.findViewById(R.id.rl_check_update);
        rlSettings = (RelativeLayout) rootView.findViewById(R.id.rl_settings);
        rlShare = (RelativeLayout) rootView.findViewById(R.id.rl_share);

        loginText.setOnClickListener(this);
        rlAccount.setOnClickListener(this);
        rlSupport.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlCheckUpdate.setOnClickListener(this);
        rlSettings.setOnClickListener(this);
        rlShare.setOnClickListener(this);

        qrCodeView = (ImageView) rootView.findViewById(R.id.iv_qr_code);
        qrCodeView.setOnClickListener(this);

        View updateBtn = rootView.findViewById(R.id.update_ll);
        updateBtn.setOnClickListener(this);
        userNameText = (TextView) rootView.findViewById(R.id.tv_user_name);

        // Only the button is switched to logout here; the user name is filled in later by
        // refreshLoginState, for example from onResume.
        if (!TextUtils.isEmpty(AppSettings.getInstance().getToken())) {
            loggedIn = true;
            loginText.setText(getResources().getString(R.string.navigation_logout));
            loginText.setTextColor(getResources().getColor(R.color.positive));
        }
        bindPolicyClicks();
    }

    private void showShareDialog(Bitmap bitmap, String shareImgPath) {
        final Dialog windowDialog = new ImagePreviewDialog(getActivity(), bitmap, shareImgPath);
        windowDialog.setCancelable(true);
        windowDialog.setCanceledOnTouchOutside(true);

        if (!windowDialog.isShowing()) {
            // The share row was disabled by shareApp, so it is made clickable again before the
            // preview appears, allowing a later share.
            rlShare.setClickable(true);
            windowDialog.show();
        }
    }

    private void saveShareImage(Bitmap bitmap) {
        String shareImgPath = FileUtils2.getExternalRootPath() + "Home"
                + File.separator + getResources().getString(R.string.acceptance_app_name) + ".png";
        // This runs on the worker thread started by shareApp; on a failed save the share row is
        // re-enabled and no dialog is shown.
        if (!BitmapFileSaver.save(bitmap, shareImgPath)) {
            rlShare.setClickable(true);
            return;
        }

        // The write happens off the UI thread, but the dialog has to be created and shown on it.
        getActivity().runOnUiThread(() -> showShareDialog(bitmap, shareImgPath));
    }

    private void showNoUpdateToast() {
        String tip = ResourceUtil.getString(R.string.app_not_new_version, getActivity());
        ToastUtil2.getInstance().showToast(getActivity(), tip);
    }

    private void fetchVersionInfo() {
        requestVersionInfo(context);
    }

    private void showPrivacyPolicy(View view) {
        // Each of the three policy screens opens the same PrivatePolicyWebActivity, with the page
        // address under "extra", a title under "type" and a distinguishing policy_type value.
        String policyUrl = ChannelUtils.getUrlByKey(context, "PRIVACY");
        Intent intent = new Intent(context, PrivatePolicyWebActivity.class);
        intent.putExtra("extra", policyUrl);
        intent.putExtra("type", getString(R.string.privacy));
        intent.putExtra("policy_type", 0);
        startActivity(intent);
    }

    private void showPersonalInfoList(View view) {
        String privacyListUrl = ChannelUtils.getUrlByKey(context, "PERSONAL_INFO_LIST");
        Intent intent = new Intent(context, PrivatePolicyWebActivity.class);
        intent.putExtra("extra", privacyListUrl);
        intent.putExtra("type_show", false);
        intent.putExtra("type", getString(R.string.personal_info_title));
        // This is the only policy page that also passes type_show false, and its policy_type is 2,
        // against 0 for privacy and 3 for the user agreement.
        intent.putExtra("policy_type", 2);
        startActivity(intent);
    }

    private void showUserAgreement(View view) {
        String agreementUrl = ChannelUtils.getUrlByKey(context, "USER_AGREEMENT");
        Intent intent = new Intent(context, PrivatePolicyWebActivity.class);
        intent.putExtra("extra", agreementUrl);
        intent.putExtra("type", getString(R.string.user_agreement));
        intent.putExtra("policy_type", 3);
        startActivity(intent);
    }

    private void refreshLoginState() {
        // The stored token doubles as the displayed user name. loggedIn set here decides whether
        // tapping login_text starts a login or asks to log out.
        String userId = AppSettings.getInstance().getToken();
        if (!TextUtils.isEmpty(userId)) {
            loggedIn = true;
            userNameText.setText(userId);
            loginText.setText(getResources().getString(R.string.navigation_logout));
            loginText.setTextColor(getResources().getColor(R.color.positive));
        } else {
            loggedIn = false;
            userNameText.setText(getResources().getString(R.string.tourist));
            loginText.setText(getResources().getString(R.string.navigation_login));
            loginText.setTextColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * JSONObject getters throw JSONException for a missing key or a value that cannot be
     * converted, so all twelve keys must be present; one bad key rejects the whole response and
     * leaves info partly filled.
     */
    private void parseUpdateInfo(String entity, UpdateInfo info) throws JSONException {
        JSONObject json = new JSONObject(entity);
        info.setDownloadUrl(json.getString("downloadUrl"));
        info.setVersionCompile(json.getInt("versionCompile"));
        info.setId(json.getString("id"));
        info.setVersionStr(json.getString("versionStr"));
        info.setUpdateInfo(json.getString("updateInfo"));
        info.setModelType(json.getInt("modelType"));
        info.setForceUpdateInfo(json.getString("forceUpdateInfo"));
        info.setNeedUpdate(json.getInt("needUpdate"));
        info.setModule(json.getString("module"));
        info.setUpdateInfoEn(json.getString("updateInfoEn"));
        info.setForceUpdateInfoEn(json.getString("forceUpdateInfoEn"));
        info.setPkgSign(json.getString("pkgSign"));
    }

    private void showQrDialog(String title, String message) {
        View body = createQrView(title, message);
        // The body view is passed with a null callback and the title is blanked, so the dialog
        // shows only the QR layout.
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), body, null);
        dialog.setTitle("");
        dialog.show();
    }

    private void showLogoutTip() {
        // Confirming the prompt runs the same logout path as the TipDialogListener callback.
        ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                MineFragment.this.doTipConfirm();
            }
        });
        dialog.setContent(getString(R.string.acceptance_login_out_tip)).show();
    }


    private void showUpdateDialog() {
        // context is null until onActivityCreated, so calls made before then are ignored.
        if (context == null) {
            return;
        }
        UpdateDialog dialog = new UpdateDialog(context);
        dialog.show();
        String forceZh = preferences.getString("forceUpdateinfo", "");
        String forceEn = preferences.getString("forceUpdateinfoEn", "");
        // The update is forced if either the Chinese or the English force text is stored
        // non-empty; for example "" and "x" give true, and two empty strings give false.
        dialog.setForceUpdate(!TextUtils.isEmpty(forceZh) || !TextUtils.isEmpty(forceEn));
    }

    private void startLogin() {
        // While logged in, the same button acts as logout and only shows the confirmation prompt.
        if (loggedIn) {
            showLogoutTip();
            return;
        }

        // Cookies are cleared before starting a login.
        CookieManager.getInstance().removeAllCookie();

        IdaasLogin.login(new IdaasCallback<UserInfo>() {

            private void refreshAfterLogin() {
                MineFragment.refreshLoginStatic(MineFragment.this);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                Activity activity = MineFragment.this.getActivity();
                // The callback may arrive after the page was closed, in which case the result is
                // dropped and no state is stored.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                String account = userInfo.getUid();
                // A login that returns no uid leaves the stored token untouched, so the page stays
                // logged out.
                if (TextUtils.isEmpty(account)) {
                    return;
                }
                // The uid becomes the token that refreshLoginState shows as the user name.
                AppSettings.getInstance().setToken(account);
                AppSettings.getInstance().setChecked(false);
                SettingsStore.getInstance(MineFragment.contextOf(MineFragment.this)).putBoolean("login_success", true);
                // The UI refresh is posted to the UI thread because this callback does not
                // guarantee which thread it runs on.
                activity.runOnUiThread(() -> refreshAfterLogin());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A failed login is only logged; the page keeps its logged-out state and shows no
                // message.
                FileLogger.getInstance().log("", "IdaasLogin fail");
            }
        });
    }

    private void shareApp() {
        // Disabled to block repeated taps; every exit path re-enables it, either here, in
        // saveShareImage or in showShareDialog.
        rlShare.setClickable(false);
        // try-with-resources closes the asset stream once decoding finishes; the decoded bitmap is
        // then written on a separate thread.
        try (InputStream ins = getActivity().getAssets().open("share_app_new.png")) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int height = dm.heightPixels;
            int width = dm.widthPixels;

            if (ins == null) {
                ToastUtil2.getInstance().showToast(getActivity(), ResourceUtil.getString(R.string.app_share_error, context));
                rlShare.setClickable(true);
                return;
            }
            // The screen's width and height are passed so the decoded image can be fitted to the
            // display.
            Bitmap bitmap = ImageUtils.decodeFitStream(ins, width, height);
            new Thread(() -> saveShareImage(bitmap)).start();
        } catch (IOException e) {
            // A missing or unreadable asset only re-enables the share row, with no message.
            rlShare.setClickable(true);
        }
    }

    private void onVersionResponse(String entity) {
        UpdateInfo info = new UpdateInfo();
        // A null body or a parse failure (which is logged) is applied as no info, so isChecking
        // is always reset.
        if (entity != null) {
            try {
                parseUpdateInfo(entity, info);
            } catch (JSONException e) {
                FileLogger.getInstance().log("error", "getEntity fail");
                info = null;
            }
        } else {
            info = null;
        }
        applyUpdateInfo(info);
    }

    private View createQrView(String title, String content) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View qrView = inflater.inflate(R.layout.acceptance_view_qr_code, null);
        TextView qrTitle = (TextView) qrView.findViewById(R.id.tv_title);
        TextView qrContent = (TextView) qrView.findViewById(R.id.tv_info);
        qrTitle.setText(title);
        qrContent.setText(content);
        return qrView;
    }

    /**
     * Runs on the HTTP callback's thread, so every UI action is posted through runOnUiThread. It
     * ends by clearing isChecking whatever the outcome.
     */
    private void applyUpdateInfo(UpdateInfo info) {
        if (info != null) {
            // The fields are stored only if at least one of the four text fields is non-empty;
            // otherwise the previously cached values stay while need_update is still recalculated
            // below.
            if (!NetworkStrings.isNullOrEmpty(info.getDownloadUrl())
                    || !NetworkStrings.isNullOrEmpty(info.getUpdateInfo())
                    || !NetworkStrings.isNullOrEmpty(info.getVersionStr())
                    || !NetworkStrings.isNullOrEmpty(info.getUpdateInfoEn())) {
                // The module value is written under both MODULE_KEY and module.
                preferences.putString("MODULE_KEY", info.getModule());
                preferences.putString("download_url", info.getDownloadUrl());
                preferences.putString("update_info", info.getUpdateInfo());
                preferences.putString("id", info.getId());
                preferences.putString("version_str", info.getVersionStr());
                preferences.putInt("newestCompile", info.getVersionCompile());
                preferences.putString("module", info.getModule());
                preferences.putString("forceUpdateinfo", info.getForceUpdateInfo());
                preferences.putString("update_info_en", info.getUpdateInfoEn());
                preferences.putString("forceUpdateinfoEn", info.getForceUpdateInfoEn());
                preferences.putString("pkgSign", info.getPkgSign());
            }

            int curVersion = NetworkUtil.getVersionCode(context);
            // Example: an installed code of 120 against a server code of 125 stores 1 and opens
            // the update dialog; 125 against 125 stores 0 and shows the up-to-date toast.
            if (curVersion < info.getVersionCompile()) {
                preferences.putInt("need_update", 1);
                getActivity().runOnUiThread(() -> showUpdateDialog());
            } else {
                preferences.putInt("need_update", 0);
                getActivity().runOnUiThread(() -> showNoUpdateToast());
            }
        } else {
            // Storing -1 leaves the cached state unresolved, so the next tap queries the server
            // again.
            preferences.putInt("need_update", -1);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil2.getInstance().showToast(
                            getActivity(),
                            ResourceUtil.getString(R.string.app_update_error, getActivity()));
                }
            });
        }
        isChecking = false;
    }

    private void onCheckUpdateClicked() {
        // This is the only place preferences is assigned, and showUpdateDialog and applyUpdateInfo
        // read it.
        preferences = SettingsStore.getInstance(getActivity());
        // need_update: 1 = newer version available, 0 = up to date, otherwise query the server
        int state = preferences.getInt("need_update", -1);
        // Once a 0 or 1 result is cached, later taps answer from the cache without contacting the
        // server.
        if (state == 1) {
            showUpdateDialog();
        } else if (state == 0) {
            String tip = ResourceUtil.getString(R.string.app_not_new_version, getActivity());
            ToastUtil2.getInstance().showToast(getActivity(), tip);
        } else if (!isChecking) {
            isChecking = true;
            new Thread(() -> fetchVersionInfo()).start();
        }
    }

    /**
     * These three rows are handled by their own lambdas instead of onClick.
     */
    public void bindPolicyClicks() {
        rootView.findViewById(R.id.privacy_statement_ll).setOnClickListener(view -> showPrivacyPolicy(view));
        rootView.findViewById(R.id.personal_info_ll).setOnClickListener(view -> showPersonalInfoList(view));
        rootView.findViewById(R.id.user_agreement_ll).setOnClickListener(view -> showUserAgreement(view));
    }

    /**
     * Cancelling the logout prompt does nothing.
     */
    @Override
    public void doTipCancel() {
    }

    @Override
    public void doTipConfirm() {
        if (isLoginInProgress) {
            return;
        }
        IdaasLogin.logout(new IdaasCallback<Void>() {
            private void showToast(String message) {
                Toast.makeText(MineFragment.contextOf(MineFragment.this), message, Toast.LENGTH_SHORT).show();
            }

            private void refreshAfterLogout() {
                MineFragment.refreshLoginStatic(MineFragment.this);
            }

            @Override
            public void onSuccess(Void entity) {
                Activity activity = MineFragment.this.getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Both the token and the label are cleared, so refreshLoginState then shows the
                // visitor name and the login text.
                AppSettings.getInstance().setToken(null);
                AppSettings.getInstance().setLabel(null);
                activity.runOnUiThread(() -> refreshAfterLogout());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Activity activity = MineFragment.this.getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // A failed logout keeps the current state and shows the server message only when
                // there is one.
                if (!TextUtils.isEmpty(errorMessage)) {
                    activity.runOnUiThread(() -> showToast(errorMessage));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 1000 reopens the update dialog.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            showUpdateDialog();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.login_text) {
            isLoginInProgress = false;
            startLogin();
        } else if (viewId == R.id.rl_support) {
            startActivity(new Intent(getActivity(), SupportActivity.class));
        } else if (viewId == R.id.rl_about) {
            startActivity(new Intent(getActivity(), AboutActivity.class));
        } else if (viewId == R.id.rl_check_update) {
            onCheckUpdateClicked();
        } else if (viewId == R.id.rl_settings) {
            startActivity(new Intent(getActivity(), SystemSettingActivity.class));
        } else if (viewId == R.id.rl_share) {
            shareApp();
        } else if (viewId == R.id.iv_qr_code) {
            String title = ResourceUtil.getString(R.string.scan_tip, getActivity());
            String tip = ResourceUtil.getString(R.string.wx_gzh, getActivity());
            showQrDialog(title, tip);
        } else if (viewId == R.id.update_ll) {
            // Unlike rl_check_update, this opens the update dialog directly, with no cached state
            // check and no force flag set.
            new UpdateDialog(context).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Called through VisibilityListener; each focus change re-reads the token, as onResume and
     * onHiddenChanged do.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        refreshLoginState();
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshLoginState();
        }
    }

    public void requestVersionInfo(Context context) {
        String baseUrl = ServiceUrls.appVersionUrl;
        String channel = ChannelUtils.getChannel(context);
        StringBuilder builder = new StringBuilder();
        // The channel is appended directly to the base address with no separator.
        builder.append(baseUrl).append(channel);
        String url = builder.toString();
        IdaasAuthenticator.getInstance(context).getWithDefaultHeaders(url, new HttpCallback() {
            @Override
            public void onError(int statusCode, String body, Exception error) {
                super.onError(statusCode, body, error);
                // An error only clears the checking flag: no toast is shown and need_update is
                // left as it was, so the next tap queries again.
                MineFragment.setCheckingFlag(MineFragment.this, false);

            }

            @Override
            public void onResponse(int statusCode, String body, Object entity) {
                super.onResponse(statusCode, body, entity);
                // The status code is not checked. The raw body goes to onVersionResponse, where a
                // body that is not valid JSON is logged and treated as a failed check.
                MineFragment.handleVersionResult(MineFragment.this, body);
            }
        });

    }
}
