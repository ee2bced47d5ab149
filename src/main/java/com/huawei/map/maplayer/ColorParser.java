/*
 * Parses color strings into ARGB ints and keeps the last result's components for the getters, so
 * convertColor must run before getColorA or getColorRGB. It accepts anything Color.parseColor
 * accepts, and otherwise falls back to an "rgba(r,g,b,a)" form whose alpha is a fraction.
 */
package com.huawei.map.maplayer;

import android.graphics.Color;

import java.util.Locale;

public class ColorParser {
    /**
     * Components are stored in the order alpha, red, green, blue, each 0-255.
     */
    Integer[] mComponents = {0, 0, 0, 0};

    private Integer parseColor(String color){
        try {
            return Color.parseColor(color);
        } catch (Exception e){
            return null;
        }
    }

    /**
     * Example: "rgba(255, 0, 0, 0.5)" is reduced to "255,0,0,0.5" and gets alpha (int)(0.5*255) =
     * 127. Null input, or input that does not split into four parts, gives black.
     */
    public  Integer convertColor(String color) {
        if (color == null) {
            setmComponents(Color.BLACK);
            return Color.BLACK;
        }
        Integer parseColor = parseColor(color);
        if (parseColor != null) {
            setmComponents(parseColor);
            return parseColor;
        }
        color = color.replace("rgba(", "");
        color = color.replace(")", "");
        color = color.replace(" ", "");
        String[] rgba = color.split(",");
        if (rgba.length != 4) {
            setmComponents(Color.BLACK);
            return Color.BLACK;
        }
        Integer finalColor = Color.argb((int)(Float.parseFloat(rgba[3])*255), Integer.parseInt(rgba[0]),
                Integer.parseInt(rgba[1]), Integer.parseInt(rgba[2]));
        setmComponents(finalColor);
        return finalColor;
    }

    /**
     * Alpha is scaled to 0-1 and rounded to two decimals, e.g. 127/255 = 0.498 gives 0.5.
     */
    public float getColorA() {
        float r = mComponents[0];  //0-255
        return (float) Math.round(r / 255 * 100) / 100;
    }

    /**
     * Gives lowercase "#rrggbb" with alpha dropped, e.g. red gives "#ff0000".
     */
    public String getColorRGB() {
        int color = Color.rgb(mComponents[1], mComponents[2], mComponents[3]);
        return String.format(Locale.ENGLISH, "#%02x%02x%02x",
                (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF);
    }

    public void setmComponents(Integer argbcolor) {
        mComponents[0] = Color.alpha(argbcolor);
        mComponents[1] = Color.red(argbcolor);
        mComponents[2] = Color.green(argbcolor);
        mComponents[3] = Color.blue(argbcolor);
    }
}
