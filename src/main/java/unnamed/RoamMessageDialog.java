/*
 * Shows one roaming event in a dialog. The constructors only store the context, the order number,
 * the roaming data and an optional disconnect count. onCreate inflates the layout, has
 * bindRoamInfo fill every label from the stored values, then sets the content view and wires the
 * acknowledge view to close the dialog. Touching outside the dialog doesn't close it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

import java.util.Locale;

/**
 * Display roaming information
 */
public class RoamMessageDialog extends Dialog {
    /**
     * Used to inflate the layout, read string resources and look up the language setting.
     */
    private Context context;

    private RoamInfo info;

    /**
     * Null hides the whole disconnect row; any other value is shown as plain digits.
     */
    private Integer disconnectCount;

    /**
     * Displayed as an ordinal only when the language setting is 0; otherwise it is shown as bare
     * digits.
     */
    private int roamOrder;

    /**
     * Constructor.
     * @param context the context
     * @param order roaming order number
     * @param info roaming information
     */
    public RoamMessageDialog(Context context, int order, RoamInfo info) {
        super(context, R.style.dialog);
        this.context = context;
        this.info = info;
        this.roamOrder = order;
    }

    /**
     * Constructor.
     * @param context the context
     * @param order roaming order number
     * @param info roaming information
     * @param disconnectCount disconnection count, or null to hide it
     */
    public RoamMessageDialog(Context context, int order, RoamInfo info, Integer disconnectCount) {
        super(context, R.style.dialog);
        this.context = context;
        this.info = info;
        this.roamOrder = order;
        this.disconnectCount = disconnectCount;
    }

    /**
     * Works on the freshly inflated view, before it becomes the content view, so all lookups go
     * through the view that is passed in.
     */
    private void bindRoamInfo(View view, RoamInfo info) {
        TextView roamNumbers = view.findViewById(R.id.roam_number_tv_mess);
        TextView beforeRoam = view.findViewById(R.id.before_roam_tv_mess);
        TextView beforeRoamDetai = view.findViewById(R.id.before_roam_tv_mess1);
        TextView afterRoam = view.findViewById(R.id.after_roam_tv_mess);
        TextView afterRoamDetail = view.findViewById(R.id.after_roam_tv_mess1);
        TextView roamTime = view.findViewById(R.id.roam_time_tv_mess);
        TextView roamLossNum = view.findViewById(R.id.roam_tv_lossnum_mess);
        LinearLayout layoutDisconnect = view.findViewById(R.id.layout_disconnect);
        TextView roamSwitchDisconnectTextView = view.findViewById(R.id.roam_switch_disconnect);
        if (disconnectCount == null) {
            layoutDisconnect.setVisibility(View.GONE);
        } else {
            layoutDisconnect.setVisibility(View.VISIBLE);
            roamSwitchDisconnectTextView.setText(String.valueOf(disconnectCount));
        }
        String roamNumber = String.valueOf(roamOrder);
        // A missing setting defaults to -1, so only a stored 0 adds the English suffix. For
        // example, 112 gets "th" because 112 % 100 is 12, while 122 falls to the switch and
        // becomes "122nd".
        if (SettingsStore.getInstance(context).getInt("language",
                -1) == 0) {
            // Last two digits 4 to 19 take "th" so that 11, 12, 13 and 111 don't become 11st, 12nd,
            // 13rd and 111st. 3 falls to the switch: 1st, 2nd, 3rd, 21st, 22nd.
            if (roamOrder % 100 > 3 && roamOrder % 100 < 20) {
                roamNumber = roamOrder + "th";
            } else {
                switch (roamOrder % 10) {
                    case 1:
                        roamNumber = roamOrder + "st";
                        break;
                    case 2:
                        roamNumber = roamOrder + "nd";
                        break;
                    case 3:
                        roamNumber = roamOrder + "rd";
                        break;
                    default:
                        roamNumber = roamOrder + "th";
                        break;
                }
            }
        }
        // The ordinal text is put into the order template from resources; the fixed English locale
        // keeps the formatting independent of the device locale.
        String roamNumberText = String.format(Locale.ENGLISH,
                context.getResources().getString(R.string.acceptance_roam_order_tv), roamNumber);
        roamNumbers.setText(roamNumberText);
        beforeRoam.setText(info.getBeforeRoamName());
        // Detail line pattern: "(" + BSSID + tab + channel label + channel + two tabs + RSSI +
        // "dBm)".
        String beforeChannel = "(" + info.getBeforeBssid() + "\t" + context.getResources()
                .getString(R.string.acceptance_rf_channel) + info.getBeforeChannel() + "\t\t"
                + info.getBeforeRssi() + "dBm" + ")";
        beforeRoamDetai.setText(beforeChannel);
        afterRoam.setText(info.getAfterRoamName());
        String afterChannel = "(" + info.getAfterBssid() + "\t" + context.getResources()
                .getString(R.string.acceptance_rf_channel) + info.getAfterChannel() + "\t\t"
                + info.getAfterRssi() + "dBm" + ")";
        afterRoamDetail.setText(afterChannel);
        roamLossNum.setText(info.getLossCount() + "");
        // The roaming time is shown with a millisecond unit.
        roamTime.setText(Long.toString(info.getRoamTime()) + "ms");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so layout parameters from the root element aren't applied
        // until setContentView attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_roam_mess, null);
        // Set the data
        bindRoamInfo(view, info);
        setContentView(view);
        TextView konwTv = findViewById(R.id.konw_tv);
        // Only outside touches are blocked here; the acknowledge view below dismisses the dialog.
        setCanceledOnTouchOutside(false);
        konwTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
