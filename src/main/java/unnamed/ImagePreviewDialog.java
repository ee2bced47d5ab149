/*
 * Dialog that shows a given bitmap in an image view. Tapping the image shares the stored URL
 * through a chooser, or shows a failure toast when the URL is empty.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.acceptance.R;

public class ImagePreviewDialog extends Dialog {

    private Context context;
    private Bitmap bitmap;
    private String url;
    private ImageView imageView;

    public ImagePreviewDialog(Context context, Bitmap pic, String url) {
        super(context, R.style.CustomDialog);
        bitmap = pic;
        this.context = context;
        this.url = url;
    }

    private void bindViews() {
        // Views exist only after setContentView, so this must run after onCreate sets the layout.
        imageView = findViewById(R.id.image_view);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as empty, so either case shows the
                // copy-failed message.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil2.getInstance().showToast(context, ResourceUtils.getString(R.string.ai_link_copy_failed, context));
                } else {
                    ShareHelper2.getInstance().shareViaChooser(context, url, "", "");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_image_preview);
        bindViews();
    }

}
