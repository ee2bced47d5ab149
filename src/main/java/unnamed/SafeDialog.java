/*
 * Dialog whose show() does nothing when the owning Activity is finishing or the dialog is already
 * showing, and logs a BadTokenException instead of throwing it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

public class SafeDialog extends Dialog {
	private Context context;
	public SafeDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	public void show() {
		// The context must be an Activity, or this cast throws ClassCastException.
		if (!((Activity) context).isFinishing() && !isShowing()) {
			try {
				super.show();
			}catch(WindowManager.BadTokenException e){
				FileLogger.getInstance().log("error", "show error!");
			}
		}

	}
}
