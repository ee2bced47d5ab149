package unnamed;

import android.content.Context;

/**
 * Opens the screen of a tapped tool; set on ToolMenuFactory by the home screen.
 */
public interface MenuDelegate {
    void launchTool(Context context, String toolId);
}
