package unnamed;

import android.view.View;

/**
 * Shows, hides and wires the views of one root view by id.
 */
public final class ViewUtil {
    private final View root;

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
     * True for a click that follows the previous one too closely.
     */
    public boolean isClickBlocked() {
        return RapidClickGuard.isRapidClick();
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
