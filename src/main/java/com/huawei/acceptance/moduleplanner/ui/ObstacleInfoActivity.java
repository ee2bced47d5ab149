/*
 * Shows the details of one obstacle passed in the launching intent under the key "data". onCreate
 * loads its six text fields, then initView fills the weaken rows and a thickness row and sets the
 * title. For the buildings and trees type keys, the thickness row is relabelled as height and
 * shows obstacleHeight instead. The type key held in name is tested before anything replaces it
 * with a display label: first setCategoryLabel for those two keys, then translateName in every
 * case.
 */
package com.huawei.acceptance.moduleplanner.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.Obstacle;

import java.util.HashMap;
import java.util.Map;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

public class ObstacleInfoActivity extends BaseActivity {
    private TitleBar titleBar;
    private TextView twoWeakenText;
    private TextView fiveWeakenText;
    private TextView thicknessText;
    private TextView thicknessTitle;
    /**
     * The empty defaults leave every row and the title blank when the intent carries no obstacle.
     */
    private String name = "";
    private String twoWeaken = "";
    private String fiveWeaken = "";
    private String sixWeaken = "";
    private String thickness = "";
    private String obstacleHeight = "";

    /**
     * Copies all six fields from the intent's obstacle at once; when it is missing, the fields
     * keep their empty defaults.
     */
    private void loadObstacle() {
        Obstacle obstacle = (Obstacle) getIntent().d().get("data");
        if (obstacle != null) {
            name = obstacle.getName();
            twoWeaken = obstacle.getTwoWeaken();
            fiveWeaken = obstacle.getFiveWeaken();
            sixWeaken = obstacle.getSixWeaken();
            thickness = obstacle.getThickness();
            obstacleHeight = obstacle.getObstacleHeight();
        }
    }

    /**
     * Turns the type key in name into a display label: a known key maps to its string resource,
     * anything else is only trimmed, and null becomes an empty string. For example
     * "wpt.obstacle.type.concrete" yields the concrete label, while "  Custom wall " yields
     * "Custom wall".
     */
    private void translateName() {
        String raw = (name == null) ? "" : name;
        Map<String, Integer> nameMap = new HashMap<>();
        nameMap.put("wpt.obstacle.type.commonBrickwall", R.string.obstacle_name_commonBrickwall);
        nameMap.put("wpt.obstacle.type.thickenedBrickwall", R.string.obstacle_name_thickenedBrickwall);
        nameMap.put("wpt.obstacle.type.concrete", R.string.obstacle_name_concrete);
        nameMap.put("wpt.obstacle.type.asbestos", R.string.obstacle_name_asbestos);
        nameMap.put("wpt.obstacle.type.foamBoard", R.string.obstacle_name_foamBoard);
        nameMap.put("wpt.obstacle.type.hollowWood", R.string.obstacle_name_hollowWood);
        nameMap.put("wpt.obstacle.type.commonWoodenDoor", R.string.obstacle_name_commonWoodenDoor);
        nameMap.put("wpt.obstacle.type.solidWoodDoor", R.string.obstacle_name_solidWoodDoor);
        nameMap.put("wpt.obstacle.type.commonGlass", R.string.obstacle_name_commonGlass);
        nameMap.put("wpt.obstacle.type.thickenedGlass", R.string.obstacle_name_thickenedGlass);
        nameMap.put("wpt.obstacle.type.armouredglass", R.string.obstacle_name_armouredglass);
        nameMap.put("wpt.obstacle.type.loadBearingColumn", R.string.obstacle_name_loadBearingColumn);
        nameMap.put("wpt.obstacle.type.rollerShutterDoor", R.string.obstacle_name_rollerShutterDoor);
        nameMap.put("wpt.obstacle.type.steelPlate", R.string.obstacle_name_steelPlate);
        nameMap.put("wpt.obstacle.type.elevator", R.string.obstacle_name_elevator);
        nameMap.put("wpt.obstacle.type.insulationBoundary", R.string.obstacle_name_insulationboundary);
        // The lookup is exact and case-sensitive, so a key that differs only in letter case falls
        // through to the trimmed raw value.
        Integer resId = nameMap.get(raw);
        if (resId != null) {
            name = ResourceUtil.getString(resId, this);
        } else {
            name = raw.trim();
        }
    }

    /**
     * Any non-null value other than the buildings key gets the trees label, so this only means
     * something for the two keys initView checks before calling it; null leaves name untouched.
     */
    private void setCategoryLabel() {
        String raw = name;
        if (raw == null) {
            return;
        }
        if ("wpt.obstacle.type.buildings".equals(raw)) {
            name = ResourceUtil.getString(R.string.obstacle_name_buildings, this);
        } else {
            name = ResourceUtil.getString(R.string.obstacle_name_trees, this);
        }
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        twoWeakenText = (TextView) findViewById(R.id.two_weaken_content);
        fiveWeakenText = (TextView) findViewById(R.id.five_weaken_content);
        ((TextView) findViewById(R.id.six_weaken_content)).setText(sixWeaken);
        thicknessText = (TextView) findViewById(R.id.thickness_content);
        thicknessTitle = (TextView) findViewById(R.id.thickness_title);

        twoWeakenText.setText(twoWeaken);
        fiveWeakenText.setText(fiveWeaken);

        // This reads the raw key, so it must run before translateName, which would turn the key
        // into a label that matches neither string.
        if ("wpt.obstacle.type.buildings".equals(name) || "wpt.obstacle.type.trees".equals(name)) {
            // After this call, name holds a localized label, which has no map entry in
            // translateName and is only trimmed there.
            setCategoryLabel();
            thicknessTitle.setText(ResourceUtil.getString(R.string.obstacle_height, this));
            thicknessText.setText(obstacleHeight);
        } else {
            thicknessText.setText(thickness);
        }

        translateName();
        titleBar.setTitleWithBack(name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and loadObstacle must run before
        // initView because initView reads the fields it fills.
        setContentView(R.layout.activity_obstacle_info);
        loadObstacle();
        initView();
    }
}
