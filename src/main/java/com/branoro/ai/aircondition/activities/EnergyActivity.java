/*
 * Shows a device's electricity use for one month as a line chart, plus the month's total, highest
 * and lowest values. onResume sets the current month and asks the server for that month's data,
 * and the arrow buttons step between months and query again. Each server callback posts a Message
 * to UIHandler, which hides the loading view and then either shows a toast or rebuilds the chart
 * and the summary texts from the returned cells. The top-right action asks for confirmation and
 * then sends a request to clear the stored electricity data.
 */
package com.branoro.ai.aircondition.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mideaoem.api.response.ClearPowerCalResponse;
import com.example.mideaoem.api.response.QueryElecResponse;
import com.example.mideaoem.api.security.SecurityBuilder;
import com.branoro.bean.BaseMessage;
import com.example.mideaoem.model.Elec;
import com.example.mideaoem.model.QueryElecCell;
import com.example.mideatest.network.Content;
import com.branoro.aircondition.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 耗电量曲线页面
 * 
 */
public class EnergyActivity extends BaseActivity  {
	// Handler 消息类型
	private static final int DO_TOAST = 0;
	/**
	 * what codes for UIHandler: QUERYSUCCESS carries the List of QueryElecCell, while DO_TOAST and
	 * CLEAR_SUCCESS carry a String to show.
	 */
	private static final int QUERYSUCCESS = 1;
	private static final int CLEAR_SUCCESS = 2;

	private TextView year_tv , moth_tv;// 年、月
	/**
	 * Indexed by the 0-based Calendar.MONTH value, so month_name[0] is January and month_name[11]
	 * is December.
	 */
	int[] month_name = {R.string.january, R.string.february,
			            R.string.march, R.string.april, R.string.may, R.string.june,
			            R.string.july, R.string.august, R.string.september, R.string.october_,
			            R.string.november, R.string.december};
	private ImageView changeTime_left, changeTime_right;
	/**
	 * month is 0-based here as Calendar gives it; queries send month + 1, so March is stored as 2
	 * and sent as 3.
	 */
	private int month;
	private int year;
	/**
	 * The month shown when dateTime last ran; the right arrow cannot move past it.
	 */
	private int curryear;
	private int currmonth;

	private ViewGroup vg;
	private Handler UIHandler;
	private AlertDialog dialog;

	

	private XYMultipleSeriesDataset mDataset;
	private XYMultipleSeriesRenderer mRenderer;
	private GraphicalView viewx;
	private int oldpointX;
	private int oldpointY;

	int[] pointX = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	ArrayList<Double> pointY = new ArrayList<Double>();
	private XYSeries series;
	private TextView tv_Lowest;
	private TextView tv_Highest;
	private TextView tv_Electricity;

	private boolean chart_point_1;

	private boolean chart_point_2;

	private boolean chart_point_3;

	private boolean chart_point_4;

	private boolean chart_point_5;

	private boolean chart_point_6;
	/**
	 * Cells from the last successful query; linechart reads it, so it must be set before linechart
	 * is called.
	 */
	List<QueryElecCell> currQueryElecCelllist;
	
	/**
	 * Runs on every onResume, so the shown month resets to the current one and both arrow
	 * listeners are set again.
	 */
	private void dateTime() {
		year_tv = (TextView) findViewById(R.id.yearid);
		moth_tv = (TextView) findViewById(R.id.mothid);
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		Log.d("tag", "year="+year);
		Log.d("tag", "month="+month);

		curryear = year;
		currmonth = month;

		year_tv.setText(String.valueOf(year));
		moth_tv.setText(month_name[month]);

		changeTime_left = (ImageView) findViewById(R.id.date_time_button_left);
		changeTime_right = (ImageView) findViewById(R.id.date_time_button_right);
		changeTime_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Going back from January (0) wraps to December (11) of the previous year, and the
				// year label is updated only in that case.
				if (month != 0) {
					month--;
					moth_tv.setText(month_name[month]);
				} else {
					month = 11;
					year--;
					year_tv.setText(String.valueOf(year));
					moth_tv.setText(month_name[month]);
				}
				queryElec(year, month+1, 1);
			}

		});
		changeTime_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves forward only while the shown month is before the current one. When the
				// current month is already shown, the button only shows a toast and sends no
				// query.
				if ((year == curryear && month < currmonth)
						|| (year < curryear)) {
					if (month != 11) {
						month++;
						moth_tv.setText(month_name[month]);
					} else {
						month = 0;
						year++;
						year_tv.setText(String.valueOf(year));
						moth_tv.setText(month_name[month]);
					}
					queryElec(year, month+1, 1);
				}else {
					Toast.makeText(EnergyActivity.this, R.string.passthismonth, Toast.LENGTH_LONG).show();
				}
				
			}
		});

	}
	/**
	 * Cuts the decimal text of a double to exactly two digits without rounding. For example,
	 * 3.14159 gives "3.14", 2.5 gives "2.50" and 5.0 gives "5.00".
	 */
	private String getStringOfDecimals(double elecValue) {
		String value = String .valueOf(elecValue);
		if (value.indexOf(".") != -1) {
			String value_int = value.substring(0, value.indexOf("."));
			String value_dec = value.substring(value.indexOf(".") + 1,
					value.length());
			if (value_dec.length() > 2) {
				value_dec = value_dec.substring(0, 2);
				value = value_int + "." + value_dec;
			} else {
				if (value_dec.length() == 1) {
					value = value_int + "." + value_dec + "0";
				}
			}

		} else {
			// Adds ".00" when the text from String.valueOf has no decimal point.
			value += "." + "00";
		}

		return value;
	}

	private void initview() {
		vg = (ViewGroup) findViewById(R.id.chart);
		tv_Electricity = (TextView) findViewById(R.id.tv_Electricity);
		tv_Highest = (TextView) findViewById(R.id.tv_Highest);
		tv_Lowest = (TextView) findViewById(R.id.tv_Lowest);
	}

	/**
	 * Sends the query only when a user and a device are set. The day argument is always 1 at the
	 * calls here, and the reply comes back through the QueryElecResponse callback.
	 */
	private void queryElec(int year, int month, int day) {
		if (Content.currUser != null && Content.currDevice != null) {
			// 发送查询电量请求
			showLoad();
			api.queryElec(Content.currUser.getSessionId(),
					Content.currUser.getAccessToken(),
					Content.currDevice.getApplianceId(), 2, year, month,
					day, new QueryElecResponse(
							SecurityBuilder.getInstance(),
							Content.currUser.getAccessToken()) {

						@Override
						public void receiveData(BaseMessage responsedMessage,
								Elec queryResponse) {
							// Code 0 posts the cells, code -1 posts a fixed message about inverter
							// air conditioners, and any other code posts the reply's toString text
							// as a toast.
							if (responsedMessage.getCode() == 0) {
								List<QueryElecCell> my_list = queryResponse
										.getCells();
								UIHandler
										.obtainMessage(QUERYSUCCESS, my_list)
										.sendToTarget();
							} else if (responsedMessage.getCode() == -1) {
								String message = getResources()
										.getString(
												R.string.Thisfunctionisonlyavailableforinverterbasedairconditioner);
								UIHandler.obtainMessage(DO_TOAST, message)
										.sendToTarget();
							} else {
								UIHandler.obtainMessage(DO_TOAST,
										responsedMessage.toString())
										.sendToTarget();
							}
							// Code 3106 also opens SignInActivity and closes this screen. A toast
							// for that code is still posted by the else branch above.
							if (responsedMessage.getCode() == 3106) {
								Intent intent = new Intent(
										EnergyActivity.this,
										SignInActivity.class);
								startActivity(intent);
								EnergyActivity.this.finish();
							}

						}
					});
		} else {
			Toast.makeText(EnergyActivity.this,
					R.string.Deviceisnotconnected, Toast.LENGTH_SHORT).show();
		}
	}
	// 初始化Handler
	private void setHandler() {

		// Created in onCreate on the UI thread, so the callbacks' Messages are handled there. They
		// are handled in dispatchMessage after super.dispatchMessage runs.
		UIHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				// Runs for every message type, so each query or clear reply ends the loading view.
				hideLoad();

				switch (msg.what) {
				case DO_TOAST:
					Toast.makeText(EnergyActivity.this, (String) msg.obj,
							Toast.LENGTH_LONG).show();
					break;

				case QUERYSUCCESS:
					currQueryElecCelllist = (List<QueryElecCell>) msg.obj;
					// The old chart is removed even when the list is null, which leaves the chart
					// area empty.
					vg.removeAllViews();
					if (currQueryElecCelllist != null) {

						linechart();

					}
					double maxElecValue = 0;
					// The minimum starts at 100000 and the maximum at 0. With an empty or null
					// list, the labels show 100000.00 as lowest and 0.00 as highest.
					double minElecValue = 100000;
					double all = 0;

					for (QueryElecCell cell : currQueryElecCelllist != null
							? currQueryElecCelllist
							: new ArrayList<QueryElecCell>()) {

						final double elecValue = Double.parseDouble(cell
								.getElecValue());
						if (maxElecValue < elecValue) {
							maxElecValue = elecValue;
						}
						if (minElecValue > elecValue) {
							minElecValue = elecValue;
						}
						all += elecValue;
					}

					// The variable named max holds the lowest value and is shown in tv_Lowest, and
					// min holds the highest and is shown in tv_Highest.
					String max = getStringOfDecimals(minElecValue);
					String min = getStringOfDecimals(maxElecValue);
					String all1 = getStringOfDecimals(all);

					tv_Electricity.setText(all1 + " Kw·h");
					tv_Highest.setText(min + " Kw·h");
					tv_Lowest.setText(max + " Kw·h");
					break;

				// After the toast, control falls through to default, which does nothing. The chart
				// keeps its data until the next query.
				case CLEAR_SUCCESS:
					Toast.makeText(EnergyActivity.this, (String) msg.obj,
							Toast.LENGTH_LONG).show();
				default:
					break;
				}

			}
		};

	}
	/**
	 * Builds a new dataset and renderer on each call, with one point per cell at x = day index +
	 * 1, and adds the chart view to vg.
	 */
	public void linechart() {
		pointY.clear();
		int i;
		double maxElecValue = 0;

		// Every cell value must parse as a double; this loop collects the y values and the largest
		// one.
		for (QueryElecCell cell : currQueryElecCelllist) {
			final double elecValue = Double.parseDouble(cell.getElecValue());
			if (maxElecValue < elecValue) {
				maxElecValue = elecValue;
			}
			pointY.add(elecValue);
		}

		mDataset = new XYMultipleSeriesDataset();

		series = new XYSeries("one");

		for (i = 0; i < currQueryElecCelllist.size(); i++) {
			series.add(i + 1, pointY.get(i));

		}
		mDataset.addSeries(series);

		mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		mRenderer.setLabelsTextSize(18.0f);
		mRenderer.setLegendTextSize(20.0f);
		mRenderer.setPointSize(5.0f);
		// The x axis ends at the cell count. The y axis runs from 0 to 10% above the highest
		// value, so a highest value of 4.0 gives a top of 4.4.
		mRenderer.setXAxisMax(currQueryElecCelllist.size());
		mRenderer.setYAxisMin(0);
		mRenderer.setYAxisMax(maxElecValue * 1.1);

		mRenderer.setShowGrid(false);
		mRenderer.setDisplayValues(false);
		mRenderer.setShowLegend(false);

		mRenderer.setShowCustomTextGrid(true);

		mRenderer.setShowGridX(false);
		mRenderer.setShowGridY(true);
		mRenderer.setGridColor(Color.rgb(231, 225, 206));
		mRenderer.setDisplayValues(false);
		mRenderer.setShowLegend(false);

		mRenderer.setAxesColor(Color.WHITE);
		mRenderer.setFitLegend(true);
		mRenderer.setPanEnabled(false);
		mRenderer.setZoomEnabled(false, false);
		mRenderer.setClickEnabled(false);
		
		int ii;

		Log.d("tag", "currQueryElecCelllist.size()="+this.currQueryElecCelllist.size());
		// 只在第1、10、20天和最后一天显示横轴标签
		for (ii = 0; ii < this.currQueryElecCelllist.size(); ii++) {
			// Labels only days 1, 10, 20 and the last day, and all other positions get an empty
			// label. With 30 cells the labels are " 1", "10", "20" and "30 .0". Day 1 is checked
			// first, so a single-cell list gets " 1".
			if (ii + 1 == 1 || ii + 1 == 10 || ii + 1 == 20 || ii + 1 == this.currQueryElecCelllist.size()) {

				if (ii + 1 == 1) {
					mRenderer.addXTextLabel(ii + 1, " " + (ii + 1));
				} else if (ii + 1 == this.currQueryElecCelllist.size()) {
					mRenderer
							.addXTextLabel(ii + 1, (ii + 1) + " .0");
				} else {
					mRenderer.addXTextLabel(ii + 1, (ii + 1) + "");
				}
			} else {
				mRenderer.addXTextLabel(ii + 1, "");
			}
		}
		mRenderer.setMargins(new int[] { 0, 45, 0, 0 });

		mRenderer.setXLabelsColor(Color.BLACK);
		mRenderer.setYLabelsColor(0, Color.BLACK);

		// With zero automatic x labels, only the custom text labels added above are drawn.
		mRenderer.setXLabels(0);
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setMarginsColor(Color.WHITE);
		mRenderer.setLabelsTextSize(20.0f);
		mRenderer.setYAxisAlign(Paint.Align.LEFT, 0);
		mRenderer.setYLabels(10);
		mRenderer.setYLabelsPadding(10.0f);
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT, 0);

		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.rgb(241, 150, 0));
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);
		r.setDisplayChartValues(false);
		r.setLineWidth(5);
		mRenderer.addSeriesRenderer(r);
		viewx = ChartFactory.getLineChartView(EnergyActivity.this, mDataset,
				mRenderer);
		viewx.setBackgroundColor(Color.argb(85, 241, 234, 213));
		vg.setBackgroundColor(Color.WHITE);
		vg.addView(viewx);
	}


	/**
	 * Handles the back button, which closes the screen, and the top-right text, which opens a
	 * confirmation to clear the data when a user and a device are set.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.layout_top_left:
			finish(); 
			break;

		case R.id.layout_top_right_text:

			if (Content.currUser != null && Content.currDevice != null) {
				// 确定清除弹窗
				final String chinese = getResources().getString(
						R.string.Whethertoremoveserverelectricquantitydata);
				final String confirm = getResources().getString(
						R.string.Confirm);
				final String cancel = getResources().getString(
						R.string.Cancel);

				dialog = new AlertDialog.Builder(EnergyActivity.this)
						.setMessage(chinese).setPositiveButton(confirm,
								myonclick).setNegativeButton(cancel,
								myonclick).create();
				dialog.show();
			} else {
				Toast.makeText(EnergyActivity.this,
						R.string.Deviceisnotconnected, Toast.LENGTH_LONG)
						.show();
			}

			break;
		}
	}

	/**
	 * Shared by both dialog buttons, and which button was pressed decides the action. It relies on
	 * Content.currUser and currDevice, which were checked when the dialog was opened.
	 */
	private DialogInterface.OnClickListener myonclick = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// 发送清除电量请求
				showLoad();
				// The reply comes back later through UIHandler: CLEAR_SUCCESS on code 0, DO_TOAST
				// otherwise, and code 3106 also goes to SignInActivity.
				api.ClearPowerCal(Content.currUser.getSessionId(),
						Content.currUser.getAccessToken(),
						Content.currDevice.getApplianceId(),
						new ClearPowerCalResponse(Content.currUser
								.getAccessToken()) {

							@Override
							public void dataReceived(
									BaseMessage responsedMessage) {

								if (responsedMessage.getCode() == 0) {
									final String success = getResources()
											.getString(
													R.string.Electricclearsuccess);
									UIHandler.obtainMessage(CLEAR_SUCCESS,
											success).sendToTarget();
								} else {
									UIHandler.obtainMessage(DO_TOAST,
											responsedMessage.toString())
											.sendToTarget();
								}
								if (responsedMessage.getCode() == 3106) {
									Intent intent = new Intent(
											EnergyActivity.this,
											SignInActivity.class);
									startActivity(intent);
									EnergyActivity.this.finish();
								}
							}
						});
				// The dialog closes right after the request is sent, without waiting for the
				// reply.
				dialog.cancel();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.cancel();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_energy);
		initTopLeft(true, R.drawable.icon_back);
		initTitle(R.string.energy);
		// setHandler must run before any query, because the callbacks post to UIHandler. initview
		// must run before a reply arrives, because QUERYSUCCESS uses vg and the text views.
		setHandler();
		initview();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// dateTime sets year and month before queryElec uses them, so each time the screen is
		// shown it loads the current month.
		dateTime();
		queryElec(year, month+1, 1);
	}

	
}
