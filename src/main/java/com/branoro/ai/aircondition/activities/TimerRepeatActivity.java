/*
 * Lets the user choose which weekdays the on-timer repeats on, and writes the choice into static
 * fields of Content. On start, initview reads each day's label from resources and wires the seven
 * day rows to onClick. When Content.on_appoint is a repeating appointment, it also ticks the days
 * found in the stored week string. Each tap on a day row flips one is-flag together with its tick
 * icon. Confirming with the top-left control or the back key joins the ticked labels into
 * Content.set_on_week, sets Content.set_on_week_is_repeat and finishes with result code 200; the
 * top-right control finishes without touching Content.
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

public class TimerRepeatActivity extends BaseActivity implements OnClickListener {

	String MonTuesWedThurFriSatSun;
	/**
	 * Day labels read from resources in initview. The same labels are the text appended to the
	 * saved week string and the substrings searched for when restoring it, so writing and reading
	 * stay consistent only while both use these values.
	 */
	private String Mon, Tues, Wed, Thur, Fri, Sat, Sun,Everyday;
	/**
	 * Selection flags for Monday (is1) through Sunday (is7). They start false, initview can only
	 * set them to true, and onClick toggles them. Every save reads these flags, not the icons, so
	 * a flag and its icon must always be changed together.
	 */
	boolean is1, is2, is3, is4, is5, is6, is7;
	/**
	 * Tick icons, one per day, whose visibility is kept in step with the matching is-flag.
	 */
	private ImageView iv_Monday_register_icon, iv_Tuesday_register_icon,
			iv_Wednesday_register_icon, iv_Thursday_register_icon,
			iv_Friday_register_icon, iv_Saturday_register_icon,
			iv_Sunday_register_icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate and before initTitle, initTopLeft and
		// initview run, so the view tree exists when the title, back icon and day rows are set up.
		setContentView(R.layout.activity_timer_repeat);
		super.onCreate(savedInstanceState);
		
		initTitle(R.string.Repeat);
		initTopLeft(true, R.drawable.icon_back);
		
		initview();
	}

	@Override
	public void onBackPressed() {
		// Back is treated like confirm, so the ticked days are saved rather than discarded. Days
		// are appended in fixed Monday-to-Sunday order with no separator: ticking Wednesday and
		// then Monday still gives the Monday label followed by the Wednesday label.
		StringBuilder on_week = new StringBuilder();
		on_week.append("");

		if (is1) {
			on_week.append(Mon);
		}
		if (is2) {
			on_week.append(Tues);
		}
		if (is3) {
			on_week.append(Wed);
		}
		if (is4) {
			on_week.append(Thur);
		}
		if (is5) {
			on_week.append(Fri);
		}
		if (is6) {
			on_week.append(Sat);
		}
		if (is7) {
			on_week.append(Sun);
		}

		Content.set_on_week = on_week.toString();

		// An empty string means no day is ticked. For example, all seven flags false gives "" and
		// set_on_week_is_repeat false, while any single true flag makes it true.
		if (!Content.set_on_week.equals("")) {
			Content.set_on_week_is_repeat = true;
		} else {
			Content.set_on_week_is_repeat = false;
		}

		Intent intent = new Intent(this, TimerActivity.class);
		// Result code 200 identifies this on-timer screen; TimerRepeatOffActivity returns 400 for
		// the same flow. The intent carries no extras because the choice travels through Content.
		setResult(200, intent);

		finish();
	}

	/**
	 * Loads labels, binds the day rows and icons, then restores the earlier choice. Listeners are
	 * registered only on layout1 to layout7 here; the top-left and top-right ids handled in
	 * onClick are not registered in this method.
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

		// Days are restored only when a repeating on-appointment exists. Otherwise every flag
		// stays false and nothing is ticked.
		if (Content.on_appoint != null) {
			if (Content.on_appoint.isRepeat()) {
				// A week string already saved by this screen takes precedence over
				// Content.on_week. A non-null but empty set_on_week therefore restores no days,
				// and on_week is not consulted.
				if (Content.set_on_week != null) {
					String str = Content.set_on_week;
					// The stored string is just labels run together, so each day is found by
					// substring search. A day is ticked whenever its label occurs anywhere in the
					// string.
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
					// Falls back to Content.on_week and parses it with the same substring checks.
					// If it is also null, nothing is restored.
					if (Content.on_week != null) {
						String str = Content.on_week;
						if (str.indexOf(Mon) != -1) {
							iv_Monday_register_icon.setVisibility(View.VISIBLE);
							is1 = true;

						}

						if (str.indexOf(Tues) != -1) {

							iv_Tuesday_register_icon
									.setVisibility(View.VISIBLE);
							is2 = true;

						}

						if (str.indexOf(Wed) != -1) {
							iv_Wednesday_register_icon
									.setVisibility(View.VISIBLE);
							is3 = true;

						}

						if (str.indexOf(Thur) != -1) {
							iv_Thursday_register_icon
									.setVisibility(View.VISIBLE);
							is4 = true;

						}

						if (str.indexOf(Fri) != -1) {
							iv_Friday_register_icon
									.setVisibility(View.VISIBLE);
							is5 = true;

						}

						if (str.indexOf(Sat) != -1) {
							iv_Saturday_register_icon
									.setVisibility(View.VISIBLE);
							is6 = true;

						}

						if (str.indexOf(Sun) != -1) {
							iv_Sunday_register_icon
									.setVisibility(View.VISIBLE);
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
		
		// Runs the same save-and-return steps as onBackPressed and reports result code 200.
		case R.id.layout_top_left:
			// on确定
			StringBuilder on_week = new StringBuilder();
			on_week.append("");

			if (is1) {
				on_week.append(Mon);
			}
			if (is2) {
				on_week.append(Tues);
			}
			if (is3) {
				on_week.append(Wed);
			}
			if (is4) {
				on_week.append(Thur);
			}
			if (is5) {
				on_week.append(Fri);
			}
			if (is6) {
				on_week.append(Sat);
			}
			if (is7) {
				on_week.append(Sun);
			}

			Content.set_on_week = on_week.toString();

			if (!Content.set_on_week.equals("")) {
				Content.set_on_week_is_repeat = true;
			} else {
				Content.set_on_week_is_repeat = false;
			}

			Intent intent = new Intent(this, TimerActivity.class);
			setResult(200, intent);

			finish();
			break;
		// Finishes without calling setResult or writing Content, so the caller gets Android's
		// default cancelled result and the previous set_on_week and repeat flag stay as they were.
		case R.id.layout_top_right_text:
			// on取消
			finish();
			break;
		// Rows layout1 to layout7 map to Monday through Sunday in the same order as is1 to is7. A
		// tap inverts the flag and switches the icon between VISIBLE and GONE to match.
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
