/*
 * ViewGroup that lays its children out in child order as square cells, three per row. onMeasure
 * and onLayout both derive the cell size from the width through cellSize(), so the measured and
 * placed sizes agree. The height grows with the number of rows.
 */
package com.quaviza.commonutil.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * describe:动态图片布局：子图按每行 3 张的正方形格子排列，格间留 4dp。
 */
public class MomentLayout extends ViewGroup {

    private static final int COLUMNS = 3;
    private final int gap;

    public MomentLayout(Context context) {
        this(context, null);
    }

    public MomentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4dp converted to whole pixels; at density 3 this gives 12 px.
        gap = Math.round(4 * getResources().getDisplayMetrics().density);
    }

    public void clearView() {
        removeAllViews();
    }

    private int cellSize(int width) {
        // The width minus padding and the two inner gaps is split three ways with integer
        // division. For example, 1080 wide with no padding and gap 12 gives (1080 - 24) / 3 = 352.
        return (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Ceiling division, so 7 children make 3 rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        // An empty layout measures zero tall rather than just its padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
