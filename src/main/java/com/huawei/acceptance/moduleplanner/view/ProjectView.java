/*
 * Renders a floor-plan view as six ProjectItem layers on a BaseProjectView: AP icons with text
 * labels, obstacle polylines, simulation overlays, an obstacle-test marker pair, site-survey pins
 * and heat-map route marks. Public setters on the view forward data to the matching layer, and
 * most of them then call postInvalidateSafely to schedule a redraw. Each layer draws through the
 * base class's coordinate helpers and answers hitTest. After a layer accepts a touch, its onDown
 * or onLongPress reports to one of the listener interfaces declared here. The fields mapResult and
 * apIconSize are shared: setAPIcon and ApLayer.setDisplayMode write them, and AP drawing and AP
 * hit testing read them.
 */
package com.huawei.acceptance.moduleplanner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.huawei.acceptance.libcommon.commview.projectview.BaseProjectView;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.ApInfoBean;
import com.huawei.acceptance.moduleplanner.bean.AppPointInfoDto;
import com.huawei.acceptance.moduleplanner.bean.GetmapRes;
import com.huawei.acceptance.moduleplanner.bean.Obstacle;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.HotMapMark;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.DensityUtil;
import unnamed.HotMapListener;
import unnamed.ImageUtils;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SurveyPresenter;
import unnamed.TipDialog3;

public class ProjectView extends BaseProjectView implements HotMapListener {
    /**
     * Layer references are kept so the public setters can forward to them. initLayers creates and
     * registers all six.
     */
    private ApLayer apLayer;

    private ObstacleLayer obstacleLayer;

    private HotMapLayer hotMapLayer;

    private SiteSurveyLayer siteSurveyLayer;

    private QuickOperationLayer quickOperationLayer;

    private SimulationLayer simulationLayer;

    /**
     * AP 图标大小，默认 10
     */
    private int apIconSize = 10;

    /**
     * 障碍物线宽的进度值
     */
    private int obstacleProgress = 1;

    /**
     * Last map result passed to setAPIcon. Its imgAreaLength, read as two integers joined by ';',
     * drives the AP scale in computeMapScale and drawAp. While it is null both use scale 1.
     */
    private GetmapRes mapResult;

    public ProjectView(Context context) {
        super(context);
        initLayers();
    }

    public ProjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayers();
    }

    public ProjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayers();
    }

    /**
     * Creates each layer once and hands it to addItem. Every constructor calls this right after
     * super, so each setter below can rely on its layer being non-null. Each layer's own
     * constructor sets its setLayer and setIndex values.
     */
    private void initLayers() {
        apLayer = new ApLayer();
        addItem(apLayer);

        obstacleLayer = new ObstacleLayer();
        addItem(obstacleLayer);

        simulationLayer = new SimulationLayer();
        addItem(simulationLayer);

        quickOperationLayer = new QuickOperationLayer();
        addItem(quickOperationLayer);

        siteSurveyLayer = new SiteSurveyLayer();
        addItem(siteSurveyLayer);

        hotMapLayer = new HotMapLayer();
        addItem(hotMapLayer);
    }

    /**
     * Takes the smaller of the two imgAreaLength values and integer-divides it by dstHeight, then
     * divides that by dstWidth as a float. Example with "600;300" and (21, 30): 300 / 30 = 10,
     * then 10 / 21 ≈ 0.476. A smaller side below dstHeight yields 0 and so a scale of 0. A null
     * mapResult or an empty string keeps 1.
     */
    private float computeMapScale(int dstWidth, int dstHeight) {
        float imageScale = 1.0f;
        if (mapResult != null) {
            String imgAreaLength = mapResult.getImgAreaLength();
            if (!NetworkStrings.isNullOrEmpty(imgAreaLength)) {
                String[] lengths = imgAreaLength.split(";");
                // Both entries must parse as integers. A string without ';' fails on lengths[1],
                // and a non-numeric part makes parseInt throw.
                int widthLen = Integer.parseInt(lengths[0]);
                int heightLen = Integer.parseInt(lengths[1]);
                int mapMeterPerPixel = widthLen >= heightLen ? heightLen / dstHeight : widthLen / dstHeight;
                imageScale = 1f * mapMeterPerPixel / dstWidth;
            }
        }
        return imageScale;
    }

    /**
     * Multiplies the map scale by the icon-size factor. ApLayer.hitTest calls it with (21, 30) to
     * size the tap box around each AP.
     */
    private float computeBitmapScale(int dstWidth, int dstHeight) {
        float mapScale = computeMapScale(dstWidth, dstHeight);
        // Sizes at or below 10 shrink by a factor of 0.6 per step below 10, and sizes above 10
        // grow by a tenth per step: 8 gives 0.36, 10 gives 1 and 15 gives 1.5.
        float iconScale = apIconSize <= 10 ? (float) Math.pow(0.6, 10 - apIconSize)
                : 1f + 1f * (apIconSize - 10) / 10;
        return mapScale * iconScale;
    }

    /**
     * Maps a WiFi7 color code to its icon by comparing against each ApColor code. A null or
     * unknown code falls back to the WIFI7_BLUE icon.
     */
    private int findIconByColor(String color) {
        for (ApColor apColor : ApColor.values()) {
            if (apColor.getColor2().equals(color)) {
                return apColor.getIcon();
            }
        }
        return ApColor.WIFI7_BLUE.getIcon();
    }

    /**
     * Decodes the bytes, keeps the bitmap returned by ImageUtils.setAlpha with alpha 50 and
     * recycles the decoded one, so only the returned bitmap stays alive. Null bytes or a failed
     * decode return null, and SimulationLayer draws nothing for a null slot.
     */
    private Bitmap decodeBitmap(byte[] imageBytes) {
        if (imageBytes == null) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel, half of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap newBitmap = ImageUtils.decodeBytes(imageBytes, options);
        if (newBitmap == null) {
            return null;
        }

        Bitmap alphaBitmap = ImageUtils.setAlpha(newBitmap, 50);
        newBitmap.recycle();

        return alphaBitmap;
    }

    /**
     * 设置 AP 图标大小
     */
    public void setAPIcon(GetmapRes result) {
        // Stores result for later scale math and converts apIconType into apIconSize. Values up to
        // 10 are used as they are. Larger values become 10 plus a tenth of the excess under
        // integer division, so 30 gives 12 and 15 gives 10. result must be non-null.
        mapResult = result;
        int iconType = result.getApIconType();
        if (iconType > 10) {
            apIconSize = 10 + (iconType - 10) / 10;
        } else {
            apIconSize = iconType;
        }
    }

    /**
     * 设置 AP 显示信息
     *
     * @param flag          显示标志位(0~7)：bit0 名称、bit1 类型、bit2 频段，可任意组合
     * @param iconSizeScale AP图标大小(10表示应用默认值)  小于10表示缩小，大于10表示放大
     */
    public void setApDisplayMode(int flag, int iconSizeScale) {
        // ApLayer.setDisplayMode writes iconSizeScale straight into apIconSize, without the
        // conversion setAPIcon applies. This method requests no redraw.
        apLayer.setDisplayMode(flag, iconSizeScale);
    }

    public void setApClickable(boolean clickable) {
        apLayer.setTouchable(clickable);
    }

    public void setOnApClickListener(ApClickListener apClickListener) {
        apLayer.setApClickListener(apClickListener);
    }

    @Override
    public void setApInfoList(List<ApInfoBean> apInfoBeanList) {
        // Rebuilds every AP label from the list and schedules a redraw.
        apLayer.setApList(apInfoBeanList);
        postInvalidateSafely();
    }

    /**
     * Receives the AP that the last ApLayer.hitTest selected, when onDown fires.
     */
    public interface ApClickListener {
        void onApClick(ApInfoBean apInfo);
    }

    /**
     * Draws each AP as an icon chosen from its protocol and color, plus an optional text bitmap,
     * and reports taps on an AP. Each label owns its text bitmap, and reset recycles them.
     */
    private class ApLayer extends ProjectItem {
        private List<ApLabel> apLabels = new ArrayList<ApLabel>();

        /**
         * Written by hitTest and passed to the listener in onDown.
         */
        private ApInfoBean selectedAp;

        // bit0: 名称，bit1: 类型，bit2: 频段
        private int displayFlags = 7;

        private ApClickListener listener;

        ApLayer() {
            setLayer(30);
            setIndex(30);
        }

        /**
         * reset() recycles the old label bitmaps first. A null list leaves the layer empty and
         * null entries are skipped. Text size 14 is in pixels.
         */
        public void setApList(List<ApInfoBean> apList) {
            reset();

            if (apList == null) {
                return;
            }

            Paint paint = new Paint();
            paint.setTextSize(14);
            paint.setAntiAlias(true);
            int apNum = apList.size();
            for (int i = 0; i < apNum; i++) {
                ApInfoBean src = apList.get(i);
                if (src == null) {
                    continue;
                }

                // Each label is built from the bean through ApInfoBean's constructor, then
                // measures its three text lines and renders its bitmap at once.
                ApLabel dst = new ApLabel(src);
                dst.measureLabel(paint, Bitmap.Config.ARGB_8888);
                apLabels.add(dst);
            }
        }

        public void setApClickListener(ApClickListener apClickListener) {
            listener = apClickListener;
        }

        /**
         * AP 显示模式
         */
        public void setDisplayMode(int displayMode, int iconSizeScale) {
            // A flag value outside 0 to 7 is ignored entirely, so neither the flags nor the icon
            // size change.
            if (displayMode < 0 || displayMode > 7) {
                return;
            }

            displayFlags = displayMode;
            int apNum = apLabels.size();
            Paint paint = new Paint();
            paint.setTextSize(14);
            paint.setAntiAlias(true);
            // The value is stored as it is into the view-wide apIconSize and replaces any value
            // set by setAPIcon. The value 10 means factor 1 in computeBitmapScale and drawAp.
            apIconSize = iconSizeScale;
            // Labels are re-rendered with the new flags from the widths cached in measureLabel.
            // The paint therefore repeats setApList's text size and anti-aliasing, so the text
            // fits those widths.
            for (int i = 0; i < apNum; i++) {
                ApLabel apLabel = apLabels.get(i);
                apLabel.renderLabel(paint, Bitmap.Config.ARGB_8888);
            }
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // Bit 0 gates the whole layer: without the name bit, neither icons nor labels are
            // drawn.
            if (displayFlags == 0 || (displayFlags & 1) == 0) {
                return;
            }

            paint.setAntiAlias(true);
            for (ApLabel apLabel : apLabels) {
                drawAp(canvas, paint, apLabel);
            }
        }

        /**
         * Places the icon and then the label through the shared transformMatrix that scale()
         * prepares. The AP scale divides the smaller imgAreaLength side by 30 with integer
         * division, then divides that by the icon's pixel width. Example: "600;300" and a 40-pixel
         * icon give 300 / 30 = 10 and 10 / 40 = 0.25, so with apIconSize 10 the icon draws at a
         * quarter of its size.
         */
        private void drawAp(Canvas canvas, Paint paint, ApLabel label) {
            Bitmap temp = createApBitmap(label);
            float apScale = 1;
            float labelScale = 1;
            int pixelMeterSize = 30;
            if (mapResult != null) {
                String imgAreaLength = mapResult.getImgAreaLength();
                if (!NetworkStrings.isNullOrEmpty(imgAreaLength)) {
                    String[] lengths = imgAreaLength.split(";");
                    int widthLen = Integer.parseInt(lengths[0]);
                    int heightLen = Integer.parseInt(lengths[1]);
                    int mapMeterPerPixel = widthLen >= heightLen ? heightLen / pixelMeterSize : widthLen / pixelMeterSize;
                    apScale = 1f * mapMeterPerPixel / temp.getWidth();
                    if (MathUtils.compareFloat(1f, 1f) == 0) {
                        labelScale = apScale;
                    }
                }
            }
            float apIconRatio = apIconSize <= 10 ? (float) Math.pow(0.6, 10 - apIconSize)
                    : 1 + 1f * (apIconSize - 10) / 10;
            float apIconx, apIcony;
            // When isIsRu() is true, the icon's bottom centre sits on the AP point; otherwise its
            // centre does. Example with a total factor of 0.25 and a 40x40 icon: the x offset is 5
            // in both cases, and the y offset is 10 versus 5.
            if (label.isIsRu()) {
                apIconx = label.getApPointX() - 0.5f * temp.getWidth() * apIconRatio * apScale;
                apIcony = label.getApPointY() - 1f * temp.getHeight() * apIconRatio * apScale;
            } else {
                apIconx = label.getApPointX() - 0.5f * temp.getWidth() * apIconRatio * apScale;
                apIcony = label.getApPointY() - 0.5f * temp.getHeight() * apIconRatio * apScale;

            }
            scale(apIconx, apIcony, apIconRatio * apScale);

            canvas.drawBitmap(temp, transformMatrix, paint);
            if (label.labelBitmap == null) {
                return;
            }
            // A label for an isIsRu() AP starts at the AP point, just under the icon that ends
            // there. Any other label starts at the icon's lower edge, half its scaled height below
            // the point. Both are centred horizontally on the AP.
            float labelY = 0;
            if (label.isIsRu()) {
                labelY = labelY + label.getApPointY();
            } else {
                labelY = labelY + label.getApPointY() + 0.5f * temp.getHeight() * apIconRatio * apScale;
            }
            scale(label.getApPointX() - 0.5f * label.labelBitmap.getWidth() * apIconRatio * labelScale,
                    labelY, apIconRatio * labelScale);
            canvas.drawBitmap(label.labelBitmap, transformMatrix, paint);
        }

        /**
         * 根据不同的协议，设置不同的图标（针对 WiFi7 设置的新图标）
         */
        private Bitmap createApBitmap(ApLabel apLabel) {
            // A missing color is treated as code "1", which findIconByColor maps to WIFI7_BLUE.
            String color = apLabel.getColor();
            color = color != null ? color : "1";
            String signalTypeValue = apLabel.getSignalTypeValue();
            int resourceId;
            // Only signal types containing the BE protocol value take the colored WiFi7 icons. All
            // others get their icon from SurveyPresenter.getApIcon.
            if (!TextUtils.isEmpty(signalTypeValue) && signalTypeValue.contains(WifiUtil.WiFiProtocol.BE.getValue())) {
                resourceId = findIconByColor(color);
            } else {
                resourceId = SurveyPresenter.getApIcon(apLabel);
            }
            // The resource is decoded on each call, so every drawAp works with a freshly decoded
            // bitmap.
            return BitmapFactory.decodeResource(context.getResources(), resourceId);
        }

        @Override
        public boolean hitTest(float viewX, float viewY) {
            int len = apLabels.size();
            boolean hit = false;
            for (int i = 0; i < len; i++) {
                // selectedAp keeps the matching label for onDown and is cleared on a miss. The
                // listener receives the ApLabel, which is an ApInfoBean.
                selectedAp = apLabels.get(i);
                if (selectedAp == null) {
                    continue;
                }

                // The box half-width is 21 times computeBitmapScale(21, 30), so it follows both
                // map size and icon size. Example: a map scale of 0.476 with apIconSize 10 gives
                // about 10 units each way.
                float mapScale = computeBitmapScale(21, 30);
                if (Math.abs(viewX - selectedAp.getApPointX()) < 21 * mapScale
                        && Math.abs(viewY - selectedAp.getApPointY()) < 21 * mapScale) {
                    hit = true;
                    break;
                }
            }

            if (!hit) {
                selectedAp = null;
            }
            return hit;
        }

        @Override
        protected void onDown(float currentX, float currentY) {
            // Reports the AP chosen by the preceding hitTest. With no listener, nothing happens.
            if (listener != null) {
                listener.onApClick(selectedAp);
            }
        }

        /**
         * Drops the listener and every label bitmap. The layer can be refilled later through
         * setApList.
         */
        @Override
        public void recycle() {
            listener = null;
            reset();
        }

        @Override
        public void reset() {
            // Label bitmaps are recycled and nulled before the list is cleared, so no bitmap
            // outlives its label.
            int len = apLabels.size();
            for (int i = 0; i < len; i++) {
                ApLabel apLabel = apLabels.get(i);
                if (apLabel.labelBitmap != null) {
                    apLabel.labelBitmap.recycle();
                    apLabel.labelBitmap = null;
                }
            }
            apLabels.clear();
        }

        /**
         * Extends the AP bean with cached text widths, line metrics and the rendered label bitmap,
         * so redraws reuse one bitmap until the display flags change.
         */
        private class ApLabel extends ApInfoBean {
            Bitmap labelBitmap;

            float nameWidth;

            float typeWidth;

            float frequencyWidth;

            String apTypeText;

            String frequencyText;

            int lineSpacing = 0;

            int baseline = 0;

            ApLabel(ApInfoBean model) {
                super(model);
            }

            /**
             * Caches the name, type and frequency widths, the font's line spacing and its
             * baseline, then renders the bitmap right away.
             */
            void measureLabel(Paint paint, Bitmap.Config config) {
                apTypeText = getApTypeName();
                frequencyText = SurveyPresenter.getChannelText(getApFreList());
                nameWidth = paint.measureText(getApName());
                typeWidth = paint.measureText(apTypeText);
                frequencyWidth = paint.measureText(frequencyText);
                lineSpacing = (int) paint.getFontSpacing();
                // The font's top metric is negative, so negating it gives the distance from the
                // bitmap top down to the first line's baseline.
                baseline = -paint.getFontMetricsInt().top;
                renderLabel(paint, config);
            }

            /**
             * The bitmap grows by one line per shown field and widens to the widest shown text,
             * and each line is centred. Example with all three bits set, widths 60, 80 and 50, and
             * spacing 17: the bitmap is 80x51, with the name drawn 10 pixels in from the left.
             */
            void renderLabel(Paint paint, Bitmap.Config config) {
                if (labelBitmap != null) {
                    labelBitmap.recycle();
                    labelBitmap = null;
                }

                // Without the name bit, no bitmap is kept, and drawAp then draws the icon alone.
                if ((displayFlags & 1) == 0) {
                    return;
                }

                int labelWidth = (int) nameWidth;
                int labelHeight = lineSpacing;
                if ((displayFlags & 2) != 0) {
                    labelWidth = (int) (labelWidth > typeWidth ? labelWidth : typeWidth);
                    labelHeight += lineSpacing;
                }
                if ((displayFlags & 4) != 0) {
                    labelWidth = (int) (labelWidth > frequencyWidth ? labelWidth : frequencyWidth);
                    labelHeight += lineSpacing;
                }

                labelBitmap = Bitmap.createBitmap(labelWidth, labelHeight, config);
                Canvas canvas = new Canvas(labelBitmap);
                String name = getApName();
                canvas.drawText(name, 0.5f * (labelWidth - nameWidth), baseline, paint);
                if ((displayFlags & 2) != 0) {
                    canvas.drawText(apTypeText, 0.5f * (labelWidth - typeWidth),
                            baseline + lineSpacing, paint);
                }
                // The frequency line goes below the type line when both show; otherwise it sits
                // directly under the name.
                if ((displayFlags & 4) != 0) {
                    canvas.drawText(frequencyText, 0.5f * (labelWidth - frequencyWidth),
                            baseline + lineSpacing + ((displayFlags & 2) != 0 ? lineSpacing : 0), paint);
                }
            }
        }
    }

    /**
     * Holds two sets of four simulation bitmaps and draws at most one of them, chosen by mode,
     * stretched over the base map bitmap. It never takes touches.
     */
    private class SimulationLayer extends ProjectItem {
        /**
         * bitmapA to bitmapD are drawn for modes 1 to 4, and altBitmapA to altBitmapD for modes 5
         * to 8.
         */
        private Bitmap bitmapA, bitmapB, bitmapC, bitmapD;
        private Bitmap altBitmapA, altBitmapB, altBitmapC, altBitmapD;

        private Matrix matrix;

        private int mode = 0;

        public SimulationLayer() {
            matrix = new Matrix();
            setLayer(10);
            setIndex(-20);
            setTouchable(false);
        }

        /**
         * Fills the alt set drawn for modes 5 to 8, recycling the previous alt bitmaps first.
         * setSimulationBitmaps feeds this method, so its images appear in modes 5 to 8.
         */
        public void setBitmaps(Bitmap bitmapA, Bitmap bitmapB, Bitmap bitmapC, Bitmap bitmapD) {
            if (altBitmapA != null) {
                altBitmapA.recycle();
            }
            if (altBitmapB != null) {
                altBitmapB.recycle();
            }
            if (altBitmapC != null) {
                altBitmapC.recycle();
            }
            if (altBitmapD != null) {
                altBitmapD.recycle();
            }

            this.altBitmapA = bitmapA;
            this.altBitmapB = bitmapB;
            this.altBitmapC = bitmapC;
            this.altBitmapD = bitmapD;
        }

        /**
         * Fills the set drawn for modes 1 to 4, recycling the previous ones first.
         * setSimulationAltBitmaps feeds this method.
         */
        public void setAltBitmaps(Bitmap bitmapA, Bitmap bitmapB, Bitmap bitmapC, Bitmap bitmapD) {
            if (this.bitmapA != null) {
                this.bitmapA.recycle();
            }
            if (this.bitmapB != null) {
                this.bitmapB.recycle();
            }
            if (this.bitmapC != null) {
                this.bitmapC.recycle();
            }
            if (this.bitmapD != null) {
                this.bitmapD.recycle();
            }

            this.bitmapA = bitmapA;
            this.bitmapB = bitmapB;
            this.bitmapC = bitmapC;
            this.bitmapD = bitmapD;
        }

        /**
         * Any value outside 1 to 8, including the initial 0, draws nothing. No redraw is requested
         * here.
         */
        public void setMode(int mode) {
            this.mode = mode;
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            switch (mode) {
                case 1:
                    drawScaled(canvas, paint, bitmapA);
                    break;
                case 2:
                    drawScaled(canvas, paint, bitmapB);
                    break;
                case 3:
                    drawScaled(canvas, paint, bitmapC);
                    break;
                case 4:
                    drawScaled(canvas, paint, bitmapD);
                    break;
                case 5:
                    drawScaled(canvas, paint, altBitmapA);
                    break;
                case 6:
                    drawScaled(canvas, paint, altBitmapB);
                    break;
                case 7:
                    drawScaled(canvas, paint, altBitmapC);
                    break;
                case 8:
                    drawScaled(canvas, paint, altBitmapD);
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean hitTest(float viewX, float viewY) {
            return false;
        }

        @Override
        public void recycle() {
            reset();
        }

        @Override
        public void reset() {
            // Recycles and nulls all eight bitmaps. Nulling them keeps drawScaled and the setters
            // from touching a recycled bitmap again.
            if (bitmapA != null) {
                bitmapA.recycle();
                bitmapA = null;
            }
            if (bitmapB != null) {
                bitmapB.recycle();
                bitmapB = null;
            }
            if (bitmapC != null) {
                bitmapC.recycle();
                bitmapC = null;
            }
            if (bitmapD != null) {
                bitmapD.recycle();
                bitmapD = null;
            }

            if (altBitmapA != null) {
                altBitmapA.recycle();
                altBitmapA = null;
            }
            if (altBitmapB != null) {
                altBitmapB.recycle();
                altBitmapB = null;
            }
            if (altBitmapC != null) {
                altBitmapC.recycle();
                altBitmapC = null;
            }
            if (altBitmapD != null) {
                altBitmapD.recycle();
                altBitmapD = null;
            }
        }

        private void drawScaled(Canvas canvas, Paint paint, Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }

            matrix.reset();
            // Each axis is stretched on its own so the overlay covers the base bitmap exactly
            // before applyTransform adds the view's map transform. Example: a 500x250 overlay on a
            // 1000x1000 base is scaled by 2 horizontally and by 4 vertically.
            matrix.postScale(1f * getBaseBitmapWidth() / bitmap.getWidth(),
                    1f * getBaseBitmapHeight() / bitmap.getHeight());
            applyTransform(matrix);
            canvas.drawBitmap(bitmap, transformMatrix, paint);
        }
    }

    public void setSimulationDrawable(boolean isDrawable) {
        simulationLayer.setDrawable(isDrawable);
    }

    public void setSimulationMode(int mode) {
        simulationLayer.setMode(mode);
    }

    public void setSimulationBitmaps(byte[] imageBytes, byte[] imageBytes1, byte[] imageBytes2,
                                     byte[] imageBytes3) {
        // Any decodeBitmap result may be null; that slot then draws nothing for its mode.
        simulationLayer.setBitmaps(decodeBitmap(imageBytes), decodeBitmap(imageBytes1),
                decodeBitmap(imageBytes2), decodeBitmap(imageBytes3));
        postInvalidateSafely();
    }

    public void setSimulationAltBitmaps(byte[] imageBytes, byte[] imageBytes1, byte[] imageBytes2,
                                        byte[] imageBytes3) {
        simulationLayer.setAltBitmaps(decodeBitmap(imageBytes), decodeBitmap(imageBytes1),
                decodeBitmap(imageBytes2), decodeBitmap(imageBytes3));
        postInvalidateSafely();
    }

    /**
     * 障碍物测试开始确认
     */
    public void confirmObstacleTestStart() {
        // Turns the start marker green. Once both ends are confirmed, every following draw calls
        // onTestComplete and stops drawing the cancel card.
        quickOperationLayer.confirmStart();
        postInvalidateSafely();
    }

    /**
     * 重置障碍物测试选点
     */
    public void resetObstacleTest() {
        quickOperationLayer.reset();
        postInvalidateSafely();
    }

    /**
     * 障碍物测试结束确认
     */
    public void confirmObstacleTestEnd() {
        quickOperationLayer.confirmEnd();
        postInvalidateSafely();
    }

    public void setObstacleTestDrawable(boolean isDrawable) {
        quickOperationLayer.setDrawable(isDrawable);
    }

    public void setObstacleTestClickable(boolean clickable) {
        quickOperationLayer.setTouchable(clickable);
    }

    /**
     * setTestPoints clears both confirmations before it places the new markers.
     */
    public void setObstacleTestPoints(Obstacle obstacle, String stopLineCoordinate) {
        quickOperationLayer.setTestPoints(obstacle, stopLineCoordinate);
        postInvalidateSafely();
    }

    public void clearObstacleTest() {
        quickOperationLayer.reset();
        postInvalidateSafely();
    }

    /**
     * Callbacks from QuickOperationLayer. onDown picks exactly one of the first four per tap, and
     * draw calls onTestComplete on every redraw while both ends are confirmed.
     */
    public interface ObstacleTestListener {

        void onCancelTest();

        void onConfirmStart();

        void onConfirmEnd();

        void onMissTouch();

        void onTestComplete();
    }

    /**
     * Shows two markers on either side of a chosen obstacle segment, plus a floating card with a
     * cancel text, and turns taps into ObstacleTestListener calls. Markers are red until
     * confirmStart or confirmEnd turns them green.
     */
    private class QuickOperationLayer extends ProjectItem {
        // -Float.MAX_VALUE 表示未赋值
        private float startX1 = -Float.MAX_VALUE;
        private float startY1 = -Float.MAX_VALUE;
        private float endX1 = -Float.MAX_VALUE;
        private float endY1 = -Float.MAX_VALUE;

        /**
         * Midpoint of the chosen segment. The card and its tap box are centred on it horizontally.
         */
        private float centerX = -Float.MAX_VALUE;
        private float centerY = -Float.MAX_VALUE;

        private boolean startConfirmed = false;
        private boolean endConfirmed = false;

        private Bitmap iconBitmap;

        private Obstacle obstacle;
        private ObstacleTestListener listener;

        private float iconWidth = 0f;
        private float iconHeight = 0f;

        public QuickOperationLayer() {
            setLayer(50);
            setIndex(50);

            // The decoded resource is scaled to exactly 73x32 dp in pixels. A zero-size decode
            // keeps the identity matrix.
            iconWidth = DensityUtil.dpToPx(73f);
            iconHeight = DensityUtil.dpToPx(32f);
            Matrix matrix = new Matrix();
            Bitmap temp = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.quick_operation);
            if (temp.getWidth() > 0 && temp.getHeight() > 0) {
                matrix.setScale(1f * iconWidth / temp.getWidth(), 1f * iconHeight / temp.getHeight());
            }
            iconBitmap = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
        }

        public void confirmStart() {
            startConfirmed = true;
        }

        public void confirmEnd() {
            endConfirmed = true;
        }

        public void setListener(ObstacleTestListener listener) {
            this.listener = listener;
        }

        /**
         * Parses "x1,y1;x2,y2", the format ObstacleLayer.hitTest builds, and places the markers 30
         * units on either side of the midpoint, across the segment. The obstacle is stored and the
         * confirmations are cleared first. With fewer than two entries, or a vertex without two
         * parts, the old marker positions stay. stopLineCoordinate must be non-null.
         */
        public void setTestPoints(Obstacle obstacle, String stopLineCoordinate) {
            this.obstacle = obstacle;
            startConfirmed = false;
            endConfirmed = false;

            String[] dots = stopLineCoordinate.split(";");
            if (dots.length <= 1) {
                return;
            }

            String[] dot1 = dots[0].split(",");
            String[] dot2 = dots[1].split(",");
            if (dot1.length > 1 && dot2.length > 1) {
                float x1 = MathUtils.stringToFloat(dot1[0]);
                float y1 = MathUtils.stringToFloat(dot1[1]);
                float x2 = MathUtils.stringToFloat(dot2[0]);
                float y2 = MathUtils.stringToFloat(dot2[1]);

                centerX = (x1 + x2) / 2;
                centerY = (y1 + y2) / 2;

                // A vertical segment gets a horizontal marker pair. Example: (0,0)-(0,100) gives
                // centre (0,50) and markers at (-30,50) and (30,50).
                if (x1 == x2) { //相同的横坐标
                    startX1 = MathUtils.toFloat(centerX - 30);
                    endX1 = MathUtils.toFloat(centerX + 30);
                    startY1 = MathUtils.toFloat(centerY);
                    endY1 = MathUtils.toFloat(centerY);
                } else if (y1 == y2) {   //相同的纵坐标
                    startX1 = MathUtils.toFloat(centerX);
                    endX1 = MathUtils.toFloat(centerX);
                    startY1 = MathUtils.toFloat(centerY - 30);
                    endY1 = MathUtils.toFloat(centerY + 30);
                } else {
                    // For a slanted segment, cosA and sinA are the direction components of the
                    // half-segment, each scaled so the vector is 30 long. A zero length leaves
                    // both at 0.
                    double deltaX = Math.abs(x1 - centerX);
                    double deltaY = Math.abs(y1 - centerY);
                    double length = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                    double cosA = 0;
                    if (MathUtils.compareDouble(0, length) != 0) {
                        cosA = deltaX / length * 30;
                    }

                    double sinA = 0;
                    if (MathUtils.compareDouble(0, length) != 0) {
                        sinA = deltaY / length * 30;
                    }
                    // The signs follow whether the segment rises or falls, so the pair stays
                    // perpendicular to it. Example: (0,0)-(60,80) has centre (30,40), cosA 18 and
                    // sinA 24. Since x1 and y1 are both below the centre, the markers land at
                    // (6,58) and (54,22).
                    if ((x1 > centerX && y1 > centerY) || (x1 < centerX && y1 < centerY)) {
                        startX1 = MathUtils.toFloat(centerX - sinA);
                        startY1 = MathUtils.toFloat(centerY + cosA);
                        endX1 = MathUtils.toFloat(centerX + sinA);
                        endY1 = MathUtils.toFloat(centerY - cosA);
                    }
                    // Segments whose x and y change in opposite directions take the mirrored
                    // vertical offsets.
                    if ((x1 < centerX && y1 > centerY) || (x1 > centerX && y1 < centerY)) {
                        startX1 = MathUtils.toFloat(centerX - sinA);
                        startY1 = MathUtils.toFloat(centerY - cosA);
                        endX1 = MathUtils.toFloat(centerX + sinA);
                        endY1 = MathUtils.toFloat(centerY + cosA);
                    }
                }
            }
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // The circle radius is 10 times the base class's scale field. The marker color is
            // green once that end is confirmed and red otherwise.
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            float mapScale = scale;
            float radius = 10 * mapScale;
            // onTestComplete is called from draw, so it repeats on each redraw while both
            // confirmations hold.
            if (startConfirmed && endConfirmed) {
                listener.onTestComplete();
            }
            paint.setColor(startConfirmed ? Color.GREEN : Color.RED);
            canvas.drawCircle(mapX(startX1), mapY(startY1), radius, paint);
            paint.setColor(endConfirmed ? Color.GREEN : Color.RED);
            canvas.drawCircle(mapX(endX1), mapY(endY1), radius, paint);
            // Once both ends are confirmed, only the two green dots remain, and the card and its
            // text are not drawn.
            if (startConfirmed && endConfirmed) {
                return;
            }
            // The paint is reset before the card so the circles' fill style and color do not carry
            // over.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtil.spToPx(12f));
            paint.setColor(Color.parseColor("#FF3B30"));

            //绘制图标
            canvas.drawBitmap(iconBitmap, mapX(centerX) - iconBitmap.getWidth() / 2f,
                    mapY(startY1 < endY1 ? startY1 : endY1) - iconBitmap.getHeight() - 20f, paint);

            //绘制文本
            String text = ResourceUtil.getString(R.string.acceptance_cancel_testing, context);
            // The card's bottom sits 20 pixels above the higher marker, the one with the smaller
            // y, centred on the midpoint. The text is centred vertically in the card, then lifted
            // 5 dp.
            float textWidth = paint.measureText(text);
            float baseY = -paint.getFontMetricsInt().top;
            float lineSpacing = paint.getFontSpacing();
            canvas.drawText(text, mapX(centerX) - textWidth / 2f, mapY(startY1 < endY1 ? startY1 : endY1) - iconBitmap.getHeight() + baseY + ((float) iconBitmap.getHeight() - lineSpacing) / 2 - DensityUtil.dpToPx(5f) - 20f, paint);
        }

        /**
         * Claims every touch while an obstacle is set, so taps away from the markers reach onDown
         * and are reported as a miss. Its touch order 50 is the highest set in this view.
         */
        @Override
        public boolean hitTest(float viewX, float viewY) {
            return obstacle != null;
        }

        @Override
        protected void onDown(float currentX, float currentY) {
            if (listener == null) {
                return;
            }

            // Each marker takes a tap within 20 units on both axes, and the start marker is
            // checked first. A confirmed marker stops taking taps, so a second tap on it falls
            // through to the card test or to onMissTouch.
            if (!startConfirmed && Math.abs(startX1 - currentX) < 20 && Math.abs(startY1 - currentY) < 20) {
                listener.onConfirmStart();
            } else if (!endConfirmed && Math.abs(endX1 - currentX) < 20 && Math.abs(endY1 - currentY) < 20) {
                listener.onConfirmEnd();
            } else if (Math.abs(mapX(currentX) - mapX(centerX)) < MathUtils.intToFloat(iconBitmap.getWidth() / 2)
                    && Math.abs(mapY(currentY) - (mapY(startY1 < endY1 ? startY1 : endY1) - MathUtils.intToFloat(iconBitmap.getHeight() * 5 / 8)) + 20) < MathUtils.intToFloat(iconBitmap.getHeight() * 3 / 8)) {
                // The card box is half the icon width each way from the midpoint and 3/8 of its
                // height each way around a point 5/8 of that height plus 20 pixels above the
                // higher marker. It therefore covers the card from its top edge down to a quarter
                // of its height above the bottom.
                listener.onCancelTest();
            } else {
                // Any other tap is a miss, since hitTest claims every touch while an obstacle is
                // set.
                listener.onMissTouch();
            }
        }

        @Override
        public void recycle() {
            // Drops only the obstacle, so hitTest stops claiming touches. Points and confirmations
            // stay until clear.
            obstacle = null;
        }

        @Override
        public void reset() {
            // Returns all marker and centre coordinates to the unset value and clears both
            // confirmations. The listener and the icon are kept.
            obstacle = null;
            startX1 = -Float.MAX_VALUE;
            startY1 = -Float.MAX_VALUE;
            endX1 = -Float.MAX_VALUE;
            endY1 = -Float.MAX_VALUE;
            centerX = -Float.MAX_VALUE;
            centerY = -Float.MAX_VALUE;
            startConfirmed = false;
            endConfirmed = false;
        }
    }

    /**
     * Removal matches by pointId, so newPoint may be a different object for the same id. It is
     * appended at the end of the list.
     */
    public void replaceSiteSurveyPoint(AppPointInfoDto replacedPoint, AppPointInfoDto newPoint) {
        siteSurveyLayer.removePoint(replacedPoint);
        siteSurveyLayer.addPoint(newPoint);
        postInvalidateSafely();
    }

    /**
     * 站点勘测点是否可点击
     */
    public void setSiteSurveyPointClickable(boolean clickable) {
        siteSurveyLayer.setTouchable(clickable);
    }

    /**
     * 站点勘测点是否可显示
     */
    public void setSiteSurveyPointDrawable(boolean isDrawable) {
        siteSurveyLayer.setDrawable(isDrawable);
    }

    public void setSiteSurveyPointsListener(SiteSurveyPointListener listener) {
        siteSurveyLayer.setListener(listener);
    }

    public interface SiteSurveyPointListener {
        void onPointClick(AppPointInfoDto point);

        void onPointLongPress(AppPointInfoDto point);
    }

    /**
     * Draws a pin icon for each survey point, with the pin's tip on the point, and reports taps
     * and long presses on a pin through SiteSurveyPointListener.
     */
    private class SiteSurveyLayer extends ProjectItem {
        Bitmap icon;

        List<AppPointInfoDto> points = new ArrayList<>();

        private AppPointInfoDto selectedPoint;
        private SiteSurveyPointListener listener;

        SiteSurveyLayer() {
            setLayer(40);
            setIndex(40);
            icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.single_location_icon_new);
        }

        public void setListener(SiteSurveyPointListener listener) {
            this.listener = listener;
        }

        /**
         * Copies the entries into its own list, so later changes to the caller's list are not
         * seen. A null list just clears it.
         */
        public void setPoints(List<AppPointInfoDto> points) {
            this.points.clear();
            if (points != null) {
                this.points.addAll(points);
            }
        }

        public void addPoint(AppPointInfoDto point) {
            if (point != null) {
                points.add(point);
            }
        }

        /**
         * Matches by pointId and removes a single entry per call. When several points share the
         * id, the last one found is removed. The argument's id must be non-null.
         */
        public void removePoint(AppPointInfoDto pointInfoDto) {
            if (pointInfoDto != null) {
                AppPointInfoDto temp = null;
                for (AppPointInfoDto point : points) {
                    if (pointInfoDto.getPointId().equals(point.getPointId())) {
                        temp = point;
                    }
                }
                if (temp != null) {
                    points.remove(temp);
                }
            }
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            paint.setAntiAlias(true);
            for (AppPointInfoDto point : points) {
                if (point == null) {
                    continue;
                }

                // The icon's bottom centre is placed on the point, so the tip marks the location.
                translate(MathUtils.toFloat(point.getPointX()) - icon.getWidth() / 2f,
                        MathUtils.toFloat(point.getPointY()) - icon.getHeight());
                canvas.drawBitmap(icon, transformMatrix, paint);
            }
        }

        @Override
        public boolean hitTest(float viewX, float viewY) {
            int len = points.size();
            boolean hit = false;
            for (int i = 0; i < len; i++) {
                selectedPoint = points.get(i);
                if (selectedPoint == null) {
                    continue;
                }

                // The 21-unit box is centred half an icon height above the point, around the drawn
                // pin rather than its tip.
                if (Math.abs(viewX - selectedPoint.getPointX()) < 21
                        && Math.abs(viewY - (selectedPoint.getPointY() - icon.getHeight() / 2f)) < 21) {
                    hit = true;
                    break;
                }
            }

            if (!hit) {
                selectedPoint = null;
            }
            return hit;
        }

        @Override
        protected void onDown(float currentX, float currentY) {
            if (listener != null) {
                listener.onPointClick(selectedPoint);
            }
        }

        /**
         * Reports the point that the preceding hitTest left in selectedPoint.
         */
        @Override
        protected void onLongPress(float upX, float upY) {
            if (listener != null) {
                listener.onPointLongPress(selectedPoint);
            }
        }

        /**
         * Unlike reset, this also recycles the icon. After that, draw would dereference a null
         * icon, so the layer must not be drawn again.
         */
        @Override
        public void recycle() {
            listener = null;
            reset();
            if (icon != null) {
                icon.recycle();
                icon = null;
            }
        }

        @Override
        public void reset() {
            points.clear();
        }
    }

    @Override
    public void setSiteSurveyPointList(List<AppPointInfoDto> points) {
        siteSurveyLayer.setPoints(points);
        postInvalidateSafely();
    }

    @Override
    public void removeSiteSurveyPoint(AppPointInfoDto pointInfoDto) {
        siteSurveyLayer.removePoint(pointInfoDto);
        postInvalidateSafely();
    }

    @Override
    public void addSiteSurveyPoint(AppPointInfoDto pointInfoDto) {
        siteSurveyLayer.addPoint(pointInfoDto);
        postInvalidateSafely();
    }

    /**
     * 障碍物是否可以显示
     */
    public void setObstacleDrawable(boolean isDrawable) {
        obstacleLayer.setDrawable(isDrawable);
    }

    /**
     * 障碍物是否可点击
     */
    public void setObstacleClickable(boolean clickable) {
        obstacleLayer.setTouchable(clickable);
    }

    public void setOnObstacleClickListener(ObstacleClickListener obstacleClickListener) {
        obstacleLayer.setObstacleClickListener(obstacleClickListener);
    }

    /**
     * 设置障碍物的可视化进度条
     */
    public void setObstacleProgress(int currentProgress) {
        // Read by ObstacleLayer.draw: a value of 1 or more multiplies a base stroke of 5, and
        // anything lower uses 2.5. No redraw is requested here.
        obstacleProgress = currentProgress;
    }

    @Override
    public void setObstacleList(List<Obstacle> obstacles) {
        obstacleLayer.setObstacles(obstacles);
        postInvalidateSafely();
    }

    public void updateObstacle(Obstacle obstacle) {
        obstacleLayer.updateObstacleWeaken(obstacle);
        postInvalidateSafely();
    }

    /**
     * stopLineCoordinate is the hit segment as "x1,y1;x2,y2", which setObstacleTestPoints accepts
     * as it is.
     */
    public interface ObstacleClickListener {
        void onObstacleClick(Obstacle obstacle, String stopLineCoordinate);
    }

    /**
     * Draws each obstacle as a polyline in view pixels, clipped to the view plus a 10-pixel margin
     * and closed for shape types "3" and "1", and finds the segment under a tap. The offset,
     * delta, edge, param, clip and hit fields are scratch state shared by clipSegment and
     * intersectEdge, and are only valid during one call.
     */
    private class ObstacleLayer extends ProjectItem {
        private Path path = new Path();

        private List<Obstacle> obstacles = new ArrayList<Obstacle>();

        private Obstacle hitObstacle;

        private String hitLabel;

        private ObstacleClickListener clickListener;

        /**
         * offsetX/offsetY and deltaX1/deltaY1 describe the segment being clipped, and edgeX/edgeY
         * with deltaX2/deltaY2 describe the current border.
         */
        private float offsetX;
        private float offsetY;
        private float deltaX1;
        private float deltaY1;
        private float edgeX;
        private float edgeY;
        private float deltaX2;
        private float deltaY2;
        // -Float.MAX_VALUE 表示未赋值
        private float param = -Float.MAX_VALUE;//交点参数
        private float param2 = -Float.MAX_VALUE;
        private float d = -Float.MAX_VALUE; //判断是否共线
        private float clipX1 = -Float.MAX_VALUE;
        private float clipX2 = -Float.MAX_VALUE;
        private float clipY1 = -Float.MAX_VALUE;
        private float clipY2 = -Float.MAX_VALUE;

        /**
         * Up to two border crossings from intersectEdge. The first crossing found goes into hitX1
         * and hitY1.
         */
        private float hitX1 = -Float.MAX_VALUE;
        private float hitX2 = -Float.MAX_VALUE;
        private float hitY1 = -Float.MAX_VALUE;
        private float hitY2 = -Float.MAX_VALUE;

        ObstacleLayer() {
            setLayer(20);
            setIndex(20);
        }

        public void setObstacleClickListener(ObstacleClickListener obstacleClickListener) {
            clickListener = obstacleClickListener;
        }

        public void setObstacles(List<Obstacle> obstacles) {
            this.obstacles.clear();
            if (obstacles != null) {
                this.obstacles.addAll(obstacles);
            }
        }

        /**
         * 更新障碍物衰减值
         */
        public void updateObstacleWeaken(Obstacle obstacle) {
            // Copies the three weaken values onto every stored obstacle with the same name, not
            // just the first. The incoming obstacle's name must be non-null.
            int obstacleSize = obstacles.size();
            for (int i = 0; i < obstacleSize; i++) {
                if (obstacle.getName().equals(obstacles.get(i).getName())) {
                    obstacles.get(i).setTwoWeaken(obstacle.getTwoWeaken());
                    obstacles.get(i).setFiveWeaken(obstacle.getFiveWeaken());
                    obstacles.get(i).setSixWeaken(obstacle.getSixWeaken());
                }
            }
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            // Example: progress 3 at scale 0.5 gives a 7.5 stroke, and progress 0 gives 1.25.
            if (obstacleProgress >= 1) {
                paint.setStrokeWidth(5.0F * obstacleProgress * scale);
            } else {
                paint.setStrokeWidth(2.5F * scale);
            }
            for (Obstacle obstacle : obstacles) {
                if (obstacle == null || NetworkStrings.isNullOrEmpty(obstacle.getCoordinates())) {
                    continue;
                }

                String coorString = obstacle.getCoordinates();
                String[] dots = coorString.split(";");
                if (dots.length <= 0) {
                    continue;
                }

                if (NetworkStrings.isNullOrEmpty(obstacle.getColor())) {
                    paint.setColor(Color.RED);
                } else {
                    // Colors in "0x" form have that prefix replaced with "#FF", so the color is
                    // parsed with a fully opaque alpha. A string that Color.parseColor cannot read
                    // throws.
                    paint.setColor(Color.parseColor(obstacle.getColor().replace("0x", "#FF")));
                }

                // One Path is shared by all obstacles and reset before each, so every drawPath
                // holds a single obstacle's segments.
                path.reset();
                buildPath(dots, null, obstacle);

                if (!path.isEmpty()) {
                    canvas.drawPath(path, paint);
                }
            }
        }

        /**
         * Tests every segment between consecutive valid vertices, then the closing segment, and
         * stops at the first obstacle hit. hitObstacle and hitLabel are left set for onDown.
         * hitLabel holds the two vertex strings as "x1,y1;x2,y2", the format setTestPoints parses.
         * An obstacle needs at least two ';' entries to be tested.
         */
        @Override
        public boolean hitTest(float viewX, float viewY) {
            boolean hit = false;

            int len = obstacles.size();
            for (int i = 0; i < len; i++) {
                hitObstacle = obstacles.get(i);
                if (hitObstacle == null || NetworkStrings.isNullOrEmpty(hitObstacle.getCoordinates())) {
                    continue;
                }

                String coorString = hitObstacle.getCoordinates();
                String[] dots = coorString.split(";");
                if (dots.length < 2) {
                    continue;
                }

                // start, last and last2 use -Float.MAX_VALUE as the unset marker, which segmentHit
                // checks before it tests the closing segment.
                PointF start = new PointF(-Float.MAX_VALUE, -Float.MAX_VALUE);
                PointF last = new PointF(-Float.MAX_VALUE, -Float.MAX_VALUE);
                PointF last2 = new PointF(-Float.MAX_VALUE, -Float.MAX_VALUE);

                String firstDot = null;
                String secondDot = null;
                String lastDot = null;
                for (int j = 0; j < dots.length; j++) {
                    String dotString = dots[j];
                    String[] dot = dotString.split(",");
                    if (dot.length != 2) {
                        continue;
                    }

                    // pickPoint only creates start at the first valid vertex, because firstDot is
                    // still null only then.
                    start = pickPoint(dot, start, firstDot);
                    firstDot = firstNonNull(firstDot, dots[j]);

                    lastDot = dots[j];
                    last = new PointF(MathUtils.stringToFloat(dot[0]),
                            MathUtils.stringToFloat(dot[1]));
                    // secondDot holds the previous valid vertex string, so hitLabel names both
                    // ends of the segment that was hit.
                    if (secondDot == null) {
                        secondDot = dots[j];
                    } else {
                        if (segmentHit(new PointF[]{last2, last}, new float[]{viewX, viewY}, false)) {
                            hitLabel = secondDot + ";" + dots[j];
                            hit = true;
                            break;
                        }
                        secondDot = dots[j];
                    }
                    last2 = last;
                }
                if (hit) {
                    return hit;
                }

                // Closing segment from the first to the last valid vertex. segmentHit only accepts
                // it when its useClose checks pass.
                if (segmentHit(new PointF[]{start, last}, new float[]{viewX, viewY}, true)) {
                    hitLabel = firstDot + ";" + lastDot;
                    return true;
                }
            }

            return hit;
        }

        /**
         * A tap hits when Obstacle.pointToSegDist puts it within 10 units of the segment. For the
         * closing segment, the extra checks mirror buildPath: both ends set, the ends distinct,
         * and shape type "3" or "1". Otherwise the closing segment never counts as a hit.
         */
        private boolean segmentHit(PointF[] dots, float[] positions, boolean useFirstLast) {
            PointF start = dots[0];
            PointF end = dots[1];

            float viewX = positions[0];
            float viewY = positions[1];

            boolean useClose = false;
            if (useFirstLast
                    && start.x != -Float.MAX_VALUE
                    && start.y != -Float.MAX_VALUE
                    && end.x != -Float.MAX_VALUE
                    && end.y != -Float.MAX_VALUE
                    && (start.x != end.x || start.y != end.y)
                    && ("3".equals(hitObstacle.getShapeType()) || "1".equals(hitObstacle.getShapeType()))) {
                useClose = true;
            }

            double distance = Obstacle.pointToSegDist(viewX, viewY, start, end.x, end.y);
            return MathUtils.compareDouble(distance, MathUtils.floatToDouble(10.0F)) <= 0
                    && (!useFirstLast || useClose);
        }

        @Override
        protected void onDown(float currentX, float currentY) {
            if (clickListener != null) {
                clickListener.onObstacleClick(hitObstacle, hitLabel);
            }

        }

        @Override
        public void recycle() {
            obstacles.clear();
            clickListener = null;
        }

        @Override
        public void reset() {
            obstacles.clear();
        }

        /**
         * Maps each valid vertex into view pixels, then clips each segment between consecutive
         * valid vertices and adds it to path as its own moveTo/lineTo pair. A segment fully
         * outside the margin adds nothing, which leaves a gap.
         */
        private void buildPath(String[] dots, String[] strArr, Obstacle obstacle) {
            PointF start = new PointF(-Float.MAX_VALUE, -Float.MAX_VALUE);
            PointF end = new PointF(-Float.MAX_VALUE, -Float.MAX_VALUE);
            PointF last = new PointF(-Float.MAX_VALUE, -Float.MAX_VALUE);
            // point is reused on every pass, so start, end and last copy its coordinates rather
            // than keep the reference.
            PointF point = new PointF(-Float.MAX_VALUE, -Float.MAX_VALUE);

            for (int i = 0; i < dots.length; i++) {
                String[] dot = dots[i].split(",");
                if (dot.length != 2) {
                    continue;
                }

                point.x = MathUtils.stringToFloat(dot[0]);
                point.y = MathUtils.stringToFloat(dot[1]);

                point.x = mapX(point.x);
                point.y = mapY(point.y);
                if (start.x == -Float.MAX_VALUE && start.y == -Float.MAX_VALUE) {
                    start.x = point.x;
                    start.y = point.y;
                }
                end.x = point.x;
                end.y = point.y;
                if (last.x == -Float.MAX_VALUE && last.y == -Float.MAX_VALUE) {
                    last.x = point.x;
                    last.y = point.y;
                } else {
                    clipSegment(last.x, last.y, point.x, point.y);
                    if (hasFullClip()) {
                        path.moveTo(clipX1, clipY1);
                        path.lineTo(clipX2, clipY2);
                    }

                    last.x = point.x;
                    last.y = point.y;
                }
            }
            // The closing segment runs from the last valid vertex back to the first, only for
            // shape types "3" or "1" and only when the two vertices differ. With a single vertex,
            // nothing is added at all.
            if (start.x != -Float.MAX_VALUE
                    && start.y != -Float.MAX_VALUE
                    && end.x != -Float.MAX_VALUE
                    && end.y != -Float.MAX_VALUE
                    && (start.x != end.x || start.y != end.y)
                    && ("3".equals(obstacle.getShapeType()) || "1".equals(obstacle.getShapeType()))) {
                clipSegment(end.x, end.y, start.x, start.y);
                if (hasFullClip()) {
                    path.moveTo(clipX1, clipY1);
                    path.lineTo(clipX2, clipY2);
                }
            }
        }

        private String firstNonNull(String val1, String val2) {
            return val1 == null ? val2 : val1;
        }

        /**
         * Returns a new point from dot while closePoint is null, and returns oldPoint unchanged
         * once it is set.
         */
        private PointF pickPoint(String[] dot, PointF oldPoint, String closePoint) {
            if (closePoint == null) {
                return new PointF(MathUtils.stringToFloat(dot[0]), MathUtils.stringToFloat(dot[1]));
            } else {
                return oldPoint;
            }
        }

        private boolean hasFullClip() {
            return clipX1 != -Float.MAX_VALUE
                    && clipX2 != -Float.MAX_VALUE
                    && clipY1 != -Float.MAX_VALUE
                    && clipY2 != -Float.MAX_VALUE;
        }

        private boolean hasStartClip() {
            return clipX1 != -Float.MAX_VALUE
                    && clipY1 != -Float.MAX_VALUE;
        }

        /**
         * Clips the segment to the box from -10 to viewWidth + 10 and -10 to viewHeight + 10, and
         * leaves the result in clipX1 to clipY2. An end inside the box is kept, and each end
         * outside is replaced by a border crossing. Example in a 100x100 view: (50,50)-(200,50)
         * keeps (50,50) and takes the right-border crossing (110,50).
         */
        private void clipSegment(float oriX1, float oriY1, float oriX2, float oriY2) {
            resetClip();

            hitX1 = hitX2 = hitY1 = hitY2 = -Float.MAX_VALUE;
            // When both ends lie beyond the same side, no part can be visible, so the border tests
            // are skipped and the clip stays unset.
            if (isOutside(oriX1, oriY1, oriX2, oriY2)) {
                return;
            }

            if (oriX1 >= -10 && oriX1 <= viewWidth + 10
                    && oriY1 >= -10 && oriY1 <= viewHeight + 10) {
                clipX1 = oriX1;
                clipY1 = oriY1;
            }
            if (oriX2 >= -10 && oriX2 <= viewWidth + 10
                    && oriY2 >= -10 && oriY2 <= viewHeight + 10) {
                if (hasStartClip()) {
                    clipX2 = oriX2;
                    clipY2 = oriY2;
                } else {
                    clipX1 = oriX2;
                    clipY1 = oriY2;
                }
            }
            if (hasFullClip()) {
                return;
            }

            intersectBorders(oriX1, oriY1, oriX2, oriY2);

            // With one end inside, the first crossing completes the segment. With neither end
            // inside, both crossings are used, and if fewer than two were found the clip stays
            // incomplete, so buildPath draws nothing.
            if (hasStartClip()) {
                clipX2 = hitX1;
                clipY2 = hitY1;
            } else {
                clipX1 = hitX1;
                clipY1 = hitY1;
                clipX2 = hitX2;
                clipY2 = hitY2;
            }
        }

        /**
         * Tests the segment against the four margin borders in the order top, bottom, left, right.
         * The first crossing fills hitX1/hitY1, and any later one overwrites hitX2/hitY2.
         */
        private void intersectBorders(float start1X, float start1Y, float end1X, float end1Y) {
            offsetX = start1X;
            offsetY = start1Y;
            deltaX1 = end1X - start1X;
            deltaY1 = end1Y - start1Y;
            drawTopEdge();
            drawBottomEdge();
            drawLeftEdge();
            drawRightEdge();
        }

        private void drawTopEdge() {
            intersectEdge(-10, -10, viewWidth + 10, -10);
        }

        private void drawBottomEdge() {
            intersectEdge(-10, viewHeight + 10, viewWidth + 10, viewHeight + 10);
        }

        private void drawLeftEdge() {
            intersectEdge(-10, -10, -10, viewHeight + 10);
        }

        private void drawRightEdge() {
            intersectEdge(viewWidth + 10, -10, viewWidth + 10, viewHeight + 10);
        }

        /**
         * Solves offset + param * delta1 = edge + param2 * delta2 with the 2D cross product d, and
         * skips parallel lines where d is 0. Both parameters within [0, 1] mean the crossing lies
         * on both the segment and the border.
         */
        private void intersectEdge(float start2X, float start2Y, float end2X, float end2Y) {
            this.edgeX = start2X;
            this.edgeY = start2Y;
            this.deltaX2 = end2X - start2X;
            this.deltaY2 = end2Y - start2Y;

            d = deltaX1 * deltaY2 - deltaX2 * deltaY1;
            if (MathUtils.compareFloat(d, 0) == 0) {
                return;
            }

            param = ((edgeX - offsetX) * deltaY2 - deltaX2 * (edgeY - offsetY)) / d;
            param2 = ((edgeX - offsetX) * deltaY1 - deltaX1 * (edgeY - offsetY)) / d;
            if (MathUtils.compareFloat(param, 0) >= 0
                    && MathUtils.compareFloat(1, param) >= 0
                    && MathUtils.compareFloat(param2, 0) >= 0
                    && MathUtils.compareFloat(1, param2) >= 0) {
                if (hitX1 == -Float.MAX_VALUE && hitY1 == -Float.MAX_VALUE) {
                    hitX1 = offsetX + param * deltaX1;
                    hitY1 = offsetY + param * deltaY1;
                } else {
                    hitX2 = offsetX + param * deltaX1;
                    hitY2 = offsetY + param * deltaY1;
                }
            }
        }

        /**
         * True when both ends lie past the same margin side. Segments that cross a corner region
         * still go on to the border tests.
         */
        private boolean isOutside(float oriX1, float oriY1, float oriX2, float oriY2) {
            return ((oriX1 < -10 && oriX2 < -10) || (oriX1 > viewWidth + 10 && oriX2 > viewWidth + 10))
                    || ((oriY1 < -10 && oriY2 < -10) || (oriY1 > viewHeight + 10 && oriY2 > viewHeight + 10));
        }

        private void resetClip() {
            clipX1 = -Float.MAX_VALUE;
            clipX2 = -Float.MAX_VALUE;
            clipY1 = -Float.MAX_VALUE;
            clipY2 = -Float.MAX_VALUE;
        }
    }

    public interface HotMapMarkListener {
        void onMarkClick(HotMapMark mark, String sn);

        void onMarkLongPress(HotMapMark mark, String sn);

        void onStartTesting(HotMapMark mark);

        void onStopTesting();
    }

    /**
     * Keeps heat-map marks grouped by key and draws each group's route with arrowheads, the mark
     * icons with "group-index" labels, and a card over the pending mark. It also turns taps into
     * HotMapMarkListener calls. The methods that change marksByKey or pendingMark, and the drawing
     * of routes and marks, synchronize on lock.
     */
    private class HotMapLayer extends ProjectItem {
        /**
         * The zero-length array serves only as the monitor object.
         */
        private final byte[] lock = new byte[0];
        private Bitmap startIcon, arrowIcon, roamIcon;
        private Bitmap confirmIcon;
        private Bitmap cancelIcon;
        private Path path = new Path();
        private HotMapMarkListener markListener;
        private HotMapMark selectedMark;
        /**
         * The mark last added by addMark. Status -1 shows the confirm and cancel icons and status
         * 1 shows the cancel-testing text. While it is set, every touch goes to its card.
         */
        private HotMapMark pendingMark;
        private String selectedKey;
        private float confirmWidth = 0f;
        private float confirmHeight = 0f;
        private float cancelWidth = 0f;
        private float cancelHeight = 0f;
        /**
         * Insertion order matters here: label numbers follow the order in which keys were first
         * put.
         */
        private Map<String, List<HotMapMark>> marksByKey = new LinkedHashMap<>(16);
        /**
         * One list of label bitmaps per key, grown in drawMarks and never shrunk here, so labels
         * are reused across redraws.
         */
        private List<List<HotMapLabel>> labelLists = new ArrayList<>();

        HotMapLayer() {
            setLayer(40);
            setIndex(40);
            startIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.marker_start_icon);
            roamIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_planner_roam);
            //卡片的宽高
            confirmWidth = DensityUtil.dpToPx(73f);
            confirmHeight = DensityUtil.dpToPx(32f);
            //图标大小
            cancelWidth = DensityUtil.dpToPx(12f);
            cancelHeight = DensityUtil.dpToPx(12f);
            Matrix matrix = new Matrix();
            Bitmap temp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.quick_operation);
            // The card bitmap is scaled to 73x32 dp in pixels, and the confirm and cancel icons
            // below to 12x12 dp.
            matrix.setScale(1f * confirmWidth / temp.getWidth(), 1f * confirmHeight / temp.getHeight());
            arrowIcon = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
            matrix.reset();
            //要转换的目标图标
            Bitmap temp2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.confirm_acceptance);
            Bitmap temp3 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.cancel_acceptance);
            matrix.setScale(1f * cancelWidth / temp2.getWidth(), 1f * cancelHeight / temp2.getHeight());
            confirmIcon = Bitmap.createBitmap(temp2, 0, 0, temp2.getWidth(), temp2.getHeight(), matrix, true);
            matrix.reset();
            matrix.setScale(1f * cancelWidth / temp3.getWidth(), 1f * cancelHeight / temp3.getHeight());
            cancelIcon = Bitmap.createBitmap(temp3, 0, 0, temp3.getWidth(), temp3.getHeight(), matrix, true);
        }

        /**
         * Used by the card's cancel area and when no location provider is enabled, as well as by
         * removePendingHotMapMark.
         */
        public void removePendingMark() {
            synchronized (lock) {
                if (pendingMark == null) {
                    return;
                }

                // Every key's list is searched until the mark is found. pendingMark is cleared
                // either way.
                for (List<HotMapMark> list : marksByKey.values()) {
                    if (list != null && list.remove(pendingMark)) {
                        break;
                    }
                }

                pendingMark = null;
            }
        }

        /**
         * Only the list under sn is searched, and an unknown key or a null mark changes nothing.
         * pendingMark is left as it is, even when it is the mark removed.
         */
        public void removeMark(HotMapMark mark, String sn) {
            synchronized (lock) {
                if (marksByKey == null || !marksByKey.containsKey(sn)) {
                    return;
                }

                List<HotMapMark> marks = marksByKey.get(sn);
                if (marks != null && mark != null) {
                    marks.remove(mark);
                }
            }
        }

        /**
         * Drops only the pending reference. The mark stays in its group and is drawn as a normal
         * mark, and taps reach hitMark again.
         */
        public void clearPending() {
            synchronized (lock) {
                pendingMark = null;
            }
        }

        /**
         * Reads pendingMark without taking the lock.
         */
        public boolean hasPendingConfirm() {
            return pendingMark != null && pendingMark.getStatus() == -1;
        }

        public boolean isTesting() {
            return pendingMark != null && pendingMark.getStatus() == 1;
        }

        /**
         * Entries are copied in the argument's iteration order, but the same list objects are
         * stored, so later changes to them show on the next draw.
         */
        public void setMarks(Map<String, List<HotMapMark>> marks) {
            synchronized (lock) {
                marksByKey.clear();
                if (marks == null || marks.isEmpty()) {
                    return;
                }
                for (Map.Entry<String, List<HotMapMark>> entry : marks.entrySet()) {
                    marksByKey.put(entry.getKey(), entry.getValue());
                }
            }
        }

        public void setMarkListener(HotMapMarkListener listener) {
            markListener = listener;
        }

        /**
         * The new mark becomes pending and is appended to its key's list, which is created on
         * first use. A new key goes to the end of the map. Putting
         * a mark under an older key does not move that key.
         */
        public void addMark(HotMapMark mark, String sn) {
            synchronized (lock) {
                pendingMark = mark;
                if (marksByKey != null) {
                    if (!marksByKey.containsKey(sn)) {
                        marksByKey.put(sn, new ArrayList<HotMapMark>());
                    }
                    if (marksByKey.get(sn) != null) {
                        marksByKey.get(sn).add(pendingMark);
                    }
                }
            }
        }

        //多个AP的时候 在当前ap中的索引
        private void drawMarks(Canvas canvas, Paint paint, List<HotMapMark> listMarkers, int labelIndex) {
            // labelIndex starts at the passed 0 and counts only groups that have marks, and it
            // picks that group's label list. Labels read "n-m", with n = labelIndex + 1 and m the
            // mark's position. Example: the third mark of the second non-empty group shows "2-3".
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(25.0f);
            paint.setColor(Color.BLACK);
            synchronized (lock) {
                // Makes sure one label list exists per key before any list is indexed.
                if ((marksByKey.keySet().size() - labelLists.size()) > 0) {
                    for (int i = (marksByKey.keySet().size() - labelLists.size()); i > 0; i--) {
                        labelLists.add(new ArrayList<HotMapLabel>());
                    }
                }
                for (Map.Entry<String, List<HotMapMark>> entry : marksByKey.entrySet()) {
                    //单个AP
                    List<HotMapMark> marks = entry.getValue();
                    if (marks == null || marks.isEmpty()) {
                        continue;
                    }
                    // Only missing labels are created. Existing labels keep their text when marks
                    // are removed, so a label follows the list position, not the mark.
                    if (marks.size() - labelLists.get(labelIndex).size() > 0) {
                        for (int j = (marks.size() - labelLists.get(labelIndex).size()); j > 0; j--) {
                            HotMapLabel apLabel = new HotMapLabel();
                            apLabel.measureLabel(paint, Bitmap.Config.ARGB_8888, labelIndex + 1, labelLists.get(labelIndex).size());
                            labelLists.get(labelIndex).add(apLabel);
                        }
                    }

                    for (int k = 0; k < marks.size(); k++) {
                        HotMapMark mark = marks.get(k);
                        // Icons are centred on the mark using startIcon's size, for the roam icon
                        // too.
                        translate(mark.getPointX() - startIcon.getWidth() / 2f,
                                mark.getPointY() - startIcon.getHeight() / 2f);
                        canvas.drawBitmap(mark.getLocationType() == 1 ? roamIcon : startIcon, transformMatrix, paint);

                        // The label is centred horizontally, with its top edge half a label height
                        // below the mark point.
                        translate(marks.get(k).getPointX() - labelLists.get(labelIndex).get(k).labelBitmap.getWidth() / 2f,
                                marks.get(k).getPointY() + labelLists.get(labelIndex).get(k).labelBitmap.getHeight() / 2f);
                        canvas.drawBitmap(labelLists.get(labelIndex).get(k).labelBitmap, transformMatrix, paint);
                    }
                    labelIndex++;
                }

            }
            // The paint is left in the card-text state that drawPendingMark relies on, so its
            // measureText and font metrics use the 12 sp size.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtil.spToPx(12f));
            paint.setColor(Color.parseColor("#FF3B30"));
        }

        // 绘制待处理标记的操作卡片
        private void drawPendingMark(Canvas canvas, Paint paint) {
            // The card's bottom sits one scaled start-icon height above the mark point. For status
            // -1, the confirm icon starts 12 dp right of the centre and the cancel icon ends 12 dp
            // left of it, both 6 dp below the card top. For status 1, the cancel-testing text is
            // centred in the card and lifted 5 dp.
            if (pendingMark != null) {
                canvas.drawBitmap(arrowIcon, mapX(pendingMark.getPointX()) - arrowIcon.getWidth() / 2f,
                        mapY(pendingMark.getPointY()) - startIcon.getHeight() * scale - arrowIcon.getHeight(), paint);
                if (pendingMark.getStatus() == -1) {
                    canvas.drawBitmap(confirmIcon, mapX(pendingMark.getPointX()) + DensityUtil.dpToPx(12f),
                            mapY(pendingMark.getPointY()) - startIcon.getHeight() * scale - arrowIcon.getHeight() + DensityUtil.dpToPx(6f), paint);
                    canvas.drawBitmap(cancelIcon, mapX(pendingMark.getPointX()) - confirmIcon.getWidth() - DensityUtil.dpToPx(12f),
                            mapY(pendingMark.getPointY()) - startIcon.getHeight() * scale - arrowIcon.getHeight() + DensityUtil.dpToPx(6f), paint);
                } else if (pendingMark.getStatus() == 1) {
                    String text = ResourceUtil.getString(R.string.acceptance_cancel_testing, context);
                    float textWidth = paint.measureText(text);
                    float baseY = -paint.getFontMetricsInt().top;
                    float lineSpacing = paint.getFontSpacing();
                    canvas.drawText(text, mapX(pendingMark.getPointX()) - textWidth / 2f,
                            mapY(pendingMark.getPointY()) - startIcon.getHeight() * scale - arrowIcon.getHeight() + baseY + ((float) arrowIcon.getHeight() - lineSpacing) / 2 - DensityUtil.dpToPx(5f), paint);
                }
            }
        }

        /**
         * The order matters: routes go under the marks, and drawMarks leaves the paint set up for
         * the pending card drawn last.
         */
        @Override
        public void draw(Canvas canvas, Paint paint) {
            //绘制路径
            drawRouteLayer(canvas, paint, null);
            drawMarks(canvas, paint, null, 0);
            drawPendingMark(canvas, paint);
        }

        //画线实现路线绘制
        private void drawRouteLayer(Canvas canvas, Paint paint, List<HotMapMark> marks) {
            paint.setAntiAlias(true);
            paint.setColor(getResources().getColor(R.color.line_green));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(2.0f);
            synchronized (lock) {
                drawRoutes(canvas, paint);
            }
        }

        /**
         * For each group with two or more marks, draws a line between consecutive marks and a
         * filled arrowhead at the later mark of each pair. Pairs at the same position are skipped.
         */
        private void drawRoutes(Canvas canvas, Paint paint) {
            for (Map.Entry<String, List<HotMapMark>> entry : marksByKey.entrySet()) {
                List<HotMapMark> listMarkers = entry.getValue();
                if (listMarkers == null || listMarkers.isEmpty()) {
                    continue;
                }
                if(listMarkers.size()<2){
                    continue;
                }
                //单个路径
                for (int i = 0; i < listMarkers.size() - 1; i++) {
                    float startX = listMarkers.get(i).getPointX();
                    float startY = listMarkers.get(i).getPointY();
                    float endX = listMarkers.get(i + 1).getPointX();
                    float endY = listMarkers.get(i + 1).getPointY();
                    if (MathUtils.compareDouble(startX, endX) == 0 && MathUtils.compareDouble(startY, endY) == 0) {
                        continue;
                    }
                    canvas.drawLine(mapX(startX), mapY(startY), mapX(endX), mapY(endY), paint);

                    // Each arrow side is the segment direction rotated by ±atan(0.4) and set to
                    // length sqrt(725), so it ends 25 units back along the line and 10 to the
                    // side. These offsets are computed before mapX/mapY are applied.
                    double angle = Math.atan(0.4F);
                    double sq = Math.sqrt(725.0);
                    double[] arrowRightA = computeArrowOffset(endX - startX, endY - startY, angle, true, sq);
                    double[] arrowLeftA = computeArrowOffset(endX - startX, endY - startY, -angle, true, sq);
                    path.reset();
                    path.moveTo(mapX(endX), mapY(endY));
                    path.lineTo(mapX(MathUtils.toFloat(endX - arrowRightA[0])),
                            mapY(MathUtils.toFloat(endY - arrowRightA[1])));
                    path.lineTo(mapX(MathUtils.toFloat(endX - arrowLeftA[0])),
                            mapY(MathUtils.toFloat(endY - arrowLeftA[1])));
                    path.close();
                    canvas.drawPath(path, paint);
                }
            }
        }

        /**
         * Rotates (deltaX, deltaY) by angle and, when scaleLen is true, rescales the result to
         * length len. A zero vector stays zero, and with scaleLen false the result is {0, 0}.
         */
        private double[] computeArrowOffset(float deltaX, float deltaY, double angle, boolean scaleLen, double len) {
            double[] offset = new double[2];
            double x = deltaX * Math.cos(angle) - deltaY * Math.sin(angle);
            double y = deltaX * Math.sin(angle) + deltaY * Math.cos(angle);

            if (scaleLen) {
                double mold = Math.sqrt(x * x + y * y);
                if (MathUtils.compareDouble(0, mold) != 0) {
                    x = x / mold * len;
                    y = y / mold * len;
                }
                offset[0] = x;
                offset[1] = y;
            }

            return offset;
        }

        @Override
        public boolean hitTest(float viewX, float viewY) {
            synchronized (lock) {
                return onHitTest(viewX, viewY);
            }
        }

        /**
         * While a mark is pending, every touch is claimed and the selection is cleared, so onDown
         * can only act on the card.
         */
        private boolean onHitTest(float viewX, float viewY) {
            boolean hit = false;

            if (pendingMark != null) {
                selectedMark = null;
                selectedKey = null;
                hit = true;
            } else {
                hit = hitMark(viewX, viewY, hit);
            }

            if (!hit) {
                selectedMark = null;
                selectedKey = null;
            }
            return hit;
        }

        /**
         * Returns at the first group with a matching mark. On a miss, selectedKey and selectedMark
         * hold the last entry tested until onHitTest clears them.
         */
        private boolean hitMark(float viewX, float viewY, boolean hit) {
            for (Map.Entry<String, List<HotMapMark>> entry : marksByKey.entrySet()) {
                List<HotMapMark> listMarkers = entry.getValue();
                if (listMarkers == null || listMarkers.isEmpty()) {
                    continue;
                }

                selectedKey = entry.getKey();
                int len = listMarkers.size();
                for (int i = 0; i < len; i++) {
                    selectedMark = listMarkers.get(i);
                    // The hit box is 21 units each way around the mark point. selectedKey and
                    // selectedMark are left at the match for onDown and onLongPress.
                    if (Math.abs(viewX - selectedMark.getPointX()) < 21
                            && Math.abs(viewY - selectedMark.getPointY()) < 21) {
                        hit = true;
                        break;
                    }
                }
                if (hit) {
                    return hit;
                }
            }

            return hit;
        }

        @Override
        protected void onDown(float currentX, float currentY) {
            dispatchClick(currentX, currentY);
        }

        private void dispatchClick(float currentX, float currentY) {
            if (markListener == null) {
                return;
            }

            if (pendingMark != null) {
                handlePendingAction(currentX, currentY);
            } else if (selectedMark != null && selectedKey != null) {
                markListener.onMarkClick(selectedMark, selectedKey);
            }
        }

        /**
         * For status -1, the card's left half cancels and its right half confirms, within its top
         * three quarters. Confirming needs the GPS or network location provider enabled. With
         * neither enabled, a tip dialog is shown and the pending mark is removed instead of
         * starting the test.
         */
        private void handlePendingAction(float currentX, float currentY) {
            if (pendingMark.getStatus() == -1) {
                //取消区域
                if (Math.abs(mapX(currentX) - (mapX(pendingMark.getPointX()) - MathUtils.intToFloat(arrowIcon.getWidth() / 4)))
                        < MathUtils.intToFloat(arrowIcon.getWidth() / 4)
                        && Math.abs(mapY(currentY) - (mapY(pendingMark.getPointY()) - startIcon.getHeight() * scale - arrowIcon.getHeight() + MathUtils.intToFloat(arrowIcon.getHeight() * 3 / 8))) < MathUtils.intToFloat(arrowIcon.getHeight() * 3 / 8)) {
                    removePendingMark();
                } else if (Math.abs(mapX(currentX) - (mapX(pendingMark.getPointX()) + MathUtils.intToFloat(arrowIcon.getWidth() / 4)))
                        < MathUtils.intToFloat(arrowIcon.getWidth() / 4) && Math.abs(mapY(currentY) - (mapY(pendingMark.getPointY()) - startIcon.getHeight() * scale - arrowIcon.getHeight() + MathUtils.intToFloat(arrowIcon.getHeight() * 3 / 8))) < MathUtils.intToFloat(arrowIcon.getHeight() * 3 / 8)) {
                    //确认测试区域
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    boolean hasGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean hasNetWork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if (!hasGps && !hasNetWork) {
                        String markerLocation = ResourceUtil.getString(
                                com.huawei.acceptance.modulewifitool.R.string.acceptance_wifi_open_tip, context);
                        TipDialog3 tipDialog3 = new TipDialog3(context, markerLocation);
                        tipDialog3.show();
                        removePendingMark();
                    } else {
                        markListener.onStartTesting(pendingMark);
                    }
                }
            } else if (pendingMark.getStatus() == 1) {
                // For status 1, the box spans the card's width and runs from its top down to a
                // quarter of its height above the bottom. The pending mark is not changed here.
                if (Math.abs(mapX(currentX) - mapX(pendingMark.getPointX()))
                        < MathUtils.intToFloat(arrowIcon.getWidth() / 2)
                        && Math.abs(mapY(currentY) - (mapY(pendingMark.getPointY()) - startIcon.getHeight() * scale - MathUtils.intToFloat(arrowIcon.getHeight() * 5 / 8))) < MathUtils.intToFloat(arrowIcon.getHeight() * 3 / 8)) {
                    markListener.onStopTesting();
                }
            }
        }

        @Override
        protected void onLongPress(float upX, float upY) {
            // Long presses are reported only for a mark that hitTest selected, so none while a
            // mark is pending.
            if (markListener != null && selectedMark != null && selectedKey != null) {
                markListener.onMarkLongPress(selectedMark, selectedKey);
            }
        }

        @Override
        public void recycle() {
            reset();
        }

        /**
         * Clears only the groups. pendingMark, the listener, the icons and the cached labels stay.
         */
        @Override
        public void reset() {
            synchronized (lock) {
                marksByKey.clear();
            }
        }

        //每个index 是一个ap的标签
        private class HotMapLabel {
            Bitmap labelBitmap;

            String label;

            float width;

            int labelHeight = 0;

            int baseline = 0;

            /**
             * Builds the text from mapTime and labelIndex + 1, caches its width and font metrics,
             * and renders it at once.
             */
            void measureLabel(Paint paint, Bitmap.Config config, int mapTime, int labelIndex) {
                this.label = mapTime + "-" + (labelIndex + 1);
                this.width = paint.measureText(this.label);
                labelHeight = (int) paint.getFontSpacing();
                baseline = -paint.getFontMetricsInt().top;
                renderLabel(paint, config);
            }

            /**
             * The old bitmap is recycled before the new one replaces it. The new bitmap is exactly
             * the text's width and one line high.
             */
            void renderLabel(Paint paint, Bitmap.Config config) {
                if (labelBitmap != null) {
                    labelBitmap.recycle();
                    labelBitmap = null;
                }
                labelBitmap = Bitmap.createBitmap((int) width, labelHeight, config);
                Canvas canvas = new Canvas(labelBitmap);
                canvas.drawText(label, 0f, baseline, paint);
            }
        }
    }

    @Override
    public void setHotMapMarkData(Map<String, List<HotMapMark>> map) {
        hotMapLayer.setMarks(map);
        postInvalidateSafely();
    }

    public void setHotMapMarkDrawable(boolean isDrawable) {
        hotMapLayer.setDrawable(isDrawable);
    }

    @Override
    public void clearPendingHotMapMark() {
        hotMapLayer.clearPending();
        postInvalidateSafely();
    }

    public void setHotMapMarkClickable(boolean isClickable) {
        hotMapLayer.setTouchable(isClickable);
    }

    @Override
    public void removePendingHotMapMark() {
        hotMapLayer.removePendingMark();
        postInvalidateSafely();
    }

    public boolean hasPendingHotMapMark() {
        return hotMapLayer.hasPendingConfirm();
    }

    @Override
    public boolean isHotMapTesting() {
        return hotMapLayer.isTesting();
    }

    @Override
    public void removeHotMapMark(HotMapMark mark, String sn) {
        hotMapLayer.removeMark(mark, sn);
        postInvalidateSafely();
    }

    public void setOnObstacleTestListener(ObstacleTestListener obstacleTestListener) {
        quickOperationLayer.setListener(obstacleTestListener);
    }

    /**
     * The added mark becomes the pending one, so the following taps go to its card until it is
     * cleared or removed.
     */
    public void addHotMapMark(HotMapMark mark, String sn) {
        hotMapLayer.addMark(mark, sn);
        postInvalidateSafely();
    }

    public void setHotMapMarkListener(HotMapMarkListener hotMapMarkListener) {
        hotMapLayer.setMarkListener(hotMapMarkListener);
    }

    /**
     * WiFi7 AP 图标颜色
     */
    enum ApColor {
        /**
         * Each constant pairs a color code, which findIconByColor matches, with its icon resource.
         * WIFI7_BLUE is the fallback for unknown codes.
         */
        WIFI7_BLUE("1", R.mipmap.planner_wifi7),
        WIFI7_RED("2", R.mipmap.planner_wifi7_2),
        WIFI7_GREEN("3", R.mipmap.planner_wifi7_3),
        WIFI7_YELLOW("4", R.mipmap.planner_wifi7_4),
        WIFI7_BLACK("5", R.mipmap.planner_wifi7_5);

        String color;
        int icon;

        ApColor(String color, int icon) {
            this.color = color;
            this.icon = icon;
        }

        public String getColor2() {
            return color;
        }

        public int getIcon() {
            return icon;
        }
    }
}
