/*
 * Adapts a list of iPerf test history records to list rows. getView reuses rows through a
 * ViewHolder stored as the view tag, shows or hides a selection icon, and passes the row to
 * bindItem. bindItem shows either a single TCP result or a separate upload and download pair.
 * Rates above zero show as a number followed by Mbps in black; any other rate shows a localized
 * failure text in red.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.IperfTestHistory;
import com.huawei.acceptance.modulewifitool.R;

import java.util.List;

/**
 *
 * iPerf测试结果历史列表的适配器
 *
 */
public class IperfHistoryAdapter  extends BaseAdapter {
    private Context context;

    private List<IperfTestHistory> historyList;
    /**
     * Resolved once in the constructor, so it is not looked up again for each failed rate.
     */
    private String failText;

    public IperfHistoryAdapter(Context context, List<IperfTestHistory> iPerfHistorys) {
        this.context=context;
        failText = ResourceUtil.getString(R.string.acceptance_acceptancereport_result_fail, context);
        this.historyList = iPerfHistorys;
    }

    private void setRateText(TextView textView, double rate) {
        // Zero and negative rates, including -1, count as failures. For example, 12.5 shows
        // "12.5Mbps" and 0 shows the fail text.
        if (rate > 0) {
            textView.setText(rate + "Mbps");
            textView.setTextColor(ResourceUtil.getColor(R.color.black));
        } else {
            textView.setText(failText);
            textView.setTextColor(ResourceUtil.getColor(R.color.red));
        }
    }

    private void bindItem(ViewHolder holder, IperfTestHistory iPerfHistory) {
        holder.ssidText.setText(iPerfHistory.getSsid());
        holder.timeText
                .setText(DateUtils.formatTimestamp(Long.parseLong(iPerfHistory.getTime())));
        holder.bssidText.setText(iPerfHistory.getBssid());
        // Both layouts have their visibility set in every branch, because a reused row may carry
        // the other layout's state.
        if ("TCP".equals(iPerfHistory.getProtocalType())) {
            holder.tcpLayout.setVisibility(View.VISIBLE);
            holder.rateLayout.setVisibility(View.GONE);
            setRateText(holder.tcpResultText, iPerfHistory.getDownloadRate());
        } else if ("".equals(iPerfHistory.getProtocalType())
                && iPerfHistory.getPacketLossRate() == -1
                && iPerfHistory.getUploadRate() == -1){
            // Reached when the protocol is empty and both packet loss and upload rate are -1; such
            // rows are shown like TCP, with the download rate only.
            holder.tcpLayout.setVisibility(View.VISIBLE);
            holder.rateLayout.setVisibility(View.GONE);
            setRateText(holder.tcpResultText, iPerfHistory.getDownloadRate());
        }else {
            // Any other protocol, including null, shows upload and download separately.
            holder.rateLayout.setVisibility(View.VISIBLE);
            holder.tcpLayout.setVisibility(View.GONE);
            setRateText(holder.uploadText, iPerfHistory.getUploadRate());
            setRateText(holder.downloadText, iPerfHistory.getDownloadRate());
        }
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; storing the holder as the tag
        // means the findViewById calls run once per row.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with false gives the parent's layout params without attaching the
            // view, which ListView does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_iperf_test_history, parent, false);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.imgSelect);
            holder.ssidText = (TextView) convertView.findViewById(R.id.tv_ssid_result);
            holder.bssidText = (TextView) convertView.findViewById(R.id.tv_bssid_result);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_excute);
            holder.tcpResultText = (TextView) convertView.findViewById(R.id.iv_tcp_result);

            holder.uploadText = (TextView) convertView.findViewById(R.id.tv_upload_result);
            holder.downloadText = (TextView) convertView.findViewById(R.id.tv_download_result);
            holder.rateLayout = (LinearLayout) convertView.findViewById(R.id.ll_up_down_rate);
            holder.tcpLayout = (LinearLayout) convertView.findViewById(R.id.ll_tcp_result);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IperfTestHistory iPerfHistory = historyList.get(position);
        // Visibility is set in both branches so a recycled row does not keep a stale icon.
        if(iPerfHistory.isShowSelect()){
            holder.selectImage.setVisibility(View.VISIBLE);
            holder.selectImage.setImageResource(iPerfHistory.isSelect() ? R.mipmap.rember_select : R.mipmap.forget_select);
        } else {
            holder.selectImage.setVisibility(View.GONE);
        }
        bindItem(holder, iPerfHistory);

        return convertView;
    }

    private static class ViewHolder {
        LinearLayout tcpLayout;
        LinearLayout rateLayout;
        TextView ssidText;
        TextView bssidText;
        TextView timeText;

        TextView uploadText;
        TextView downloadText;
        TextView tcpResultText;
        ImageView selectImage;
    }

}
