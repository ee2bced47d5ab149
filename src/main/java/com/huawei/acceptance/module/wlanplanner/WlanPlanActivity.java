/*
 * Runs a chain of background requests that all go through the shared FormRequestClient. The
 * building list request fans out one floor request per building, and a counter decides when the
 * last floor response has arrived; downloadFinish then requests the map image of the first floor
 * collected. A successful map response chains into the AP list request, and setDrawView rebuilds
 * the view at the end of that chain or when the map response has no image. The floor picker
 * restarts the map and AP steps for the chosen floor. Each request runs on its own newly created
 * single-thread executor, and all responses write into the activity's fields.
 */
package com.huawei.acceptance.module.wlanplanner;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.module.exportpdfreport.dialog.FloorSelectDialog;
import unnamed.LoadingDialog;
import com.huawei.acceptance.module.uploadpdf.WholeUploadHistoryActivity;
import com.huawei.acceptance.moduleu.wlanplanner.service.GetApinfoRes;
import com.huawei.acceptance.moduleplanner.bean.GetmapRes;
import com.huawei.acceptance.moduleu.wlanplanner.service.IFloorSelectListener;
import com.huawei.acceptance.moduleplanner.view.ProjectView;
import unnamed.FileLogger;
import unnamed.FileUtils2;
import unnamed.JsonUtils;
import unnamed.ServiceUrls;
import com.huawei.acceptance.util.http.HttpCallback;
import com.huawei.acceptance.util.http.FormRequestClient;
import unnamed.NetworkStrings;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import com.huawei.acceptance.moduleplanner.bean.BuildFloorBean;
import com.huawei.acceptance.moduleplanner.bean.BulidingInfoBean;
import com.huawei.acceptance.moduleplanner.bean.ApInfoBean;
import com.huawei.acceptance.moduleplanner.bean.FloorInfoBean;

/**
 * Loads the project's buildings, then each building's floors, then the first floor's map image and
 * AP list, and shows them in the planner's ProjectView.
 */
public class WlanPlanActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Every request method posts through this client, so it must exist before getProjectThread
     * runs.
     */
    private FormRequestClient manager;

    private String serviceUrl;
    
    /**
     * These paths are appended to serviceUrl and are used in chain order: buildings of a project,
     * floors of a building, map of a floor, APs of a floor.
     */
    private static final String PRO_URL = "/controller/campus/v2/cloud/list/floorProjectById";
    
    private static final String FLR_URL = "/controller/campus/v2/cloud/list/floorChildById";
    
    private static final String MAP_URL = "/controller/campus/v2/cloud/queryNodeById";
    
    private static final String APINFO_URL = "/controller/campus/v2/cloud/queryApInfoInitListBySubImgId";
    
    private TextView tvBack;
    
    private String projectId;
    
    private LoadingDialog loadingDialog;
    
    private TextView mBanName;
    
    /**
     * Building list from the project response; its size sets downSize.
     */
    private List<BulidingInfoBean> bulidinglist;
    
    /**
     * Overwritten by each successful floor response, so it holds the floors of whichever building
     * answered last; getBanIdBaseFloorId searches only this list.
     */
    private List<FloorInfoBean> floorlist;
    
    /**
     * Filled in response arrival order, so entry 0, which downloadFinish shows by default, is the
     * first building whose floor response parsed with a floor list.
     */
    private List<BuildFloorBean> buildFloorList = new ArrayList<BuildFloorBean>(16);
    
    private TextView mFloorName;
    
    private RelativeLayout floorPickLayout;
    
    private LoadingDialog mDialog;
    
    private ViewGroup mMapLinear;
    
    /**
     * downSize is the number of floor requests started, and currentNum counts those finished,
     * whether they succeeded or failed; when the two are equal, downloadFinish runs.
     */
    private int downSize = 0;
    
    private int currentNum = 0;
    
    /**
     * Decoded map image of the current floor; null makes setDrawView fall back to a bundled image.
     */
    private byte[] picMap;
    
    private List<ApInfoBean> aplist = new ArrayList<ApInfoBean>(10);
    
    private ProjectView deviceConfigView;
    
    private String buildId;
    
    /**
     * Floor whose map and APs are requested; downloadFinish sets it for the default floor and the
     * picker sets it for a chosen one.
     */
    private String floorId;
    
    private FloorSelectDialog floorDialog;
    
    private boolean isShowing;
    
    private String banId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlanplanner);
        initView();
        initData();
        // If the certificate asset cannot be opened, inputString stays null and is still passed to
        // FormRequestClient.
        InputStream inputString = null;
        try {
            inputString = getAssets().open("server.crt");
        } catch (IOException e) {
            FileLogger.getInstance().log("error",
                    "IOException");
        }
        // The certificate stream is handed to the client here; getProjectThread comes after this
        // because it posts through manager.
        manager = FormRequestClient.getInstance(this, inputString);
        // serviceUrl is the base that each path constant is appended to.
        serviceUrl = ServiceUrls.getApiRequestUrl(this);
        getProjectThread();
    }
    
    private void initView() {
        // The user can cancel this dialog; getMapThread shows it, and it is dismissed when the map
        // or AP step ends.
        mDialog = new LoadingDialog(this, "", R.style.dialog);
        mDialog.setCancelable(true);
        tvBack = (TextView)findViewById(R.id.tv_title_bar_back);
        mMapLinear = (ViewGroup) findViewById(R.id.map_container);
        mBanName = (TextView)findViewById(R.id.ban_txt);
        mFloorName = (TextView)findViewById(R.id.floor_txt);
        floorPickLayout = (RelativeLayout)findViewById(R.id.floor_choose_deploy);
        tvBack.setOnClickListener(this);
        floorPickLayout.setOnClickListener(this);
    }
    
    private void initData() {
        // Reads the project id that the building list request sends; the intent must carry extras.
        projectId = getIntent().getExtras().getString("ProjectID");
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
            case R.id.floor_choose_deploy:
                
                // The dialog is built from the floors collected so far and the current floorId, so
                // it holds only buildings whose floor responses have already arrived.
                floorDialog = new FloorSelectDialog(this, buildFloorList, floorId, null);
                floorDialog.showDialog();
                floorDialog.setFloorSelectListener(new IFloorSelectListener() {
                    @Override
                    public void setDismiss() {
                        
                    }
                    
                    @Override
                    public void selectFloor(String banId, String floor, String floorId, String floorType) {
                        // The banId parameter shadows the field and is shown as the building
                        // label; the container is cleared and the map for the chosen floorId is
                        // requested.
                        mMapLinear.removeAllViews();
                        mBanName.setText(banId);
                        mFloorName.setText(floor);
                        WlanPlanActivity.this.floorId = floorId;
                        mMapLinear.removeAllViews();
                        getMapThread();
                    }
                });
                
                break;
            case R.id.tv_title_bar_back:
                this.finish();
                break;
            default:
                break;
        }
        
    }
    
    
    /**
     * Returns the parent id of the first floor in floorlist whose id matches, with both being
     * empty also counting as a match, or a single space when none matches.
     */
    private String getBanIdBaseFloorId(String floorID) {
        int length = floorlist.size();
        String banId = " ";
        for (int i = 0; i < length; i++) {
            String floorIdTemp = floorlist.get(i).getId();
            if (NetworkStrings.equalsOrBothEmpty(floorID, floorIdTemp)) {
                banId = floorlist.get(i).getParentId();
                break;
            }
        }
        return banId;
    }
    
    private void setDrawView() {
        InputStream picStream;
        // Without map bytes, the container is cleared and a bundled image resource is decoded
        // instead.
        if (picMap == null) {
            mMapLinear.removeAllViews();
            picStream = getResources().openRawResource(R.mipmap.more_icon_new);
        } else {
            picStream = byteTOInputStream2(picMap);
        }
        // A new ProjectView carrying the current aplist replaces the previous view in the
        // container on every call.
        deviceConfigView = new ProjectView(this);
        deviceConfigView.setBaseBitmap(BitmapFactory.decodeStream(picStream));
        // The stream is closed right after decoding, because only the decoded bitmap is kept.
        FileUtils2.closeQuietly(picStream);
        deviceConfigView.setApInfoList(aplist);
        mMapLinear.removeAllViews();
        mMapLinear.addView(deviceConfigView);
    }
    
    /**
     * Returns the text between the first "base64," marker and any second one, so a value of the
     * form prefix;base64,DATA yields DATA. Without the marker, or with nothing after it, because
     * split drops trailing empty strings, the array has one element and null is returned; decode
     * passes that null through.
     */
    private String splitStr(String picStr) {
        String temp = "base64,";
        String[] picArr = picStr.split(temp);
        if (picArr != null) {
            if (picArr.length < 2) {
                return null;
            }
        }
        return picArr[1];
    }
    
    private void getProjectThread() {
        // The list and counter are reset so a repeated call starts a fresh count.
        buildFloorList.clear();
        currentNum = 0;
        final HashMap<String, String> titleMap = new HashMap<>();
        titleMap.put("userName", "demo_user");
        titleMap.put("projectId", projectId);
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // A failed building request ends the chain: no floors are fetched and no map is
                // requested.
                manager.post(titleMap, serviceUrl + PRO_URL, new HttpCallback() {
                    @Override
                    public void onFail(String result) {
                    }
                    
                    @Override
                    public void onSuccess(String result) {
                        GetBuilding getbuildingRes =
                                JsonUtils.fromJson(result,
                                        GetBuilding.class);
                        if (getbuildingRes == null
                                || getbuildingRes.getPrjFloorList() == null) {
                            return;
                        }
                        bulidinglist = getbuildingRes.getPrjFloorList();
                        // downSize is set before any floor request starts, so every completion
                        // compares against the final total; with zero buildings, no floor request
                        // runs and downloadFinish is never reached.
                        downSize = bulidinglist.size();
                        for (int i = 0; i < downSize; i++) {
                            getFloorInfoThread(bulidinglist.get(i));
                        }
                    }
                });
            };
        });
    }
    
    private void getFloorInfoThread(final BulidingInfoBean bean) {
        final String bulidingId = bean.getId();
        final HashMap<String, String> titleFloor = new HashMap<>();
        titleFloor.put("userName", "demo_user");
        // The building id is sent under the projectId key.
        titleFloor.put("projectId", bulidingId);
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                manager.post(titleFloor, serviceUrl + FLR_URL, new HttpCallback() {
                    @Override
                    public void onFail(String result) {
                        // Failures count toward completion too, so one failing building does not
                        // stop the default floor from loading.
                        currentNum++;
                        if (currentNum == downSize) {
                            downloadFinish();
                        }
                    }
                    
                    @Override
                    public void onSuccess(String result) {
                        
                        GetFloor getFloorRes =
                                JsonUtils.fromJson(result, GetFloor.class);
                        // A response without a floor list adds no entry but still counts as
                        // finished.
                        if (getFloorRes != null) {
                            if (getFloorRes.getPrjFloorList() != null) {
                                floorlist = getFloorRes.getPrjFloorList();
                                BuildFloorBean buildFloor = new BuildFloorBean();
                                                                buildFloor.setNodes(bean, floorlist);
                                buildFloorList.add(buildFloor);
                            }
                            
                        }
                        currentNum++;
                        if (currentNum == downSize) {
                            downloadFinish();
                        }
                    }
                });
            };
        });
        
    }
    
    private void downloadFinish() {
        // 所有楼栋请求都失败或没有楼层时不显示默认楼层
        if (buildFloorList.isEmpty() || buildFloorList.get(0).getFloorList() == null
                || buildFloorList.get(0).getFloorList().isEmpty()) {
            return;
        }
        // Shows the first building's name and its first floor, then fetches that floor's map.
        mBanName.setText(buildFloorList.get(0).getBuild().getBuildingName());
        mFloorName.setText(buildFloorList.get(0).getFloorList().get(0).getFloorName());
        floorId = buildFloorList.get(0).getFloorList().get(0).getFloorId();
        getMapThread();
    }
    
    private void getMapThread() {
        // The loading dialog stays up across the map and AP requests and is dismissed by whichever
        // step ends the chain.
        mDialog.show();
        HashMap<String, String> titleMap = new HashMap<String, String>();
        titleMap.put("userName", "demo_user");
        // The floor id is sent as subImgId.
        titleMap.put("subImgId", floorId);
        titleMap.put("userId", "00000000-0000-0000-0000-000000000000");
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                manager.post(titleMap, serviceUrl + MAP_URL, new HttpCallback() {
                    @Override
                    public void onFail(String result) {
                        mDialog.dismiss();
                    }
                    
                    @Override
                    public void onSuccess(String result) {
                        GetmapRes getmapRes = JsonUtils.fromJson(result,
                                GetmapRes.class);
                        // The image string is read from getCountryName. When it is missing, the
                        // view is drawn with the fallback image and the current aplist, and the AP
                        // request is skipped.
                        if (getmapRes == null || getmapRes.getCountryName() == null) {
                            picMap = null;
                            setDrawView();
                            mDialog.dismiss();
                        } else {
                            // The view is not drawn here; it is built after the AP list arrives,
                            // so the map and the APs appear together.
                            picMap = decode(splitStr(getmapRes.getCountryName()));
                            getApInfoThread();
                        }
                    }
                });
            };
        });
    }
    
    private void getApInfoThread() {
        HashMap<String, String> titleMap = new HashMap<String, String>();
        titleMap.put("userName", "demo_user");
        titleMap.put("subImgId", floorId);
        titleMap.put("userId", "00000000-0000-0000-0000-000000000000");
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                manager.post(titleMap, serviceUrl + APINFO_URL, new HttpCallback() {
                    @Override
                    public void onFail(String result) {
                        // On failure only the dialog is dismissed, and no view is built for this
                        // floor.
                        mDialog.dismiss();
                    }
                    
                    @Override
                    public void onSuccess(String result) {
                        GetApinfoRes getApinfoRes = JsonUtils.fromJson(
                                result, GetApinfoRes.class);
                        // aplist is replaced by the response data, or emptied when the response
                        // has no data.
                        if (getApinfoRes == null || getApinfoRes.getData() == null) {
                            aplist = new ArrayList<ApInfoBean>(10);
                            
                        } else {
                            aplist = getApinfoRes.getData();
                            setDrawView();
                        }
                        setDrawView();
                        mDialog.dismiss();
                    }
                });
            };
        });
        
    }
    
    public static byte[] decode(String bytes) {
        if (bytes == null) {
            return null;
        }
        // Flag 0 is Base64.DEFAULT.
        return Base64.decode(bytes, 0);
    }
    
    public static InputStream byteTOInputStream2(byte[] in) {
        // Null or empty input yields null rather than an empty stream.
        if (in == null || in.length == 0) {
            return null;
        }
        return new ByteArrayInputStream(in);
    }
    
}
