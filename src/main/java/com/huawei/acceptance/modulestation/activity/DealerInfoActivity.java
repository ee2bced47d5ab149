/*
 * Shows one dealer's details for a chosen device package and lets the user email that dealer an
 * inquiry with an image of the package's device list attached. onCreate builds the views, then
 * parseIntent reads the package and dealer from the intent, and loadPackages fills packageDevices.
 * If either one or the package entry is missing, the page finishes. fillDealerInfo then fills the
 * views. The contact button opens a form dialog. Valid input reaches contactDealer, which renders
 * the image on a worker thread and posts the email step back through handler while a progress
 * dialog is shown.
 */
package com.huawei.acceptance.modulestation.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.datacommon.database.bean.DevicesPackageDetails;
import com.huawei.acceptance.datacommon.database.bean.DevicesPackageInfo;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.services.EmailService;
import com.huawei.acceptance.libcommon.ui.CustomViewDialog;
import unnamed.ConfirmCallback;
import unnamed.ToastUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.DealerInfoBean;
import com.huawei.acceptance.modulestation.bean.PackageDevicesBean;
import com.huawei.acceptance.modulestation.bean.PackageStoreInfo;
import com.huawei.acceptance.modulestation.dao.DevicesPackageDetailsDao;
import com.huawei.acceptance.modulestation.util.PackageImageUtil;
import com.huawei.acceptance.modulestation.util.DealerUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * 经销商详情页面
 */
public class DealerInfoActivity extends BaseActivity {
    /**
     * The activity itself, set in onCreate and used for toasts, inflation and resources.
     */
    private Context context;

    private DevicesPackageInfo packageInfo;

    private TitleBar titleBar;

    private Button contactButton;

    /**
     * Filled only by loadPackages, and only with devices that have a stored detail row, in the
     * package list's order.
     */
    private List<PackageDevicesBean> packageDevices;//打印清单设备集合

    private String packageTitle;//打印清单的标题 —— 套餐标题

    private TextView provinceView;//区域

    private TextView companyView;//公司

    private TextView personView;//联系人

    private TextView phoneView;//联系电话

    private TextView emailView;//公司邮箱

    private TextView introduceView;//公司介绍

    private LinearLayout infoLayout;//信息

    private ImageView noDataImage;//无数据

    private DevicesPackageDetailsDao packageDetailsStore;

    /**
     * Created lazily by showDialog and reused for every later contact request.
     */
    private ProgressDialog progressDialog;

    /**
     * Created in onCreate on the main thread so that posts from the image thread run there;
     * onDestroy clears its queue.
     */
    private Handler handler;

    private CustomViewDialog contactDialog;

    /**
     * May be replaced in fillDealerInfo by a province default, so the email goes to whichever
     * object is held here when the image is ready.
     */
    private DealerInfoBean dealerInfo;

    /**
     * Called from the form's confirm callback on the UI thread. The posted block cannot run until
     * this method returns, so the progress dialog is shown before dismissProgressDialog runs.
     */
    private void contactDealer(final String name, final String phone, final String email) {
        new Thread(() -> {
            // 套餐清单截图保存的地址
            String filepath = PackageImageUtil.getInstance().createPackageImage(packageTitle, packageDevices);

            String finalFilepath = filepath;
            handler.post(() -> {
                // A result that comes after the page is gone is dropped like a pending one.
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                // An empty image path or a missing dealer gives a failure toast and sends no
                // email.
                if (TextUtils.isEmpty(finalFilepath) || dealerInfo == null) {
                    ToastUtil.getInstance().showToast(context, context.getString(R.string.acceptance_single_test_picture_fail));
                } else {
                    String receiver = dealerInfo.getContactEmail();
                    String subject = "【云管理套餐询价】您有一个客户向您咨询云管理套餐，请处理";
                    String content = "您好，\n您有一个客户向您咨询云管理套餐，详见附件，请处理！"
                            + "\n客户姓名：" + name
                            + "\n客户电话：" + phone
                            + "\n客户邮箱：" + email;
                    // The customer's email is added as typed; the form never checks it, so it may
                    // be empty.
                    EmailService.getInstance().sendEmail(context, finalFilepath, subject, content, receiver);
                }
            });
        }).start();
        showDialog();
    }

    /**
     * 关闭加载对话框
     */
    private void dismissProgressDialog() {
        // The dialog exists only after the first showDialog call, hence the null check.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.contact_dealer),this);

        contactButton = findViewById(R.id.btn_contact);
        contactButton.setOnClickListener(this);

        // Created before parseIntent runs, because loadPackages adds to this list.
        packageDevices = new ArrayList<>();

        provinceView = findViewById(R.id.tv_province);//区域

        companyView = findViewById(R.id.tv_company);//公司

        personView = findViewById(R.id.tv_person);//联系人

        phoneView = findViewById(R.id.tv_phone);//联系电话

        emailView = findViewById(R.id.tv_email);//公司邮箱

        introduceView = findViewById(R.id.tv_introduce);//公司介绍

        infoLayout = findViewById(R.id.ll_info);//信息

        noDataImage = findViewById(R.id.iv_nodata);//无数据
    }

    /**
     * Matches the package's catalogue devices against the details stored under
     * packageInfo.getId(), which is not the pkID used for the catalogue lookup. For each device,
     * the first detail whose name is equal supplies its id, count and years, and the device is
     * appended. Devices with no stored detail are left out of the image.
     */
    private void loadPackages() {
        // finish only schedules closing, so onCreate still goes on to fillDealerInfo, which
        // returns itself when dealerInfo is null.
        if (packageInfo == null || dealerInfo == null){
            finish();
            return;
        }

        PackageStoreInfo.PackageTypeInfo.PackageInfo info = DealerUtils.getPackageInfo(context, packageInfo.getPkID());
        if (null == info) {
            finish();
            return;
        }
        packageTitle = info.getTitle1();
        List<PackageDevicesBean> packageDevicesTemp = new ArrayList<>(info.getList());


        packageDetailsStore = new DevicesPackageDetailsDao(context);
        List<DevicesPackageDetails> devicesPackageDetailsList = packageDetailsStore.queryByPackageId(packageInfo.getId());

        for (PackageDevicesBean packageDevicesBean : packageDevicesTemp) {
            for (DevicesPackageDetails details : devicesPackageDetailsList) {
                if (details.getDevicesName().equals(packageDevicesBean.getName())) {
                    packageDevicesBean.setId(details.getDetailsId());
                    packageDevicesBean.setSettingNum(details.getDevicesNum());
                    packageDevicesBean.setYearNum(details.getUserYear());
                    packageDevices.add(packageDevicesBean);
                    // The break means that when detail rows share a name, only the earliest one is
                    // used.
                    break;
                }
            }
        }
    }

    private void fillDealerInfo(){
        if (dealerInfo == null){
            return;
        }

        provinceView.setText(dealerInfo.getProvince());//区域

        // The placeholder company name "暂无" switches to the default dealer for the same province.
        // Only its company name is shown, the details block is hidden and the no-data image
        // appears.
        if(dealerInfo.getCompanyName().equals("暂无")){
            dealerInfo = DealerUtils.getDefaultDealerInfo(dealerInfo.getProvince());
            companyView.setText(dealerInfo.getCompanyName());//公司
            infoLayout.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        }else{
            String companyName = dealerInfo.getCompanyName();
            // Names longer than 16 characters are split after the 16th character; a 20-character
            // name becomes 16, a line break, then 4.
            if(companyName.length()>16){
                companyName = companyName.substring(0,16) + "\n" + companyName.substring(16);
            }
            // Only type "金牌" gets the gold icon; every other type gets the silver one.
            if(dealerInfo.getType().equals("金牌")){
                companyView.setText(DealerUtils.getTitleWithIcon(companyName,ResourceUtil.getDrawable(R.drawable.ic_gold, context)));
            }else{
                companyView.setText(DealerUtils.getTitleWithIcon(companyName,ResourceUtil.getDrawable(R.drawable.ic_silver, context)));
            }

            infoLayout.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);

            personView.setText(dealerInfo.getContactName());//联系人
            phoneView.setText(dealerInfo.getContactPhone());//联系电话
            emailView.setText(dealerInfo.getContactEmail());//公司邮箱
            String introduce = dealerInfo.getCompanyIntroduction();
            // Each "////" in the stored text becomes a line break before DealerUtils formats it;
            // "a////b" becomes "a" and "b" on two lines.
            introduce = introduce.replace("////","\n");

            introduceView.setText(DealerUtils.formatIntroduction(introduce));//公司介绍
        }
    }
    /**
     * 弹窗提示
     */
    private void showDialog() {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
            // Back or an outside touch only hides this dialog. The worker thread keeps running and
            // the email step still happens.
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
            progressDialog.setCancelable(true);
        }
        // Guards against calling show again on a dialog that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        // Each tap inflates a fresh form and dialog and replaces contactDialog. The dialog is not
        // cancelable, so the back key cannot close it.
        if (viewId == R.id.btn_contact) {
            View contactView = LayoutInflater.from(context).inflate(R.layout.layout_contact_dealer,null);
            EditText nameText = contactView.findViewById(R.id.et_name);
            EditText phoneText = contactView.findViewById(R.id.et_phone);
            EditText emailText = contactView.findViewById(R.id.et_email);

            contactDialog = createContactDialog(contactView, nameText, phoneText, emailText);
            contactDialog.setCancelable(false);
            contactDialog.show();
        } else if (viewId == R.id.tv_title) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_info);

        handler = new Handler();
        context = this;
        initView();
        // Must follow initView, which creates packageDevices, and precede fillDealerInfo, which
        // needs dealerInfo.
        parseIntent(getIntent());//解析传递的数据
        fillDealerInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Drops queued email steps; a step posted after this point is caught by the
            // isDestroyed check.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void parseIntent(Intent intent) {
        // With no intent both fields stay null, and loadPackages then finishes the page.
        if (null != intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            packageInfo = (DevicesPackageInfo) safeIntent.getSerializableExtra("packageBean");
            dealerInfo = (DealerInfoBean) safeIntent.getSerializableExtra("dealerInfoBean");
        }
        loadPackages();
    }

    private CustomViewDialog createContactDialog(View contactView, final EditText nameText, final EditText phoneText, final EditText emailText) {

        CustomViewDialog dialog = new CustomViewDialog(DealerInfoActivity.this, contactView, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The name is trimmed, so whitespace alone is rejected; the phone is not trimmed.
                // Each failed check shows a toast and returns, leaving the form open.
                if (nameText.getText().toString().trim().isEmpty()){
                    Toast.makeText(context,"姓名不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phoneText.getText().toString().isEmpty()) {
                    Toast.makeText(context, "电话不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (! DealerUtils.isPhoneValid(phoneText.getText().toString()) ){
                    Toast.makeText(context, "电话号码格式错误，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }

                contactDealer(nameText.getText().toString(), phoneText.getText().toString(), emailText.getText().toString());
                // Refers to the field, which holds this same dialog because onClick assigns it
                // right after creation.
                contactDialog.dismiss();
            }
        });
        return dialog;
    }

}
