/*
 * A pager adapter built from two parallel lists, one of fragments and one of titles. addFragment
 * appends to both, so index i of each list describes page i, and getItem, getCount and
 * getPageTitle read them by position. clear removes the added fragments from the given manager in
 * one immediate transaction and then empties both lists.
 */
package com.braroto.yjlife.feature.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over (fragment, title) pairs; the titles feed TabLayout.setupWithViewPager.
 */
public class TabsAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabsAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Drops every page and takes the old fragments out of the manager.
     */
    public void clear(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        // Only fragments the manager has added are removed; pages that were never attached are
        // skipped.
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) ft.remove(fragment);
        }
        // The removal runs at once, before the lists are emptied. The state-loss variant lets it
        // run after onSaveInstanceState without throwing IllegalStateException.
        ft.commitNowAllowingStateLoss();
        fragments.clear();
        titles.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
