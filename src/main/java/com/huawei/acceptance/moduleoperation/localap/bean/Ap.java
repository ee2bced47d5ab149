/*
 * Holds one point's identity, state and position on the floor picture, and draws the point. draw
 * picks a picture from apType and the point's state, centres it on (pointX, pointY), and then lays
 * the check mark over it when the point is selected. The context constructor takes every picture
 * from CanvasNodeIcon and records the sizes of two of them. The plain constructor leaves every
 * picture null, so such a point draws nothing until pictures are given through its setters.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.huawei.acceptance.libcommon.controllerbean.CanvasNodeIcon;

import lombok.Getter;
import lombok.Setter;

/**
 * An AP point on a floor picture: a planned point, a real AP or both at one place, with the
 * pictures it is drawn with (taken from the app's CanvasNodeIcon when made with a context).
 * apType: 1, 2 and 11 planned points (WLAN), 3 to 6 planned points with a real AP on them
 * (overlap), 7 and 8 real APs, 10 a real AP being placed, 12 an offline AP.
 */
@Getter
@Setter
public class Ap {
    private String apEsn;

    private String apMac;

    private String apName;

    private String apRemark;

    /**
     * Used only for types 3 to 6: 1 draws the online overlap picture, and any other value draws
     * the offline one.
     */
    private int apStatus;

    private int apType;

    private String apStyle;

    private String deviceId;

    private String elementId;

    private String floorId;

    private String neType;

    private String planPointId;

    private String planpointStatus;

    private String randId;

    private int reason;

    private float pointX;

    private float pointY;

    private float pointBeforeX;

    private float pointBeforeY;

    private double latitude;

    private double longitude;

    /**
     * Switches to the problem picture for planned points (1, 2, 11) and for the real-AP fallback;
     * types 3 to 6 and 12 ignore it.
     */
    private boolean hasProblem;

    /**
     * When true, draw adds the check mark on top of the point's picture.
     */
    private boolean selectStated;

    private boolean deployAp;

    private boolean trunk;

    private CanvasNodeIcon nodeIcon;

    /**
     * Taken from the real AP picture. These stay 0 when that picture is missing or the plain
     * constructor is used.
     */
    private int bitmapWidth;

    private int bitmapHeight;

    private Bitmap apCheckBitmap;

    private int apCheckBitmapWidth;

    private int apCheckBitmapHeight;

    private Bitmap wlanLocBitmap;

    private Bitmap wlanProblemLocBitmap;

    private Bitmap realLocBitmap;

    private Bitmap realProblemLocBitmap;

    private Bitmap overlapLocBitmap;

    private Bitmap offLineBitmap;

    private Bitmap overLapOnlineAp;

    private Bitmap overLapOfflineAp;

    private Bitmap bindRealWallAp;

    private Bitmap bindRealNotWallAp;

    private Bitmap bindWallNotOnLineRealAp;

    private Bitmap bindWallNotOffLineRealAp;

    private Bitmap unBindWallOnLineRealAP;

    private Bitmap unBindWallOffLineRealAp;

    public Ap() {
    }

    public Ap(Context context) {
        CanvasNodeIcon icon = CanvasNodeIcon.getInstance(context);
        nodeIcon = icon;
        wlanLocBitmap = icon.getWlanAp();
        wlanProblemLocBitmap = icon.getWlanProblemAp();
        realLocBitmap = icon.getRealAp();
        realProblemLocBitmap = icon.getRealProblemAp();
        overlapLocBitmap = icon.getOverlapAp();
        offLineBitmap = icon.getOffLineAp();
        overLapOnlineAp = icon.getOverLapOnlineAp();
        overLapOfflineAp = icon.getOverLapOfflineAp();
        bindRealWallAp = icon.getBindRealWallAp();
        bindRealNotWallAp = icon.getBindRealNotWallAp();
        bindWallNotOnLineRealAp = icon.getBindWallNotOnLineRealAp();
        bindWallNotOffLineRealAp = icon.getBindWallNotOffLineRealAp();
        unBindWallOnLineRealAP = icon.getUnBindWallOnLineRealAP();
        unBindWallOffLineRealAp = icon.getUnBindWallOffLineRealAp();
        apCheckBitmap = icon.getApCheckBitmap();
        // Without this picture the sizes stay 0 rather than causing a failure.
        if (realLocBitmap != null) {
            bitmapWidth = realLocBitmap.getWidth();
            bitmapHeight = realLocBitmap.getHeight();
        }
        if (apCheckBitmap != null) {
            apCheckBitmapWidth = apCheckBitmap.getWidth();
            apCheckBitmapHeight = apCheckBitmap.getHeight();
        }
    }

    /**
     * Draws the AP's picture centred on its point, and the selection mark over it when selected.
     */
    public void draw(Canvas canvas) {
        Bitmap picture = picture();
        if (picture != null) {
            // The picture is centred by taking off half its size. For example, a 40 by 40 picture
            // at point (100, 200) is drawn from (80, 180), and because of the float division a
            // width of 41 gives 79.5.
            canvas.drawBitmap(picture, pointX - picture.getWidth() / 2F, pointY - picture.getHeight() / 2F, null);
        }
        // The mark is drawn after the picture so it lies on top, and it is centred on the same
        // point whatever apType is.
        if (selectStated && apCheckBitmap != null) {
            canvas.drawBitmap(apCheckBitmap, pointX - apCheckBitmap.getWidth() / 2F,
                pointY - apCheckBitmap.getHeight() / 2F, null);
        }
    }

    private Bitmap picture() {
        // Types 1, 2 and 11 draw the planned picture, 3 to 6 the overlap picture chosen by
        // apStatus, and 12 the offline picture. Any other value, including 7, 8, 10 and unknown
        // ones, falls to the real AP picture. For example, apType 4 with apStatus 0 draws
        // overLapOfflineAp.
        switch (apType) {
            case 1:
            case 2:
            case 11:
                return hasProblem ? wlanProblemLocBitmap : wlanLocBitmap;
            case 3:
            case 4:
            case 5:
            case 6:
                return apStatus == 1 ? overLapOnlineAp : overLapOfflineAp;
            case 12:
                return offLineBitmap;
            default:
                return hasProblem ? realProblemLocBitmap : realLocBitmap;
        }
    }
}
