/*
 * Shows a nine-point sleep temperature curve as an achartengine line chart, lets the user pick a
 * curve of type 1 to 4, and uploads the choice. onCreate builds a result handler, wires the views
 * through initview, and draws Content.currCurve when its status is 2. Each choice tap copies the
 * matching entry of Content.curves into Content.set_currCurve and redraws through lineView. For
 * type 4 a touch listener turns vertical drags into one-degree steps on the touched point and
 * mirrors pointY into set_currCurve. Confirm calls updateSleep, whose result is posted to
 * UIHandler, which on success promotes set_currCurve to Content.currCurve and returns to
 * FunctionActivity.
 */
package com.branoro.ai.aircondition.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.mideatest.network.Content;
import com.branoro.ai.aircondition.tools.StringUtils;
import com.branoro.aircondition.R;
import com.branoro.api.BusinessApi;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.api.model.CurveSleep;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Holds the chart model and renderer rebuilt by each lineView call, plus drag state shared between
 * ACTION_DOWN and ACTION_MOVE events; is_ok gates the confirm action until a curve is chosen or
 * the current one has status 2.
 */
public class SleepCurveActivity extends BaseActivity implements OnClickListener {
	private XYMultipleSeriesDataset mDataset;
	private XYMultipleSeriesRenderer mRenderer;
	private GraphicalView viewx;
	private Handler UIHandler;
	private ViewGroup vg;
	private ImageView iv_edit, iv_youny, iv_older, iv_children;
	private TextView tv_f_temp;
	private boolean is_ok;

	/**
	 * Fixed x positions, one per curve value; every loop over pointX.length assumes pointY holds
	 * the same nine entries in the same order.
	 */
	int[] pointX = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
	ArrayList<Integer> pointY = new ArrayList<Integer>();
	/**
	 * A drag step lowers a value only while it is above min and raises it only while it is below
	 * max, so values starting within 17 to 30 stay there, matching the labelled Y rows.
	 */
	int max = 30, min = 17;
	/**
	 * Touch start coordinates and the latest Y during a drag; oldpointY is reset after every
	 * applied step so each further move past the threshold counts once.
	 */
	private int oldpointX, oldpointY, newpointY;
	/**
	 * Which of the nine points the current gesture edits; all are set together on ACTION_DOWN from
	 * disjoint horizontal bands, so at most one is true.
	 */
	private boolean chart_point_1, chart_point_2, chart_point_3, chart_point_4,
			chart_point_5, chart_point_6, chart_point_7, chart_point_8,
			chart_point_9;
	/**
	 * The single plotted series; the drag handler clears and refills this same instance, so it
	 * must be the one added to mDataset by the latest lineView call.
	 */
	private XYSeries series;

	/**
	 * Cuts off any fractional part, then maps whole values 17 to 30 through a fixed table to the
	 * same Fahrenheit text used on the chart labels; for example "24.5" becomes "24" and then
	 * "75". Any other value comes back truncated but unconverted, and a null argument throws on
	 * indexOf.
	 */
	private String centigrade2Fahrenheit(String TempString) {
		String TempStringTem = TempString;
		if (TempString.indexOf(".") != -1) {
			TempStringTem = TempString
					.substring(0, TempString.indexOf("."));
		}
		if (TempStringTem.equals("17")) {
			TempStringTem = "62";
		} else if (TempStringTem.equals("18")) {
			TempStringTem = "64";
		} else if (TempStringTem.equals("19")) {
			TempStringTem = "66";
		} else if (TempStringTem.equals("20")) {
			TempStringTem = "68";
		} else if (TempStringTem.equals("21")) {
			TempStringTem = "70";
		} else if (TempStringTem.equals("22")) {
			TempStringTem = "72";
		} else if (TempStringTem.equals("23")) {
			TempStringTem = "73";
		} else if (TempStringTem.equals("24")) {
			TempStringTem = "75";
		} else if (TempStringTem.equals("25")) {
			TempStringTem = "77";
		} else if (TempStringTem.equals("26")) {
			TempStringTem = "79";
		} else if (TempStringTem.equals("27")) {
			TempStringTem = "81";
		} else if (TempStringTem.equals("28")) {
			TempStringTem = "82";
		} else if (TempStringTem.equals("29")) {
			TempStringTem = "84";
		} else if (TempStringTem.equals("30")) {
			TempStringTem = "86";
		}
		return TempStringTem;
	}

	/**
	 * Looks up the views, registers this activity as click listener for the four curve choices,
	 * and shows the unit symbol from Content.currstatus.tempUnit, where 0 gives Celsius and
	 * anything else Fahrenheit. It must run before lineView, which adds the chart into vg.
	 */
	private void initview() {
		vg = (ViewGroup) this.findViewById(R.id.sleep_chart);
		RelativeLayout edit = (RelativeLayout) findViewById(R.id.layout_edit);
		RelativeLayout children = (RelativeLayout) findViewById(R.id.layout_children);
		RelativeLayout older = (RelativeLayout) findViewById(R.id.layout_older);
		RelativeLayout young = (RelativeLayout) findViewById(R.id.layout_young);
		edit.setOnClickListener(this);
		children.setOnClickListener(this);
		older.setOnClickListener(this);
		young.setOnClickListener(this);
		tv_f_temp = (TextView) findViewById(R.id.f_temp);
		if (Content.currstatus.tempUnit == 0) {
			tv_f_temp.setText("\u2103");
		} else {
			tv_f_temp.setText("\u2109");
		}
		iv_edit = (ImageView) findViewById(R.id.iv_edit);
		iv_youny = (ImageView) findViewById(R.id.iv_youny);
		iv_older = (ImageView) findViewById(R.id.iv_older);
		iv_children = (ImageView) findViewById(R.id.iv_children);
		// Only a current curve with status 2 gets its check icon shown; types 1, 4, 2 and 3 map to
		// the young, edit, children and older icons.
		if (Content.currCurve.getCurveStatus() == 2) {
			if (Content.currCurve.getCurveType() == 1) {
				iv_youny.setVisibility(View.VISIBLE);
			} else if (Content.currCurve.getCurveType() == 4) {
				iv_edit.setVisibility(View.VISIBLE);
			} else if (Content.currCurve.getCurveType() == 2) {
				iv_children.setVisibility(View.VISIBLE);
			} else if (Content.currCurve.getCurveType() == 3) {
				iv_older.setVisibility(View.VISIBLE);
			}
		}
		// is_ok starts true only when the current curve already has status 2, so confirm can
		// resend it without a new choice.
		if (Content.currCurve.getCurveStatus() == 2) {
			is_ok = true;
		} else {
			is_ok = false;
		}
	}

	/**
	 * Rebuilds the whole chart for curve c: copies its nine values into pointY, creates a fresh
	 * dataset, series and renderer, adds the chart view to vg, and attaches a touch listener. The
	 * onClick handlers empty vg before calling it, so only the newest chart stays shown.
	 */
	public void lineView(final CurveSleep c) {
		// Cleared so indices 0 to 8 line up with pointX in the loop below.
		pointY.clear();
		pointY.add(c.getValue0());
		pointY.add(c.getValue1());
		pointY.add(c.getValue2());
		pointY.add(c.getValue3());
		pointY.add(c.getValue4());
		pointY.add(c.getValue5());
		pointY.add(c.getValue6());
		pointY.add(c.getValue7());
		pointY.add(c.getValue8());
		mDataset = new XYMultipleSeriesDataset();
		series = new XYSeries("");
		for (int i = 0; i < pointX.length; i++) {
			series.add(pointX[i], pointY.get(i));
		}
		mDataset.addSeries(series);
		mRenderer = new XYMultipleSeriesRenderer();
		mRenderer
				.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		mRenderer.setLabelsTextSize(18);
		mRenderer.setLegendTextSize(20);
		mRenderer.setPointSize(15);
		// The range 16.5 to 30.5 leaves half a degree around the 17 to 30 values, keeping end
		// points off the chart edges.
		mRenderer.setXAxisMax(8);
		mRenderer.setYAxisMin(16.5);
		mRenderer.setYAxisMax(30.5);
		mRenderer.setShowCustomTextGrid(true);
		// Automatic labels are off so only the custom text labels added below are drawn.
		mRenderer.setXLabels(0);
		mRenderer.setYLabels(0);
		Color c1 = new Color();
		mRenderer.setGridColor(c1.rgb(192, 208, 229));
		mRenderer.setDisplayValues(false);
		mRenderer.setShowLegend(false);
		mRenderer.setAxesColor(Color.GRAY);
		mRenderer.setFitLegend(true);
		mRenderer.setPanEnabled(false);
		mRenderer.setZoomEnabled(true, true);
		mRenderer.setZoomEnabled(false);
		mRenderer.setClickEnabled(false);
		// Only even indices get text and odd ones get empty labels, so each index is one hour on
		// an eight-hour axis.
		mRenderer.addXTextLabel(0, " 0");
		mRenderer.addXTextLabel(1, "");
		mRenderer.addXTextLabel(2, "2h");
		mRenderer.addXTextLabel(3, "");
		mRenderer.addXTextLabel(4, "4h");
		mRenderer.addXTextLabel(5, "");
		mRenderer.addXTextLabel(6, "6h");
		mRenderer.addXTextLabel(7, "");
		mRenderer.addXTextLabel(8, "8h 00");

		// achartengine margins run top, left, bottom, right; the left 35 leaves room for the
		// right-aligned Y labels.
		mRenderer.setMargins(new int[] { 10, 35, 0, 0 });
		mRenderer.setXLabelsColor(Color.BLACK);
		mRenderer.setYLabelsColor(0, Color.BLACK);
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setMarginsColor(Color.WHITE);
		mRenderer.setLabelsTextSize(20);
		mRenderer.setYAxisAlign(Align.LEFT, 0);
		mRenderer.setYLabelsAlign(Align.RIGHT, 0);
		mRenderer.setYLabelsPadding(-5);
		// Y labels always sit at Celsius positions 16 to 30; in Fahrenheit mode only the text
		// changes, using the same table as centigrade2Fahrenheit, and the plotted values
		// themselves are not converted.
		if (Content.currstatus.tempUnit == 0) {
			mRenderer.clearYTextLabels();
			// Row 16 gets an empty label so the padding below 17 shows no number.
			mRenderer.addYTextLabel(16, "");
			mRenderer.addYTextLabel(17, "17 ");
			mRenderer.addYTextLabel(18, "18 ");
			mRenderer.addYTextLabel(19, "19 ");
			mRenderer.addYTextLabel(20, "20 ");
			mRenderer.addYTextLabel(21, "21 ");
			mRenderer.addYTextLabel(22, "22 ");
			mRenderer.addYTextLabel(23, "23 ");
			mRenderer.addYTextLabel(24, "24 ");
			mRenderer.addYTextLabel(25, "25 ");
			mRenderer.addYTextLabel(26, "26 ");
			mRenderer.addYTextLabel(27, "27 ");
			mRenderer.addYTextLabel(28, "28 ");
			mRenderer.addYTextLabel(29, "29 ");
			mRenderer.addYTextLabel(30, "30 ");
		} else {
			mRenderer.clearYTextLabels();
			mRenderer.addYTextLabel(16, "");
			mRenderer.addYTextLabel(17, "62 ");
			mRenderer.addYTextLabel(18, "64 ");
			mRenderer.addYTextLabel(19, "66 ");
			mRenderer.addYTextLabel(20, "68 ");
			mRenderer.addYTextLabel(21, "70 ");
			mRenderer.addYTextLabel(22, "72 ");
			mRenderer.addYTextLabel(23, "73 ");
			mRenderer.addYTextLabel(24, "75 ");
			mRenderer.addYTextLabel(25, "77 ");
			mRenderer.addYTextLabel(26, "79 ");
			mRenderer.addYTextLabel(27, "81 ");
			mRenderer.addYTextLabel(28, "82 ");
			mRenderer.addYTextLabel(29, "84 ");
			mRenderer.addYTextLabel(30, "86 ");
		}
		mRenderer.setShowGridX(false);
		mRenderer.setShowGridY(true);
		XYSeriesRenderer r = new XYSeriesRenderer();
		Color c2 = new Color();
		r.setColor(c2.rgb(121, 196, 255));
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);
		r.setDisplayChartValues(false);
		r.setLineWidth(5);
		mRenderer.addSeriesRenderer(r);
		// The touch listeners below read the fields mRenderer and series, which each later
		// lineView call replaces along with this view.
		viewx = ChartFactory.getLineChartView(this, mDataset, mRenderer);
		Color c3 = new Color();
		viewx.setBackgroundColor(c3.rgb(203, 223, 251));
		vg.setBackgroundColor(Color.WHITE);
		vg.addView(viewx);
		// Screen width minus 30dp, split into 16 parts, gives half the spacing between
		// neighbouring points. Example: width 1080 px at density 3 gives 30dp = 90 px, so (1080 -
		// 90) / 16 = 61 with integer division.
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;// 屏幕宽度
		int selctor_px = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
						.getDisplayMetrics());
		int chartview_piont_width = (width - selctor_px) / 16;
		Log.d("tag", "chartview_piont_width=" + chartview_piont_width);
		
		// Only curve type 4 accepts drags; other types get a listener that only toggles zoom.
		if(c.getCurveType() == 4){
			viewx.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Two fingers turn zoom off on both axes; one finger turns it on for Y only.
					if (event.getPointerCount() == 2) {
						mRenderer.setZoomEnabled(false,false);
					} else {
						if(event.getPointerCount() == 1){
							mRenderer.setZoomEnabled(false, true);
						}
						// ACTION_DOWN fixes which point the gesture edits; later moves only
						// compare Y and never reselect the point.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							// Band edges are odd multiples of the half-spacing: with 61 px, x =
							// 100 falls in (61, 183] and selects point 2, and any x beyond 915
							// selects point 9. A negative x selects nothing, so the following
							// moves change no value.
							oldpointX = (int) event.getX();
							oldpointY = (int) event.getY();
							Log.d("tag", "oldpointX=" + oldpointX);
							// pick the point whose horizontal band contains the touch
							chart_point_1 = (oldpointX >= 0 && oldpointX <= chartview_piont_width);
							chart_point_2 = (oldpointX > chartview_piont_width && oldpointX <= chartview_piont_width * 3);
							chart_point_3 = (oldpointX > chartview_piont_width * 3 && oldpointX <= chartview_piont_width * 5);
							chart_point_4 = (oldpointX > chartview_piont_width * 5 && oldpointX <= chartview_piont_width * 7);
							chart_point_5 = (oldpointX > chartview_piont_width * 7 && oldpointX <= chartview_piont_width * 9);
							chart_point_6 = (oldpointX > chartview_piont_width * 9 && oldpointX <= chartview_piont_width * 11);
							chart_point_7 = (oldpointX > chartview_piont_width * 11 && oldpointX <= chartview_piont_width * 13);
							chart_point_8 = (oldpointX > chartview_piont_width * 13 && oldpointX <= chartview_piont_width * 15);
							chart_point_9 = (oldpointX > chartview_piont_width * 15);
						} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
							newpointY = (int) event.getY();

							// Screen Y grows downward, so dragging down by more than 35 px lowers
							// the value one degree. Example: value 20 moved 80 px down in one
							// event drops only to 19, since each event applies one step and
							// oldpointY then jumps to the new position.
							if ((newpointY - oldpointY) > 35) {
								oldpointY = newpointY;
								if (chart_point_1) {
									int newvalue = pointY.get(0);
									if (newvalue > min) {
										newvalue = --newvalue;
									}
									pointY.set(0, newvalue);
								} else if (chart_point_2) {
									int newvalue = pointY.get(1);
									if (newvalue > min) {
										newvalue = --newvalue;
									}
									pointY.set(1, newvalue);
								} else if (chart_point_3) {
									int newvalue = pointY.get(2);
									if (newvalue > min) {
										newvalue = --newvalue;
									}
									pointY.set(2, newvalue);
								} else if (chart_point_4) {
									int newvalue = pointY.get(3);
									if (newvalue > min) {
										newvalue = --newvalue;
									}
									pointY.set(3, newvalue);
								} else if (chart_point_5) {
									int newvalue = pointY.get(4);
									if (newvalue > min) {
										newvalue = --newvalue;
									}
									pointY.set(4, newvalue);
								} else if (chart_point_6) {
									int newvalue = pointY.get(5);
									if (newvalue > min) {
										newvalue = --newvalue;
									}
									pointY.set(5, newvalue);
								} else if (chart_point_7) {
									int newvalue = pointY.get(6);
									if (newvalue > min) {
										newvalue = --newvalue;
									}
									pointY.set(6, newvalue);
								} else if (chart_point_8) {
									int newvalue = pointY.get(7);
									if (newvalue > min) {
										newvalue = --newvalue;
									}
									pointY.set(7, newvalue);
								} else if (chart_point_9) {
									int newvalue = pointY.get(8);
									if (newvalue > min) {
										newvalue = --newvalue;
									}
									pointY.set(8, newvalue);
								}
								// The existing series object is refilled in place rather than
								// replaced, since the chart view was built on the mDataset holding
								// it.
								series.clear();
								for (int i = 0; i < pointX.length; i++) {
									series.add(pointX[i], pointY.get(i));
								}
								// The edit is written to Content.set_currCurve, the curve
								// updateSleep sends, not to c; values go as floats in pointX
								// order.
								Content.set_currCurve.setValues(new float[]{
										pointY.get(0),pointY.get(1),pointY.get(2),
										pointY.get(3),pointY.get(4),pointY.get(5),
										pointY.get(6),pointY.get(7),pointY.get(8)
								});
							} else if ((newpointY - oldpointY) < -35) {
								oldpointY = newpointY;
								if (chart_point_1) {
									int newvalue = pointY.get(0);
									if (newvalue < max) {
										newvalue = ++newvalue;
									}
									pointY.set(0, newvalue);
								} else if (chart_point_2) {
									int newvalue = pointY.get(1);
									if (newvalue < max) {
										newvalue = ++newvalue;
									}
									pointY.set(1, newvalue);
								} else if (chart_point_3) {
									int newvalue = pointY.get(2);
									if (newvalue < max) {
										newvalue = ++newvalue;
									}
									pointY.set(2, newvalue);
								} else if (chart_point_4) {
									int newvalue = pointY.get(3);
									if (newvalue < max) {
										newvalue = ++newvalue;
									}
									pointY.set(3, newvalue);
								} else if (chart_point_5) {
									int newvalue = pointY.get(4);
									if (newvalue < max) {
										newvalue = ++newvalue;
									}
									pointY.set(4, newvalue);
								} else if (chart_point_6) {
									int newvalue = pointY.get(5);
									if (newvalue < max) {
										newvalue = ++newvalue;
									}
									pointY.set(5, newvalue);
								} else if (chart_point_7) {
									int newvalue = pointY.get(6);
									if (newvalue < max) {
										newvalue = ++newvalue;
									}
									pointY.set(6, newvalue);
								} else if (chart_point_8) {
									int newvalue = pointY.get(7);
									if (newvalue < max) {
										newvalue = ++newvalue;
									}
									pointY.set(7, newvalue);
								} else if (chart_point_9) {
									int newvalue = pointY.get(8);
									if (newvalue < max) {
										newvalue = ++newvalue;
									}
									pointY.set(8, newvalue);
								}
								series.clear();
								for (int i = 0; i < pointX.length; i++) {
									series.add(pointX[i], pointY.get(i));
								}
								Content.set_currCurve.setValues(new float[]{
										pointY.get(0),pointY.get(1),pointY.get(2),
										pointY.get(3),pointY.get(4),pointY.get(5),
										pointY.get(6),pointY.get(7),pointY.get(8)
								});
							}
						}
					}
					// Returning false leaves the event to the chart view's own touch handling.
					return false;
				}
			});
		}else{
			// Other curve types keep the same zoom toggling but never change values.
			viewx.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Log.d("tag", "event=" + event.getPointerCount());
					if (event.getPointerCount() == 2) {
						mRenderer.setZoomEnabled(false,false);
					} else{
						if(event.getPointerCount() == 1){
							mRenderer.setZoomEnabled(false, true);
						}
					}
					return false;
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sleep_curve);
		initTopLeft(true, R.drawable.icon_back);
		initTitle(R.string.Sleep);
		initTopRight(true, 1, R.string.ok);
		UIHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				hideLoad();
				switch (msg.what) {
				case 0:// 失败
					Toast.makeText(getApplicationContext(),
							(String) msg.obj, Toast.LENGTH_LONG).show();
					break;
				case 99:// 修改成功
					// On success the uploaded curve becomes the current one before leaving for
					// FunctionActivity.
					Content.currCurve = Content.set_currCurve;
					Intent intent = new Intent(SleepCurveActivity.this,
							FunctionActivity.class);
					startActivity(intent);
					finish();
					break;
				default:
					break;
				}
			};
		};
		initview();
		if (Content.currCurve != null) {
			if (Content.currCurve.getCurveStatus() == 2) {
				lineView(Content.currCurve);
			}
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, FunctionActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_left: // back
			Intent intent = new Intent(this, FunctionActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.layout_top_right_text: // set
			// Confirm is refused with a toast until a curve is chosen or the current one has
			// status 2.
			if (is_ok) {
				updateSleep();
			} else {
				Toast.makeText(this, R.string.pleasechooseSleepCurve,
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.layout_edit:// DIY
			is_ok = true;
			for (CurveSleep c : Content.curves) {
				if (c.getCurveType() == 4) {
					Content.set_currCurve = c;
					break;
				}
			}
			iv_children.setVisibility(View.GONE);
			iv_edit.setVisibility(View.VISIBLE);
			iv_youny.setVisibility(View.GONE);
			iv_older.setVisibility(View.GONE);
			// The old chart view is removed before lineView adds a new one to vg.
			vg.removeAllViews();
			lineView(Content.set_currCurve);
			break;
		case R.id.layout_young:// 少年
			is_ok = true;
			for (CurveSleep c : Content.curves) {
				if (c.getCurveType() == 1) {
					Content.set_currCurve = c;
					break;
				}
			}
			iv_children.setVisibility(View.GONE);
			iv_edit.setVisibility(View.GONE);
			iv_youny.setVisibility(View.VISIBLE);
			iv_older.setVisibility(View.GONE);
			vg.removeAllViews();
			lineView(Content.set_currCurve);
			break;
		case R.id.layout_older:// 老人
			is_ok = true;
			for (CurveSleep c : Content.curves) {
				if (c.getCurveType() == 3) {
					Content.set_currCurve = c;
					break;
				}
			}
			iv_children.setVisibility(View.GONE);
			iv_edit.setVisibility(View.GONE);
			iv_youny.setVisibility(View.GONE);
			iv_older.setVisibility(View.VISIBLE);
			vg.removeAllViews();
			lineView(Content.set_currCurve);
			break;
		case R.id.layout_children:// 儿童
			is_ok = true;
			for (CurveSleep c : Content.curves) {
				if (c.getCurveType() == 2) {
					Content.set_currCurve = c;
					break;
				}
			}
			iv_children.setVisibility(View.VISIBLE);
			iv_edit.setVisibility(View.GONE);
			iv_youny.setVisibility(View.GONE);
			iv_older.setVisibility(View.GONE);
			vg.removeAllViews();
			lineView(Content.set_currCurve);
			break;
		default:
			break;
		}
	}

	/**
	 * Uploads Content.set_currCurve for the current device and reports through UIHandler: message
	 * 99 when errCode is 0, otherwise message 0 with the error text. It needs set_currCurve set,
	 * since the log line reads its type. A response without errCode sends no message, so hideLoad
	 * is not reached for it.
	 */
	public void updateSleep() {
		showLoad();
		Log.d("tag", "sleep_i_set=" + Content.set_currCurve.getCurveType());
		BusinessApi.getInstance().updateSleepCurve(
				Content.currDevice.getApplianceId(), Content.set_currCurve,
				new ResponseHandler() {

					@Override
					public void DataReceive(String data) {
						JSONObject jo = (JSONObject) JSONObject.parse(data);
						if (jo.containsKey("errCode")) {
							// errCode is cast to Integer, so the parsed value must be an integer.
							int errCode = (Integer) jo.get("errCode");
							String errMsg = (String) jo.get("errMsg");
							if (errCode == 0) {
								UIHandler
										.sendEmptyMessage(99);
							} else {
								UIHandler.obtainMessage(
										0,
										StringUtils.errorCodeToString(errCode))
										.sendToTarget();
								// For these codes the activity also opens SignInActivity and
								// finishes, right after queueing the error toast.
								if (errCode == 3106 || errCode == 3204
										|| errCode == 3205) {
									Intent intent = new Intent(
											SleepCurveActivity.this,
											SignInActivity.class);
									startActivity(intent);
									finish();
								}
							}
						}
					}
				});
	}
}
