/*
 * Shows up to maxCount picked pictures as thumbnails in a grid, followed by an insert cell while
 * there is room, and reports insert and picture clicks to an OnPicListener. Each added path gets a
 * PicItem with a fresh id, and a PicLoadTask on a cached thread pool builds its thumbnail, then
 * posts an adapter refresh to the main thread. The paths and items lists run in parallel and are
 * guarded by the view's own monitor, because loader threads and getEncodedPics touch them off the
 * UI thread. getEncodedPics reads each stored file whole and returns its Base64 text. onMeasure
 * lays out every row at full height rather than scrolling inside the grid.
 */
package com.huawei.acceptance.moduleu.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.huawei.acceptance.R;
import com.huawei.wlanapp.util.bitmap.BitmapCreator;
import com.huawei.wlanapp.util.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上传图片网格控件
 */
public class UploadPicGridView extends GridView {
    /**
     * The only adapter this grid uses; it is installed through super.setAdapter because the
     * override below ignores outside adapters.
     */
    private PicAdapter adapter;

    /**
     * Bound to the main looper so loader threads can hand adapter refreshes to the UI thread.
     */
    private Handler handler;
    /**
     * Runs one PicLoadTask for each added picture.
     */
    private ExecutorService executor;

    private OnPicListener listener;

    private Context context;

    /**
     * File paths in display order; index i always matches items index i.
     */
    private List<String> paths;

    /**
     * Thumbnail holders parallel to paths, matched to loader results by id.
     */
    private List<PicItem> items;

    /**
     * Only ever grows, so ids stay unique after deletions and a loader can still find its item
     * once indexes shift.
     */
    private int itemCounter = 0;

    /**
     * Total cells shown, counting the insert cell while there is room; see getCount.
     */
    private int maxCount = 3;

    /**
     * Size and quality passed to the thumbnail creator for every picture.
     */
    private int picSize = 300;

    private int picQuality = 10;

    private int picLayout = R.layout.item_feedback_pic;

    private int insertLayout = R.layout.item_feedback_insert;

    /**
     * Instantiates a new Upload pic grid view.
     *
     * @param context the context
     */
    public UploadPicGridView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Instantiates a new Upload pic grid view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public UploadPicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Instantiates a new Upload pic grid view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public UploadPicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Instantiates a new Upload pic grid view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     * @param defStyleRes  the def style res
     */
    public UploadPicGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * 本方法用于设置事件监听
     *
     * @param l 监听器
     * @return 是否设置成功 boolean
     */
    public boolean setListener(OnPicListener l) {
        // A null listener is refused and the current one is kept.
        if (l == null) {
            return false;
        }
        listener = l;
        return true;
    }

    /**
     * 本方法用于设置图片的最大容量
     *
     * @param count the count
     * @return 是否设置成功                     boolean
     */
    public boolean setMaxCount(int count) {
        // The limit cannot drop below the pictures already held, e.g. with 2 pictures
        // setMaxCount(1) returns false and changes nothing.
        if (count < paths.size()) {
            return false;
        }
        maxCount = count;
        return true;
    }

    /**
     * 得到图片的最大容量
     * @return 图片的最大容量
     */
    public int getMax() {
        return maxCount;
    }

    /**
     * 本方法用于添加图片至网格中
     *
     * @param path 文件路径
     * @return 是否添加成功 boolean
     */
    public boolean addPic(String path) {
        // Refused when full or for a null path, e.g. with maxCount 3 and three paths the call
        // returns false.
        if (paths.size() < maxCount && path != null) {
            // The path and its PicItem are appended under the lock, so both lists grow together
            // and a loader or reader never sees them out of step.
            synchronized (this) {
                paths.add(path);
                loadPicAsync(path);
            }
            // The new cell first shows no image; the loader refreshes it once the thumbnail is
            // ready.
            adapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * 读取图片文件并编码
     *
     * @param flag Base64编码标志位
     * @return Base64 编码后的图片内容 list
     */
    public List<String> getEncodedPics(int flag) {
        // Reads each stored file into memory and Base64-encodes it with the given flag, such as
        // NO_WRAP.
        List<String> tempPicList = new ArrayList<>();
        try {
            synchronized (this) {
                for (String p : paths) {
                    File f = new File(p);
                    // Missing files are skipped, so the result can be shorter than the path list.
                    if (!f.exists()) {
                        continue;
                    }
                    FileInputStream fis = new FileInputStream(f);
                    // The buffer is sized from the file length at read time.
                    byte[] bs = new byte[(int) f.length()];
                    try {
                        fis.read(bs);
                    } finally {
                        fis.close();
                    }
                    tempPicList.add(Base64.encodeToString(bs, flag));
                }
            }
        } catch (FileNotFoundException e) {
            LogUtil.getInstance().log("error",
                    "UploadPicGridView", "#insertPicByFilePath FileNotFoundException");
        } catch (IOException e) {
            LogUtil.getInstance().log("error",
                    "UploadPicGridView", "#insertPicByFilePath IOException");
        }

        return tempPicList;
    }

    /**
     * Get all path list.
     *
     * @return 网格中的全部文件路径 list
     */
    public List<String> getAllPath() {
        // Returns the internal list itself, the same one the adapter reads, not a copy.
        return paths;
    }


    /**
     * Get size int.
     *
     * @return 网格控件中的文件数 int
     */
    public int getSize() {
        return paths.size();
    }

    /**
     * 本方法用于设置图片项的布局
     *
     * @param layoutId 布局id
     */
    public void setPicLayout(int layoutId) {
        picLayout = layoutId;
        adapter.notifyDataSetChanged();
    }

    /**
     * 本方法用于设置添加键的布局
     *
     * @param layoutId 布局id
     */
    public void setInsertLayout(int layoutId) {
        insertLayout = layoutId;
        adapter.notifyDataSetChanged();
    }


    /**
     * Run by every constructor: creates the lists, installs the adapter, starts the pool and binds
     * the handler to the main thread.
     */
    private void init() {
        paths = new ArrayList<>();
        items = new ArrayList<>();
        adapter = new PicAdapter();
        super.setAdapter(adapter);
        executor = Executors.newCachedThreadPool();
        handler = new Handler(Looper.getMainLooper());
    }

    private void loadPicAsync(String path) {
        // 新建管理项目
        PicItem item = new PicItem();
        // The pre-increment gives the item the new id, and the task below receives that same
        // value.
        item.id = ++itemCounter;
        items.add(item);
        // 异步任务载入
        executor.execute(new PicLoadTask(itemCounter, path));
    }

    /**
     * Ignores any adapter set from outside, so the grid always shows its own picture cells.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a measure spec can hold (its top two bits carry the mode)
        // lets the grid take the full height of all its rows.
        heightMeasureSpec
                = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 本内部接口用于供 Activity 实现，响应网格控件的事件
     */
    public interface OnPicListener {
        // 默认插入键点击事件

        /**
         * On insert click.
         */
        void onInsertClick();

        // 图片的点击事件

        /**
         * On pic click.
         *
         * @param path 路径
         */
        void onPicClick(String path);
    }

    /**
     * Bitmap stays null until its loader finishes or if loading fails.
     */
    private static class PicItem {
        Bitmap bitmap;
        int id;
    }

    private class PicLoadTask implements Runnable {
        String path;
        int itemId;

        PicLoadTask(int itemId, String path) {
            this.itemId = itemId;
            this.path = path;
        }

        @Override
        public void run() {
            // Builds the thumbnail off the UI thread; on null the item keeps no bitmap and its
            // cell stays empty.
            final Bitmap bitmap = BitmapCreator.getInstance().
                    createThumbnail(path, picSize, picQuality);
            if (bitmap == null) {
                return;
            }

            // Searches by id rather than index because deletions shift positions; if the item was
            // deleted meanwhile, nothing matches and the bitmap is dropped.
            synchronized (UploadPicGridView.this) {
                int itemCount = items.size();
                for (int i = 0; i < itemCount; ++i) {
                    if (items.get(i).id == itemId) {
                        items.get(i).bitmap = bitmap;
                        // The adapter is notified from the main thread through the handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    }
                }
            }
        }
    }

    private class PicViewHolder {
        ImageView picView;
        View deleteView;
    }

    private class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Room for one insert cell after the pictures, capped at maxCount. With maxCount 3, 1
            // path gives 2 cells (picture and insert), and 3 paths give 3 cells with no insert
            // cell.
            return (paths.size() + 1 < maxCount) ? (paths.size() + 1) : maxCount;
        }

        @Override
        public Object getItem(int position) {
            return getPathAt(position);
        }

        /**
         * 本方法用于得到固定位置的路径
         *
         * @param pos 位置
         * @return 文件路径 (或者为null) path at
         */
        public String getPathAt(int pos) {
            // The position just past the last picture is the insert cell, which has no path.
            if (pos == paths.size()) {
                return null;
            }
            return paths.get(pos);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Positions below the picture count are picture cells; the remaining one is the insert
            // cell.
            if (position < paths.size()) {
                PicViewHolder holder = null;
                // Only views tagged with a PicViewHolder are reused; insert cells carry no holder,
                // so a fresh picture view is inflated for them.
                if (convertView != null && convertView.getTag() instanceof PicViewHolder) {
                    holder = (PicViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(picLayout, null);
                    holder = new PicViewHolder();
                    holder.picView = (ImageView) convertView.findViewById(R.id.img);
                    holder.deleteView = convertView.findViewById(R.id.delete);
                    convertView.setTag(holder);
                }

                if (holder.picView != null) {
                    // A null bitmap while the thumbnail is still loading shows an empty image.
                    holder.picView.setImageBitmap(items.get(position).bitmap);
                    holder.picView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onPicClick(paths.get(position));
                            }
                        }
                    });
                }

                if (holder.deleteView != null) {
                    holder.deleteView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Path and item are removed at the same index under the lock to keep
                            // the lists parallel, and the thumbnail is recycled before its item is
                            // dropped.
                            synchronized (UploadPicGridView.this) {
                                paths.remove(position);
                                if (items.get(position).bitmap != null) {
                                    items.get(position).bitmap.recycle();
                                }
                                items.remove(position);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            } else {
                // The insert cell is always inflated fresh, never reused.
                convertView = LayoutInflater.from(context).inflate(insertLayout, null);
                View inserView = convertView.findViewById(R.id.insert);
                if (inserView != null) {
                    inserView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onInsertClick();
                            }
                        }
                    });
                }
            }

            return convertView;
        }
    }
}
