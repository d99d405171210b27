package com.branoro.msmartsdk.middleware.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 美居卡片布局通讯类
 */

public class CardWebView extends WebView {
	private final String tag = "CardWebView";
	/**
	 * Used to start intents, to find the cache and database directories, and to create JsBridge.
	 */
	private Context context;
	private JsBridge jsCallInterface;
	private CallBackInterface callBackInterface;
	/**
	 * Set in onPageStarted; stays 0 until a page starts, and no load time is logged while it is 0.
	 */
	private long pageStartTime = 0;

	public CardWebView(Context context) {
		super(context);
		this.context = context;
		initWebView();
	}

	public CardWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initWebView();
	}

	public CardWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initWebView();
	}

	/**
	 * Reads WebView's private mWebViewCore field by reflection and calls its
	 * nativeRegisterURLSchemeAsLocal for http and https; if the field or method is not there, the
	 * exception is printed and ignored.
	 */
	public void enablecrossdomain() {
		try {
			Field field = WebView.class.getDeclaredField("mWebViewCore");
			field.setAccessible(true);
			Object webViewCore = field.get(this);

			Method method = webViewCore.getClass().getDeclaredMethod("nativeRegisterURLSchemeAsLocal", String.class);
			method.setAccessible(true);
			method.invoke(webViewCore, "http");
			method.invoke(webViewCore, "https");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initWebView() {
		// Passes this class's own client types, so the checking overrides below accept them.
		setWebViewClient(new MideaWebViewClient());
		setWebChromeClient(new MideaWebChromeClient());
		initSettings();
	}

	public JsBridge getJsCallInterface() {
		return jsCallInterface;
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	protected void initSettings() {
		WebSettings webSettings = this.getSettings();
		// 指定支持javascript
		webSettings.setJavaScriptEnabled(true);
		//允许js通过window.open方式打开新窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		// 设置适应屏幕
        webSettings.setSupportZoom(false);
        // Together with setSupportZoom(false), this lays the page out at wide viewport width with
        // no zoom.
        webSettings.setUseWideViewPort(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        // Network images stay blocked until onPageFinished unblocks them, so text loads first.
        webSettings.setBlockNetworkImage(true);
        //设置不保存用户名密码
        webSettings.setSavePassword(false);
        // The application cache lives in the context's cache directory.
        webSettings.setAppCacheEnabled(true); 
        webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        // Below API 19 the database path is set explicitly to the app-private "database"
        // directory.
        if (Build.VERSION.SDK_INT < 19) {
        	String cacheDirPath = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        	//设置数据库缓存路径
        	webSettings.setDatabasePath(cacheDirPath); 
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
        	//设置允许访问文件数据
        	webSettings.setAllowContentAccess(true);
        }
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
        	// Scripts in file URLs may read other file URLs, but universal access from file URLs
        	// stays off.
        	webSettings.setAllowFileAccessFromFileURLs(true);
        	webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
		// 移除不使用的javascript接口
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        this.removeJavascriptInterface("searchBoxJavaBridge_");

		jsCallInterface = new JsBridge(context);
	}

	/**
	 * Unlike AirFragment.onDestroy, this neither pauses nor stops loading before destroy.
	 */
	public void release() {
		removeAllViews();
		this.destroy();
	}

	public void setCallBackInterface(CallBackInterface callBackInterface) {
		this.callBackInterface = callBackInterface;
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		// Any other client type is rejected with IllegalArgumentException; the cast picks the
		// typed overload below, so there is no recursion.
		if ((client instanceof MideaWebChromeClient) == false) {
			throw new IllegalArgumentException("please use MideaWebChromeClient");
		}
		setWebChromeClient((MideaWebChromeClient) client);
	}

	public void setWebChromeClient(MideaWebChromeClient client) {
		super.setWebChromeClient(client);
	}

	
	@Override
	public void setWebViewClient(WebViewClient client) {
		// Same rule as setWebChromeClient: only MideaWebViewClient is accepted.
		if ((client instanceof MideaWebViewClient) == false) {
			throw new IllegalArgumentException("please use MideaWebViewClient");
		}
		setWebViewClient((MideaWebViewClient) client);
	}

	public void setWebViewClient(MideaWebViewClient client) {
		super.setWebViewClient(client);
	}
	
	/**
	 * An inner class, so it reads the enclosing view's callBackInterface, context and
	 * pageStartTime.
	 */
	public class MideaWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			LogUtils.d(url);
			pageStartTime = System.currentTimeMillis();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtils.d("-----------" + url);
			boolean isNativeCallJsUrl = false;
			if (null != callBackInterface && !url.contains("logToIOS")) {
				// The scheme is compared without regard to case; a URL with no colon falls through
				// to callFunction.
				if(url.indexOf(":")!=-1&&url.substring(0, url.indexOf(":")).equalsIgnoreCase("tel")){
					isNativeCallJsUrl = true;
					if(null != context && !TextUtils.isEmpty(url)){
						Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(url));
						try{
		        			// A failure to start the activity, for example when nothing handles
		        			// the intent, is swallowed.
		        			context.startActivity(intent);
						}catch(Exception e){
						}
					}
				}else if(url.indexOf(":")!=-1&&url.substring(0, url.indexOf(":")).equalsIgnoreCase("mqqwpa")){
					try{
						isNativeCallJsUrl = true;
						if(null != context && !TextUtils.isEmpty(url)){
							Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(url));
		        			context.startActivity(intent);
						}
					}catch(Exception e){
					}
				}else{
					callBackInterface.callFunction(url);
				}
			}
			// Checked apart from the dispatch above, so bridge URLs never load even without a
			// callback.
			if (url.startsWith("iosbridge://")) {
		       isNativeCallJsUrl = true;
		    }
			return isNativeCallJsUrl;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			if (pageStartTime != 0) {
				LogUtils.i(tag, "[" + url + "], WebViewLoadTime: " + (System.currentTimeMillis() - pageStartTime) + " ms");
			}
			super.onPageFinished(view, url);
			LogUtils.d(tag, "callPageFinish: " + view.getProgress());
			// Unblocks the network images held back by initSettings.
			getSettings().setBlockNetworkImage(false);
			// Reported only at progress 100.
			if (null != callBackInterface && view.getProgress() == 100) {
				callBackInterface.callPageFinish();
			}
		}

	}
	
	/**
	 * Static, so it holds no link to the view; it logs console messages and leaves progress
	 * unhandled.
	 */
	public static class MideaWebChromeClient extends WebChromeClient
	{
		@Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        	String message = consoleMessage.message();
        	int lineNmber = consoleMessage.lineNumber();
        	String sourcrId = consoleMessage.sourceId();//url address
            // The message appears twice in the log line, once in brackets and once at the end.
            Log.i("[WebView]", String.format("[%s] sourceID: %s lineNumber: %d message: %s", consoleMessage.message(), sourcrId, lineNmber, message));
            return super.onConsoleMessage(consoleMessage);
        }
        
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
        }
	}

	/**
	 * Every read and write goes through the app-private "web_cache" preferences file, so values
	 * survive across pages and fragments.
	 */
	final class JsBridge {

		private Context context;

		public JsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public final Map<String, String> getAll2() {
			// Mode 0 is MODE_PRIVATE; each value is turned into text with toString.
			SharedPreferences localSharedPreferences = context.getSharedPreferences("web_cache", 0);
			Map<String, ?> localMap1 = localSharedPreferences.getAll();
			Map<String, String> localMap2 = new HashMap<String, String>(localMap1.size());
			for (String localKey : localMap1.keySet())
				localMap2.put(localKey, localMap1.get(localKey).toString());
			return localMap2;
		}

		@JavascriptInterface
		public final void saveValue(String key, String value) {
			// An empty key or value is only logged and never stored.
			if ((TextUtils.isEmpty(key)) || (TextUtils.isEmpty(value)))
				LogUtils.i("save js data err: [%s  %s]", key, value);
			else {
				SharedPreferences localSharedPreferences = context.getSharedPreferences("web_cache", 0);
				SharedPreferences.Editor localEditor = localSharedPreferences.edit();
				localEditor.putString(key, value);
				// apply writes to disk later, but a following getValue already sees the new value.
				localEditor.apply();
			}
		}

		@JavascriptInterface
		public final String getValue(String key, String defaultValue) {
			SharedPreferences localSharedPreferences = context.getSharedPreferences("web_cache", 0);
			return localSharedPreferences.getString(key, defaultValue);
		}

	}

	public interface CallBackInterface {

		void callFunction(String functionName);

		void callPageFinish();
	}
	
}
