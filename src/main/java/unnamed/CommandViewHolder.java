package unnamed;

import android.widget.TextView;

/**
 * Caches the name view of one saved-command row.
 */
public class CommandViewHolder {
    private TextView nameView;

    public TextView getNameView() {
        return nameView;
    }

    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }
}
