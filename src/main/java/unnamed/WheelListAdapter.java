/*
 * Supplies a wheel with texts from a list and passes the initially selected index to the base
 * adapter. A null list counts as empty.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Wheel adapter over a list of texts; the selected position is drawn larger.
 */
public class WheelListAdapter extends AbstractWheelAdapter {
    private final List<String> items;

    public WheelListAdapter(Context context, List<String> items, int current, int itemResource,
            int itemTextResource) {
        super(context, itemResource, itemTextResource, current);
        this.items = items;
    }

    /**
     * Delegates to the base class, which keeps the selection.
     */
    public void setSelectedPosition(int position) {
        setSelectedItem(position);
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The index must lie in 0 to getItemsCount() - 1.
        return items.get(index);
    }
}
