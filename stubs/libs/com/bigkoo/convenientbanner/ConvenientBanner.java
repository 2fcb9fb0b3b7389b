// Stand-in for com.bigkoo ConvenientBanner (not on Maven Central), written from its callers
// (ActiveBannerHelper, ServiceBannerHelper). The paging, looping and dots are the project's own
// com.quaviza.commonutil.widget.banner.ConvenientBanner; this adds the holder API and auto-turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.quaviza.commonutil.widget.banner.CBPageAdapter;

import java.util.List;

/**
 * No touch handling is added here, so pages keep turning while the user holds or drags them,
 * unlike the com.bigkoo library, which pauses turning when a touch starts and resumes it on
 * release.
 */
public class ConvenientBanner<T> extends com.quaviza.commonutil.widget.banner.ConvenientBanner {

    private long turningTime = 3000;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // Pages only turn on their own while the banner loops.
            if (isCanLoop()) {
                nextPage();
            }
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ConvenientBanner setPages(final CBViewHolderCreator creator, List<T> datas) {
        CBPageAdapter<T> adapter = new CBPageAdapter<>(() -> new CBPageAdapter.Holder<T>() {
            private Holder<T> holder;

            @Override
            public View createView(Context context) {
                View view = LayoutInflater.from(context).inflate(creator.getLayoutId(), null);
                holder = creator.createHolder(view);
                return view;
            }

            @Override
            public void UpdateUI(View view, int position, T data) {
                holder.updateUI(data);
            }
        });
        adapter.setDatas(datas);
        setPages(adapter, isCanLoop());
        return this;
    }

    @Override
    public void setCanLoop(boolean canLoop) {
        super.setCanLoop(canLoop);
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        turningTime = autoTurningTime;
        return startTurning();
    }

    /**
     * Turns a page every autoTurningTime ms; a time of 0 or less turns none.
     */
    public ConvenientBanner startTurning() {
        stopTurning();
        turning = turningTime > 0;
        if (turning) {
            postDelayed(turnTask, turningTime);
        }
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            startTurning();
        }
    }
}
