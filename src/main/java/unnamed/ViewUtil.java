package unnamed;

import android.view.View;

/**
 * Shows, hides and wires the views of one root view by id.
 */
public final class ViewUtil {
    private final View root;

    private long lastClickTime;

    public ViewUtil(View root) {
        this.root = root;
    }

    public void show(int... ids) {
        setVisibility(View.VISIBLE, ids);
    }

    public void hide(int... ids) {
        setVisibility(View.GONE, ids);
    }

    public void setClickListeners(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * True for a click that follows the previous one too closely. The time is kept here, not in
     * RapidClickGuard, so a guard that the click's handler checks next measures from the tap before.
     */
    public boolean isClickBlocked() {
        long now = System.currentTimeMillis();
        boolean blocked = now - lastClickTime < 500;
        lastClickTime = now;
        return blocked;
    }

    private void setVisibility(int visibility, int... ids) {
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
