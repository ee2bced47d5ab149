/*
 * Shows a home screen with shortcut tiles and a banner carousel, and picks where the banner
 * content comes from. onCreate binds the views and shows one local rounded banner through resetAll
 * and htmlEvent. It then asks OperationManager for server update times. BannerCallback compares
 * those times with a stored refresh time and either reloads banner and express data from files
 * under the Home folder or requests banners from the cloud on a worker thread. showBanners turns
 * the received items into rounded bitmaps and ImageViews in the shared imageViews array, which
 * BannerPagerAdapter reads, while page changes move the dot indicator.
 */
package com.huawei.acceptance.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.acceptance.home.banner.BannerWebviewActivity;
import com.huawei.acceptance.home.banner.DefaultOperationCallback;
import com.huawei.acceptance.home.banner.HomeUpdateTimeBean;
import com.huawei.acceptance.home.banner.NewOperationData;
import com.huawei.acceptance.home.banner.OperationData;
import com.huawei.acceptance.home.banner.OperationManager;
import com.huawei.acceptance.home.setting.BannerActivity;
import com.huawei.acceptance.home.util.FileCache;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.WebviewActivity;
import com.huawei.acceptance.libcommon.constant.HomeConstant;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.file.AppFileUtils;
import com.huawei.acceptance.libcommon.tools.feature.AccountFeatureChecker;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.moduleoperation.localap.activity.CreateNetworkStepZeroActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.demo.ChooseDemoActivity;
import com.huawei.acceptance.modulestation.activity.SiteDetailActivity;
import com.huawei.acceptance.modulestation.demo.ChartStyler;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络：部分
 */
public class NetworkFragment extends BaseActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Holds this activity as a Context once onCreate has run; htmlEvent returns early while it is
     * still null.
     */
    private Context activity;

    private View view;

    private ImageView networkAdd, siteDetailAdd, helpIv, demoAdd;

    private LinearLayout networkAddLayout, siteDetailAddLayout, demoAddLayout;

    private FrameLayout actionLayout;

    private ViewPager bannerViewPager;

    private OperationManager operationManager;

    private LinearLayout dotLayout;

    private ImageView dotFirst, dotSecond, dotThird, dotFourth;

    /**
     * Shared with BannerPagerAdapter; htmlEvent and showBanners replace it and then install a
     * fresh adapter so the pager sees the new views.
     */
    private ImageView[] imageViews;

    /**
     * Index-aligned with imageViews, and in showBanners also with htmlLinks, bannerLinks and
     * bannerInfoList, so one position selects one banner's image, links and text.
     */
    private Bitmap[] bitmaps;

    /**
     * Links after the "cn" to "au" rewrite in showBanners; a click uses these when the account is
     * not in cloud mode.
     */
    private String[] bannerLinks;

    /**
     * Links exactly as received; a click uses these when the account is in cloud mode.
     */
    private String[] htmlLinks;

    /**
     * Image text for each banner; it is sent as the "type" extra and becomes the cache file name
     * in saveBitmapToCache.
     */
    private String[] bannerInfoList;

    /**
     * Read by BannerCallback for the stored "home_last_refresh_time".
     */
    private PreferenceHelper prefs;

    //缓存的文件夹路径
    private String homeFilePath;

    //缓存的文件路径
    private String bannerFilePath;

    /**
     * The cache is reused only when this file, the banner file and the Home folder all exist.
     */
    private String expressFilePath;

    /**
     * Re-read from AccountFeatureChecker before each use, so a click follows the account state at
     * click time.
     */
    private Boolean isCloud = true;

    private Context getActivity() {
        return activity;
    }

    /**
     * 重置图标
     *
     * @param  position ---
     */
    private void dotIcon(int position) {
        // Clears all four dots first, then highlights the one for position; a position outside 0–3
        // leaves every dot plain.
        dotFirst.setBackgroundResource(R.drawable.dot);
        dotSecond.setBackgroundResource(R.drawable.dot);
        dotThird.setBackgroundResource(R.drawable.dot);
        dotFourth.setBackgroundResource(R.drawable.dot);
        if (position == 0) {
            dotFirst.setBackgroundResource(R.drawable.dot_high);
            dotFirst.setSelected(true);
        } else if (position == 1) {
            dotSecond.setBackgroundResource(R.drawable.dot_high);
            dotSecond.setSelected(true);
        } else if (position == 2) {
            dotThird.setBackgroundResource(R.drawable.dot_high);
            dotThird.setSelected(true);
        } else if (position == 3) {
            dotFourth.setBackgroundResource(R.drawable.dot_high);
            dotFourth.setSelected(true);
        }
    }

    /**
     * 指示图标显示
     *
     * @param  size 长度
     */
    private void isVisiable(int size) {
        // Hides every dot first, so only the cases below show any. Size 1 shows the layout with no
        // dots, and sizes above 4 fall to default and leave the layout's visibility unchanged; for
        // example, size 3 shows the first three dots.
        dotFirst.setVisibility(View.GONE);
        dotSecond.setVisibility(View.GONE);
        dotThird.setVisibility(View.GONE);
        dotFourth.setVisibility(View.GONE);
        switch (size) {
            case 0:
                dotLayout.setVisibility(View.GONE);
                break;
            case 1:
                dotLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                dotFirst.setVisibility(View.VISIBLE);
                dotSecond.setVisibility(View.VISIBLE);
                dotLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                dotFirst.setVisibility(View.VISIBLE);
                dotSecond.setVisibility(View.VISIBLE);
                dotThird.setVisibility(View.VISIBLE);
                dotLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                dotFirst.setVisibility(View.VISIBLE);
                dotSecond.setVisibility(View.VISIBLE);
                dotThird.setVisibility(View.VISIBLE);
                dotFourth.setVisibility(View.VISIBLE);
                dotLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 从云商城获取Banner
     *
     */
    private void getBannerDataFromCloud() {
        // Runs the request off the calling thread on a new single-thread executor; shutdown lets
        // the submitted task finish and then frees the thread without blocking.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(() -> {
            operationManager.getBannerDataFromCloud();
        });
        executorService.shutdown();
    }

    private void resetAll() {
        // Returns the banner area to its local state: no background, the single local banner and
        // hidden dots.
        actionLayout.setBackground(null);
        htmlEvent();
        isVisiable(0);
        isCloud = AccountFeatureChecker.getInstance().isCloud(getActivity());
    }

    private void htmlEvent() {
       // Guards against running before onCreate assigns activity, or when no resources are
       // available.
       if (activity == null || activity.getResources() == null) {
            return;
        }
        Boolean isLogin = AccountFeatureChecker.getInstance().isCloud(getActivity());
        // Both images are decoded and rounded, and isLogin then picks one of them.
        Bitmap onlineBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.china);

        onlineBitmap = toRoundCorner(onlineBitmap);
        Bitmap localBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.local);
        localBitmap = toRoundCorner(localBitmap);

        // A one-element array, so the adapter reports one page.
        bitmaps = new Bitmap[1];
        if (isLogin) {
            bitmaps[0] = onlineBitmap;
        } else {
            bitmaps[0] = localBitmap;
        }
        imageViews = new ImageView[bitmaps.length];
        bannerViewPager.setOnPageChangeListener(this);
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(activity);
            imageViews[i] = imageView;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bitmaps[i]);
            imageView.setOnClickListener(MouseEvent -> {
                    // Cloud state is checked again at click time, so the online or offline page
                    // follows the current account state.
                    isCloud = AccountFeatureChecker.getInstance().isCloud(getActivity());
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                if(isCloud){
                    intent.putExtra("extra", HomeConstant.HEART_OF_NETWORK_ONLINE);
                }else {
                    intent.putExtra("extra", HomeConstant.HEART_OF_NETWORK_OFFLINE);
                }
                intent.putExtra("type", activity.getResources().getString(R.string.network_international));
                startActivity(intent);
            });
        }
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter();
        bannerViewPager.setAdapter(bannerPagerAdapter);
        bannerViewPager.setCurrentItem(0);
    }
    @Override
    public void onClick(View v) {
        // Each tile's icon and its surrounding layout share a case, so tapping either one does the
        // same thing.
        switch (v.getId()) {
            case R.id.demo_iv:
            case R.id.demo_layout_add:
                ChartStyler.prepareDemo();
                Intent demoAddIntent = new Intent(activity, ChooseDemoActivity.class);
                startActivity(demoAddIntent);
                break;
            case R.id.network_iv:
            case R.id.network_layout_add:
                // Without a login, this opens the controller login screen and passes 142 under
                // both the "1" and "loginturn" keys.
                if (SingleApplication.isLogined()) {
                    Intent networkAddIntent = new Intent(activity, CreateNetworkStepZeroActivity.class);
                    startActivity(networkAddIntent);
                } else {
                    Intent intent = new Intent(activity, ControllerLoginActivity.class);
                    intent.putExtra("1", 142);
                    intent.putExtra("loginturn", 142);
                    activity.startActivity(intent);
                }
                break;
            case R.id.site_detail_iv:
            case R.id.site_detail_layout_add:
                Intent siteDetailAddIntent = new Intent(activity, SiteDetailActivity.class);
                activity.startActivity(siteDetailAddIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);
        view = findViewById(R.id.fragment_main);
        // Must be set before the preferences, bindViews and resetAll; htmlEvent does nothing while
        // activity is null.
        activity = this;
        // Writes language 1 before the views are bound and the banner is reset.
        PreferenceHelper appPrefs = PreferenceHelper.getInstance(activity);
        appPrefs.putInt("language", 1);
        bindViews(view);
        resetAll();
        // These fields are read by BannerCallback, so they are set before the update-time request
        // is made.
        prefs = PreferenceHelper.getInstance(activity);
        // Cache layout: a Home folder under the app root holding banner.dat and express.dat.
        homeFilePath = AppFileUtils.getRootDir() + "Home";
        bannerFilePath = homeFilePath + File.separator + "banner.dat";
        expressFilePath = homeFilePath + File.separator + "express.dat";
        //初始化
        operationManager = new OperationManager(new BannerCallback(),
                activity, 1);
        //先获取更新时间
        operationManager.getUpdataTimeFromCloud();

        // The back button closes this activity.
        View back_iv = findViewById(R.id.backBtn);
        back_iv.setOnClickListener(view -> finish());
    }

    /**
     * Receives results from OperationManager; getUpdateTime decides between cache and network, and
     * getBanner shows the result and refreshes the banner cache.
     */
    class BannerCallback extends DefaultOperationCallback {
        /**
         * {@inheritDoc}
         */
        @Override
        public void getBanner(List<OperationData> dataList) {
            bannerViewPager.setBackground(null);
            isCloud = AccountFeatureChecker.getInstance().isCloud(getActivity());
            // A null or empty list, or no cloud mode, falls back to the single local banner with
            // the dots hidden.
            if (dataList == null || dataList.isEmpty() || !isCloud) {
                htmlEvent();
                isVisiable(0);
            } else {
                // The new views must exist before the dots are sized and the first one
                // highlighted; for example, 3 items make three dots visible with the first one
                // lit.
                showBanners(dataList);
                isVisiable(dataList.size());
                dotIcon(0);
                // Writes the shown list to banner.dat, creating the folder and file if needed; a
                // failure is only logged and the banners stay on screen.
                try {
                    File homeFile = new File(homeFilePath);
                    if (!homeFile.exists()) {
                        homeFile.mkdir();
                    }
                    File bannerFile = new File(bannerFilePath);
                    if (!bannerFile.exists()) {
                        bannerFile.createNewFile();
                    }
                    //将Banner数据缓存
                    FileCache.write(dataList, bannerFilePath);
                } catch (IOException e) {
                    AppLogger.getInstance().log("error",
                            "home storage banner cache file failed!");
                }
            }
        }

        @Override
        public void getUpdateTime(HomeUpdateTimeBean updateTime) {
            //获取信息为空
            if (updateTime == null) {
                // With no time information, the local banner is shown and the express handler gets
                // null.
                getBanner(null);
                getExpressFirst(null);
            } else {
                //获取服务器的更新时间
                String updateBannerTime = updateTime.getBannerLastUpdateDate();
                String updateExpressTime = updateTime.getExpressLastUpdateDate();
                //获取本地的更新时间,初始为空字符串
                String localTime = prefs.getString("home_last_refresh_time", "");
                //如果最后一次刷新的时间大于服务器的表记时间
                if (localTime.compareTo(updateBannerTime) >= 0
                        &&  localTime.compareTo(updateExpressTime) >= 0) {
                    File dir = new File(homeFilePath);
                    File file = new File(bannerFilePath);
                    File expressFile = new File(expressFilePath);
                    // All three paths must exist, otherwise the banners are fetched again.
                    if (dir.exists() && file.exists() && expressFile.exists()) {
                        //获取缓存文件
                        List<OperationData> dataList =(List<OperationData>) FileCache.read(bannerFilePath);
                        NewOperationData newExpress =(NewOperationData) FileCache.read(expressFilePath);
                        getBanner(dataList);
                        getExpressFirst(newExpress);
                    } else {
                        //文件不存在则去请求
                        getBannerDataFromCloud();
                    }
                } else {
                    //缓存已过期则去请求
                    getBannerDataFromCloud();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dot highlight in step with the visible page.
        dotIcon(position);
    }

    private void showBanners(List<OperationData> dataList) {

        // Four arrays sized to the list so every index refers to the same item.
        htmlLinks = new String[dataList.size()];
        bannerLinks = new String[dataList.size()];
        bannerInfoList = new String[dataList.size()];
        bitmaps = new Bitmap[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            String htmlUrl = dataList.get(i).getOperationHtmlUrl();
            htmlLinks[i] = htmlUrl;
                // Replaces "cn" only when splitting yields exactly two parts; for example, "xcny"
                // becomes "xauy". A link with two occurrences, or one ending in "cn" (where split
                // drops the trailing empty part), stays unchanged.
                if (htmlUrl != null && htmlUrl.contains("cn")) {
                    String[] urls = htmlUrl.split("cn");
                    if (urls.length == 2) {
                        htmlUrl = urls[0] + "au" + urls[1];
                    }
                }
                bannerLinks[i] = htmlUrl;
                bannerInfoList[i] = dataList.get(i).getOperationImageText();
                // The image arrives as Base64 text; it is decoded to bytes, then to a bitmap, then
                // given rounded corners.
                byte[] decode = Base64.decode(dataList.get(i).getImageData(), Base64.DEFAULT);
                bitmaps[i] = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                bitmaps[i] = toRoundCorner(bitmaps[i]);
        }
        bannerViewPager.setOnPageChangeListener(this);
        imageViews = new ImageView[bitmaps.length];
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(activity);
            imageViews[i] = imageView;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bitmaps[i]);
            final int position = i;
            // position is captured per view so each click reads its own entries in the arrays.
            imageView.setOnClickListener(view -> {
                String webUrl;
                isCloud = AccountFeatureChecker.getInstance().isCloud(getActivity());
                if (isCloud) {
                    webUrl = htmlLinks[position];
                } else {
                    webUrl = bannerLinks[position];
                }
                Intent intent;
                // A blank link shows the image itself: the bitmap is saved to the cache and
                // BannerActivity gets its path, which is empty when saving is refused.
                if(webUrl == null || webUrl.trim().length()==0){
                    //链接为空，展示本地图片
                    intent = new Intent(getActivity(), BannerActivity.class);
                    //将展示的Bitmap缓存到本地
                    String path = saveBitmapToCache(getActivity(),
                            bitmaps[position], bannerInfoList[position]);
                    intent.putExtra("extra", path);
                }else {
                    //跳转webView
                    intent = new Intent(getActivity(), BannerWebviewActivity.class);
                    intent.putExtra("extra", webUrl);
                }
                // Both targets get the banner's text as the "type" extra.
                intent.putExtra("type", bannerInfoList[position]);
                startActivity(intent);
            });
        }
        // A new adapter makes the pager rebuild its pages from the replaced imageViews array.
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter();
        bannerViewPager.setAdapter(bannerPagerAdapter);
        bannerViewPager.setCurrentItem(0);
    }

    public String saveBitmapToCache(Context context, Bitmap bitmap, String showName) {
        // Writes the bitmap as a PNG at quality 100 to the cache dir, named after showName, and
        // returns the file's canonical path or an empty string.
        String absolutePath = "";
        File file = context.getCacheDir();
        File tempFile = new File(file, showName + ".png");
        // Rejects names that resolve outside the cache dir, such as one containing "../", and
        // returns the empty path.
        if (!isInsideDir(file, tempFile)) {
            AppLogger.getInstance().log("error", "tempFileImg error");
            return absolutePath;
        }
        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            // A failed write is only logged; the path is still worked out and returned below.
            AppLogger.getInstance().log("error", "tempFileImg error");
        }
        try {
            absolutePath = tempFile.getCanonicalPath();
        } catch (IOException e) {
            AppLogger.getInstance().log("error", "home storage express cache file failed!");
        }
        return absolutePath;
    }

    private static boolean isInsideDir(File dir, File child) {
        try {
            // The trailing separator stops a sibling such as "cache2" from matching a dir named
            // "cache"; any IOException counts as outside.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return child.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Bitmap转置圆角
     * @param bitmap ---
     * @return Bitmap
     * */
    private Bitmap toRoundCorner(Bitmap bitmap) {

        // Makes a transparent ARGB_8888 bitmap of the same size to draw the masked result into.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 25;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // Paints an opaque rounded rectangle with 25 px corner radius as the mask; only its alpha
        // matters under SRC_IN, not its colour.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the mask is opaque, so the corners outside the arc
        // stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * ViewPager适配器
     *
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count is the length of imageViews when the pager asks, which is why a new
            // adapter is set after each rebuild.
            return imageViews.length;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Since positions run below getCount, the modulo leaves them unchanged; the checks
            // also skip removal when the array is empty.
            if (imageViews.length > 0
                    && imageViews.length > position % imageViews.length) {
                ((ViewPager) container).removeView(imageViews[position % imageViews.length]);
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            if (imageViews.length > position % imageViews.length) {
                ((ViewPager) container).addView(imageViews[position
                        % imageViews.length]);
            }
            // The ImageView itself is the page key, which isViewFromObject matches by identity.
            return imageViews[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Looks up every view under the given root and registers this activity as the click listener
     * for the tiles, the help icon and the pager.
     */
    private void bindViews(View view) {
        //新建网络
        networkAdd = (ImageView) view.findViewById(R.id.network_iv);
        networkAddLayout = (LinearLayout) view.findViewById(R.id.network_layout_add);
        networkAdd.setOnClickListener(this);
        networkAddLayout.setOnClickListener(this);
        //新建现场
        siteDetailAdd = (ImageView) view.findViewById(R.id.site_detail_iv);
        siteDetailAddLayout = (LinearLayout) view.findViewById(R.id.site_detail_layout_add);
        siteDetailAdd.setOnClickListener(this);
        siteDetailAddLayout.setOnClickListener(this);
        //Banner
        actionLayout = (FrameLayout) view.findViewById(R.id.ll_add_view);
        bannerViewPager = (ViewPager) view
                .findViewById(R.id.vp_plan_list);
        bannerViewPager.setOnClickListener(this);
        dotLayout = (LinearLayout) view.findViewById(R.id.dot_layout);
        dotFirst = (ImageView) view.findViewById(R.id.dot_first);
        dotSecond = (ImageView) view.findViewById(R.id.dot_second);
        dotThird = (ImageView) view.findViewById(R.id.dot_third);
        dotFourth = (ImageView) view.findViewById(R.id.dot_fourth);
        //模拟演示
        demoAdd = (ImageView) view.findViewById(R.id.demo_iv);
        demoAddLayout = (LinearLayout) view.findViewById(R.id.demo_layout_add);
        demoAdd.setOnClickListener(this);
        demoAddLayout.setOnClickListener(this);
        //帮助中心
        helpIv = (ImageView) view.findViewById(R.id.help_iv);
        helpIv.setOnClickListener(this);
    }
}
