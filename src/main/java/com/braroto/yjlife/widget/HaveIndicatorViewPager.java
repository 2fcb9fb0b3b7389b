/*
 * Wraps an inner ViewPager in a vertical LinearLayout and puts a centred row of ImageView dots
 * below it. setPages hands the adapter to the pager and rebuilds the dots. A page-change listener
 * recolours the dots, so the selected dot follows both swipes and setCurrentItem calls. Dot images
 * come from indicatorRes: index 0 is drawn on unselected dots and index 1 on the selected one.
 */
package com.braroto.yjlife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.braroto.yjlife.R;

/**
 * A ViewPager with a row of dots under it that marks the current page; dots show from two pages on.
 */
public class HaveIndicatorViewPager extends LinearLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private int[] indicatorRes = {R.drawable.page_lovecar_indicator_gray, R.drawable.page_lovecar_indicator_orange};

    public HaveIndicatorViewPager(Context context) {
        this(context, null);
    }

    public HaveIndicatorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        // Height 0 with weight 1 lets the pager take all the height left over after the dot row
        // measures its own wrap-content height.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setPages(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        buildDots();
    }

    /**
     * Unselected and selected dot drawables; null keeps the default grey and orange dots.
     */
    public void setPageIndicatorResources(int[] res) {
        if (res != null) indicatorRes = res;
        // The dots are rebuilt so that dots already on screen switch to the new drawables at once.
        buildDots();
    }

    private void buildDots() {
        indicator.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no adapter, or with a single page, the row stays empty, and selectDot's loop then
        // does nothing.
        if (count < 2) return;
        // Converts 3dp to pixels; at density 2.0 this gives 6px of padding on each side of every
        // dot.
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(pad, pad, pad, pad);
            indicator.addView(dot);
        }
        selectDot(viewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorRes[i == position ? 1 : 0]);
        }
    }
}
