package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One text row per event line of the Wi-Fi status screen; the list is the caller's.
 */
public class LogLineAdapter extends ArrayAdapter<String> {
    public LogLineAdapter(Context context, List<String> lines) {
        super(context, android.R.layout.simple_list_item_1, lines);
    }
}
