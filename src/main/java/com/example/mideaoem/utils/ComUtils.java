/*
 * Static Android helpers: a reflective object copy, JSON strings of user, family and room ids, a
 * scaled drawable, network-type checks through ConnectivityManager, and a test for touches outside
 * an EditText. No method keeps state between calls.
 */
package com.example.mideaoem.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class ComUtils {


	/**
	 * Makes a shallow copy by calling the runtime class's no-argument constructor and copying only
	 * the fields declared on that class, not inherited ones; field values are shared, not copied.
	 * Any failure, such as a missing accessible constructor, returns null.
	 */
	public static Object cloneObject(Object object) {
		Object newObj = null;
		try {
			newObj = object.getClass().newInstance();
			Field[] fields = object.getClass().getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				field.set(newObj, field.get(object));
			}
			return newObj;
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * 获取Json字符串
	 */
	public static String createJsonString(String userId, String familyId) {
		// With org.json, putting a null id removes that key, so it is left out of the output
		// rather than written as null.
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("familyId", familyId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 获取Json字符串
	 */
	public static String createJsonString(String userId, String familyId, String roomId) {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("familyId", familyId);
			json.put("roomId", roomId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 获取缩放后的BitmapDrawable对象
	 */
	public static BitmapDrawable getNewDrawable(Context context, int id, int Width, int Height) {
		// Scales to exactly Width by Height, so the aspect ratio is not kept; a bitmap that
		// reports no density is given the display's density.
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), id);
		bm = Bitmap.createScaledBitmap(bm, Width, Height, true);
		BitmapDrawable drawable2 = new BitmapDrawable(bm);
		if (drawable2.getBitmap().getDensity() == 0) {
			drawable2.setTargetDensity(context.getResources().getDisplayMetrics());
		}
		return drawable2;
	}

	/**
	 * 判断当前网络是否是移动数据网络
	 * 
	 * @param context
	 */
	public static boolean isMobileData(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni == null) {
				return false;
			} else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 判断网络连接是否有效
	 */
	public static boolean isNetAvailable(Context context) {
		// Unlike isWifi and isMobileData, a failure while querying the network returns true, not
		// false.
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isAvailable()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * 判断是否能够扫描WiFi
	 * 
	 * @param actvity
	 */
	public static boolean isWifiPermissionAvailable(final Activity actvity) {
		return DeviceConnectUtil.isWifiCanScan(actvity);
	}

	/**
	 * 是否隐藏输入法
	 * 
	 * @param v
	 * @param event
	 */
	public static boolean isShouldHideInput(View v, MotionEvent event) {
		// Returns true only for an EditText touched outside its box; the bounds come from
		// getLocationInWindow and the comparisons are strict, so for a field at (100,200) sized
		// 300x50 a touch at (150,220) keeps the keyboard and one at (100,220), on the edge, hides
		// it. Any other view returns false.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}

		return false;
	}

	/**
	 * 判断当前是否是wifi网络
	 */
	public static boolean isWifi(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni == null) {
				return false;
			} else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

}
