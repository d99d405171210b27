/*
 * Shows the main layout and fetches the SDK's transport manager when created. Its click handler
 * builds an AirBean from a flag byte and switches its power status on, but never sends that bean
 * anywhere.
 */
package com.branoro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.branoro.bean.AirBean;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.transport.MSmartTransportManager;

public class MainActivity extends Activity {

	MSmartTransportManager mSmartTransportManager;



	private void test02()
	{
		//test the apply of AirBean
		AirBean ab= new AirBean((byte)(1<<6));
		ab.cmd40.switchBean.powerStatus= true; 
		
		
		return ;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mSmartTransportManager = MSmartSDK.getInstance().getTransportManager();
	}

	public void test( View v){
		test02();
	}
	
	
}
