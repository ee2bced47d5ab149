/*
 * List adapter that shows one string per row and reuses recycled rows through a ViewHolder kept in
 * each view's tag. Only the last row gets extra work: its line count is recorded, its first ten
 * lines are captured when it runs longer than ten, and a drawable is appended after its text as an
 * inline image. Callers read the recorded count and the captured text through the getters after
 * rows are bound.
 */
package unnamed;

import com.huawei.acceptance.modulewifitool.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;


import java.util.List;

public class BleResultAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<String> items;

    private int lineCount;

    private String ellipsizedText;

    private Context context;

    public BleResultAdapter(Context context, List<String> result) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        items = result;
    }

    private String ellipsize(final TextView textView) {
        // 由 TextView 获得 Layout 对象
        Layout layout = textView.getLayout();
        // 获得文本框中的文本内容
        String text = textView.getText().toString();
        // getLineEnd(9) is the end offset of the tenth line, so the substring keeps the first ten
        // lines; if the range check fails, an empty string is returned.
        int lineEndIndex = layout.getLineEnd(9);
        String ellipsisString = "";
        if (lineEndIndex > -1 && lineEndIndex < text.length() + 1) {
            ellipsisString = text.substring(0, lineEndIndex);
        }

        return ellipsisString;
    }

    private synchronized void appendIcon(final TextView textView, final String oneLine) {
        String oneLineInternal = oneLine;
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.youbiao);
        if (null == drawable) {
            return;
        }

        // The left edge starts at 5 while the right edge is the intrinsic width, so the drawn
        // image is 5 pixels narrower than the drawable.
        drawable.setBounds(5, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());

        // 末尾追加一个空格，供图标占位
        String textWithIconSlot = oneLineInternal + " ";

        SpannableString spannable = new SpannableString(textWithIconSlot);
        // 要让图片替代指定的文字就要用ImageSpan
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // 把ImageSpan映射到start到end这一段文本
        spannable.setSpan(span, spannable.length() - 1, spannable.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 设置给TextView
        textView.setText(spannable);
    }

    public int getLineCount2() {
        return lineCount;
    }

    public String getEllipsizedText() {
        return ellipsizedText;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_ble_result, null);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.tv_result);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Text is set on every bind, which also replaces a span left on a recycled row by an
        // earlier last-row bind.
        holder.textView.setText(items.get(position));

        if (position == items.size() - 1) {
            // The line count and captured text change only when the last row is bound, and the
            // capture runs before the icon is appended, so it leaves out the added space.
            lineCount = holder.textView.getLineCount();

            if (lineCount > 10) {
                ellipsizedText = ellipsize(holder.textView);
            }

            appendIcon(holder.textView, items.get(position));
        }

        return view;
    }

    private static class ViewHolder {
        private TextView textView;
    }
}
