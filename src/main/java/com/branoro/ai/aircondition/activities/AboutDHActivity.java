/*
 * Lets the user rename or unbind the current device held in Content. Save checks the entered name,
 * then calls the SDK's modifyDeviceInfo. Delete opens a confirmation dialog whose buttons feed
 * back into onClick; confirming calls unbindUserDevice. The SDK callbacks post messages to
 * mHandler, which hides the loading view and updates the screen: what 0 shows an error toast, what
 * 1 stores the new name, and what 99 returns to the home screen.
 */
package com.branoro.ai.aircondition.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mideatest.network.Content;
import com.branoro.ai.aircondition.tools.StringUtils;
import com.branoro.aircondition.R;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;

/**
 * 空调配置界面
 * 
 */
public class AboutDHActivity extends BaseActivity{
	private TextView about_dh_SN;
	private EditText about_dh_name;
	private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_dh);

        initTitle(R.string.about);
        initTopLeft(true,R.drawable.icon_back);
        initTopRight(true,1,R.string.save);

        about_dh_name = (EditText) findViewById(R.id.about_dh_name);
        about_dh_SN = (TextView) findViewById(R.id.about_dh_SN);

        // Reads Content.currDevice without a null check, so a device must already be selected
        // before this screen opens.
        about_dh_name.setText(Content.currDevice.getName());
        about_dh_SN.setText(Content.currDevice.getApplianceSN());
        View include = findViewById(R.id.include_actionbar);
        include.setBackgroundColor(getResources().getColor(R.color.more_bar));
    }
    /**
     * Shows the loading view; each callback posts a message, and handleMessage hides the view
     * again. Results go through mHandler so that toasts and name updates run on the thread that
     * created the handler.
     */
    private void updateDevName(final String devName) {
    	showLoad();
    	MSmartSDK.getInstance().getDeviceManager().modifyDeviceInfo(Content.currDevice.getApplianceId(), devName, "", new MSmartListener() {
			@Override
			public void onComplete() {
				// The new name travels as msg.obj and is written to Content.currDevice only after
				// the server accepts it.
				mHandler.obtainMessage(1,devName).sendToTarget();
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				mHandler.obtainMessage(0, StringUtils.errorCodeToString(errorCode)).sendToTarget();
				// session or sign errors: sign in again
				if(errorCode == 3106 ||
						errorCode == 3204 ||
						errorCode == 3205){
					Intent intent = new Intent(AboutDHActivity.this,SignInActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
    }

    private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			hideLoad();
			if (msg.what == 0) {
				Toast.makeText(getBaseContext(), (String)msg.obj, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 1) {
				Content.currDevice.setName((String)msg.obj);
				Toast.makeText(getBaseContext(),"Update Success", Toast.LENGTH_SHORT)
						.show();

			} else if (msg.what == 2) {
				String unknown = AboutDHActivity.this.getResources().getString(R.string.hours);
				String cc = (String) msg.obj;
			} else if (msg.what == 99) { 
				Toast.makeText(AboutDHActivity.this, R.string.DeleteSuccessfully, Toast.LENGTH_LONG).show();
				Intent intent = new Intent(AboutDHActivity.this, HomeActivity.class);
				intent.putExtra("index_page", "0");
				// FLAG_ACTIVITY_CLEAR_TOP drops any screens stacked above an existing
				// HomeActivity, and the index_page extra "0" is passed on for that screen to read.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();

			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_left:
			finish();

			break;
		case R.id.layout_top_right_text:
			// The name must be 1 to 16 characters long: an empty field or a 17-character name only
			// shows a toast and sends nothing.
			String devicename = about_dh_name.getText().toString();
			if (TextUtils.isEmpty(devicename)) {
				Toast.makeText(this,R.string.Pleaseinputfullname, Toast.LENGTH_LONG)
						.show();
			} else if(devicename.length()>16){
				Toast.makeText(this,R.string.Devicenamecantexceed16characters, Toast.LENGTH_LONG)
				.show();
			}else {
				// With no current device or no signed-in user, the save is skipped without any
				// message.
				if(Content.currDevice!=null&&Content.currUser!=null){
				updateDevName(devicename);
				}
				
			}
			break;
		case R.id.deletedh:
			 

			// The dialog is kept in a field so that the Sure_to_delete and Cancel cases, which
			// arrive later through this same onClick, can close it.
			View view = View.inflate(this,R.layout.dialog_delete,null);
		     dialog = new AlertDialog.Builder(this).setView(view)
					.create();
			dialog.show();
	        
	        TextView sure = (TextView) view.findViewById(R.id.Sure_to_delete);
	        sure.setOnClickListener(this);
	        
	        TextView cancel = (TextView) view.findViewById(R.id.Cancel);
	        cancel.setOnClickListener(this);
			break;
			
		case R.id.Sure_to_delete:
			if(Content.currUser!=null&&Content.currDevice!=null){	
				showLoad();
				MSmartSDK.getInstance().getDeviceManager().unbindUserDevice(Content.currDevice.getApplianceId(), new MSmartListener(){

					@Override
					public void onComplete() {
						mHandler.sendEmptyMessage(99);
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						// Any unbind failure shows the same fixed message, not the mapped error
						// code; the three session codes also return to HomeActivity.
						String s = AboutDHActivity.this.getResources().getString(R.string.itisnothaveDevicestodelete);
						mHandler.obtainMessage(0, s).sendToTarget();
						if(errorCode == 3106 ||
								errorCode == 3204 ||
								errorCode == 3205){
							Intent intent = new Intent(AboutDHActivity.this,HomeActivity.class);
							startActivity(intent);
							finish();
						}
					}
					
				});
				
	            // The dialog closes as soon as the request is sent, before the result arrives; the
	            // loading view stays up until mHandler handles the result.
	            dialog.cancel();
			}else{
				dialog.cancel();
			}
			break;
			
			
		case R.id.Cancel:
			dialog.cancel();
			break;
		default:
			break;
		}
	}

}
