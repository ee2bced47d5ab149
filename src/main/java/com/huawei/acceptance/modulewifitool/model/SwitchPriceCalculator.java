/*
 * Estimates network equipment from scene figures on top of PriceCalculator. calcApCount turns a
 * RoomScene value into an AP count with a per-type divisor, and for most types writes the AP model
 * back onto the scene. selectSwitchModels sizes access switches per floor and aggregation switches
 * per building from the access count. It adds core switches, with modules and boards derived from
 * the aggregation count, only when the scene has any.
 */
package com.huawei.acceptance.modulewifitool.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApTypeSelector;

public class SwitchPriceCalculator extends PriceCalculator {

    public SwitchPriceCalculator(Context ctx) {
        super(ctx);
    }

    /**
     * 接入交换机台数，每层按端口数向上取整后乘以楼层数
     *
     * @param scene 场景
     * @param portSize 每台接入交换机端口数量
     * @return 台数
     */
    private int calcFloorAlignedCount(SwitchScene scene, int portSize) {
        // Terminals are split evenly over floors before rounding up, so each floor gets whole
        // switches; e.g. 100 APs plus 60 wired terminals on 3 floors with 16 ports gives 160 / 3 /
        // 16 ≈ 3.33, so 4 per floor and 12 in total.
        int accessPerFloor = (int) Math.ceil(
                ((double) (scene.getAPCount() + scene.getWiredTerminalCount())) / scene.getFloorCount()
                        / portSize);
        return accessPerFloor * scene.getFloorCount();
    }

    @Override
    public int calcApCount(RoomScene scene) {
        int value = scene.getValue();
        int apCount = 0;

        // Each case rounds up, so any remainder costs a whole AP: INDOOR_ROOM_PANEL with value 10
        // gives ceil(10 / 4.0) = 3. A type with no case leaves the count 0 and the AP type
        // unchanged.
        switch(scene.getType()) {
            case INDOOR_DISTRIBUTED:
                apCount = super.calcApCount(scene);
                break;
            case INDOOR_ROOM_CEILING:
                apCount = (int) Math.ceil(value / 2.0);
                scene.setApType(ApTypeSelector.getInstance().selectStandardAp(super.isHighEnd()));
                break;
            case INDOOR_ROOM_PANEL:
                apCount = (int) Math.ceil(value / 4.0);
                scene.setApType(ApTypeSelector.getInstance().selectPanelAp(super.isHighEnd()));
                break;
            case INDOOR_OPEN_ROOM:
                apCount = (int) Math.ceil(value / 500.0);
                scene.setApType(ApTypeSelector.getInstance().selectStandardAp(super.isHighEnd()));
                break;
            case INDOOR_HIGH_DENSITY:
                apCount = (int) Math.ceil(value / 150.0);
                scene.setApType("AirEngine6761-21T");
                break;
            case OUTDOOR_PLAZA:
                apCount = (int) Math.ceil(value / 8000.0);
                scene.setApType("AirEngine5761R-11E");
                break;
            case OUTDOOR_ROAD:
                apCount = (int) Math.ceil(value / 300.0);
                scene.setApType("AirEngine5761R-11");
                break;
            case OUTDOOR_HIGH_DENSITY:
                apCount = (int) Math.ceil(value / 300.0);
                scene.setApType("AirEngine6760R-51E");
                break;
        }
        return apCount;
    }

    /**
     * select switches' model & count
     * 
     */
    @Override
    public List<SwitchPriceBean> selectSwitchModels(SwitchScene scene) {
        List<SwitchPriceBean> switchList = new ArrayList<>();

        // 每16个终端用一台S3510，每台一个千兆光模块
        SwitchPriceBean s3510 = new SwitchPriceBean("S3510-L16P2SR-A");
        int s3510PortNum = 16;
        int s3510Count = calcFloorAlignedCount(scene, s3510PortNum);
        s3510.setCount(s3510Count);
        s3510.setGigabitOpticalModuleCount(s3510Count);
        switchList.add(s3510);

        // 每栋楼按32台S3510一台S5531，每台2个10G光模块
        SwitchPriceBean s5531 = new SwitchPriceBean("S5531-S32ST4X");
        int s5531PortNum = 32;
        // Rounded per building like the floors above; e.g. 12 access switches over 2 buildings
        // gives ceil(6 / 32) = 1 each, 2 in total, with 4 10G modules.
        int s5531Count = (int) Math.ceil(
                ((double) s3510Count) / scene.getBuildingCount() / s5531PortNum)
                * scene.getBuildingCount();
        // Mirrors the access layer's gigabit modules, one per access switch.
        s5531.setGigabitOpticalModuleCount(s3510.getGigabitOpticalModuleCount());
        s5531.setTenGEOpticalModuleCount(2 * s5531Count);
        s5531.setCount(s5531Count);
        switchList.add(s5531);

        // 没有核心交换机时不添加
        if (scene.getCoreSwitchCount() == 0) {
            // The list then holds only the access and aggregation entries, in that order.
            return switchList;
        }

        // 核心交换机计算
        SwitchPriceBean s9300x = new SwitchPriceBean("S9300X-04");

        // 核心交换机额外8个10G光模块
        int s9300xPortNum = 8;
        // With 2 aggregation switches this is 2 * 2 + 8 = 12.
        s9300x.setTenGEOpticalModuleCount(2 * s5531Count + s9300xPortNum);
        s9300x.setCount(scene.getCoreSwitchCount());

        // 每台每48个10G光口配置2块单板
        int s9300xBoardPortNum = 48;
        // Modules are shared over the core switches before rounding, then the board count is
        // doubled; 12 modules on 2 core switches gives ceil(6 / 48) = 1, so 2 boards. The early
        // return above keeps this divisor nonzero.
        int tenGEBoardsCount = (int) Math.ceil(((double) s9300x.getTenGEOpticalModuleCount())
                / scene.getCoreSwitchCount() / s9300xBoardPortNum);
        s9300x.setTenGEBoardsCount(2 * tenGEBoardsCount);
        switchList.add(s9300x);

        return switchList;
    }
}
