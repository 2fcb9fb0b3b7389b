/*
 * Draws a circular progress indicator. onDraw paints a full light-grey ring, then an
 * accent-coloured arc that starts at the top and sweeps clockwise in proportion to progress.
 * setProgress clamps the value and requests a redraw.
 */
package com.braroto.yjlife.login.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.braroto.yjlife.R;

/**
 * 圆形进度条: an arc over a grey ring, swept by progress (0-100).
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // Clamps out-of-range values: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke width so the stroke stays inside the view bounds.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0xFFE5E5E5);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        // -90 degrees is the top of the circle. Example: progress 25 gives 25 * 360 / 100 = 90
        // degrees, a quarter circle.
        canvas.drawArc(oval, -90, progress * 360 / 100f, false, paint);
    }
}
