/*
 * Lists Wi-Fi networks by SSID, each row with a selection mark and a signal icon. A parallel list
 * of booleans decides which rows show the mark. The icon is chosen from the absolute value of the
 * level.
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

public class WifiAdatper extends BaseAdapter {

	LayoutInflater inflater;
	List<MyWifiScanResult> list;
	/**
	 * Indexed by the same position as list, so it needs at least as many entries; a missing entry
	 * would throw, and a null entry would fail when unboxed.
	 */
	List<Boolean> ispresslist;

	public WifiAdatper(Context context, List<MyWifiScanResult> list,List<Boolean> ispresslist) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.ispresslist=ispresslist;
	}

	@Override
	public int getCount() {
		return list.size();

	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself, not the scan result.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.wifi_listview_item, null);
		MyWifiScanResult result = list.get(position);
		TextView tv_wifi = (TextView) view.findViewById(R.id.textView);
		tv_wifi.setText(result.SSID);
		int level = Math.abs(result.level);
		ImageView wifi_image = (ImageView) view.findViewById(R.id.wifi_image);
		ImageView iv_select=(ImageView) view.findViewById(R.id.add_network_select);
		if(ispresslist.get(position)){
			iv_select.setVisibility(View.VISIBLE);
		}else{
			iv_select.setVisibility(View.INVISIBLE);
		}
		
		
		
		// A level of -85 gives 85, which passes the >80 test and shows add_network_wifi_17, while
		// -65 gives 65 and shows add_network_wifi. Only absolute values above 80 get the _17
		// image.
		if (Math.abs(result.level) > 100) {
			wifi_image.setImageResource(R.drawable.add_network_wifi_17);
		} else if (Math.abs(result.level) > 80) {
			wifi_image.setImageResource(R.drawable.add_network_wifi_17);
		} else if (Math.abs(result.level) > 70) {
			wifi_image.setImageResource(R.drawable.add_network_wifi);
		} else if (Math.abs(result.level) > 60) {
			wifi_image.setImageResource(R.drawable.add_network_wifi);
		} else if (Math.abs(result.level) > 50) {
			wifi_image.setImageResource(R.drawable.add_network_wifi);
		} else {
			wifi_image.setImageResource(R.drawable.add_network_wifi);
		}

		return view;
	}

}
