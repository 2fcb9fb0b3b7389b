/*
 * Banner view that stacks a ViewPager with a row of indicator dots pinned to the bottom centre.
 * The pager's own listener converts pager positions to data positions through the adapter, updates
 * the dots and forwards the event to the caller's listener. setPages must come before
 * setPageIndicator, because the dot count comes from the adapter. Switching looping changes the
 * adapter's count, and the pager then moves to the same data position, inside the middle copy when
 * looping.
 */
package com.quaviza.commonutil.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * describe:轮播控件：ViewPager 加底部圆点指示器，可循环。
 * Positions given to the page listener are data positions, also when looping.
 */
public class ConvenientBanner extends RelativeLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private CBPageAdapter<?> pageAdapter;
    /**
     * Null until setPageIndicator runs, and selectDot does nothing while it is null.
     */
    private int[] indicatorIds;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private boolean canLoop;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(indicator, lp);
        // Registered once for the banner's life. Callers get events through
        // setOnPageChangeListener instead of listening on the pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null && pageAdapter != null) {
                    // Scroll offsets pass through unchanged; only the position is folded to a data
                    // position.
                    onPageChangeListener.onPageScrolled(pageAdapter.toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageAdapter == null) {
                    return;
                }
                int realPosition = pageAdapter.toRealPosition(position);
                // The dots follow the data position, so with looping the right dot lights on every
                // copy.
                selectDot(realPosition);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(realPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int dp(int value) {
        // Density-scaled pixels rounded to the nearest int; 10 at density 2.75 gives 28.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Places the dot indicator {@code margin} dp above the bottom edge.
     */
    public void setMarginAndPosition(int margin) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.bottomMargin = dp(margin);
        indicator.setLayoutParams(lp);
    }

    public <T> ConvenientBanner setPages(CBPageAdapter<T> adapter, boolean canLoop) {
        pageAdapter = adapter;
        // The adapter is set before looping is switched, so setCanLoop can read the current item
        // and return to it.
        viewPager.setAdapter(adapter);
        setCanLoop(canLoop);
        return this;
    }

    /**
     * @param ids drawable of an unselected dot, then of the selected one
     */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicator.removeAllViews();
        // One dot per data item; without an adapter the row stays empty.
        int count = pageAdapter == null ? 0 : pageAdapter.getRealCount();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(4), 0, dp(4), 0);
            indicator.addView(dot);
        }
        // Lights the dot for the page already shown.
        selectDot(getCurrentItem());
        return this;
    }

    private void selectDot(int realPosition) {
        if (indicatorIds == null) {
            return;
        }
        // Only the dot at realPosition gets the selected drawable. A position beyond the dots
        // leaves all of them unselected.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorIds[i == realPosition ? 1 : 0]);
        }
    }

    public void setPointViewVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /**
     * Looping shows the pages as an endless row, starting in its middle on the current page.
     */
    protected void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (pageAdapter == null) {
            return;
        }
        // Read before the adapter changes its count, because afterwards the same pager index may
        // map to a different data item.
        int current = getCurrentItem();
        pageAdapter.setCanLoop(canLoop);
        setCurrentItem(current, false);
    }

    protected boolean isCanLoop() {
        return canLoop;
    }

    /**
     * @return the data position of the page shown
     */
    public int getCurrentItem() {
        return pageAdapter == null ? 0 : pageAdapter.toRealPosition(viewPager.getCurrentItem());
    }

    /**
     * @param item data position
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (pageAdapter == null) {
            return;
        }
        // With looping, the target sits in the middle copy, which leaves room in both directions.
        // Four items give base 4 * 150 = 600, so item 2 becomes pager page 602.
        int base = canLoop ? pageAdapter.getRealCount() * (CBPageAdapter.LOOP_COPIES / 2) : 0;
        viewPager.setCurrentItem(base + item, smoothScroll);
    }

    /**
     * Moves one page on: when looping past the last page to the first, otherwise not past the end.
     */
    protected void nextPage() {
        if (pageAdapter == null) {
            return;
        }
        // Steps by the raw pager index, so with looping it wraps by modulo and stops only at the
        // very last copy.
        int next = viewPager.getCurrentItem() + 1;
        if (next < pageAdapter.getCount()) {
            viewPager.setCurrentItem(next, true);
        }
    }
}
