/*
 * Handles touches itself so that only touches on a ClickableSpan are consumed; elsewhere the view
 * returns false unless it is clickable, which lets the parent take the gesture. Each event is
 * checked on its own by mapping its point to a text offset and looking for a span there.
 */
package com.quaviza.commonutil.widget.span;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * describe:让文字中的 ClickableSpan 可点击，而其余位置的点击仍交给父布局（如列表项）。
 */
public class SpanTouchFixTextView extends AppCompatTextView {

    public SpanTouchFixTextView(Context context) {
        super(context);
    }

    public SpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTouchFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ClickableSpan span = spanAt(event);
        if (span == null) {
            // Short-circuit: a view that is not clickable skips the default handling and returns
            // false, so the touch goes on to the parent.
            return isClickable() && super.onTouchEvent(event);
        }
        // Every event over a span is consumed, and the click fires when the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            span.onClick(this);
        }
        return true;
    }

    private ClickableSpan spanAt(MotionEvent event) {
        Layout layout = getLayout();
        if (!(getText() instanceof Spanned) || layout == null) {
            return null;
        }
        // Moves the touch point into layout coordinates by removing padding and adding scroll.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        return spans.length == 0 ? null : spans[0];
    }
}
