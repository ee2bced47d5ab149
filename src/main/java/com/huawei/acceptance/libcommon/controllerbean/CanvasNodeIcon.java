package com.huawei.acceptance.libcommon.controllerbean;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;

import com.huawei.libcommon.R;

/**
 * AC/AP Canvas View icon gather, description
 *
 */
public final class CanvasNodeIcon {

    /**
     * The singleton object.
     */
    private static CanvasNodeIcon nodeIcon;

    /**
     * Getter method for property <tt>nodeIcon</tt>.
     *
     * @return property value of nodeIcon
     */
    public static CanvasNodeIcon getNodeIcon() {
        // Null until getInstance or setNodeIcon has assigned the shared instance.
        return nodeIcon;
    }

    /**
     * Setter method for property <tt>nodeIcon</tt>.
     *
     * @param nodeIcon value to be assigned to property nodeIcon
     */
    public static void setNodeIcon(CanvasNodeIcon nodeIcon) {
        // Replaces the shared instance. Passing null makes the next getInstance call build a new
        // one from its context.
        CanvasNodeIcon.nodeIcon = nodeIcon;
    }

    /**
     * Get the singleton instance.
     *
     * @param context context of CanvasView
     * @return the singleton instance.
     */
    public static synchronized CanvasNodeIcon getInstance(Context context) {
        // Synchronized so two threads cannot both see null and build two sets of bitmaps. Only the
        // first call's context is kept; later calls ignore their argument.
        if (null == nodeIcon) {
            nodeIcon = new CanvasNodeIcon(context);
        }
        return nodeIcon;
    }

    /**
     * The AP Text paint.
     */
    private final Paint nodeTextPaint;

    /**
     * The AP online icon.
     */
    private final Bitmap realAp;

    /**
     * The wlan AP online icon.
     */
    private final Bitmap wlanAp;

    /**
     * The overlapping AP icon.
     */
    private final Bitmap overlapAp;

    /**
     * The FreeAP.
     */
    private final Bitmap freeAp;

    /**
     * The AP online icon with focus.
     */
    private final Bitmap focus;

    /**
     * The AP offline icon.
     */
    private final Bitmap offLineAp;

    /**
     * Holds the same drawable as unBindWallOnLineRealAP and bindWallNotOnLineRealAp, each decoded
     * as a separate Bitmap.
     */
    private final Bitmap realProblemAp;

    /**
     * Holds the same drawable as bindRealNotWallAp and bindRealWallAp.
     */
    private final Bitmap wlanProblemAp;
    /**
     * AP checkBox Background
     */
    private Bitmap apCheckBitmap;

    /**
     * Holds the same drawable as overlapAp.
     */
    private final Bitmap overLapOnlineAp;

    private final Bitmap overLapOfflineAp;

    private final Bitmap unBindWallOnLineRealAP;

    private final Bitmap unBindWallOffLineRealAp;

    private final Bitmap bindWallNotOnLineRealAp;

    private final Bitmap bindWallNotOffLineRealAp;

    private final Bitmap bindRealNotWallAp;

    private final Bitmap bindRealWallAp;

    /**
     * 未注册AP
     */
    private Bitmap unregisterAP;

    private Bitmap unregisterRepeatAp;

    private Bitmap onlineSwitch;

    private Bitmap offlineSwitch;

    private Bitmap overalOfflineSwitch;

    private Bitmap wlanSwitch;

    private Bitmap problemOnlineSwitch;

    private Bitmap problemOfflienSwitch;

    private Bitmap problemWlanSwitch;

    /**
     * Also returned and replaced by getObstaceSwitch and setObstaceSwitch, so those and the
     * overalOnlineSwitch accessors share one field.
     */
    private Bitmap overalOnlineSwitch;

    private Bitmap unregisterSwitch;

    private Bitmap unRegisterReatSwitch;

    /**
     * The Android context.
     */
    private final Context context;

    /**
     * Construct a new instance.
     *
     * @param context the android context.
     */
    private CanvasNodeIcon(Context context) {
        super();
        // The application context of the given context is kept for the whole lifetime of the shared instance.
        this.context = context.getApplicationContext();

        // The paint is shared by every caller, so any change made through getNodeTextPaint affects
        // all later drawing.
        nodeTextPaint = new Paint();
        nodeTextPaint.setColor(Color.BLACK);
        nodeTextPaint.setTextAlign(Align.CENTER);
        nodeTextPaint.setTextSize(18);
        nodeTextPaint.setTypeface(Typeface.MONOSPACE);
        // This call replaces the typeface set just above, so the paint ends up with the default
        // bold typeface.
        nodeTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        nodeTextPaint.setAntiAlias(true);
        nodeTextPaint.setFilterBitmap(true);

        Resources resources = context.getResources();
        // decodeResource returns null when a resource cannot be decoded, so any getter here may
        // return null.
        offLineAp = BitmapFactory.decodeResource(resources, R.mipmap.offline_ap_real);
        overlapAp = BitmapFactory.decodeResource(resources, R.mipmap.overlap_ap);
        realAp = BitmapFactory.decodeResource(resources, R.mipmap.real_ap);
        // freeAp uses the same drawable as realAp.
        freeAp = BitmapFactory.decodeResource(resources, R.mipmap.real_ap);
        wlanAp = BitmapFactory.decodeResource(resources, R.mipmap.select_bule_icon);
        focus = BitmapFactory.decodeResource(resources, R.mipmap.select_green_icon);

        realProblemAp = BitmapFactory.decodeResource(resources, R.mipmap.problem_real);
        wlanProblemAp = BitmapFactory.decodeResource(resources, R.mipmap.problem_wlan);

        apCheckBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ap_check_bg);

        overLapOnlineAp = BitmapFactory.decodeResource(resources, R.mipmap.overlap_ap);
        overLapOfflineAp = BitmapFactory.decodeResource(resources, R.mipmap.ashoverlap);

        unBindWallOnLineRealAP = BitmapFactory.decodeResource(resources, R.mipmap.problem_real);
        // The two offline "wall" variants share the gray error drawable.
        unBindWallOffLineRealAp = BitmapFactory.decodeResource(resources, R.mipmap.error_gray_icon);
        bindWallNotOnLineRealAp = BitmapFactory.decodeResource(resources, R.mipmap.problem_real);
        bindWallNotOffLineRealAp = BitmapFactory.decodeResource(resources, R.mipmap.error_gray_icon);
        bindRealNotWallAp = BitmapFactory.decodeResource(resources, R.mipmap.problem_wlan);
        bindRealWallAp = BitmapFactory.decodeResource(resources, R.mipmap.problem_wlan);

        unregisterAP = BitmapFactory.decodeResource(resources, R.mipmap.unregisterap);
        unregisterRepeatAp = BitmapFactory.decodeResource(resources, R.mipmap.unregister_repeat);

        onlineSwitch = BitmapFactory.decodeResource(resources, R.mipmap.switch_online);
        offlineSwitch = BitmapFactory.decodeResource(resources, R.mipmap.switch_offline);
        overalOfflineSwitch = BitmapFactory.decodeResource(resources, R.mipmap.overal_offlineswitch);
        wlanSwitch = BitmapFactory.decodeResource(resources, R.mipmap.switch_wlan);

        problemOnlineSwitch = BitmapFactory.decodeResource(resources, R.mipmap.problem_onlineswitch);
        problemOfflienSwitch = BitmapFactory.decodeResource(resources, R.mipmap.problem_offlineswitch);
        problemWlanSwitch = BitmapFactory.decodeResource(resources, R.mipmap.problen_wlanswitch);

        // Decodes overalOfflineSwitch a second time; the second bitmap replaces the first.
        overalOfflineSwitch = BitmapFactory.decodeResource(resources, R.mipmap.overal_offlineswitch);
        overalOnlineSwitch = BitmapFactory.decodeResource(resources, R.mipmap.overal_onlineswitch);

        unregisterSwitch = BitmapFactory.decodeResource(resources, R.mipmap.unregisterswitch);
        unRegisterReatSwitch = BitmapFactory.decodeResource(resources, R.mipmap.unregisterrepeatswitch);

    }


    /**
     * Getter method for property <tt>apCheckBitmap</tt>.
     *
     * @return property value of apCheckBitmap
     */
    public Bitmap getApCheckBitmap() {
        return apCheckBitmap;
    }

    /**
     * Setter method for property <tt>apCheckBitmap</tt>.
     *
     * @param apCheckBitmap value to be assigned to property apCheckBitmap
     */
    public void setApCheckBitmap(Bitmap apCheckBitmap) {
        this.apCheckBitmap = apCheckBitmap;
    }

    /**
     * Getter method for property <tt>bindRealNotWallAp</tt>.
     *
     * @return property value of bindRealNotWallAp
     */
    public Bitmap getBindRealNotWallAp() {
        return bindRealNotWallAp;
    }

    /**
     * Getter method for property <tt>bindRealWallAp</tt>.
     *
     * @return property value of bindRealWallAp
     */
    public Bitmap getBindRealWallAp() {
        return bindRealWallAp;
    }

    public Bitmap getBindWallNotOffLineRealAp() {
        return bindWallNotOffLineRealAp;
    }

    public Bitmap getBindWallNotOnLineRealAp() {
        return bindWallNotOnLineRealAp;
    }

    /**
     * Getter method for property <tt>context</tt>.
     *
     * @return property value of context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Getter method for property <tt>focus</tt>.
     *
     * @return property value of focus
     */
    public Bitmap getFocus() {
        return focus;
    }

    /**
     * Getter method for property <tt>freeAp</tt>.
     *
     * @return property value of freeAp
     */
    public Bitmap getFreeAp() {
        return freeAp;
    }

    /**
     * Getter method for property <tt>nodeTextPaint</tt>.
     *
     * @return property value of nodeTextPaint
     */
    public Paint getNodeTextPaint() {
        return nodeTextPaint;
    }

    /**
     * Getter method for property <tt>overalOnlineSwitch</tt>.
     *
     * @return property value of overalOnlineSwitch
     */
    public Bitmap getObstaceSwitch() {
        // Returns the overalOnlineSwitch field, the same one getOveralOnlineSwitch returns.
        return overalOnlineSwitch;
    }

    public Bitmap getOffLineAp() {
        return offLineAp;
    }

    /**
     * Getter method for property <tt>offlineSwitch</tt>.
     *
     * @return property value of offlineSwitch
     */
    public Bitmap getOfflineSwitch() {
        return offlineSwitch;
    }

    /**
     * Getter method for property <tt>onlineSwitch</tt>.
     *
     * @return property value of onlineSwitch
     */
    public Bitmap getOnlineSwitch() {
        return onlineSwitch;
    }

    public Bitmap getOverLapOfflineAp() {
        return overLapOfflineAp;
    }

    public Bitmap getOverLapOnlineAp() {
        return overLapOnlineAp;
    }

    /**
     * Getter method for property <tt>overalOfflineSwitch</tt>.
     *
     * @return property value of overalOfflineSwitch
     */
    public Bitmap getOveralOfflineSwitch() {
        return overalOfflineSwitch;
    }

    /**
     * Getter method for property <tt>overalOnlineSwitch</tt>.
     *
     * @return property value of overalOnlineSwitch
     */
    public Bitmap getOveralOnlineSwitch() {
        return overalOnlineSwitch;
    }

    public Bitmap getOverlapAp() {
        return overlapAp;
    }

    /**
     * Getter method for property <tt>problemOfflienSwitch</tt>.
     *
     * @return property value of problemOfflienSwitch
     */
    public Bitmap getProblemOfflienSwitch() {
        return problemOfflienSwitch;
    }

    /**
     * Getter method for property <tt>problemOnlineSwitch</tt>.
     *
     * @return property value of problemOnlineSwitch
     */
    public Bitmap getProblemOnlineSwitch() {
        return problemOnlineSwitch;
    }

    /**
     * Getter method for property <tt>problemWlanSwitch</tt>.
     *
     * @return property value of problemWlanSwitch
     */
    public Bitmap getProblemWlanSwitch() {
        return problemWlanSwitch;
    }

    /**
     * Getter method for property <tt>realAp</tt>.
     *
     * @return property value of realAp
     */
    public Bitmap getRealAp() {
        return realAp;
    }

    public Bitmap getRealProblemAp() {
        return realProblemAp;
    }

    public Bitmap getUnBindWallOffLineRealAp() {
        return unBindWallOffLineRealAp;
    }

    public Bitmap getUnBindWallOnLineRealAP() {
        return unBindWallOnLineRealAP;
    }

    /**
     * Getter method for property <tt>unRegisterReatSwitch</tt>.
     *
     * @return property value of unRegisterReatSwitch
     */
    public Bitmap getUnRegisterReatSwitch() {
        return unRegisterReatSwitch;
    }

    /**
     * Getter method for property <tt>unregisterAP</tt>.
     *
     * @return property value of unregisterAP
     */
    public Bitmap getUnregisterAP() {
        return unregisterAP;
    }

    /**
     * Getter method for property <tt>unregisterRepeatAp</tt>.
     *
     * @return property value of unregisterRepeatAp
     */
    public Bitmap getUnregisterRepeatAp() {
        return unregisterRepeatAp;
    }

    /**
     * Getter method for property <tt>unregisterSwitch</tt>.
     *
     * @return property value of unregisterSwitch
     */
    public Bitmap getUnregisterSwitch() {
        return unregisterSwitch;
    }

    /**
     * Getter method for property <tt>overalOfflineSwitch</tt>.
     *
     * @return property value of overalOfflineSwitch
     */
    public Bitmap getWarmSwitch() {
        // Returns the overalOfflineSwitch field, so it always matches getOveralOfflineSwitch.
        return overalOfflineSwitch;
    }

    /**
     * Getter method for property <tt>wlanAp</tt>.
     *
     * @return property value of wlanAp
     */
    public Bitmap getWlanAp() {
        return wlanAp;
    }

    public Bitmap getWlanProblemAp() {
        return wlanProblemAp;
    }

    /**
     * Getter method for property <tt>wlanSwitch</tt>.
     *
     * @return property value of wlanSwitch
     */
    public Bitmap getWlanSwitch() {
        return wlanSwitch;
    }

    /**
     * Setter method for property <tt>overalOnlineSwitch</tt>.
     *
     * @param overalOnlineSwitch value to be assigned to property overalOnlineSwitch
     */
    public void setObstaceSwitch(Bitmap overalOnlineSwitch) {
        // Writes overalOnlineSwitch, so getOveralOnlineSwitch returns the new bitmap as well.
        this.overalOnlineSwitch = overalOnlineSwitch;
    }


    /**
     * Setter method for property <tt>offlineSwitch</tt>.
     *
     * @param offlineSwitch value to be assigned to property offlineSwitch
     */
    public void setOfflineSwitch(Bitmap offlineSwitch) {
        this.offlineSwitch = offlineSwitch;
    }

    /**
     * Setter method for property <tt>onlineSwitch</tt>.
     *
     * @param onlineSwitch value to be assigned to property onlineSwitch
     */
    public void setOnlineSwitch(Bitmap onlineSwitch) {
        this.onlineSwitch = onlineSwitch;
    }

    /**
     * Setter method for property <tt>overalOfflineSwitch</tt>.
     *
     * @param overalOfflineSwitch value to be assigned to property overalOfflineSwitch
     */
    public void setOveralOfflineSwitch(Bitmap overalOfflineSwitch) {
        this.overalOfflineSwitch = overalOfflineSwitch;
    }

    /**
     * Setter method for property <tt>overalOnlineSwitch</tt>.
     *
     * @param overalOnlineSwitch value to be assigned to property overalOnlineSwitch
     */
    public void setOveralOnlineSwitch(Bitmap overalOnlineSwitch) {
        this.overalOnlineSwitch = overalOnlineSwitch;
    }

    /**
     * Setter method for property <tt>problemOfflienSwitch</tt>.
     *
     * @param problemOfflienSwitch value to be assigned to property problemOfflienSwitch
     */
    public void setProblemOfflienSwitch(Bitmap problemOfflienSwitch) {
        this.problemOfflienSwitch = problemOfflienSwitch;
    }

    /**
     * Setter method for property <tt>problemOnlineSwitch</tt>.
     *
     * @param problemOnlineSwitch value to be assigned to property problemOnlineSwitch
     */
    public void setProblemOnlineSwitch(Bitmap problemOnlineSwitch) {
        this.problemOnlineSwitch = problemOnlineSwitch;
    }

    /**
     * Setter method for property <tt>problemWlanSwitch</tt>.
     *
     * @param problemWlanSwitch value to be assigned to property problemWlanSwitch
     */
    public void setProblemWlanSwitch(Bitmap problemWlanSwitch) {
        this.problemWlanSwitch = problemWlanSwitch;
    }

    /**
     * Setter method for property <tt>unRegisterReatSwitch</tt>.
     *
     * @param unRegisterReatSwitch value to be assigned to property unRegisterReatSwitch
     */
    public void setUnRegisterReatSwitch(Bitmap unRegisterReatSwitch) {
        this.unRegisterReatSwitch = unRegisterReatSwitch;
    }

    /**
     * Setter method for property <tt>unregisterAP</tt>.
     *
     * @param unregisterAP value to be assigned to property unregisterAP
     */
    public void setUnregisterAP(Bitmap unregisterAP) {
        this.unregisterAP = unregisterAP;
    }

    /**
     * Setter method for property <tt>unregisterRepeatAp</tt>.
     *
     * @param unregisterRepeatAp value to be assigned to property unregisterRepeatAp
     */
    public void setUnregisterRepeatAp(Bitmap unregisterRepeatAp) {
        this.unregisterRepeatAp = unregisterRepeatAp;
    }

    /**
     * Setter method for property <tt>unregisterSwitch</tt>.
     *
     * @param unregisterSwitch value to be assigned to property unregisterSwitch
     */
    public void setUnregisterSwitch(Bitmap unregisterSwitch) {
        this.unregisterSwitch = unregisterSwitch;
    }

    /**
     * Setter method for property <tt>overalOfflineSwitch</tt>.
     *
     * @param overalOfflineSwitch value to be assigned to property overalOfflineSwitch
     */
    public void setWarmSwitch(Bitmap overalOfflineSwitch) {
        // Writes overalOfflineSwitch, so getOveralOfflineSwitch returns the new bitmap as well.
        this.overalOfflineSwitch = overalOfflineSwitch;
    }

    /**
     * Setter method for property <tt>wlanSwitch</tt>.
     *
     * @param wlanSwitch value to be assigned to property wlanSwitch
     */
    public void setWlanSwitch(Bitmap wlanSwitch) {
        this.wlanSwitch = wlanSwitch;
    }
}
