/*
 * Describes one AP deployment scene: its Type, display name, input hint, an entered value, an AP
 * type string and a TypeExtranet level. The constructor resolves name and hint from the Type's
 * string resources once, so the object keeps plain strings and needs no Context afterwards.
 */
package com.huawei.acceptance.modulewifitool.model;

import android.content.Context;

import com.huawei.acceptance.modulewifitool.R;

import java.io.Serializable;

public class RoomScene implements Serializable {
    private String name;
    private String hint;
    private int value;
    private String apType;
    /**
     * Fixed at construction; there is no setter.
     */
    private Type type;
    /**
     * Null until setTypeExtranet is called, so NO is not the default.
     */
    private TypeExtranet typeExtranet;

    /**
     * The Context is used only here and is not stored, which keeps the object serializable; a
     * later locale change does not update name or hint. type must be non-null.
     */
    public RoomScene(Type type, Context context) {
        this.type = type;
        this.name = type.getName(context);
        this.hint = type.getInputTip(context);
    }

    public String getApType() {
        return apType;
    }

    public String getHint() {
        return hint;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public TypeExtranet getTypeExtranet() {
        return typeExtranet;
    }

    public int getValue() {
        return value;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeExtranet(TypeExtranet typeExtranet) {
        this.typeExtranet = typeExtranet;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public enum Type {
        /**
         * Each constant holds three string resource ids: its name, a scene hint and an input tip.
         * Only the name and input tip are copied into a RoomScene.
         */
        INDOOR_ROOM_CEILING(R.string.room_ceiling_ap, R.string.single_office,
                R.string.please_input_room_num),
        INDOOR_ROOM_PANEL(R.string.panel_ap, R.string.hotel_room,
                R.string.please_input_room_num),
        INDOOR_OPEN_ROOM(R.string.open_space, R.string.open_office, R.string.areahint),
        /**
         * Shares its name resource with OUTDOOR_HIGH_DENSITY, so getName alone cannot tell the two
         * apart; their hintScene differs.
         */
        INDOOR_HIGH_DENSITY(R.string.high_density, R.string.restaurant,
                R.string.terminalnbhint),
        INDOOR_DISTRIBUTED(R.string.distributed_zero_roaming, R.string.distributed_roam,
                R.string.please_input_room_num),
        OUTDOOR_PLAZA(R.string.square, R.string.scenic_area_scene, R.string.areahint),
        OUTDOOR_ROAD(R.string.the_line_scene, R.string.road_tunne, R.string.please_enter_length),
        OUTDOOR_HIGH_DENSITY(R.string.high_density, R.string.stadiums,
                R.string.terminalnbhint);

        private int name;
        private int hintScene;
        private int inputTip;

        Type(int name, int hintScene, int inputTip) {
            this.hintScene = hintScene;
            this.name = name;
            this.inputTip = inputTip;
        }

        public String getHintScene(Context mContext) {
            return mContext.getString(hintScene);
        }

        public String getInputTip(Context mContext) {
            return mContext.getString(inputTip);
        }

        public String getName(Context mContext) {
            return mContext.getString(name);
        }
    }

    public enum TypeExtranet {
        NO,
        HIGH,
        LOW
    }
}
