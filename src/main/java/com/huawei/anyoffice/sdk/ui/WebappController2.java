/*
 * Backs an embedded web view with three host-side services: sharing the current page to WeChat as
 * a link through a share platform, warning about SSL errors with a certificate viewer, and
 * answering HTTP authentication challenges. A share builds a share-platform URL from the gateway
 * address in the login parameters plus the encrypted page URL, then sends it as a WeChat session
 * message through an API handle created lazily from the static app id. SSL errors go through a
 * three-button warning dialog; its certificate button opens a details dialog whose dismissal
 * reopens the warning, so the pending handler is resolved only from the warning itself. HTTP auth
 * first tries credentials stored encrypted in the web view and otherwise asks the user, storing
 * entered ones encrypted. regist2WeChat has to run before the first share2WeChat on an instance,
 * because the handle is created once with whatever APP_ID holds then.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.web.WebApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class WebappController2 {

	/**
	 * Description sent with each share; the Chinese text is picked when the default locale's
	 * language contains zh, the English text otherwise.
	 */
	private static final String SET_CONTENT_EN = "You have got a new security message.";
	private static final String SET_CONTENT_CN = "您有一条新的安全消息。";
	/**
	 * WeChat API handle, created and registered on the first share2WeChat call and reused
	 * afterwards, so a later change to APP_ID does not reach it.
	 */
	private IWXAPI mapi;
	/**
	 * Used for dialogs, resources, assets and toasts; onReceivedSslError casts it to Activity, so
	 * that path needs an Activity here.
	 */
	private Context mContext;
    /**
     * Static, so every controller shares the id; written only through regist2WeChat, which ignores
     * null and empty input, and null until then.
     */
    private static String APP_ID = null;
    /**
     * Overrides the default share host when non-empty; read on each share, so a change applies to
     * the next one.
     */
    private static String sharePlatformDomainlString = null;

	public WebappController2(Context context) {
		mContext = context;
	}

    /**
     * Shares the page shown in mWebView as a WeChat link. It returns early with a log line when
     * WeChat is missing (after a toast), when the view is null, when no gateway address is known,
     * or when no share URL could be built; otherwise it sends the request and only logs whether
     * sendReq accepted it.
     */
    public void share2WeChat(SDKWebview2 mWebView) {
        //初始化mapi
        if (mapi == null) {
            mapi = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
            mapi.registerApp(APP_ID);
        }
        // 检查是否安装微信
        boolean isInstall = mapi.isWXAppInstalled();
        if (!isInstall) {
            Utils.showToast(mContext,  SDKStrings.getInstance().get_anyoffice_wechat_noinstall(), Toast.LENGTH_SHORT);
            Log.e("SDKWebview2","Failure to share to wx: wechat not install");
        } else {
            if(mWebView == null){
                Log.e("SDKWebview2","WebappController -> sendDataToWX param null");
                return ;
            }
            Log.i("SDKWebview2","WebappController -> sendDataToWX");

            // A null or empty page title falls back to what Utils.getHostFromUrl derives from the
            // share URL, so the WeChat card still has a title.
            String shareTitle = mWebView.getShareTitle();
            Log.i("SDKWebview2","Begin to share url!");
            if (null == shareTitle || "".equals(shareTitle)) {
                shareTitle = Utils.getHostFromUrl(mWebView.getShareUrl());
            }
            String platformDomain = null;
            String shareUrl = null;
            try {
                if (mWebView.getShareUrl() != null) {
                    // The internet address is preferred; the intranet address is taken only when
                    // the internet one is null or empty. An empty internet address with no
                    // intranet address passes on as an empty string, while address stays null only
                    // when neither is available.
                    LoginParam lp = LoginAgent.getInstance().nativeGetLoginParam();
                    String address = null;
                    if (lp != null && lp.getInternetAddress() != null) {
                        address = lp.getInternetAddress().toString();
                    }

                    if ((address == null || address.equals("")) && lp != null
                            && lp.getIntranetAddress() != null) {
                        address = lp.getIntranetAddress().toString();
                    }
                    if (address == null) {
                        Log.e("SDKWebview2","Failure to share to wx: gateway address null");
                        return;
                    }
                    // 地址去掉端口号
                    String domain;
                    // The port is kept only when it is something other than 0 or 443:
                    // gw.example:8443 stays whole, gw.example:443 and gw.example:0 become
                    // gw.example, and an address without a colon is used unchanged as parts[0].
                    String[] parts = address.split(":");
                    if (parts.length > 1 && !parts[1].equals("0") && !parts[1].equals("443")) {
                        domain = address;
                    } else {
                        domain = parts[0];
                    }
                    // The default share host is used unless setSharePlatformDomain has stored a
                    // non-empty domain.
                    if((sharePlatformDomainlString == null) || ("").equals(sharePlatformDomainlString)){
                        platformDomain = "share-platform.example";
                    }else{
                        platformDomain = sharePlatformDomainlString;
                    }
                    // Query parameters are the gateway domain, the os marker, the app package
                    // name, the page URL encrypted by EncryptTool and then URL-encoded, and the
                    // URL-encoded title. If the UTF-8 encoding throws, shareUrl stays null and the
                    // check below ends the share.
                    shareUrl = "http://" + platformDomain + "/webapp/share.jspx?domain=" + domain + "&os=android&id="
                            + mContext.getApplicationContext().getPackageName() + "&url="
                            + URLEncoder.encode(EncryptTool.encryptAndEncode(mWebView.getShareUrl()), "UTF-8")
                            + "&title=" + URLEncoder.encode(shareTitle, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                Log.e("SDKWebView","share2WeChat " + e.getMessage());
            }
            if (shareUrl == null) {
                Log.e("SDKWebview2","Failure to share to wx: share url null");
                return;
            }

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;

            //使用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();

            //获取图片
            InputStream thumbStream = null;
            try {
                // A missing or unreadable thumbnail asset is only logged and the message is still
                // sent without a thumbnail; the stream is closed in finally whether decoding
                // succeeded or not.
                thumbStream = mContext.getResources().getAssets().open("drawable/wechat.png");
                msg.setThumbImage(BitmapFactory.decodeStream(thumbStream));
            } catch (IOException e) {
                Log.e("SDKWebView","share2WeChat " + e.getMessage());
            } finally {
                if (thumbStream != null) {
                    try {
                        thumbStream.close();
                    } catch (IOException e) {
                        Log.e("SDKWebView","share2WeChat " + e.getMessage());
                    }
                }
            }

            msg.mediaObject = webpage;
            String content;
            //根据不同的手机语言加载不同的提示
            Locale locale = Locale.getDefault();
            // A default locale of zh_CN or zh_TW gives the Chinese description; en_US or any other
            // language gives the English one.
            if(locale.getLanguage().contains("zh")){
                content = SET_CONTENT_CN;
            }else{
                content = SET_CONTENT_EN;
            }

            msg.title = shareTitle;
            msg.description = content;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;

            //1:表示微信朋友圈(timeline),0:表示微信消息(session)
            req.scene = 0;
            // The boolean from sendReq is only logged; a false result produces no toast and no
            // retry.
            boolean result = mapi.sendReq(req);
            Log.i("SDKWebview2","WebAppActivity -> WX Share Platform domain:" + platformDomain + "+title:" + shareTitle + "+description:" + content);
            Log.i("SDKWebview2","WebAppActivity -> sendReq:" + result);
        }
    }

    /**
     * Decides how the web view continues after an SSL error. A null error or disabled security
     * warnings cancel the load at once, and a finishing Activity returns without calling the
     * handler. Otherwise a warning dialog offers continue, view certificate and go back, and
     * cancelling that dialog cancels the handler.
     */
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        if (error == null) {
            handler.cancel();
            return;
        }
        if (!WebApp.getShowSecurityWarnings()) {
            handler.cancel();
            return;
        }
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setTitle(SDKStrings.getInstance().get_anyoffice_webapp_security_warning());
        // The go-back button only cancels the dialog; the cancel listener registered here then
        // calls handler.cancel(), so go back and the back key end in the same handler call.
        builder.setMessage(SDKStrings.getInstance().get_anyoffice_webapp_ssl_warnings_header()).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(SDKStrings.getInstance().get_anyoffice_webapp_ssl_continue(), new MyPositiveOnClickListener(handler)).setNeutralButton(SDKStrings.getInstance().get_anyoffice_webapp_view_certificate(), new MyNeutralOnClickListener(view, handler, error)).setNegativeButton(SDKStrings.getInstance().get_anyoffice_webapp_ssl_go_back(), new MyNegativeOnClickListener()).setOnCancelListener(new MyOnCancelListener(handler)).show();
    }

    /**
     * Continue button: lets the web view proceed despite the certificate error.
     */
    private class MyPositiveOnClickListener implements DialogInterface.OnClickListener {
        SslErrorHandler handler = null;

        public MyPositiveOnClickListener(SslErrorHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            handler.proceed();
        }
    }

    /**
     * Needs no handler: cancelling the dialog routes to MyOnCancelListener, which cancels the SSL
     * handler.
     */
    private static class MyNegativeOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Keeps the view, handler and error so the certificate dialog can reopen the warning with the
     * same arguments when it closes.
     */
    private class MyNeutralOnClickListener implements DialogInterface.OnClickListener {
        SslErrorHandler handler = null;
        WebView view = null;
        SslError error = null;

        public MyNeutralOnClickListener(WebView view, SslErrorHandler handler, SslError error) {
            this.handler = handler;
            this.view = view;
            this.error = error;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            showSslCertificateOnError(view, handler, error);
        }
    }

    /**
     * The one place where the warning dialog cancels the SSL handler, reached by go back and by
     * the back key.
     */
    private class MyOnCancelListener implements DialogInterface.OnCancelListener {
        SslErrorHandler handler = null;

        public MyOnCancelListener(SslErrorHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            handler.cancel();
        }
    }


    /**
     * Appends one row to root: a small-text label with the bad-security icon on its left, 12dp/4dp
     * margins, at least 32dp tall and vertically centred. The icon's bounds are set to its minimum
     * size because setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private void addSslError(Context context, LinearLayout root, String errorText) {

        Drawable errorIcon = Utils.getDrawable(mContext, "ic_dialog_security_bad.png");
        errorIcon.setBounds(0, 0, errorIcon.getMinimumWidth(), errorIcon.getMinimumHeight());

        TextViewBuilder textViewBuilder = new TextViewBuilder(context);
        TextView textView = textViewBuilder.setMargin(12, 4, 12, 4).setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setDrawablePadding(6).setMinHeight(32).setGravity(android.view.Gravity.CENTER_VERTICAL).setCompoundDrawable(errorIcon, null, null, null).setTextAppearance(android.R.style.TextAppearance_Small).setText(errorText).getTextView();
        root.addView(textView);
    }

    /**
     * Fluent helper for the certificate dialog's rows: each setter changes the text view or its
     * layout params and returns the builder, and getTextView attaches the params, so chains end
     * with it. Margin, height and padding setters take dp and convert them with Utils.dip2px.
     */
    private class TextViewBuilder {
        TextView mTextView;
        LinearLayout.LayoutParams mLayoutParams;

        /**
         * Defaults: white text, width MATCH_PARENT (-1) and height WRAP_CONTENT (-2).
         */
        public TextViewBuilder(Context context) {
            mTextView = new TextView(context);
            mTextView.setTextColor(Color.parseColor("#FFFFFF"));
            mLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        }

        public TextView getTextView() {
            mTextView.setLayoutParams(mLayoutParams);
            return mTextView;
        }

        public TextViewBuilder setMargin(int left, int top, int right, int bottom) {
            mLayoutParams.setMargins(Utils.dip2px(mContext, left), Utils.dip2px(mContext, top), Utils.dip2px(mContext, right), Utils.dip2px(mContext, bottom));
            return this;
        }

        public TextViewBuilder setText(CharSequence text) {
            mTextView.setText(text);
            return this;
        }

        /**
         * Bolds through the paint's fake-bold flag rather than a bold typeface.
         */
        public TextViewBuilder setFakeBoldText() {
            mTextView.getPaint().setFakeBoldText(true);
            return this;
        }

        /**
         * Takes raw pixels or a LayoutParams constant, not dp, unlike the margin and height
         * setters.
         */
        public TextViewBuilder setWidth(int width) {
            mLayoutParams.width = width;
            return this;
        }

        /**
         * Sets the view's gravity inside its LinearLayout parent, not the gravity of the text
         * within the view.
         */
        public TextViewBuilder setGravity(int gravity) {
            mLayoutParams.gravity = gravity;
            return this;
        }

        public TextViewBuilder setMinHeight(int minHeight) {
            mTextView.setMinHeight(Utils.dip2px(mContext, minHeight));
            return this;
        }

        public TextViewBuilder setDrawablePadding(int pad) {
            mTextView.setCompoundDrawablePadding(Utils.dip2px(mContext, pad));
            return this;
        }

        public TextViewBuilder setCompoundDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom) {
            mTextView.setCompoundDrawables(left, top, right, bottom);
            return this;
        }

        /**
         * Uses the Context overload of setTextAppearance, passing the controller's context.
         */
        public TextViewBuilder setTextAppearance(int textAppearance) {
            mTextView.setTextAppearance(mContext, textAppearance);
            return this;
        }
    }

    /**
     * Builds a scrollable certificate summary: an error list at the top, then issued-to, issued-by
     * and validity sections, each a bold heading followed by label/value pairs. Value views are
     * created empty and filled afterwards from error.getCertificate(). Closing it with OK or
     * cancel calls onReceivedSslError again, which shows the warning anew, so the handler stays
     * pending until the user decides there.
     */
    private void showSslCertificateOnError(final WebView view, final SslErrorHandler handler, final SslError error) {
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        LinearLayout parentLayout = new LinearLayout(mContext);
        parentLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        parentLayout.setGravity(android.view.Gravity.LEFT);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(parentLayout);
        // Container for the error rows, added to the parent before the separator and the
        // certificate sections, so errors appear first even though their rows are appended later.
        LinearLayout linearLayout2 = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams1.setMargins(0, Utils.dip2px(mContext, 12), 0, 0);
        linearLayout2.setLayoutParams(layoutParams1);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);

        parentLayout.addView(linearLayout2);
        // Grey separator with 20dp side margins between the error rows and the certificate
        // details.
        View spView = new View(mContext);
        LinearLayout.LayoutParams paramsSp2 = new LinearLayout.LayoutParams(-1, -2);
        paramsSp2.gravity = 7;
        int rightMargin2 = Utils.dip2px(mContext, 20);
        paramsSp2.rightMargin = rightMargin2;
        int leftMargin2 = Utils.dip2px(mContext, 20);
        paramsSp2.leftMargin = leftMargin2;
        spView.setLayoutParams(paramsSp2);
        spView.setBackgroundColor(Color.parseColor("#CCCCCC"));
        parentLayout.addView(spView);
        TextView issued_to_text = (new TextViewBuilder(mContext)).setMargin(20, 12, 20, 7).setFakeBoldText().setText(SDKStrings.getInstance().get_anyoffice_webapp_issued_to()).getTextView();
        parentLayout.addView(issued_to_text);
        TextView common_name_text0 = (new TextViewBuilder(mContext)).setMargin(20, 0, 20, 0).setText(SDKStrings.getInstance().get_anyoffice_webapp_common_name()).getTextView();
        parentLayout.addView(common_name_text0);
        // Empty value view, filled with the subject's common name below when the certificate has a
        // subject.
        TextView issued_to_common_name = (new TextViewBuilder(mContext)).setMargin(20, 0, 20, 7).getTextView();

        parentLayout.addView(issued_to_common_name);
        TextView org_name_text0 = (new TextViewBuilder(mContext)).setMargin(20, 0, 20, 0).setText(SDKStrings.getInstance().get_anyoffice_webapp_org_name()).getTextView();
        parentLayout.addView(org_name_text0);
        TextView issued_to_org_name = (new TextViewBuilder(mContext)).setMargin(20, 0, 20, 7).getTextView();

        parentLayout.addView(issued_to_org_name);
        TextView org_unit_text0 = (new TextViewBuilder(mContext)).setMargin(20, 0, 20, 0).setText(SDKStrings.getInstance().get_anyoffice_webapp_org_unit()).getTextView();

        parentLayout.addView(org_unit_text0);
        TextView issued_to_org_unit = (new TextViewBuilder(mContext)).setMargin(20, 0, 20, 7).getTextView();

        parentLayout.addView(issued_to_org_unit);
        TextView issued_by_text = (new TextViewBuilder(mContext)).setMargin(20, 12, 20, 7).setText(SDKStrings.getInstance().get_anyoffice_webapp_issued_by()).setFakeBoldText().getTextView();

        parentLayout.addView(issued_by_text);
        TextView common_name_text = (new TextViewBuilder(mContext)).setMargin(20, 0, 20, 0).setText(SDKStrings.getInstance().get_anyoffice_webapp_common_name()).getTextView();

        parentLayout.addView(common_name_text);
        TextView issued_by_common_name = (new TextViewBuilder(mContext)).setMargin(20, 0, 20, 7).getTextView();

        parentLayout.addView(issued_by_common_name);
        TextView org_name_text = (new TextViewBuilder(mContext)).setMargin(20, 0, 20, 0).setText(SDKStrings.getInstance().get_anyoffice_webapp_org_name()).getTextView();

        parentLayout.addView(org_name_text);
        TextView issued_by_org_name = (new TextViewBuilder(mContext)).setMargin(20, 0, 20, 7).getTextView();

        parentLayout.addView(issued_by_org_name);
        TextView org_unit_text = (new TextViewBuilder(mContext)).setMargin(20, 0, 20, 0).setText(SDKStrings.getInstance().get_anyoffice_webapp_org_unit()).getTextView();

        parentLayout.addView(org_unit_text);
        TextView issued_by_org_unit = (new TextViewBuilder(mContext)).setMargin(20, 0, 20, 7).getTextView();

        parentLayout.addView(issued_by_org_unit);
        TextView valid_text = (new TextViewBuilder(mContext)).setMargin(20, 12, 20, 7).setFakeBoldText().setText(SDKStrings.getInstance().get_anyoffice_webapp_validity_period()).getTextView();

        parentLayout.addView(valid_text);
        TextView valid_begin_text = (new TextViewBuilder(mContext)).setMargin(20, 0, 20, 0).setText(SDKStrings.getInstance().get_anyoffice_webapp_issued_on()).getTextView();

        parentLayout.addView(valid_begin_text);
        TextView valid_begin_date = (new TextViewBuilder(mContext)).setMargin(20, 0, 20, 7).getTextView();
        parentLayout.addView(valid_begin_date);
        TextView valid_end_text = (new TextViewBuilder(mContext)).setMargin(20, 0, 20, 0).setText(SDKStrings.getInstance().get_anyoffice_webapp_expires_on()).getTextView();

        parentLayout.addView(valid_end_text);
        TextView valid_end_date = (new TextViewBuilder(mContext)).setMargin(20, 0, 20, 7).getTextView();
        parentLayout.addView(valid_end_date);
        SslCertificate certificate = error.getCertificate();
        SslCertificate.DName issuedTo = certificate.getIssuedTo();
        // When a name is missing, its value views keep empty text.
        if (issuedTo != null) {
            issued_to_common_name.setText(issuedTo.getCName());
            issued_to_org_name.setText(issuedTo.getOName());
            issued_to_org_unit.setText(issuedTo.getUName());
        }

        SslCertificate.DName issuedBy = certificate.getIssuedBy();
        if (issuedBy != null) {
            issued_by_common_name.setText(issuedBy.getCName());
            issued_by_org_name.setText(issuedBy.getOName());
            issued_by_org_unit.setText(issuedBy.getUName());
        }

        // Dates are shown with Date.toString(), in the device's default time zone.
        valid_begin_date.setText(certificate.getValidNotBeforeDate().toString());
        valid_end_date.setText(certificate.getValidNotAfterDate().toString());
        // Icon for the certificate dialog's title.
        Drawable drawable = Utils.getDrawable(mContext, "ic_certificate_partially_secure.png");

        // Each flag present on the error adds one row with its matching message; several flags
        // give several rows, in the order checked here.
        if (error.hasError(3)) {
            addSslError(mContext, linearLayout2, SDKStrings.getInstance().get_anyoffice_webapp_ssl_untrusted());
        }

        if (error.hasError(2)) {
            addSslError(mContext, linearLayout2, SDKStrings.getInstance().get_anyoffice_webapp_ssl_mismatch());
        }

        if (error.hasError(1)) {
            addSslError(mContext, linearLayout2, SDKStrings.getInstance().get_anyoffice_webapp_ssl_expired());
        }

        if (error.hasError(0)) {
            addSslError(mContext, linearLayout2, SDKStrings.getInstance().get_anyoffice_webapp_ssl_not_yet_valid());
        }

        if (error.hasError(4)) {
            addSslError(mContext, linearLayout2, SDKStrings.getInstance().get_anyoffice_webapp_ssl_date_invalid());
        }

        if (error.hasError(5)) {
            addSslError(mContext, linearLayout2, SDKStrings.getInstance().get_anyoffice_webapp_ssl_invalid());
        }

        // If none of the checked flags was set, one generic row is added, so the error list is
        // never empty.
        if (linearLayout2.getChildCount() == 0) {
            addSslError(mContext, linearLayout2, SDKStrings.getInstance().get_anyoffice_webapp_ssl_unknown());
        }

        // OK and cancel both return to the warning dialog with the same view, handler and error.
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(mContext).setTitle(SDKStrings.getInstance().get_anyoffice_webapp_ssl_certificate()).setIcon(drawable).setView(scrollView).setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onReceivedSslError(view, handler, error);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onReceivedSslError(view, handler, error);
            }
        }).show();
    }

    /**
     * Answers an HTTP authentication challenge. When the handler allows stored credentials and the
     * view is present, the pair saved for host and realm is read and decrypted with EncryptTool;
     * both parts have to decrypt to non-null to be used. Otherwise the user is asked through
     * HttpAuthDialog.
     */
    public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
        String decryptUsername = null;
        String decryptPassword = null;
        if (handler.useHttpAuthUsernamePassword() && view != null) {
            String[] decrypts = view.getHttpAuthUsernamePassword(host, realm);
            // Only a two-element array is taken as a username/password pair; anything else falls
            // through to the dialog.
            if (decrypts != null && decrypts.length == 2) {
                decryptUsername = EncryptTool.decryption(decrypts[0]);
                decryptPassword = EncryptTool.decryption(decrypts[1]);
            }
        }

        if (decryptUsername != null && decryptPassword != null) {
            handler.proceed(decryptUsername, decryptPassword);
        } else {
            new HttpAuthDialog(view, handler, host, realm).show();
        }
    }

    /**
     * Prompt for HTTP credentials: the two input fields are built in the constructor and show()
     * places them in a dialog. Entered credentials are saved to the web view only in encrypted
     * form, and only when both fields are non-empty.
     */
    private class HttpAuthDialog {

        private WebView mWebview;

        private HttpAuthHandler mHandler;

        private String mHost;

        private String mRealm;

        private EditText mEditTextUserName;

        private EditText mEditTextPassWord;

        public HttpAuthDialog(WebView webview, HttpAuthHandler handler, String host, String realm) {
            super();
            this.mWebview = webview;
            this.mHandler = handler;
            this.mHost = host;
            this.mRealm = realm;
            mEditTextUserName = new EditText(mContext);
            mEditTextUserName.setHint(SDKStrings.getInstance().get_anyoffice_login_username());
            mEditTextUserName.setSingleLine(true);

            mEditTextPassWord = new EditText(mContext);
            mEditTextPassWord.setHint(SDKStrings.getInstance().get_anyoffice_login_passward());
            mEditTextPassWord.setSingleLine(true);
            // Masks the typed characters.
            mEditTextPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        public void show() {
            // The title is the login title, a space, the host and the quoted realm, e.g. host
            // intra.example and realm Corp give intra.example"Corp". The button set through
            // setPositiveButton carries the cancel label and cancels the handler; the one set
            // through setNegativeButton carries OK and submits.
            new AlertDialog.Builder(mContext).setTitle(SDKStrings.getInstance().get_anyoffice_login_title() + " " + mHost + '"' + mRealm + '"').setMessage(null).appendEditText(mEditTextUserName).appendEditText(mEditTextPassWord).setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_cancel(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandler.cancel();
                }
            }).setNegativeButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String userName = mEditTextUserName.getText().toString();
                    final String passward = mEditTextPassWord.getText().toString();
                    // With either field empty, the values are still passed to the handler but no
                    // pair is written to the web view.
                    if (userName.isEmpty() || passward.isEmpty()) {
                        mHandler.proceed(userName, passward);

                    } else {
                        // The stored copies are encrypted, and onReceivedHttpAuthRequest decrypts
                        // them on the next challenge, while the handler receives the plain values.
                        final String encryptUsername = EncryptTool.encryption(userName);
                        final String encryptPassward = EncryptTool.encryption(passward);
                        mWebview.setHttpAuthUsernamePassword(mHost, mRealm, encryptUsername, encryptPassward);
                        mHandler.proceed(userName, passward);
                    }

                }
            }).show();
            // Each change to the field writes the current time in milliseconds to the private
            // KeySpace item lockstart of group GESTURE; one keystroke fires all three callbacks,
            // so the value is written three times per edit.
            mEditTextUserName.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                        int count) {

                    KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis()));
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {

                    KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis()));

                }

                @Override
                public void afterTextChanged(Editable s) {

                    KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis()));

                }
            });
            // Mirrors the username watcher, so typing in the password field updates lockstart as
            // well.
            mEditTextPassWord.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
                    KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis()));

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {

                    KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis()));

                }

                @Override
                public void afterTextChanged(Editable s) {

                    KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis()));

                }
            });
        }
    }

    /**
     * <p> 只进行注册, 设置app id
     *
     * @param id 参数
     */
    public static void regist2WeChat(String id) {
        // Null or empty ids are ignored, leaving any earlier id in place; a new id reaches only
        // controllers whose handle has not been created yet.
        if (id != null && !"".equals(id)) {
            APP_ID = id;
        }
    }

    /**
     * <p>设置微信分享的地址域名</p>
     * @param mSharePlaformDomain 域名
     */
    public static void setSharePlatformDomain(String mSharePlaformDomain){
        // Null or empty input is ignored, so once set, the domain cannot be reset to the default
        // through this method.
        if((mSharePlaformDomain != null) && !("").equals(mSharePlaformDomain)){
            sharePlatformDomainlString = mSharePlaformDomain;
        }
    }

    /**
     * Returns null when regist2WeChat has not yet been called with a non-empty id.
     */
    public static String getAPP_ID() {
        return APP_ID;
    }
}
