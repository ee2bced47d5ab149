/*
 * Builds on demand a white vertical card of black text lines from a Wi-Fi monitor result: the SSID
 * when the info part exists, then address, time and score when the title part exists.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

/**
 * The card of a Wi-Fi monitor result that is drawn into the shared picture: network, place, time
 * and score of the run.
 */
public class ResultCardView {
    private final Context context;

    private final WifiMonitorResult result;

    public ResultCardView(Context context, WifiMonitorResult result) {
        this.context = context;
        this.result = result;
    }

    public View build() {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        // 16 dp converted to pixels for the screen density, used on all four sides.
        int padding = DensityUtil.dip2px(context, 16.0F);
        card.setPadding(padding, padding, padding, padding);
        // Each part is optional; a missing part only drops its lines, so a result with neither
        // gives an empty padded card.
        if (result.getInfoBean() != null) {
            addLine(card, result.getInfoBean().getSsid());
        }
        if (result.getTitle() != null) {
            addLine(card, result.getTitle().getAddress());
            addLine(card, result.getTitle().getTime());
            addLine(card, String.valueOf(result.getTitle().getScore()));
        }
        return card;
    }

    /**
     * Lines stack top to bottom in call order, since the card is vertical.
     */
    private void addLine(LinearLayout card, String text) {
        TextView line = new TextView(context);
        line.setTextColor(Color.BLACK);
        line.setText(text);
        card.addView(line);
    }
}
