/*
 * Builds WeChat share messages for the current web page, answers WebView SSL certificate errors
 * with dialogs, and answers HTTP authentication requests. A share goes out as a link to a
 * share-platform page whose query carries the login gateway address, the app package name, an
 * encrypted copy of the page URL and the title. The static APP_ID and share-platform domain hold
 * for the whole process and are set through regist2WeChat and setSharePlatformDomain.
 * regist2WeChat should run before the first share, because the WeChat API object is created once,
 * with whatever APP_ID holds at that moment. The SSL warning dialog and the certificate-details
 * dialog reopen each other, and the pending handler is answered from the warning dialog's continue
 * and cancel paths.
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

public class WebappController {
	private Context mContext;
	/**
	 * Created on the first share2WeChat call and reused for the rest of this controller's life.
	 */
	private IWXAPI mapi;
	/**
	 * Used as the share description when the default locale's language code contains "zh"; the
	 * English text is used otherwise.
	 */
	private static final String SET_CONTENT_CN = "您有一条新的安全消息。";
	private static final String SET_CONTENT_EN = "You have got a new security message.";
	/**
	 * Static, so it is shared by every controller. It stays null until regist2WeChat receives a
	 * non-empty id.
	 */
	private static String APP_ID = null;
	/**
	 * Overrides the share-platform host when non-empty; otherwise share2WeChat falls back to a
	 * fixed default host.
	 */
	private static String sharePlatformDomainlString = null; 

	public WebappController(Context context) {
		this.mContext = context;
	}
	
	/**
	 * 分享到微信
	 * @param webview
	 */
	public void share2WeChat(SDKWebview2 webview)
	{
		// Registration happens only once per controller. A later regist2WeChat call does not
		// change the id this instance already registered.
		if (mapi == null) 
		{
			/* 通过WXAPIFactory工厂，获取IWXAPI的实例 */
			mapi = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
			mapi.registerApp(APP_ID);
		}
		// The install check runs before the null check on webview, so a device without WeChat gets
		// the toast even when webview is null.
		if (!mapi.isWXAppInstalled()) 
		{
			Utils.showToast(mContext, SDKStrings.getInstance().get_anyoffice_wechat_noinstall(),
					Toast.LENGTH_SHORT);
			Log.e("SDKWebView", "Failure to share to wx: wechat not install");
			return;
		}
		// A null webview is only logged, and nothing is sent.
		if(webview==null)
		{
			Log.e("SDKWebView", "WebappController -> sendDataToWX param null");
		}else
		{
			Log.i("SDKWebView", "WebappController -> sendDataToWX");
			String title = webview.getShareTitle();
			String description = null, platformDomain = null, url = null;
			Log.i("SDKWebView", "Begin to share url!");

			// An empty title falls back to whatever Utils.getHostFromUrl returns for the share
			// URL.
			if (title == null || "".equals(title))
				title = Utils.getHostFromUrl(webview.getShareUrl());
			try 
			{
				// With a null share URL, url stays null and the method returns at the null check
				// after the try block.
				if(webview.getShareUrl()!=null)
				{
					// The internet address is preferred. The intranet address is used only when
					// the internet one is null or empty.
					LoginParam param = LoginAgent.getInstance().nativeGetLoginParam();
					String domain = null, port = null;
					if (null != param && null != param.getInternetAddress()) 
					{
						domain = param.getInternetAddress().toString();
					}
					if ((domain == null || domain.equals("")) && null != param && null != param.getIntranetAddress()) 
					{
						domain = param.getIntranetAddress().toString();
					}
					// Domain is still null when there is no login param or neither address is set;
					// in that case nothing is shared.
					if (domain == null)
					{
						Log.e("SDKWebView", "share2WeChat: no login address available");
						return;
					}
					// Worked examples: "gw.test:8443" splits into ["gw.test","8443"], the port is
					// kept, and domain stays "gw.test:8443". "gw.test:443" or "gw.test:0" becomes
					// "gw.test". A value with no colon is used unchanged.
					String[] internetArray = domain.split(":");
					if (internetArray.length > 1) 
					{
						port = internetArray[1];
						if (!port.equals("0") && !port.equals("443")) 
						{
							domain = domain;
						} else {
							domain = internetArray[0];
						}
					} else {
						domain = internetArray[0];
					}
					if (sharePlatformDomainlString != null && !"".equals(sharePlatformDomainlString)) 
					{
						platformDomain = sharePlatformDomainlString;
					} 
					else 
					{
						platformDomain = "share-platform.example";
					}
					// The page URL is encrypted, then URL-encoded, so it travels as a single query
					// value; the title is URL-encoded too. Domain and package name go in as they
					// are. An UnsupportedEncodingException leaves url null.
					url = "http://" + platformDomain + "/webapp/share.jspx?domain=" + domain + "&os=android&id="
							+ mContext.getApplicationContext().getPackageName() + "&url=" + URLEncoder.encode(EncryptTool.encryptAndEncode(webview.getShareUrl()), "UTF-8") + "&title="
							+ URLEncoder.encode(title, "UTF-8");
				}
			} catch (UnsupportedEncodingException e) 
			{
				Log.e("SDKWebView","share2WeChat "+ e.getMessage());
			}
			// Reached with null when the share URL was null or encoding failed.
			if (url == null)
			{
				Log.e("SDKWebView", "share2WeChat: share url is null");
				return;
			}
			WXWebpageObject webPage = new WXWebpageObject();
			webPage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage();
			
			InputStream thumbStream = null;
			try 
			{
				// The thumbnail comes from the app assets. If opening it fails, the message is
				// still sent without a thumbnail, and the finally block closes any opened stream.
				thumbStream = mContext.getResources().getAssets().open("drawable/wechat.png");
				msg.setThumbImage(BitmapFactory.decodeStream(thumbStream));
			} catch (IOException e) 
			{
				Log.e("SDKWebView", "share2WeChat " + e.getMessage());
			} finally
			{
				if (thumbStream != null)
				{
					try
					{
						thumbStream.close();
					} catch (IOException e)
					{
						Log.e("SDKWebView", "share2WeChat " + e.getMessage());
					}
				}
			}
			msg.mediaObject = webPage;
			// The description follows only the default locale, not the page language.
			String language = Locale.getDefault().getLanguage();
			if (language.contains("zh")) 
			{
				description = SET_CONTENT_CN;
			} else 
			{
				description = SET_CONTENT_EN;
			}
			msg.title = title;
			msg.description = description;
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.message = msg;
			// WXSceneSession targets a chat conversation.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			// The send result is only logged; a false return is not shown to the user.
			boolean rtnVal = mapi.sendReq(req);
			Log.i("SDKWebView", "WebAppActivity -> WX Share Platform domain:" + platformDomain + "+title:" + title + "+description:" + description);
			Log.i("SDKWebView", "WebAppActivity -> sendReq:" + rtnVal);
		}
	}
	
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) 
	{
		// A null error proceeds with no prompt.
		if (error == null) 
		{
			handler.proceed();
			return;
		}
		// When security warnings are turned off through WebApp, every SSL error proceeds without a
		// dialog.
		if (WebApp.getShowSecurityWarnings() == false) 
		{
			handler.proceed();
			return;
		}
		// mContext must be an Activity here because of the cast. If it is finishing, no dialog is
		// shown, and neither proceed nor cancel is called in this method.
		if (!((Activity) mContext).isFinishing()) 
		{
			// Continue calls proceed. View-certificate opens the details dialog, which comes back
			// here when closed. Go-back calls dialog.cancel, which fires the cancel listener and
			// so handler.cancel, the same result as a back press.
			new android.app.AlertDialog.Builder(mContext).setTitle(SDKStrings.getInstance().get_anyoffice_webapp_security_warning())
			.setMessage(SDKStrings.getInstance().get_anyoffice_webapp_ssl_warnings_header())
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setPositiveButton(SDKStrings.getInstance().get_anyoffice_webapp_ssl_continue(), new MyPositiveOnClickListener(handler))
			.setNeutralButton(SDKStrings.getInstance().get_anyoffice_webapp_view_certificate(), new MyNeutralOnClickListener(view, handler, error))
			.setNegativeButton(SDKStrings.getInstance().get_anyoffice_webapp_ssl_go_back(), new MyNegativeOnClickListener())
			.setOnCancelListener(new MyOnCancelListener(handler))
			.show();
		}
	}
	
	/**
	 * Adds one row made of a warning icon and a message; it is called once for each matching error
	 * flag.
	 */
	private void addSslError(Context context, LinearLayout layout, String mgs) {
		Drawable icon = Utils.getDrawable(mContext, "ic_dialog_security_bad.png");
		// Bounds must be set explicitly, because setCompoundDrawables draws a drawable at its own
		// bounds.
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		layout.addView(new TextViewBuilder(context).setMargin(12, 4, 12, 4)
				.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT).setDrawablePadding(6).setMinHeight(32)
				.setGravity(android.view.Gravity.CENTER_VERTICAL)
				.setCompoundDrawable(icon, null, null, null)
				.setTextAppearance(android.R.attr.textAppearanceSmall)
				.setText(mgs).getTextView());
	}
	
	/**
	 * Builds a scrollable column: error rows at the top, a divider, then issued-to, issued-by and
	 * validity sections, each value in its own TextView. The value views are filled from the
	 * certificate only after the whole layout exists.
	 */
	private void showSslCertificateOnError(final WebView view, final SslErrorHandler handler, final SslError error) 
	{
		final ScrollView scrollView = new ScrollView(mContext);
		ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollView.setLayoutParams(layoutParam);

		LinearLayout linearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams layoutParam2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(layoutParam2);
		linearLayout.setGravity(android.view.Gravity.LEFT);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		scrollView.addView(linearLayout);

		// Added before the certificate fields so that error rows, though added later, always
		// appear above them.
		LinearLayout linearLayoutErr = new LinearLayout(mContext);
		LinearLayout.LayoutParams layoutParamErr = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamErr.setMargins(0, Utils.dip2px(mContext, 12), 0, 0);
		linearLayoutErr.setLayoutParams(layoutParamErr);
		linearLayoutErr.setOrientation(LinearLayout.VERTICAL);
		linearLayout.addView(linearLayoutErr);

		    // Gray divider, inset 20 dp on each side.
		    View fillLine = new View(mContext);
		    LinearLayout.LayoutParams fillLineLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		    fillLineLayoutParams.gravity = android.view.Gravity.FILL_HORIZONTAL;
		    fillLineLayoutParams.rightMargin = Utils.dip2px(mContext, 20);
		    fillLineLayoutParams.leftMargin = Utils.dip2px(mContext, 20);
		fillLine.setLayoutParams(fillLineLayoutParams);
		    fillLine.setBackgroundColor(Color.parseColor("#CCCCCC"));
		linearLayout.addView(fillLine);

		    linearLayout.addView(new TextViewBuilder(mContext).
				setMargin(20, 12, 20, 7).
				setFakeBoldText().
				setText(SDKStrings.getInstance().get_anyoffice_webapp_issued_to()).
				getTextView());

		    linearLayout.addView(new TextViewBuilder(mContext).
				setMargin(20, 0, 20, 0).
				setText(SDKStrings.getInstance().get_anyoffice_webapp_common_name()).
				getTextView());
		// The value views are final so they can be filled once the certificate has been read
		// below.
		final TextView mIssuedToCText = new TextViewBuilder(mContext).
				setMargin(20, 0, 20, 7).getTextView();
		    linearLayout.addView(mIssuedToCText);

		linearLayout.addView(new TextViewBuilder(mContext).
				setMargin(20, 0, 20, 0).
				setText(SDKStrings.getInstance().get_anyoffice_webapp_org_name()).
				getTextView());
		final TextView mIssuedToOText = new TextViewBuilder(mContext).
				setMargin(20, 0, 20, 7).getTextView();
		    linearLayout.addView(mIssuedToOText);

		linearLayout.addView(new TextViewBuilder(mContext).
				setMargin(20, 0, 20, 0).
				setText(SDKStrings.getInstance().get_anyoffice_webapp_org_unit()).
				getTextView());
		final TextView mIssuedToUText = new TextViewBuilder(mContext).
				setMargin(20, 0, 20, 7).getTextView();
		    linearLayout.addView(mIssuedToUText);

		    linearLayout.addView(new TextViewBuilder(mContext).
				setMargin(20, 12, 20, 7).
				setText(SDKStrings.getInstance().get_anyoffice_webapp_issued_by()).
				setFakeBoldText().getTextView());

		linearLayout.addView(new TextViewBuilder(mContext).
				setMargin(20, 0, 20, 0).
				setText(SDKStrings.getInstance().get_anyoffice_webapp_common_name()).
				getTextView());
		final TextView mIssuedByCText = new TextViewBuilder(mContext).
				setMargin(20, 0, 20, 7).getTextView();
		    linearLayout.addView(mIssuedByCText);

		linearLayout.addView(new TextViewBuilder(mContext).
				setMargin(20, 0, 20, 0).
				setText(SDKStrings.getInstance().get_anyoffice_webapp_org_name()).
				getTextView());
		final TextView mIssuedByOText = new TextViewBuilder(mContext).
				setMargin(20, 0, 20, 7).getTextView();
		    linearLayout.addView(mIssuedByOText);

		linearLayout.addView(new TextViewBuilder(mContext).
				setMargin(20, 0, 20, 0).
				setText(SDKStrings.getInstance().get_anyoffice_webapp_org_unit()).
				getTextView());
		final TextView mIssuedByUText = new TextViewBuilder(mContext).
				setMargin(20, 0, 20, 7).getTextView();
		    linearLayout.addView(mIssuedByUText);

		    linearLayout.addView(new TextViewBuilder(mContext).setMargin(20, 12, 20, 7).
				setFakeBoldText().
				setText(SDKStrings.getInstance().get_anyoffice_webapp_validity_period()).
				getTextView());

		    linearLayout.addView(new TextViewBuilder(mContext).
				setMargin(20, 0, 20, 0).
				setText(SDKStrings.getInstance().get_anyoffice_webapp_issued_on()).
				getTextView());
		final TextView mPeriodFromText = new TextViewBuilder(mContext).
				setMargin(20, 0, 20, 7).getTextView();
		    linearLayout.addView(mPeriodFromText);

		    linearLayout.addView(new TextViewBuilder(mContext).
				setMargin(20, 0, 20, 0).
				setText(SDKStrings.getInstance().get_anyoffice_webapp_expires_on()).getTextView());
		final TextView mPeriodToText = new TextViewBuilder(mContext).
				setMargin(20, 0, 20, 7).getTextView();

		linearLayout.addView(mPeriodToText);

		    // The DName objects are null-checked, but the certificate and its validity dates are
		    // used directly.
		    SslCertificate sslCert = error.getCertificate();
		    SslCertificate.DName dnameIssuedTo = sslCert.getIssuedTo();
		if (dnameIssuedTo != null) {
			mIssuedToCText.setText(dnameIssuedTo.getCName());
			mIssuedToOText.setText(dnameIssuedTo.getOName());
			mIssuedToUText.setText(dnameIssuedTo.getUName());
		    }

		    SslCertificate.DName dnameIssuedBy = sslCert.getIssuedBy();
		if (dnameIssuedBy != null) {
			mIssuedByCText.setText(dnameIssuedBy.getCName());
			mIssuedByOText.setText(dnameIssuedBy.getOName());
			mIssuedByUText.setText(dnameIssuedBy.getUName());
		    }
		    // Dates are shown in Date.toString's default format.
		    mPeriodFromText.setText(sslCert.getValidNotBeforeDate().toString());
		mPeriodToText.setText(sslCert.getValidNotAfterDate().toString());
		    Drawable certIcon = Utils.getDrawable(mContext, "ic_certificate_partially_secure.png");

		    // Each flag that is present adds its own row, in the fixed order untrusted, mismatch,
		    // expired, not-yet-valid, date-invalid, invalid. For example, an expired certificate
		    // with a host mismatch shows two rows, mismatch first.
		    if (error.hasError(SslError.SSL_UNTRUSTED)) {
			addSslError(mContext, linearLayoutErr, SDKStrings.getInstance().get_anyoffice_webapp_ssl_untrusted());
		    }
		    if (error.hasError(SslError.SSL_IDMISMATCH)) {
			addSslError(mContext, linearLayoutErr, SDKStrings.getInstance().get_anyoffice_webapp_ssl_mismatch());
		    }
		    if (error.hasError(SslError.SSL_EXPIRED)) {
			addSslError(mContext, linearLayoutErr, SDKStrings.getInstance().get_anyoffice_webapp_ssl_expired());
		    }
		    if (error.hasError(SslError.SSL_NOTYETVALID)) {
			addSslError(mContext, linearLayoutErr, SDKStrings.getInstance().get_anyoffice_webapp_ssl_not_yet_valid());
		    }
		    if (error.hasError(SslError.SSL_DATE_INVALID)) {
			addSslError(mContext, linearLayoutErr, SDKStrings.getInstance().get_anyoffice_webapp_ssl_date_invalid());
		    }
		    if (error.hasError(SslError.SSL_INVALID)) {
			addSslError(mContext, linearLayoutErr, SDKStrings.getInstance().get_anyoffice_webapp_ssl_invalid());
		    }

		    // When no listed flag matched, one "unknown" row is added, so the list is never empty.
		    if (linearLayoutErr.getChildCount() == 0) {
			addSslError(mContext, linearLayoutErr, SDKStrings.getInstance().get_anyoffice_webapp_ssl_unknown());
		    }

	    // Both OK and cancel call onReceivedSslError again with the same handler, which reopens
	    // the warning dialog after its null and warnings-enabled checks. This dialog itself never
	    // proceeds or cancels the handler.
	    new android.app.AlertDialog.Builder(mContext).
	    		setTitle(SDKStrings.getInstance().get_anyoffice_webapp_ssl_certificate()).
			setIcon(certIcon).
			setView(scrollView).

	    		setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(),  new DialogInterface.OnClickListener() {

			    @Override
			    public void onClick(DialogInterface dialog, int which) {
		    		onReceivedSslError(view, handler, error);
		    }
		}).
		setOnCancelListener(new DialogInterface.OnCancelListener() {

		    @Override
		    public void onCancel(DialogInterface dialog) {
		    	onReceivedSslError(view, handler, error);
		    }
		}).
			show();
	}
	
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
	{
		String username = null;
		String password = null;
		// Stored credentials are tried only when the handler allows reuse and a WebView is
		// present.
		boolean reuseHttpAuthUsernamePassword = handler.useHttpAuthUsernamePassword();
		if (reuseHttpAuthUsernamePassword && view != null) 
		{
		    // Stored values are the encrypted strings that HttpAuthDialog saves, so they are
		    // decrypted before use.
		    String[] credentials = view.getHttpAuthUsernamePassword(host, realm);
		    // Exactly two entries are required; any other shape falls through to the prompt.
		    if (credentials != null && credentials.length == 2) 
		    {
		    	username = EncryptTool.decryption(credentials[0]);
		    	password = EncryptTool.decryption(credentials[1]);
		    }
		}
		// Both values must be non-null; if either is missing, including a decryption that returns
		// null, the user is prompted instead.
		if (username != null && password != null) 
		{
		    handler.proceed(username, password);
		}
		else
		{
			new HttpAuthDialog(view, handler, host, realm).show();
		}
	}
	
	// 输入HTTP认证用户名和密码的对话框
	private class HttpAuthDialog 
	{
		/**
		 * Created in the constructor and read when the OK button is pressed.
		 */
		private EditText mEditTextUserName;
		private EditText mEditTextPassWord;
		private HttpAuthHandler mHandler;
		private WebView mWebview;
		private String mHost;
		private String mRealm;

		/**
		 * Only prepares the two input fields, with the password field masked; nothing is displayed
		 * until show() is called.
		 */
		public HttpAuthDialog(WebView view, HttpAuthHandler mHandler, String host, String realm) 
		{
			this.mWebview = view;	
			this.mHandler = mHandler;
			this.mHost = host;
			this.mRealm = realm;
			mEditTextUserName = new EditText(mContext);
			mEditTextUserName.setHint(SDKStrings.getInstance().get_anyoffice_login_username());
			mEditTextUserName.setSingleLine(true);
			mEditTextPassWord = new EditText(mContext);
			mEditTextPassWord.setHint(SDKStrings.getInstance().get_anyoffice_login_passward());
			mEditTextPassWord.setSingleLine(true);
			mEditTextPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		};
		/**
		 * Uses the package's own AlertDialog builder, whose buttons take View.OnClickListener.
		 * Title example: a login title "Login", host "intra.test" and realm "corp" produce Login
		 * intra.test"corp".
		 */
		public void show()
		{
			new AlertDialog.Builder(mContext)
					.setTitle(SDKStrings.getInstance().get_anyoffice_login_title() + ' ' + mHost + '"' + mRealm + '"')
					.setMessage(null)
					.appendEditText(mEditTextUserName)
					.appendEditText(mEditTextPassWord)
					.setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_cancel(), new View.OnClickListener() 
					{
						
						@Override
						public void onClick(View v) 
						{
							mHandler.cancel();
						}
					})
					.setNegativeButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(),
							new View.OnClickListener() 
							{
								@Override
								public void onClick(View v) {
									String userName = mEditTextUserName.getText().toString();
									String password = mEditTextPassWord.getText().toString();
									// If either field is empty, the handler proceeds with the
									// values as typed and nothing is saved. Otherwise both are
									// encrypted and stored for host and realm, then the handler
									// proceeds with the plain values. onReceivedHttpAuthRequest
									// can read them back on a later request.
									if (userName.isEmpty() || password.isEmpty()) 
									{
										mHandler.proceed(userName, password);
									} 
									else 
									{
										String name = EncryptTool.encryption(userName);
										String pass = EncryptTool.encryption(password);
										mWebview.setHttpAuthUsernamePassword(mHost, mRealm, name, pass);
										mHandler.proceed(userName, password);
									}
								}
							}).show();
			// Added after the dialog is shown. Each of the three callbacks writes the current time
			// under the GESTURE/lockstart key, so a single edit writes that key three times.
			mEditTextUserName.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis()));
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis()));
				}

				public void afterTextChanged(Editable s) {
					KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis()));
				}
			});

			// Same timestamp writes as the username field, so typing in either field updates the
			// key.
			mEditTextPassWord.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis()));
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis()));
				}

				public void afterTextChanged(Editable s) {
					KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis()));
				}
			});
		}
		
	};

	/**
	 * Calls dialog.cancel rather than dismiss, so the warning dialog's cancel listener runs and
	 * the handler is cancelled.
	 */
	private static class MyNegativeOnClickListener implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}

	/**
	 * Keeps the WebView, handler and error so the details dialog can later reopen the warning with
	 * the same handler.
	 */
	private class MyNeutralOnClickListener implements DialogInterface.OnClickListener {
		SslErrorHandler handler = null;
		WebView view = null;
		SslError error = null;

		public MyNeutralOnClickListener(WebView webView, SslErrorHandler errorHandler, SslError sslError) {
			handler = errorHandler;
			view = webView;
			error = sslError;
		}

		public void onClick(DialogInterface dialog, int which) {
			showSslCertificateOnError(view, handler, error);
		}
	};

	/**
	 * Lets the page load continue despite the SSL error.
	 */
	private class MyPositiveOnClickListener implements DialogInterface.OnClickListener {
		SslErrorHandler handler = null;

		public MyPositiveOnClickListener(SslErrorHandler sslHandler) {
			handler = sslHandler;
		}

		public void onClick(DialogInterface dialog, int which) {
			handler.proceed();
		}
	};

	/**
	 * Runs for go-back and for a back press, and rejects the connection through handler.cancel.
	 */
	private class MyOnCancelListener implements DialogInterface.OnCancelListener {
		SslErrorHandler handler = null;

		public MyOnCancelListener(SslErrorHandler sslHandler) {
			handler = sslHandler;
		}

		public void onCancel(DialogInterface dialog) {
			handler.cancel();
		}
	}

	/**
	 * Default text color is white; default layout is full width and wrap-content height. The
	 * layout params are held apart and attached in getTextView, so getTextView should be the last
	 * call in a chain.
	 */
	private class TextViewBuilder {
		TextView tv = null;

		LinearLayout.LayoutParams ll = null;

		public TextViewBuilder(Context ctx) {
			tv = new TextView(ctx);
			tv.setTextColor(Color.parseColor("#FFFFFF"));
			ll = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		/**
		 * Arguments are in dp and converted to pixels with Utils.dip2px; for example,
		 * setMargin(20, 12, 20, 7) gives 20 dp side margins.
		 */
		public TextViewBuilder setMargin(int left, int top, int right, int bottom) {
			ll.setMargins(Utils.dip2px(mContext, left), Utils.dip2px(mContext, top),
					Utils.dip2px(mContext, right), Utils.dip2px(mContext, bottom));
			return this;
		}
		public TextViewBuilder setFakeBoldText() {
			tv.getPaint().setFakeBoldText(true);
			return this;
		}
		public TextView getTextView() {
			tv.setLayoutParams(ll);
			return tv;
		}

		public TextViewBuilder setText(CharSequence text) {
			tv.setText(text);
			return this;
		}

		/**
		 * Takes a raw layout value such as WRAP_CONTENT, which is not converted, unlike the
		 * margins.
		 */
		public TextViewBuilder setWidth(int w) {
			ll.width = w;
			return this;
		}

		/**
		 * Sets the view's gravity inside its parent layout, not the gravity of its text.
		 */
		public TextViewBuilder setGravity(int gravity) {
			ll.gravity = gravity;
			return this;
		}

		/**
		 * Argument in dp, converted to pixels.
		 */
		public TextViewBuilder setMinHeight(int dp) {
			tv.setMinHeight(Utils.dip2px(mContext, dp));
			return this;
		}

		/**
		 * Gap in dp between the compound drawable and the text.
		 */
		public TextViewBuilder setDrawablePadding(int dp) {
			tv.setCompoundDrawablePadding(Utils.dip2px(mContext, dp));
			return this;
		}

		/**
		 * The drawables need bounds already set; addSslError sets them before calling this.
		 */
		public TextViewBuilder setCompoundDrawable(Drawable left, Drawable top,
				Drawable right, Drawable bottom) {
			tv.setCompoundDrawables(left, top, right, bottom);
			return this;
		}
		public TextViewBuilder setTextAppearance(int textAppearanceId) {
			tv.setTextAppearance(mContext, textAppearanceId);
			return this;
		}
	}
	
	/**
	 * 设置分享应用所需要的Id
	 * @param wechatAppId,微信应用中的APPId
	 */
	public static void regist2WeChat(String wechatAppId)
	{	
		// A null or empty id is ignored, and any earlier id stays in place.
		if(wechatAppId!=null&&!"".equals(wechatAppId))
		{
			APP_ID = wechatAppId;
		}
	}
	/**
	 * 设置Anyoffice平台的域名(用于分享URL共通站点)
	 * @param domain
	 */
	public static void setSharePlatformDomain(String domain)
	{	
		// A null or empty domain is ignored; once set, the domain is used for all later shares.
		if(domain!=null&&!"".equals(domain))
		{
			sharePlatformDomainlString = domain;
		}
	}
	
	/**
	 * Returns the current id, or null if regist2WeChat never received a non-empty value.
	 */
	public static String getAPP_ID()
	{
		return APP_ID;
	}
}
