/*
 * Lists scanned access points by SSID and marks at most one row, the one whose position equals
 * chooseId, with a visible select icon. Callers choose the marked row through setChooseId, and the
 * list only shows the change once it redraws. Rows are recycled through a holder stored as the
 * view tag.
 */
package com.branoro.ai.airconditon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.aircondition.R;

import java.util.List;

public class DeviceApAdatper extends BaseAdapter {

	LayoutInflater inflater;
	List<MyWifiScanResult> result;
	private Hondler mhHondler;

	/**
	 * Caches the two child views of a row so that a recycled row skips findViewById.
	 */
	private class Hondler {
		TextView tv_decive_ap;
		ImageView iv_select;
	}

	public DeviceApAdatper(Context context,List<MyWifiScanResult> result) {
		inflater=LayoutInflater.from(context);
		this.result=result;
	}

	@Override
	public int getCount() {
		return result.size();
	}

	@Override
	public MyWifiScanResult getItem(int position) {		
		return result.get(position);
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}
	/**
	 * The value -1 matches no position, so no row is marked at first.
	 */
	int chooseId=-1;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.device_ap_listview_item, null);
			mhHondler = new Hondler();
			mhHondler.tv_decive_ap = (TextView) convertView.findViewById(R.id.device_ap_item_name);
			mhHondler.iv_select=(ImageView) convertView.findViewById(R.id.add_network_select);
			convertView.setTag(mhHondler);
		} else {
			// A recycled row is expected to carry the holder that was set when it was first
			// inflated.
			mhHondler = (Hondler) convertView.getTag();
		}
		String SSID = result.get(position).SSID;
		mhHondler.tv_decive_ap.setText(SSID);
		if(position==chooseId){
			mhHondler.iv_select.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the icon's space, so the row layout does not shift when the
			// selection moves.
			mhHondler.iv_select.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	public void setChooseId(int position){
		this.chooseId=position;
	}

}
