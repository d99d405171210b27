/*
 * Supplies a list view with one row per check detail from a fixed array, showing each detail's
 * parameter name as the row title. The title is black when the detail's status equals 1 and red
 * for any other status, and a new row view is inflated on every call.
 */
package com.branoro.ai.airconditon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branoro.api.model.AcCheckItemDetails;
import com.branoro.aircondition.R;

public class DetailAdatper extends BaseAdapter{

	LayoutInflater inflater;
	/**
	 * The array is kept by reference, and its length sets the row count, so a null array would
	 * fail in getCount.
	 */
	AcCheckItemDetails []details;
	public DetailAdatper(Context context ,AcCheckItemDetails []details){
		inflater=LayoutInflater.from(context);
		this.details=details;
	}
	@Override
	public int getCount() {		
		return details.length;
	}

	@Override
	public Object getItem(int position) {		
		return details[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow row order rather than the detail itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=inflater.inflate(R.layout.check_details_listview_item, null);
		
		AcCheckItemDetails detail=details[position];
		TextView tv_detail_title=(TextView)view.findViewById(R.id.detail_title);
		
		String title=detail.getParameterName();
		String min="min:"+detail.getMinValue();
		String max="max:"+detail.getMaxValue();
		String real="real:"+detail.getRealValue();
		
		tv_detail_title.setText(title);
		
		// Status 1 is the only value treated as normal; for example, status 0 or 2 both give a red
		// title.
		if(detail.getStatus()==1){
			tv_detail_title.setTextColor(Color.BLACK);
		}else{
			tv_detail_title.setTextColor(Color.RED);
		}	
		
		return view;
	}

}
