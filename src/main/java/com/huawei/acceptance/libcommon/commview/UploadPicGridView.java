/*
 * Shows picked image paths as grid thumbnails followed by an insert cell, and forwards taps to a
 * PicListener. addPath validates and stores a path and adds a Thumbnail record with a new id. A
 * cached thread pool then decodes the image, and the loader puts the bitmap into the record with
 * that id and posts a refresh to the main thread. paths and items are parallel lists guarded by
 * this view's monitor, so index i of one belongs to index i of the other.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.huawei.libcommon.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.FileLogger;
import unnamed.FileUtils2;
import unnamed.ImageUtils;

/**
 * 描述：用于添加问题反馈图片（多个），显示和删除布局需要自己定制和点击事件，布局要按照要求
 */


public class UploadPicGridView extends GridView {

    private PicListener listener;

    private PicAdapter adapter;

    private List<String> paths;

    private int maxCount = 3;

    private List<Thumbnail> items;

    private ExecutorService executor;

    private Handler handler;

    private int thumbWidth = 300;

    private int thumbHeight = 10;

    private int itemLayout = R.layout.item_feedback_pic;

    private int insertLayout = R.layout.item_feedback_insert;

    /**
     * This counter only grows, so ids are never reused, and a loader for a removed or cleared
     * record finds no match.
     */
    private int idCounter = 0;

    private Context context;

    public UploadPicGridView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public UploadPicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public UploadPicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        paths = new ArrayList<>();
        items = new ArrayList<>();
        adapter = new PicAdapter();
        super.setAdapter(adapter);
        executor = Executors.newCachedThreadPool();
        // Loader threads post refreshes through this handler because adapter notifications must
        // run on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Ignores any other adapter, so the grid always shows the PicAdapter that initView installed
     * through super.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
    }

    private void handleInsertClick(View view) {
        if (listener == null) {
            return;
        }
        listener.onInsertClick();
    }

    private void handlePicClick(int position, View view) {
        if (listener == null) {
            return;
        }
        listener.onPicClick(paths.get(position));
    }

    private void removeItem(int position, Bitmap bm, View view) {
        // Removes the path and its record at the same index, keeping the two lists aligned; the
        // refresh runs outside the lock.
        synchronized (this) {
            paths.remove(position);
            if (bm != null) {
                bm.recycle();
            }
            items.remove(position);
        }
        adapter.notifyDataSetChanged();
    }

    private void addItem(String path) {
        Thumbnail t = new Thumbnail();
        // Pre-increment makes the first id 1; addPath calls this while holding the lock, so the id
        // and the list position are assigned together.
        t.id = ++idCounter;
        items.add(t);
        executor.execute(new ThumbnailLoader(idCounter, path));
    }

    private View createInsertView() {
        View v = LayoutInflater.from(context).inflate(insertLayout, null);
        View insert = v.findViewById(R.id.insert);
        // If the insert layout has no view with the id insert, the cell is shown without a click
        // handler.
        if (insert == null) {
            return v;
        }
        insert.setOnClickListener(this::handleInsertClick);

        return v;
    }

    private View createItemView(View view, Bitmap bm, final int position) {
        ItemHolder holder;
        // Reuses a recycled cell only when it carries an ItemHolder, which only item cells get
        // here.
        if (view != null && view.getTag() instanceof ItemHolder) {
            holder = (ItemHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(itemLayout, null);
            holder = new ItemHolder();
            holder.image = (ImageView) view.findViewById(R.id.img);
            holder.deleteButton = view.findViewById(R.id.delete);

            view.setTag(holder);
        }
        // Listeners are rebound on every call so they capture the current position and bitmap; a
        // missing image or delete view is skipped.
        if (holder.image != null) {
            holder.image.setImageBitmap(bm);
            holder.image.setOnClickListener((v) -> {
                handlePicClick(position, v);
            });
        }
        if (holder.deleteButton != null) {
            holder.deleteButton.setOnClickListener(v -> {
                removeItem(position, bm, v);
            });
        }
        return view;
    }

    public List<String> getAllPath() {
        return paths;
    }

    /**
     * The pictures' file bytes in Base64 with the given flags; missing files are skipped. On an
     * IOException the pictures encoded so far are returned.
     */
    public List<String> getEncodedPics(int flag) {
        List<String> encoded = new ArrayList<>();
        synchronized (this) {
            // Holding the lock keeps paths from changing while files are read, so addPath, clear
            // and removeItem wait until encoding ends.
            for (String path : paths) {
                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }
                try (FileInputStream in = new FileInputStream(file)) {
                    // The buffer is sized from the file's length, and the loop repeats because a
                    // single read may return fewer bytes than asked.
                    byte[] bytes = new byte[(int) file.length()];
                    int read = 0;
                    while (read < bytes.length) {
                        int count = in.read(bytes, read, bytes.length - read);
                        if (count < 0) {
                            break;
                        }
                        read += count;
                    }
                    encoded.add(Base64.encodeToString(bytes, flag));
                } catch (IOException e) {
                    FileLogger.getInstance().log("error", "getEncodedPics IOException");
                    return encoded;
                }
            }
        }
        return encoded;
    }

    public int getMax() {
        return maxCount;
    }

    public int getSize() {
        return paths.size();
    }

    public void clear() {
        synchronized (this) {
            paths.clear();
            items.clear();
        }
        adapter.notifyDataSetChanged();
    }

    public boolean addPath(String path) {
        // This check comes before validation, so a full grid returns false even for a bad path;
        // for example, with the default maximum of 3 and three paths, the call returns false.
        if (paths.size() >= maxCount) {
            return false;
        }

        path = FileUtils2.validatePath(path);
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        synchronized (this) {
            paths.add(path);
            addItem(path);
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Drops pending refresh posts from loaders; decoding already queued on the executor
            // still runs.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest usable size lets the grid take the height of all its rows. The
        // shift by two keeps the value within MeasureSpec's size bits, because the top two bits
        // hold the mode.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean setListener(PicListener listener) {
        // A null listener is refused, so once a listener is set, it cannot be cleared.
        if (listener == null) {
            return false;
        }
        this.listener = listener;
        return true;
    }

    public boolean setMax(int max) {
        // Refuses a maximum below the current count; for example, with two paths, setMax(1)
        // returns false and setMax(2) succeeds.
        if (max < this.paths.size()) {
            return false;
        }
        this.maxCount = max;
        return true;
    }

    private class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Shows one more cell than there are paths, for the insert cell, capped at maxCount.
            // For example, with a maximum of 3, zero, one and two paths give 1, 2 and 3 cells, and
            // three paths give 3 cells with no insert cell.
            return paths.size() + 1 < maxCount ? paths.size() + 1 : maxCount;
        }

        @Override
        public String getItem(int position) {
            if (position == paths.size()) {
                return null;
            }
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            Bitmap thumb = null;
            synchronized (UploadPicGridView.this) {
                // A thumbnail that has not been decoded yet stays null, so the cell shows no image
                // until the loader's refresh.
                if (items != null && position >= 0 && position < items.size()) {
                    thumb = items.get(position).bitmap;
                }
            }
            if (position < paths.size()) {
                return createItemView(view, thumb, position);
            } else {
                return createInsertView();
            }
        }
    }

    private static class ItemHolder {
        ImageView image;
        View deleteButton;
    }

    private static class Thumbnail {
        int id;
        Bitmap bitmap;
    }

    private class ThumbnailLoader implements Runnable {
        int thumbId;
        String path;

        ThumbnailLoader(int thumbId, String path) {
            this.thumbId = thumbId;
            this.path = path;
        }

        private void notifyDataChanged() {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void run() {
            // Decoding runs on the worker thread outside the lock; only the search for the record
            // is synchronized.
            Bitmap result = ImageUtils.getInstance()
                    .decodeRoundFile(path, thumbWidth, thumbHeight);
            if (result == null) {
                return;
            }
            synchronized (UploadPicGridView.this) {
                final int size = items.size();
                for (int i = 0; i < size; i++) {
                    // Matches by id rather than index because removals can shift the record's
                    // position while it decodes.
                    if (items.get(i).id == thumbId) {
                        items.get(i).bitmap = result;
                        handler.post(() -> {
                            notifyDataChanged();
                        });
                        break;
                    }
                }
            }
        }
    }

    public interface PicListener {
        void onInsertClick();

        void onPicClick(String path);
    }
}
