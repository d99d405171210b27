/*
 * Shows a list of appliances, each row with a name cut to six characters, an online or offline
 * label, and an icon chosen by appliance type. Rows are recycled through a holder stored as the
 * view's tag. Every field is rewritten on each call, so a reused row does not keep the previous
 * appliance's data.
 */
package com.branoro.ai.airconditon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.api.model.ApplianceInfo;
import com.branoro.aircondition.R;

import java.util.List;

public class HomeDeviceAdatper extends BaseAdapter{
	
	LayoutInflater inflater;
	List<ApplianceInfo> list;
	private Hondler mhHondler;

	private class Hondler {
		TextView tv_Name;
		TextView tv_state;
		ImageView iv_device;
	}

	public HomeDeviceAdatper(Context context, List<ApplianceInfo> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.device_listview_item, null);
			mhHondler = new Hondler();
			mhHondler.tv_Name = (TextView) convertView.findViewById(R.id.tv_device);
			mhHondler.tv_state = (TextView) convertView.findViewById(R.id.tv_device_on_or_off);
			mhHondler.iv_device=(ImageView) convertView.findViewById(R.id.iv_device);
			convertView.setTag(mhHondler);
		} else {
			mhHondler = (Hondler) convertView.getTag();
		}
		ApplianceInfo info = list.get(position);
		String name = info.getName();
		// Names longer than six characters keep their first six plus "...", so "LivingRoomAC"
		// shows as "Living..."; a null name would fail here.
		if(name.length()>6){
			name=name.substring(0, 6)+"...";
		}
		mhHondler.tv_Name.setText(name);
		if(info.isOnlineStatus()){
			mhHondler.tv_state.setText(R.string.Online);
		}else{
			mhHondler.tv_state.setText(R.string.Offline);
		}
		// A missing type gets the separate bg_vdevice image. Known type codes are matched as exact
		// strings, so "0xa1" in lower case falls through to the default icon.
		if(info.getApplianceType()==null){
			mhHondler.iv_device.setImageResource(R.drawable.bg_vdevice);
		}else{
			if(info.getApplianceType().equals("0xA1")){
				mhHondler.iv_device.setImageResource(R.drawable.applince_device_3);
			}else if(info.getApplianceType()
					.equals("0xFD")){
				mhHondler.iv_device.setImageResource(R.drawable.applince_device_4);
			}else {
				mhHondler.iv_device.setImageResource(R.drawable.applince_device_2);
			}
		}
		return convertView;
	}

}
