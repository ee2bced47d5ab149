/*
 * Shows a modal Android dialog describing one obstacle: its localized type name, thickness, colour
 * swatch and three signal readings, plus a whole-building toggle and confirm and cancel buttons.
 * The constructor only stores the obstacle, readings and callback. onCreate inflates the layout,
 * and then bindViews looks up and fills every view before attaching the listeners. Either button
 * closes the dialog and then reports the choice to the ObstacleDialogListener.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.Obstacle;

import java.util.HashMap;
import java.util.Map;

public class ObstacleSettingDialog extends Dialog {
    private Context context;

    private ObstacleDialogListener callback;

    private TextView obstacleValue;

    private TextView obstacleNameView;

    private ImageView obstacleColorView;

    private TextView firstRssiView;

    private TextView secondRssiView;

    private RelativeLayout setBuildLayout;

    private ToggleButton wholeBuildToggle;

    private Button confirmButton;

    private Button cancelButton;

    /**
     * Holds the raw type key from the obstacle until localizeObstacleName replaces it in place
     * with the display text.
     */
    private String obstacleTypeName = "";

    private Obstacle obstacle;

    private String firstRssi;

    private String secondRssi;

    private String rssi6g;

    /**
     * 构造函数
     */
    public ObstacleSettingDialog(Context context, Obstacle obstacle, String firstRssi, String secondRssi,
        String rssi6g, ObstacleDialogListener callback) {
        super(context, R.style.dialog);
        this.context = context;
        this.callback = callback;
        this.obstacle = obstacle;
        this.firstRssi = firstRssi;
        this.secondRssi = secondRssi;
        this.rssi6g = rssi6g;
        // The back key cannot close the dialog, so the user has to use the confirm or cancel
        // button.
        this.setCancelable(false);
    }

    /**
     * 绑定遮障名称ｉｄ和名称的键值对
     */
    private void localizeObstacleName() {
        // Keys are obstacle type names as stored in Obstacle, and each maps to a string resource.
        // A known key such as wpt.obstacle.type.concrete becomes the text of
        // R.string.obstacle_name_concrete. Any other name is shown as given, minus surrounding
        // whitespace.
        Map<String, Integer> bindMap = new HashMap<>();
        bindMap.put("wpt.obstacle.type.thickenedBrickwall", R.string.obstacle_name_thickenedBrickwall);
        bindMap.put("wpt.obstacle.type.commonBrickwall", R.string.obstacle_name_commonBrickwall);
        bindMap.put("wpt.obstacle.type.asbestos", R.string.obstacle_name_asbestos);
        bindMap.put("wpt.obstacle.type.concrete", R.string.obstacle_name_concrete);
        bindMap.put("wpt.obstacle.type.foamBoard", R.string.obstacle_name_foamBoard);
        bindMap.put("wpt.obstacle.type.commonWoodenDoor", R.string.obstacle_name_commonWoodenDoor);
        bindMap.put("wpt.obstacle.type.hollowWood", R.string.obstacle_name_hollowWood);
        bindMap.put("wpt.obstacle.type.solidWoodDoor", R.string.obstacle_name_solidWoodDoor);
        bindMap.put("wpt.obstacle.type.thickenedGlass", R.string.obstacle_name_thickenedGlass);
        bindMap.put("wpt.obstacle.type.commonGlass", R.string.obstacle_name_commonGlass);
        bindMap.put("wpt.obstacle.type.armouredglass", R.string.obstacle_name_armouredglass);
        bindMap.put("wpt.obstacle.type.rollerShutterDoor", R.string.obstacle_name_rollerShutterDoor);
        bindMap.put("wpt.obstacle.type.loadBearingColumn", R.string.obstacle_name_loadBearingColumn);
        bindMap.put("wpt.obstacle.type.steelPlate", R.string.obstacle_name_steelPlate);
        bindMap.put("wpt.obstacle.type.insulationBoundary", R.string.obstacle_name_insulationboundary);
        bindMap.put("wpt.obstacle.type.elevator", R.string.obstacle_name_elevator);
        Integer resId = bindMap.get(obstacleTypeName);
        if (resId != null) {
            obstacleTypeName = ResourceUtil.getString(resId, context);
        } else {
            obstacleTypeName = obstacleTypeName.trim();
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // Each button dismisses first and then calls the listener, so the callback runs with the
        // dialog already closed.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callback.confirm();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callback.cancel();
            }
        });
        // Tapping anywhere on the row flips the toggle, so the whole row acts as its touch target.
        setBuildLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wholeBuildToggle.setChecked(!wholeBuildToggle.isChecked());
            }
        });
        wholeBuildToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        obstacleValue = findViewById(R.id.tv_obstacle_value);
        obstacleNameView = findViewById(R.id.tv_obstacle_name);
        obstacleColorView = findViewById(R.id.iv_obstacle_color);
        firstRssiView = findViewById(R.id.tv_first_rssi_value);
        secondRssiView = findViewById(R.id.tv_second_rssi_value);
        setBuildLayout = findViewById(R.id.rl_set_build);
        wholeBuildToggle = findViewById(R.id.tb_set_whole_build);
        // The whole-building option starts switched on each time the dialog is created.
        wholeBuildToggle.setChecked(true);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);

        // The name must be copied into the field before localizeObstacleName runs, because that
        // method reads and rewrites obstacleTypeName rather than taking a parameter.
        obstacleTypeName = obstacle.getName();
        localizeObstacleName();
        obstacleNameView.setText(obstacleTypeName);
        obstacleValue.setText(obstacle.getThickness());
        int colorInt;
        // A missing colour falls back to red. Otherwise an 0x prefix is turned into opaque ARGB
        // form for Color.parseColor, e.g. 0x3366CC becomes #FF3366CC. A string Color.parseColor
        // cannot read makes it throw IllegalArgumentException.
        if (NetworkStrings.isNullOrEmpty(obstacle.getColor())) {
            colorInt = Color.RED;
        } else {
            String color = obstacle.getColor();
            color = color.replace("0x", "#FF");
            colorInt = Color.parseColor(color);
        }
        obstacleColorView.setBackgroundColor(colorInt);
        // A reading other than N/A, compared ignoring case, gets a dBm suffix, e.g. -65 shows as
        // -65 dBm. N/A is shown as N/A with a leading space. The same rule applies to rssi6g
        // below.
        firstRssiView.setText(!"N/A".equalsIgnoreCase(firstRssi) ? firstRssi + " dBm" : " N/A");
        secondRssiView.setText(!"N/A".equalsIgnoreCase(secondRssi) ? secondRssi + " dBm" : " N/A");
        TextView sixFirstRssi = findViewById(R.id.rssi_6g);
        sixFirstRssi.setText(!"N/A".equalsIgnoreCase(rssi6g) ? rssi6g + " dBm" : " N/A");

        // Listeners are attached last, once every view reference they use has been assigned.
        bindListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById returns null for views not
        // yet inflated.
        setContentView(R.layout.obstacle_setting_dialog);
        bindViews();
    }
}
