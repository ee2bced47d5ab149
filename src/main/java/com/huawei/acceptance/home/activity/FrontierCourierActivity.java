/*
 * Shows a list of frontier express entries, each with a title and an image, and opens the tapped
 * entry's page in a web view. onCreate builds the list and then calls loadBanners, which starts
 * the OperationManager's cloud fetch on a background thread. The fetched entries arrive in
 * getExpress, which replaces the operations list and starts a second thread that decodes each
 * entry's base64 image into the bitmaps list. The adapter reads titles from operations and images
 * from bitmaps at the same index, and shows a placeholder until the image at that position has
 * been decoded. onDestroy cancels the manager.
 */
package com.huawei.acceptance.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.media.R;

import com.huawei.acceptance.home.banner.DefaultOperationCallback;
import com.huawei.acceptance.home.banner.OperationData;
import com.huawei.acceptance.home.banner.OperationManager;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.WebviewActivity;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 前沿快递
 *
 */
public class FrontierCourierActivity extends BaseActivity {
    
    /**
     * Entries from the latest getExpress call. List position i, operations index i and bitmaps
     * index i all refer to the same entry.
     */
    private List<OperationData> operations = new ArrayList<>(100);
    
    /**
     * Synchronized because the decode thread appends to it while the UI thread reads it in
     * getView. Images are appended in entry order, and a null is appended when base64 decoding
     * throws.
     */
    private List<Bitmap> bitmaps = Collections.synchronizedList(new ArrayList<>(100));
    
    private OperationManager operationManager;
    
    private CourierAdapter adapter;
    
    private LayoutInflater inflater;
    
    private ListView listView;
    
    /**
     * Created in loadBanners. RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888,
     * which halves the memory each decoded image takes.
     */
    private BitmapFactory.Options options;
    private TitleBar mTitleBar;
    
    private void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setBack(view -> finish());
        mTitleBar.setTitle(ResourceUtil.getString(R.string.home_frontier_express, this));

        listView = findViewById(R.id.list_view);
        adapter = new CourierAdapter();
        listView.setAdapter(adapter);
        
        // The click position is used directly as an index into operations. The entry's page URL
        // and the title text are passed to WebviewActivity under "extra" and "type", and a title
        // resource id under "activity".
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String operationHtmlUrl = operations.get(position).getOperationHtmlUrl();
            Intent intent = new Intent(FrontierCourierActivity.this, WebviewActivity.class);
            intent.putExtra("extra", operationHtmlUrl);
            intent.putExtra("type", ResourceUtil.getString(R.string.home_frontier_express, FrontierCourierActivity.this));
            intent.putExtra("activity", R.string.title_frontier_courier);
            startActivity(intent);
        });
    }
    
    private void loadBanners() {
        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        
        operationManager =
            new OperationManager(new DefaultOperationCallback() {
                
                @Override
                public void getExpress(List<OperationData> oData) {
                    // Data that arrives after the screen has started finishing is dropped.
                    if (isFinishing()) {
                        return;
                    }
                    if (oData == null) {
                        return;
                    }
                    
                    // The previous contents are replaced, not appended to.
                    operations.clear();
                    operations.addAll(oData);
                    
                    // 开启线程加载图片
                    ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
                    // Decoding runs off the UI thread. Each adapter refresh is posted back with
                    // runOnUiThread.
                    decodeExecutor.submit(() -> {
                        for (int i = 0; i < operations.size(); i++) {
                            OperationData data = operations.get(i);
                            byte[] bytes;

                            // The prefix "data:image/jpg;base64," is 22 characters long, so
                            // substring(22) keeps only the base64 payload. The stripped value is
                            // written back into the entry.
                            if (data.getImageData().startsWith("data:image/jpg;base64,")) {
                                data.setImageData(data.getImageData().substring(22));
                            }
                            try {
                                // Base64.decode throws IllegalArgumentException on malformed
                                // input. That entry then gets a null slot and shows the
                                // placeholder.
                                bytes = Base64.decode(data.getImageData(), Base64.DEFAULT);
                            } catch (IllegalArgumentException e) {
                                bitmaps.add(null);
                                continue;
                            }
                            if (bytes != null) {
                                // decodeByteArray returns null when the bytes are not an image it
                                // can read, and the adapter treats a null as not yet decoded.
                                bitmaps.add(BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options));
                                // 每解码10张，刷新一次
                                if (i % 10 == 0 && i != 0) {
                                    // The list refreshes after images 10, 20, 30 and so on. Index
                                    // 0 is skipped, so one image alone does not trigger a refresh
                                    // here.
                                    runOnUiThread(() -> adapter.notifyDataSetChanged());
                                }
                            }
                        }
                        // This final refresh shows whatever was decoded after the last multiple of
                        // ten, for example images 11 to 14 of a 15-entry list.
                        runOnUiThread(() -> adapter.notifyDataSetChanged());
                    });
                    // shutdown only stops new tasks from being accepted. The submitted decode task
                    // still runs to the end, and then the thread exits.
                    decodeExecutor.shutdown();
                    // Titles appear at once with placeholder images, before any image has been
                    // decoded.
                    adapter.notifyDataSetChanged();
                }
                
            }, this, 5);
        
        // Runs the cloud fetch on its own thread so that onCreate does not block. Its results come
        // back through getExpress.
        ExecutorService cloudExecutor = Executors.newSingleThreadExecutor();
        cloudExecutor.submit(() -> {
            operationManager.getBannerDataFromCloud();
        });
        cloudExecutor.shutdown();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courier_frontier);
        // Set before initView and loadBanners because getView inflates rows with it.
        inflater = LayoutInflater.from(this);
        initView();
        loadBanners();
    }
    
    @Override
    protected void onDestroy() {
        // Stops the manager before the activity is torn down.
        operationManager.cancel();
        super.onDestroy();
    }
    
    /**
     * Keeps a row's views on the row itself, so a recycled row does not repeat findViewById.
     */
    private static class ViewHolder {
        private TextView title;
        
        private ImageView image;
    }
    
    private class CourierAdapter extends BaseAdapter {
        
        @Override
        public int getCount() {
            return operations.size();
        }
        
        @Override
        public OperationData getItem(int i) {
            return operations.get(i);
        }
        
        @Override
        public long getItemId(int i) {
            return i;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when the list has no recycled view to offer.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_menu, null);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.text);
                holder.image = convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(operations.get(position).getOperationImageText());
            // bitmaps can be shorter than operations while decoding is still running, so the size
            // is checked before get.
            if (bitmaps.size() > position && bitmaps.get(position) != null) { // 显示已解码的图片
                holder.image.setImageBitmap(bitmaps.get(position));
            } else {
                holder.image.setImageResource(com.huawei.acceptance.R.drawable.banner_placeholder);
            }
            return convertView;
        }
    }
}
