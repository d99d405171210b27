/*
 * Inflates the second control panel and binds four toggle image buttons for up-down swing,
 * left-right swing, eco and temperature unit. Each update call sets every button to its selected
 * drawable when the matching DeviceStatus field equals 1, and to the plain drawable otherwise, so
 * the panel mirrors the whole status at once. The views are held in fields set by onCreateView, so
 * update relies on that having run first.
 */
package com.branoro.ai.aircondition.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branoro.api.command.DeviceStatus;
import com.branoro.aircondition.R;

public class FragmentOfDeviceControl2 extends Fragment {

	private ImageView home_updown;
	private ImageView home_leftright;
	private ImageView home_eco;
	private ImageView home_fahrenheit;
	
	public FragmentOfDeviceControl2() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.fragment_devicecontrol_2, container, false);
		
		home_updown = (ImageView) layout.findViewById(R.id.home_updown);
		home_leftright = (ImageView) layout.findViewById(R.id.home_leftright);
		home_eco = (ImageView) layout.findViewById(R.id.home_eco);
		home_fahrenheit = (ImageView) layout.findViewById(R.id.home_fahrenheit);
		
		
		return layout;
	}
	
	/**
	 * Expects a non-null status, and the four fields are checked independently. For example,
	 * updownFan 1 with eco 0 gives a selected up-down button beside a plain eco button.
	 */
	public void update(DeviceStatus localDeviceStatus) {

		if (1 == localDeviceStatus.updownFan) {
			home_updown.setImageResource(R.drawable.button_shake_updown_select);
		} else {
			home_updown.setImageResource(R.drawable.button_shake_updown);
		}

		if (1 == localDeviceStatus.leftRightFan) {
			home_leftright.setImageResource(R.drawable.button_shake_leftright_select);
		} else {
			home_leftright.setImageResource(R.drawable.button_shake_leftright);
		}

		if (1 == localDeviceStatus.eco) {
				home_eco.setImageResource(R.drawable.button_eco_select);
		} else {
			home_eco.setImageResource(R.drawable.button_eco);
		}

		// A tempUnit of 1 selects the fahrenheit drawable; 0 or any other value leaves it plain.
		if (1 == localDeviceStatus.tempUnit) {
			home_fahrenheit.setImageResource(R.drawable.button_fahrenheit_select);
		} else {
			home_fahrenheit.setImageResource(R.drawable.button_fahrenheit);
		}
	}
}
