/*
 * Inflates an access point detail layout and fills its text views from one ApInfoRadio bean. The
 * constructor inflates the layout, then runs initView to look up the views and initData to write
 * the values. initData picks a localized set-type label and builds the radio list text, and
 * fillFre finishes that text and also fills IP, SN, MAC and remark. An empty SN or MAC is replaced
 * by a gray upload prompt.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.ApInfoRadio;

public class ApInfoRadioView {

    private View view;
    private TextView apNameView;
    private TextView apTypeView;
    private TextView apSetTypeView;
    private TextView apHighView;
    private TextView apFreqBrandView;
    private TextView apIpView;

    private TextView apMacView;

    private TextView apRemarkView;

    private TextView apSnView;

    /**
     * May be null; in that case the constructor stops before any view lookup or text is set.
     */
    private ApInfoRadio apInfo;

    private Context context;

    public ApInfoRadioView(Context context, ApInfoRadio apInfo) {
        this.context = context;
        this.apInfo = apInfo;
        // Inflated with no parent, so getView hands back a detached root that the caller must
        // attach.
        view = LayoutInflater.from(context).inflate(R.layout.whole_net_work_accept_view_ap_info, null);
        // With a null bean the returned view stays unfilled, and the TextView fields stay null.
        if(apInfo == null) {
            return;
        }
        // initView must run first, because initData writes into the views it finds.
        initView();
        initData();
    }

    private void initView() {
        apNameView = (TextView) view.findViewById(R.id.et_ap_name);
        apTypeView = (TextView) view.findViewById(R.id.tv_ap_type);
        apSetTypeView = (TextView) view.findViewById(R.id.tv_ap_set_type);
        apHighView = (TextView) view.findViewById(R.id.tv_ap_high);
        apFreqBrandView = (TextView) view.findViewById(R.id.tv_ap_fre_brand);
        apIpView = (TextView) view.findViewById(R.id.tv_ap_ip);
        apMacView = (TextView)view.findViewById(R.id.et_ap_mac);
        apRemarkView = (TextView)view.findViewById(R.id.et_ap_remark);
        apSnView = (TextView)view.findViewById(R.id.et_ap_sn);
    }

    private void initData() {
        apNameView.setText(apInfo.getApName());
        apTypeView.setText(apInfo.getApType());
        String s = apInfo.getApSetType();
        String setType;
        // For scene "2", set type "1" gives type1 and any other value gives type5. Otherwise "1",
        // "2" and "3" give type1, type2 and type3, "5" gives type6, and anything else, such as "4"
        // or null, gives type4.
        if(String.valueOf(2).equals(apInfo.getApScene())){
            setType = context.getString("1".equals(s) ? R.string.acceptance_planner_type1 : R.string.acceptance_planner_type5);
        }else {
            setType = "1".equals(s) ? context.getString(R.string.acceptance_planner_type1)
                    : "2".equals(s) ? context.getString(R.string.acceptance_planner_type2)
                    : "3".equals(s) ? context.getString(R.string.acceptance_planner_type3)
                    : "5".equals(s) ? context.getString(R.string.acceptance_planner_type6)
                    : context.getString(R.string.acceptance_planner_type4);
        }


        apSetTypeView.setText(setType);
        apHighView.setText(apInfo.getApHigh());
        StringBuffer stringBuffer = new StringBuffer();
        int freNum = 0;
        // Each entry with frequency "1" adds rd0(2.4G) and increments freNum, which later shifts
        // the 5G/6G numbering to start at 1.
        for (int i = 0; i < apInfo.getApFrequencyDtos().size(); i++) {
            if ("1".equals(apInfo.getApFrequencyDtos().get(i).getApFrequency())) {
                freNum++;
                stringBuffer.append(context.getString(R.string.acceptance_planner_rd) + "0" + "(2.4G)");
            }
        }
        // The separator goes in only after 2.4G text. If there are no 5G/6G radios, it is the
        // trailing character that fillFre deletes. For example, only "1" gives "rd0(2.4G)，", which
        // is trimmed to "rd0(2.4G)".
        if(!NetworkStrings.isNullOrEmpty(stringBuffer.toString())) {
            stringBuffer.append('，');
        }
        fillFre(stringBuffer,freNum);

    }

    private void fillFre(StringBuffer stringBuffer,int num) {
        // Radio numbers start at 1 when a 2.4G radio exists, else 0, and advance for each 5G/6G
        // entry. Writing acceptance_planner_rd as rd: "1","2","3" gives
        // rd0(2.4G)，rd1(5G)，rd2(6G), and "2","3" gives rd0(5G)，rd1(6G).
        int numb = 0;
        if (num > 0) {
            numb = 1;
        }
        for (int i = 0; i < apInfo.getApFrequencyDtos().size(); i++) {
            String apFre = apInfo.getApFrequencyDtos().get(i).getApFrequency();
            // Only codes "2" (5G) and "3" (6G) are handled here; code "1" was already written by
            // initData, and other codes are skipped.
            if (String.valueOf(2).equals(apFre) || String.valueOf(3).equals(apFre)) {
                stringBuffer.append(context.getString(R.string.acceptance_planner_rd));
                stringBuffer.append(numb);
                stringBuffer.append("(");
                stringBuffer.append(String.valueOf(2).equals(apFre) ? "5G" : "6G");
                stringBuffer.append(")");
                stringBuffer.append('，');
                numb++;
            }
        }
        // With no radios at all the buffer is empty, so len is 0 and nothing is deleted.
        int len = stringBuffer.toString().length();
        // drop the trailing separator
        if (len > 0) {
            stringBuffer.delete(len - 1, len);
        }
        apFreqBrandView.setText(stringBuffer.toString());

        // The remaining fields are filled here, so they are set only through initData's call to
        // fillFre.
        apIpView.setText(apInfo.getApIp());
        // An empty SN shows the upload prompt in gray instead of a value; a present SN is shown in
        // black. The MAC branch below works the same way.
        if (NetworkStrings.isNullOrEmpty(apInfo.getApSN())) {
            apSnView.setTextColor(context.getResources().getColor(R.color.word_gray));
            apSnView.setText(ResourceUtil.getString(R.string.acceptance_rd_info_upload,context));
        } else {
            apSnView.setTextColor(context.getResources().getColor(R.color.word_black));
            apSnView.setText(apInfo.getApSN());
        }
        if (NetworkStrings.isNullOrEmpty(apInfo.getApMAC())) {
            apMacView.setTextColor(context.getResources().getColor(R.color.word_gray));
            apMacView.setText(ResourceUtil.getString(R.string.acceptance_rd_info_upload,context));
        } else {
            apMacView.setTextColor(context.getResources().getColor(R.color.word_black));
            apMacView.setText(apInfo.getApMAC());
        }
        apRemarkView.setText(apInfo.getApRemark());
    }

    /**
     * Returns the inflated view, which is filled unless the constructor received a null bean.
     */
    public View getView() {

        return view;

    }
}
