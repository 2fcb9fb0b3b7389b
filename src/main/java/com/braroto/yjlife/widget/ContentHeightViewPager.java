package com.braroto.yjlife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager as tall as the page shown, for pages whose lists do not scroll themselves and move
 * with the scrolling page around the pager (home_tab). Its adapter is a FragmentPagerAdapter whose
 * getItem returns the fragments it holds (TabsAdapter).
 */
public class ContentHeightViewPager extends ViewPager {

    public ContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the first pass adds the pages around the current item
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        if (getAdapter() instanceof FragmentPagerAdapter && getCurrentItem() < getAdapter().getCount()) {
            Fragment shown = ((FragmentPagerAdapter) getAdapter()).getItem(getCurrentItem());
            View page = shown.getView();
            if (page != null) {
                page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = page.getMeasuredHeight();
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
