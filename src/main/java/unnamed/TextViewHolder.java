package unnamed;

import android.widget.TextView;

/**
 * Mutable holder for one TextView; the field stays null until setTextView is called.
 */
public class TextViewHolder {

    private TextView textView;

    /**
     * get textview
     *
     * @return textview
     */
    public TextView getTextView() {
        return textView;
    }

    /**
     * set textview
     *
     * @param textView textView
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
