/*
 * Keeps one process-wide manager that scans for Wi-Fi access points, connects to one, and reports
 * the currently connected network, with results delivered through RequestCallback. startScan
 * stores the callback, filter and attempt limit in fields, cancels any earlier scan first, and
 * either enables Wi-Fi or sets scanning and posts message 1 to a Handler on the main looper. The
 * handler and the scan and connect callback classes read and change that state through the static
 * accessors at the end of the class. connect and getConnectedScanResult first try the current
 * connection or the scan-result cache, and fall back to startScan with their own callbacks.
 * getInstance returns null until create succeeds and again after release.
 */
package com.branoro.msmartsdk.common.configure;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.CacheScanResultMap;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ScanResultFilter;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ConnectScanCallback;
import unnamed.ConnectedScanResultCallback;
import unnamed.WifiCallbackWrapper;
import unnamed.WifiConnectivityCallback;
import unnamed.WifiHandler;
import unnamed.WifiScanCallback;

/**
 * @Description: Wi-Fi连接管理类
 */
public class WifiConnectivityManager implements IWifiConnectivityManager{

	/**
	 * Set once by create and cleared by release.
	 */
	private static WifiConnectivityManager instance;
	private WifiConnectivity wifiConnectivity;
	/**
	 * True while a scan request is active; requestScanResult queries results only while this is
	 * set.
	 */
	private boolean scanning;
	private CacheScanResultMap scanResultCache;
	private RequestCallback<Bundle> callback;
	/**
	 * Scan attempts left for the current request, taken from the limit passed to startScan and set
	 * to 0 by resetScanState.
	 */
	private int remainTimes;
	/**
	 * Rules that scan results are matched against for the current request; null when no request is
	 * active.
	 */
	private ScanResultFilter filter;
	private Context context;
	private Handler handler;

	/**
	 * 创建WifiConnectivityManager。
	 * 单例，已存在时不重新创建。
	 */
	public static boolean create(Context context){

		// Returns false only for a null context; a later call with another context keeps the first
		// instance and its context.
		if(context == null){
			return false;
		}
		if(instance == null){
			instance = new WifiConnectivityManager(context);
		}
		return true;
	}
	
	public static WifiConnectivityManager getInstance(){
		return instance;
	}
	
	/**
	 *  @Description: 判断是否有可用的网络
     *  @param context  上下文 
     *  @return {@code true}:网络可用 <br/>{@code false}:网络不可用
	 */
	public static boolean isNetAvailable(Context context) {
        if (context == null)
            return false;
        // Looks at the active network of any type, so mobile data also counts as available.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

	private WifiConnectivityManager(Context context){
		
		LogUtils.d("create bind device manager!");
		this.context = context;
		// Bound to the main looper, so messages posted from any thread are handled on the main
		// thread.
		handler = new WifiHandler(this, Looper.getMainLooper());
		scanResultCache = new CacheScanResultMap();
		wifiConnectivity = new WifiConnectivity();
	}
	
	@Override
	public void startScan(RequestCallback<Bundle> callback, int limit, ScanResultFilter filter) {
		
		Util.notNull(callback, "getScanResult callBack");
		// Drops the earlier callback, filter and pending messages, so an earlier caller gets no
		// further scan result.
		stopScan();
		remainTimes = limit;
		this.filter = filter;		
		this.callback = callback;
		if(!wifiConnectivity.isWifiEnabled()){					
			// scanning stays false on this branch, so requestScanResult does nothing until
			// markScanning sets it.
			wifiConnectivity.setWifiEnabled(true, new WifiConnectivityCallback(this));
		}else{
			scanning = true;
			// message 1 makes the handler fetch scan results
			handler.sendEmptyMessage(1);
		}
		
	}

	@Override
	public void connect(final String ssid, String pwd, String systemSet, boolean forceReconnect, RequestCallback<Bundle> callback) {
		
		Util.notNull(callback, "connectAP callBack");
		// A null ssid or password fails with 4050, and disabled Wi-Fi fails with 4041, before any
		// scan starts.
		if(ssid == null || pwd == null){
			LogUtils.e("connectAP failed : " + Code.getCodeMessage(4050));
			Util.callOnFailure(callback, 4050);
			return;
		}
		if(!isWifiEnabled()){
			LogUtils.e("connectAP failed : " + Code.getCodeMessage(4041));
			Util.callOnFailure(callback, 4041);
			return;
		}
		ScanResult sr = null;		
		//获取过滤器
		ScanResultFilter filter = new ScanResultFilter();
		filter.addRules("SSID", ssid);		
		// Unless forced, an existing connection that matches the rules is reported as success
		// without reconnecting, using the cached result picked by Util.getMaxLevel for its ssid
		// and capabilities.
		if(!forceReconnect && isWifiConnected()){
			LogUtils.d("no need to reconnect,start compare connectInfo");
			WifiInfo wifiinfo = wifiConnectivity.getConnectInfo();
			Map<String, List<String>> rules = filter.getRules();
			Set<String> keys = rules.keySet();
			Iterator<String> itKey = keys.iterator();
			while(itKey.hasNext()){
				String key = itKey.next();
				boolean connected = false;
				if(key.equals("BSSID")){
					List<String> bssids = rules.get(key);
					Iterator<String> itBs = bssids.iterator();
					while(itBs.hasNext()){
						String bssid = itBs.next();
						if(bssid.equals(wifiinfo.getBSSID())){
							connected = true;
							LogUtils.d("has already connected bssid : " + bssid);
							break;
						}
					}
				}else if(key.equals("SSID")){
					List<String> ssids = rules.get(key);
					Iterator<String> itSs = ssids.iterator();
					while(itSs.hasNext()){
						String s = itSs.next();
						// The SSID rule is compared with the SSID that Util extracts from the
						// WifiInfo.
						if(s.equals(Util.getSSIDFromWifiInfo(wifiinfo))){
							connected = true;
							LogUtils.d("has already connected ssid : " + s);
							break;
						}
					}
				}
				if(connected){
					sr = Util.getMaxLevel(filter.filterResults(scanResultCache.getList()));
					if(sr != null){
						Bundle bundle = new Bundle();
						bundle.putString("ssid", sr.SSID);
						bundle.putString("capabilities", sr.capabilities);
						callback.onComplete(bundle);
						return;
					}
				}
			}
		}
		// Reached when no match was reported; a valid cache lets the connection start straight
		// away with the cached result's SSID and capabilities, with volatileConnect false.
		if(sr == null && scanResultCache.isCacheValid()){
			LogUtils.d("connectAP : cache is valid");
			sr = Util.getMaxLevel(filter.filterResults(scanResultCache.getList()));
			if(sr != null){
				LogUtils.d("connectAP : find scanResult in cache");
				//从缓存中取出，尝试连接  重新判断加密方式
				connectAP(sr.SSID, pwd, sr.capabilities, false, callback);
				return;
			}
		}
		LogUtils.d("start to find scanResult for connect");
		// Otherwise scans for up to 5 attempts with the SSID filter; ConnectScanCallback carries
		// the password, systemSet and requested ssid on to the connection step.
		startScan(new ConnectScanCallback(this, pwd, callback, systemSet, ssid), 5, filter);
	}
	
	private void connectAP(String ssid, String pwd, String capabilities, boolean volatileConnect, RequestCallback<Bundle> callback){
		
		// WifiCallbackWrapper receives both this manager and the caller's callback.
		wifiConnectivity.connectAP(ssid,  pwd, capabilities, volatileConnect, new WifiCallbackWrapper(this, callback));
	}

	@Override
	public WifiInfo getConnectWifiInfo() {
		
		return wifiConnectivity.getConnectInfo();
	}

	@Override
	public void getConnectedScanResult(final RequestCallback<ScanResult> callback) {
		
		Util.notNull(callback, "getConnectedScanResult callBack");
		WifiInfo wifiinfo = wifiConnectivity.getConnectInfo();
		// No connection info fails with 4048; otherwise the connection's BSSID becomes the only
		// filter rule.
		if(wifiinfo == null){
			LogUtils.e("get connected scanResult failed :" + Code.getCodeMessage(4048));
			Util.callOnFailure(callback, 4048);
			return;
		}
		LogUtils.d("start get connected scanResult");
		ScanResultFilter filter = new ScanResultFilter();
		filter.addRules("BSSID", wifiinfo.getBSSID());
		if(scanResultCache.isCacheValid()){
			LogUtils.d("cache valid");
			List<ScanResult> results = filter.filterResults(scanResultCache.getList());
			// The first cached result with that BSSID is returned; with none, or a stale cache, a
			// single scan attempt runs.
			if(results.size() > 0){
				callback.onComplete(results.get(0));
				return;
			}
		}
		startScan(new ConnectedScanResultCallback(this, callback), 1, filter);
	}

	@Override
	public void stopScan() {
		LogUtils.d("start stop scan AP");
		resetScanState();
	}
	
	
	private void resetScanState(){
		
		// A null token removes every pending message and posted runnable on this handler.
		handler.removeCallbacksAndMessages(null);
		scanning = false;
		callback = null;
		remainTimes = 0;
		filter = null;
		LogUtils.d("clean get scanResult info");
	}
	
	@Override
	public boolean isScanResultEncrypt(ScanResult scanResult) {
		
		return wifiConnectivity.isScanResultEncrypt(scanResult);
	}

	@Override
	public boolean isWifiConnected() {
		
		return wifiConnectivity.isWifiConnected();
	}

	@Override
	public boolean isWifiEnabled() {
		
		return wifiConnectivity.isWifiEnabled();
	}

	@Override
	public void release() {

		// After this, wifiConnectivity is null, so this object must not be used again; create
		// makes a new instance.
		reset(null);
		wifiConnectivity = null;
		instance = null;
		LogUtils.d("release");
	}

	@Override
	public void releaseMulticastLock() {

		wifiConnectivity.releaseMulticastLock();
	}

	@Override
	public void requestMulticastLock() {

		wifiConnectivity.requestMulticastLock();
	}

	@Override
	public void reset(RequestCallback<Void> callback) {
		
		// release passes null here as the callback.
		wifiConnectivity.reset(null);
		handler.removeCallbacksAndMessages(null);
		resetScanState();
		LogUtils.d("all info has been cleaned");
		Util.callOnSuccess(callback, null);
		LogUtils.d("reset");
	}

	@Override
	public void setWifiEnabled(boolean enable, RequestCallback<Void> callback) {
		
		wifiConnectivity.setWifiEnabled(enable, callback);
	}

	@Override
	public boolean isPasswordConformToTheFormat(ScanResult scanResult, String pwd) {
		
		return wifiConnectivity.isPasswordConformToTheFormat(scanResult, pwd);
	}
	
	/**
	 * 创建执行结果
	 * @param list    结果集合
	 * @param limit   剩余次数
	 */
	public static Bundle createResultBundle(ArrayList list, int limit){

		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("resultList", list);
		bundle.putInt("remainTimes", limit);
		return bundle;
	}

	// Accessors used by the handler and the scan/connect callbacks

	public static void requestScanResult(WifiConnectivityManager manager){
		// A scan request that arrives after stopScan finds scanning false and does nothing.
		if(manager.scanning){
			manager.wifiConnectivity.getScanResult(new WifiScanCallback(manager));
		}
	}

	public static void startConnectAP(WifiConnectivityManager manager, String ssid, String pwd, String capabilities, boolean volatileConnect, RequestCallback<Bundle> callback){
		manager.connectAP(ssid, pwd, capabilities, volatileConnect, callback);
	}

	public static boolean markScanning(WifiConnectivityManager manager){
		manager.scanning = true;
		// Always returns true.
		return true;
	}

	public static Handler getHandler(WifiConnectivityManager manager){
		return manager.handler;
	}

	public static RequestCallback<Bundle> getScanCallback(WifiConnectivityManager manager){
		return manager.callback;
	}

	public static CacheScanResultMap getScanResultCache(WifiConnectivityManager manager){
		return manager.scanResultCache;
	}

	public static ScanResultFilter getScanFilter(WifiConnectivityManager manager){
		return manager.filter;
	}

	/** Decrements the remaining scan times and returns the value before decrementing. */
	public static int decrementRemainTimes(WifiConnectivityManager manager){
		// Post-decrement: with remainTimes 5 it returns 5 and leaves 4; after a reset to 0 it
		// returns 0 and leaves -1.
		return manager.remainTimes--;
	}

	public static int getRemainTimes(WifiConnectivityManager manager){
		return manager.remainTimes;
	}

}
