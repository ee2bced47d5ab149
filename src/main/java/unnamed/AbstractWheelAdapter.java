package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Text items of a wheel: each item is the given layout with its text in the text view; the
 * selected item is drawn at 18sp and the others at 14sp.
 */
public abstract class AbstractWheelAdapter {
    protected Context context;

    private final int itemResourceId;

    private int itemTextResourceId;

    private int selectedItem;

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource, int current) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.selectedItem = current;
    }

    public void setTextViewResourceId(int textViewResourceId) {
        this.itemTextResourceId = textViewResourceId;
    }

    public void setSelectedItem(int index) {
        this.selectedItem = index;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItemView(int index, View cachedView, ViewGroup parent) {
        View view = cachedView != null ? cachedView
                : LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        TextView textView = view.findViewById(itemTextResourceId);
        textView.setText(getItemText(index));
        textView.setTextSize(index == selectedItem ? 18 : 14);
        return view;
    }
}
