/*
 * Shows a modal dialog and blocks the calling thread until the user answers. show sets the content
 * view and then runs Looper.loop. Each button, list item or cancel stores a result and posts a
 * message to LoopExitHandler, which throws and so ends the loop. showAndGetResult then returns
 * that result: 1 for OK, 0 for cancel, the item's position in list mode, and -1 when a list dialog
 * is cancelled. The nested Builder is a separate, non-blocking path that shows a plain AlertDialog
 * with a message and up to two buttons.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AndroidRuntimeException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.libcommon.R;

import java.util.List;

/**
 * 公共对话框,用于展示提示信息
 */
public class CommonDialog implements DialogInterface.OnCancelListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Type 1 and type 2 pick their own layouts, and any other value falls back to the default
     * layout. Type 1 and the fallback get an OK listener here; every layout wires the cancel button.
     */
    private static final int OK_CANCEL = 1;
    private static final int TIPS = 2;
    /**
     * 返回结果
     */
    private int result;
    /**
     * 对话框标题
     */
    private final String title;
    /**
     * 对话框内容
     */
    private String message;
    /**
     * 上下文
     */
    private final Context context;
    /**
     * 对话框图标
     */
    private Drawable image;
    /**
     * dialog类型
     */
    private int dialogType;
    /**
     * 列表中元素
     */
    private List<String> items;
    /**
     * 列表中被选中的元素
     */
    private String selectedItem;
    /**
     * 对话框关闭后，用该句柄来退出Dialog所在线程的loop。否者程序无法继续运行。
     */
    private Handler handler;

    /**
     * The image is used only by the TIPS layout. new LoopExitHandler() binds to the constructing
     * thread's Looper, and show loops the current thread, so the dialog must be built and shown on
     * the same thread, which must have a Looper.
     */
    public CommonDialog(Context context, String title, String message, Drawable drawable, int dialogType) {
        this.title = title;
        this.message = message;
        this.context = context;
        this.dialogType = dialogType;
        this.image = drawable;
        this.handler = new LoopExitHandler();
    }

    /**
     * 显示普通弹框
     *
     * @param context      上下文
     * @param title        标题
     * @param message      消息
     * @param dialogType   弹框类型
     */
    public CommonDialog(Context context, String title, String message, int dialogType) {
        // This constructor leaves image null, so a TIPS dialog built with it hides its image view.
        this.title = title;
        this.message = message;
        this.context = context;
        this.dialogType = dialogType;
        this.handler = new LoopExitHandler();
    }

    /**
     * 按默认标准读取Layout
     *
     * @return 默认
     */
    private View createDefaultView() {
        ViewGroup layout = null;
        LayoutInflater vi = LayoutInflater.from(context);
        if (CommonDialog.OK_CANCEL == dialogType) {
            layout = (ViewGroup) vi.inflate(R.layout.dialog_type_one, null);
            //确认按钮
            layout.findViewById(R.id.dialog_btn_ok).setOnClickListener(this);
        } else if (CommonDialog.TIPS == dialogType) {
            layout = (ViewGroup) vi.inflate(R.layout.dialog_type_four, null);
            // With no image the image view is set to GONE, so a TIPS dialog without an image shows
            // only its title and message.
            ImageView imageView = (ImageView) layout.findViewById(R.id.dialog_image);
            if (null != image) {
                imageView.setImageDrawable(image);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            layout = (ViewGroup) vi.inflate(R.layout.dialog_type_two, null);
            //确认按钮
            layout.findViewById(R.id.dialog_btn_ok).setOnClickListener(this);
        }
        //标题
        TextView txtTitle = (TextView) layout.findViewById(R.id.dialog_txt_title);
        //消息文字框
        TextView txtMsg = (TextView) layout.findViewById(R.id.dialog_txt_msg);
        //取消按钮
        layout.findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);
        //标题为空时隐藏
        if (!NetworkStrings.isNullOrEmpty(title)) {
            txtTitle.setText(title);
        } else {
            txtTitle.setVisibility(View.GONE);
        }
        //消息文字为空时隐藏
        if (!NetworkStrings.isNullOrEmpty(message)) {
            txtMsg.setText(message);
        } else {
            txtMsg.setVisibility(View.GONE);
        }
        return layout;
    }

    /**
     * 创建并显示一个列表对话框
     *
     * @return 显示一个列表对话框
     */
    private View createListView() {
        // The list layout shows only the title; message is not used in list mode.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.dialog_type_three, null);

        TextView txtTitle = (TextView) layout.findViewById(R.id.dialog_txt_title);
        if (!NetworkStrings.isNullOrEmpty(title)) {
            txtTitle.setText(title);
        } else {
            txtTitle.setVisibility(View.GONE);
        }
        // 获取列表控件
        ListView lstItems = (ListView) layout.findViewById(R.id.dialog_list);
        // 设置显示项目
        lstItems.setAdapter(new ItemListAdapter(items, selectedItem));
        // 设置选中事件
        lstItems.setOnItemClickListener(this);
        return layout;
    }

    private void show() {
        Dialog dialog = new Dialog(context, R.style.MessageDialog);
        // A null or empty items list selects the button view; any item switches the dialog to the
        // list view.
        dialog.setContentView(CollectionUtils2.isEmpty(items) ? createDefaultView()
                : createListView());
        dialog.setOnCancelListener(this);
        dialog.show();
        // 使程序等待，直到handler收到消息抛出异常来恢复程序运行
        // 加入异常捕获，避免未恢复情况下弹出退出的异常
        try {
            // Looper.loop keeps handling the thread's messages here, so show does not return until
            // LoopExitHandler throws; the catch is what ends the loop.
            Looper.loop();
        } catch (AndroidRuntimeException e) {
            // After the dialog is dismissed, clearing handler drops any pending messages and makes
            // a later onCancel skip its message, because it checks for null.
            dialog.dismiss();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    public int showAndGetResult() {
        show();
        // result is read only after the loop has ended, so it holds the value stored by whichever
        // click, item pick or cancel posted the message.
        return result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling a button dialog, for example with Back, gives 0, the same as the cancel
        // button. In list mode it gives -1, so it cannot be mistaken for the item at position 0.
        if (CollectionUtils2.isEmpty(items)) {
            //onCancel取消，对应按钮中的否定按钮。
            this.result = 0;
        } else {
            this.result = -1;
        }

        if (null != handler) {
            Message message = handler.obtainMessage();
            handler.sendMessage(message);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.dialog_btn_ok) {
            // OK stores 1 and cancel stores 0; in both cases the message then breaks show out of
            // its loop.
            result = 1;
            Message message = handler.obtainMessage();
            handler.sendMessage(message);
        } else if (viewId == R.id.dialog_btn_cancel) {
            result = 0;
            Message message = handler.obtainMessage();
            handler.sendMessage(message);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The zero-based position in items becomes the result, for example 2 for the third entry.
        result = position;
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
    }

    private static class LoopExitHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Every message throws, so any message on this handler unwinds Looper.loop in show.
            throw new AndroidRuntimeException();
        }
    }

    /**
     * A builder of a simple message dialog with up to two buttons.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * A text of the dialog, by resource id, and what a click on it does.
     */
    public static class Item {
        final int textId;

        final View.OnClickListener listener;

        private Item(int textId, View.OnClickListener listener) {
            this.textId = textId;
            this.listener = listener;
        }

        /**
         * listener may be null; the button then only closes the dialog.
         */
        public static Item of(int textId, View.OnClickListener listener) {
            return new Item(textId, listener);
        }
    }

    /**
     * Builds and shows the message dialog.
     */
    public static class Builder {
        private Item content;

        private Item negative;

        private Item positive;

        public Builder setContent(Item item) {
            content = item;
            return this;
        }

        public Builder setNegativeButton(Item item) {
            negative = item;
            return this;
        }

        public Builder setPositiveButton(Item item) {
            positive = item;
            return this;
        }

        /**
         * Returns the same builder, so later setter calls still change what show displays.
         */
        public Builder build() {
            return this;
        }

        /**
         * Each part that was not set is left out of the dialog. An AlertDialog button dismisses
         * the dialog on its own and then calls click.
         */
        public void show(android.app.Activity activity) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            if (content != null) {
                builder.setMessage(content.textId);
            }
            if (negative != null) {
                builder.setNegativeButton(negative.textId, (d, w) -> click(negative, activity));
            }
            if (positive != null) {
                builder.setPositiveButton(positive.textId, (d, w) -> click(positive, activity));
            }
            builder.show();
        }

        /**
         * The listener gets the activity window's decor view as the clicked view, because no
         * dialog button view is passed to this callback.
         */
        private static void click(Item item, android.app.Activity activity) {
            if (item.listener != null) {
                item.listener.onClick(activity.getWindow().getDecorView());
            }
        }
    }
}
