/*
 * Image view that shows a picture from a URL, a local image path, a file, a resource id or raw
 * bytes. Network loads go through the shared OkHttp client asynchronously, and the callback
 * decodes and scales the body. Decoded bitmaps and failures are posted to a Handler as message
 * codes, so the view is changed on the handler's thread. Code 1 carries a bitmap; codes 2 and 3
 * mark connection and HTTP failures and show a blank image plus a toast. Local paths, files and
 * bytes reuse the same message route, while resource ids are set directly.
 */
package com.huawei.modulelogincampus.controllerlogin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.modulelogincampus.R;
import unnamed.HttpClientProvider;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一个显示网络或者本地图片的 ImageView
 */
public class NetImageView extends ImageView {
    /**
     * Kept for resource lookups in the handler toasts and in setImage(Integer).
     */
    private Context context;

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NetImageView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Created during construction, so it delivers on the constructing thread's Looper; this is how
     * results from OkHttp's background callbacks reach setImageBitmap.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    setImageBitmap(bitmap);
                    break;
                case 2:
                    showBlankBitmap();
                    Toast.makeText(getContext(), context.getText(R.string.login_internet_error), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    showBlankBitmap();
                    Toast.makeText(getContext(), context.getText(R.string.login_server_error), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    showBlankBitmap();
                    Toast.makeText(getContext(), context.getText(R.string.login_other_error), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending result messages so nothing is applied to a view that has left the window.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 从网络加载 Bitmap 对象
     *
     * @param url Bitmap 对象的地址
     */
    public void setImage(URL url) {
        if (TextUtils.isEmpty(url.toString())) {
            return;
        }
        // 打开网络连接，这里可以理解为一个网络请求
        OkHttpClient client = HttpClientProvider.getClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url.toString());
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx status: the response is closed and code 3 shows the server-error toast.
                if (!response.isSuccessful()) {
                    response.close();
                    handler.sendEmptyMessage(3);
                    return;
                }
                // With no body nothing is posted, and the view keeps its current image.
                if (response.body() != null) {
                    InputStream is = response.body().byteStream();
                    Bitmap bitMap = BitmapFactory.decodeStream(is);
                    // The decoded original is recycled after scaling, since only the scaled copy
                    // is posted.
                    bitMap = scaleBitmap(bitMap, true);
                    sendBitmapMessage(bitMap, 1);
                    is.close();
                }
            }
        });
    }

    /**
     * 调整Bitmap至View的精确度
     *
     * @param bitmap            要调整的Bitamp对象
     * @param needRecycleOrigin 原图是否直接释放；如果需要根据宽度而改变高度使用，就不然直接销毁，如果只用于动态图片显示缩放时，可以直接释放
     * @return 调整后的Bitmap对象
     */
    public Bitmap scaleBitmap(Bitmap bitmap, boolean needRecycleOrigin) {
        // Scales each axis separately to the measured view size, so the aspect ratio is not kept.
        // E.g. 200x100 into 400x400 gives 2 and 4. An unmeasured view gets the bitmap unscaled.
        if (bitmap == null) {
            return null;
        }

        Bitmap result = null;
        int orginWidth = bitmap.getWidth();
        int orginHeight = bitmap.getHeight();
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        // Before layout the measured size is 0, so the original bitmap is returned untouched and
        // is not recycled.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return bitmap;
        }
        // A zero-sized source leaves result null, and callers then post null.
        if (orginWidth > 0 && orginHeight > 0) {
            Matrix matrix = new Matrix();
            float scaleWidth = ((float) viewWidth / orginWidth);
            float scaleHeight = ((float) viewHeight / orginHeight);
            matrix.postScale(scaleWidth, scaleHeight);// 长和宽放大缩小的比例
            result = Bitmap.createBitmap(bitmap, 0, 0, orginWidth, orginHeight, matrix, true);

            // createBitmap can return the source itself when no transform is needed; recycling it
            // then would destroy the returned bitmap.
            if (needRecycleOrigin && result != bitmap)
                bitmap.recycle();
        }
        return result;
    }

    /**
     * 从本地加载 Bitmap 对象
     *
     * @param uri Bitmap 对象的地址
     * @return 本地加载 Bitmap 对象
     */
    public static Bitmap loadBitmapFromFile(String uri) {
        FileInputStream ips = null;
        // A missing file only logs: ips stays null, and BitmapFactory.decodeStream returns null
        // for a null stream, so the method returns null.
        try {
            ips = new FileInputStream(uri);
        } catch (FileNotFoundException e) {
            AppLogger.getInstance().log("error", "error");
        }
        try {
            return BitmapFactory.decodeStream(ips);
        } finally {
            // The stream is closed whether or not decoding succeeded.
            if (ips != null) {
                try {
                    ips.close();
                } catch (IOException e) {
                    AppLogger.getInstance().log("error", "error");
                }
            }
        }
    }

    /**
     * 设置ImageView。
     *
     * @param url Bitmap uri或url
     */
    public void setImage(String url) {
        // The pattern is case-sensitive and anchored to the end, so "a.png" matches while "a.PNG"
        // or "a.png?x" do not.
        Matcher matcher = Pattern.compile(".*\\.(jpeg|jpg|gif|png)$").matcher(url);
        // Checked before the extension, so any string containing http, even a local path, is
        // treated as a URL.
        if (url.contains("http")) {
            try {
                setImage(new URL(url));
            } catch (MalformedURLException e) {
                AppLogger.getInstance().log("error", "error");
            }
        } else if (matcher.matches()) {
            // Local images are posted without scaling, unlike the network and byte-array paths.
            sendBitmapMessage(loadBitmapFromFile(url), 1);
        } else {
            AppLogger.getInstance().log("error", "error");
        }
    }

    private void sendBitmapMessage(Bitmap bitmap, int messageType) {
        // Message.obtain reuses a pooled message instead of allocating one.
        Message message = Message.obtain();
        message.obj = bitmap;
        message.what = messageType;
        handler.sendMessage(message);
    }

    /**
     * 显示空白图片
     */
    private void showBlankBitmap() {
        // Uses the measured width but the laid-out height; before layout either is 0, and the
        // current image is left as it is.
        if (getMeasuredWidth() > 0 && getHeight() > 0) {
            setImageBitmap(Bitmap.createBitmap(getMeasuredWidth(), getHeight(), Bitmap.Config.ARGB_8888));
        }
    }

    /**
     * 设置 ImageView 的图片文件
     *
     * @param file 源文件
     */
    public void setImage(File file) {
        sendBitmapMessage(loadBitmapFromFile(file.getPath()), 1);
    }

    /**
     * 设置 ImageView 的图片资源
     *
     * @param resId 源Id
     */
    public void setImage(Integer resId) {
        // Runs on the caller's thread and skips the handler, unlike the other overloads.
        setImageDrawable(context.getDrawable(resId));
    }

    /**
     * 设置 ImageView 的图片数组流
     *
     * @param bytes 源数组流
     */
    public void setImage(byte[] bytes) {
        // Decoded on the caller's thread; bytes that are not a valid image yield null, which
        // scaleBitmap passes through.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        sendBitmapMessage(scaleBitmap(bitmap, true), 1);
    }
}
