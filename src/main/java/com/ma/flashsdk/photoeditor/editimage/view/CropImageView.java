package com.ma.flashsdk.photoeditor.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop panel laid over the main image. It dims everything outside the crop rectangle, which
 * can be dragged by its inside and resized by its corners, always staying within the image
 * bounds. With a fixed ratio (width/height) set, resizing keeps that ratio; -1 means free.
 */
public class CropImageView extends View {
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int RESIZE = 2;

    private RectF imageRect = new RectF();
    private RectF cropRect = new RectF();
    private float ratio = -1;

    private Paint maskPaint = new Paint();
    private Paint borderPaint = new Paint();
    private Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius;
    private float minSize;

    private int touchMode = NONE;
    // the dragged corner: true when it is on the left / top side
    private boolean cornerLeft;
    private boolean cornerTop;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        cornerRadius = 12 * density;
        minSize = 3 * cornerRadius;
        maskPaint.setColor(Color.argb(160, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        cornerPaint.setColor(Color.WHITE);
    }

    /**
     * Sets the image bounds and makes the crop rectangle cover them all.
     */
    public void setCropRect(RectF rect) {
        imageRect.set(rect);
        cropRect.set(rect);
        invalidate();
    }

    /**
     * Sets the image bounds and the ratio. A free ratio (negative) selects the whole image;
     * otherwise the crop rectangle is the largest one of that ratio, centred in the image.
     */
    public void setRatioCropRect(RectF rect, float ratio) {
        imageRect.set(rect);
        this.ratio = ratio;
        if (ratio < 0) {
            cropRect.set(rect);
        } else {
            float width = rect.width();
            float height = rect.height();
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
            float cx = rect.centerX();
            float cy = rect.centerY();
            cropRect.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
        }
        invalidate();
    }

    /**
     * A copy of the crop rectangle, in view coordinates.
     */
    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, cropRect.top, maskPaint);
        canvas.drawRect(0, cropRect.bottom, w, h, maskPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect.right, cropRect.top, w, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect, borderPaint);
        float r = cornerRadius / 2;
        canvas.drawCircle(cropRect.left, cropRect.top, r, cornerPaint);
        canvas.drawCircle(cropRect.right, cropRect.top, r, cornerPaint);
        canvas.drawCircle(cropRect.left, cropRect.bottom, r, cornerPaint);
        canvas.drawCircle(cropRect.right, cropRect.bottom, r, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (findCorner(x, y)) {
                    touchMode = RESIZE;
                } else if (cropRect.contains(x, y)) {
                    touchMode = MOVE;
                } else {
                    touchMode = NONE;
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MOVE) {
                    moveBy(x - lastX, y - lastY);
                } else if (touchMode == RESIZE) {
                    resizeTo(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Picks the corner within reach of the touch point, if any.
     */
    private boolean findCorner(float x, float y) {
        float reach = 2 * cornerRadius;
        boolean nearLeft = Math.abs(x - cropRect.left) <= reach;
        boolean nearRight = Math.abs(x - cropRect.right) <= reach;
        boolean nearTop = Math.abs(y - cropRect.top) <= reach;
        boolean nearBottom = Math.abs(y - cropRect.bottom) <= reach;
        if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
            cornerLeft = nearLeft && (!nearRight || Math.abs(x - cropRect.left) < Math.abs(x - cropRect.right));
            cornerTop = nearTop && (!nearBottom || Math.abs(y - cropRect.top) < Math.abs(y - cropRect.bottom));
            return true;
        }
        return false;
    }

    /**
     * Moves the whole rectangle, stopping at the image edges.
     */
    private void moveBy(float dx, float dy) {
        dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /**
     * Moves the dragged corner to (x, y) while the opposite corner stays put. The size is kept
     * between the minimum and the image edges; with a fixed ratio the longer side is shortened
     * to match it.
     */
    private void resizeTo(float x, float y) {
        float anchorX = cornerLeft ? cropRect.right : cropRect.left;
        float anchorY = cornerTop ? cropRect.bottom : cropRect.top;
        float maxWidth = cornerLeft ? anchorX - imageRect.left : imageRect.right - anchorX;
        float maxHeight = cornerTop ? anchorY - imageRect.top : imageRect.bottom - anchorY;
        float width = Math.min(maxWidth, Math.max(minSize, cornerLeft ? anchorX - x : x - anchorX));
        float height = Math.min(maxHeight, Math.max(minSize, cornerTop ? anchorY - y : y - anchorY));
        if (ratio > 0) {
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = cornerLeft ? anchorX - width : anchorX;
        float top = cornerTop ? anchorY - height : anchorY;
        cropRect.set(left, top, left + width, top + height);
    }
}
