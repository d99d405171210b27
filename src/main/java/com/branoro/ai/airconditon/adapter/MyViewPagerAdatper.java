/*
 * Pages a fixed list of image views in a view pager, adding a view to the container when its page
 * is created and removing it when the page is destroyed. The view itself serves as the page key,
 * so isViewFromObject compares by identity.
 */
package com.branoro.ai.airconditon.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class MyViewPagerAdatper extends PagerAdapter{

	private List<ImageView> mViewLists;
	

	public MyViewPagerAdatper(Context context,List<ImageView> mViewLists) {
		this.mViewLists=mViewLists;
	}

	/**
	 * The object passed here is the view returned by instantiateItem, so it can be removed
	 * directly.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return mViewLists.size();  //返回页卡的数量
    }

    //判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    //返回一个对象
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(mViewLists.get(position));
        return mViewLists.get(position);
    }
}
