/*
 * Checks ConfirmDialog's constructors against their callbacks on a bare Activity. Each callback
 * appends to calls, so a single string comparison checks both which callbacks ran and in what
 * order. With the default layout, confirm closes the dialog and a ConfirmCallback gets onConfirm
 * or onCancel. The ConfirmCancelListener form gets back the entity id given at construction. When
 * a layout is passed in, confirm runs the callback but the dialog stays open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.huawei.libcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
    /**
     * JUnit creates a new instance for each test, so activity and calls start fresh every time.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder calls = new StringBuilder();

    @Test
    public void buttonsCallTheCallbackAndClose() {
        // setMessage returns the dialog itself, so construction and message chain into one
        // expression.
        ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                calls.append("confirm;");
            }

            @Override
            public void onCancel() {
                calls.append("cancel;");
            }
        }).setMessage("stop?");
        dialog.show();
        dialog.findChildView(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Shown again so the same dialog and callback can be checked for cancel; calls then holds
        // both entries in order.
        dialog.show();
        dialog.findChildView(R.id.btn_cancel).performClick();
        assertEquals("confirm;cancel;", calls.toString());
    }

    @Test
    public void listenerGetsTheEntityId() {
        // 7 is the entity id handed back to whichever listener method runs.
        ConfirmDialog dialog = new ConfirmDialog(activity, "delete?", new ConfirmCancelListener() {
            @Override
            public void confirm(int entityId) {
                calls.append("confirm ").append(entityId);
            }

            @Override
            public void cancel(int entityId) {
                calls.append("cancel ").append(entityId);
            }
        }, 7);
        dialog.show();
        dialog.findChildView(R.id.btn_confirm).performClick();
        assertEquals("confirm 7", calls.toString());
    }

    @Test
    public void ownLayoutWithCallbackStaysOpenOnConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(activity, R.layout.dialog_confirm, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                calls.append("confirm");
            }
        });
        dialog.show();
        dialog.findChildView(R.id.btn_confirm).performClick();
        // Even with dialog_confirm passed as its layout, confirm leaves the dialog showing and
        // still calls onConfirm.
        assertTrue(dialog.isShowing());
        assertEquals("confirm", calls.toString());
    }
}
