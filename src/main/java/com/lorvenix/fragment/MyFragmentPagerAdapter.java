/*
 * Serves pages to a pager from a list given at construction. The caller's list is kept, not
 * copied, so later changes to it change which fragment each position returns.
 */
package com.lorvenix.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, in list order.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentsList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentsList) {
        super(fm);
        this.fragmentsList = fragmentsList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsList.get(position);
    }

    @Override
    public int getCount() {
        // A null list means zero pages, so the pager asks getItem for nothing. Otherwise positions
        // run from 0 to size minus one.
        return fragmentsList == null ? 0 : fragmentsList.size();
    }
}
