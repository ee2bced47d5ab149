package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.huawei.acceptance.modulewifitool.R;

/**
 * Picks how the target AP is found: scanning its MAC code (0), typing its MAC (1), connecting to
 * its Wi-Fi (2) or choosing it from the Bluetooth list (3). Tapping an option tells the item
 * listener; confirm passes a typed MAC on and asks the choose listener to run the choice.
 */
public class DeviceChooseDialog extends ConfirmDialog {
    /**
     * Told when the dialog is cancelled or confirmed.
     */
    public interface ChooseListener {
        void onCancel();

        void onRefresh();
    }

    /**
     * Told the option tapped and the MAC typed.
     */
    public interface ItemListener {
        void onMacInput(String mac);

        void onModeSelected(int mode);
    }

    private static final int[] OPTIONS = {R.id.tv_choose_scan, R.id.tv_choose_input, R.id.tv_choose_wifi,
        R.id.tv_choose_ble};

    private ChooseListener chooseListener;

    private ItemListener itemListener;

    private int mode = -1;

    public DeviceChooseDialog(Context context, int theme) {
        super(context, R.layout.dialog_device_choose);
        for (int i = 0; i < OPTIONS.length; i++) {
            int option = i;
            findChildView(OPTIONS[i]).setOnClickListener(v -> select(option));
        }
        setCallback(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                dismiss();
                if (mode == 1) {
                    itemListener.onMacInput(((EditText) findChildView(R.id.et_choose_mac)).getText().toString());
                }
                chooseListener.onRefresh();
            }

            @Override
            public void onCancel() {
                chooseListener.onCancel();
            }
        });
    }

    private void select(int option) {
        mode = option;
        for (int i = 0; i < OPTIONS.length; i++) {
            findChildView(OPTIONS[i]).setSelected(i == option);
        }
        findChildView(R.id.et_choose_mac).setVisibility(option == 1 ? View.VISIBLE : View.GONE);
        itemListener.onModeSelected(option);
    }

    /**
     * Over the Wi-Fi port (1) the AP is reached through its Wi-Fi; over Bluetooth (0) by its MAC.
     */
    public void setConnMethod(int connMethod) {
        findChildView(R.id.tv_choose_wifi).setVisibility(connMethod == 1 ? View.VISIBLE : View.GONE);
        for (int id : new int[]{R.id.tv_choose_scan, R.id.tv_choose_input, R.id.tv_choose_ble}) {
            findChildView(id).setVisibility(connMethod == 1 ? View.GONE : View.VISIBLE);
        }
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
