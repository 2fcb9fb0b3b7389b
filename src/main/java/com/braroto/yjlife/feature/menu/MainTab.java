/*
 * Defines the four bottom tabs. Each constant pairs a numeric id with a drawable icon, a string
 * title resource and the fragment class that the tab opens; all four values are fixed in the
 * constructor and exposed through getters.
 */
package com.braroto.yjlife.feature.menu;

import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.fragment.HomeFragment;
import com.braroto.yjlife.feature.fragment.MemberWebFragment;
import com.braroto.yjlife.feature.fragment.MineWidgetFragment;
import com.braroto.yjlife.feature.fragment.ShopWebFragment;

/**
 * 枚举
 * 枚举值通过构造函数完成初始化赋值
 * 增加getter方法以方便通过其他途径获取相关数据
 * HOME:首页tab
 * COMMUNITY:微社区tab
 * SHOP:汽车商城tab
 * MINE:我的tab
 */
public enum MainTab {
    HOME(0, R.drawable.tab_icon_home, R.string.title_home, HomeFragment.class),
    COMMUNITY(1, R.drawable.tab_icon_community, R.string.title_member, MemberWebFragment.class),
    /**
     * The ids are 0, 1, 3, 4, so they skip 2 and differ from the ordinals. SHOP has ordinal 2 but
     * id 3, and MINE has ordinal 3 but id 4, so code must not use an id as an index.
     */
    SHOP(3, R.drawable.tab_icon_shop, R.string.title_shop, ShopWebFragment.class),
    MINE(4, R.drawable.tab_icon_mine, R.string.title_mine, MineWidgetFragment.class);

    private int        id;
    private int        resIcon;
    private int        resTitle;
    private Class<?>   clz;

    MainTab(int id, int resIcon, int resTitle, Class<?> clz) {
        this.id = id;
        this.resIcon = resIcon;
        this.resTitle = resTitle;
        this.clz = clz;
    }

    public int getId() {
        return id;
    }

    public int getResIcon() {
        return resIcon;
    }

    public int getResTitle() {
        return resTitle;
    }

    public Class<?> getClz() {
        return clz;
    }
}
