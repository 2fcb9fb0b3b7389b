/*
 * Reads the keyword in afterViews, before any fragment is created. It then builds a four-tab pager
 * in the order 综合, 服务, 文章, 用户 and links the TabLayout to it.
 */
package com.braroto.yjlife.feature.activity;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quaviza.commonutil.widget.AppBar;
import com.braroto.yjlife.BaseActivity;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.adapter.TabsAdapter;
import com.braroto.yjlife.feature.fragment.searchfragment.EssayFragment;
import com.braroto.yjlife.feature.fragment.searchfragment.ServiceFragment;
import com.braroto.yjlife.feature.fragment.searchfragment.SynthesisFragment;
import com.braroto.yjlife.feature.fragment.searchfragment.UserFragment;

/**
 * 搜索结果: one tab per result fragment, all searching the keyword passed as the "text" extra.
 */
public class SearchResultActivity extends BaseActivity {

    /**
     * Read by the result fragments on every request, including refresh and load-more.
     */
    public String searchKeyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void afterViews() {
        // This is null when the intent has no "text" extra. It is set before the fragments are
        // added to the adapter.
        searchKeyword = getIntent().getStringExtra("text");
        setAppBar(findViewById(R.id.appBar));

        // The adapter receives fragments in the order they are added, which fixes their tab
        // positions at 0 to 3.
        TabsAdapter tabsAdapter = new TabsAdapter(getSupportFragmentManager());
        tabsAdapter.addFragment(new SynthesisFragment(), "综合");
        tabsAdapter.addFragment(new ServiceFragment(), "服务");
        tabsAdapter.addFragment(new EssayFragment(), "文章");
        tabsAdapter.addFragment(new UserFragment(), "用户");
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(tabsAdapter);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // setupWithViewPager creates one tab per adapter page and keeps tab and page selection in
        // step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
