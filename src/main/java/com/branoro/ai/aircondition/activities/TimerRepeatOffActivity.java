/*
 * Weekday picker for the off timer. It reads Content.off_appoint, Content.set_off_week and
 * Content.off_week, and writes Content.set_off_week and Content.set_off_week_is_repeat. It uses
 * the activity_timer_repeat layout and Repeat title, so its view ids are the ones the on-timer
 * screen uses. initview restores ticks from the stored week string when the off appointment
 * repeats, and each row tap in onClick toggles one day. Back or the top-left control saves the
 * ticked days in Monday-to-Sunday order and finishes with result code 400; the top-right control
 * finishes without saving.
 */
package com.branoro.ai.aircondition.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.mideatest.network.Content;
import com.branoro.aircondition.R;

public class TimerRepeatOffActivity extends BaseActivity implements
		OnClickListener {

	String MonTuesWedThurFriSatSun;
	/**
	 * Day labels from resources, used both as the pieces of the saved off-week string and as the
	 * substrings looked for when restoring it.
	 */
	private String Mon, Tues, Wed, Thur, Fri, Sat, Sun,Everyday;
	/**
	 * Flags for Monday (is1) through Sunday (is7), false until initview restores them or a row tap
	 * sets them. Saving reads only these flags, so each icon change must be paired with its flag.
	 */
	boolean is1, is2, is3, is4, is5, is6, is7;
	/**
	 * Per-day tick icons whose visibility mirrors the matching flag.
	 */
	private ImageView iv_Monday_register_icon, iv_Tuesday_register_icon,
			iv_Wednesday_register_icon, iv_Thursday_register_icon,
			iv_Friday_register_icon, iv_Saturday_register_icon,
			iv_Sunday_register_icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before the base onCreate and the title, back-icon and row setup,
		// so every findViewById call below finds the inflated views.
		setContentView(R.layout.activity_timer_repeat);
		super.onCreate(savedInstanceState);
		
		initTitle(R.string.Repeat);
		initTopLeft(true, R.drawable.icon_back);
		
		initview();
	}

	@Override
	public void onBackPressed() {
		// Back saves rather than cancels. The builder starts empty and gains one label per true
		// flag, Monday first. For example, Tuesday and Sunday ticked gives the Tuesday label
		// directly followed by the Sunday label.
		StringBuilder ov_week = new StringBuilder();

		if (is1) {
			ov_week.append(Mon);
		}
		if (is2) {
			ov_week.append(Tues);
		}
		if (is3) {
			ov_week.append(Wed);
		}
		if (is4) {
			ov_week.append(Thur);
		}
		if (is5) {
			ov_week.append(Fri);
		}
		if (is6) {
			ov_week.append(Sat);
		}
		if (is7) {
			ov_week.append(Sun);
		}

		Content.set_off_week = ov_week.toString();

		// An empty result marks the off timer as non-repeating; any ticked day marks it repeating.
		if (!Content.set_off_week.equals("")) {
			Content.set_off_week_is_repeat = true;
		} else {
			Content.set_off_week_is_repeat = false;
		}

		Intent intent = new Intent(this, TimerActivity.class);
		// Result code 400 tells the caller this came from the off-timer screen, whereas the
		// on-timer screen uses 200. No extras are attached because the data lives in Content.
		setResult(400, intent);

		finish();
	}

	/**
	 * Reads labels, wires the seven day rows to onClick and finds the icons, then restores the
	 * earlier off-week choice. The top-left and top-right ids handled in onClick are not given
	 * listeners in this method.
	 */
	private void initview() {
		MonTuesWedThurFriSatSun = getResources().getString(
				R.string.MonTuesWedThurFriSatSun);
		Mon = getResources().getString(R.string.Mon);
		Tues = getResources().getString(R.string.Tues);
		Wed = getResources().getString(R.string.Wed);
		Thur = getResources().getString(R.string.Thur);
		Fri = getResources().getString(R.string.Fri);
		Sat = getResources().getString(R.string.Sat);
		Sun = getResources().getString(R.string.Sun);
		Everyday = getResources().getString(R.string.Everyday);
		
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.layout1);
		RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.layout2);
		RelativeLayout layout3 = (RelativeLayout) findViewById(R.id.layout3);
		RelativeLayout layout4 = (RelativeLayout) findViewById(R.id.layout4);
		RelativeLayout layout5 = (RelativeLayout) findViewById(R.id.layout5);
		RelativeLayout layout6 = (RelativeLayout) findViewById(R.id.layout6);
		RelativeLayout layout7 = (RelativeLayout) findViewById(R.id.layout7);

		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
		layout5.setOnClickListener(this);
		layout6.setOnClickListener(this);
		layout7.setOnClickListener(this);

		iv_Monday_register_icon = (ImageView) findViewById(R.id.Monday_register_icon);
		iv_Tuesday_register_icon = (ImageView) findViewById(R.id.Tuesday_register_icon);
		iv_Wednesday_register_icon = (ImageView) findViewById(R.id.Wednesday_register_icon);
		iv_Thursday_register_icon = (ImageView) findViewById(R.id.Thursday_register_icon);
		iv_Friday_register_icon = (ImageView) findViewById(R.id.Friday_register_icon);
		iv_Saturday_register_icon = (ImageView) findViewById(R.id.Saturday_register_icon);
		iv_Sunday_register_icon = (ImageView) findViewById(R.id.Sunday_register_icon);

		// Nothing is restored unless an off appointment exists and is marked repeating, so a new
		// or one-shot timer opens with all flags false.
		if (Content.off_appoint != null) {
			if (Content.off_appoint.isRepeat()) {
				// The string saved by this screen wins over Content.off_week. An empty but
				// non-null set_off_week restores no days and skips the fallback.
				if (Content.set_off_week != null) {
					String str = Content.set_off_week;
					// Because labels are stored without separators, each day is detected by
					// indexOf. Any occurrence of a label, at any position, ticks that day.
					if (str.indexOf(Mon) != -1) {
						iv_Monday_register_icon.setVisibility(View.VISIBLE);
						is1 = true;

					}
					if (str.indexOf(Tues) != -1) {

						iv_Tuesday_register_icon.setVisibility(View.VISIBLE);
						is2 = true;

					}

					if (str.indexOf(Wed) != -1) {
						iv_Wednesday_register_icon.setVisibility(View.VISIBLE);
						is3 = true;

					}

					if (str.indexOf(Thur) != -1) {
						iv_Thursday_register_icon.setVisibility(View.VISIBLE);
						is4 = true;

					}

					if (str.indexOf(Fri) != -1) {
						iv_Friday_register_icon.setVisibility(View.VISIBLE);
						is5 = true;

					}
					if (str.indexOf(Sat) != -1) {
						iv_Saturday_register_icon.setVisibility(View.VISIBLE);
						is6 = true;

					}

					if (str.indexOf(Sun) != -1) {
						iv_Sunday_register_icon.setVisibility(View.VISIBLE);
						is7 = true;

					}

				} else {
					// Fallback source for the ticks, parsed the same way. When off_week is null
					// too, no day is ticked.
					if (Content.off_week != null) {
					String str = Content.off_week;
					if (str.indexOf(Mon) != -1) {
						iv_Monday_register_icon.setVisibility(View.VISIBLE);
						is1 = true;

					}

					if (str.indexOf(Tues) != -1) {

						iv_Tuesday_register_icon.setVisibility(View.VISIBLE);
						is2 = true;

					}

					if (str.indexOf(Wed) != -1) {
						iv_Wednesday_register_icon.setVisibility(View.VISIBLE);
						is3 = true;

					}

					if (str.indexOf(Thur) != -1) {
						iv_Thursday_register_icon.setVisibility(View.VISIBLE);
						is4 = true;

					}

					if (str.indexOf(Fri) != -1) {
						iv_Friday_register_icon.setVisibility(View.VISIBLE);
						is5 = true;

					}

					if (str.indexOf(Sat) != -1) {
						iv_Saturday_register_icon.setVisibility(View.VISIBLE);
						is6 = true;

					}

					if (str.indexOf(Sun) != -1) {
						iv_Sunday_register_icon.setVisibility(View.VISIBLE);
						is7 = true;

					}
				}
				}
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Same save sequence as onBackPressed, ending with result code 400.
		case R.id.layout_top_left:
			// ov确定
			StringBuilder ov_week = new StringBuilder();

			if (is1) {
				ov_week.append(Mon);
			}
			if (is2) {
				ov_week.append(Tues);
			}
			if (is3) {
				ov_week.append(Wed);
			}
			if (is4) {
				ov_week.append(Thur);
			}
			if (is5) {
				ov_week.append(Fri);
			}
			if (is6) {
				ov_week.append(Sat);
			}
			if (is7) {
				ov_week.append(Sun);
			}

			Content.set_off_week = ov_week.toString();

			if (!Content.set_off_week.equals("")) {
				Content.set_off_week_is_repeat = true;
			} else {
				Content.set_off_week_is_repeat = false;
			}

			Intent intent = new Intent(this, TimerActivity.class);
			setResult(400, intent);

			finish();
			break;
		// Leaves without setResult or any write to Content, so the caller sees the default
		// cancelled result and the earlier off-week selection is kept.
		case R.id.layout_top_right_text:
			// ov取消
			finish();
			break;
		// layout1 through layout7 stand for Monday through Sunday, matching is1 through is7. Each
		// tap inverts one flag and sets its icon to VISIBLE or GONE to agree.
		case R.id.layout1:
			// 每周一
			if (is1) {
				// 表示取消选中
				// 取消图片选中
				iv_Monday_register_icon.setVisibility(View.GONE);
				is1 = false;

			} else {

				iv_Monday_register_icon.setVisibility(View.VISIBLE);
				is1 = true;
			}
			break;
		case R.id.layout2:
			// 每周二
			if (is2) {
				// 表示取消选中
				// 取消图片选中
				iv_Tuesday_register_icon.setVisibility(View.GONE);
				is2 = false;

			} else {

				iv_Tuesday_register_icon.setVisibility(View.VISIBLE);
				is2 = true;
			}
			break;
		case R.id.layout3:
			// 每周三
			if (is3) {
				// 表示取消选中
				// 取消图片选中
				iv_Wednesday_register_icon.setVisibility(View.GONE);
				is3 = false;

			} else {

				iv_Wednesday_register_icon.setVisibility(View.VISIBLE);
				is3 = true;
			}
			break;
		case R.id.layout4:
			// 每周四
			if (is4) {
				// 表示取消选中
				// 取消图片选中
				iv_Thursday_register_icon.setVisibility(View.GONE);
				is4 = false;

			} else {

				iv_Thursday_register_icon.setVisibility(View.VISIBLE);
				is4 = true;
			}
			break;
		case R.id.layout5:
			// 每周五
			if (is5) {
				// 表示取消选中
				// 取消图片选中
				iv_Friday_register_icon.setVisibility(View.GONE);
				is5 = false;

			} else {

				iv_Friday_register_icon.setVisibility(View.VISIBLE);
				is5 = true;
			}
			break;
		case R.id.layout6:
			// 每周六
			if (is6) {
				// 表示取消选中
				// 取消图片选中
				iv_Saturday_register_icon.setVisibility(View.GONE);
				is6 = false;

			} else {

				iv_Saturday_register_icon.setVisibility(View.VISIBLE);
				is6 = true;
			}
			break;
		case R.id.layout7:
			// 每周日
			if (is7) {
				// 表示取消选中
				// 取消图片选中
				iv_Sunday_register_icon.setVisibility(View.GONE);
				is7 = false;

			} else {

				iv_Sunday_register_icon.setVisibility(View.VISIBLE);
				is7 = true;
			}
			break;

		}

	}
}
