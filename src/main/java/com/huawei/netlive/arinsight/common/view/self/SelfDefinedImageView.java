/*
 * Lets the user annotate a bitmap shown in an ImageView with rectangles, circles, text, arrows and
 * freehand strokes, drawing the stored shapes and then the one being edited on top. Touch events
 * write the touch point and its delta into a shared ShapeGeometry, then go to down, move and up
 * handlers. These handlers hit-test the current shape to start a drag or a resize, or they extend
 * a stroke or an arrow, and then invalidate the view. Drawing reads the same geometry back:
 * drawCurrentShape rebuilds drawBounds and boundsRect from the location and size, and the next
 * touch uses them for hit tests and clamping. setBitmap must run before setType or setDrawText,
 * because both position the shape over sourceBitmap, and setType also loads the zoom icon that
 * rectangle drawing needs.
 */
package com.huawei.netlive.arinsight.common.view.self;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Size;

import com.huawei.netlive.arinsight.common.R;
import com.huawei.netlive.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapLoader;
import unnamed.FloatSize;
import unnamed.ScaleMath;
import unnamed.ShapeGeometry;
import unnamed.ShapeItem;
import unnamed.TextStrokeRenderer;
import unnamed.Vector22;

@SuppressLint("AppCompatCustomView")
public class SelfDefinedImageView extends ImageView {
    private static final String LOG_TAG = "common_SelfDefinedImageView";

    /**
     * Shapes in insertion order. RECT, CIRCLE and TEXT items are added as soon as they become
     * current, and PATH and arrow items are added on touch-down, so the list usually also holds
     * currentShape, which drawAllShapes skips.
     */
    public List<ShapeItem> shapes = new ArrayList<>();

    /**
     * Shared paint that every draw helper and measureTextLayout reconfigure, so each user must set
     * the fields it relies on; drawAllShapes resets it between items.
     */
    private final Paint paint = new Paint(Paint.DITHER_FLAG);

    /**
     * Holds the positional state: the touch point and its delta, the location and size of the
     * edited box, the arrow start and end points, and the text rectangle size.
     */
    private final ShapeGeometry geometry = new ShapeGeometry();

    private Bitmap zoomIcon;

    /**
     * True while a touch moves the current shape; the down hit tests set it and touch-up clears
     * it.
     */
    private boolean dragging;

    /**
     * Current tool; it stays null until setType, setDefaultType or setDrawText, and a null value
     * falls through to the logging or stroke branches.
     */
    private ActionType actionType = null;

    private Path path;

    /**
     * Hit-test rectangle. updateText pads it by 15 px around text; for a rectangle it is inset by
     * 5 px and then mapped through the canvas rotation and scale during drawing.
     */
    private RectF boundsRect;

    private Bitmap sourceBitmap;

    private ShapeItem currentShape;

    /**
     * Colour given to new shapes, and to the current shape on each refreshing draw.
     */
    private int defaultColor = Color.RED;

    private int currentColor = Color.RED;

    /**
     * Unrotated box of the current shape in view coordinates, rebuilt on every draw or text
     * update; drag targets and circle clamping start from it.
     */
    private RectF drawBounds = null;

    /**
     * Pointers down during a text gesture; two or more make handleMultiTouch consume the event as
     * a pinch.
     */
    private int pointerCount = 0;

    /**
     * Span between the two pointers at the last applied pinch step, in pixels.
     */
    private double pinchDistance;

    private StaticLayout textLayout;

    /**
     * When false, the next drawCurrentShape keeps the current paint and shape colour and then sets
     * this back to true, so the skip lasts one frame.
     */
    private boolean refreshTag = true;

    /**
     * True while a touch move resizes the current rectangle or circle instead of moving it.
     */
    private boolean resizing;

    /**
     * Circle radius in pixels; checkCircleHit and updateCircle set it, and it draws the current
     * circle.
     */
    private float radius;

    public SelfDefinedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the zoom handle bitmap once, then recenters the edit box over the bitmap using
     * whatever size the geometry holds at that moment.
     */
    public void initZoomIcon() {
        if (zoomIcon == null) {
            zoomIcon = BitmapLoader.decodeResource(getResources(), R.drawable.common_graffiti_zoom);
        }
        centerImage();
    }

    /**
     * centerImage
     */
    public void centerImage() {
        // Centers a box of the current image size over the bitmap's pixel grid: a 1000x800 bitmap
        // and a 240x240 box give the location (380, 280). sourceBitmap must already be set.
        float widthOffset = sourceBitmap.getWidth() / 2F - getImageWidth() / 2F;
        float heightOffset = sourceBitmap.getHeight() / 2F - getImageHeight() / 2F;

        geometry.setLocation(new Vector22(widthOffset, heightOffset));
    }

    /**
     * moveRectLocation
     * @param xCoordinate x
     * @param yCoordinate y
     * @param dx dx
     * @param dy dy
     */
    public void moveRectLocation(float xCoordinate, float yCoordinate, float dx, float dy) {
        // The location is stored before clamping, and each clamp reads bounds from the last draw,
        // so a move past an edge is corrected against the previous frame's box; dx and dy are only
        // logged.
        geometry.setLocation(new Vector22(xCoordinate, yCoordinate));
        if (actionType == ActionType.CIRCLE) {
            clampRectToView();
        } else if (actionType == ActionType.RECT) {
            clampRectWithMargin(0);
        } else if (actionType == ActionType.TEXT) {
            repositionText();
        } else {
            LogUtils.info(LOG_TAG,
                "moveRectLocation,xCoordinate:" + xCoordinate + "yCoordinate:" + yCoordinate + ",dx:" + dx + ",dy:"
                    + dy);
        }
    }

    // Keeps the current text inside the drawable area and the view height.
    private void repositionText() {
        // The layout is rebuilt first because the vertical clamp uses its wrapped height, and
        // updateText refreshes drawBounds and boundsRect at the unclamped location. In a view 1000
        // px high with a layout 120 px high, a top of 950 becomes 1000 - 120 - 5 = 875, and a
        // negative top becomes 5.
        if (currentShape == null || TextUtils.isEmpty(currentShape.getText())) {
            return;
        }
        buildTextLayout();
        float curLeft = getLTXLoc();
        float curTop = getLTYLoc();
        updateText(currentShape.getText());
        curLeft = clampTextLeft(curLeft);
        final int viewHeight = getHeight();
        if (curTop < 0) {
            curTop = 5;
        } else if (curTop > viewHeight || curTop + textLayout.getHeight() > viewHeight) {
            curTop = viewHeight - textLayout.getHeight() - 5;
        } else {
            LogUtils.warn(LOG_TAG, "measureTextPointBounds,curLeft:" + curLeft + ",curTop:" + curTop);
        }
        geometry.setLocation(new Vector22(curLeft, curTop));
    }

    private float clampTextLeft(float curLeft) {
        // matrixLeft is where the image starts horizontally in the view and drawRight is its right
        // edge, so the text is kept over the displayed image. With matrixLeft 40 and a 500 px
        // drawable at scale 2, drawRight is 1040, and 300 px of text at left 900 moves to 740.
        final float textRectWidth = getTextRectWidth();
        final float matrixLeft = getMatrixValues()[Matrix.MTRANS_X];
        final float drawRight = matrixLeft + getDrawAreaWidth();
        // When the text width exceeds drawRight, the text is pinned to matrixLeft with no further
        // checks.
        if (textRectWidth > drawRight) {
            return matrixLeft;
        }
        // Only a negative left is pulled to matrixLeft; a left between 0 and matrixLeft stays
        // unless the right-edge rule moves it.
        if (curLeft < 0) {
            curLeft = matrixLeft;
        }
        if (curLeft + textRectWidth > drawRight) {
            curLeft = drawRight - textRectWidth;
        }
        return curLeft;
    }

    /**
     * Width is read from the Y component and height from the X component of the text rect size;
     * any code that writes textRectSize must follow the same mapping.
     */
    private float getTextRectWidth() {
        return geometry.getTextRectSize().getY();
    }

    private float getTextRectHeight() {
        return geometry.getTextRectSize().getX();
    }

    private int getDrawAreaWidth() {
        // Displayed width of the drawable: its bounds width times the matrix X scale, truncated to
        // int. getDrawable must be non-null, so a bitmap must be set.
        return (int) (getDrawable().getBounds().width() * getMatrixValues()[Matrix.MSCALE_X]);
    }

    private float[] getMatrixValues() {
        // Copies the nine image-matrix values into a new array on each call; callers index it with
        // the Matrix constants.
        Matrix matrix = getImageMatrix();
        float[] matrixArray = new float[9];
        matrix.getValues(matrixArray);
        return matrixArray;
    }

    /**
     * updateText.
     * @param text text
     */
    public void updateText(String text) {
        // Bounds come from the geometry location, not from the shape's start point. A left of 100,
        // a top of 200 and a 300x60 text rect give drawBounds (100, 200, 400, 260) and boundsRect
        // (85, 185, 415, 275); the 15 px pad enlarges the touch target.
        measureTextLayout(text);
        float curLeft = getLTXLoc();
        float curTop = getLTYLoc();
        float textRectWidth = getTextRectWidth();
        float textRectHeight = getTextRectHeight();
        drawBounds = new RectF(curLeft, curTop, curLeft + textRectWidth, curTop + textRectHeight);
        boundsRect = new RectF(curLeft - 15, curTop - 15, curLeft + textRectWidth + 15, curTop + textRectHeight + 15);
    }

    private void measureTextLayout(String text) {
        // As a side effect this sets the shared paint to the shape's text settings, which later
        // draws must override.
        paint.setTextSize(currentShape.getTextSize());
        paint.setColor(currentShape.getColor());
        paint.setStrokeWidth(currentShape.getStrokeWidth());
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // String.split drops trailing empty strings, so trailing newlines add no height; empty
        // lines in the middle count toward the height but not the width.
        String[] lines = text.split("\\n");
        int maxWidth = 0;
        for (String temp : lines) {
            if (!TextUtils.isEmpty(temp)) {
                maxWidth = Math.max(maxWidth, (int) paint.measureText(temp));
            }
        }

        // The line height is truncated to int before the multiplication: an ascent of -44.5 and a
        // descent of 11.7 give 56, so three lines are 168 px.
        int totalHeight = (int) (fontMetrics.descent - fontMetrics.ascent) * lines.length;
        geometry.setTextRectSize(new FloatSize(maxWidth, totalHeight));
    }

    private void buildTextLayout() {
        // A new TextPaint leaves the shared paint untouched. Lines wrap at the displayed image
        // width, so the layout can be taller than the unwrapped height from measureTextLayout.
        // currentShape's text must be non-null.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(currentShape.getColor());
        textPaint.setStrokeWidth(currentShape.getStrokeWidth());
        textPaint.setTextSize(currentShape.getTextSize());
        textLayout = StaticLayout.Builder.obtain(currentShape.getText(), 0, currentShape.getText().length(), textPaint,
            getDrawAreaWidth()).setLineSpacing(0, 1).setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        // super draws the image first, so the shapes lie on top of it.
        super.onDraw(canvas);
        drawContent(canvas);
    }

    private void drawAllShapes(Canvas canvas) {
        for (ShapeItem shapeItem : shapes) {
            // The edited shape is skipped here and drawn by drawCurrentShape from the live
            // geometry; the match uses ShapeItem.equals.
            if (shapeItem.equals(currentShape)) {
                continue;
            }
            // The reset stops one shape's style, cap or join from carrying over to the next.
            paint.reset();
            drawShape(canvas, shapeItem);
        }
    }

    private void drawShape(Canvas canvas, ShapeItem shapeItem) {
        // Any type other than RECT, CIRCLE, TEXT and ARROWHEADLINE, PATH included, is drawn as a
        // stroked path.
        switch (shapeItem.getActionType()) {
            case RECT:
                drawRectShape(canvas, shapeItem);
                break;
            case CIRCLE:
                drawCircleShape(canvas, shapeItem);
                break;
            case TEXT:
                TextStrokeRenderer.getInstance().drawText(canvas, shapeItem, getMatrixValues(), getDrawAreaWidth());
                break;
            case ARROWHEADLINE:
                drawFilledArrow(canvas, shapeItem);
                break;
            default:
                drawPathShape(canvas, shapeItem);
        }
    }

    private void drawFilledArrow(Canvas canvas, ShapeItem shapeItem) {
        // FILL makes the arrowhead triangle solid; Canvas strokes lines whatever the style, so the
        // shaft still uses the stroke width.
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(shapeItem.getStrokeWidth());
        paint.setColor(shapeItem.getColor());
        drawArrowLine(canvas, getShapeLeft(shapeItem), getShapeTop(shapeItem), getShapeRight(shapeItem),
            getShapeBottom(shapeItem));
    }

    private void drawCircleShape(Canvas canvas, ShapeItem shapeItem) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(shapeItem.getColor());
        paint.setStrokeWidth(shapeItem.getStrokeWidth());
        // The circle is centered on the midpoint of the stored start and end points, and its
        // radius comes from the item rather than from those points.
        canvas.drawCircle((getShapeLeft(shapeItem) + getShapeRight(shapeItem)) / 2F,
            (getShapeTop(shapeItem) + getShapeBottom(shapeItem)) / 2, shapeItem.getRadius(), paint);
    }

    private void drawPathShape(Canvas canvas, ShapeItem shapeItem) {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(shapeItem.getColor());
        paint.setStrokeWidth(shapeItem.getStrokeWidth());
        paint.setStyle(Paint.Style.STROKE);
        // 设置转弯和画笔处都为圆形
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPath(shapeItem.getPath(), paint);
    }

    private void drawRectShape(Canvas canvas, ShapeItem shapeItem) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(shapeItem.getColor());
        paint.setStrokeWidth(shapeItem.getStrokeWidth());
        RectF rect = new RectF(getShapeLeft(shapeItem), getShapeTop(shapeItem), getShapeRight(shapeItem),
            getShapeBottom(shapeItem));
        // Rotation and horizontal scale apply about the saved pivot inside save/restore, so they
        // affect only this rectangle. The X factor comes from ScaleMath.multiplyToFloat of
        // scaleProgress and 0.01, and Y stays at 1.
        float px = shapeItem.getPivotX();
        float py = shapeItem.getPivotY();
        canvas.save();
        canvas.rotate(shapeItem.getDegree(), px, py);
        float scale = ScaleMath.multiplyToFloat(shapeItem.getScaleProgress(), 0.01F);
        canvas.scale(scale, 1, px, py);
        canvas.drawRect(rect, paint);
        canvas.restore();
    }

    private float getShapeLeft(ShapeItem shapeItem) {
        return shapeItem.getStartPoint().getX();
    }

    private float getShapeTop(ShapeItem shapeItem) {
        return shapeItem.getStartPoint().getY();
    }

    private float getShapeRight(ShapeItem shapeItem) {
        return shapeItem.getEndPoint().getX();
    }

    private float getShapeBottom(ShapeItem shapeItem) {
        return shapeItem.getEndPoint().getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In text mode every event first feeds the pinch counter. While two or more pointers are
        // down, the event is consumed here and the single-touch geometry below is not updated.
        if (ActionType.TEXT.equals(actionType)) {
            if (currentShape != null && handleMultiTouch(event)) {
                return true;
            }
        }
        geometry.setTouchPoint(new Vector22(event.getX(), event.getY()));
        // The delta is measured from the geometry's reference point; the move handler uses it to
        // set drag targets.
        float dx = getCoordXLoc() - geometry.getReferencePoint().getX();
        float dy = getCoordYLoc() - geometry.getReferencePoint().getY();
        geometry.setDeltaPoint(new Vector22(dx, dy));
        // The unmasked action is dispatched, and pointer-down and pointer-up actions never equal
        // DOWN, MOVE or UP, so those actions reach the default branch and are ignored.
        dispatchTouch(event, event.getAction());
        // 记得返回true
        return true;
    }

    private void dispatchTouch(MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp();
                break;
            default:
                break;
        }
    }

    private boolean handleMultiTouch(MotionEvent event) {
        boolean isMultiTouch = false;
        // Masking strips the pointer index. DOWN sets the count to 1, POINTER_DOWN records the
        // span and makes it 2, and MOVE pinches. POINTER_UP drops it to 1, so that event and later
        // moves return to single-touch handling, and UP resets it to 0.
        int maskAction = event.getAction() & MotionEvent.ACTION_MASK;
        switch (maskAction) {
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinchDistance = TextStrokeRenderer.getInstance().getTouchSpan(event);
                pointerCount++;
                break;
            case MotionEvent.ACTION_MOVE:
                handlePinchZoom(event);
                break;
            case MotionEvent.ACTION_UP:
                pointerCount = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
            default:
                break;
        }
        if (pointerCount >= 2) {
            isMultiTouch = true;
        }
        return isMultiTouch;
    }

    private void handlePinchZoom(MotionEvent event) {
        if (pointerCount < 2) {
            return;
        }
        Double touchSpan = TextStrokeRenderer.getInstance().getTouchSpan(event);
        // A 1 px dead band ignores jitter. The ratio to the last applied span is applied and then
        // stored, so scaling compounds step by step: a span going from 200 to 230 gives 1.15, and
        // text size 48 becomes 55.2.
        if (touchSpan > pinchDistance + 1 || touchSpan < pinchDistance - 1) {
            float scaleChange = (float) (touchSpan / pinchDistance);
            scaleShape(scaleChange);
            pinchDistance = touchSpan;
        }
    }

    private void scaleShape(float scaleChange) {
        // The text size is multiplied in place, then repositionText clamps the resized text back
        // inside the image and the view.
        currentShape.setTextSize(currentShape.getTextSize() * scaleChange);
        repositionText();
        invalidate();
    }

    private void onActionDown(MotionEvent event) {
        // Each touch starts from defaultColor, and the hit tests below decide whether the gesture
        // drags or resizes; startNewShape then opens a new stroke or arrow for those tools.
        geometry.setLastPoint(new Vector22(getCoordXLoc(), getCoordYLoc()));
        currentColor = defaultColor;
        if (ActionType.RECT.equals(actionType)) {
            checkHandleHit();
        } else if (ActionType.CIRCLE.equals(actionType)) {
            checkCircleHit();
        } else if (ActionType.TEXT.equals(actionType) && drawBounds != null) {
            dragging = true;
        } else {
            LogUtils.warn(LOG_TAG, "dealEventActionDown," + event.getAction());
        }
        startNewShape(event);
    }

    private void onActionMove(MotionEvent event) {
        // moveOffset is the step since previousPoint, and the location before this move is kept as
        // previousLocation.
        float dx = getCoordXLoc() - geometry.getPreviousPoint().getX();
        float dy = getCoordYLoc() - geometry.getPreviousPoint().getY();
        geometry.setMoveOffset(new Vector22(dx, dy));
        geometry.setPreviousLocation(new Vector22(getLTXLoc(), getLTYLoc()));
        if (dragging) {
            // The target starts from the last drawn box's left and top plus the touch delta; an
            // axis with zero delta keeps its previous target value.
            float shiftX = getDPointXLoc();
            float shiftY = getDPointYLoc();
            if (Math.abs(shiftX) > 0) {
                geometry.getTargetLocation().setX((drawBounds.left + shiftX));
            }
            if (Math.abs(shiftY) > 0) {
                geometry.getTargetLocation().setY((drawBounds.top + shiftY));
            }

            moveRectLocation(geometry.getTargetLocation().getX(), geometry.getTargetLocation().getY(), shiftX,
                shiftY);
        } else if (resizing) {
            // A space of 4 makes each flip-resize fallback 20 px (4 x 5).
            resizeByRotation(4);
        } else {
            LogUtils.info(LOG_TAG, "dealEventActionMove,xLoc:" + dx + ",yLoc:" + dy);
        }
        // Runs on every move, so arrow end points and freehand strokes follow the finger even when
        // nothing is dragged or resized.
        updateMove(event);
    }

    private void onActionUp() {
        // Clearing both flags ends any drag or resize, and the final touch becomes the last point.
        LogUtils.info(LOG_TAG, "dealEventActionUp,dx=" + getDPointXLoc() + " dy=" + getDPointYLoc());
        defaultColor = currentColor;
        geometry.setLastPoint(new Vector22(getCoordXLoc(), getCoordYLoc()));
        dragging = false;
        resizing = false;
        invalidate();
    }

    private float getDPointXLoc() {
        return geometry.getDeltaPoint().getX();
    }

    private float getDPointYLoc() {
        return geometry.getDeltaPoint().getY();
    }

    private float getLTXLoc() {
        return geometry.getLocation().getX();
    }

    private float getLTYLoc() {
        return geometry.getLocation().getY();
    }

    private float getCoordXLoc() {
        return geometry.getTouchPoint().getX();
    }

    private float getCoordYLoc() {
        return geometry.getTouchPoint().getY();
    }

    private void updateMove(MotionEvent event) {
        // The touch point is already this event's position, set in onTouchEvent, so the stroke
        // extends to where the finger is now; the end point feeds the live arrow.
        float oldX = getCoordXLoc();
        float oldY = getCoordYLoc();
        geometry.setEndPoint(new Vector22(event.getX(), event.getY()));
        geometry.setLastPoint(new Vector22(oldX, oldY));

        if (ActionType.PATH.equals(actionType)) {
            if (currentShape != null) {
                currentShape.getPath().lineTo(oldX, oldY);
            }
        }
        invalidate();
    }

    private void startNewShape(MotionEvent event) {
        // Freehand mode opens a separate ShapeItem on each touch-down, with its path starting at
        // the touch point, so each stroke carries its own colour.
        if (ActionType.PATH.equals(actionType)) {
            currentShape = new ShapeItem();
            currentShape.setActionType(actionType);
            currentShape.setColor(defaultColor);
            currentShape.getPath().moveTo(getCoordXLoc(), getCoordYLoc());
            shapes.add(currentShape);
        } else if (ActionType.ARROWHEADLINE.equals(actionType)) {
            startArrow(event);
        } else {
            LogUtils.info(LOG_TAG, event.getAction() + "");
        }
    }

    private void startArrow(MotionEvent event) {
        // setType below replaces currentShape with a new item and zeroes the start and end points,
        // so the start point must be written after it; that new item is the one added to shapes.
        if (currentShape == null) {
            currentShape = new ShapeItem();
            currentShape.setActionType(actionType);
            currentShape.setColor(defaultColor);
        }
        setType(actionType);
        geometry.setStartPoint(new Vector22(event.getX(), event.getY()));
        shapes.add(currentShape);
    }

    private void resizeByRotation(int space) {
        // Integer division picks the case, and Java truncates toward zero: -89 to 89 degrees
        // resize along +X, 90 to 179 down, 180 to 269 left, 270 to 359 up, and 360 to 449 like 0.
        // Any other value only clamps.
        int degreeRatio = currentShape.getDegree() / 90;
        if (degreeRatio == 0) {
            flipResizeRight(space);
        } else if (degreeRatio == 1) {
            flipResizeDown(space);
        } else if (degreeRatio == 2) {
            flipResizeLeft(space);
        } else if (degreeRatio == 3) {
            flipResizeUp(space);
        } else if (degreeRatio == 4) {
            flipResizeRight(space);
        }
        clampSizeToView();
    }

    private void flipResizeRight(int space) {
        // Width and height grow with the touch delta in the unrotated frame. A circle uses dy for
        // both sides, so it stays square: a 240x240 circle with delta (30, 50) becomes 290x290.
        float imageWidth = getImageWidth();
        float imageHeight = getImageHeight();
        float width = imageWidth + (ActionType.CIRCLE == actionType ? getDPointYLoc() : getDPointXLoc());
        float height = imageHeight + getDPointYLoc();
        geometry.setImageSize(new FloatSize(width, height));

        // The negativity checks use the sizes from before this delta. A negative side is replaced
        // by 20 px (space 4 x 5), and the location moves back by the same 20 px.
        if (imageWidth < 0) {
            int varWidth = space * 5;
            float ltxLoc = getLTXLoc();
            setLTXLoc(ltxLoc - varWidth);
            setImageWidth(varWidth);
        }
        if (imageHeight < 0) {
            int varHeight = space * 5;
            float ltyLoc = getLTYLoc();
            setLTYLoc(ltyLoc - varHeight);
            setImageHeight(varHeight);
        }
    }

    private void flipResizeDown(int space) {
        float imageWidth = getImageWidth();
        float imageHeight = getImageHeight();
        // At 90 degrees, screen dy grows the width and screen dx shrinks the height, so the drag
        // follows the rotated corner; the fallback shifts swap axes to match.
        float width = imageWidth + getDPointYLoc();
        float height = imageHeight - getDPointXLoc();
        geometry.setImageSize(new FloatSize(width, height));

        if (imageWidth < 0) {
            int varWidth = space * 5;
            float ltyLoc = getLTYLoc();
            setLTYLoc(ltyLoc - varWidth);
            setImageWidth(varWidth);
        }
        if (imageHeight < 0) {
            int varHeight = space * 5;
            float ltxLoc = getLTXLoc();
            setLTXLoc(ltxLoc + varHeight);
            setImageHeight(varHeight);
        }
    }

    private void flipResizeLeft(int space) {
        float imageWidth = getImageWidth();
        float imageHeight = getImageHeight();
        // At 180 degrees both deltas are subtracted, and the fallbacks move the location forward
        // instead of back.
        float width = imageWidth - getDPointXLoc();
        float height = imageHeight - getDPointYLoc();
        geometry.setImageSize(new FloatSize(width, height));

        if (imageWidth < 0) {
            int varWidth = space * 5;
            float ltxLoc = getLTXLoc();
            setLTXLoc(ltxLoc + varWidth);
            setImageWidth(varWidth);
        }
        if (imageHeight < 0) {
            int varHeight = space * 5;
            float ltyLoc = getLTYLoc();
            setLTYLoc(ltyLoc + varHeight);
            setImageHeight(varHeight);
        }
    }

    private void flipResizeUp(int space) {
        float imageWidth = getImageWidth();
        float imageHeight = getImageHeight();
        // At 270 degrees, dy shrinks the width and dx grows the height.
        float width = imageWidth - getDPointYLoc();
        float height = imageHeight + getDPointXLoc();
        geometry.setImageSize(new FloatSize(width, height));

        if (imageWidth < 0) {
            int varWidth = space * 5;
            float ltyLoc = getLTYLoc();
            setLTYLoc(ltyLoc + varWidth);
            setImageWidth(varWidth);
        }
        if (imageHeight < 0) {
            int varHeight = space * 5;
            float ltxLoc = getLTXLoc();
            setLTXLoc(ltxLoc - varHeight);
            setImageHeight(varHeight);
        }
    }

    private void clampSizeToView() {
        // Caps the size to the view minus a 10 px margin. A circle caps both sides together to the
        // smaller limit: in a 1080x1920 view, a circle wider than 1070 becomes 1070x1070.
        final int margin = 10;
        final int maxWidth = getWidth() - margin;
        final int maxHeight = getHeight() - margin;
        if (ActionType.CIRCLE == actionType) {
            int maxValue = Math.min(maxWidth, maxHeight);
            if (getImageWidth() > maxValue || getImageHeight() > maxValue) {
                setImageWidth(maxValue);
                setImageHeight(maxValue);
            }
        } else {
            if (getImageWidth() > maxWidth) {
                setImageWidth(maxWidth);
            }
            if (getImageHeight() > maxHeight) {
                setImageHeight(maxHeight);
            }
        }
    }

    private float getImageWidth() {
        // Width is stored in the Y component and height in the X component; the setters below use
        // the same swap, so both must change together.
        return geometry.getImageSize().getY();
    }

    private float getImageHeight() {
        return geometry.getImageSize().getX();
    }

    private void setImageWidth(float width) {
        geometry.getImageSize().setY(width);
    }

    private void setImageHeight(float height) {
        geometry.getImageSize().setX(height);
    }

    private void setLTXLoc(float ltxLoc) {
        geometry.getLocation().setX(ltxLoc);
    }

    private void setLTYLoc(float ltyLoc) {
        geometry.getLocation().setY(ltyLoc);
    }

    private void updateShapeBounds() {
        // The start becomes the box location and the end becomes the location plus the size, which
        // is the form drawRectShape reads once the item is no longer current.
        currentShape.setStartPoint(new Vector22());
        float xLoc = getLTXLoc();
        float yLoc = getLTYLoc();
        float width = xLoc + getImageWidth();
        float height = yLoc + getImageHeight();
        currentShape.setStartPoint(new Vector22(xLoc, yLoc));
        currentShape.setEndPoint(new Vector22(width, height));
    }

    private void checkHandleHit() {
        if (currentShape == null) {
            return;
        }
        int degree = currentShape.getDegree();
        // The handle is derived from the rotation degree and the box's top-left. A touch within 40
        // px of it resizes: a touch 30 px right and 20 px below is sqrt(1300), about 36 px away.
        // Otherwise the touch drags only if it is inside boundsRect.
        float[] handlePoint = getHandlePoint(degree);
        double handleHit = Math.sqrt(
            Math.pow(getCoordXLoc() - (double) handlePoint[0], 2) + Math
                .pow(getCoordYLoc() - (double) handlePoint[1], 2));

        if (handleHit <= 40) {
            resizing = true;
        } else {
            startDragIfInside();
        }
    }

    private void startDragIfInside() {
        // boundsRect is assigned during drawing or in updateText, so this relies on one of them
        // having run; for rectangles it is the mapped rectangle from the last draw.
        if (boundsRect.contains(getCoordXLoc(), getCoordYLoc())) {
            dragging = true;
            invalidate();
        }
    }

    private void checkCircleHit() {
        float xLoc = getLTXLoc();
        float yLoc = getLTYLoc();
        float eventX = getCoordXLoc();
        float eventY = getCoordYLoc();
        float imageHeight = getImageHeight();
        float imageWidth = getImageWidth();

        // The center is the box center and the radius is half the box height, also kept in the
        // radius field. With location (100, 100) and size 240, the center is (220, 220) and the
        // radius 120. A touch at (320, 290) is about 122 px away, on the lower-right rim within 25
        // px, so it resizes; a touch at (200, 200) is inside, so it drags.
        float centerX = (xLoc + xLoc + imageWidth) / 2;
        float centerY = (yLoc + yLoc + imageHeight) / 2;
        float radius = Math.abs(centerY - yLoc);
        this.radius = radius;
        double distance = TextStrokeRenderer.distance(centerX, centerY, eventX, eventY);
        if (eventX > centerX && eventY > centerY && Math.abs(distance - radius) < 25) {
            resizing = true;
        } else if ((distance - radius) < 0) {
            dragging = true;
        } else {
            LogUtils.warn(LOG_TAG, "distance:" + distance);
        }
    }

    @Size(4)
    private float[] getHandlePoint(int degree) {
        float width = getImageWidth();
        float height = getImageHeight();

        // rate is atan(height/width) in degrees, and adding degree rotates it; 2 * lenght1 sets
        // how far along that angle from the top-left the handle lies. A box 240 wide and 120 high
        // gives a rate of 26.57. The result holds the handle point, then the top-left pivot.
        double rate = Math.atan((height) / (width)) * 180 / Math.PI;
        double lenght1 = Math.sqrt(Math.pow(ScaleMath.multiply(width, 0.5), 2)
            + Math.pow(ScaleMath.multiply(height, 0.5), 2));
        double degre1 = (degree + rate) * Math.PI / 180;
        double xPoint2 = getLTXLoc() + 2 * lenght1 * Math.cos(degre1);
        double yPoint2 = getLTYLoc() + 2 * lenght1 * Math.sin(degre1);
        return new float[] {(float) xPoint2, (float) yPoint2, getLTXLoc(), getLTYLoc()};
    }

    /**
     * Used for circles: checks drawBounds from the last draw against a 5 px margin and snaps the
     * location to the violated edge. In a 1080 px wide view, a 240 px box past the right edge
     * moves to x = 835.
     */
    private void clampRectToView() {
        if (drawBounds.right > getWidth() - 5) {
            setLTXLoc(getWidth() - getImageWidth() - 5);
        }
        if (drawBounds.left < 5) {
            setLTXLoc(5);
        }
        if (drawBounds.top < 5) {
            setLTYLoc(5);
        }
        if (drawBounds.bottom > getHeight() - 5) {
            setLTYLoc(getHeight() - getImageHeight() - 5);
        }
    }

    private void clampRectWithMargin(@Size(max = 1, min = 0) double ratio) {
        // With ratio 0, as moveRectLocation passes it, offset is 0 and any overshoot past the 5 px
        // margin is fully undone. A larger ratio lets the box pass the edge by up to ratio times
        // its longer side. A boundsRect.right of 1100 in a 1080 px view overshoots by 25, so x
        // shifts left by 25.
        double offset = ratio * Math.max(getImageWidth(), getImageHeight());
        boolean reUseable = false;
        if (boundsRect.right > getWidth() - 5) {
            float edgeDiff = boundsRect.right - (getWidth() - 5);
            if (edgeDiff > offset) {
                float deltaX = edgeDiff - (float) offset;
                setLTXLoc(getLTXLoc() - (float) deltaX);
                reUseable = true;
            }
        }
        reUseable = clampToEdges(reUseable, offset);
        if (boundsRect.bottom > getHeight() - 5) {
            float edgeDiff = boundsRect.bottom - (getHeight() - 5);
            if (edgeDiff > offset) {
                float deltaY = edgeDiff - (float) offset;
                setLTYLoc(getLTYLoc() - (float) deltaY);
            }
        }
    }

    private boolean clampToEdges(boolean reUseable, double offset) {
        boolean reuseable = reUseable;
        // Left and top overshoots past the 5 px margin move the box back by the overshoot minus
        // offset: with offset 0, a left of -12 moves it right by 17.
        if (boundsRect.left < 5) {
            float minDiff = 5 - boundsRect.left;
            if (minDiff > offset) {
                setLTXLoc(getLTXLoc() + minDiff - (float) offset);
                reuseable = true;
            }
        }
        if (boundsRect.top < 5) {
            float mindiff = 5 - boundsRect.top;
            if (mindiff > offset) {
                setLTYLoc(getLTYLoc() + mindiff - (float) offset);
                reuseable = true;
            }
        }
        return reuseable;
    }

    private void drawContent(Canvas canvas) {
        // Stored shapes are drawn first, so the edited shape lands on top.
        drawAllShapes(canvas);
        drawCurrentShape(canvas);
        if (shapes.size() > 1 && path != null) {
            path.reset();
        }
    }

    private void drawCurrentShape(Canvas canvas) {
        if (currentShape == null) {
            return;
        }
        // While refreshTag is true, the paint is reset and the current shape is recoloured with
        // defaultColor on every frame, so a new colour shows on the next draw.
        if (refreshTag) {
            paint.reset();
            paint.setColor(defaultColor);
            currentShape.setColor(defaultColor);
        } else {
            refreshTag = true;
        }
        if (ActionType.RECT.equals(actionType)) {
            // Order matters: updateRectBounds saves the canvas and this branch restores it,
            // keeping the rotation about the top-left and the scale local. The zoom icon goes at
            // boundsRect's bottom-right, and mapRect then turns boundsRect into the transformed
            // rectangle that the later hit tests and clamps read.
            updateShapeBounds();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(currentShape.getStrokeWidth());
            int degree = updateRectBounds(canvas);
            float pivotX = getLTXLoc();
            float pivotY = getLTYLoc();
            canvas.rotate(degree, pivotX, pivotY);
            float sxcale = ScaleMath.multiplyToFloat(currentShape.getScaleProgress(), 0.01F);
            canvas.scale(sxcale, 1, pivotX, pivotY);
            canvas.drawRect(drawBounds, paint);
            drawZoomIcon(canvas, boundsRect);
            canvas.getMatrix().mapRect(boundsRect);
            canvas.restore();
        } else if (ActionType.CIRCLE.equals(actionType)) {
            // The circle is drawn with the radius that updateCircle just set, using the paint
            // state left by the refresh step and by updateCircle.
            updateCircle();
            canvas.drawCircle((getShapeLeft(currentShape) + getShapeRight(currentShape)) / 2F,
                (getShapeTop(currentShape) + getShapeBottom(currentShape)) / 2, radius, paint);
        } else if (ActionType.TEXT.equals(actionType)) {
            drawTextShape(canvas);
        } else if (ActionType.ARROWHEADLINE.equals(actionType)) {
            // The start point is set on touch-down and the end point is updated on each move.
            updateArrowShape();
            drawArrowLine(canvas, geometry.getStartPoint().getX(), geometry.getStartPoint().getY(),
                geometry.getEndPoint().getX(), geometry.getEndPoint().getY());
        } else {
            // Any other tool, PATH included, passes the shared paint and the shape to
            // TextStrokeRenderer.drawStroke.
            TextStrokeRenderer.drawStroke(canvas, paint, currentShape);
        }
    }

    private int updateRectBounds(Canvas canvas) {
        int degree = currentShape.getDegree();
        float xLoc = getLTXLoc();
        float yLoc = getLTYLoc();
        float width = getImageWidth();
        float height = getImageHeight();
        // drawBounds is the exact box. boundsRect is inset by 5 px, so a touch within 5 px of the
        // border falls outside it. The save here must pair with the restore in drawCurrentShape.
        drawBounds = new RectF(xLoc, yLoc, xLoc + width, yLoc + height);
        boundsRect = new RectF(xLoc + 5, yLoc + 5, xLoc + width - 5, yLoc + height - 5);
        canvas.save();
        return degree;
    }

    private void updateArrowShape() {
        // Copies the live geometry end points into the shape, so drawFilledArrow can redraw it
        // once it is no longer current.
        currentShape.setActionType(ActionType.ARROWHEADLINE);
        currentShape.setStartPoint(geometry.getStartPoint());
        currentShape.setEndPoint(geometry.getEndPoint());
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(currentShape.getColor());
        paint.setStrokeWidth(currentShape.getStrokeWidth());
    }

    private void updateCircle() {
        float imageHeight = getImageHeight();
        float centerX = getLTXLoc();
        float centerY = getLTYLoc();
        float imageWidth = getImageWidth();
        float textRectWidth = centerX + imageWidth;
        float textRectheight = centerY + imageHeight;

        currentShape.setStartPoint(new Vector22(centerX, centerY));
        currentShape.setEndPoint(new Vector22(textRectWidth, textRectheight));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(currentShape.getColor());
        paint.setStrokeWidth(currentShape.getStrokeWidth());
        drawBounds = new RectF(getShapeLeft(currentShape), getShapeTop(currentShape), getShapeRight(currentShape),
            getShapeBottom(currentShape));
        // The expression reduces to half the box height: a box 240 px high gives 120, and the
        // width plays no part. The radius is stored on the shape for later redraws.
        radius = Math.abs((2 * centerY + imageHeight) / 2 - centerY);
        currentShape.setRadius(radius);
    }

    private void drawTextShape(Canvas canvas) {
        if (!TextUtils.isEmpty(currentShape.getText())) {
            drawTextAt(getLTXLoc(), getLTYLoc(), canvas);
        }
    }

    private void drawTextAt(float left, float top, Canvas canvas) {
        // Keeps the text from starting above or left of the displayed image's top-left. The
        // clamped point becomes the shape's start point, the bounds and layout are refreshed, and
        // the layout is drawn translated to that point.
        float[] matrixArray = getMatrixValues();
        left = Math.max(left, matrixArray[Matrix.MTRANS_X]);
        top = Math.max(top, matrixArray[Matrix.MTRANS_Y]);
        currentShape.setStartPoint(new Vector22(left, top));
        updateText(currentShape.getText());
        buildTextLayout();
        canvas.save();
        canvas.translate(left, top);
        textLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * drawArrowLine.
     * @param canvas canvas
     * @param startX startX
     * @param startY startY
     * @param stopX stopX
     * @param stopY stopY
     */
    public void drawArrowLine(Canvas canvas, float startX, float startY, float stopX, float stopY) {
        // The head uses an angle of atan(20/35), about 0.519 rad, and a side of sqrt(35² + 20²),
        // about 40.3 px. TextStrokeRenderer.rotateOffset derives one offset from the line vector
        // for each sign of that angle, and the two corners are the stop point minus those offsets,
        // truncated to int.
        double slopy = Math.atan(20.0 / 35);
        double lineLength = Math.sqrt(35 * 35 + 20 * 20);
        double[] arrowXY1 = TextStrokeRenderer.getInstance().rotateOffset(stopX - startX, stopY - startY,
            slopy, lineLength);
        double[] arrowXY2 = TextStrokeRenderer.getInstance()
            .rotateOffset(stopX - startX, stopY - startY, -slopy, lineLength);

        int x3 = (int) (stopX - arrowXY1[0]);
        int y3 = (int) (stopY - arrowXY1[1]);
        int x4 = (int) (stopX - arrowXY2[0]);
        int y4 = (int) (stopY - arrowXY2[1]);

        // Any end coordinate of exactly 0 suppresses the shaft. setCurAction resets both ends to
        // (0, 0), so a newly started arrow shows only its head until points are set.
        if (startX != 0f && startY != 0f && stopX != 0f && stopY != 0f) {
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
        Path triangle = new Path();
        triangle.moveTo(stopX, stopY);
        triangle.lineTo(x3, y3);
        triangle.lineTo(x4, y4);
        triangle.close();
        canvas.drawPath(triangle, paint);
    }

    /**
     * A local Paint leaves the shared paint's stroke settings untouched. The whole icon is scaled
     * into a 40 px square whose top-left is the rectangle's bottom-right corner; initZoomIcon must
     * have loaded zoomIcon.
     */
    public void drawZoomIcon(Canvas canvas, RectF boundsRect) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF zoomRect = new RectF(boundsRect.right, boundsRect.bottom, boundsRect.right + 40, boundsRect.bottom + 40);
        canvas.drawBitmap(zoomIcon, new Rect(0, 0, zoomIcon.getWidth(), zoomIcon.getHeight()), zoomRect, paint);
    }

    /**
     * setOnCanvasChange.
     * @param onCanvasChange onCanvasChange
     */
    public void setOnCanvasChange(CanvasChangeListener onCanvasChange) {
    }

    /**
     * setBitmap.
     * @param bitmap bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        // A null bitmap is ignored. Otherwise the edit box is centered on the bitmap and the
        // bitmap becomes the view's drawable, which getDrawAreaWidth and the text clamps need.
        if (bitmap == null) {
            return;
        }
        sourceBitmap = bitmap;
        centerImage();
        setImageBitmap(sourceBitmap);
        invalidate();
    }

    /**
     * setColor.
     * @param color color
     */
    public void setColor(int color) {
        // Both colours are set, so the next refreshing draw recolours the current shape, and later
        // shapes start with this colour.
        defaultColor = color;
        currentColor = color;
    }

    /**
     * setCurrentScaleProgress.
     * @param scaleProgress scaleProgress
     */
    public void setCurrentScaleProgress(int scaleProgress) {
        // Only the current shape changes; drawing turns the progress into a rectangle's horizontal
        // scale factor.
        if (currentShape != null) {
            currentShape.setScaleProgress(scaleProgress);
            invalidate();
        }
    }

    /**
     * setDefaultType.
     * @param type type
     */
    public void setDefaultType(ActionType type) {
        // Unlike setType, this neither loads the zoom icon nor recenters the box, so rectangle
        // drawing needs setType or initZoomIcon to have run.
        actionType = type;
        setCurAction(type);
    }

    /**
     * setDrawText.
     * @param text text
     */
    public void setDrawText(String text) {
        actionType = ActionType.TEXT;
        final int ratio = 5;
        final float textSize = 48F;
        // Creates a text item of size 48 in defaultColor, adds it, centers it over the bitmap and
        // then clamps it to the image and the view.
        currentShape = new ShapeItem(text, textSize, defaultColor, ratio);
        shapes.add(currentShape);
        centerTextInImage();
        repositionText();
        invalidate();
    }

    private void centerTextInImage() {
        updateText(currentShape.getText());
        // Centers over the bitmap's pixel size, not the view: a 1000x800 bitmap and 300x60 text
        // give (350, 370).
        float xCoordinate = (sourceBitmap.getWidth() - getTextRectWidth()) / 2F;
        float yCoordinate = (sourceBitmap.getHeight() - getTextRectHeight()) / 2F;
        geometry.setLocation(new Vector22(xCoordinate, yCoordinate));
    }

    public void setType(ActionType type) {
        this.actionType = type;
        // initZoomIcon recenters using the size from before setCurAction resets it to 240x240.
        initZoomIcon();
        setCurAction(type);
    }

    private void setCurAction(ActionType type) {
        // Each call starts a new current item. Arrow and stroke items are only added to shapes on
        // touch-down, so selecting those tools adds nothing until a touch. Both ends are then
        // zeroed and the size reset to 240x240.
        currentShape = new ShapeItem();
        currentShape.setActionType(type);
        currentShape.setColor(defaultColor);
        if (type != ActionType.ARROWHEADLINE && type != ActionType.PATH) {
            shapes.add(currentShape);
        }
        geometry.setStartPoint(new Vector22(0, 0));
        geometry.setEndPoint(new Vector22(0, 0));
        geometry.setImageSize(new FloatSize(240, 240));
        invalidate();
    }

    /**
     * setRefreshTag.
     * @param refreshTag refreshTag
     */
    public void setRefreshTag(boolean refreshTag) {
        // Passing false skips the paint reset and recolour for one draw only.
        this.refreshTag = refreshTag;
    }

    /**
     * CanvasChangeListener.
     */
    public interface CanvasChangeListener {
    }
}
