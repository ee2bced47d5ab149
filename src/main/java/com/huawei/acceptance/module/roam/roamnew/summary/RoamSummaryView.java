/*
 * Builds a detached copy of the roam summary layout for one history title and fills it with the
 * same roam count, loss totals and time that the fragment shows. All the work happens in the
 * constructor. getRoamView then hands out the inflated view for off-screen rendering into an
 * image. The record list inside it is hidden, so only the header values are visible.
 */
package com.huawei.acceptance.module.roam.roamnew.summary;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfoDao;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;

import java.util.ArrayList;
import java.util.List;

public class RoamSummaryView {
    private Context mContext;
    private View mView;
    private TextView tvRoamCount, tvLossBefor, tvLossDuring, timeTv;
    private ListView roamLv;
    private RoamResultAdapter adapter;
    private HistoryRecordInfoTitle title;
    private List<HistoryRecordInfo> infolist = new ArrayList<HistoryRecordInfo>(16);

    /**
     * Binds the views first, then loads the title's records, and only then writes the totals into
     * them.
     */
    public RoamSummaryView(Context context, HistoryRecordInfoTitle infotitle) {
        this.mContext = context;
        this.title = infotitle;
        initView();
        HistoryRecordInfoDao dao = new HistoryRecordInfoDao(mContext);
        infolist = dao.getListByTitle(title);
        Log.e("sym", "infolist.size " + infolist.size());
        adapter = new RoamResultAdapter(mContext, infolist);
        final int size = infolist.size();
        // The adapter is attached, but the list stays hidden because of initView.
        if(infolist != null) {
            roamLv.setAdapter(adapter);
        }

        int lossBofor = 0;
        int lossDuring = 0;
        // As in the fragment, the last record is skipped. Losses 1, 2, 5 before and 0, 3, 4 during
        // give 3 and 3, shown as 6 and 3.
        for(int i=0 ; i < (size-1); i++){
            lossBofor = lossBofor + (int)infolist.get(i).getLossBefor();
            lossDuring = lossDuring + (int)infolist.get(i).getLossDuring();
        }

        int jumpCount = (lossBofor + lossDuring);
        tvLossBefor.setText("" + jumpCount);
        tvLossDuring.setText("" + lossDuring);

        // With no records, this shows 0.
        int roamNum = Math.max(0, infolist.size() - 1);
        tvRoamCount.setText("" + roamNum);

        timeTv.setText(title.getTime());

    }

    private void initView() {
        // Inflated with no parent, so the caller must measure and lay out the view before drawing
        // it.
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_fragment_roamresult,null);
        tvRoamCount                   = (TextView) mView.findViewById(R.id.roam_count);
        tvLossBefor                   = (TextView) mView.findViewById(R.id.roam_lost1);
        tvLossDuring                  = (TextView) mView.findViewById(R.id.roam_lost2);
        timeTv                        = (TextView) mView.findViewById(R.id.roam_tv3);
        roamLv                        = (ListView) mView.findViewById(R.id.roam_record_list);
        // Hidden because the fragment draws the list rows itself below this header.
        roamLv.setVisibility(View.GONE);
    }

    public View getRoamView() {
        return mView;
    }

    public HistoryRecordInfoTitle getTitle() {
        return title;
    }

    /**
     * Only replaces the field; the text views keep the values computed in the constructor.
     */
    public void setTitle(HistoryRecordInfoTitle title) {
        this.title = title;
    }
}
