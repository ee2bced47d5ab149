/*
 * Turns site scenes into quote line items and totals them. Room scenes go through calcApCount,
 * which counts access points and also records the AP model on the scene, and buildRoomQuote
 * gathers those counts plus extra items for distributed scenes. Switch scenes go through
 * selectSwitchModels and then buildSwitchPrices. Five price lists held by the instance are filled
 * through setters that store deep copies, and totalPrice adds count times price over all of them;
 * setHighEnd must come before calcApCount or buildRoomQuote, since ceiling and panel AP models
 * depend on it.
 */
package com.huawei.acceptance.modulewifitool.model;

import android.content.Context;

import com.huawei.acceptance.modulewifitool.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ApTypeSelector;
import unnamed.CollectionUtils2;
import unnamed.FileLogger;
import unnamed.PriceSummary;

/**
 * 报价合计计算类
 */
public class PriceCalculator {

    /**
     * The five category lists start empty and are replaced whole by the setters; getters hand out
     * these same list objects, so edits made through a getter change what totalPrice sums.
     */
    private List<PriceBean> engineeringPrices;
    private List<PriceBean> serviceFeePrices;
    private List<PriceBean> switchPrices;
    private List<PriceBean> roomPrices;
    private List<PriceBean> hardwarePrices;
    private Context context;
    /**
     * Selects between ceiling and panel AP models in calcApCount; false until setHighEnd is
     * called.
     */
    private boolean highEnd;

    public PriceCalculator(Context context) {
        engineeringPrices = new ArrayList<>();
        serviceFeePrices = new ArrayList<>();
        switchPrices = new ArrayList<>();
        roomPrices = new ArrayList<>();
        hardwarePrices = new ArrayList<>();
        this.context = context;
    }

    /**
     * Splits a feeder count over four lengths: 2% to 18, 30% to 15 and 58% to 10, each floored,
     * with the rest to 5, so the parts always add up to the total. For 10: 18 gets 0, 15 gets 3,
     * 10 gets 5 and 5 gets 2.
     */
    private void addFeederPrices(List<PriceBean> prices, int totalFeederLength) {
        double share18 = totalFeederLength * 0.02d;
        double share15 = totalFeederLength * 0.30d;
        double share10 = totalFeederLength * 0.58d;
        int c18 = (int) Math.floor(share18);
        int c15 = (int) Math.floor(share15);
        int c10 = (int) Math.floor(share10);
        int c5 = totalFeederLength - c18 - c15 - c10;
        Locale locale = Locale.ROOT;
        String feederFormat = context.getString(R.string.feeder);
        // The 5 entry is added even when its count is zero; the other lengths only when positive.
        prices.add(new PriceBean(String.format(locale, feederFormat, 5), c5));
        if (c10 > 0) {
            prices.add(new PriceBean(String.format(locale, feederFormat, 10), c10));
        }
        if (c15 > 0) {
            prices.add(new PriceBean(String.format(locale, feederFormat, 15), c15));
        }
        if (c18 > 0) {
            prices.add(new PriceBean(String.format(locale, feederFormat, 18), c18));
        }
    }

    /**
     * Java序列化的方式深拷贝
     * @param <T>
     *            需明确拷贝对象的类型
     * @param oldObj
     *            需要拷贝的对象
     * @return 深拷贝后的新对象
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> List<T> deepCopy(List<T> oldObj) {
        // Returned as-is for empty input and when serialization fails, so in both cases callers
        // get a fresh empty list, never the original list.
        List<T> newObj = new ArrayList<T>();
        if (CollectionUtils2.isEmpty(oldObj)) {
            return newObj;
        }
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
             ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            // Writing the whole list and reading it back gives new element objects, so later
            // changes to the caller's beans don't reach the copy; an element that is not
            // Serializable makes writeObject throw, and the copy comes back empty.
            oos.writeObject(oldObj);
            ByteArrayInputStream bis = new ByteArrayInputStream(bos
                    .toByteArray());
            newObj =  (List<T>) new ObjectInputStream(bis).readObject();
        } catch (IOException | ClassNotFoundException e) {
            FileLogger.getInstance().log("error", "copy file failed!");
        }
        return newObj;
    }

    /**
     * Adds a quarter, rounded up: 10 becomes 10 + 3 = 13.
     */
    private int withQuarterExtra(int roomCount) {
        double extra = Math.ceil(roomCount / 4.0d);
        return roomCount + (int)extra;
    }

    private BigDecimal sumPrices(List<PriceBean> prices) {
        BigDecimal sum = BigDecimal.ZERO;
        for (PriceBean price : prices) {
            // Building BigDecimal from the string forms keeps the values as printed instead of the
            // binary expansion of a double, so sums such as 0.1 + 0.2 stay exact.
            sum = sum.add(new BigDecimal(price.getCount() + "").multiply(new BigDecimal(price.getPrice() + "")));
        }
        return sum;
    }

    /**
     * Spreads AP plus wired terminal points evenly over floors, rounds each floor up to whole
     * units of divisor and multiplies back. With 100 APs, 20 wired, 3 floors and divisor 24: 120 /
     * 3 = 40, 40 / 24 = 1.67, rounded up to 2, times 3 gives 6.
     */
    private int calcFloorAlignedCount(SwitchScene data, int divisor) {
        double notAlignedPoints = Math.ceil((data.getAPCount() + data.getWiredTerminalCount()) / ((double) data.getFloorCount()) / divisor);
        return (int)notAlignedPoints * data.getFloorCount();
    }

    /**
     * Returns the AP count for one scene and writes the chosen AP model onto the scene as a side
     * effect. Room types use the value directly; the others divide it by a per-type figure and
     * round up. An unmatched type returns 0 and leaves the model unchanged.
     */
    public int calcApCount(RoomScene data) {
        int value = data.getValue();
        int count = 0;
        switch (data.getType()) {
            case INDOOR_ROOM_CEILING:
                count = value;
                data.setApType(ApTypeSelector.getInstance().getCeilingApType(highEnd));
                break;
            case INDOOR_ROOM_PANEL:
                count = value;
                data.setApType(ApTypeSelector.getInstance().getPanelApType(highEnd));
                break;
            case INDOOR_OPEN_ROOM:
                double count2 = Math.ceil(value / 300.0);
                count = (int)count2;
                data.setApType(ApTypeSelector.getInstance().getCeilingApType(highEnd));
                break;
            case INDOOR_HIGH_DENSITY:
                double count3 = Math.ceil(value / 100.0);
                count = (int)count3;
                data.setApType("AirEngine6761-21T");
                break;
            case OUTDOOR_PLAZA:
                double count4 = Math.ceil(value / 5000.0);
                count = (int)count4;
                data.setApType("AirEngine5761R-11E");
                break;
            case OUTDOOR_ROAD:
                double count5 = Math.ceil(value / 200.0);
                count = (int)count5;
                data.setApType("AirEngine5761R-11");
                break;
            case OUTDOOR_HIGH_DENSITY:
                data.setApType("AirEngine6760R-51E");
                double count6 = Math.ceil(value / 200.0);
                count = (int)count6;
                break;
            case INDOOR_DISTRIBUTED:
                // Distributed scenes first get the quarter extra, then need one AP per 64 points
                // and never fewer than one: 100 becomes 125, and 125 / 64 rounds up to 2.
                value = withQuarterExtra(value);
                double maxC = Math.ceil(value / 64.0);
                count = Math.max(1, (int)maxC);
                data.setApType("DAP");
                break;
            default:
                break;
        }

        return count;
    }

    /**
     * An empty input returns a summary with nothing set. Otherwise count sums only the AP counts,
     * not the extra items added for distributed scenes.
     */
    public PriceSummary buildRoomQuote(List<RoomScene> RoomSceneList) {
        PriceSummary quote = new PriceSummary();
        List<PriceBean> prices = new ArrayList<>();
        if (CollectionUtils2.isEmpty(RoomSceneList)) {
            return quote;
        }
        int count = 0;
        for (RoomScene scene : RoomSceneList) {
            int num = calcApCount(scene);
            count += num;
            // getApType is read only after calcApCount, because that call sets it.
            prices.add(new PriceBean(scene.getApType(), num));

            if (scene.getType() == RoomScene.Type.INDOOR_DISTRIBUTED) {
                // Recomputed from the raw value, so it matches the point count calcApCount used.
                int totalExtranetPointsCount = withQuarterExtra(scene.getValue());
                double oruCount = Math.ceil(totalExtranetPointsCount / 8.0);
                // One ORU per 8 points and at least one; 125 points give 16.
                int oru = Math.max(1, (int)oruCount);
                prices.add(new PriceBean("ORU", oru));
                prices.add(new PriceBean("AU", totalExtranetPointsCount));
                addFeederPrices(prices, totalExtranetPointsCount);
                // Hybrid cables are split 3% to 120, 54% to 80 and the rest to 40, so the three
                // counts sum to the ORU count; 16 ORUs give 0, 8 and 8. The 80 entry is added even
                // at zero.
                int c120 = (int) Math.floor(oru * 0.03d);
                int c80 = (int) Math.floor(oru * 0.54d);
                int c40 = oru - c120 - c80;
                if (c40 > 0) {
                    prices.add(new PriceBean(String.format(Locale.ROOT, context.getString(R.string.optical_electrical_hybrid_cable), 40), c40));
                }
                prices.add(new PriceBean(String.format(Locale.ROOT, context.getString(R.string.optical_electrical_hybrid_cable), 80), c80));
                if (c120 > 0) {
                    prices.add(new PriceBean(String.format(Locale.ROOT, context.getString(R.string.optical_electrical_hybrid_cable), 120), c120));
                }
                // LOW adds one unit per AP, while HIGH adds one per raw value point, before the
                // quarter extra.
                if (scene.getTypeExtranet() == RoomScene.TypeExtranet.LOW) {
                    prices.add(new PriceBean("AirEngine 6761-21E", num));
                }
                if (scene.getTypeExtranet() == RoomScene.TypeExtranet.HIGH) {
                    prices.add(new PriceBean("AirEngine 5762-13W", scene.getValue()));
                }
            }
        }

        quote.setCount(count);
        quote.setPrices(prices);

        return quote;
    }

    public List<PriceBean> getRoomPrices() {
        return roomPrices;
    }

    public List<PriceBean> getServiceFeePrices() {
        return serviceFeePrices;
    }

    public List<PriceBean> getSwitchPrices() {
        return switchPrices;
    }

    public List<PriceBean> getHardwarePrices() {
        return hardwarePrices;
    }

    /**
     * Flattens each switch into its own line plus one line per optical module or board kind whose
     * count is positive, keeping input order.
     */
    public List<PriceBean> buildSwitchPrices(List<SwitchPriceBean> switches) {
        List<PriceBean> prices = new ArrayList<>();
        if (CollectionUtils2.isEmpty(switches)) {
            return prices;
        }
        for (SwitchPriceBean swt : switches) {
            prices.add(new PriceBean(swt.getName(), swt.getCount()));
            if (swt.getGigabitOpticalModuleCount() > 0) {
                prices.add(new PriceBean(context.getString(R.string.gigabit_optical_module), swt.getGigabitOpticalModuleCount()));
            }
            if (swt.getTenGEOpticalModuleCount() > 0) {
                prices.add(new PriceBean(context.getString(R.string.optical_10GE_module), swt.getTenGEOpticalModuleCount()));
            }
            if (swt.getTenGEBoardsCount() > 0) {
                prices.add(new PriceBean(context.getString(R.string.board_10GE), swt.getTenGEBoardsCount()));
            }
        }

        return prices;
    }

    public List<PriceBean> getEngineeringPrices() {
        return engineeringPrices;
    }

    /**
     * Derives access, aggregation and optional core switches in that fixed order; zero or negative
     * buildings give an empty list, and a core count of zero stops after aggregation.
     */
    public List<SwitchPriceBean> selectSwitchModels(SwitchScene data) {
        List<SwitchPriceBean> switchList = new ArrayList<>();
        int buildings = data.getBuildingCount();
        if (buildings <= 0) {
            return switchList;
        }
        String[] allModels = new String[] {
                "S5335-L24P4XE-A-V2",
                "S6330-H48X6C-A",
                "S9300X-04",
        };
        SwitchPriceBean swt = new SwitchPriceBean(allModels[0]);
        int accessSwitchCount = calcFloorAlignedCount(data, 24);
        swt.setCount(accessSwitchCount);
        // One 10GE module per access switch.
        swt.setTenGEOpticalModuleCount(accessSwitchCount);
        switchList.add(swt);

        SwitchPriceBean deviceSwt = new SwitchPriceBean(allModels[1]);
        // Aggregation switches are rounded up per building, one per 48 access switches: 6 access
        // switches over 2 buildings give 3 / 48, rounded up to 1, times 2 = 2.
        int aggCount = buildings * (int)Math.ceil(accessSwitchCount / ((double)buildings) / 48.0);
        deviceSwt.setCount(aggCount);
        // Aggregation modules are one per access switch plus two per aggregation switch: 6 + 2 × 2
        // = 10.
        deviceSwt.setTenGEOpticalModuleCount(swt.getTenGEOpticalModuleCount() + aggCount * 2);
        switchList.add(deviceSwt);

        int coreCount = data.getCoreSwitchCount();
        if (coreCount == 0) {
            return switchList;
        }

        SwitchPriceBean coreSwt = new SwitchPriceBean(allModels[2]);
        // Core gets two modules per aggregation switch plus 8, and boards are that total per core
        // switch over 48, rounded up, times two: 2 aggregation and 2 core switches give 12 modules
        // and ceil(12 / 2 / 48) × 2 = 2 boards.
        coreSwt.setTenGEOpticalModuleCount(aggCount * 2 + 8);
        coreSwt.setCount(coreCount);
        coreSwt.setTenGEBoardsCount((int)Math.ceil(coreSwt.getTenGEOpticalModuleCount() / (double)coreCount / 48.0) * 2);
        switchList.add(coreSwt);

        return switchList;
    }

    /**
     * Sums count times price across all five category lists; a list never set adds zero, since
     * each starts empty.
     */
    public BigDecimal totalPrice() {
        BigDecimal total = BigDecimal.ZERO;
        total = total.add(sumPrices(serviceFeePrices));
        total = total.add(sumPrices(engineeringPrices));
        total = total.add(sumPrices(switchPrices));
        total = total.add(sumPrices(hardwarePrices));
        total = total.add(sumPrices(roomPrices));
        return total;
    }

    public boolean isHighEnd() {
        return highEnd;
    }

    /**
     * Each setter stores a deep copy, so the caller can keep changing its own list without
     * affecting the quote; a failed copy leaves the category empty.
     */
    public void setRoomPrices(List<PriceBean> prices) {
        roomPrices = deepCopy(prices);
    }

    public void setServiceFeePrices(List<PriceBean> prices) {
        serviceFeePrices = deepCopy(prices);
    }

    public void setSwitchPrices(List<PriceBean> prices) {
        switchPrices = deepCopy(prices);
    }

    public void setHighEnd(boolean highEnd) {
        this.highEnd = highEnd;
    }

    public void setHardwarePrices(List<PriceBean> prices) {
        hardwarePrices = deepCopy(prices);
    }

    public void setEngineeringPrices(List<PriceBean> prices) {
        engineeringPrices = deepCopy(prices);
    }
}
