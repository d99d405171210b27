/*
 * Shows the About screen. It sets up the shared top bar with a back icon and a title, and appends
 * the installed package's version name to the text already in the version view. Tapping the back
 * area closes the screen, and tapping the terms link opens the terms-and-privacy screen. Both taps
 * reach onClick.
 */
package com.branoro.ai.aircondition.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.aircondition.R;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity {

	private TextView mTextViewToTermsAndPrivacy;
	private ImageView mImageViewLOGO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initTopLeft(true, R.drawable.icon_back);
		initTitle(R.string.about);
		initTopRight(false, 0, 0);
		
		mTextViewToTermsAndPrivacy = (TextView) findViewById(R.id.to_terms_and_privacy);
		mTextViewToTermsAndPrivacy.setOnClickListener(this);

		TextView version_about = (TextView) findViewById(R.id.version_about);
		// 安卓版本号
		PackageManager pm = getPackageManager();
		String pckname = this.getPackageName();
		// A lookup of this app's own package is not expected to fail; if it does, the view keeps
		// only its layout text.
		try {
			PackageInfo pinfo = pm.getPackageInfo(pckname, 0);
			String strPackageName = this.getResources().getString(
					com.branoro.R.string.app_name);
			String versionName = pinfo.versionName;
			int versionCode = pinfo.versionCode;
			String version_code = version_about.getText().toString();
			// Appends rather than replaces, so the layout text acts as the label: a layout text of
			// "Version " with versionName "1.2" shows "Version 1.2".
			version_about.setText(version_code + versionName);

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_left:
			finish();
			break;
		case R.id.to_terms_and_privacy:
			startActivity(new Intent(AboutActivity.this, TermsAndPrivacyActivity.class));
			break;
		default:
			break;
		}
	}



}
