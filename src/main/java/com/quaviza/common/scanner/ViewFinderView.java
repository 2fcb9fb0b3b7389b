/*
 * Draws a scanner viewfinder: a centred square with a white outline and the mask paint over
 * everything outside it. getFramingRect sizes the square from the current view size, and onDraw
 * paints around it.
 */
package com.quaviza.common.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 取景框：居中方框，框外半透明遮罩
 */
public class ViewFinderView extends View {

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Rect frame = new Rect();

    public ViewFinderView(Context context) {
        this(context, null);
    }

    public ViewFinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewFinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(0x60000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
    }

    public Rect getFramingRect() {
        // The side is two thirds of the shorter dimension; for 1080x1920 that is 720, so left is
        // 180 and top is 600.
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        // The single Rect field is overwritten on each call, so a reference held by a caller
        // changes later.
        frame.set(left, top, left + size, top + size);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = getFramingRect();
        // Top and bottom bands span the full width, while the side strips cover only the frame's
        // rows, so no area is masked twice.
        canvas.drawRect(0, 0, getWidth(), rect.top, maskPaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, maskPaint);
        canvas.drawRect(rect.right, rect.top, getWidth(), rect.bottom, maskPaint);
        canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(rect, borderPaint);
    }
}
