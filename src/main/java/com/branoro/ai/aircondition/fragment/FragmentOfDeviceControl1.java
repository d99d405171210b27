/*
 * Inflates the first device control panel, binds its start, mode, fan and power image buttons, and
 * plays one shared 800 ms scale-in animation on all four when the view is created. A host later
 * passes DeviceStatus objects to update, which changes only the power button, switching its
 * drawable between the selected and plain forms based on the tubro flag.
 */
package com.branoro.ai.aircondition.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branoro.api.command.DeviceStatus;
import com.branoro.aircondition.R;

public class FragmentOfDeviceControl1 extends Fragment{

	LinearLayout layout;
	
	private ImageView mode; // buttonMode
	private ImageView fan; // button fan
	private ImageView start;
	private ImageView power;

	public FragmentOfDeviceControl1() {

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		layout = (LinearLayout) inflater.inflate(R.layout.fragment_devicecontrol_1, container, false);

		start = (ImageView) layout.findViewById(R.id.home_start);
		mode = (ImageView) layout.findViewById(R.id.home_mode);
		fan = (ImageView) layout.findViewById(R.id.home_fan);
		power = (ImageView) layout.findViewById(R.id.home_power);
		
		// Each button grows from zero to full scale, and fill-after keeps it at full size once the
		// single run ends instead of snapping back to the start state.
		ScaleAnimation myAnimation1 = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RESTART, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		myAnimation1.setDuration(800);
		myAnimation1.setFillAfter(true);
		myAnimation1.setRepeatCount(0);
		start.startAnimation(myAnimation1);
		mode.startAnimation(myAnimation1);
		fan.startAnimation(myAnimation1);
		power.startAnimation(myAnimation1);
		return layout;
	}
	
	//fetch the device status to update the layout
	public void update(DeviceStatus localDeviceStatus) {
		
		// A null status leaves the power button unchanged; power is set in onCreateView, so this
		// must run after the view exists. For example, tubro 1 shows button_power_select, while 0
		// or any other value shows the plain button_power.
		if (localDeviceStatus != null) {
			//update the control panel
			if (1 == localDeviceStatus.tubro) {
				power.setImageResource(R.drawable.button_power_select);
			} else {
				power.setImageResource(R.drawable.button_power);
			}
		}
	}
}
