/*
 * Feeds a fixed array of fragments to a view pager, one page per element in array order, with the
 * pager asking for each page by index through getItem.
 */
package com.branoro.ai.airconditon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentPagerAdapterOfDeviceControl extends FragmentPagerAdapter {
	Fragment []lists;
	public FragmentPagerAdapterOfDeviceControl(FragmentManager fm,Fragment []lists) {
		super(fm);
		this.lists=lists;
	}

	@Override
	public int getCount() {
		return lists.length;
	}

	@Override
	public Fragment getItem(int position) {
		return lists[position];
	}

}
