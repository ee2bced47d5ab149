/*
 * Builds a read-only AP detail panel from an ApInfoDetail. The constructor inflates the layout,
 * looks up the fields, then fills them from getData(). Numeric codes for install type and radio
 * band are turned into localized labels. The radios are joined into one summary string, and
 * callers embed the result through getView.
 */
package com.huawei.acceptance.moduleu.wlanplanner.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleu.wlanplanner.bean.ApInfoDetail;
import com.huawei.acceptance.moduleu.wlanplanner.bean.ApInfoFrequency;
import com.huawei.wlanapp.util.stringutil.StringUtils;

public class ApInfoView implements View.OnClickListener {

    private View view;
    private Context context;
    private EditText etApName;
    private TextView tvApType;
    private TextView tvApSetType;
    private TextView tvApHigh;
    private TextView tvApFreBrand;
    private TextView tvApIp;
    private EditText etApMac;
    private EditText etApRemark;
    private EditText etApSn;

    private ApInfoDetail apInfoDetail;

    public ApInfoView(Context context, ApInfoDetail apInfoDetail) {
        this.context = context;
        this.apInfoDetail = apInfoDetail;
        this.view = LayoutInflater.from(context).inflate(R.layout.whole_net_work_accept_view_ap_info, null);
        // findView must come before initView, because initView writes to the views that findView
        // assigns.
        findView();
        initView();
    }

    private void findView() {
        etApName = view.findViewById(R.id.et_ap_name);
        tvApType = view.findViewById(R.id.tv_ap_type);
        tvApSetType = view.findViewById(R.id.tv_ap_set_type);
        tvApHigh = view.findViewById(R.id.tv_ap_high);
        tvApFreBrand = view.findViewById(R.id.tv_ap_fre_brand);
        tvApIp = view.findViewById(R.id.tv_ap_ip);
        etApMac = view.findViewById(R.id.et_ap_mac);
        etApRemark = view.findViewById(R.id.et_ap_remark);
        etApSn = view.findViewById(R.id.et_ap_sn);
    }

    private void initView() {
        // getData() must return non-null, and every field below is read from it.
        etApName.setText(apInfoDetail.getData().getApName());
        tvApType.setText(apInfoDetail.getData().getApType());
        String type = apInfoDetail.getData().getApSetType();
        String setTypeStart = apInfoDetail.getData().getApScene();
        // The scene code chooses the label table. With scene "2", type "1" gives type1 and any
        // other value gives type5. With any other scene, "1", "2" and "3" give type1 to type3, and
        // anything else, null included, gives type4.
        if ("2".equals(setTypeStart)) {
            if ("1".equals(type)) {
                type = context.getString(R.string.acceptance_planner_type1);
            } else {
                type = context.getString(R.string.acceptance_planner_type5);
            }
        } else {
            if ("1".equals(type)) {
                type = context.getString(R.string.acceptance_planner_type1);
            } else if ("2".equals(type)) {
                type = context.getString(R.string.acceptance_planner_type2);
            } else if ("3".equals(type)) {
                type = context.getString(R.string.acceptance_planner_type3);
            } else {
                type = context.getString(R.string.acceptance_planner_type4);
            }
        }
        tvApSetType.setText(type);
        tvApHigh.setText((apInfoDetail.getData().getApHigh()));
        // Radios are numbered from 0 by list order. Band "1" is labelled 2.4G and any other value
        // 5G. A full-width comma goes before every entry except the first; for example, bands "1"
        // and "2" give rd0(2.4G)，rd1(5G) after the localized prefix.
        int size = apInfoDetail.getData().getApFrequencyDtos().size();
        StringBuffer apFre = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if ("1".equals(((ApInfoFrequency) apInfoDetail.getData().getApFrequencyDtos().get(i)).getApFrequency())) {
                if (!StringUtils.isEmpty(apFre.toString())) {
                    apFre.append('，');
                }
                apFre.append(context.getString(R.string.acceptance_planner_rd) + i + "(2.4G)");
            } else {
                if (!StringUtils.isEmpty(apFre.toString())) {
                    apFre.append('，');
                }
                apFre.append(context.getString(R.string.acceptance_planner_rd) + i + "(5G)");
            }
        }
        tvApFreBrand.setText(apFre.toString());
        tvApIp.setText(apInfoDetail.getData().getApIp());
        etApMac.setText(apInfoDetail.getData().getApMAC());
        etApSn.setText(apInfoDetail.getData().getApSN());
        etApRemark.setText(apInfoDetail.getData().getApRemark());
    }

    public View getView() {
        return view;
    }

    @Override
    public void onClick(View view) {

    }
}
