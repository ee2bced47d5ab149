/*
 * Displays a wall or obstacle's details passed in the launching intent: 2.4G and 5G attenuation
 * text, thickness, and a name used as the title. onCreate reads the extras first because initView
 * fills the text views and the title from them. Known obstacle type keys are replaced with
 * localized strings, and any other name is shown trimmed. Tapping the title bar calls
 * onBackPressed.
 */
package com.huawei.acceptance.moduleu.wlanplanner.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.wlanapp.util.resource.ResourceUtil;

public class ObstacleInfoActivity extends BaseActivity
{
    private TitleBar titleBar;
    // 2.4G场强衰减文本
    private TextView twoWeakenTv;
    // 5G场强衰减文本
    private TextView fiveWeakenTv;
    // 厚度文本
    private TextView thicknessTv;
    // 墙体名字
    private String obstacleName = "";
    /**
     * These empty defaults remain only when getIntent returns null. Otherwise the extras replace
     * them, with null for any extra that is absent.
     */
    private String twoText = "";
    private String fiveText = "";
    private String thickText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obstacle_info);
        getIntentData();
        initView();
        
    }
    
    private void getIntentData()
    {
        // Reads the extras "obstacleName", "twoWeaken", "fiveWeaken" and "thickness".
        if (getIntent() != null)
        {
            obstacleName = getIntent().getStringExtra("obstacleName");
            twoText = getIntent().getStringExtra("twoWeaken");
            fiveText = getIntent().getStringExtra("fiveWeaken");
            thickText = getIntent().getStringExtra("thickness");
        }
    }
    
    private void initView()
    {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        
        twoWeakenTv = (TextView) findViewById(R.id.two_weaken_content);
        fiveWeakenTv = (TextView) findViewById(R.id.five_weaken_content);
        thicknessTv = (TextView) findViewById(R.id.thickness_content);
        
        // The three values are shown verbatim, so any units or formatting must already be in the
        // strings the caller sends.
        twoWeakenTv.setText(twoText);
        fiveWeakenTv.setText(fiveText);
        thicknessTv.setText(thickText);
        
        // Maps type keys such as "wpt.obstacle.type.concrete" to localized display names through
        // ResourceUtil. Matching is exact and case-sensitive, so
        // "wpt.obstacle.type.insulationBoundary" needs its capital B. Adding a type means adding
        // both a case here and a string resource.
        switch (obstacleName)
        {
            case "wpt.obstacle.type.wooden":
                obstacleName = ResourceUtil.getString(R.string.obstacle_name_wooden, ObstacleInfoActivity.this);
                break;
            
            case "wpt.obstacle.type.synthetic":
                obstacleName = ResourceUtil.getString(R.string.obstacle_name_synthetic, ObstacleInfoActivity.this);
                break;
            
            case "wpt.obstacle.type.asbestos":
                obstacleName = ResourceUtil.getString(R.string.obstacle_name_asbestos, ObstacleInfoActivity.this);
                break;
            
            case "wpt.obstacle.type.glasswindow":
                obstacleName = ResourceUtil.getString(R.string.obstacle_name_glasswindow, ObstacleInfoActivity.this);
                break;
            
            case "wpt.obstacle.type.coloredglass":
                obstacleName = ResourceUtil.getString(R.string.obstacle_name_coloredglass, ObstacleInfoActivity.this);
                break;
            
            case "wpt.obstacle.type.brickwall":
                obstacleName = ResourceUtil.getString(R.string.obstacle_name_brickwall, ObstacleInfoActivity.this);
                break;
            
            case "wpt.obstacle.type.concrete":
                obstacleName = ResourceUtil.getString(R.string.obstacle_name_concrete, ObstacleInfoActivity.this);
                break;
            
            case "wpt.obstacle.type.armouredglass":
                obstacleName = ResourceUtil.getString(R.string.obstacle_name_armouredglass, ObstacleInfoActivity.this);
                break;
            case "wpt.obstacle.type.metal":
                obstacleName = ResourceUtil.getString(R.string.obstacle_name_metal, ObstacleInfoActivity.this);
                break;
            case "wpt.obstacle.type.buildings":
                obstacleName = ResourceUtil.getString(R.string.obstacle_name_buildings, ObstacleInfoActivity.this);
                break;
            case "wpt.obstacle.type.trees":
                obstacleName = ResourceUtil.getString(R.string.obstacle_name_trees, ObstacleInfoActivity.this);
                break;
            case "wpt.obstacle.type.insulationBoundary":
                obstacleName = ResourceUtil.getString(R.string.obstacle_name_insulationboundary, ObstacleInfoActivity.this);
                break;
            // Any unrecognized value is treated as a custom name and shown trimmed, for example "
            // Partition " becomes "Partition".
            default:
                obstacleName = obstacleName.trim();
                break;
        }
        // The title is set after the switch so that it shows the localized or trimmed name.
        // Tapping it goes back.
        titleBar.setTitleClickListener(obstacleName, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        
    }
}
