/*
 * Shows the roaming summary for one history entry and saves it as a PNG image. The entry id comes
 * from the hosting activity's intent extras. The fragment then loads the title row and its records
 * through the DAOs, fills the count, loss and time views, and binds the records to the list.
 * saveTempPicture then stacks a separately built RoamSummaryView header on top of every list row
 * rendered off-screen, and writes the result to a file named after the entry time. The order
 * matters: the extras and views must be set before init runs, and the list adapter must be set
 * before the picture is built, because the rows are read from it.
 */
package com.huawei.acceptance.module.roam.roamnew.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfoDao;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitleDao;
import com.huawei.acceptance.datacommon.database.bean.HistoryScreenInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryScreenInfoDao;
import com.huawei.acceptance.module.roam.roamnew.summary.RoamResultAdapter;
import com.huawei.acceptance.module.roam.roamnew.summary.RoamSummaryView;
import unnamed.BitmapFileSaver;
import unnamed.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RoamHistorySummaryFragment extends Fragment implements View.OnClickListener {
    private TextView tvRoamCount, tvLossBefor, tvLossDuring, timeTv;
    private ListView lvRoam;
    private LinearLayout layout;
    private Context mContext;
    private HistoryRecordInfoTitle infoTitle;
    private int titleId;
    /**
     * Replaced by the DAO result in init, so the initial empty list is only a placeholder until
     * then.
     */
    private List<HistoryRecordInfo> infolist = new ArrayList<HistoryRecordInfo>(16);
    private RoamResultAdapter roamAdapter;
    /**
     * Set from the default display in init; saveTempPicture measures with its own local width
     * instead.
     */
    private int width;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_fragment_roamresult, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getExtras supplies titleId and initView binds the views, and init needs both.
        getExtras();
        initView();
        init();
    }

    private void getExtras() {
        // Bundle.getInt returns 0 when the "TitleId" key is absent, so that id is then queried.
        Bundle bundle = getActivity().getIntent().getExtras();
        titleId = bundle.getInt("TitleId");
        Log.e("sym", "RoamSummaryActivity titleId :" + titleId);
    }

    private void initView() {
        mContext = getActivity();
        tvRoamCount                   = (TextView) rootView.findViewById(R.id.roam_count);
        tvLossBefor                   = (TextView) rootView.findViewById(R.id.roam_lost1);
        tvLossDuring                  = (TextView) rootView.findViewById(R.id.roam_lost2);
        timeTv                        = (TextView) rootView.findViewById(R.id.roam_tv3);
        layout  = (LinearLayout)     rootView.findViewById(R.id.roamresult_sunmmary);
        lvRoam                        = (ListView) rootView.findViewById(R.id.roam_record_list);
    }

    private void init() {
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        HistoryRecordInfoTitleDao titleDao = new HistoryRecordInfoTitleDao(mContext);
        // The queried title is used directly below, including its time in the log and the views.
        infoTitle = titleDao.queryById(titleId);
        Log.e("sym", "RoamSummaryActivity infoTitle :" + infoTitle.getTime());
        HistoryRecordInfoDao infoDao = new HistoryRecordInfoDao(mContext);
        infolist = infoDao.getListByTitle(infoTitle);
        // A null or empty record list leaves the views unfilled and saves no picture.
        if (infolist != null) {
            final int size = infolist.size();
            if ( size == 0 ){
                return;
            }

            int lossBofor = 0;
            int lossDuring = 0;
            // Sums over every record except the last. For records with before-losses 1, 2, 5 and
            // during-losses 0, 3, 4, lossBofor is 3 and lossDuring is 3.
            for (int i = 0; i < (size - 1); i++) {
                lossBofor = lossBofor + (int)infolist.get(i).getLossBefor();
                lossDuring = lossDuring + (int)infolist.get(i).getLossDuring();
            }

            // The first loss view shows the combined total, so the example above displays 6, while
            // the second view shows only the during-roam count, 3.
            int jumpCount = (lossBofor + lossDuring);
            tvLossBefor.setText(""+jumpCount);
            tvLossDuring.setText(""+lossDuring);

            // Three records count as two roams.
            int roamNum = (infolist.size() - 1);
            tvRoamCount.setText(""+roamNum);

            timeTv.setText(infoTitle.getTime());

            // saveTempPicture reads rows from lvRoam's adapter, so showAdapter must run first.
            showAdapter();
            saveTempPicture(infoTitle,lvRoam);

        }
    }

    private void showAdapter() {
        if ((null != infolist) && (infolist.size() > 0)) {
            // Created once and then only given the new list, so repeated calls reuse the same
            // adapter.
            if (roamAdapter == null) {
                roamAdapter = new RoamResultAdapter(mContext, infolist);
                lvRoam.setAdapter(roamAdapter);
            } else {
                roamAdapter.setList(infolist);
            }
        } else {
            Log.e("sym", "RoamRecord的List为0");
        }
    }

    /**
     * Returns the picture path, or "" if saving failed. The file name is built from the entry
     * time, so an existing file means nothing is redrawn or recorded again. The database row is
     * added only after the image is written.
     */
    private String saveTempPicture(HistoryRecordInfoTitle infoTitle,  ListView listview){

        //生成图片路径和名字
        String temppath = FileUtils2.getExternalRootPath() + File.separator + "com.huawei.acceptance" + File.separator + "漫游总结" + infoTitle.getTime() + "@wifi阿拉丁.png";
        // An existing file for this entry time skips both rendering and the database insert, and
        // the existing path is returned.
        File file = new File(temppath);
        if(file.exists()){
            Log.e("sym","文件已存在");
        }else{
            //记录到数据库
            HistoryScreenInfo info = new HistoryScreenInfo();
            info.setTitle(infoTitle);
            info.setFilepath(temppath);
            HistoryScreenInfoDao dao = new HistoryScreenInfoDao(mContext);
            // A second, detached inflation of the summary layout whose list is hidden, so it
            // supplies only the header part of the image.
            View fishView = new RoamSummaryView(mContext,infoTitle).getRoamView();
            //1. 计算高宽
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // An exact width with an unspecified height lets the header take its natural height,
            // which is read back after measuring.
            int height = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED);
            fishView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
            height = fishView.getMeasuredHeight();
            BitmapFileSaver.layoutView(fishView, width, height);
            int addHight = height;
            Bitmap bitmap = BitmapFileSaver.createBitmap(fishView,width,height);//将view转为bitmap


            //listview各子view合成大Bmp
            ListAdapter adapter = listview.getAdapter();
            // This is the adapter set by showAdapter, with one row per record.
            int itemscount = adapter.getCount();          //子view的个数
            int allitemsheight = 0;
            List<Bitmap> bmps = new ArrayList<Bitmap>();
            bmps.add(bitmap);

            for (int i = 0; i < itemscount; i++) {
                // A null convertView makes the adapter build a fresh, unattached view for each
                // row, which is then measured and laid out by hand at full width.
                View childView = adapter.getView(i, null, listview);
                childView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                childView.layout(0, 0, width, childView.getMeasuredHeight());
                Log.e("sym","width  +  childView.getMeasuredHeight() :"+ width +" + "+ childView.getMeasuredHeight() );
                childView.setDrawingCacheEnabled(true);//这步缺少会使图片为空
                childView.buildDrawingCache();
                //将子view的drawingCahe保存，加入图片集合
                bmps.add(childView.getDrawingCache());
                //计算子view总长度
                allitemsheight += childView.getMeasuredHeight();
            }
            Log.e("sym","width  +  allitemsheight :"+ width +" + "+ allitemsheight );
             //2.生成大bitmap
            Bitmap bigbitmap = Bitmap.createBitmap(width, allitemsheight + addHight, Bitmap.Config.ARGB_8888);
            Canvas bigcanvas = new Canvas(bigbitmap);
            //3.拼接图片
            Paint paint = new Paint();
            // Drawing starts at the current on-screen height of the summary layout, and each piece
            // is placed directly below the one before it.
            int iHeight = layout.getHeight();
            for (int i = 0; i < bmps.size(); i++) {
                Bitmap bmp = bmps.get(i);
                bigcanvas.drawBitmap(bmp, 0, iHeight, paint);
                iHeight += bmp.getHeight();
                // Each source bitmap, the row drawing caches included, is recycled once it is
                // drawn and is not used afterwards.
                bmp.recycle();
            }
            //4.生成文件
            if(BitmapFileSaver.saveBitmap(bigbitmap,temppath)){
                Log.e("ZLATAN","生成图片成功");
                dao.add(info);
            }else{
                Log.e("ZLATAN","生成图片失败");
                temppath = "";
            }
        }
        return temppath;
    }

    //获取屏幕宽度
    private int getScreenWidth() {
        // Reads the pixel width of the activity's display.
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public void onClick(View view) {

    }
}
