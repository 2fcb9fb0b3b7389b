/*
 * Shows the home recommendation tabs: a TabLayout over a ViewPager whose pages are child fragments
 * of the host Fragment. setDatas casts the widget data and calls setTab. setTab clears the shared
 * TabsAdapter, adds one tab and at most one page per entry by tabType, reattaches the adapter and
 * resets to the first page. setDatas then re-arms the home-page timed refresh. setTab needs the
 * host fragment, so the helper must be built with the Fragment constructor; without it the
 * exception is swallowed in setDatas.
 */
package com.braroto.yjlife.feature.maxuswidget.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.adapter.TabsAdapter;
import com.braroto.yjlife.feature.fragment.CaptainFragment;
import com.braroto.yjlife.feature.fragment.RecommendFragment;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetHelper;
import com.braroto.yjlife.feature.maxuswidget.WidgetWrapper;
import com.braroto.yjlife.feature.model.home.HomeRecommendTabData;
import com.braroto.yjlife.widget.CustomStateLayout;

public class HomeTabHelper extends BaseWidgetHelper {
    /**
     * Host whose child FragmentManager owns the pages; null when the single-argument constructor
     * is used.
     */
    private Fragment fragment;
    /**
     * Created on the first setTab and reused afterwards; it is cleared before each rebuild.
     */
    private TabsAdapter mTabsAdapter;
    /**
     * Kept so the next setTab can remove it before adding a new one, so listeners do not pile up
     * across refreshes.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    //tab
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CustomStateLayout customStateLayout;

    public CustomStateLayout getCustomStateLayout() {
        return customStateLayout;
    }

    /**
     * A layout set here is replaced by the inflated one when onCreateView runs, and the same holds
     * for setTabLayout.
     */
    public void setCustomStateLayout(CustomStateLayout customStateLayout) {
        this.customStateLayout = customStateLayout;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public HomeTabHelper(Activity activity) {
        super(activity);
    }

    public HomeTabHelper(Activity activity, Fragment fragment) {
        this(activity);
        this.fragment = fragment;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.home_tab, null);//视图
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout2);
        customStateLayout = (CustomStateLayout) view.findViewById(R.id.customStateLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager2);

        return view;
    }

    @Override
    public void setDatas(final WidgetWrapper wrapper) {
        if (wrapper == null) return;
        try {
            setTab((HomeRecommendTabData) wrapper.widgetData);
            setWidgerTimedRefresh("home_page",wrapper.widgetData,wrapper.widgetConfig);
        } catch (Exception ex) {
        }
    }

    private void setTab(HomeRecommendTabData recommend) {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        if (mTabsAdapter == null) {
            mTabsAdapter = new TabsAdapter(fragmentManager);
        }
        // Drops the pages added by the previous call before re-adding, using the same
        // FragmentManager.
        mTabsAdapter.clear(fragmentManager);
        for (HomeRecommendTabData.RecommendTab item : recommend.datas) {
            //添加tab
            tabLayout.addTab(tabLayout.newTab().setText(item.tabName+ System.currentTimeMillis()).setTag(item.tabType));
            //添加内容
            if (TextUtils.equals("yjbbs_eng",item.tabType)){
                // Only "yjbbs_eng" and "recommend" get a page; a tab of any other type is added
                // with no matching fragment.
                mTabsAdapter.addFragment(new CaptainFragment(),item.tabName);
            }
            if (TextUtils.equals("recommend",item.tabType)){
                mTabsAdapter.addFragment(new RecommendFragment(),item.tabName);
            }
        }
        // 复用同一个适配器
        viewPager.setAdapter(mTabsAdapter);
        // Links swipes and tab taps; at this point TabLayout also rebuilds its tabs from the
        // adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        // Each rebuild starts on the first page.
        viewPager.setCurrentItem(0);

        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }
}
